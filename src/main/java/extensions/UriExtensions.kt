package extensions

import android.net.Uri

/**
 * False for Uri.EMPTY and for a Uri parsed from an empty string.
 */
fun Uri.isNotEmpty(): Boolean = toString().isNotEmpty()
