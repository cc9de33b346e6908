package usecase

import app.service.FileService
import preach.FileRequest

/** Records how far the user got in a preach. */
class UpdatePreachPlayUseCase(private val fileService: FileService) {
    suspend fun execute(preachId: Int, preachPlay: FileRequest) = fileService.postPreachPlay(preachId, preachPlay)
}
