/*
 * Checks Frage without Android. The shuffled answers keep all four, getCorrectAnswer finds the
 * right one by a 1-based position, and kontrolle gives each of its three results.
 */
package de.sydaria.quizela;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class FrageTest {

    @Test
    public void shuffledAnswersStillFindTheRightOne() {
        Frage frage = new Frage(1, "Frage", "Weil.", "Mathe", "5", "richtig", "a", "b", "c");
        Set<Integer> positionen = new HashSet<>();
        // 200 shuffles are expected to put the right answer at each of the four positions at least
        // once.
        for (int i = 0; i < 200; i++) {
            String[] gemischt = frage.zufallAntworten();
            assertEquals(new HashSet<>(Arrays.asList("richtig", "a", "b", "c")), new HashSet<>(Arrays.asList(gemischt)));
            int position = frage.getCorrectAnswer(gemischt);
            assertEquals("richtig", gemischt[position - 1]);
            assertEquals("Richtig!", frage.kontrolle(gemischt[position - 1]));
            positionen.add(position);
        }
        assertEquals(4, positionen.size());
    }

    @Test
    public void kontrolleGivesRightExplanationOrLeiderFalsch() {
        assertEquals("Richtig!", new Frage(1, "Frage", "Weil.", "", "5", "r", "a", "b", "c").kontrolle("r"));
        // A wrong answer gives the explanation, or Leider falsch! when the explanation is empty; a
        // null answer counts as wrong.
        assertEquals("Weil.", new Frage(1, "Frage", "Weil.", "", "5", "r", "a", "b", "c").kontrolle("a"));
        assertEquals("Leider falsch!", new Frage(1, "Frage", "", "", "5", "r", "a", "b", "c").kontrolle("a"));
        assertTrue(new Frage(1, "Frage", "", "", "5", "r", "a", "b", "c").kontrolle(null).equals("Leider falsch!"));
    }
}
