/*
 * Checks the menu of a list row, always row 2 with Calm Piano.ogg, and its buttons that copy the
 * sound to external storage and set it as ringtone, notification or alarm sound, or share it. Each
 * test compares files and shared streams byte for byte with the bundled asset and reads the
 * settings, dialogs, toasts and intents that the app leaves. Storage permission and the
 * write-settings right are set per test, since a missing one sends the button to a request instead
 * of a copy.
 */
package com.weltemex.mp3.activities;

import static com.weltemex.mp3.activities.Screens.row;
import static com.weltemex.mp3.activities.Screens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Button;

import app.resources.IdResources;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class SoundFileTest extends OnMainScreen {


    private Dialog openMenu() {
        // Taps the menu icon of row 2 and returns the dialog that opened.
        tap(row(main.tracksList, 2), IdResources.ib_play_circle_menu);
        return ShadowDialog.getLatestDialog();
    }

    private void press(Dialog menu, int button) {
        menu.findViewById(button).performClick();
        // 10 ms of looper time lets work posted by the click run.
        Screens.idle(10);
    }

    private void grantStorage() {
        // Without this grant each button asks for storage before copying.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private byte[] asset() throws Exception {
        return main.getAssets().open("myfilesogg/Calm Piano.ogg").readAllBytes();
    }

    @Test
    public void theRowMenuOpensTheBottomDialogWithItsFiveButtonsAndCloseDismissesIt() {
        Dialog menu = openMenu();
        assertTrue(menu instanceof BottomDialog);
        assertTrue(menu.isShowing());
        for (int id : new int[]{IdResources.btn_set_call, IdResources.btn_set_notify, IdResources.btn_set_clock,
                IdResources.btn_share_file, IdResources.btn_set_all})
            assertFalse(((Button) menu.findViewById(id)).getText().toString().isEmpty());
        // The btn_set_all button closes the menu.
        press(menu, IdResources.btn_set_all);
        assertFalse(menu.isShowing());
    }

    @Test
    public void withoutStorageTheAppAsksAndItsOkRequestsThePermission() {
        press(openMenu(), IdResources.btn_set_call);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // OK on the explanation requests only WRITE_EXTERNAL_STORAGE.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(20);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void withoutTheRightToWriteSettingsTheSettingsScreenOpens() {
        grantStorage();
        // Storage is granted but the write-settings operation is denied for this app, so the
        // button sends the user to grant it instead of setting a sound.
        shadowOf((AppOpsManager) main.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ERRORED);
        press(openMenu(), IdResources.btn_set_call);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, opened.getAction());
        // The screen opens for this package, as a package: uri.
        assertEquals("package:" + main.getPackageName(), opened.getDataString());
    }

    @Test
    public void eachSetButtonCopiesTheSoundAndMakesItThatDefaultSound() throws Exception {
        grantStorage();
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        int[] buttons = {IdResources.btn_set_call, IdResources.btn_set_notify, IdResources.btn_set_clock};
        for (int i = 0; i < 3; i++) {
            press(openMenu(), buttons[i]);
            // All three buttons use the same copy path under myRingtonFolder/Audio.
            File copy = new File(Environment.getExternalStorageDirectory(), "myRingtonFolder/Audio/Calm Piano.ogg");
            assertArrayEquals(asset(), Files.readAllBytes(copy.toPath()));
            String uri = Settings.System.getString(main.getContentResolver(), settings[i]);
            // The setting holds a media store uri, which Host's MediaProvider hands out one insert
            // at a time.
            assertTrue(uri, uri.startsWith("content://media/"));
            // Each successful set ends with this toast.
            assertEquals("تم بنجاح", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aCopyThatFailsSetsNoSoundAndShowsNoSuccess() {
        grantStorage();
        // A directory in place of the copy makes the copy fail.
        new File(Environment.getExternalStorageDirectory(), "myRingtonFolder/Audio/Calm Piano.ogg").mkdirs();
        press(openMenu(), IdResources.btn_set_call);
        assertNull(Settings.System.getString(main.getContentResolver(), Settings.System.RINGTONE));
        // With the copy failed, no ringtone is set and no toast shows at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareCopiesTheSoundAndOpensTheChooserWithTheFileAndStoreLink() throws Exception {
        grantStorage();
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("audio/*"),
                AppListsTest.app("com.example.chat", "Share"));
        press(openMenu(), IdResources.btn_share_file);
        // Shared sounds are copied under the package's own media folder, not the ringtone folder.
        File copy = new File(Environment.getExternalStorageDirectory(), main.getPackageName() + "/media/myfilesogg/Calm Piano.ogg");
        assertArrayEquals(asset(), Files.readAllBytes(copy.toPath()));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The content uri is served by the FileProvider that Host registers and reads back as the
        // asset.
        try (InputStream shared = main.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(asset(), shared.readAllBytes());
        }
        // The text ends with the store link of the package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + main.getPackageName()));
    }

    @Test
    public void shareOfACopiedFileKeepsItAndWithNoAppToTakeItShowsSuccess() throws Exception {
        grantStorage();
        File copy = new File(Environment.getExternalStorageDirectory(), main.getPackageName() + "/media/myfilesogg/Calm Piano.ogg");
        copy.getParentFile().mkdirs();
        // A three-byte file already sits at the share path.
        Files.write(copy.toPath(), new byte[]{1, 2, 3});
        press(openMenu(), IdResources.btn_share_file);
        // The existing file is kept, not overwritten with the asset.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
        assertEquals(main.getString(app.resources.StringResources.success), ShadowToast.getTextOfLatestToast());
    }
}
