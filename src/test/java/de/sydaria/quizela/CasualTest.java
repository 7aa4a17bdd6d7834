/*
 * Plays casual rounds through the menu and checks the hearts, the change of subject, and what the
 * third wrong answer stores in highscoreData.
 */
package de.sydaria.quizela;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import org.junit.Test;

public class CasualTest extends AppTest {

    static CasualActivity casual() {
        MenuActivity menu = MenuTest.menu();
        tippen(menu.but_casual);
        return folgen(menu, CasualActivity.class);
    }

    /** Answers the question on screen, then taps on past the explanation. */
    static void antworten(CasualActivity casual, boolean richtig) {
        int position = casual.fragen[casual.aktuelleFrage].getCorrectAnswer(casual.antworten);
        FontFixButton[] buttons = {casual.but_ans1, casual.but_ans2, casual.but_ans3, casual.but_ans4};
        // A wrong pick uses position % 4, the button after the right one: position 4 gives index
        // 0, position 2 gives index 2.
        buttons[richtig ? position - 1 : position % 4].performClick();
        // After the third wrong answer no lives are left and the score dialog is up, so there is
        // no explanation to tap past.
        if (casual.leben > 0)
            casual.layout.performClick();
    }

    @Test
    public void thirdWrongAnswerEndsTheRoundAndStoresTheScore() {
        prefs("highscoreData").edit().putString("scores", "1,2,3,4,5").commit();
        CasualActivity casual = casual();
        assertEquals(View.VISIBLE, casual.findViewById(R.id.heart3).getVisibility());
        String erstesFach = casual.fragen[0].getFach();
        antworten(casual, true);
        assertNotEquals(erstesFach, casual.fragen[1].getFach());
        antworten(casual, false);
        assertEquals(View.INVISIBLE, casual.findViewById(R.id.heart3).getVisibility());
        antworten(casual, false);
        antworten(casual, false);

        // One right answer: the oldest score, 1, drops out and 1 is appended.
        assertEquals("2,3,4,5,1", prefs("highscoreData").getString("scores", ""));
        assertEquals(1, prefs("highscoreData").getInt("highscoreCasual", 0));
        bestaetigen(dialog());
        // Confirming the score dialog leads back to the menu.
        folgen(casual, MenuActivity.class);
    }

    @Test
    public void highscoreNotBeatenStaysAsItWas() {
        prefs("highscoreData").edit().putInt("highscoreCasual", 5).commit();
        CasualActivity casual = casual();
        antworten(casual, true);
        antworten(casual, false);
        antworten(casual, false);
        antworten(casual, false);

        // With no stored scores, the default of five zeros is shifted, leaving four zeros and the
        // new 1.
        assertEquals("0,0,0,0,1", prefs("highscoreData").getString("scores", ""));
        assertEquals(5, prefs("highscoreData").getInt("highscoreCasual", 0));
    }
}
