/*
 * A bound service that hands clients its own instance through LocalBinder, so callers in the same
 * process invoke its methods directly. Position and stop requests delegate to a PlaybackThread
 * helper that reads or releases the shared Player.player, and unbinding interrupts that thread.
 */
package com.weltemex.mp3.activities;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class myplay_service extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    private final IBinder binder =new LocalBinder();
    private PlaybackThread playbackThread = new PlaybackThread();

    public int getDurationSeconds(){
        // Parses the long duration as an int and multiplies by 60, so 4 gives 240; a value beyond
        // int range throws NumberFormatException.
        return Integer.parseInt(String.valueOf(Player.currentSong.getDuration())) *60;
    }

    public void stopPlayback(){
        if(playbackThread !=null)
            playbackThread.stopPlayback();
    }
    public int getPosition(){
        if(playbackThread !=null)
            return playbackThread.getPosition();
        return 0;
    }







    @Override
    public boolean onUnbind(Intent intent) {
        if (playbackThread !=null)
            playbackThread.interrupt();
        return super.onUnbind(intent);
    }
    public class LocalBinder extends Binder{
        public myplay_service getService(){
            return myplay_service.this;
        }
    }
    private static class PlaybackThread extends Thread{
        // The shared player's position in seconds, 0 when there is no player.
        int getPosition(){
            return Player.player != null ? Player.player.getCurrentPosition() / 1000 : 0;

        }
        void stopPlayback() {
            Player.releasePlayer();
        }
    }
}
