/*
 * Shows the single-player menu. Two buttons open the casual quiz and the subject selection, and
 * two info buttons show a dialog explaining each mode. All four react to raw touch events instead
 * of clicks: a touch down switches to the pressed background and plays a click sound, and the
 * touch up acts. The shared pressed array lets only one button be held at a time across the four
 * listeners. The mute toggle reads and writes the same "muteSettings" preferences as the quiz
 * screens, and onResume reloads it so a change made on another screen shows here.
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
import android.widget.ToggleButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class MenuActivity extends AppCompatActivity {

    // buttons
    Button but_casual, but_learn,but_casuale,but_learne;
    ToggleButton but_mute;
    /**
     * Holds the activity so the anonymous listeners can pass it as context, since inside them this
     * refers to the listener.
     */
    AppCompatActivity thisMenuActivity = this;

    /**
     * Click sound for a touch down on any of the four menu buttons; it is skipped while muted.
     */
    MediaPlayer mp_1;

    // bool
    boolean muted;

    /**
     * Example: while but_learn is held, pressed[0] and pressed[2] are true. A touch down on
     * but_casual is then ignored, and its touch up finds pressed[1] false, so only lifting the
     * finger from but_learn does anything.
     */
    boolean[] pressed = {false, false, false, false, false};
        // 1, 2, 3, 4 für die 4 Buttons
        // 0 für "es wurde schon ein Button gedrückt"

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRegistry.register(this);
        // Requested before setContentView, which the window feature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_singleplayer_wahl);
        but_casual = (Button) findViewById(R.id.but_casual);
        but_learn = (Button) findViewById(R.id.but_learn);
        but_casuale = (Button) findViewById(R.id.but_casuale);
        but_learne = (Button) findViewById(R.id.but_learne);

        mp_1 = MediaPlayer.create(getApplicationContext(),R.raw.button_1);

        // läd den mute-button und setzt ihn entsprechend
        final SharedPreferences sharedPreferences = getSharedPreferences("muteSettings", MODE_PRIVATE);
        // Sound stays on by default until the toggle is first used.
        muted = sharedPreferences.getBoolean("muted", false);
        but_mute = (ToggleButton)findViewById(R.id.but_mute_singleplayerwahl);
        but_mute.setChecked(muted);
        if (muted){
            but_mute.setBackgroundResource(R.drawable.mutegedrueckt);
        }
        but_mute.setOnClickListener(new View.OnClickListener() {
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


        // Returning true consumes every event, so the button's own pressed state and click
        // handling never run; the background is therefore swapped by hand here.
        but_casual.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch down counts only if no button holds the lock in pressed[0]; it then
                // claims both the lock and this button's slot.
                if(event.getAction() == MotionEvent.ACTION_DOWN &&!pressed[0]){
                    pressed[0] = true;
                    pressed[1] = true;
                    but_casual.setTextColor(Color.WHITE);
                    but_casual.setBackgroundResource(R.drawable.spielbutton_gedrueckt);
                    if (!muted)
                        mp_1.start();
                }
                else if(event.getAction() == MotionEvent.ACTION_UP){
                    // Acts only if this button took the preceding touch down, and frees the lock
                    // before starting CasualActivity.
                    if(pressed[1]) {
                        but_casual.setTextColor(Color.WHITE);
                        but_casual.setBackgroundResource(R.drawable.spielbutton);
                        pressed[0] = false;
                        pressed[1] = false;
                        Intent intent = new Intent(thisMenuActivity, CasualActivity.class);
                        startActivity(intent);
                    }
                }
                else if(event.getAction() == MotionEvent.ACTION_CANCEL && pressed[1]){
                    // A cancelled press acts on nothing but frees the menu for the next one.
                    but_casual.setBackgroundResource(R.drawable.spielbutton);
                    pressed[0] = false;
                    pressed[1] = false;
                }
                return true;
            }
        });


        // Same protocol as but_casual with slot 2; a completed press opens FaecherwahlActivity.
        but_learn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN &&!pressed[0]){
                    pressed[0] = true;
                    pressed[2] = true;
                    but_learn.setTextColor(Color.WHITE);
                    but_learn.setBackgroundResource(R.drawable.spielbutton_gedrueckt);
                    if (!muted)
                        mp_1.start();
                }
                else if(event.getAction() == MotionEvent.ACTION_UP){
                    if(pressed[2]) {
                        but_learn.setTextColor(Color.WHITE);
                        but_learn.setBackgroundResource(R.drawable.spielbutton);
                        pressed[0] = false;
                        pressed[2] = false;
                        Intent intent = new Intent(thisMenuActivity, FaecherwahlActivity.class);
                        startActivity(intent);
                    }
                }
                else if(event.getAction() == MotionEvent.ACTION_CANCEL && pressed[2]){
                    but_learn.setBackgroundResource(R.drawable.spielbutton);
                    pressed[0] = false;
                    pressed[2] = false;
                }
                return true;
            }
        });

        // The info buttons use the same lock with slots 3 and 4, but they use the explanation
        // background and show a dialog instead of starting an activity.
        but_casuale.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN &&!pressed[0]){
                    pressed[0] = true;
                    pressed[3] = true;
                    but_casuale.setTextColor(Color.WHITE);
                    but_casuale.setBackgroundResource(R.drawable.erklaerungsbutton_gedrueckt);
                    if (!muted)
                        mp_1.start();
                }
                else if(event.getAction() == MotionEvent.ACTION_UP){
                    if(pressed[3]) {
                        but_casuale.setTextColor(Color.WHITE);
                        but_casuale.setBackgroundResource(R.drawable.erklaerungsbutton);
                        SweetAlertDialog pDialog = new SweetAlertDialog(thisMenuActivity, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                        pDialog.setTitleText("Casualmodus");
                        pDialog.setContentText("Beantworte hintereinander so viele Fragen wie möglich! Nach 3 falschen Antworten hast du verloren.");
                        pDialog.setCustomImage(R.drawable.erklaerungsbutton);
                        // The lock is freed here because nothing in the dialog releases it.
                        pressed[0] = false;
                        pressed[3] = false;
                        pDialog.show();
                    }
                }
                else if(event.getAction() == MotionEvent.ACTION_CANCEL && pressed[3]){
                    but_casuale.setBackgroundResource(R.drawable.erklaerungsbutton);
                    pressed[0] = false;
                    pressed[3] = false;
                }
                return true;
            }
        });


        // Slot 4; behaves like the casual info button but shows the learn mode text.
        but_learne.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN &&!pressed[0]){
                    pressed[0] = true;
                    pressed[4] = true;
                    but_learne.setTextColor(Color.WHITE);
                    but_learne.setBackgroundResource(R.drawable.erklaerungsbutton_gedrueckt);
                    if (!muted)
                        mp_1.start();

                }
                else if(event.getAction() == MotionEvent.ACTION_UP){
                    if(pressed[4]) {
                        but_learne.setTextColor(Color.WHITE);
                        but_learne.setBackgroundResource(R.drawable.erklaerungsbutton);
                        SweetAlertDialog pDialog = new SweetAlertDialog(thisMenuActivity, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                        pDialog.setTitleText("Lernmodus");
                        pDialog.setContentText("Beantworte Fragen zu Fächern und Jahrgangsstufen deiner Wahl!");
                        pDialog.setCustomImage(R.drawable.erklaerungsbutton);
                        pressed[0] = false;
                        pressed[4] = false;
                        pDialog.show();
                    }
                }
                else if(event.getAction() == MotionEvent.ACTION_CANCEL && pressed[4]){
                    but_learne.setBackgroundResource(R.drawable.erklaerungsbutton);
                    pressed[0] = false;
                    pressed[4] = false;
                }
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // setzt den mute-Button entsprechend der gespeicherten Einstellung
        if(but_mute==null)
            but_mute = (ToggleButton)findViewById(R.id.but_mute_singleplayerwahl);
        // Read again on every return, because other screens share "muteSettings" and may have
        // changed it.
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

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish the menu; it starts
        // LauncherActivity with STATE set to 1 instead.
        Intent intent = new Intent(getApplicationContext(),LauncherActivity.class);
        intent.putExtra("STATE",1);
        startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        // the player holds native resources until it is released
        mp_1.release();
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
