/*
 * Runs the learn quiz. It loads a batch of questions for the subjects and years passed in the
 * starting intent, then shows one question with four answers. Tapping an answer switches to an
 * explanation view that marks the correct button and the chosen one. A later tap anywhere moves to
 * the next question, and a fresh batch is loaded through DatabaseAccess once the current one is
 * used up. The GAMESTATE field decides which of these two steps onClick performs. The int array
 * gestellt is handed to the database before each load, read back afterwards, saved on back press
 * and reloaded in onCreate. The mute flag and the total play time are shared with other screens
 * through SharedPreferences.
 */
package de.sydaria.quizela;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import de.sydaria.quizela.Database_Classes.DatabaseAccess;

public class LearnActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Background view; it gets this activity as click listener too, so a tap outside the buttons
     * also leaves the explanation screen.
     */
    ViewGroup layout;
    FontFitTextView text_question;
    /**
     * The four answer buttons show antworten in index order; onClick and setupErklaerung number
     * them 1 to 4.
     */
    FontFixButton but_ans1, but_ans2, but_ans3, but_ans4;

    // array für alle Fragen und alle Antworten
    Frage[]fragen;
    /**
     * Answers of the current question in display order, as returned by zufallAntworten; index j
     * belongs to button j+1.
     */
    String[]antworten;
    /**
     * Result of Frage.kontrolle for the last tapped answer: "Richtig!" marks a correct answer, and
     * any other text is shown as the explanation.
     */
    String erklärung;
    String fach;

    // integers
    int richtigeAntworten;
    /**
     * Index into fragen of the question on screen; textSetzen and onClick may advance it, and it
     * wraps to 0 after a new batch is loaded.
     */
    int aktuelleFrage;
    /**
     * Holds FRAGE_SCREEN while an answer is awaited and ERKLAERUNG_SCREEN while the explanation
     * is shown.
     */
    int GAMESTATE;

    static final int FRAGE_SCREEN = 0;
    static final int ERKLAERUNG_SCREEN = 1;

    //bool
    boolean muted;

    /**
     * mp_1 plays on a correct answer and mp_2 on a wrong one, unless muted.
     */
    MediaPlayer mp_1,mp_2;

    ToggleButton but_mute;
    /**
     * Set in onResume so onPause can add the time spent on screen to the stored play time.
     */
    long startTime;
    /**
     * faecher and jahrgaenge come from the intent extras "faecherArray" and "stufenArray" and are
     * reused for every reload of questions.
     */
    String[]faecher;
    int[]jahrgaenge;
    /**
     * Created on the first load in Fragenauswahl and reused for every load after that.
     */
    DatabaseAccess db_access = null;
    /**
     * Sixty-slot array exchanged with DatabaseAccess around each load; gestellteFragenLaden fills
     * it from preferences and onBackPressed writes it back.
     */
    private int gestellt[] = new int[60];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so the title bar and the
        // fullscreen flags are set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        super.onCreate(savedInstanceState);
        ActivityRegistry.register(this);
        setContentView(R.layout.activity_casual);
        aktuelleFrage=0;
        // Must run before Fragenauswahl below, which hands gestellt to the database.
        gestellteFragenLaden();

        // ladet die Sound effekte für richtige und falsche Antworten
        mp_1 = MediaPlayer.create(getApplicationContext(), R.raw.richtig_sound);
        mp_2 = MediaPlayer.create(getApplicationContext(), R.raw.falsch_buzzer_sound);

        faecher = getIntent().getStringArrayExtra("faecherArray");
        jahrgaenge = getIntent().getIntArrayExtra("stufenArray");

        // buttons und fragetext werden zugewiesen
        text_question = (FontFitTextView)findViewById(R.id.text_question);
        but_ans1 = (FontFixButton) findViewById(R.id.but_ans1);
        but_ans2 = (FontFixButton) findViewById(R.id.but_ans2);
        but_ans3 = (FontFixButton) findViewById(R.id.but_ans3);
        but_ans4 = (FontFixButton) findViewById(R.id.but_ans4);

        // wenn die buttons nicht null sind, wird ein listener zugewiesen
        if (but_ans1 != null && but_ans2 != null && but_ans3 != null && but_ans4 != null) {
            but_ans1.setOnClickListener(this);
            but_ans2.setOnClickListener(this);
            but_ans3.setOnClickListener(this);
            but_ans4.setOnClickListener(this);
        }

        // läd den mute-button und setzt ihn entsprechend
        final SharedPreferences sharedPreferences = getSharedPreferences("muteSettings", MODE_PRIVATE);
        // Sound stays on by default until a setting has been stored.
        muted = sharedPreferences.getBoolean("muted", false);
        but_mute = (ToggleButton)findViewById(R.id.but_mute_casual);
        but_mute.setChecked(muted);

        if (muted){
            but_mute.setBackgroundResource(R.drawable.mutegedrueckt);
        }

        // speichert den mute-Status beim Umschalten
        but_mute.setOnClickListener(new View.OnClickListener() {
            // ToggleButton flips its checked state before calling this listener, so isChecked
            // already holds the new setting; commit writes it at once, so other screens reading
            // "muteSettings" see it.
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (but_mute.isChecked()) {
                    but_mute.setBackgroundResource(R.drawable.mutegedrueckt);
                    editor.putBoolean("muted", true);
                    muted = true;
                }
                else{
                    but_mute.setBackgroundResource(R.drawable.mutebutton);
                    editor.putBoolean("muted", false);
                    muted = false;
                }
                Log.i("muteDebug","muted? " + but_mute.isChecked());
                editor.commit();
            }
        });

        // versteckt views
        findViewById(R.id.heart1).setVisibility(View.INVISIBLE);
        findViewById(R.id.heart2).setVisibility(View.INVISIBLE);
        findViewById(R.id.heart3).setVisibility(View.INVISIBLE);

        // weist dem hintergund einen listener zu
        layout = (ViewGroup)findViewById(R.id.layout_casual);
        layout.setOnClickListener(this);

        // startscreen
        GAMESTATE = FRAGE_SCREEN;

        // befüllt aktuelle Frage
        Fragenauswahl(faecher, jahrgaenge);
        // Shows the first question; textSetzen may move aktuelleFrage past faulty entries.
        textSetzen(aktuelleFrage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the time measurement on every resume, so onPause adds only the time since the
        // last resume.
        startTime = System.currentTimeMillis();
        // setzt den mute-Button entsprechend der gespeicherten Einstellung
        if(but_mute==null)
            but_mute = (ToggleButton)findViewById(R.id.but_mute_casual);
        // Read again here because other screens using the same "muteSettings" file, such as the
        // menu, may have changed the setting while this one was paused.
        SharedPreferences sharedPreferences = getSharedPreferences("muteSettings", MODE_PRIVATE);
        muted = sharedPreferences.getBoolean("muted", false);
        but_mute.setChecked(muted);
        if (muted){
            but_mute.setBackgroundResource(R.drawable.mutegedrueckt);
        }
        else{
            but_mute.setBackgroundResource(R.drawable.mutebutton);
        }
    }

    /**
     * Loads a new batch into fragen. It asks for 10 questions and, while the database returns
     * null, retries with 9, 8 and so on down to 1, so at most ten queries run. For example, if the
     * requests for 10 to 7 return null and 6 returns an array, fragen holds that array after five
     * calls. An exception shows a toast. If fragen is still null afterwards, a one-element
     * placeholder question with a notice text is used, so textSetzen always has a question to
     * show.
     */
    private void Fragenauswahl(String[] faecher,int[] jahrgaenge) {
        int anzahl=10;
        try {
            if (db_access == null)
                db_access = DatabaseAccess.getInstance(this);

            db_access.open();
            // The database receives gestellt before the query, and the array is read back from it
            // after close; these calls must stay in this order.
            db_access.setGestellt(gestellt);
            Log.i("CRASH1112","vor loop lernmodus");
            do{
                fragen = neueFragen(faecher,jahrgaenge,anzahl);
                anzahl--;
            }while (fragen==null&&anzahl>0);
            Log.i("CRASH1112","nach loop lernmodus");
            db_access.close();
            gestellt = db_access.getGestellt();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Etwas ist schiefgelaufeng...",Toast.LENGTH_LONG).show();
            Log.i("CRASH1112","catchblock lernmodus");
        }
        if(fragen==null){
            fragen=new Frage[1];
            fragen[0] = new Frage(101,"Leider gibt es keine Fragen die deiner Auswahl entsprechen...","","","10","","","","");
        }
    }

    /**
     * One batch of questions by subject and year; CasualActivity loads its batches differently.
     */
    Frage[] neueFragen(String[] faecher, int[] jahrgaenge, int anzahl) {
        // A null result makes Fragenauswahl retry with one question fewer.
        return db_access.mehrereFragenNachBeidem(faecher, jahrgaenge, anzahl);
    }

    /**
     * Fills the screen with question i. Entries whose text equals "Fehler" are skipped by
     * advancing aktuelleFrage, with a new batch loaded once the end is passed. aktuelleFrage
     * therefore ends on the question actually shown, and onClick checks answers against that
     * question. The buttons read antworten[0] to [3], so each question must yield at least four
     * answers; null answers show as "Lesefehler".
     */
    public void textSetzen(int i){
        // überspringt fehlerhafte Fragen
        Log.i("FehlendeAntworten",fragen[i].getFrageString());
        while (fragen[i].getFrageString().equals("Fehler")) {
            Log.i("FehlendeAntworten","Fehler erkannt");
            aktuelleFrage++;
            if (aktuelleFrage > fragen.length - 1) {
                Fragenauswahl(faecher,jahrgaenge);
                aktuelleFrage = 0;
            }
            i=aktuelleFrage;
        }

        //1. Text und antworten setzen
        antworten = fragen[i].zufallAntworten();
        for (int j = 0; j < antworten.length; j++) {
            if (antworten[j]==null)
                antworten[j] ="Lesefehler";
        }
        but_ans1.setText(antworten[0]);
        but_ans2.setText(antworten[1]);
        but_ans3.setText(antworten[2]);
        but_ans4.setText(antworten[3]);

        //3. Buttons auf Standard setzen
        but_ans1.setTextColor(Color.WHITE);
        but_ans2.setTextColor(Color.WHITE);
        but_ans3.setTextColor(Color.WHITE);
        but_ans4.setTextColor(Color.WHITE);

        //4. Fragetext erst setzen, wenn Rest geschehen ist
        text_question.setText(fragen[i].getFrageString());
        text_question.setTextColor(Color.WHITE);

        //5. Animation im Fragefeld
        text_question.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));

    }

    @Override
    public void onClick(View v) {


        if (GAMESTATE == ERKLAERUNG_SCREEN) {
            // Rückfall nachdem der Erklarungstext gesehen wurde
            aktuelleFrage++;
            // When the index passes the last question, a new batch replaces fragen and the index
            // restarts at 0; with 10 questions, moving on from index 9 gives 10 > 9 and triggers
            // the reload.
            if(aktuelleFrage > fragen.length-1){
                Fragenauswahl(faecher, jahrgaenge);
                aktuelleFrage = 0;
            }
            textSetzen(aktuelleFrage);
            // Backgrounds are reset here and text colours in textSetzen, so both marks of the
            // explanation are cleared before the next answer.
            resetButtons();
            // Answer mode returns only after the new question is in place.
            GAMESTATE = FRAGE_SCREEN;
        }
        else if (GAMESTATE == FRAGE_SCREEN) {
            // Ist Spiel am laufen
            if (v == but_ans1) {
                // kontrolle receives the displayed text of the first answer, not its position.
                erklärung = fragen[aktuelleFrage].kontrolle(antworten[0]);
                if (erklärung.equals("Richtig!")){
                    if (!muted)
                        mp_1.start();

                    // grüne Schrift
                    but_ans1.setTextColor(Color.GREEN);

                   // antworten werden hochgezählt
                    richtigeAntworten++;

                }
                else {
                    if (!muted)
                        mp_2.start();
                }

                // die Richtige Anwort wird angezeigt
                GAMESTATE = ERKLAERUNG_SCREEN;
                // getCorrectAnswer gets the current display order; setupErklaerung compares its
                // result with 1 to 4, the same numbering as the third argument.
                setupErklaerung(erklärung,fragen[aktuelleFrage].getCorrectAnswer(antworten) , 1,but_ans1);

            }
            if (v == but_ans2) {
                erklärung =fragen[aktuelleFrage].kontrolle(antworten[1]);
                if (erklärung.equals("Richtig!")){

                    if (!muted)
                        mp_1.start();

                    but_ans2.setTextColor(Color.GREEN);

                    // antworten werden hochgezählt
                    richtigeAntworten++;

                }
                else if (!muted)
                    mp_2.start();

                // die Richtige Anwort wird angezeigt
                GAMESTATE = ERKLAERUNG_SCREEN;
                setupErklaerung(erklärung, fragen[aktuelleFrage].getCorrectAnswer(antworten), 2,but_ans2);
            }
            if (v == but_ans3) {
                erklärung = fragen[aktuelleFrage].kontrolle(antworten[2]);
                if (erklärung.equals("Richtig!")){
                    if (!muted)
                        mp_1.start();

                    but_ans3.setTextColor(Color.GREEN);

                    // antworten werden hochgezählt
                    richtigeAntworten++;

                }
                else  {
                    if (!muted)
                        mp_2.start();
                }

                // die Richtige Anwort wird angezeigt
                GAMESTATE = ERKLAERUNG_SCREEN;
                setupErklaerung(erklärung, fragen[aktuelleFrage].getCorrectAnswer(antworten), 3,but_ans3);
            }
            if (v == but_ans4) {
                erklärung = fragen[aktuelleFrage].kontrolle(antworten[3]);
                if (erklärung.equals("Richtig!")){
                    if (!muted)
                         mp_1.start();

                    but_ans4.setTextColor(Color.GREEN);

                    // antworten werden hochgezählt
                    richtigeAntworten++;

                }
                else{
                    if (!muted)
                        mp_2.start();
                }

                // die Richtige Anwort wird angezeigt
                GAMESTATE = ERKLAERUNG_SCREEN;
                setupErklaerung(erklärung, fragen[aktuelleFrage].getCorrectAnswer(antworten), 4,but_ans4);
            }
        }

    }
    /**
     * Resets backgrounds only; the green or default text colour is reset by textSetzen.
     */
    private void resetButtons() {
        but_ans1.setBackgroundResource(R.drawable.spielbutton);
        but_ans2.setBackgroundResource(R.drawable.spielbutton);
        but_ans3.setBackgroundResource(R.drawable.spielbutton);
        but_ans4.setBackgroundResource(R.drawable.spielbutton);
    }

    /**
     * Shows the explanation in the question field and colours the buttons. The correct button gets
     * the "richtig" background, and the chosen one gets the "falsch" background if it differs.
     * Example: correct 2 and tapped 3 marks button 2 right and button 3 wrong; correct 2 and
     * tapped 2 marks only button 2. A richtigeAntwort outside 1 to 4 marks no button right, but
     * the tapped one is still marked wrong.
     */
    void setupErklaerung(String erklaerung, int richtigeAntwort, int gewaehlteAntwort, FontFixButton btn) {
        // ohne Erklärung wird "Leider falsch!" angezeigt

        if (erklaerung.equals(""))
            erklaerung="Leider falsch!";
        text_question.setText(erklaerung);

        if (richtigeAntwort == 1)
            but_ans1.setBackgroundResource(R.drawable.antwortrichtig);
        if (richtigeAntwort == 2)
            but_ans2.setBackgroundResource(R.drawable.antwortrichtig);
        if (richtigeAntwort == 3)
            but_ans3.setBackgroundResource(R.drawable.antwortrichtig);
        if (richtigeAntwort == 4)
            but_ans4.setBackgroundResource(R.drawable.antwortrichtig);

        if(gewaehlteAntwort != richtigeAntwort){
            btn.setBackgroundResource(R.drawable.antwortfalsch);
        }

    }

    /**
     * The dialog cannot be cancelled, so it closes only through its buttons; the confirm listener
     * is optional.
     */
    public void showDialog(String title, String text, int type, SweetAlertDialog.OnSweetClickListener listener) {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, type);
        pDialog.setTitleText(title);
        pDialog.setContentText(text);
        if (listener != null) {
            pDialog.setConfirmClickListener(listener);
        }
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    public void onBackPressed(){
        // super.onBackPressed is not called, so instead of finishing, this screen saves gestellt
        // and starts the menu.
        Intent intent = new Intent(this, MenuActivity.class);

        SharedPreferences sharedPreferences = getSharedPreferences("gestellteFragen", MODE_PRIVATE);
        SharedPreferences.Editor editor= sharedPreferences.edit();

        // Joins all 60 values with commas and no trailing comma, e.g. {4, 0, 7, ...} becomes
        // "4,0,7,..."; gestellteFragenLaden splits this string again.
        String output = "";
        for (int i=0; i<gestellt.length;i++){
            output += gestellt[i];
            if(i<gestellt.length-1)
                output += ",";
        }
        editor.putString("array", output);
        // commit writes synchronously, so the list is stored before the menu starts.
        editor.commit();
        startActivity(intent);
    }


    private void gestellteFragenLaden(){
        SharedPreferences sharedPreferences = getSharedPreferences("gestellteFragen", MODE_PRIVATE);
        // The literal "null" means nothing was saved yet; gestellt then stays all zeros.
        String input = sharedPreferences.getString("array", "null");
        gestellt = new int[60];
        String[] ids;
        if(input.equals("null")){
            Log.i("WVMA", "array ist null");
        }
        else{
            // Reads 60 values, one per slot, in the order onBackPressed wrote them.
            ids = input.split(",");

            for (int i=0; i< gestellt.length;i++)
                gestellt[i] = Integer.valueOf(ids[i]);

            Log.i("WVMA", "[5]: " + gestellt[5]);
            Log.i("WVMA", "[15]: " + gestellt[15]);
            Log.i("WVMA", "[25]: " + gestellt[25]);
            Log.i("WVMA", "[35]: " + gestellt[35] + "\n");
        }

    }


    @Override
    protected void onPause(){
        // Adds the milliseconds since the last onResume to the total under "zeit"; a stored 60000
        // and a 5000 ms visit give 65000.
        SharedPreferences sharedPreferences = getSharedPreferences("spielzeit", MODE_PRIVATE);
        long savedTime = sharedPreferences.getLong("zeit", 0);
        long timeToAdd = System.currentTimeMillis() - startTime;
        long time = savedTime + timeToAdd;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("zeit", time);
        editor.commit();

        Log.i("spielzeit", "saved Time: " + savedTime + "\n time to add: " + timeToAdd + "\n new Time: " + time);
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // the players hold native resources until they are released
        mp_1.release();
        mp_2.release();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
