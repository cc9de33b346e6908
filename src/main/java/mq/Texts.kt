package mq

import androidx.annotation.StringRes

/** A text of the shared code: a string resource, resolved by stringProvider(). */
class StringResource(@StringRes val resourceId: Int)

/** The contact screen's defaults; nothing reads from it. */
class ContactDefaults
