package br.com.velrerix.domain.model.preach

/**
 * One preach. audioUrl is its own audio file; soundcloudUrl its SoundCloud stream, played with the
 * user's SoundCloud token.
 */
data class Preach(
    val title: String?,
    val description: String?,
    val audioUrl: String?,
    val soundcloudUrl: String?,
    val mediaProgress: List<PreachMediaProgress>,
) {
    /**
     * Where the user stopped in this media; a media never played starts at 0.
     */
    fun getMediaProgress(media: PreachPlayMedia): PreachMediaProgress =
        mediaProgress.firstOrNull { it.media == media.name } ?: PreachMediaProgress(media.name, 0, 0)
}

/** Times in seconds. */
data class PreachMediaProgress(val media: String?, val currentTime: Int, val totalTime: Int)

enum class PreachPlayMedia {
    AUDIO,
    VIDEO,
}

/** A series of preaches; firstPreachId opens it. */
data class PreachSeries(val id: Int, val title: String?, val firstPreachId: Int?)

data class PreachCategory(val id: Int, val name: String)
