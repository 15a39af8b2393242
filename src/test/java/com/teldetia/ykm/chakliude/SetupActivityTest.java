/*
 * Drives the menu screen (SetupActivity) through Robolectric: the delay before its texts appear,
 * the player count and its one-to-five bounds, and the volume cycle with its icons. It also covers
 * the manual and settings dialogs with their saved preferences, the language switch that replaces
 * the speech engine, the two game modes, and the double-back exit. Each test starts from
 * Device.freshStart and mediaKnown in setUp, and most open the menu through fromGame. Helpers wrap
 * touches, idling, preference files and the shadow's record of which drawable a background was
 * created from.
 */
package com.teldetia.ykm.chakliude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    @Before
    public void setUp() {
        Device.freshStart();
        Device.mediaKnown();
    }

    /**
     * setup() takes the activity through create, start and resume, so the returned menu is already
     * laid out on screen.
     */
    private static SetupActivity menu(Intent intent) {
        return Robolectric.buildActivity(SetupActivity.class, intent).setup().get();
    }

    /** The intent a game screen's exit gives. */
    private static SetupActivity fromGame() {
        // Its activity extra is empty, whereas the splash passes "SplashActivity"; the first test
        // shows that both intents end on the same visible menu.
        return menu(new Intent(Device.context(), SetupActivity.class).putExtra("activity", ""));
    }

    /**
     * Within one process the same name returns the same preferences the app reads, so values
     * committed here reach the screens.
     */
    private static SharedPreferences prefs(String name) {
        return Device.context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static AudioManager audio() {
        return (AudioManager) Device.context().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * getCreatedFromResId reports which drawable resource the background came from, so icon checks
     * compare R.drawable ids rather than pixels.
     */
    private static int icon(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** A finger presses and lifts, with the press effect given time to run. */
    private static void press(View view) {
        Device.touch(view, MotionEvent.ACTION_DOWN);
        Device.idle(100);
        Device.touch(view, MotionEvent.ACTION_UP);
    }

    /** Whether the view jumps up and comes back down within the next 600 ms. */
    private static boolean bounces(View view) {
        // Twelve 50 ms samples cover the 600 ms; up records whether any sample had a negative
        // translation, and the final check needs exactly zero, so a view still moving at 600 ms
        // fails.
        boolean up = false;
        for (int i = 0; i < 12; i++) {
            Device.idle(50);
            up |= view.getTranslationY() < 0;
        }
        return up && view.getTranslationY() == 0;
    }

    private static String count(SetupActivity menu) {
        return menu.mPlayerCountTextView.getText().toString();
    }

    /** Clicks the volume button; the system then reports the new volume, as a device does. */
    private static void clickVolume() {
        SetupActivity.volumeButton.performClick();
        Device.context().sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        // Idling gives the main looper a chance to deliver the broadcast before the caller reads
        // the icon.
        Device.idle(10);
    }

    @Test
    public void showsHighScoreAndCountAndRevealsTheMenuAfterTheSplash() throws Exception {
        // commit() writes synchronously, so the menu built below already sees a high score of 42.
        prefs("highscore").edit().putInt("highscore", 42).commit();
        Intent fromSplash = Device.loadQuestions();
        // Marks the time of creation so the idles below can land exactly 399 and 400 ms after it.
        long created = SystemClock.uptimeMillis();
        View root = menu(fromSplash).getWindow().getDecorView();
        assertEquals(Arrays.asList("High Score: 42"), Device.visibleTexts(root));
        // Idles to 399 ms after creation; if building took 30 ms, this idles 369 ms. The menu must
        // still show only the high score then and show every text 1 ms later.
        Device.idle(created + 399 - SystemClock.uptimeMillis());
        assertEquals(Arrays.asList("High Score: 42"), Device.visibleTexts(root));
        Device.idle(1);
        assertEquals(Arrays.asList("Chakliude", "High Score: 42", "Number of players", "1", "Start", "Time Attack",
                "Volume", "Settings", "How to play ?"), Device.visibleTexts(root));

        // The second menu is read straight after setup with no idling, so a menu opened from a
        // game shows its full texts without the 400 ms wait.
        View other = fromGame().getWindow().getDecorView();
        assertEquals(Device.visibleTexts(root), Device.visibleTexts(other));
    }

    @Test
    public void minusAndPlusChangeTheCountWithPressEffectAndBounce() {
        ShadowChoreographer.setPaused(true); // frames only as time passes, so the bounce can be seen
        SetupActivity menu = fromGame();
        // The plus icon changes on touch-down and becomes the shadow drawable again on lift; the
        // count, read after the lift, goes from 1 to 2.
        Device.touch(menu.mIncrementButton, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.plus_button_drawable, icon(menu.mIncrementButton));
        Device.idle(100);
        Device.touch(menu.mIncrementButton, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.plus_shadowbutton_drawable, icon(menu.mIncrementButton));
        assertEquals("2", count(menu));
        assertTrue(bounces(menu.mPlayerCountTextView));

        Device.touch(menu.mDecrementButton, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.minus_button_drawable, icon(menu.mDecrementButton));
        Device.idle(100);
        Device.touch(menu.mDecrementButton, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.minus_shadowbutton_drawable, icon(menu.mDecrementButton));
        assertEquals("1", count(menu));
        assertTrue(bounces(menu.mPlayerCountTextView));

        // A click on the title area makes the logo image bounce, checked the same way as the
        // count.
        menu.mGameTitleLinearLayout.performClick();
        assertTrue(bounces(menu.mChaklidUdeImageView));
    }

    @Test
    public void theCountStaysBetweenOneAndFive() {
        SetupActivity menu = fromGame();
        // At the floor a minus press leaves the count at 1.
        press(menu.mDecrementButton);
        assertEquals("1", count(menu));
        // Plus climbs to 5 and a sixth press stays at 5; minus then falls back to 1 and a further
        // press stays at 1.
        for (String expected : new String[] {"2", "3", "4", "5", "5"}) {
            press(menu.mIncrementButton);
            assertEquals(expected, count(menu));
        }
        for (String expected : new String[] {"4", "3", "2", "1", "1"}) {
            press(menu.mDecrementButton);
            assertEquals(expected, count(menu));
        }
    }

    @Test
    public void volumeButtonCyclesTheMusicVolumeAndItsIcon() {
        // Starting at volume 0, the menu opens with the mute icon. Each click then moves 0 to 7,
        // 13, 15 and back to 0, and each level has its own icon.
        audio().setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        fromGame();
        assertEquals(R.drawable.mute, icon(SetupActivity.volumeButton));
        int[][] steps = {{7, R.drawable.belowmedium}, {13, R.drawable.medium}, {15, R.drawable.sound},
                {0, R.drawable.mute}};
        for (int[] step : steps) {
            clickVolume();
            assertEquals(step[0], audio().getStreamVolume(AudioManager.STREAM_MUSIC));
            assertEquals(step[1], icon(SetupActivity.volumeButton));
        }
    }

    @Test
    public void volumeBandsAtTheirEdges() {
        // opening volume, icon on opening, volume after one click (-1: the cycle test clicks from there)
        int[][] cases = {{7, R.drawable.belowmedium, -1}, {8, R.drawable.medium, 15}, {13, R.drawable.medium, -1},
                {14, R.drawable.sound, 0}};
        // The edges are 7, still belowmedium, and 8, already medium, then 13, still medium, and
        // 14, already sound. One click from 8 goes to 15, and one from 14 wraps to 0. A new menu
        // is built for each case.
        for (int[] c : cases) {
            audio().setStreamVolume(AudioManager.STREAM_MUSIC, c[0], 0);
            fromGame();
            assertEquals(c[1], icon(SetupActivity.volumeButton));
            if (c[2] >= 0) {
                clickVolume();
                assertEquals(c[2], audio().getStreamVolume(AudioManager.STREAM_MUSIC));
            }
        }
    }

    @Test
    public void howToPlayOpensTheManualAndCancelClosesIt() {
        SetupActivity menu = fromGame();
        menu.mHowToPlayTextView.performClick();
        Dialog manual = ShadowDialog.getLatestDialog();
        assertTrue(manual.isShowing());
        // contains rather than equals, since the manual's window holds more text than its title.
        assertTrue(Device.visibleTexts(manual.getWindow().getDecorView()).contains("How to play"));
        manual.findViewById(R.id.cancelButton).performClick();
        assertFalse(manual.isShowing());
    }

    private static Dialog openSettings(SetupActivity menu) {
        // Returns the latest shown dialog, so this relies on the settings click being the most
        // recent dialog.
        menu.mSettingsButton.performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static boolean checked(Dialog dialog, int id) {
        return ((RadioButton) dialog.findViewById(id)).isChecked();
    }

    @Test
    public void settingsShowTheSavedChoicesStoreChangesAndDoneClosesThem() {
        // A saved type 2 with language_type 1 must open with customspeed, speed2 and English
        // checked.
        prefs("settings").edit().putInt("type", 2).putInt("language_type", 1).commit();
        SetupActivity menu = fromGame();
        Dialog settings = openSettings(menu);
        assertTrue(settings.isShowing());
        // The settings button stays disabled while the dialog is open and is enabled again by
        // done.
        assertFalse(menu.mSettingsButton.isEnabled());
        assertTrue(checked(settings, R.id.customspeed) && checked(settings, R.id.speed2)
                && checked(settings, R.id.english));

        // Each radio click stores type at once: speed3 stores 3 and autospeed stores 0, and auto
        // then disables the fixed speed radios.
        settings.findViewById(R.id.speed3).performClick();
        assertEquals(3, prefs("settings").getInt("type", -1));
        settings.findViewById(R.id.autospeed).performClick();
        assertEquals(0, prefs("settings").getInt("type", -1));
        assertFalse(settings.findViewById(R.id.speed1).isEnabled());

        settings.findViewById(R.id.donebutton).performClick();
        assertFalse(settings.isShowing());
        assertTrue(menu.mSettingsButton.isEnabled());
    }

    @Test
    public void settingsRestoreEverySavedTypeAndLanguage() {
        // The columns are the stored type, the speed radio it selects, the stored language_type
        // and the language radio; type 0 is auto and 1 to 3 are fixed speeds, language 0 is Hindi
        // and 1 is English.
        int[][] cases = {{0, R.id.autospeed, 0, R.id.hindi}, {1, R.id.speed1, 1, R.id.english},
                {3, R.id.speed3, 1, R.id.english}};
        for (int[] c : cases) {
            prefs("settings").edit().putInt("type", c[0]).putInt("language_type", c[2]).commit();
            Dialog settings = openSettings(fromGame());
            assertTrue(checked(settings, c[1]) && checked(settings, c[3]));
            // The fixed speed radios are enabled, and customspeed is checked, exactly when the
            // stored type is not 0.
            assertEquals(c[0] != 0, settings.findViewById(R.id.speed1).isEnabled());
            assertEquals(c[0] != 0, checked(settings, R.id.customspeed));
        }
    }

    @Test
    public void switchingToCustomWithNoSpeedStoredPicksSpeedTwo() {
        Dialog settings = openSettings(fromGame());
        // With no type saved the dialog opens on auto; switching to custom selects speed2, enables
        // the speeds and stores 2.
        assertTrue(checked(settings, R.id.autospeed));
        settings.findViewById(R.id.customspeed).performClick();
        assertTrue(checked(settings, R.id.speed2) && settings.findViewById(R.id.speed3).isEnabled());
        assertEquals(2, prefs("settings").getInt("type", -1));
    }

    @Test
    public void languageChangeLoadsForSevenSecondsWithANewSpeechEngine() {
        Dialog settings = openSettings(fromGame());
        Device.speechReady();
        // Keeps the engine held in SplashActivity.tts before the switch, so the test can show that
        // the switch replaces it.
        TextToSpeech before = SplashActivity.tts;

        // Choosing Hindi stores language_type 0, shows a loading dialog and puts a new engine in
        // SplashActivity.tts, which carries the Hindi locale once initialised.
        settings.findViewById(R.id.hindi).performClick();
        assertEquals(0, prefs("settings").getInt("language_type", -1));
        Dialog loading = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(loading.isShowing());
        assertTrue(Device.visibleTexts(loading.getWindow().getDecorView()).contains("Loading questions !"));
        assertNotSame(before, SplashActivity.tts);
        Device.speechReady();
        assertEquals(new Locale("hi"), shadowOf(SplashActivity.tts).getCurrentLanguage());
        // The loading dialog stays exactly 7000 ms: it is still showing at 6999 and gone at 7000.
        Device.idle(6999);
        assertTrue(loading.isShowing());
        Device.idle(1);
        assertFalse(loading.isShowing());

        // Switching back to English stores 1, and the next engine uses Locale.ENGLISH.
        settings.findViewById(R.id.english).performClick();
        assertEquals(1, prefs("settings").getInt("language_type", -1));
        Device.speechReady();
        assertEquals(Locale.ENGLISH, shadowOf(SplashActivity.tts).getCurrentLanguage());
    }

    @Test
    public void startOpensTheDefaultGameWithThePlayerCount() {
        SetupActivity menu = fromGame();
        // One plus press makes the count 2, which the Start intent carries as player_count.
        press(menu.mIncrementButton);
        press(menu.mDefaultButton);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(DefaultMode.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("player_count", -1));
    }

    @Test
    public void timeAttackNeedsTwoPlayers() {
        SetupActivity menu = fromGame();
        // With one player Time Attack only shows a toast and starts nothing; after one plus press
        // it starts TimeAttackMode with player_count 2.
        menu.mTimeAttackButton.performClick();
        assertEquals("Minimum two players for this mode !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());

        press(menu.mIncrementButton);
        menu.mTimeAttackButton.performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(TimeAttackMode.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("player_count", -1));
    }

    @Test
    public void backTwiceWithinASecondOpensTheExitDialog() throws Exception {
        SetupActivity menu = fromGame();
        // The first back press only shows a toast; a second one right after it opens the exit
        // dialog, and cancel dismisses that dialog.
        menu.onBackPressed();
        assertEquals("Press twice to exit!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        menu.onBackPressed();
        Dialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.cancel_button).performClick();
        assertFalse(exit.isShowing());

        // the app reads the wall clock (System.currentTimeMillis), which the host does not stop
        Thread.sleep(1100);
        // After more than a second the next press counts as a first press again, giving a second
        // toast. The press after it opens a new dialog, and yes finishes the menu.
        menu.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        menu.onBackPressed();
        Dialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(exit, again);
        again.findViewById(R.id.yes_button).performClick();
        assertTrue(menu.isFinishing());
    }
}
