/*
 * Thin use cases over the launched-feature repository: app news by an Int version, panel news
 * since a date, each answered as the repository gives it.
 */
package br.com.velrerix.domain.usecase.launched_feature

import repositories.LaunchedFeatureRepository

class GetAppNewsUseCase(private val repository: LaunchedFeatureRepository) {
    operator fun invoke(version: Int) = repository.getAppNews(version)
}

/** sinceDate as the server takes it, yyyy-MM-dd. */
class GetPanelNewsUseCase(private val repository: LaunchedFeatureRepository) {
    operator fun invoke(sinceDate: String) = repository.getPanelNews(sinceDate)
}
