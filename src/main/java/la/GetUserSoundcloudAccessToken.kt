package la

import app.service.PreachRepository

/** The user's SoundCloud token, fetched again once the saved one is an hour old. */
class GetUserSoundcloudAccessToken(private val fileService: PreachRepository) {
    fun execute() = fileService.getAccessToken()
}
