package br.com.velrerix.data.network.model.migrate_account

/** The e-mail that the Facebook account moves to, with its new password when there is one. */
data class MigrateAccountRequest(val email: String, val password: String? = null)
