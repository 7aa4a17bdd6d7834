/*
 * Collects the settings for a two-player quiz, which are two player names and a question count
 * from 1 to 50, and starts MultiplayerActivity with them as intent extras. A mute flag in the
 * shared "muteSettings" preferences is read on create and again on every resume, is switched by a
 * toggle button, and decides whether the single MediaPlayer plays its button sound. A second
 * button opens a dialog explaining the scoring. The screen runs fullscreen and hides the
 * navigation bar again whenever the window regains focus.
 */
package de.sydaria.quizela;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ToggleButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Acts as its own click listener for the weiter button; onClick tells that button apart by
 * comparing the view against the field.
 */
public class Multiplayer_Spielerauswahl_Activity extends AppCompatActivity implements View.OnClickListener {
    NumberPicker np;
    EditText player1, player2;
    Button weiter, multiplayere;
    String player1_name, player2_name;
    /**
     * Set from the picker at creation, then read again from it when weiter is clicked.
     */
    int anzahl_fragen;
    MediaPlayer mp_1;
    ToggleButton but_mute;
    /**
     * Mirrors the "muted" preference; onCreate, onResume and the mute listener write it, and each
     * sound call checks it before playing.
     */
    boolean muted;
    /**
     * Kept so the anonymous touch listener can pass the activity as dialog context, since this
     * inside that listener names the listener.
     */
    AppCompatActivity thisActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRegistry.register(this);
        // Must run before setContentView; requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_multiplayer__spielerauswahl);
        //Muted>>
        final SharedPreferences sharedPreferences = getSharedPreferences("muteSettings", MODE_PRIVATE);
        // Defaults to false, so sound is on until someone mutes it.
        muted = sharedPreferences.getBoolean("muted", false);
        but_mute = (ToggleButton) findViewById(R.id.but_mute_multiplayerwahl);
        but_mute.setChecked(muted);
        if(muted) {
            but_mute.setBackgroundResource(R.drawable.mutegedrueckt);
        }
        but_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // A ToggleButton flips its checked state before the click listener runs, so
                // isChecked already gives the new state that gets stored.
                if(but_mute.isChecked()) {
                    but_mute.setBackgroundResource(R.drawable.mutegedrueckt);
                    editor.putBoolean("muted",true);
                    muted = true;
                } else {
                    but_mute.setBackgroundResource(R.drawable.mutebutton);
                    editor.putBoolean("muted",false);
                    muted = false;
                }
                Log.i("muteDebug", "muted? " + but_mute.isChecked());
                // commit finishes the write before returning; the other screens read this same key
                // when they resume.
                editor.commit();
            }
        });
        //Muted<<
        weiter = (Button) findViewById(R.id.weiter);
        player1 = (EditText) findViewById(R.id.edittext_player1);
        player2 = (EditText) findViewById(R.id.editext_player2);
        multiplayere = (Button) findViewById(R.id.but_multiplayere);
        weiter.setOnClickListener(this);
        np = (NumberPicker) findViewById(R.id.numberPicker);
        // Limits the question count to the range 1 through 50.
        np.setMinValue(1);
        np.setMaxValue(50);
        anzahl_fragen = np.getValue();
        mp_1 = MediaPlayer.create(getApplicationContext(), R.raw.button_1);
        multiplayere.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The pressed image and the sound come on ACTION_DOWN; the release restores the
                // normal image and opens the help dialog.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    multiplayere.setTextColor(Color.WHITE);
                    multiplayere.setBackgroundResource(R.drawable.erklaerungsbutton_gedrueckt);
                    if(!muted) {
                        mp_1.start();
                    }
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    multiplayere.setTextColor(Color.WHITE);
                    multiplayere.setBackgroundResource(R.drawable.erklaerungsbutton);
                    SweetAlertDialog dialog = new SweetAlertDialog(thisActivity, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                    dialog.setTitleText("Mehrspielermodus");
                    // The text gives the scoring: 0 for a wrong or missing answer, 12 for the
                    // first player who answers correctly, 10 for the second when only they are
                    // right, and 10 minus the elapsed time for the second when both are right.
                    dialog.setContentText("Die Punkte ergeben sich folgendermaßen:\n\nJeder Spieler, der falsch/nicht beantwortet: 0 Punkte\n\nSpieler 1 steht hier für die Person, die als erstes die Frage beantwortet hat.\n\nSpieler 1 hat die Frage richtig beantwortet: +12 Punkte\n\nSpieler 2 hat als Einziger die Frage richtig beantwortet: +10 Punkte\n\nSpieler 1 und Spieler 2 haben die Frage richtig beantwortet:\nSpieler 1: +12 Punkte\nSpieler 2: (+10 - Abgelaufene Zeit) Punkte\n");
                    dialog.setCustomImage(R.drawable.erklaerungsbutton);
                    dialog.show();
                }
                // Returning true consumes the gesture, which makes the view deliver the later
                // ACTION_UP; because of this the button's normal click handling never runs.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() { //Zurück zur LauncherActivity
        Intent intent = new Intent(getApplicationContext(), LauncherActivity.class);
        // Back opens LauncherActivity with extra STATE set to 1; super is not called, so this
        // activity is not finished here.
        intent.putExtra("STATE", 1);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looks the button up again only when the field is still null.
        if(but_mute == null) {
            but_mute = (ToggleButton) findViewById(R.id.but_mute_multiplayerwahl);
        }
        //Muted>>
        SharedPreferences sharedPreferences = getSharedPreferences("muteSettings", MODE_PRIVATE);
        // Read again on each resume because other screens write the same key, so the toggle
        // reflects changes made there.
        muted = sharedPreferences.getBoolean("muted", false);
        but_mute.setChecked(muted);
        // Both branches set the image, so a change from muted to unmuted made elsewhere also
        // resets the button's look.
        if (muted) {
            but_mute.setBackgroundResource(R.drawable.mutegedrueckt);
        } else {
            but_mute.setBackgroundResource(R.drawable.mutebutton);
        }
        //Muted<<
    }

    @Override
    public void onClick(View v) {
        if(v==weiter) {
            // Read at click time so the count the user scrolled to is used, not the value from
            // onCreate.
            anzahl_fragen = np.getValue();
            player1_name = player1.getText().toString();
            player2_name = player2.getText().toString();
            // The sound plays before validation, so it is heard on both the start path and the
            // error path.
            if(!muted) mp_1.start();
            // Both names must be non-empty; a name made only of spaces counts as filled, because
            // only equals("") is tested.
            if (anzahl_fragen != 0 && !player1_name.equals("") && !player2_name.equals("")) {

                Intent einstellungen = new Intent(this, MultiplayerActivity.class);
                // The started activity must look up these exact key strings to get the values.
                einstellungen.putExtra("player1_name",player1_name);
                einstellungen.putExtra("player2_name",player2_name);
                einstellungen.putExtra("anzahl_fragen",anzahl_fragen);
                startActivity(einstellungen);

            } else {
                SweetAlertDialog errorDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
                errorDialog.setTitleText("Oops...");
                errorDialog.setContentText("Um den Multiplayer zu starten muss jedes Feld ausgefühlt sein!");
                errorDialog.show();
            }

        }

    }



    @Override
    protected void onDestroy() {
        // the player holds native resources until it is released
        mp_1.release();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {//Erneutes Ausblenden der Navigationsleiste, sobald das Fenster den Fokus zurückerhält
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            // HIDE_NAVIGATION alone, as set in onCreate, is cleared by the system on the first
            // touch; IMMERSIVE_STICKY lets the bars appear briefly on a swipe and hide again by
            // themselves.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
    }
}
