package com.weltemex.mp3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.resources.LayoutResources;

public class splasher extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.my_activity_splashy);
        // The no-argument Handler uses the main looper that onCreate runs on. After 3000 ms the
        // splash finishes and the next activity starts, unless the user has left the splash;
        // finish() only schedules teardown, so startActivity still works.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;
                finish();
                Intent i = new Intent(splasher.this, the_firest_activity.class);
                startActivity(i);
            }
        }, 3000);
    }
}
