/*
 * Wraps a Preach so the player can use it as a Media. The playback address prefers audioUrl and
 * falls back to soundcloudUrl. The token given to setToken is sent with an "OAuth " prefix. The
 * Media from toMedia reads these values on each access, so a later setToken call or an entity
 * change shows through it.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio

import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.preach.PreachMediaProgress
import br.com.velrerix.domain.model.preach.PreachPlayMedia
import br.com.velrerix.models.player.Media

class PreachAudioSource(val entity: Preach) {

    private var token = ""

    private val playbackUrl: String
        get() {
            // A null or blank audioUrl switches to soundcloudUrl; if that is null too, the result
            // is an empty string.
            return if (entity.audioUrl.isNullOrBlank()) {
                entity.soundcloudUrl ?: ""
            } else {
                entity.audioUrl ?: ""
            }
        }

    fun toMedia(): Media {
        return object : Media {
            override val resource: String
                get() = playbackUrl
            override val token: String
                get() = "OAuth ${this@PreachAudioSource.token}"
            override val title: String
                get() = entity.title ?: ""

            /**
             * Only title and resource are compared, so two media differing only in token are
             * equal; a non-Media argument yields false because title is never null.
             */
            override fun equals(other: Any?): Boolean {
                val media = other as? Media
                return title == media?.title && resource == media?.resource
            }
        }
    }

    fun mediaProgress(mediaType: PreachPlayMedia): PreachMediaProgress = entity.getMediaProgress(mediaType)

    fun hasAudioSource(): Boolean {
        return !entity.soundcloudUrl.isNullOrBlank() || !entity.audioUrl.isNullOrBlank()
    }

    fun setToken(token: String) {
        this.token = token
    }
}
