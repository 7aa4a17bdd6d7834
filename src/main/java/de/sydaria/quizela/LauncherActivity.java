/*
 * Start screen that registers itself with ActivityRegistry, plays a click sound unless the
 * muteSettings preference holds muted, and starts one of three screens per button. Its back
 * finishes every screen registered so far instead of only itself.
 */
package de.sydaria.quizela;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Start screen: leads to the single-player menu, the multiplayer setup and the statistics. Its
 * back button closes every registered screen and so leaves the app.
 */
public class LauncherActivity extends AppCompatActivity implements View.OnClickListener {

    MediaPlayer mp_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so these two calls
        // come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        ActivityRegistry.register(this);
        setContentView(R.layout.activity_launcher);
        mp_1 = MediaPlayer.create(getApplicationContext(), R.raw.button_1);
        findViewById(R.id.but_einzelspieler).setOnClickListener(this);
        findViewById(R.id.but_mehrspieler).setOnClickListener(this);
        findViewById(R.id.but_statistik).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!getSharedPreferences("muteSettings", MODE_PRIVATE).getBoolean("muted", false))
            mp_1.start();
        // Any clicked view other than the two buttons checked below falls through to the
        // statistics screen.
        Class<?> ziel = StatisticsActivity.class;
        if (v.getId() == R.id.but_einzelspieler)
            ziel = MenuActivity.class;
        else if (v.getId() == R.id.but_mehrspieler)
            ziel = Multiplayer_Spielerauswahl_Activity.class;
        startActivity(new Intent(this, ziel));
    }

    @Override
    public void onBackPressed() {
        // No super call: every registered screen is finished at once, this one included because
        // onCreate registered it.
        ActivityRegistry.finishAll();
    }

    @Override
    protected void onDestroy() {
        // the player holds native resources until it is released
        mp_1.release();
        super.onDestroy();
    }
}
