package la

import app.service.FileService

/** The user's SoundCloud token, fetched again once the saved one is an hour old. */
class GetUserSoundcloudAccessToken(private val fileService: FileService) {
    fun execute() = fileService.getAccessToken()
}
