package com.weltemex.mp3.activities;

/**
 * Receives playback events from the song list and the cover pager, and the row menu, identified by
 * song position.
 */
public interface SongActionListener {

    void onPlaybackStarted(int position);

    void onPlaybackStopped(int position);

    void onMenuClicked(int position);

}
