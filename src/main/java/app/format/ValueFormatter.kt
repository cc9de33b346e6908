/*
 * One method that turns any value into its display string.
 */
package app.format

interface ValueFormatter {
    fun format(value: Any): String
}
