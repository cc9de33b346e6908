/*
 * Fetches one preach's detail from the repository by its id.
 */
package usecase

import app.service.PreachRepository

class ViewPreachUseCase(private val fileService: PreachRepository) {
    operator fun invoke(preachId: Int) = fileService.getPreachDetail(preachId)
}
