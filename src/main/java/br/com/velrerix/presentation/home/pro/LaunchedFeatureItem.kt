/*
 * Wraps one launched feature as an item for a list.
 */
package br.com.velrerix.presentation.home.pro

import br.com.velrerix.domain.model.launched_feature.LaunchedFeature

data class LaunchedFeatureItem(val launchedFeature: LaunchedFeature)
