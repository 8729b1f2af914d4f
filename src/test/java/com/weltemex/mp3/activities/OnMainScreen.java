package com.weltemex.mp3.activities;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test starts on the main screen, opened from the splash, and ends with the player released. */
@RunWith(RobolectricTestRunner.class)
abstract class OnMainScreen {

    the_firest_activity main;
    View screen;

    @Before
    public void openMainScreen() throws Exception {
        main = Screens.main();
        screen = main.getWindow().getDecorView();
    }

    @After
    public void release() {
        Player.releasePlayer();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
