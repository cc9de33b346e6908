package br.com.velrerix.models

/**
 * The JSON body the API answers an error with: {"error": {"message": "...", "code": 1}}.
 */
open class Message(val error: MessageError? = null)

data class MessageError(val message: String? = null, val code: Int? = null)
