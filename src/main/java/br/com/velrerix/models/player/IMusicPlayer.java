package br.com.velrerix.models.player;

/**
 * An audio player that loads one Media at a time and tells its observers each status change.
 * Durations and positions are in milliseconds.
 */
public interface IMusicPlayer {
    int getDuration();

    MediaPlayerStatus getPlayerStatus();

    Media getPreparedMedia();

    int getProgress();

    /** Tells the observers the current status. */
    void notifyObservers();

    void notifyObservers(MediaPlayerStatus status);

    void pause();

    void play();

    void prepare(Media media, boolean currentPlayWhenReady);

    void registerObserver(MediaPlayerObserver observer);

    void releasePlayer();

    void removeObserver(MediaPlayerObserver observer);

    void seekTo(int progress);

    void stop();
}
