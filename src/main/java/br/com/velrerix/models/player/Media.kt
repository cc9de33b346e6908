package br.com.velrerix.models.player

/**
 * What a player loads: resource is the URL, token the Authorization header sent with it.
 */
interface Media {
    val resource: String
    val token: String
    val title: String
}
