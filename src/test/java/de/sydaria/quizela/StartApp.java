package de.sydaria.quizela;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's start with Robolectric as its host (mvn -q test -Dtest=StartApp): tells the host what
 * the media is, since Robolectric decodes none, starts the launcher activity of the manifest and
 * prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Robolectric decodes no media, so every data source reports a 200 ms duration and no
        // preparation delay; without this, players created by the app fail.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Context context = RuntimeEnvironment.getApplication();
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launcher intent; asSubclass throws if it is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the lifecycle through resume, so the views are built before they are
        // printed.
        Activity activity = Robolectric.buildActivity(launcher, start).setup().get();
        System.out.println("Quizela: " + activity.getClass().getSimpleName());
        zeigen(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first in child order; Buttons are TextViews, so their labels print too, but only while
     * shown.
     */
    private static void zeigen(View view) {
        if (view instanceof TextView && view.isShown())
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                zeigen(((ViewGroup) view).getChildAt(i));
    }
}
