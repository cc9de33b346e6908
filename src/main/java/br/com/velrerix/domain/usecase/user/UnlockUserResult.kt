package br.com.velrerix.domain.usecase.user

/** The outcome of unlocking the user by token: whether the user is still blocked. */
data class UnlockUserResult(val blocked: Boolean)
