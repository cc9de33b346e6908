package br.com.velrerix.models

import com.google.gson.annotations.SerializedName

// Bodies of the legacy VelreRixApi that no screen reads yet.

class Book

class CheckLiveEvent

data class LoginRequest(val email: String, val password: String)

/** The person who logged in, with the session token that later requests send as Authorization. */
data class LoginResponse(
    val session: String? = null,
    @SerializedName("basic_user_person") val basicUserPerson: BasicUserPerson? = null,
)

class Note

class NotesResponse

/** A notification of the user; PATCHed with was_read true once read. */
data class Notification(
    val id: Long? = null,
    val title: String? = null,
    val content: String? = null,
    @SerializedName("was_read") val wasRead: Boolean = false,
)

class ReadingPlan

class ReadingPlanDaily

class RegisterBasicUserRequest

class ResetPassword

class SubGroup

class WasRead
