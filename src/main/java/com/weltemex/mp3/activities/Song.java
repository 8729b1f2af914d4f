/*
 * Holds a song's title, artist and duration, plus a playing flag that the cover pager flips on
 * click and reads when it rebuilds pages.
 */
package com.weltemex.mp3.activities;

public class Song {

    private String title;
    private String artist;
    private long duration;
    private boolean playing;

    /**
     * Leaves title and artist null, duration 0 and playing false.
     */
    public Song() {

    }

    /**
     * id and cover are accepted but not stored.
     */
    public Song(int id, int cover,String title, String artist, long duration) {

        this.title = title;
        this.artist = artist;
        this.duration = duration;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }




    public String getTitle() {

        return title;
    }

    public String getArtist() {

        return artist;
    }

    public long getDuration() {

        return duration;
    }
}
