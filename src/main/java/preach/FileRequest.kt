package preach

/**
 * How far the user got in one media of a preach (its PreachPlayMedia name), times in seconds.
 */
data class FileRequest(val media: String, val totalTime: Int, val currentTime: Int)
