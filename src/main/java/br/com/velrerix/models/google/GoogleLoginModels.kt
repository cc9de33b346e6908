/*
 * Declares two Google login request classes, both without properties.
 */
package br.com.velrerix.models.google

class LoginGoogleRequest

class RegisterLoginGoogleRequest
