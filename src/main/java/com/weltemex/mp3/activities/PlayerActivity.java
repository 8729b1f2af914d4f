/*
 * Base activity for player screens that binds to myplay_service on creation and, once connected,
 * polls it once a second to show the playback time, the length and a seek bar. Subclasses must
 * call setContentView with a layout holding the time, duration and progress ids, which the
 * override then looks up. Polling stops on disconnect and on destroy, and onDestroy releases the
 * binding if one is held.
 */
package com.weltemex.mp3.activities;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.DateUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.resources.IdResources;

public abstract class PlayerActivity extends AppCompatActivity {

    private myplay_service service;
    private SeekBar progressBar;
    private TextView timeView;
    private TextView durationView;
    private boolean bound = false;

    @SuppressLint("HandlerLeak")
    private final Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int position = service.getPosition();
            int duration = service.getDurationSeconds();
            progressBar.setMax(duration / 60);

            updateProgress(position, duration);

            sendEmptyMessageDelayed(0, 1000);
        }
    };

    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            myplay_service.LocalBinder binder = (myplay_service.LocalBinder)service;
            PlayerActivity.this.service = binder.getService();
            bound = true;

            startProgressUpdates();

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            bound = false;

            stopProgressUpdates();
        }
    };

    private void updateProgress(int position, int duration) {

        // Position is compared with duration / 60, the same value used as the bar's maximum: a
        // duration of 12000 gives 200, so position 150 shows 02:30 and position 201 calls
        // stopPlayback.
        if (position <= duration / 60) {

            if (timeView != null) {

                timeView.setText(DateUtils.formatElapsedTime(position));
            }

            if (progressBar != null) {

                progressBar.setProgress(position);
            }

            if (durationView != null) {

                durationView.setText(DateUtils.formatElapsedTime(duration / 60));
            }

        } else {

            stopPlayback();
        }
    }

    private void startProgressUpdates() {

        progressHandler.sendEmptyMessage(0);
    }

    private void stopProgressUpdates() {

        progressHandler.removeMessages(0);
    }

    /**
     * Requires a connected service, since it calls the service field directly.
     */
    public void stopPlayback() {

        service.stopPlayback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        bindService(new Intent(this, myplay_service.class), serviceConnection, Context.BIND_AUTO_CREATE);

    }

    @Override
    protected void onDestroy() {

        // Stops the loop before unbinding so no queued message reads the service afterwards.
        stopProgressUpdates();

        if (bound) {

            unbindService(serviceConnection);
            bound = false;
        }

        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {

        super.setContentView(layoutResID);

        timeView = (TextView)findViewById(IdResources.time);
        durationView = (TextView)findViewById(IdResources.duration);
        progressBar = (SeekBar)findViewById(IdResources.progress);
    }
}
