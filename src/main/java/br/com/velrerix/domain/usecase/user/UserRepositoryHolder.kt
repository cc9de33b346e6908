/*
 * Holds an AccountService and exposes it as a public read-only property.
 */
package br.com.velrerix.domain.usecase.user

import app.service.AccountService

class UserRepositoryHolder(val repository: AccountService)
