/*
 * Walks the learn path from the menu through subject and year choice, each of which refuses too
 * small a choice. It then answers twelve questions wrongly and checks the filters, the marks, the
 * stored asked list and the growing play time.
 */
package de.sydaria.quizela;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LearnTest extends AppTest {

    @Test
    public void learnAsksOnlyTheChosenSubjectsAndYears() {
        // A known starting play time, so the later check can see it grow.
        prefs("spielzeit").edit().putLong("zeit", 60000).commit();
        MenuActivity menu = MenuTest.menu();
        tippen(menu.but_learn);
        FaecherwahlActivity faecherwahl = folgen(menu, FaecherwahlActivity.class);
        faecherwahl.findViewById(R.id.but_mathe).performClick();
        faecherwahl.weiter.performClick();
        assertEquals("Bitte mindestens zwei Fächer auswählen", dialog().getContentText());
        // One subject alone is refused with a dialog and starts nothing.
        assertNull(shadowOf(faecherwahl).getNextStartedActivity());
        faecherwahl.findViewById(R.id.but_physik).performClick();
        faecherwahl.weiter.performClick();

        JahrgangswahlActivity jahrgangswahl = folgen(faecherwahl, JahrgangswahlActivity.class);
        jahrgangswahl.weiter.performClick();
        assertEquals("Bitte mindestens eine Jahrgangsstufe auswählen", dialog().getContentText());
        assertNull(shadowOf(jahrgangswahl).getNextStartedActivity());
        // The middle years are 8, 9 and 10, as the checks below expect.
        jahrgangswahl.findViewById(R.id.but_mittelstufe).performClick();
        jahrgangswahl.weiter.performClick();

        LearnActivity learn = folgen(jahrgangswahl, LearnActivity.class);
        // more than one batch of ten
        for (int i = 0; i < 12; i++) {
            Frage frage = learn.fragen[learn.aktuelleFrage];
            assertTrue(Arrays.asList("Mathe", "Physik").contains(frage.getFach()));
            assertTrue(Arrays.asList("8", "9", "10").contains(frage.getJahrgang()));
            int richtig = frage.getCorrectAnswer(learn.antworten);
            FontFixButton[] buttons = {learn.but_ans1, learn.but_ans2, learn.but_ans3, learn.but_ans4};
            // richtig is 1-based, so richtig % 4 is the 0-based index of the button after the
            // right one, and always a wrong answer.
            FontFixButton falsch = buttons[richtig % 4];
            falsch.performClick();
            // The explanation for the wrong pick replaces the question text.
            assertEquals(frage.kontrolle(falsch.getText().toString()), learn.text_question.getText().toString());
            assertEquals(R.drawable.antwortrichtig, shadowOf(buttons[richtig - 1].getBackground()).getCreatedFromResId());
            assertEquals(R.drawable.antwortfalsch, shadowOf(falsch.getBackground()).getCreatedFromResId());
            // A tap on the layout goes on to the next question.
            learn.layout.performClick();
        }

        learn.onBackPressed();
        folgen(learn, MenuActivity.class);
        List<String> gestellt = Arrays.asList(prefs("gestellteFragen").getString("array", "").split(","));
        // The asked questions are stored as 60 comma-separated entries, and the last one shown is
        // among them.
        assertEquals(60, gestellt.size());
        assertTrue(gestellt.contains(String.valueOf(learn.fragen[learn.aktuelleFrage].getId())));
        // Pausing adds the elapsed time to the stored play time.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(learn);
        assertTrue(prefs("spielzeit").getLong("zeit", 0) > 60000);
    }
}
