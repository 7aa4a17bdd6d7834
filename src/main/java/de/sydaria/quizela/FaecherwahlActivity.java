/*
 * Lets the user pick school subjects by toggling buttons, then hands the choice on to the grade
 * selection screen. onCreate links fourteen array slots to layout buttons and makes the activity
 * itself their single click listener. onClick switches the matching slot of the static fach array
 * between a subject name and null. On the weiter button it counts the non-null entries and starts
 * JahrgangswahlActivity with the whole array once at least two are set. A mute toggle stores its
 * state under "muted" in the "muteSettings" preferences, onResume rereads it, and that flag
 * decides whether the click sound in mp_1 plays.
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
import android.widget.Button;
import android.widget.ToggleButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class FaecherwahlActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Toggle whose checked state mirrors the "muted" preference; it has its own listener, so
     * pressing it plays no click sound.
     */
    ToggleButton but_mute;
    /**
     * Holds the selection for each subject slot: a subject name when chosen, null when not. It is
     * static, so it belongs to the class and not to one instance, and onCreate replaces it with a
     * fresh all-null array each time the screen is built.
     */
    static String[] fach;
    /**
     * Buttons stored at the same indices as fach; onClick uses the index to link a button to its
     * subject name.
     */
    Button[] faecher;
    Button weiter;
    /**
     * Cached copy of the preference that onClick reads to decide on the click sound; the mute
     * listener and onResume keep it in step.
     */
    boolean muted;
    /**
     * Click sound, created in onCreate and released in onDestroy.
     */
    MediaPlayer mp_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ActivityRegistry.register(this); //Aktivität zur Aktivitätenregistrierung hinzufügen
        setContentView(R.layout.activity_faecherwahl);
        mp_1 = MediaPlayer.create(getApplicationContext(),R.raw.button_1);

        // Both arrays have 14 slots, and the counting loop in onClick walks all of them.
        fach = new String[14];
        faecher = new Button[14];

        //Soundeinstellung laden und Muteknopf mit dem Wert aus den Sharedpreferences aktualisieren
        final SharedPreferences sharedPreferences = getSharedPreferences("muteSettings", MODE_PRIVATE);
        // Defaults to false, so sound is on until the user mutes it.
        muted = sharedPreferences.getBoolean("muted", false);
        but_mute = (ToggleButton) findViewById(R.id.but_mute_faecherwahl); //Muteknopf mit entsprechender ID referenzieren
        but_mute.setChecked(muted);
        // Only the muted look is set here; onResume, which always follows onCreate, sets the
        // drawable for both states.
        if (muted) {
            but_mute.setBackgroundResource(R.drawable.mutegedrueckt);
        }
        but_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Der Nutzer hat den Muteknopf in dieser Aktivität geklickt
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The toggle has already flipped its checked state when this runs, so isChecked
                // gives the new value.
                if (but_mute.isChecked()) {
                    //Sound aus
                    but_mute.setBackgroundResource(R.drawable.mutegedrueckt);
                    editor.putBoolean("muted", true);
                    muted = true;
                } else {
                    //Sound an
                    but_mute.setBackgroundResource(R.drawable.mutebutton);
                    editor.putBoolean("muted", false);
                    muted = false;
                }
                Log.i("muteDebug", "muted? " + but_mute.isChecked());
                // commit writes synchronously, so the value is stored before another screen reads
                // it in its onResume.
                editor.commit();
            }
        });

        //Fächerbuttons mithilfe ihrer XML-IDs referenzieren
        faecher[0] = (Button) findViewById(R.id.but_biologie);
        faecher[1] = (Button) findViewById(R.id.but_chemie);
        faecher[2] = (Button) findViewById(R.id.but_deutsch);
        faecher[3] = (Button) findViewById(R.id.but_englisch);
        faecher[4] = (Button) findViewById(R.id.but_geo);
        faecher[5] = (Button) findViewById(R.id.but_geschichte);
        faecher[6] = (Button) findViewById(R.id.but_wirtschaft_recht);
        faecher[7] = (Button) findViewById(R.id.but_mathe);
        faecher[8] = (Button) findViewById(R.id.but_musik);
        faecher[9] = (Button) findViewById(R.id.but_physik);
        faecher[10] = (Button) findViewById(R.id.but_sozialkunde);
        faecher[11] = (Button) findViewById(R.id.but_informatik);
        // Indices 6 and 12 receive the same view, as do 11 and 13 on the next line, so the
        // listener is set twice on those two views.
        faecher[12] = (Button) findViewById(R.id.but_wirtschaft_recht);
        faecher[13] = (Button) findViewById(R.id.but_informatik);

        weiter = (Button) findViewById(R.id.but_weiter);

        // Registers this activity as the click listener for every subject button and clears each
        // selection, so onClick has to tell the buttons apart by comparing v with the array
        // entries.
        for (int i = 0; i < faecher.length; i++) {
            faecher[i].setOnClickListener(this);
            fach[i] = null;
        }

        weiter.setOnClickListener(this);
    }

    /**
     * Runs after onCreate and again on each return to this screen, so a mute change made in
     * another activity shows up both on the toggle and in the muted flag.
     */
    protected void onResume() {
        super.onResume();
        if (but_mute == null) {
            but_mute = (ToggleButton) findViewById(R.id.but_mute_faecherwahl);
        }
        SharedPreferences sp = getSharedPreferences("muteSettings", MODE_PRIVATE);
        muted = sp.getBoolean("muted", false);
        but_mute.setChecked(muted);
        if (muted) {
            but_mute.setBackgroundResource(R.drawable.mutegedrueckt);
        } else {
            but_mute.setBackgroundResource(R.drawable.mutebutton);
        }
    }

    @Override
    public void onClick(View v) {
        // The sound plays for every subject button and for weiter, since they all share this
        // listener.
        if (!muted) {
            mp_1.start();
        }

        //Abhängig vom gewählten Fach wird dessen Name im Array gesetzt oder wieder auf null zurückgesetzt
        //d.h. null heißt nicht ausgewählt

        if (v == faecher[0]) {
            if (fach[0] == null) {
                fach[0] = "Biologie";
                faecher[0].setBackgroundResource(R.drawable.spielbutton_gedrueckt);
                faecher[0].setTextColor(Color.WHITE);
            } else {
                fach[0] = null;
                faecher[0].setBackgroundResource(R.drawable.spielbutton);
                faecher[0].setTextColor(Color.WHITE);
            }
        } else if (v == faecher[1]) {
            if (fach[1] == null) {
                fach[1] = "Chemie";
                faecher[1].setBackgroundResource(R.drawable.spielbutton_gedrueckt);
                faecher[1].setTextColor(Color.WHITE);
            } else {
                fach[1] = null;
                faecher[1].setTextColor(Color.WHITE);
                faecher[1].setBackgroundResource(R.drawable.spielbutton);
            }
        } else if (v == faecher[2]) {
            if (fach[2] == null) {
                fach[2] = "Deutsch";
                faecher[2].setBackgroundResource(R.drawable.spielbutton_gedrueckt);
                faecher[2].setTextColor(Color.WHITE);
            } else {
                fach[2] = null;
                faecher[2].setTextColor(Color.WHITE);
                faecher[2].setBackgroundResource(R.drawable.spielbutton);
            }
        } else if (v == faecher[3]) {
            if (fach[3] == null) {
                fach[3] = "Englisch";
                faecher[3].setBackgroundResource(R.drawable.spielbutton_gedrueckt);
                faecher[3].setTextColor(Color.WHITE);
            } else {
                fach[3] = null;
                faecher[3].setTextColor(Color.WHITE);
                faecher[3].setBackgroundResource(R.drawable.spielbutton);
            }
        } else if (v == faecher[4]) {
            if (fach[4] == null) {
                fach[4] = "Geographie";
                faecher[4].setBackgroundResource(R.drawable.spielbutton_gedrueckt);
                faecher[4].setTextColor(Color.WHITE);
            } else {
                fach[4] = null;
                faecher[4].setBackgroundResource(R.drawable.spielbutton);
                faecher[4].setTextColor(Color.WHITE);
            }
        } else if (v == faecher[5]) {
            if (fach[5] == null) {
                fach[5] = "Geschichte";
                faecher[5].setBackgroundResource(R.drawable.spielbutton_gedrueckt);
                faecher[5].setTextColor(Color.WHITE);
            } else {
                fach[5] = null;
                faecher[5].setBackgroundResource(R.drawable.spielbutton);
                faecher[5].setTextColor(Color.WHITE);
            }
        } else if (v == faecher[7]) {
            if (fach[7] == null) {
                fach[7] = "Mathe";
                faecher[7].setBackgroundResource(R.drawable.spielbutton_gedrueckt);
                faecher[7].setTextColor(Color.WHITE);
            } else {
                fach[7] = null;
                faecher[7].setBackgroundResource(R.drawable.spielbutton);
                faecher[7].setTextColor(Color.WHITE);
            }
        } else if (v == faecher[8]) {
            if (fach[8] == null) {
                fach[8] = "Musik";
                faecher[8].setBackgroundResource(R.drawable.spielbutton_gedrueckt);
                faecher[8].setTextColor(Color.WHITE);
            } else {
                fach[8] = null;
                faecher[8].setBackgroundResource(R.drawable.spielbutton);
                faecher[8].setTextColor(Color.WHITE);
            }
        } else if (v == faecher[9]) {
            if (fach[9] == null) {
                fach[9] = "Physik";
                faecher[9].setBackgroundResource(R.drawable.spielbutton_gedrueckt);
                faecher[9].setTextColor(Color.WHITE);
            } else {
                fach[9] = null;
                faecher[9].setBackgroundResource(R.drawable.spielbutton);
                faecher[9].setTextColor(Color.WHITE);
            }
        } else if (v == faecher[10]) {
            if (fach[10] == null) {
                fach[10] = "Sozialkunde";
                faecher[10].setBackgroundResource(R.drawable.spielbutton_gedrueckt);
                faecher[10].setTextColor(Color.WHITE);
            } else {
                fach[10] = null;
                faecher[10].setBackgroundResource(R.drawable.spielbutton);
                faecher[10].setTextColor(Color.WHITE);
            }
        } else if (v == faecher[12]) {
            if (fach[12] == null) {
                fach[12] = "Wirtschaft und Recht";
                faecher[12].setBackgroundResource(R.drawable.spielbutton_gedrueckt);
                faecher[12].setTextColor(Color.WHITE);
            } else {
                fach[12] = null;
                faecher[12].setBackgroundResource(R.drawable.spielbutton);
                faecher[12].setTextColor(Color.WHITE);
            }
        } else if (v == faecher[13]) {
            if (fach[13] == null) {
                fach[13] = "Informatik";
                faecher[13].setBackgroundResource(R.drawable.spielbutton_gedrueckt);
                faecher[13].setTextColor(Color.WHITE);
            } else {
                fach[13] = null;
                faecher[13].setBackgroundResource(R.drawable.spielbutton);
                faecher[13].setTextColor(Color.WHITE);
            }
        } else if (v == weiter) { //Falls der Nutzer "weiter" klickt...

            //Anzahl der ausgewählten Fächer zählen
            int faecherAuswahlSumme = 0;
            // Counts the non-null slots. Example: choosing Biologie and Mathe gives 2, which
            // passes the check below, while a single subject gives 1 and shows the dialog instead.
            for (int i = 0; i < fach.length; i++) {
                if (fach[i] != null) {
                    faecherAuswahlSumme++;
                }
            }

            if (faecherAuswahlSumme >= 2) //Es müssen mindestens 2 Fächer ausgewählt werden
            {
                Intent intent = new Intent(this, JahrgangswahlActivity.class);
                // The whole 14-slot array is sent, nulls included, so each chosen subject keeps
                // its position along with its name.
                intent.putExtra("faecherArray", fach);
                startActivity(intent);
            } else {
                //Nutzer hat zu wenige Fächer ausgewählt
                showDialog("Halt!", "Bitte mindestens zwei Fächer auswählen", SweetAlertDialog.ERROR_TYPE, null);
            }
        }
    }

    /**
     * Builds and shows a SweetAlertDialog of the given type; klickAktion may be null, and then no
     * confirm listener is set. setCancelable(false) keeps the back key or a touch outside from
     * dismissing it.
     */
    public void showDialog(String titel, String inhalt, int modus, SweetAlertDialog.OnSweetClickListener klickAktion) {
        SweetAlertDialog pDialog = new SweetAlertDialog(FaecherwahlActivity.this, modus); //Mithilfe einer Meldung auf die ungültige Auswahl hinweisen
        pDialog.setTitleText(titel);
        pDialog.setContentText(inhalt);
        if (klickAktion != null) {
            pDialog.setConfirmClickListener(klickAktion); //Diese Eigenschaft ist optional
        }
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Pairs with MediaPlayer.create in onCreate, so each instance frees the player it made; mp_1
     * must not be used after this call.
     */
    @Override
    protected void onDestroy() {
        // the player holds native resources until it is released
        mp_1.release();
        super.onDestroy();
    }

    /**
     * The system can clear the full-screen flags, for instance while another window such as the
     * dialog has focus, so they are set again each time this window regains focus.
     * IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
     */
    @Override
    public void onWindowFocusChanged(boolean hatFokus) {
        super.onWindowFocusChanged(hatFokus);
        if (hatFokus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
