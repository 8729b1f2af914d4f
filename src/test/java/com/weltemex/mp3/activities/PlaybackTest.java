/*
 * Drives playback on the main screen by taps, raw touch events and main-looper time, reading
 * Player's static state, the service's position and the views of rows, pager and time pane. The
 * bundled sounds keep their real lengths through Host, so waits in milliseconds map to positions
 * and to the shown mm:ss times. Rows hold, at indices 0 to 4, 1 Morning, Birds2, Calm Piano,
 * Desert 33 Wind and Evening.
 */
package com.weltemex.mp3.activities;

import static com.weltemex.mp3.activities.Screens.idle;
import static com.weltemex.mp3.activities.Screens.row;
import static com.weltemex.mp3.activities.Screens.tap;
import static com.weltemex.mp3.activities.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableResources;
import app.resources.IdResources;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PlaybackTest extends OnMainScreen {

    /**
     * The pane with the running time and the length of the current sound.
     */
    View pane;

    @Before
    public void findPane() {
        pane = main.findViewById(IdResources.linerprogresstimemain);
    }

    private int image(View view, int id) {
        // Resource id that the ImageView's current drawable was created from.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String playing() {
        // The file name of the current song, extension included, while it plays; null with no
        // player or when paused.
        return Player.player != null && Player.player.isPlaying() ? Player.currentSong.getTitle() : null;
    }

    private void playRow(int position) {
        tap(row(main.tracksList, position), IdResources.liner_mucis_view);
    }

    private void hold(int steps) {
        // Each step is 30 ms of looper time, so hold(10) holds for 300 ms.
        for (int i = 0; i < steps; i++)
            idle(30);
    }

    private void touch(int id, int action) {
        // One pointer at (1, 1), stamped with the current uptime.
        main.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void theSplashOpensTheMainScreenAfterThreeSeconds() {
        splasher splash = Robolectric.buildActivity(splasher.class).setup().get();
        // At 2.9 s the splash has started nothing; 100 ms later, at 3 s, it finishes and starts
        // the main screen.
        idle(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertTrue(splash.isFinishing());
        assertEquals(the_firest_activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsEachSoundInBothListsAndThePagerWithCleanTitleArtistAndLength() {
        RecyclerView strip = main.findViewById(IdResources.recycl_horizontal);
        assertEquals(5, main.tracksList.getChildCount());
        assertEquals(5, strip.getChildCount());
        assertEquals(5, main.cyclePager.getAdapter().getCount());
        View row = row(main.tracksList, 3);
        // Desert 33 Wind.ogg shows as "Desert  Wind": the digits and the extension go, the spaces
        // around them stay.
        assertEquals("Desert  Wind", text(row, IdResources.title));
        assertEquals("Weltemex Sounds", text(row, IdResources.artist));
        assertEquals("00:05", text(row, IdResources.duration));
        // The strip's first title, from 1 Morning.ogg, keeps its leading space.
        assertEquals(" Morning", text(row(strip, 0), IdResources.title));
    }

    @Test
    public void rowTapPlaysTheSoundAndShowsItAndASecondTapStopsIt() throws Exception {
        playRow(2);
        assertEquals("Calm Piano.ogg", playing());
        View row = row(main.tracksList, 2);
        assertEquals(DrawableResources.pausee, image(row, IdResources.ib_play_circle));
        assertEquals(View.VISIBLE, row.findViewById(IdResources.vumeter).getVisibility());
        // The name in the top bar changes later than the row, so the test waits for it.
        waitFor(() -> text(screen, IdResources.txt_track_name).equals("Calm Piano"));
        assertEquals("00:04", text(pane, IdResources.duration));

        playRow(2);
        assertNull(playing());
        // A second tap on the playing row stops it and the row shows the play icon again.
        assertEquals(DrawableResources.music_icons, image(row(main.tracksList, 2), IdResources.ib_play_circle));
    }

    @Test
    public void pagerTapPlaysThatPagesSoundMarksOnlyItsPageAndASecondTapStopsIt() throws Exception {
        tap(Screens.page(main.cyclePager, "Birds"), IdResources.liner_mucis_view);
        // Birds2.ogg shows as Birds in the pager; only its page turns black and shows the meter,
        // the others keep it INVISIBLE.
        assertEquals("Birds2.ogg", playing());
        View birds = Screens.page(main.cyclePager, "Birds");
        assertEquals(Color.BLACK, ((TextView) birds.findViewById(IdResources.title)).getCurrentTextColor());
        assertEquals(View.VISIBLE, birds.findViewById(IdResources.vumeter).getVisibility());
        assertEquals(View.INVISIBLE, Screens.page(main.cyclePager, " Morning").findViewById(IdResources.vumeter).getVisibility());
        tap(Screens.page(main.cyclePager, "Birds"), IdResources.liner_mucis_view);
        assertNull(playing());
    }

    @Test
    public void stopPausesAndPlaysAgain() {
        playRow(1);
        tap(screen, IdResources.stop_all);
        assertFalse(Player.player.isPlaying());
        // While paused the button shows pig_play and the player is kept.
        assertEquals(DrawableResources.pig_play, image(screen, IdResources.stop_all));
        tap(screen, IdResources.stop_all);
        assertTrue(Player.player.isPlaying());
    }

    @Test
    public void nextAndPreviousWrapAroundTheList() {
        playRow(4);
        tap(screen, IdResources.next_main);
        // Next from the last row, index 4, wraps to index 0.
        assertEquals(0, Player.currentIndex);
        assertEquals("1 Morning.ogg", playing());
        tap(screen, IdResources.previous_main);
        // Previous from 0 wraps to 4; once more goes to 3.
        assertEquals(4, Player.currentIndex);
        assertEquals("Evening.ogg", playing());
        tap(screen, IdResources.previous_main);
        assertEquals("Desert 33 Wind.ogg", playing());
    }

    @Test
    public void holdingForwardSeeksAheadHoldingRewindSeeksBackAndReleaseStops() {
        playRow(4);
        idle(1000);
        touch(IdResources.forward_main, MotionEvent.ACTION_DOWN);
        hold(10);
        touch(IdResources.forward_main, MotionEvent.ACTION_UP);
        int ahead = Player.player.getCurrentPosition();
        // After 1 s of play and a 300 ms hold, the sound is more than 1 s beyond where plain
        // playback would be.
        assertTrue(ahead > 1000 + 300 + 1000);
        hold(10);
        // Once released, 300 ms more moves it at most by playback time plus 50 ms slack.
        assertTrue(Player.player.getCurrentPosition() <= ahead + 300 + 50);

        touch(IdResources.rewind_main, MotionEvent.ACTION_DOWN);
        hold(4);
        touch(IdResources.rewind_main, MotionEvent.ACTION_UP);
        // A 120 ms rewind hold moves it back.
        assertTrue(Player.player.getCurrentPosition() < ahead);
        // A new hold starts again from the first small step.
        assertTrue(Player.player.getCurrentPosition() > ahead - 1000);
    }

    @Test
    public void draggingTheSeekBarSeeks() {
        playRow(4);
        SeekBar progress = main.findViewById(IdResources.progress);
        // Progress counts seconds: 3 from the user seeks to at least 3000 ms.
        shadowOf(progress).getOnSeekBarChangeListener().onProgressChanged(progress, 3, true);
        idle(50);
        assertTrue(Player.player.getCurrentPosition() >= 3000);
    }

    @Test
    public void theEndOfASoundPlaysTheNextOne() {
        playRow(0);
        // Row 0's sound ends within 2.1 s and playback moves on to index 1.
        idle(2100);
        assertEquals(1, Player.currentIndex);
        assertEquals("Birds2.ogg", playing());
    }

    @Test
    public void timeAndProgressFollowThePlayerAndDurationShowsTheRealLength() {
        playRow(3);
        idle(2500);
        // After 2.5 s the position reads 2, whole seconds rounded down, as do the time text and
        // the seek bar.
        assertEquals(2, Host.service.getPosition());
        assertEquals("00:02", text(pane, IdResources.time));
        assertEquals(2, ((SeekBar) main.findViewById(IdResources.progress)).getProgress());
        // The bar's maximum is the sound's 5 s length.
        assertEquals(5, ((SeekBar) main.findViewById(IdResources.progress)).getMax());
        assertEquals("00:05", text(pane, IdResources.duration));
    }

    @Test
    public void aCallStopsTheSoundAndItsEndPlaysItAgain() {
        playRow(1);
        TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // Ringing stops the sound; going back to idle starts the same row again.
        assertNull(playing());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals("Birds2.ogg", playing());
    }

    @Test
    public void backReleasesThePlayerAndClosesTheApp() {
        playRow(1);
        main.onBackPressed();
        // Back sets Player.player to null and finishes the activity.
        assertNull(Player.player);
        assertTrue(main.isFinishing());
    }
}
