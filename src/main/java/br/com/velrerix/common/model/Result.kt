/*
 * Represents an outcome as either Success holding data or Error holding a Type, an optional
 * numeric code and an optional Message, with value-style equality for each.
 */
package br.com.velrerix.common.model

import br.com.velrerix.models.Message

sealed class Result<out T> {
    class Success<out T>(val data: T) : Result<T>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success<*>) return false

            if (data != other.data) return false

            return true
        }

        override fun hashCode(): Int = data.hashCode()

        override fun toString(): String = "Success(data=$data)"
    }

    class Error(val type: Type, val code: Int? = null, val messageError: Message? = null) : Result<Nothing>() {
        enum class Type { NETWORK, HTTP, GENERIC }
        /**
         * These properties are null when messageError is null or has no nested error.
         */
        val errorMessage: String? get() = messageError?.error?.message
        val errorCode: Int? get() = messageError?.error?.code

        override fun equals(other: Any?): Boolean {
            return if (other is Error) {
                // Only type, code and errorMessage are compared, so two Errors whose Messages
                // differ elsewhere but carry the same message text are equal.
                if (type == other.type && code == other.code) {
                    errorMessage == other.errorMessage
                } else false
            } else super.equals(other)
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            // A null code adds 0, the same as code 0, so those two hash alike even though equals
            // tells them apart.
            result = 31 * result + (code ?: 0)
            result = 31 * result + (errorMessage?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = "Error(type=$type, code=$code, messageError=$messageError)"
    }
}
