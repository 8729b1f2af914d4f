/*
 * Checks the share button, the policy links, the horizontal strip of other apps and the More apps
 * screen with its search. Each test starts on the main screen; openMoreApps reaches the second
 * screen through the intent that main really starts. Where a tap must fall back, the tests
 * register only chosen handlers and turn on Robolectric's activity check, so an intent that no
 * activity can take fails as on a phone.
 */
package com.weltemex.mp3.activities;

import static com.weltemex.mp3.activities.Screens.idle;
import static com.weltemex.mp3.activities.Screens.row;
import static com.weltemex.mp3.activities.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableResources;
import app.resources.IdResources;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppListsTest extends OnMainScreen {


    /**
     * Builds more_centers from main's started intent, so the tap, not the test, decides what
     * opens.
     */
    private more_centers openMoreApps() {
        main.findViewById(IdResources.txtMore_centers).performClick();
        return Robolectric.buildActivity(more_centers.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void shareOpensAChooserWithTheAppNameAndStoreLink() {
        main.findViewById(IdResources.fab_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Ringtones MP3", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the app name, two spaces, then the store link for the package.
        assertEquals("Ringtones MP3  https://play.google.com/store/apps/details?id=com.weltemex.mp3",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void policyLinksOnBothScreensOpenThePolicyUrlAndWithNoBrowserTheChooser() {
        String policy = main.getString(app.resources.StringResources.policy_url);
        main.findViewById(IdResources.text_police).performClick();
        // With the activity check still off, the view intent itself starts.
        assertEquals(Uri.parse(policy), shadowOf(main).getNextStartedActivity().getData());
        more_centers more = openMoreApps();
        more.findViewById(IdResources.text2).performClick();
        Intent opened = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(policy), opened.getData());

        // No browser: the system's chooser, which is always there, says that no app can open it.
        shadowOf(more.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), app("android", "Chooser"));
        // From here startActivity throws ActivityNotFoundException for any intent that no
        // registered activity takes, so the plain view of the policy url fails.
        shadowOf(more.getApplication()).checkActivities(true);
        for (android.app.Activity screen : new android.app.Activity[]{main, more}) {
            // Each screen has its own policy link id; both must fall back to a chooser wrapping
            // the same url.
            screen.findViewById(screen == main ? IdResources.text_police : IdResources.text2).performClick();
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(Uri.parse(policy), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        }
    }

    /**
     * A ResolveInfo naming one activity, enough for the shadow package manager to count an intent
     * as handled; SoundFileTest uses it too.
     */
    static ResolveInfo app(String packageName, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = name;
        return info;
    }

    @Test
    public void theStripShowsEachAppWithItsIconAndTitleAndATapOpensTheMarket() throws Exception {
        RecyclerView strip = main.findViewById(IdResources.recycl_ceatgoriz);
        // Every app is laid out, one child per entry of AppListProvider.
        assertEquals(AppListProvider.getApps().size(), strip.getChildCount());
        View first = row(strip, 0);
        assertEquals(AppListProvider.getApps().get(0).getTitle(), text(first, IdResources.txt_coment_categories));
        ImageView icon = first.findViewById(IdResources.imageButton_section);
        // The icon checked is the one created from the mylogo drawable.
        assertEquals(DrawableResources.mylogo, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertEquals("market://details?id=com.song.best.", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void theMoreAppsScreenListsEachAppAndATapFallsBackToTheStoreLink() {
        more_centers more = openMoreApps();
        assertEquals("More apps", more.getActionBar().getTitle());
        RecyclerView rows = more.findViewById(IdResources.recycle_more_sections);
        // Three rows; the title is compared exactly, its two trailing spaces included.
        assertEquals(3, rows.getChildCount());
        assertEquals("\u0632\u0648\u0627\u0645\u0644  ", text(row(rows, 2), IdResources.title_ads_in_row));

        String web = "https://play.google.com/store/apps/details?id=com.com.com";
        // Only the https store link has a handler, so the market link fails under the activity
        // check and the tap opens the web link instead.
        shadowOf(more.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), app("com.example.browser", "Browser"));
        shadowOf(more.getApplication()).checkActivities(true);
        tap(row(rows, 2), IdResources.title_ads_in_row);
        assertEquals(web, shadowOf(more).getNextStartedActivity().getDataString());
    }

    @Test
    public void searchFiltersByCaseSensitiveNameShowsNoRowOnNoMatchWidensAgainAndAnEmptyQueryOrCloseRestores() {
        more_centers more = openMoreApps();
        RecyclerView rows = more.findViewById(IdResources.recycle_more_sections);
        idle(20);
        SearchView search = (SearchView) ((Toolbar) more.findViewById(IdResources.toolbar_mor_center)).getMenu()
                .findItem(IdResources.action_search_in_centers).getActionView();
        search.setQuery("xyz", false);
        // Each query filters the full list again: NEW2019 leaves 1 row, then the shorter 2019
        // widens back to 2.
        assertEquals(0, rows.getChildCount());
        search.setQuery("NEW2019", false);
        assertEquals(1, rows.getChildCount());
        search.setQuery("2019", false);
        assertEquals(2, rows.getChildCount());
        tap(row(rows, 1), IdResources.title_ads_in_row);
        // Row 1 of the filtered list opens its own app's market link, so taps follow the filtered
        // positions.
        assertEquals("market://details?id=com..best.", shadowOf(more).getNextStartedActivity().getDataString());
        search.setQuery("", false);
        // An empty query shows all three again.
        assertEquals(3, rows.getChildCount());

        search.setQuery("2019", false);
        search.setQuery("new", false);
        // new matches nothing although NEW2019 exists, as the match is case-sensitive.
        assertEquals(0, rows.getChildCount());
        search.setIconified(true);
        // Closing the search view restores all three rows.
        assertEquals(3, rows.getChildCount());
    }
}
