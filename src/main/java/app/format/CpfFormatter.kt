/*
 * Inserts dots and a dash into an 11-character string, e.g. 12345678901 becomes 123.456.789-01;
 * strings of any other length are returned unchanged.
 */
package app.format

class CpfFormatter : ValueFormatter {
    override fun format(value: Any): String {
        var cpf = value as String
        if (cpf.length == 11) {
            cpf =
                cpf.substring(0, 3) +
                "." +
                cpf.substring(3, 6) +
                "." +
                cpf.substring(6, 9) +
                "-" +
                cpf.substring(9, 11)
        }
        return cpf
    }
}
