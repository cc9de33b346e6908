package br.com.velrerix.data.repository

import account.DeleteReason
import paging.Page

/** One entry of the settings menu. */
data class SettingsMenuItemEntity(val id: String?, val title: String?)

typealias DeleteAccountReasonEntity = Page<DeleteReason>
