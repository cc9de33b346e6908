package mq

import androidx.annotation.StringRes

/** A text of the shared code: a string resource, resolved by stringProvider(). */
class b_2(@StringRes val resourceId: Int)

/** The contact screen's defaults; nothing reads from it. */
class a_2
