/*
 * Maps a short version code to its Bible version and falls back to FREE when no entry's code
 * matches.
 */
package br.com.velrerix.models

enum class BibleVersion(val version: String) {
    KING_JAMES("aa"),
    CATHOLIC("am"),
    NVI("nvi"),
    FREE("free");

    companion object {
        @JvmStatic
        fun fromVersion(version: String): BibleVersion {
            return values().find {
                it.version == version
            } ?: FREE
        }

    }
}
