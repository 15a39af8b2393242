/*
 * Checks that a pressed button shifts down by five density-independent pixels while held and
 * returns to zero on release. It covers the menu's plus, Start and Time Attack buttons and the
 * default game screen, where btn4 and btn5 shift up instead. The test walks from the menu into the
 * game. Every check goes through the press helper, which touches down, waits 50 ms, reads the
 * offset, lifts, waits again and checks the offset is back at zero.
 */
package com.teldetia.ykm.chakliude;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The press effect (GestureTouchListener's quaternaryAnim) on the buttons the screens give it. */
@RunWith(RobolectricTestRunner.class)
public class PressEffectTest {

    @Test
    public void buttonsMoveFiveDpWhilePressedAndTheLowerGameRowMovesUp() throws Exception {
        Device.freshStart();
        Device.mediaKnown();
        SetupActivity menu = Robolectric.buildActivity(SetupActivity.class, Device.loadQuestions()).setup().get();
        // The expected offset scales with screen density, so 5 dp at density 2 is 10 pixels.
        float dp = menu.getResources().getDisplayMetrics().density;

        // Four plus presses take the player count from 1 to 5 before the game is opened.
        for (int i = 0; i < 4; i++) {
            press(menu.mIncrementButton, 5 * dp);
        }
        press(menu.mDefaultButton, 5 * dp);
        DefaultMode game = Robolectric.buildActivity(DefaultMode.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // Gives the newly built game screen 700 ms before its buttons are pressed.
        Device.idle(700);
        press(game.btn1, 5 * dp);
        press(game.btn4, -5 * dp);
        press(game.btn5, -5 * dp);
        press(menu.mTimeAttackButton, 5 * dp);
    }

    private static void press(View button, float down) {
        Device.touch(button, MotionEvent.ACTION_DOWN);
        Device.idle(50);
        // A 0.01 tolerance absorbs float rounding in 5 * density.
        assertEquals(down, button.getTranslationY(), 0.01f);
        Device.touch(button, MotionEvent.ACTION_UP);
        Device.idle(50);
        assertEquals(0, button.getTranslationY(), 0.01f);
    }
}
