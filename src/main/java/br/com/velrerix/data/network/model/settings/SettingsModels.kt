package br.com.velrerix.data.network.model.settings

class DeleteAccountReasonResponse

class DeleteAccountPayloadRequest
