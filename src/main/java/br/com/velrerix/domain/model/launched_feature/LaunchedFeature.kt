package br.com.velrerix.domain.model.launched_feature

import java.io.Serializable

/**
 * A novelty of the app or of the church's panel, shown in the news dialogs.
 */
data class LaunchedFeature(val title: String?, val content: String?) : Serializable
