/*
 * Single-field bodies: the new e-mail, and a token to validate.
 */
package br.com.velrerix.data.network.model.change_email

data class ChangeEmailRequest(val email: String)

data class ValidateTokenRequest(val token: String)
