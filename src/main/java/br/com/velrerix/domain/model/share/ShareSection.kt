package br.com.velrerix.domain.model.share

/**
 * The part of the app a share comes from; value is what the share request sends.
 */
enum class ShareSection(val value: String) {
    APP("app"),
    DONATION("donation"),
    DOWNLOAD("download"),
    PREACH("preach"),
}
