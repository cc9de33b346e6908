/*
 * The callback an IMusicPlayer calls with each new status; as a fun interface it can be written as
 * a lambda.
 */
package br.com.velrerix.models.player

fun interface MediaPlayerObserver {
    fun onStatusChange(status: MediaPlayerStatus)
}
