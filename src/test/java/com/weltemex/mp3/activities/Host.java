package com.weltemex.mp3.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The part of the phone that Robolectric does not play by itself: the bound service's binder, the
 * real length of each bundled sound for MediaMetadataRetriever and MediaPlayer, and a file
 * provider that serves each test's own external storage.
 */
final class Host {

    /** The bound service, as the app's activities reach it. */
    static myplay_service service;

    static void prepare() throws Exception {
        // Glide 3 leaves the descriptors of the icons that it tries open, as phones forgive; keep
        // their warnings out of the output.
        dalvik.system.CloseGuard.setReporter((message, allocationSite) -> { });
        // Frames come on the clock as on a phone, so the endless ripple does not push time ahead.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        final Map<Long, String> assetAtOffset = new HashMap<>();
        for (String name : app.getAssets().list("myfilesogg")) {
            AssetFileDescriptor afd = app.getAssets().openFd("myfilesogg/" + name);
            assetAtOffset.put(afd.getStartOffset(), name);
            afd.close();
            int length = oggLength(app.getAssets().open("myfilesogg/" + name));
            ShadowMediaMetadataRetriever.addMetadata(name, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(length));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(name), new ShadowMediaPlayer.MediaInfo(length, 0));
        }
        DataSource.setFileDescriptorTransform((fd, offset) -> assetAtOffset.get(offset));
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaProvider());
        // Each test has external storage of its own, while FileProvider keeps the roots that it read first.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        FileProvider files = new FileProvider();
        files.attachInfo(app, app.getPackageManager().resolveContentProvider(app.getPackageName() + ".files", 0));
        ShadowContentResolver.registerProviderInternal(app.getPackageName() + ".files", files);
        service = Robolectric.setupService(myplay_service.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, myplay_service.class), service.onBind(null));
    }

    /**
     * The phone's media store as an app that targets Android 9 meets it: an insert that names the
     * file's path is taken and gets its own uri. Robolectric's own store refuses the path.
     */
    static class MediaProvider extends ContentProvider {

        private int inserted;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, ++inserted);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Milliseconds of an Ogg Vorbis stream: the last page's sample position over the sample rate. */
    static int oggLength(InputStream in) throws IOException {
        byte[] data = in.readAllBytes();
        in.close();
        String text = new String(data, java.nio.charset.StandardCharsets.ISO_8859_1);
        long rate = little(data, text.indexOf("\u0001vorbis") + 12, 4);
        long samples = little(data, text.lastIndexOf("OggS") + 6, 8);
        return (int) (samples * 1000 / rate);
    }

    private static long little(byte[] data, int at, int size) {
        long value = 0;
        for (int i = size - 1; i >= 0; i--)
            value = (value << 8) | (data[at + i] & 0xff);
        return value;
    }
}
