/*
 * Runs the launcher activity, waits, then builds the main activity from the exact intent the
 * launcher started, so any extras it set are passed on. Before each wait ends it captures the
 * screen, and it finally checks that the main list shows one row per file in the myfilesogg assets
 * folder.
 */
package com.weltemex.mp3.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.IdResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone does, in Robolectric: the launcher activity, its 3 s, then the screen
 * that it opens. Prints what the main screen lists and saves a screenshot of each screen under
 * target/screens/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.prepare();
        Activity splash = Robolectric.buildActivity(splasher.class).setup().get();
        Screens.idle(100);
        screenshot(splash, "1-splash");
        Screens.idle(2900);
        // If the launcher has started no activity, this is null and the next line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finished: " + splash.isFinishing() + ", opens " + next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(the_firest_activity.class, next).setup().get();
        Screens.idle(500);
        RecyclerView tracks = main.findViewById(IdResources.tracks);
        System.out.println("sounds listed: " + tracks.getChildCount());
        for (int i = 0; i < tracks.getChildCount(); i++) {
            View row = tracks.getChildAt(i);
            System.out.println("  " + OnMainScreen.text(row, IdResources.title) + " | " + OnMainScreen.text(row, IdResources.artist)
                    + " | " + OnMainScreen.text(row, IdResources.duration));
        }
        screenshot(main, "2-main");
        assertEquals(main.getAssets().list("myfilesogg").length, tracks.getChildCount());
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of zero makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first run, relative to the working directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
