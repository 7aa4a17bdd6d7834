/*
 * Shows casual-mode statistics: a graph of the last five scores, the casual high score, and total
 * play time as minutes or as hours and minutes. setData reads all three from the "highscoreData"
 * and "spielzeit" preferences and fills the views; it runs once in onCreate and again after a
 * reset. The reset button asks for confirmation in a dialog, then overwrites the stored high
 * score, score list and play time with zeros and redraws. Muting, the button sound and the
 * fullscreen setup work as on the player-selection screen and share its "muteSettings" preference.
 */
package de.sydaria.quizela;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.PointsGraphSeries;

public class StatisticsActivity extends AppCompatActivity {
    MediaPlayer mp_1;
    ToggleButton but_mute;
    boolean muted;
    /**
     * Filled by setData, so both must be looked up before its first call in onCreate.
     */
    TextView highscore, playtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRegistry.register(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_statistics);
        mp_1 = MediaPlayer.create(getApplicationContext(), R.raw.button_1);
        //Muted>>
        final SharedPreferences sharedPreferences = getSharedPreferences("muteSettings", MODE_PRIVATE);
        // Defaults to false, so sound is on until someone mutes it.
        muted = sharedPreferences.getBoolean("muted", false);
        but_mute = (ToggleButton) findViewById(R.id.but_mute_statistics);
        but_mute.setChecked(muted);
        if(muted) {
            but_mute.setBackgroundResource(R.drawable.mutegedrueckt);
        }
        but_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The toggle has already flipped its checked state when this runs, so isChecked
                // gives the value to store.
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
                editor.commit();
            }
        });
        //Muted<<
        Button reset = (Button) findViewById(R.id.reset_button);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap sound plays before the confirmation dialog appears, whatever the answer.
                if(!muted) mp_1.start();
                new SweetAlertDialog(StatisticsActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Sicher?")
                    .setContentText("Gelöschte Daten können nicht wiederhergestellt werden!")
                    .setConfirmText("Ja")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // The reset values equal the defaults setData falls back to, so after
                            // a reset the screen shows what a fresh install shows: five points at
                            // zero, high score 0 and "0m".
                            SharedPreferences sharedPreferences = getSharedPreferences("highscoreData", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("highscoreCasual", 0);
                            editor.putString("scores", "0,0,0,0,0");
                            // commit completes the write before returning, so the setData call
                            // below reads the zeroed values.
                            editor.commit();
                            SharedPreferences spielzeit = getSharedPreferences("spielzeit", MODE_PRIVATE);
                            SharedPreferences.Editor timeEditor = spielzeit.edit();
                            timeEditor.putLong("zeit", 0L);
                            timeEditor.commit();
                            sDialog.dismissWithAnimation();
                            new SweetAlertDialog(StatisticsActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("Erfolgreich!").
                                    setConfirmText("Ok").
                                    show();
                            // Redraws the graph and labels with the reset values while the success
                            // dialog is shown.
                            setData();
                        }
                    })
                    .setCancelText("Abbrechen")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Cancel only closes the dialog; nothing stored changes.
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
            }
        });

        highscore = (TextView) findViewById(R.id.highscoretext);
        playtime = (TextView) findViewById(R.id.spielzeittext);
        setData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(but_mute == null) {
            but_mute = (ToggleButton) findViewById(R.id.but_mute_statistics);
        }
        //Muted>>
        SharedPreferences sharedPreferences = getSharedPreferences("muteSettings", MODE_PRIVATE);
        // Read again on each resume because other screens write the same key.
        muted = sharedPreferences.getBoolean("muted", false);
        but_mute.setChecked(muted);
        if (muted) {
            but_mute.setBackgroundResource(R.drawable.mutegedrueckt);
        } else {
            but_mute.setBackgroundResource(R.drawable.mutebutton);
        }
        //Muted<<
    }
    /**
     * Reads the stored data and fills the graph and both text views. Any exception, such as a
     * short or non-numeric score list, is caught, and any view whose update had not yet run keeps
     * its old content.
     */
    private void setData() {
        try {

            SharedPreferences scoreData = getSharedPreferences("highscoreData", MODE_PRIVATE);
            String scoresString = scoreData.getString("scores", "0,0,0,0,0");
            // The scores are stored as one comma-separated string; "3,7,0,12,5" becomes
            // {3,7,0,12,5}, plotted at x = 1 to 5. With fewer than five entries, building the
            // points throws before the graph is touched, and entries past the fifth are parsed but
            // not drawn.
            String[] isolatedScores = scoresString.split(",");
            int[] scores = new int[isolatedScores.length];
            for (int i = 0; i < scores.length; i++) {
                scores[i] = Integer.valueOf(isolatedScores[i]);
            }
            GraphView graph = (GraphView) findViewById(R.id.graph);
            DataPoint[] points = new DataPoint[]{
                    new DataPoint(1, scores[0]),
                    new DataPoint(2, scores[1]),
                    new DataPoint(3, scores[2]),
                    new DataPoint(4, scores[3]),
                    new DataPoint(5, scores[4])
            };
            // The same five points feed both series, so the scores appear as a line with dot
            // markers of size 10.
            PointsGraphSeries<DataPoint> points_series = new PointsGraphSeries<>(points);
            LineGraphSeries<DataPoint> line_series = new LineGraphSeries<>(points);
            line_series.setAnimated(true);
            points_series.setSize(10);
            // Cleared first because setData runs again after a reset; without this the new series
            // would be drawn on top of the old ones.
            graph.removeAllSeries();
            graph.addSeries(line_series);
            graph.addSeries(points_series);
            graph.setTitle("Die Ergebnisse deiner 5 letzten Casualspiele");
            graph.setTitleColor(Color.WHITE);
            int score = scoreData.getInt("highscoreCasual", 0);
            Log.i("highscore", "gespeicherter Wert in stats: " + score);
            // Appending "" turns the int into text; setText with a bare int would treat it as a
            // string resource id.
            highscore.setText(score + "");
            SharedPreferences spielzeit = getSharedPreferences("spielzeit", MODE_PRIVATE);
            long time = spielzeit.getLong("zeit", 0);
            // Divided before the cast, so play time above 24.8 days does not overflow. Example:
            // 5400000 ms gives 90 minutes, shown as "1h 30m".
            int minuten = (int) (time / 60000);
            int stunden = minuten/60;
            // Below one hour stunden is 0; for example 2700000 ms gives 45 minutes and the text
            // "45m" at 12 dip, and anything under 60000 ms shows "0m".
            if (stunden > 0 ) {
                // With hours shown, only the minutes left over after whole hours remain, so 90
                // minutes becomes 30.
                minuten = minuten % 60;
                playtime.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10); //kleinere Schrift mit Stundenangabe
                playtime.setText(stunden + "h " + minuten + "m");
            } else {
                playtime.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                playtime.setText(minuten + "m");
            }
        } catch (Exception e) {
            e.printStackTrace();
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
            // Re-applied on each focus gain because the single flag set in onCreate is cleared by
            // the first touch; the sticky immersive mode lets the bars hide again on their own
            // after a swipe.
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
