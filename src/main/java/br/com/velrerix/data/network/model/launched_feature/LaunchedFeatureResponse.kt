/*
 * One launched feature, holding a title and content, as HomeResponse lists it.
 */
package br.com.velrerix.data.network.model.launched_feature

data class LaunchedFeatureResponse(val title: String? = null, val content: String? = null)
