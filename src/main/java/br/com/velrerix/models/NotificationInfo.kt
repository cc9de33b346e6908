package br.com.velrerix.models

/** A notification as the app shows it: what a push or a deep link carries. */
open class NotificationInfo {
    var id: Long? = null
    var title: String? = null
    var image: String? = null
    var content: String? = null
    var redirectUrl: String? = null
    var sendDate: String? = null
}
