/*
 * Lookup result: matching renderer indexes, plus chosen renderer and group, or -1.
 */
package app.player

data class RendererTrackInfo(val indexes: List<Int>, val index: Int, val groupIndex: Int)
