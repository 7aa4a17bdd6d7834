/*
 * Seeds the highscoreData and spielzeit preferences, opens the statistics screen from the
 * launcher, and checks the shown highscore, play time and score graph. It then checks that reset
 * clears everything only after the dialog is confirmed, not after it is cancelled.
 */
package de.sydaria.quizela;

import static org.junit.Assert.assertEquals;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.Series;

import org.junit.Test;

public class StatisticsTest extends AppTest {

    @Test
    public void showsStoredDataAndResetsOnlyAfterConfirming() {
        prefs("highscoreData").edit().putInt("highscoreCasual", 7).putString("scores", "1,2,3,4,6").commit();
        prefs("spielzeit").edit().putLong("zeit", 3000000000L).commit();
        LauncherActivity launcher = launcher();
        launcher.findViewById(R.id.but_statistik).performClick();
        StatisticsActivity statistik = folgen(launcher, StatisticsActivity.class);

        assertEquals("7", statistik.highscore.getText().toString());
        // 3000000000 ms is 3000000 s, which is 50000 min, which is 833 h and 20 min.
        assertEquals("833h 20m", statistik.playtime.getText().toString());
        Series<?> punkte = ((GraphView) statistik.findViewById(R.id.graph)).getSeries().get(0);
        assertEquals(1.0, punkte.getLowestValueY(), 0);
        assertEquals(6.0, punkte.getHighestValueY(), 0);
        // The five stored scores put the last point at x 5, and y spans their lowest value 1 to
        // their highest value 6.
        assertEquals(5.0, punkte.getHighestValueX(), 0);

        statistik.findViewById(R.id.reset_button).performClick();
        dialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertEquals(7, prefs("highscoreData").getInt("highscoreCasual", 0));

        statistik.findViewById(R.id.reset_button).performClick();
        bestaetigen(dialog());
        // The defaults of -1 and empty make these checks fail unless reset stores zero values
        // under the keys.
        assertEquals(0, prefs("highscoreData").getInt("highscoreCasual", -1));
        assertEquals("0,0,0,0,0", prefs("highscoreData").getString("scores", ""));
        assertEquals(0L, prefs("spielzeit").getLong("zeit", -1));
        assertEquals("0", statistik.highscore.getText().toString());
        assertEquals("0m", statistik.playtime.getText().toString());
    }
}
