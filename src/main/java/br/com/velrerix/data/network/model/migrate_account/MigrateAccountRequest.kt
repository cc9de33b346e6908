package br.com.velrerix.data.network.model.migrate_account

class MigrateAccountRequest
