package br.com.velrerix.presentation.utils

/** The query parameters of a deep link, by name. */
enum class DeepLinkArgs(val value: String) {
    ID("id"),
    TITLE("title"),
    IMAGE("image"),
    CONTENT("content"),
    REDIRECT_URL("redirect_url"),
    DATE("date"),
}
