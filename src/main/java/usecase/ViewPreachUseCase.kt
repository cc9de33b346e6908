package usecase

import app.service.FileService

class ViewPreachUseCase(private val fileService: FileService) {
    operator fun invoke(preachId: Int) = fileService.getPreachDetail(preachId)
}
