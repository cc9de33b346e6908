/*
 * True for any Portuguese locale, Brazilian included, by language code.
 */
package util

import java.util.Locale

fun isPortuguese(locale: Locale): Boolean = locale.language == "pt"
