package usecase

import app.service.PreachRepository
import preach.FileRequest

/** Records how far the user got in a preach. */
class UpdatePreachPlayUseCase(private val fileService: PreachRepository) {
    suspend fun execute(preachId: Int, preachPlay: FileRequest) = fileService.postPreachPlay(preachId, preachPlay)
}
