package meeting

/**
 * The yes/no filters (reported, canceled) with which the meeting fetchers bound a meeting list.
 */
object CellMeetingDateBounds {
    fun of(value: Boolean): Boolean = value
}
