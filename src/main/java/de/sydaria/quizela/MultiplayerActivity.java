/*
 * Runs a two-player round on one device. onCreate loads the requested number of questions.
 * frageZeigen shuffles and shows one question and clears both players' picks, and antwortGeben
 * records each tap. The first answer starts a 10 s timer on the main handler; the second answer or
 * the timer calls aufloesen, which scores, marks the buttons and sets aufgeloest. While aufgeloest
 * is set, the next tap anywhere moves to the next question or, after the last, to the result
 * dialog.
 */
package de.sydaria.quizela;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import de.sydaria.quizela.Database_Classes.DatabaseAccess;

/**
 * Multiplayer round: two players on one device, each with their own four buttons for the same
 * question. Scored as the rules dialog of Multiplayer_Spielerauswahl_Activity says: whoever
 * answers first gets 12 if right; the other then has 10 seconds and gets 10 if right as the only
 * one, or 10 minus the whole seconds since the first answer if both are right.
 */
public class MultiplayerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Milliseconds the second player gets after the first answer before the question is scored
     * without them.
     */
    static final long BEDENKZEIT = 10000;

    TextView text_frage;
    TextView[] text_spieler = new TextView[2];
    Button[][] buttons = new Button[2][4];
    String[] namen = new String[2];
    int[] punkte = new int[2];
    /**
     * Index of each player's answer to the current question, -1 while unanswered, and the
     * uptime of that answer.
     */
    int[] gewaehlt = new int[2];
    long[] antwortZeit = new long[2];
    /**
     * The player who answered first ("Spieler 1" of the rules), -1 before any answer.
     */
    int erster;
    /**
     * Set once the current question is scored; from then on taps only advance, so no answer can
     * change the score twice.
     */
    boolean aufgeloest;

    Frage[] fragen;
    String[] antworten;
    int aktuelleFrage;

    boolean muted;
    MediaPlayer mp_1, mp_2;
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by the first answer and removed in aufloesen and onBackPressed, so a question
     * resolved early is not resolved again by the timer.
     */
    Runnable zeitAbgelaufen = new Runnable() {
        @Override
        public void run() {
            aufloesen();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        ActivityRegistry.register(this);
        setContentView(R.layout.activity_multiplayer);

        mp_1 = MediaPlayer.create(getApplicationContext(), R.raw.richtig_sound);
        mp_2 = MediaPlayer.create(getApplicationContext(), R.raw.falsch_buzzer_sound);
        muted = getSharedPreferences("muteSettings", MODE_PRIVATE).getBoolean("muted", false);

        namen[0] = getIntent().getStringExtra("player1_name");
        namen[1] = getIntent().getStringExtra("player2_name");
        text_spieler[0] = (TextView) findViewById(R.id.text_spieler1);
        text_spieler[1] = (TextView) findViewById(R.id.text_spieler2);
        text_frage = (TextView) findViewById(R.id.text_frage_multiplayer);
        int[][] ids = {{R.id.but_p1_ans1, R.id.but_p1_ans2, R.id.but_p1_ans3, R.id.but_p1_ans4},
                {R.id.but_p2_ans1, R.id.but_p2_ans2, R.id.but_p2_ans3, R.id.but_p2_ans4}};
        for (int p = 0; p < 2; p++) {
            for (int j = 0; j < 4; j++) {
                buttons[p][j] = (Button) findViewById(ids[p][j]);
                buttons[p][j].setOnClickListener(this);
            }
        }
        // a tap anywhere goes on once the answer is shown
        findViewById(R.id.layout_multiplayer).setOnClickListener(this);

        DatabaseAccess db_access = DatabaseAccess.getInstance(this);
        db_access.open();
        // Without the extra the round has one question.
        fragen = db_access.mehrereFragen(getIntent().getIntExtra("anzahl_fragen", 1));
        db_access.close();
        frageZeigen(0);
    }

    void frageZeigen(int i) {
        aktuelleFrage = i;
        // The answers are shuffled once per question and kept in antworten, because both the
        // button texts and the scoring in aufloesen index this same order.
        antworten = fragen[i].zufallAntworten();
        text_frage.setText(fragen[i].getFrageString());
        for (int p = 0; p < 2; p++) {
            gewaehlt[p] = -1;
            for (int j = 0; j < 4; j++) {
                buttons[p][j].setText(antworten[j]);
                buttons[p][j].setBackgroundResource(R.drawable.spielbutton);
            }
        }
        erster = -1;
        aufgeloest = false;
        punkteZeigen();
    }

    void punkteZeigen() {
        for (int p = 0; p < 2; p++)
            text_spieler[p].setText(namen[p] + ": " + punkte[p] + " Punkte");
    }

    @Override
    public void onClick(View v) {
        // Any tap, on an answer button or the layout, advances once the answer is shown.
        if (aufgeloest) {
            if (aktuelleFrage < fragen.length - 1)
                frageZeigen(aktuelleFrage + 1);
            else
                ergebnisZeigen();
            return;
        }
        for (int p = 0; p < 2; p++) {
            for (int j = 0; j < 4; j++) {
                // each player answers once per question
                if (v == buttons[p][j] && gewaehlt[p] == -1)
                    antwortGeben(p, j);
            }
        }
    }

    void antwortGeben(int spieler, int antwort) {
        // The uptime of each answer is kept so aufloesen can measure the gap between the two
        // players.
        gewaehlt[spieler] = antwort;
        antwortZeit[spieler] = SystemClock.uptimeMillis();
        if (!muted) {
            if (fragen[aktuelleFrage].kontrolle(antworten[antwort]).equals("Richtig!"))
                mp_1.start();
            else
                mp_2.start();
        }
        // The first answer only starts the timer; the second finds erster set and scores right
        // away.
        if (erster == -1) {
            erster = spieler;
            handler.postDelayed(zeitAbgelaufen, BEDENKZEIT);
        } else {
            aufloesen();
        }
    }

    /**
     * Scores the question once both have answered or the time has run out, and marks the right
     * answer and the wrong picks.
     */
    void aufloesen() {
        handler.removeCallbacks(zeitAbgelaufen);
        // getCorrectAnswer counts from 1, so one is taken off to get the button index 0 to 3.
        int richtig = fragen[aktuelleFrage].getCorrectAnswer(antworten) - 1;
        // With two players the other index is 1 - erster: 0 gives 1, and 1 gives 0. If time ran
        // out, the second pick is still -1 and never matches.
        int zweiter = 1 - erster;
        boolean ersterRichtig = gewaehlt[erster] == richtig;
        if (ersterRichtig)
            punkte[erster] += 12;
        if (gewaehlt[zweiter] == richtig) {
            // Integer division keeps only whole seconds. First answer at 1000 ms, second at 4500
            // ms: 3500 / 1000 = 3, so 10 - 3 = 7 points. If the first answer was wrong, the second
            // player gets 10 whatever the gap.
            int sekunden = (int) ((antwortZeit[zweiter] - antwortZeit[erster]) / 1000);
            punkte[zweiter] += ersterRichtig ? 10 - sekunden : 10;
        }
        for (int p = 0; p < 2; p++) {
            buttons[p][richtig].setBackgroundResource(R.drawable.antwortrichtig);
            // A player who never answered has -1 and gets no red mark.
            if (gewaehlt[p] != -1 && gewaehlt[p] != richtig)
                buttons[p][gewaehlt[p]].setBackgroundResource(R.drawable.antwortfalsch);
        }
        aufgeloest = true;
        punkteZeigen();
    }

    void ergebnisZeigen() {
        // Equal points give a draw; otherwise the name with more points wins.
        String sieger = punkte[0] == punkte[1] ? "Unentschieden!"
                : (punkte[0] > punkte[1] ? namen[0] : namen[1]) + " gewinnt!";
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        dialog.setTitleText(sieger);
        dialog.setContentText(namen[0] + ": " + punkte[0] + " Punkte\n" + namen[1] + ": " + punkte[1] + " Punkte");
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                onBackPressed();
            }
        });
        // The dialog cannot be cancelled, so the confirm button is the only way on.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Stops a pending timer so aufloesen cannot run after the player-choice screen has been
        // started.
        handler.removeCallbacks(zeitAbgelaufen);
        startActivity(new Intent(this, Multiplayer_Spielerauswahl_Activity.class));
    }

    @Override
    protected void onDestroy() {
        // the players hold native resources until they are released
        mp_1.release();
        mp_2.release();
        super.onDestroy();
    }
}
