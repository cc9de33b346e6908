package app.image

import coil.request.Options

/** A Coil keyer whose memory-cache key buildUriKey gives. */
interface Keyer<T : Any> : coil.key.Keyer<T> {
    fun buildUriKey(uri: T, options: Options): String

    override fun key(data: T, options: Options): String? = buildUriKey(data, options)
}
