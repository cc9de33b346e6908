package br.com.velrerix.data.data_sources.user

/** The SoundCloud access token kept on the device, with the time it was saved. */
interface UserLocalDataSource {
    /** 0 when no token was saved yet. */
    fun getSavedTokenTime(): Long

    fun saveAccessToken(token: String, tokenTime: Long)

    fun getAccessToken(): String
}
