/*
 * Base for the Robolectric tests. Before each test it gives every media source a playable duration
 * and clears the DatabaseAccess singleton. Its helpers drive the real screens: they follow each
 * started intent to build the next screen, and they read and confirm the newest dialog.
 */
package de.sydaria.quizela;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import de.sydaria.quizela.Database_Classes.DatabaseAccess;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the tests share: the host's part (media info, a fresh database singleton a test) and the
 * user's moves between the real screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void host() throws Exception {
        // Every data source reports a 200 ms duration with no preparation delay, so
        // MediaPlayer.create in the screens' onCreate yields a player under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Setting the static field to null makes the next getInstance build a new object, so no
        // open state passes from one test to the next.
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static LauncherActivity launcher() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    /** Builds the screen that the given one started last, with its intent. */
    static <T extends Activity> T folgen(Activity von, Class<T> ziel) {
        // Taking the next started intent removes it, so each call follows a new start of the given
        // screen.
        Intent intent = shadowOf(von).getNextStartedActivity();
        assertEquals(ziel.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ziel, intent).setup().get();
    }

    /** A finger's press and release, for the buttons that act on touch. */
    static void tippen(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static SweetAlertDialog dialog() {
        // Runs what is queued on the main looper, such as the dialog's show, before the newest
        // dialog is read.
        shadowMainLooper().idle();
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static void bestaetigen(SweetAlertDialog dialog) {
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowMainLooper().idle();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
