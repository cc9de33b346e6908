package util

object StringMasker {
    /** Hides text: each letter or digit after the first three becomes replacement; the rest stays. */
    fun mask(text: String, replacement: String): String =
        text.mapIndexed { index, char -> if (index >= 3 && char.isLetterOrDigit()) replacement else char.toString() }.joinToString("")
}
