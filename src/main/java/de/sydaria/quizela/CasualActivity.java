package de.sydaria.quizela;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Casual mode: questions from changing subjects and three lives (hearts). The third wrong answer
 * ends the round and stores its score for the statistics. Answers, explanation, sounds, play time
 * and back work as in LearnActivity.
 */
public class CasualActivity extends LearnActivity {

    int[] herzen = {R.id.heart1, R.id.heart2, R.id.heart3};
    /**
     * Starts at 3 to match the three hearts, so herzen[leben] is always the next heart to hide.
     */
    int leben = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LearnActivity hides the hearts; here they show the lives left
        for (int herz : herzen)
            findViewById(herz).setVisibility(View.VISIBLE);
    }

    @Override
    Frage[] neueFragen(String[] faecher, int[] jahrgaenge, int anzahl) {
        // each question of a batch from another subject
        return db_access.casualMitFachwechsel(anzahl);
    }

    @Override
    void setupErklaerung(String erklaerung, int richtigeAntwort, int gewaehlteAntwort, FontFixButton btn) {
        super.setupErklaerung(erklaerung, richtigeAntwort, gewaehlteAntwort, btn);
        // Anything but "Richtig!" counts as a wrong answer and costs one life.
        if (!erklaerung.equals("Richtig!")) {
            leben--;
            // Hearts go from the last one: heart3 first, then heart2, then heart1.
            findViewById(herzen[leben]).setVisibility(View.INVISIBLE);
            // The third wrong answer brings leben to 0 and ends the round.
            if (leben == 0)
                rundeBeenden();
        }
    }

    /**
     * Stores the score as the newest of the last five (the oldest drops out), raises the
     * highscore when beaten and shows the score; its confirm goes back to the menu.
     */
    private void rundeBeenden() {
        SharedPreferences sharedPreferences = getSharedPreferences("highscoreData", MODE_PRIVATE);
        // Five comma-separated scores, oldest first. With nothing stored, the default gives five
        // zeros.
        String[] scores = sharedPreferences.getString("scores", "0,0,0,0,0").split(",");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Drops scores[0]. For example, "1,2,3,4,5" with 1 right answer becomes "2,3,4,5,1".
        editor.putString("scores", scores[1] + "," + scores[2] + "," + scores[3] + "," + scores[4] + "," + richtigeAntworten);
        if (richtigeAntworten > sharedPreferences.getInt("highscoreCasual", 0))
            editor.putInt("highscoreCasual", richtigeAntworten);
        // commit writes synchronously, so the score is stored before the dialog shows.
        editor.commit();

        showDialog("Verloren!", "Du hast " + richtigeAntworten + " Fragen richtig beantwortet.", SweetAlertDialog.NORMAL_TYPE,
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        onBackPressed();
                    }
                });
    }
}
