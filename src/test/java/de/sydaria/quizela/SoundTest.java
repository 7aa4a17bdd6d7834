/*
 * Checks that the mute toggle is stored in the muteSettings preferences, that the next screen's
 * toggle starts checked from that stored flag, and that the flag decides whether a subject
 * button's click sound plays.
 */
package de.sydaria.quizela;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundTest extends AppTest {

    @Test
    public void muteSetOnOneScreenHoldsOnTheNextAndSilencesClicks() {
        MenuActivity menu = MenuTest.menu();
        menu.but_mute.performClick();
        assertTrue(prefs("muteSettings").getBoolean("muted", false));

        tippen(menu.but_learn);
        FaecherwahlActivity faecher = folgen(menu, FaecherwahlActivity.class);
        assertTrue(faecher.but_mute.isChecked());
        faecher.findViewById(R.id.but_mathe).performClick();
        assertFalse(faecher.mp_1.isPlaying());

        // Unmuting writes the flag back as false, and the default of true in the read makes the
        // check fail if the key were missing.
        faecher.but_mute.performClick();
        assertFalse(prefs("muteSettings").getBoolean("muted", true));
        faecher.findViewById(R.id.but_physik).performClick();
        assertTrue(faecher.mp_1.isPlaying());
    }
}
