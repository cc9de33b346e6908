package br.com.velrerix.domain.model.share

/**
 * What the server made of a share; type is the ShareSection value of what was shared.
 */
data class ShareContent(val type: String?)
