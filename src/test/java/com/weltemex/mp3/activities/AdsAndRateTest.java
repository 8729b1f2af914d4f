/*
 * Checks the ads and the rating prompt, each test starting on the main screen that OnMainScreen
 * opens. An AdView's text reads "Ad: " plus its unit once loaded and stays empty otherwise, so the
 * tests read which unit each view got. The rate tests build the first activity again, move
 * SystemClock ahead and read the latest AlertDialog, the toast each button leaves and the intent
 * it starts.
 */
package com.weltemex.mp3.activities;

import static com.weltemex.mp3.activities.Screens.row;
import static com.weltemex.mp3.activities.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.IdResources;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Has Robolectric instrument the rating library's package, so its reads of the system clock follow
 * SystemClock.setCurrentTimeMillis in the tests below.
 */
@Config(instrumentedPackages = "com.kobakei.ratethisapp")
public class AdsAndRateTest extends OnMainScreen {


    private String ad(View view, int id) {
        return ((AdView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theBannerAndTheInlineAdOfTheFifthRowLoadTheirListedUnits() {
        assertEquals("Ad: ca-app-pub-3940256099942544/6300978111", ad(screen, IdResources.on_top_firest));
        // Row index 4, the fifth, carries the inline ad; index 3 keeps it GONE.
        View fifth = row(main.tracksList, 4);
        assertEquals(View.VISIBLE, fifth.findViewById(IdResources.ads_in_adapter).getVisibility());
        assertEquals("Ad: ca-app-pub-0000000000000000/0000000001", ad(fifth, IdResources.ads_in_adapter));
        assertEquals(View.GONE, row(main.tracksList, 3).findViewById(IdResources.ads_in_adapter).getVisibility());
    }

    @Test
    public void anAdViewWhoseUnitIsNotListedIsNeverLoaded() {
        // A unit id outside the app's list: loadAd must leave the view's text empty.
        AdView unlisted = new AdView(main, Robolectric.buildAttributeSet()
                .addAttribute(com.weltemex.mp3.R.attr.adUnitId, "ca-app-pub-1111111111111111/1").build());
        main.loadAd(unlisted);
        assertEquals("", unlisted.getText().toString());
    }

    @Test
    public void theInterstitialShowsAfterASoundStartsAndClosingItLoadsTheNext() throws Exception {
        assertTrue(main.interstitialAd.isLoaded());
        Screens.tap(row(main.tracksList, 1), IdResources.liner_mucis_view);
        // Showing the interstitial uses up the loaded ad; waitFor sleeps and idles the looper so
        // the app's own threads can get there.
        waitFor(() -> !main.interstitialAd.isLoaded());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // The interstitial's content reads "Ad: " followed by the ful_music string.
        assertEquals("Ad: " + main.getString(app.resources.StringResources.ful_music),
                ((TextView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        shown.dismiss();
        // Dismissing starts the next load; 20 ms of looper time lets it finish.
        Screens.idle(20);
        assertTrue(main.interstitialAd.isLoaded());
    }

    /**
     * Activity from the latest relaunch, whose started intents the store test reads.
     */
    private the_firest_activity launched;

    private AlertDialog relaunch() {
        // Cleared first so a null result means this launch showed no prompt.
        ShadowAlertDialog.reset();
        launched = Robolectric.buildActivity(the_firest_activity.class).setup().get();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void afterTwoLaunchesAndTwoDaysTheRatePromptAsksAndCancelAndNoReachTheApp() {
        // Second launch on the same day: no prompt yet.
        assertNull(relaunch());
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 2 * DateUtils.DAY_IN_MILLIS);
        // Third launch two days on: the prompt shows.
        AlertDialog prompt = relaunch();
        prompt.cancel();
        Screens.idle(20);
        assertEquals("Cancel event", ShadowToast.getTextOfLatestToast());
        // Fourth launch prompts again after Cancel; its negative button answers No.
        relaunch().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle(20);
        assertEquals("No event", ShadowToast.getTextOfLatestToast());
        // After No, a fifth launch shows no prompt.
        assertNull(relaunch());
    }

    @Test
    public void yesOnTheRatePromptOpensTheStorePage() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 2 * DateUtils.DAY_IN_MILLIS);
        AlertDialog prompt = relaunch();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(20);
        assertEquals("Yes event", ShadowToast.getTextOfLatestToast());
        // Yes starts a view of the app's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.weltemex.mp3",
                shadowOf(launched).getNextStartedActivity().getDataString());
    }
}
