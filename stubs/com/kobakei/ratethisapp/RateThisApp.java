// Stand-in for the rate prompt library, which no registry here serves. It counts the app's launches
// and the days since the first one; once both reach its config it asks for a rating. Yes opens the
// app's store page; yes and no end the asking; each answer, and a cancel, reaches the callback.
package com.kobakei.ratethisapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

public class RateThisApp {

    private static Config config = new Config(7, 10);
    private static Callback callback;

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    public static void setCallback(Callback callback) {
        RateThisApp.callback = callback;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
    }

    // Counts a launch and keeps the time of the first one.
    public static void onCreate(Context context) {
        SharedPreferences preferences = preferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        if (!preferences.contains("first_launch"))
            editor.putLong("first_launch", System.currentTimeMillis());
        editor.putInt("launches", preferences.getInt("launches", 0) + 1).apply();
    }

    // Asks for a rating when the launches and the days have reached the config.
    public static void showRateDialogIfNeeded(final Activity activity) {
        final SharedPreferences preferences = preferences(activity);
        long days = (System.currentTimeMillis() - preferences.getLong("first_launch", 0)) / DateUtils.DAY_IN_MILLIS;
        if (preferences.getBoolean("answered", false) || preferences.getInt("launches", 0) < config.launches
                || days < config.days)
            return;
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you like this app, please take a moment to rate it.")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean("answered", true).apply();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                        if (callback != null)
                            callback.onYesClicked();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean("answered", true).apply();
                        if (callback != null)
                            callback.onNoClicked();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null)
                            callback.onCancelClicked();
                    }
                })
                .show();
    }

    // The config: days since the first launch, and launches, before the prompt shows.
    public static class Config {

        final int days;
        final int launches;

        public Config(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }
    }

    // The callback, told of each answer.
    public interface Callback {

        void onYesClicked();

        void onNoClicked();

        void onCancelClicked();
    }
}
