/*
 * Punctuates a 9-character string, e.g. 123456789 becomes 12.345.678-9; strings of any other
 * length are returned as given.
 */
package app.format

class RgFormatter : ValueFormatter {
    override fun format(value: Any): String {
        var rg = value as String
        if (rg.length == 9) {
            rg =
                rg.substring(0, 2) +
                "." +
                rg.substring(2, 5) +
                "." +
                rg.substring(5, 8) +
                "-" +
                rg.substring(8, 9)
        }
        return rg
    }
}
