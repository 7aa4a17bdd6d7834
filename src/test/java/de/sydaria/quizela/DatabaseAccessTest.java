/*
 * Checks the DatabaseAccess selections against the bundled questions. Each filter returns only
 * matching subjects or years, and a casual batch spans every subject. Recently asked questions are
 * skipped while others are left, and a choice with no match leaves the no-questions text on the
 * learn screen.
 */
package de.sydaria.quizela;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import de.sydaria.quizela.Database_Classes.DatabaseAccess;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DatabaseAccessTest extends AppTest {

    DatabaseAccess db;

    @Before
    public void open() {
        // The host setup of AppTest cleared the singleton, so this opens a fresh instance for each
        // test.
        db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.open();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void selectionsMatchTheirFilters() {
        // Picks are random, so each filter is tried ten times.
        for (int i = 0; i < 10; i++) {
            assertEquals(DatabaseAccess.MUSIK, db.FragenachFach(DatabaseAccess.MUSIK).getFach());
            assertEquals("12", db.FragenachJahr(12).getJahrgang());
            // the arrays as the choice screens send them, with null and 0 for what is not chosen
            Frage frage = db.frageNachBeidem(new String[]{null, DatabaseAccess.CHEMIE, null, DatabaseAccess.PHYSIK},
                    new int[]{0, 0, 0, 8, 9, 10, 0, 0});
            assertTrue(Arrays.asList("Chemie", "Physik").contains(frage.getFach()));
            assertTrue(Arrays.asList("8", "9", "10").contains(frage.getJahrgang()));
        }
        Set<String> faecher = new HashSet<>();
        for (Frage frage : db.casualMitFachwechsel(12))
            faecher.add(frage.getFach());
        // Twelve casual questions in a row cover all of db.faecher.
        assertEquals(new HashSet<>(Arrays.asList(db.faecher)), faecher);
    }

    @Test
    public void recentlyAskedAreAvoidedWhileOthersRemain() {
        // Chemie has four questions: four picks give four different ones, a fifth still gives one
        Set<Integer> ids = new HashSet<>();
        for (Frage frage : db.mehrereFragennachFach(DatabaseAccess.CHEMIE, 4))
            ids.add(frage.getId());
        assertEquals(4, ids.size());
        // With all four already asked, a fifth pick still returns a Chemie question.
        assertEquals(DatabaseAccess.CHEMIE, db.FragenachFach(DatabaseAccess.CHEMIE).getFach());

        int erste = db.einzelFrage().getId();
        assertNotEquals(erste, db.einzelFrage().getId());
        // After two picks, the first one's id sits at index 1 of the asked list.
        assertEquals(erste, db.getGestellt()[1]);
    }

    @Test
    public void noMatchShowsTheNoQuestionsText() {
        // The test expects no question to match Mathe with year 12 only.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearnActivity.class)
                .putExtra("faecherArray", new String[]{DatabaseAccess.MATHE, null})
                .putExtra("stufenArray", new int[]{0, 12});
        LearnActivity learn = Robolectric.buildActivity(LearnActivity.class, intent).setup().get();
        assertEquals("Leider gibt es keine Fragen die deiner Auswahl entsprechen...", learn.text_question.getText().toString());
    }
}
