package model

/**
 * A file sent to the API: its name, its content as a data URI, and what it is for.
 */
data class UserPhotoRequest(val fileName: String, val fileData: String, val info: String)
