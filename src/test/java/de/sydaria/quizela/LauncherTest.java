/*
 * Checks that each launcher button starts its screen, and that back from the menu returns to the
 * launcher, whose back finishes all registered screens.
 */
package de.sydaria.quizela;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LauncherTest extends AppTest {

    @Test
    public void buttonsOpenTheirScreens() {
        LauncherActivity launcher = launcher();
        launcher.findViewById(R.id.but_einzelspieler).performClick();
        folgen(launcher, MenuActivity.class);
        launcher.findViewById(R.id.but_mehrspieler).performClick();
        folgen(launcher, Multiplayer_Spielerauswahl_Activity.class);
        launcher.findViewById(R.id.but_statistik).performClick();
        folgen(launcher, StatisticsActivity.class);
    }

    @Test
    public void backFromMenuComesBackAndLauncherBackClosesAllScreens() {
        LauncherActivity launcher = launcher();
        launcher.findViewById(R.id.but_einzelspieler).performClick();
        MenuActivity menu = folgen(launcher, MenuActivity.class);
        menu.onBackPressed();
        LauncherActivity zurueck = folgen(menu, LauncherActivity.class);
        // The menu's back starts a new launcher with the extra STATE set to 1.
        assertEquals(1, zurueck.getIntent().getIntExtra("STATE", 0));

        zurueck.onBackPressed();
        // All three screens registered themselves, so one back finishes each of them.
        assertTrue(launcher.isFinishing());
        assertTrue(menu.isFinishing());
        assertTrue(zurueck.isFinishing());
    }
}
