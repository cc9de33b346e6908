package br.com.velrerix.testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper's pending work (Robolectric's PAUSED looper mode) until condition holds,
 * while background work such as network calls goes on; fails after timeoutMillis.
 */
fun waitUntil(timeoutMillis: Long = 5_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "condition not met within $timeoutMillis ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
