/*
 * Keeps the app's shared static state: the song list, the current song and index written by the
 * cover pager, one MediaPlayer read by the playback service, the click animation and its
 * interpolator, a list of ad unit ids, and the full list of centers that more_centers filters.
 * releasePlayer leaves player null, so callers such as the service's position query check for null
 * before use.
 */
package com.weltemex.mp3.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.resources.AnimationResources;

import java.util.ArrayList;
import java.util.List;

public class Player {
    public static List<Song>songs =new ArrayList<>();
    public static Song currentSong=new Song();

    public static int currentIndex=0;
    public static int currentSeconds;
    public static int pendingIndex;

    /**
     * Set to null by releasePlayer; code that reads it afterwards must check for null or create a
     * new player.
     */
    public static MediaPlayer player = new MediaPlayer();

    static {
        new MediaPlayer().release();
    }

    @SuppressLint("ResourceType")
    public static Animation loadClickAnimation(Context context) {


        // Each call loads a new Animation instance, so per-click settings do not carry over
        // between clicks.
        return AnimationUtils.loadAnimation(context, AnimationResources.milkshake);

    }
    /**
     * Holds no per-run state, so this single instance is shared by every click animation; decay
     * 0.2 and frequency 10 give a quick, strongly damped wobble.
     */
    public static DampedCosineInterpolator interpolator = new DampedCosineInterpolator(0.2, 10.0);


    /**
     * Pause, stop, reset and release run in that order. Pause and stop throw for a player that
     * never started; reset and release still run. After that player is null, so any later use
     * needs a new MediaPlayer; with no player it does nothing.
     */
    public static void releasePlayer() {
        try {
            player.pause();
            player.stop();
        } catch (Exception e) {
        }
        try {
            player.reset();
            player.release();
            player = null;
        } catch (Exception e) {
        }
    }
    public static ArrayList<String> adUnitIds = new ArrayList<String>();

    public static boolean containsAdUnit(String adUnitId) {
        // Fills the list on the first query only; the match is exact string equality, so ids
        // differing in case or whitespace are not found.
        if (adUnitIds.size() == 0)
            populateAdUnits();
        if (adUnitIds.contains(adUnitId))
            return true;
        else
            return false;
    }

    /**
     * Appends without clearing, so a second direct call duplicates every id; containsAdUnit only
     * calls it while the list is empty.
     */
    public static void populateAdUnits() {

        //Test ad units
        adUnitIds.add("ca-app-pub-3940256099942544/1033173712");
        adUnitIds.add("ca-app-pub-3940256099942544/6300978111");

        adUnitIds.add("ca-app-pub-0000000000000000/0000000001");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000002");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000003");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000004");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000005");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000006");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000007");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000008");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000009");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000010");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000011");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000012");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000013");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000014");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000015");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000016");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000017");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000018");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000019");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000020");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000021");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000022");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000023");
        adUnitIds.add("ca-app-pub-0000000000000000/0000000024");


    }

    /**
     * The full list that the search in more_centers filters, and restores when the query is
     * cleared or closed.
     */
    public static ArrayList<AppItem> centers = new ArrayList<AppItem>();

}
