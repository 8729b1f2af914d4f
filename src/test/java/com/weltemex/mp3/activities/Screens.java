package com.weltemex.mp3.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.IdResources;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Opens the app's screens as the phone does, and waits on the main looper as a user waits. */
final class Screens {

    /** The main screen, opened by the splash after its 3 s. */
    static the_firest_activity main() throws Exception {
        Host.prepare();
        Player.player = null;
        Player.currentIndex = 0;
        splasher splash = Robolectric.buildActivity(splasher.class).setup().get();
        idle(3000);
        the_firest_activity main = (the_firest_activity) Robolectric.buildActivity(the_firest_activity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        idle(100);
        return main;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the app's own threads post to the main looper until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static View row(RecyclerView list, int position) {
        return list.getChildAt(position);
    }

    static void tap(View view, int id) {
        view.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The cover pager's page that shows a title. */
    static View page(ViewGroup pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (OnMainScreen.text(page, IdResources.title).equals(title))
                return page;
        }
        throw new AssertionError("no page " + title);
    }
}
