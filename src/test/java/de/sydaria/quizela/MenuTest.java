/*
 * Checks the menu's touch-driven buttons. A full tap opens the subject choice. A cancelled press
 * starts nothing and resets the background without blocking the other buttons. The explanation
 * buttons open their dialogs.
 */
package de.sydaria.quizela;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;

public class MenuTest extends AppTest {

    /**
     * Reaches the menu as a user would, through the launcher's single-player button.
     */
    static MenuActivity menu() {
        LauncherActivity launcher = launcher();
        launcher.findViewById(R.id.but_einzelspieler).performClick();
        return folgen(launcher, MenuActivity.class);
    }

    @Test
    public void learnOpensTheSubjectChoice() {
        MenuActivity menu = menu();
        tippen(menu.but_learn);
        folgen(menu, FaecherwahlActivity.class);
    }

    @Test
    public void aCancelledPressStartsNothingAndFreesTheOtherButtons() {
        MenuActivity menu = menu();
        menu.but_casual.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The press ends in ACTION_CANCEL instead of ACTION_UP.
        menu.but_casual.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(R.drawable.spielbutton, shadowOf(menu.but_casual.getBackground()).getCreatedFromResId());
        tippen(menu.but_learn);
        folgen(menu, FaecherwahlActivity.class);
    }

    @Test
    public void explanationButtonsShowTheirDialogs() {
        MenuActivity menu = menu();
        // Opens the casual explanation, not the mode.
        tippen(menu.but_casuale);
        SweetAlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertEquals("Casualmodus", dialog.getTitleText());
        // The first dialog is closed before the second is opened, so dialog() then returns the new
        // one.
        dialog.dismiss();
        tippen(menu.but_learne);
        assertEquals("Lernmodus", dialog().getTitleText());
    }
}
