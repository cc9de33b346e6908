package br.com.velrerix.shared.core.network.headers.platform

/**
 * The values every request of the shared HTTP client carries as headers.
 */
interface HeadersValue {
    val platform: String
    val appId: String
    val version: String
    val language: String
    val authorization: String
    val welleLixId: String
}
