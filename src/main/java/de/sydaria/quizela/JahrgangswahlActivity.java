/*
 * Lets the user pick grade bands after the subject screen and passes both choices on to
 * LearnActivity. Three toggle buttons each fill or clear a fixed group of slots in the int array
 * stufen, where 0 means unselected and a grade number means selected. The weiter button checks
 * that some slot is non-zero, then starts LearnActivity with stufen and the subject array received
 * from FaecherwahlActivity. Mute handling and the click sound work as in FaecherwahlActivity,
 * using the same "muted" key in the "muteSettings" preferences.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ToggleButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class JahrgangswahlActivity extends AppCompatActivity implements View.OnClickListener {

    Button weiter;
    /**
     * Subject array received from FaecherwahlActivity and passed on unchanged to LearnActivity.
     */
    String[] fachauswahl;
    /**
     * Eight slots in three fixed groups: slots 0 to 2 hold grades 5 to 7, slots 3 to 5 hold 8 to
     * 10, and slots 6 and 7 hold 11 and 12.
     */
    int[] stufen;
    MediaPlayer mp_1;
    Button[] stufenButtons;
    ToggleButton but_mute;
    boolean muted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // App Vollbild ermöglichen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        super.onCreate(savedInstanceState);
        ActivityRegistry.register(this); //Aktivität zur Aktivitätenregistrierung hinzufügen
        setContentView(R.layout.activity_jahrgangswahl);
        mp_1 = MediaPlayer.create(getApplicationContext(), R.raw.button_1);

        fachauswahl = getIntent().getStringArrayExtra("faecherArray");
        stufen = new int[8]; // speichert alle zum auslesen von Fragen wichtigen Stufenzahlen
        stufenButtons = new Button[3]; //zum visuellen Anzeigen des Status der Knöpfe

        stufenButtons[0] = (Button) findViewById(R.id.but_unterstufe);
        stufenButtons[1] = (Button) findViewById(R.id.but_mittelstufe);
        stufenButtons[2] = (Button) findViewById(R.id.but_oberstufe);


        //Soundeinstellung laden und Muteknopf mit dem Wert aus den Sharedpreferences aktualisieren
        final SharedPreferences sharedPreferences = getSharedPreferences("muteSettings", MODE_PRIVATE);
        muted = sharedPreferences.getBoolean("muted", false);
        but_mute = (ToggleButton) findViewById(R.id.but_mute_jahrgangswahl); //Muteknopf mit entsprechender ID referenzieren
        but_mute.setChecked(muted);
        if (muted) {
            but_mute.setBackgroundResource(R.drawable.mutegedrueckt);
        }
        but_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Der Nutzer hat den Muteknopf in dieser Aktivität geklickt
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // isChecked already holds the new state; commit stores it synchronously, so
                // FaecherwahlActivity's onResume reads the updated value when the user goes back.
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
                editor.commit();
            }
        });

        weiter = (Button) findViewById(R.id.but_weiterJahrgangswahl);

        // Only the first three slots are cleared here; new int[8] already starts every slot at 0.
        for (int k = 0; k < stufenButtons.length; k++) {
            stufenButtons[k].setOnClickListener(this);
            stufen[k] = 0;
        }
        weiter.setOnClickListener(this);
    }

    /**
     * Rereads the shared preference each time this screen returns, so a mute change made on
     * another screen is reflected here.
     */
    protected void onResume() {
        super.onResume();
        if (but_mute == null) {
            but_mute = (ToggleButton) findViewById(R.id.but_mute_jahrgangswahl);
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

        // The sound plays for all three band buttons and for weiter, since they share this
        // listener.
        if (!muted) {
            mp_1.start();
        }

        // Each band button tests only the first slot of its group, because the whole group is
        // always set or cleared together. Example: pressing Unterstufe on an empty array writes 5,
        // 6, 7 into slots 0 to 2, and pressing it again sets them back to 0.
        if (v == stufenButtons[0]) //Unterstufe
        {
            if (stufen[0] == 0) {
                stufen[0] = 5;
                stufen[1] = 6;
                stufen[2] = 7;
                stufenButtons[0].setBackgroundResource(R.drawable.spielbutton_gedrueckt);
                stufenButtons[0].setTextColor(Color.WHITE);
            } else {
                stufen[0] = 0;
                stufen[1] = 0;
                stufen[2] = 0;
                stufenButtons[0].setTextColor(Color.WHITE);
                stufenButtons[0].setBackgroundResource(R.drawable.spielbutton);
            }
        } else if (v == stufenButtons[1]) //Mittelstufe
        {
            if (stufen[3] == 0) {
                stufen[3] = 8;
                stufen[4] = 9;
                stufen[5] = 10;
                stufenButtons[1].setBackgroundResource(R.drawable.spielbutton_gedrueckt);
                stufenButtons[1].setTextColor(Color.WHITE);
            } else {
                stufen[3] = 0;
                stufen[4] = 0;
                stufen[5] = 0;
                stufenButtons[1].setTextColor(Color.WHITE);
                stufenButtons[1].setBackgroundResource(R.drawable.spielbutton);
            }
        } else if (v == stufenButtons[2]) //Oberstufe
        {
            // Oberstufe covers two grades, so only slots 6 and 7 are used.
            if (stufen[6] == 0) {
                stufen[6] = 11;
                stufen[7] = 12;
                stufenButtons[2].setBackgroundResource(R.drawable.spielbutton_gedrueckt);
                stufenButtons[2].setTextColor(Color.WHITE);
            } else {
                stufen[6] = 0;
                stufen[7] = 0;
                stufenButtons[2].setTextColor(Color.WHITE);
                stufenButtons[2].setBackgroundResource(R.drawable.spielbutton);
            }
        } else if (v == weiter) {
            boolean isNotEmpty = false;

            // Any non-zero slot is enough. Example: choosing Unterstufe and Oberstufe gives [5, 6,
            // 7, 0, 0, 0, 11, 12], which passes, while all zeros shows the dialog.
            for (int i = 0; i < stufen.length; i++) //Mindestens eine Jahrgangsstufe muss ausgewählt sein
            {
                if (stufen[i] != 0)
                    isNotEmpty = true;
            }

            if (isNotEmpty) {
                Intent intent = new Intent(this, LearnActivity.class);
                // The full eight-slot array is sent, zeros included, and a 0 entry marks an
                // unselected grade, not a grade number.
                intent.putExtra("stufenArray", stufen);
                intent.putExtra("faecherArray", fachauswahl);
                startActivity(intent);
            } else {
                //Nutzer hat eine ungültige Auswahl getroffen
                showDialog("Fehler!", "Bitte mindestens eine Jahrgangsstufe auswählen", SweetAlertDialog.ERROR_TYPE, null);
            }
        }
    }

    /**
     * Works like FaecherwahlActivity.showDialog: the dialog cannot be cancelled, and a confirm
     * listener is set only when klickAktion is not null.
     */
    public void showDialog(String titel, String inhalt, int modus, SweetAlertDialog.OnSweetClickListener klickAktion) {
        SweetAlertDialog pDialog = new SweetAlertDialog(JahrgangswahlActivity.this, modus); //Mithilfe einer Meldung auf die ungültige Auswahl hinweisen
        pDialog.setTitleText(titel);
        pDialog.setContentText(inhalt);
        if (klickAktion != null) {
            pDialog.setConfirmClickListener(klickAktion); //Diese Eigenschaft ist optional
        }
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Frees the player created in onCreate; mp_1 must not be started after this.
     */
    @Override
    protected void onDestroy() {
        // the player holds native resources until it is released
        mp_1.release();
        super.onDestroy();
    }

    /**
     * Re-applies the immersive flags whenever focus returns, for example after the dialog closes,
     * because onCreate sets only HIDE_NAVIGATION and the system can clear it.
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
