/*
 * Stores an access token and a caller-given time beside it in UserSession, under two fixed keys.
 */
package br.com.velrerix.data.data_sources.user

import session.UserSession

class LocalUserDataSource : UserLocalDataSource {
    override fun getSavedTokenTime() = UserSession.getInstance().getLong(ACCESS_TOKEN_TIME)

    override fun saveAccessToken(token: String, tokenTime: Long) {
        UserSession.getInstance().putString(ACCESS_TOKEN, token)
        // The time is written right after the token, so it stays paired with the token just saved.
        UserSession.getInstance().putLong(ACCESS_TOKEN_TIME, tokenTime)
    }

    override fun getAccessToken(): String = UserSession.getInstance().getString(ACCESS_TOKEN, "")

    private companion object {
        const val ACCESS_TOKEN = "br.com.velrerix.soundcloud_access_token"
        const val ACCESS_TOKEN_TIME = "br.com.velrerix.soundcloud_access_token_time"
    }
}
