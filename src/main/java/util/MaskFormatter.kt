package util

object MaskFormatter {
    /**
     * Fills each # of mask with the next character of text and copies the other characters of
     * mask; it stops where text ends, e.g. ("#####-###", "012345") gives "01234-5".
     */
    fun format(mask: String, text: String): String {
        val formatted = StringBuilder()
        var index = 0
        for (char in mask) {
            if (index == text.length) break
            formatted.append(if (char == '#') text[index++] else char)
        }
        return formatted.toString()
    }
}
