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

class Notification

class ReadingPlan

class ReadingPlanDaily

class RegisterBasicUserRequest

class ResetPassword

class SubGroup

class WasRead
