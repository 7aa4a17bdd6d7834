/*
 * Plays multiplayer rounds through the player choice and checks the rules. These cover the timed
 * points when both are right, a sole right answer, an ignored second tap and the 10 s limit. They
 * also cover the winner dialog and the return to the player choice.
 */
package de.sydaria.quizela;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.time.Duration;

import org.junit.Test;

public class MultiplayerTest extends AppTest {

    static Multiplayer_Spielerauswahl_Activity setup(String name1, String name2) {
        LauncherActivity launcher = launcher();
        launcher.findViewById(R.id.but_mehrspieler).performClick();
        Multiplayer_Spielerauswahl_Activity setup = folgen(launcher, Multiplayer_Spielerauswahl_Activity.class);
        setup.player1.setText(name1);
        setup.player2.setText(name2);
        // The number picker sets the round to two questions.
        setup.np.setValue(2);
        setup.weiter.performClick();
        return setup;
    }

    static int richtig(MultiplayerActivity runde) {
        // 0-based index of the right button, the same for both players.
        return runde.fragen[runde.aktuelleFrage].getCorrectAnswer(runde.antworten) - 1;
    }

    @Test
    public void emptyNameShowsErrorAndStartsNothing() {
        Multiplayer_Spielerauswahl_Activity setup = setup("Anna", "");
        // An empty name brings an error dialog instead of a round.
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog().getAlerType());
        assertNull(shadowOf(setup).getNextStartedActivity());
    }

    @Test
    public void roundIsScoredAsTheRulesSay() {
        Multiplayer_Spielerauswahl_Activity setup = setup("Anna", "Ben");
        MultiplayerActivity runde = folgen(setup, MultiplayerActivity.class);
        assertEquals(2, runde.fragen.length);

        // both right, Ben 3 s after Anna: 12 and 10 - 3
        int richtig = richtig(runde);
        runde.buttons[0][richtig].performClick();
        // Moves the main looper clock by 3 s, so Ben's answer lands 3000 ms after Anna's: 3000 /
        // 1000 = 3 and 10 - 3 = 7.
        shadowMainLooper().idleFor(Duration.ofSeconds(3));
        runde.buttons[1][richtig].performClick();
        assertArrayEquals(new int[]{12, 7}, runde.punkte);
        assertEquals(R.drawable.antwortrichtig, shadowOf(runde.buttons[1][richtig].getBackground()).getCreatedFromResId());
        runde.findViewById(R.id.layout_multiplayer).performClick();

        // Anna wrong first, then Ben right as the only one: 0 and 10; a second tap of Anna's counts not
        richtig = richtig(runde);
        runde.buttons[0][(richtig + 1) % 4].performClick();
        // Anna has already answered, so this tap is ignored.
        runde.buttons[0][richtig].performClick();
        runde.buttons[1][richtig].performClick();
        // Ben gets 10 as the only right one: 7 + 10 = 17.
        assertArrayEquals(new int[]{12, 17}, runde.punkte);
        assertEquals(R.drawable.antwortfalsch, shadowOf(runde.buttons[0][(richtig + 1) % 4].getBackground()).getCreatedFromResId());

        // A tap after the last question shows the result instead of a third question.
        runde.findViewById(R.id.layout_multiplayer).performClick();
        SweetAlertDialog ergebnis = dialog();
        assertEquals("Ben gewinnt!", ergebnis.getTitleText());
        assertTrue(ergebnis.getContentText().contains("Anna: 12 Punkte"));
        bestaetigen(ergebnis);
        folgen(runde, Multiplayer_Spielerauswahl_Activity.class);
    }

    @Test
    public void secondPlayerHasTenSeconds() {
        MultiplayerActivity runde = folgen(setup("Anna", "Ben"), MultiplayerActivity.class);
        // Ben answers first this time and so gets 12 for a right answer.
        runde.buttons[1][richtig(runde)].performClick();
        shadowMainLooper().idleFor(Duration.ofSeconds(9));
        assertFalse(runde.aufgeloest);
        // The tenth second fires the timer posted by Ben's answer.
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertTrue(runde.aufgeloest);
        // Anna never answered, so only Ben scores.
        assertArrayEquals(new int[]{0, 12}, runde.punkte);
    }
}
