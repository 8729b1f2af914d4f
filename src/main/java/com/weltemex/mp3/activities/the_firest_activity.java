/*
 * Plays the audio files bundled under the assets folder myfilesogg and lets the user share one, or
 * make it the default ringtone, notification or alarm sound. onCreate binds the views, registers a
 * call-state listener, sets up ads and fills the static list Player.songs through loadTracks;
 * every track index used later refers to that list. playTrack rebuilds the shared Player.player,
 * starts it and runs this activity as a Runnable on a new thread that reports progress to the UI
 * once a second. Sharing copies an asset to external storage and sends it through a FileProvider
 * URI; setting a sound copies it, registers it in MediaStore and writes the system setting.
 */
package com.weltemex.mp3.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.content.FileProvider;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableResources;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringResources;
import app.resources.StyleResources;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.google.android.gms.ads.AdView;
import com.kobakei.ratethisapp.RateThisApp;
import com.skyfishjy.library.RippleBackground;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class the_firest_activity extends PlayerActivity implements SongActionListener, Runnable {
    /**
     * Growing seek offset in milliseconds for the forward and rewind buttons. ACTION_DOWN resets
     * it to 0 and each SeekRunnable tick adds 50, so a held button jumps further on every tick.
     */
    public int seekStep;
    ImageView forwardButton, rewindButton, stopButton, nextButton, previousButton, shareFab;
    CoverPagerAdapter coverAdapter;
    RippleBackground rippleBackground;
    RecyclerView appsList, horizontalList, tracksList;
    MoreAppsAdapter appsAdapter;
    HorizontalInfiniteCycleViewPager cyclePager;
    /**
     * Display title of the playing track, set by playTrack with its digits and extension removed
     * and written to the title view by updateTitle.
     */
    String currentTitle;
    SeekBar progressBar;
    TextView timeText, titleText, artistText;
    LinearLayout paneAnchor, progressLayout;
    /**
     * paused is set only when the stop button pauses a track, so a later press can resume from the
     * same spot. playing is read by the call-state listener to decide whether to restart playback
     * once a call ends.
     */
    boolean paused, playing;
    PhoneStateListener phoneListener;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    com.google.android.gms.ads.AdRequest adRequest = null;
    /**
     * Indices toggled when the track list view itself is clicked, keyed by Player.currentIndex.
     */
    private SparseBooleanArray selectedTracks = new SparseBooleanArray();
    private AdView topAdView;
    private TextView durationText;
    private BottomDialog bottomDialog;
    private Button setCallButton, setNotifyButton, setClockButton, setAllButton, shareFileButton;
    /**
     * Created as the activity is constructed, so it posts to the main thread; SeekRunnable reposts
     * itself here while a seek button is held.
     */
    private Handler handler = new Handler();
    /**
     * Set on ACTION_DOWN of the forward or rewind button and cleared on ACTION_UP. SeekRunnable
     * stops reposting once its flag is false.
     */
    private boolean seekingForward = false;
    private boolean seekingBackward = false;
    /**
     * External-storage folder that shared tracks are copied into. Several methods reassign it to
     * the same path before use.
     */
    String mediaDir = "";
    SongsAdapter tracksAdapter;
    Runnable showAdTask;
    Runnable updateTitleTask;


    /**
     * Builds the two tasks that are started on background threads. Each one hops back to the main
     * thread first, because showing an ad and changing views must happen there.
     */
    public the_firest_activity() {
        new Handler();
        showAdTask = new Runnable() {
            @Override
            public void run() {
                // Checks the current thread against the main looper, so the task works whether it
                // is run on a worker thread or directly on the UI thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showInterstitial();
                        }
                    });
                } else {
                    showInterstitial();
                }
            }
        };

        updateTitleTask = new Runnable() {
            @Override
            public void run() {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTitle();
                        }
                    });
                } else {
                    updateTitle();
                }
            }
        };
    }

    /**
     * Sets the playing flag of every song whose title matches the title at trackIndex, ignoring
     * case. All other songs are cleared. With isSelected false every song ends up cleared, which
     * the stop button relies on. For titles "a.ogg", "A.OGG" and "b.ogg" with trackIndex 0
     * selected, the first two become playing. An out-of-range trackIndex throws on the first
     * lookup, the exception is swallowed and the adapter is not refreshed. An empty list skips the
     * loop and only refreshes.
     */
    private void markSelected(int trackIndex, boolean isSelected) {
        int s = 0;
        try {
            for (s = 0; s < Player.songs.size(); s++) {
                if ((Player.songs.get(s).getTitle())
                        .equalsIgnoreCase(Player.songs.get(trackIndex).getTitle())) {
                    if (isSelected) {
                        Player.songs.get(s).setPlaying(true);
                    } else {
                        Player.songs.get(s).setPlaying(false);
                    }
                } else {
                    Player.songs.get(s).setPlaying(false);

                }
            }
            // The adapter is handed Player.songs itself by onCreate, so refreshing shows the flags
            // changed above.
            tracksAdapter.refresh();
        } catch (Exception ignored) {
        }
    }

    /**
     * Goes through loadAd, so the banner is requested only when its unit id passes
     * Player.containsAdUnit.
     */
    private void showAd(AdView adView) {
        loadAd(adView);
    }

    /**
     * Recursively copies an asset path into mediaDir. path is listed from the assets root, and a
     * name that lists no children is treated as a single file and passed to copyAsset, which reads
     * it from myfilesogg. A directory gets a matching folder under mediaDir and each child is
     * visited in turn. Paths starting with images, sounds or webkit get no folder and no
     * recursion. I/O errors are only logged.
     */
    private void copyAssets(String path) {

        mediaDir = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/" + "media/myfilesogg/";


        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            Log.i("tag", "copyFileOrDir() " + path);
            files = assetManager.list(path);
            if (files.length == 0) {
                copyAsset(path);
            } else {
                String fullPath = mediaDir + path;
                Log.i("tag", "path=" + fullPath);
                File dir = new File(fullPath);
                if (!dir.exists() && !path.startsWith("images") && !path.startsWith("sounds") && !path.startsWith("webkit"))
                    if (!dir.mkdirs())
                        Log.i("tag", "could not create dir " + fullPath);
                for (int i = 0; i < files.length; i++) {
                    String p = "";
                    // Children of the root (empty path) are joined without a leading slash, for
                    // example "x.ogg" rather than "/x.ogg".
                    if (!path.equals(""))
                        p = path + "/";

                    if (!path.startsWith("images") && !path.startsWith("sounds") && !path.startsWith("webkit"))
                        copyAssets(p + files[i]);
                }
            }
        } catch (IOException e) {
            Log.e("tag", "I/O Exception", e);
        }

    }

    /**
     * Copies myfilesogg/filename from assets to mediaDir and then offers it for sharing. A file
     * that already exists at the target is not copied again; the existing copy is shared at once.
     * Both branches of the extension check produce the same output path; only the .ogg case logs
     * it. Any exception is logged and nothing is shared.
     */
    private void copyAsset(String filename) {
        InputStream in = null;
        OutputStream out = null;
        String outPath = null;
        mediaDir = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/" + "media/myfilesogg/";

        if (fileExists(mediaDir + filename)) {
            shareFile(mediaDir + filename);
            return;
        }
        AssetManager assetManager = getAssets();

        try {
            Log.e("file=", "copyFile() " + filename);
            in = assetManager.open("myfilesogg/" + filename);
            if ((filename.endsWith(".ogg"))) {

                outPath = mediaDir + filename;
                Log.e("new_file=", "copyFile() " + outPath);
            } else {
                outPath = mediaDir + filename;
            }
            out = new FileOutputStream(outPath);

            // Copies in 1 KB chunks until read returns -1. Only the number of bytes actually read
            // is written, so the final partial chunk is not padded.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
            shareFile(outPath);
        } catch (Exception e) {
            Log.e("tag", "Exception in copyFile() of " + outPath);
            Log.e("tag", "Exception in copyFile() " + e.toString());
        }
    }


    /**
     * Sends the file at path s through a chooser as audio, with the app name and its store link as
     * extra text. The URI comes from FileProvider with authority packageName + ".files", so the
     * provider declared for the app must use that authority and cover the folder the file is in.
     * When no app can handle the intent, only a toast with the success string is shown.
     */
    private void shareFile(String s) {
        Log.e("file_share=", s);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".files", new File(s)));
        shareIntent.setType("audio/*");
        String message = getString(StringResources.app_name) + "  " + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "\n" + message);
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(shareIntent,
                    "مشاركه الملف"));
        } else {
            Toast.makeText(getBaseContext(), getString(StringResources.success), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates a new bottom sheet for the given track on every call and wires its buttons. The
     * share button and the three sound buttons capture the same track index. Only the set-all
     * button dismisses the sheet; the others leave it open.
     */
    private void showBottomDialog(final int track) {
        bottomDialog = new BottomDialog(this, 0, 0,
                LayoutResources.my_bootom_dialog, StyleResources.Theme_dialog, Gravity.BOTTOM, StyleResources.pop_anim_style);
        setCallButton = (Button) bottomDialog.findViewById(IdResources.btn_set_call);
        setNotifyButton = (Button) bottomDialog.findViewById(IdResources.btn_set_notify);
        setClockButton = (Button) bottomDialog.findViewById(IdResources.btn_set_clock);
        setAllButton = (Button) bottomDialog.findViewById(IdResources.btn_set_all);
        shareFileButton = (Button) bottomDialog.findViewById(IdResources.btn_share_file);
        shareFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_firest_activity.this.shareTrack(track);
            }
        });
        setCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_firest_activity.this.setAsSound(track, true, false, false);
            }
        });
        setNotifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_firest_activity.this.setAsSound(track, false, true, false);
            }
        });
        setClockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                the_firest_activity.this.setAsSound(track, false, false, true);
            }
        });
        setAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
    }

    /**
     * Shows the interstitial only if a load has finished. Otherwise the call does nothing, and the
     * ad listener set in onCreate keeps the next load going.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Runs on the UI thread through updateTitleTask. It shows currentTitle, switches the stop
     * button to its pause icon and requests the top banner again, so each track start refreshes
     * the banner.
     */
    private void updateTitle() {

        titleText.setText(
                currentTitle
        );
        stopButton.setImageResource(DrawableResources.big_paus);
        showAd(topAdView);
    }

    /**
     * Gate in front of saveAsSound. On API 23 and later it needs storage permission and the right
     * to write system settings. If either is missing it starts the permission dialog or the system
     * settings screen and returns, so the user has to press the button again after granting. Older
     * versions save straight away.
     */
    void setAsSound(int pos, boolean isCall, boolean isNotify, boolean isAlarm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkStoragePermission()) {
                return;
            }
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getBaseContext().getPackageName()));
                startActivity(intent);
                return;
            }
        }
        // The song title is also its file name inside myfilesogg, so it serves as both the asset
        // path and the saved file name.
        saveAsSound(Player.songs.get(pos).getTitle(), isCall, isNotify, isAlarm);
    }

    /**
     * @param adView : Ads to be loaded
     */
    void loadAd(AdView adView) {

        // A fresh request is built on each call, but it is sent only when Player.containsAdUnit
        // accepts the view's unit id.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        if (Player.containsAdUnit(adView.getAdUnitId())) {
            adView.loadAd(adRequest);
        }
    }

    /**
     * Copies the asset myfilesogg/fileName to myRingtonFolder/Audio on external storage,
     * overwriting any earlier copy, and inserts it into MediaStore with the three role flags. It
     * then makes the new entry the system default for one role. An IOException while copying
     * returns silently, before anything is inserted or set.
     */
    void saveAsSound(String fileName, boolean isCall, boolean isNotif, boolean isAlrm) {

        File sdCard = Environment.getExternalStorageDirectory();
        File saveDir = new File(sdCard, "/myRingtonFolder/Audio/");
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myRingtonFolder/Audio/";
        File newSoundFile = new File(savePath + "/", fileName);


        ContentResolver resolver = getContentResolver();

        try {
            int size;
            byte[] buffer = new byte[1024];
            InputStream is = getBaseContext().getAssets().open("myfilesogg/" + fileName);


            OutputStream os = new FileOutputStream(newSoundFile);
            while ((size = is.read(buffer)) != -1) {
                os.write(buffer, 0, size);
            }
            os.close();
            is.close();
        } catch (IOException e) {
            return;
        }

        // The entry is tagged with the app name as artist and is also marked as music.
        ContentValues cv = new ContentValues();

        cv.put(MediaStore.MediaColumns.DATA, newSoundFile.getAbsolutePath());
        cv.put(MediaStore.MediaColumns.TITLE, fileName);
        cv.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        cv.put(MediaStore.MediaColumns.SIZE, newSoundFile.length());
        cv.put(MediaStore.Audio.Media.ARTIST, getString(StringResources.app_name));

        cv.put(MediaStore.Audio.Media.IS_RINGTONE, isCall);
        cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, isNotif);
        cv.put(MediaStore.Audio.Media.IS_ALARM, isAlrm);
        cv.put(MediaStore.Audio.Media.IS_MUSIC, true);

        // The MediaStore table is picked from the file's path, which here is on external storage.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile.getAbsolutePath());
        Uri newUri = resolver.insert(uri, cv);

        // The role starts as ringtone. The notification flag overrides it, and the alarm flag is
        // checked last and wins. With isCall alone the ringtone stays; with isNotif and isAlrm
        // both true the alarm is set. Each dialog button passes only one true flag.
        try {
            String s = Settings.System.RINGTONE;
            int setid = RingtoneManager.TYPE_RINGTONE;
            if (isNotif) {
                s = Settings.System.NOTIFICATION_SOUND;
                setid = RingtoneManager.TYPE_NOTIFICATION;
            }
            if (isAlrm) {
                s = Settings.System.ALARM_ALERT;
                setid = RingtoneManager.TYPE_ALARM;
            }
            // The new URI is written both through RingtoneManager and directly into
            // Settings.System under the matching key. Any failure here is caught as a Throwable
            // and only logged, so the success toast is skipped.
            RingtoneManager.setActualDefaultRingtoneUri(this,
                    setid, newUri);
            Settings.System.putString(getContentResolver(), s,
                    newUri.toString());
            Toast.makeText(this, "تم بنجاح", Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {
            Log.e("t==", t.toString());
        }
    }

    boolean fileExists(String fName) {
        File file = new File(fName);
        return file.exists();
    }

    /**
     * Called on calls and stops. It clears all highlights and frees the player but leaves the
     * playing flag unchanged, so the call listener can restart the track once the call ends.
     */
    @Override
    public void onPlaybackStopped(int trackIndex) {


        markSelected(trackIndex, false);
        Player.releasePlayer();
    }

    /**
     * Creates the folder with any missing parents. It returns false only when the folder did not
     * exist and mkdirs failed; an existing folder returns true.
     */
    boolean ensureDir(String s) {
        boolean success = true;
        File dir = new File(s);
        if (!dir.exists()) {
            success = dir.mkdirs();
            if (!success) {
                Log.e("TravellerLog :: ", "Problem creating  folder");
            }
        }
        return success;
    }

    @Override
    public void onMenuClicked(int trackIndex) {
        showBottomDialog(trackIndex);


    }

    /**
     * Song durations are stored in seconds by loadTracks. A value of 185 therefore formats as
     * 03:05 before playback starts.
     */
    @Override
    public void onPlaybackStarted(int trackIndex) {
        artistText.setText(
                ""
        );


        durationText.setText(DateUtils.formatElapsedTime(Player.songs.get(trackIndex).getDuration()));
        playTrack(trackIndex);
    }

    /**
     * Starts trackIndex from the beginning. Ad and title work run asynchronously through their
     * tasks; the track is highlighted, the shared player is released and rebuilt, and the asset is
     * prepared and started synchronously. A progress thread is started at the end. The title drops
     * every digit and then the last extension: "01 Song2.ogg" becomes " Song.ogg" and then "
     * Song". Errors while opening or starting are only printed, and the progress thread still
     * starts but returns at once if nothing is playing.
     */
    public void playTrack(int trackIndex) {

        startShowAdTask();
        playing = true;
        currentTitle = Player.songs.get(trackIndex).getTitle().replaceAll("[0-9]", "").replaceFirst("[.][^.]+$", "");
        startUpdateTitleTask();
        paneAnchor.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);


        markSelected(trackIndex, true);


        paneAnchor.setVisibility(View.VISIBLE);

        // Releasing first ensures only one MediaPlayer holds audio. A new one is created only if
        // the release left the field null.
        Player.releasePlayer();
        if (Player.player == null)
            Player.player = new MediaPlayer();
        // At the end of a track, plays the next one, wrapping to 0 after the last. With 3 songs,
        // index 2 moves to 0. An index past the end resets to 0.
        Player.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                try {
                    if (Player.currentIndex < Player.songs.size() - 1)
                        Player.currentIndex++;
                    else
                        Player.currentIndex = 0;
                    Player.currentSong = Player.songs.get(Player.currentIndex);
                    playTrack(Player.currentIndex);
                } catch (IndexOutOfBoundsException expt) {
                    Player.currentIndex = 0;
                    Player.currentSong = Player.songs.get(Player.currentIndex);
                    playTrack(Player.currentIndex);
                } catch (Exception ignored) {
                }
            }
        });
        try {
            // Assets are read through a descriptor into the packaged app file, so the start offset
            // and length are needed to pick out just this entry for the player and the metadata
            // reader.
            AssetFileDescriptor afd = getAssets().openFd("myfilesogg/" + Player.songs.get(trackIndex).getTitle());
            long start = afd.getStartOffset();
            long end = afd.getLength();
            try {
                if (Player.player == null)
                    Player.player = new MediaPlayer();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    Player.player.setAudioAttributes(
                            new AudioAttributes.Builder()
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .build());
                else
                    Player.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                Player.player.setDataSource(afd.getFileDescriptor(), start, end);
                // prepare blocks until the source is ready. start must follow it, or the player is
                // in the wrong state.
                Player.player.prepare();
                Player.player.start();
                Player.player.getAudioSessionId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            afd.close();

        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Runs this activity's run method on a new thread to drive the seek bar and time label
        // while the track plays.
        new Thread(this).start();
    }

    /**
     * Does nothing beyond the permission dialog when storage access is missing, so the user must
     * press share again after granting. Otherwise it makes sure the media folder exists and copies
     * the track there, and copyAsset then shares it.
     */
    public void shareTrack(int trackIndex) {
        if (checkStoragePermission()) {
            if (ensureMediaFolder()) {
                mediaDir = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/" + "media/myfilesogg/";
                ensureDir(Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/" + "media/myfilesogg/");
                copyAssets(Player.songs.get(trackIndex).getTitle());
            }
        }


    }

    /**
     * The thread only posts showInterstitial back to the UI thread, so the ad appears after the
     * current UI work finishes.
     */
    public void startShowAdTask() {
        try {
            new Thread(showAdTask).start();
        } catch (Exception ignored) {

        }


    }


    /**
     * Same pattern for updateTitle, which touches views and so must end up on the main thread.
     */
    public void startUpdateTitleTask() {
        try {
            new Thread(updateTitleTask).start();
        } catch (Exception ignored) {

        }
    }

    /**
     * init and onCreate of RateThisApp run before showRateDialogIfNeeded, so the check uses this
     * configuration and counts this launch. The callback only shows toasts for the user's choice.
     */
    void initCallbacks() {

        RateThisApp.init(new RateThisApp.Config(2, 2));
        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(this);
        RateThisApp.setCallback(new RateThisApp.Callback() {
            @Override
            public void onCancelClicked() {
                Toast.makeText(the_firest_activity.this, "Cancel event", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onYesClicked() {
                Toast.makeText(the_firest_activity.this, "Yes event", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNoClicked() {
                Toast.makeText(the_firest_activity.this, "No event", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Releases the shared player and closes every activity in this task, so playback does not
        // continue after leaving.
        super.onBackPressed();
        Player.releasePlayer();
        finishAffinity();
        finish();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.my_content_list);
        List<Song> songs = new ArrayList<>();

        initCallbacks();
        // Stops and frees the player when a call rings or goes off-hook. When the phone returns to
        // idle and playing is still true, the current track is restarted from the beginning. A
        // track paused with the stop button has playing set to false, so it is not restarted.
        phoneListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {

                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (playing) {
                            playTrack(Player.currentIndex);
                        }
                        //incoming call ended

                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        onPlaybackStopped(Player.currentIndex);
                        //make new outgoing call
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        onPlaybackStopped(Player.currentIndex);
                        //incoming call started
                        break;
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        TelephonyManager telephonyManager =
                ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        topAdView = (AdView) findViewById(IdResources.on_top_firest);


        TextView policyText = (TextView) findViewById(IdResources.text_police);

        policyText.setMovementMethod(LinkMovementMethod.getInstance());

        // Opens the policy URL directly. If no activity takes the intent, the same intent is
        // offered again through a chooser.
        policyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(StringResources.policy_url))));
                } catch (ActivityNotFoundException e) {
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(StringResources.policy_url))), null));
                }
            }
        });

        TextView txtMoreApps = (TextView) findViewById(IdResources.txtMore_centers);

        txtMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(the_firest_activity.this, more_centers.class);
                startActivity(intent);
            }
        });


        showAd(topAdView);

        // Horizontal list of other apps from AppListProvider, with the view cache enlarged to 20
        // items.
        appsAdapter = new MoreAppsAdapter(the_firest_activity.this, AppListProvider.getApps());
        appsList = (RecyclerView) findViewById(IdResources.recycl_ceatgoriz);
        appsList.setItemViewCacheSize(20);
        appsList.setDrawingCacheEnabled(true);
        appsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        appsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        appsList.setAdapter(appsAdapter);
        rippleBackground = (RippleBackground) findViewById(IdResources.content_rible_main);
        rippleBackground.startRippleAnimation();
        shareFab = (ImageView) findViewById(IdResources.fab_share);
        // Shares plain text with the app name and its store link, not an audio file.
        shareFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation clickAnimation = Player.loadClickAnimation(the_firest_activity.this);
                clickAnimation.setInterpolator(Player.interpolator);
                view.startAnimation(clickAnimation);
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String shareBodyText = getString(StringResources.app_name) + "  " + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(StringResources.app_name));
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
                startActivity(Intent.createChooser(shareIntent, "مشاركه عبر"));
            }
        });
        horizontalList = (RecyclerView) findViewById(IdResources.recycl_horizontal);
        horizontalList.setItemViewCacheSize(20);
        horizontalList.setDrawingCacheEnabled(true);
        horizontalList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        horizontalList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        cyclePager = (HorizontalInfiniteCycleViewPager) findViewById(IdResources.hicvp);

        byte[] data = new byte[204800];
        Random random = new Random();
        random.nextBytes(data);


        stopButton = (ImageView) findViewById(IdResources.stop_all);
        forwardButton = (ImageView) findViewById(IdResources.forward_main);
        rewindButton = (ImageView) findViewById(IdResources.rewind_main);
        nextButton = (ImageView) findViewById(IdResources.next_main);
        previousButton = (ImageView) findViewById(IdResources.previous_main);


        nextButton = (ImageView) findViewById(IdResources.next_main);
        previousButton = (ImageView) findViewById(IdResources.previous_main);
        // Called here, before the interstitial's unit id is checked with Player.containsAdUnit
        // further down.
        Player.populateAdUnits();
        // Toggles pause and resume. playing is cleared first so that a paused track is not
        // restarted by the call listener; playTrack sets it back when playback resumes.
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playing = false;
                Animation clickAnimation = Player.loadClickAnimation(the_firest_activity.this);
                clickAnimation.setInterpolator(Player.interpolator);
                view.startAnimation(clickAnimation);
                if (Player.player != null && Player.player.isPlaying()) {
                    progressLayout.setVisibility(View.GONE);
                    Player.player.pause();

                    stopButton.setImageResource(DrawableResources.pig_play);
                    paused = true;
                } else {

                    progressLayout.setVisibility(View.GONE);

                    try {

                        stopButton.setImageResource(DrawableResources.big_paus);
                        // A paused sound goes on from where it was paused.
                        int resumeAt = paused && Player.player != null ? Player.player.getCurrentPosition() : 0;
                        Player.releasePlayer();
                        markSelected(0, false);
                        playTrack(Player.currentIndex);
                        Player.player.seekTo(resumeAt);
                        paused = false;
                    } catch (Exception ignored) {

                    }


                }



            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation clickAnimation = Player.loadClickAnimation(the_firest_activity.this);
                clickAnimation.setInterpolator(Player.interpolator);
                view.startAnimation(clickAnimation);

                // Moves to the next index and wraps: with 4 songs, index 3 becomes 0. Playback
                // starts from the beginning of that track.
                Player.currentIndex = (Player.currentIndex + 1 <= Player.songs.size() - 1) ? (Player.currentIndex + 1) : 0;

                Player.currentSong = Player.songs.get(Player.currentIndex);
                playTrack(Player.currentIndex);
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation clickAnimation = Player.loadClickAnimation(the_firest_activity.this);
                clickAnimation.setInterpolator(Player.interpolator);
                view.startAnimation(clickAnimation);

                // Moves back one and wraps: with 4 songs, index 0 becomes 4 - 1 = 3, and index 2
                // becomes 1.
                Player.currentIndex = (Player.currentIndex - 1 < 0 ? Player.songs.size() : Player.currentIndex) - 1;


                Player.currentSong = Player.songs.get(Player.currentIndex);
                playTrack(Player.currentIndex);
            }
        });

        // ACTION_DOWN starts a chain of SeekRunnable posts that keeps seeking until ACTION_UP
        // clears the flag. The click animation plays on every touch event, and returning false
        // leaves the event unconsumed.
        forwardButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Animation clickAnimation = Player.loadClickAnimation(the_firest_activity.this);
                clickAnimation.setInterpolator(Player.interpolator);
                v.startAnimation(clickAnimation);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                    seekStep = 0;
                    seekingForward = true;
                    // seekStep is reset before the chain starts, so each new press starts with
                    // small jumps.
                    handler.post(new SeekRunnable());
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setPressed(false);
                    if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) &&
                            seekingForward) {
                        seekingForward = false;
                    }
                }

                return false;
            }
        });

        // Same as the forward button, but the flag makes SeekRunnable seek backwards.
        rewindButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Animation clickAnimation = Player.loadClickAnimation(the_firest_activity.this);
                clickAnimation.setInterpolator(Player.interpolator);
                v.startAnimation(clickAnimation);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                    seekStep = 0;
                    seekingBackward = true;
                    handler.post(new SeekRunnable());
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setPressed(false);
                    if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) &&
                            seekingBackward) {
                        seekingBackward = false;
                    }
                }

                return false;
            }
        });

//create interstitial ad
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // The interstitial is loaded and given a listener only if its unit id passes
        // Player.containsAdUnit. When it fails that check, isLoaded stays false and
        // showInterstitial does nothing.
        interstitialAd.setAdUnitId(getString(StringResources.ful_music));
        if (Player.containsAdUnit(interstitialAd.getAdUnitId())) {
            adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Loads a fresh ad as soon as one is closed, so the next track start has one
                    // ready.
                    interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                }

                @Override
                public void onAdFailedToLoad(int i) {

                    super.onAdFailedToLoad(i);
                }
            });
        }
        // titleText is bound again further down to txt_track_name, and that later view is the one
        // updateTitle writes to.
        titleText = (TextView) findViewById(IdResources.title);
        timeText = (TextView) findViewById(IdResources.time);
        durationText = (TextView) findViewById(IdResources.duration);
        progressBar = (SeekBar) findViewById(IdResources.progress);

        paneAnchor = (LinearLayout) findViewById(IdResources.pane_anchor);

        progressLayout = (LinearLayout) findViewById(IdResources.linerprogresstimemain);
        timeText = (TextView) findViewById(IdResources.time);
        progressBar = (SeekBar) findViewById(IdResources.progress);
        durationText = (TextView) findViewById(IdResources.duration);
        // The bar counts whole seconds, so a position dragged to 42 seeks to 42000 ms. Only user
        // changes seek, so progress set by the update thread does not loop back into the player.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (Player.player != null && b)
                    Player.player.seekTo(i * 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Each call clears and refills Player.songs and returns that same list. The pager gets a
        // copy made after the first call. The list adapter gets Player.songs itself after the
        // second call, so it holds the Song objects that markSelected updates, and the pager's
        // copy does not.
        List<Song> tracks = loadTracks();
        ArrayList<Song> pagerSongs = new ArrayList<>();
        pagerSongs.addAll(tracks);


        coverAdapter = new CoverPagerAdapter(pagerSongs, this.getBaseContext(), this);

        tracksAdapter = new SongsAdapter(loadTracks(), this.getBaseContext(), this);
        artistText = (TextView) findViewById(IdResources.txt_arstist_name);
        titleText = (TextView) findViewById(IdResources.txt_track_name);
        tracksList = (RecyclerView) findViewById(IdResources.tracks);
        tracksList.setNestedScrollingEnabled(false);
        assert tracksList != null;
        tracksList.setLayoutManager(new LinearLayoutManager(this));
        tracksList.setAdapter(tracksAdapter);


        // The control pane stays hidden until playTrack makes it visible.
        paneAnchor.setVisibility(View.INVISIBLE);
        tracksList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected;
                if (the_firest_activity.this.selectedTracks.get(Player.currentIndex, false)) {
                    the_firest_activity.this.selectedTracks.delete(Player.currentIndex);
                    isSelected = false;
                } else {
                    the_firest_activity.this.selectedTracks.put(Player.currentIndex, true);
                    isSelected = true;
                }
                v.setSelected(isSelected);
            }
        });

        // The horizontal list and the vertical track list share one adapter, so a refresh updates
        // both.
        horizontalList.setAdapter(tracksAdapter);


        cyclePager.setAdapter(coverAdapter);

    }

    /**
     * Stops call-state updates so the listener no longer calls into this activity after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
            if (telephonyManager != null) {
                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            }
        } catch (NullPointerException ignored) {

        } catch (IllegalStateException ignored) {

        }
    }


    public void onFabClick(View v) {

    }

    /**
     * Only logs a grant. The action that asked for permission is not retried, so the user repeats
     * it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("", "Permission: " + permissions[0] + "was " + grantResults[0]);
        }
    }


    /**
     * Rebuilds Player.songs from the files in myfilesogg. Each entry gets an index in listing
     * order, a fixed cover and artist, and its duration in whole seconds: 185432 ms becomes 185.
     * An IOException stops the scan and returns the songs added so far.
     */
    public List<Song> loadTracks() {

        Player.songs.clear();
        try {
            String[] files = getAssets().list("myfilesogg");
            if (files.length > 0) {
                int index = 0;
                for (String filename : files) {
                    AssetFileDescriptor afd = getAssets().openFd("myfilesogg/" + filename);
                    long start = afd.getStartOffset();
                    long end = afd.getLength();

                    MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                    metaRetriever.setDataSource(afd.getFileDescriptor(), start, end);
                    int dur = Integer.parseInt(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    Log.e("media_dur=", dur + "");
                    metaRetriever.release();
                    afd.close();
                    int cover = DrawableResources.album_cover_death_cab;
                    String artist = getString(StringResources.artist_name);
                    Player.songs.add(new Song(index++, cover, filename, artist, dur / 1000));
                    Log.e("file_name", filename);
                }
            }
        } catch (IOException e) {

        }
        return Player.songs;
    }


    /**
     * mkdir creates only the last folder level, so ensureDir follows it to create any missing
     * parents and report the result. An existing folder returns true without any check.
     */
    boolean ensureMediaFolder() {
        mediaDir = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/" + "media/myfilesogg/";

        File file = new File(mediaDir);
        if (!file.exists()) {
            file.mkdir();
            return this.ensureDir(mediaDir);

        }
        return true;
    }

    /**
     * On API 23 and later this returns at once. When permission is missing it returns false right
     * after showing the dialog; the request made from the dialog finishes later in
     * onRequestPermissionsResult. Older versions always return true.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.e("", "Permission is granted");
                return true;
            } else {
                new android.app.AlertDialog.Builder(the_firest_activity.this)
                        .setTitle(" السماح للتطبيق")
                        .setMessage("يتطلب منح التطبيق تخزين الملف الصوتي في هاتفك لاستخدامها كنغمة ")
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(the_firest_activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            }
                        }).setNegativeButton("no", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                Log.e("", "Permission is revoked");

                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.e("", "Permission is granted");

            return true;
        }
    }

    /**
     * Runs on a worker thread for each playTrack call. It returns at once if nothing is playing;
     * otherwise it reports the position once per second until playback stops or reaches the
     * duration. Views are only changed through runOnUiThread. A position of 65432 ms shows as
     * progress 65 and time 01:05, and is stored in Player.currentSeconds. Failures either release
     * the player or post a restart of a track to the UI thread.
     */
    @Override
    public void run() {
        try {
            if (Player.player == null || !Player.player.isPlaying())
                return;

            int position = Player.player.getCurrentPosition();
            int total = Player.player.getDuration();
            double percentage = 100 / (total / 1000);

            while (Player.player != null && Player.player.isPlaying() && position < total) {
                try {
                    position = Player.player.getCurrentPosition();
                    final int positionMs = position;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                progressBar.setProgress(positionMs / 1000);
                                timeText.setText(DateUtils.formatElapsedTime(positionMs / 1000));
                                Player.currentSeconds = positionMs / 1000;
                                if (positionMs < -10) {
                                    playTrack(Player.currentIndex);
                                }
                            } catch (Exception ignored) {
                                Player.releasePlayer();

                            }

                        }
                    });
                    // The one-second sleep sets the update rate and keeps the loop from spinning.
                    Thread.sleep(1000);

                } catch (NullPointerException | IndexOutOfBoundsException nullp) {
                    Player.releasePlayer();
                } catch (Exception e) {
                    runOnUiThread(() -> playTrack(0));
                    Log.e("eeeerrror==", e.getMessage());
                }
            }
        } catch (NullPointerException nullp) {
            runOnUiThread(() -> playTrack(0));
        } catch (IllegalStateException ee) {
            runOnUiThread(() -> playTrack(Player.currentIndex));
            Log.e("illegal_errror==", ee.toString());
        } catch (Exception e) {
            runOnUiThread(() -> playTrack(0));
            Log.e("eeeerrrorlast==", e.toString());
        }
    }
    /**
     * One tick of a held seek button. Each tick grows seekStep by 50 and seeks by that much from
     * the current position, then posts a new tick 30 ms later while its flag stays set. Jumps
     * therefore grow: after ten ticks, about 300 ms of holding, the total skipped is 50 + 100 +
     * ... + 500 = 2750 ms. Forward wins if both flags are set. An exception, such as a null
     * player, ends the chain because the repost comes after the seek.
     */
    class SeekRunnable implements Runnable {

        @Override
        public void run() {
            try {
                if (seekingForward) {
                    seekStep += 50;

                    Player.player.seekTo(Player.player.getCurrentPosition() + seekStep);
                    handler.postDelayed(new SeekRunnable(), 30);

                } else if (seekingBackward) {

                    seekStep += 50;

                    Player.player.seekTo(Player.player.getCurrentPosition() - seekStep);
                    handler.postDelayed(new SeekRunnable(), 30);
                }
            } catch (Exception ignored) {

            }
        }
    }
}
