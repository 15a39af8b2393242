/*
 * Plays DefaultMode games end to end on Robolectric. setUp clears the app's static state, runs the
 * splash to load the served questions, and reads their answer key into flies. open() goes through
 * the SetupActivity menu to start a game for a player count and settings, and touches on the
 * players' buttons stand for fingers held and lifted. A question whose answer is true is answered
 * rightly by lifting; one whose answer is false is answered rightly by holding. Outcomes are read
 * from the status and score texts, the spoken list and the game-over dialog.
 */
package com.teldetia.ykm.chakliude;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DefaultModeTest {
    private static final String HOLD = "Hold to start game !";
    /**
     * Question text to answer, from both served files, so a shown question in either language can
     * be looked up.
     */
    private final Map<String, Boolean> flies = new HashMap<>();
    private Intent menuIntent;
    private ActivityController<DefaultMode> controller;
    private DefaultMode game;
    private final List<Button> buttons = new ArrayList<>();
    /**
     * Which players' fingers are down, at index player − 1; touch() sends an event only when a
     * finger's state changes, so holding an already held button sends nothing.
     */
    private final boolean[] down = new boolean[5];

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        Device.freshStart();
        Device.mediaKnown();
        // The splash runs from the launcher, and the intent it starts for the menu is kept so each
        // menu() call can rebuild the menu from it.
        menuIntent = Device.loadQuestions();
        flies.putAll(Device.answerKey());
    }

    private SetupActivity menu() {
        SetupActivity menu = Robolectric.buildActivity(SetupActivity.class, menuIntent).setup().get();
        Device.idle(500);
        return menu;
    }

    /** From the menu: the settings' radio buttons clicked, the player count set, Start pressed. */
    private void open(int players, int... settings) {
        // Only one game lives at a time: a test that opens again ends the previous activity first.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SetupActivity menu = menu();
        if (settings.length > 0) {
            menu.mSettingsButton.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            for (int id : settings) {
                dialog.findViewById(id).performClick();
            }
            dialog.findViewById(R.id.donebutton).performClick();
            // The speech engine's start is reported once more after the settings are done, as
            // after the splash.
            Device.speechReady();
        }
        // The menu starts at one player, so n players take n − 1 increments.
        for (int i = 1; i < players; i++) {
            press(menu.mIncrementButton);
        }
        press(menu.mDefaultButton);
        controller = Robolectric.buildActivity(DefaultMode.class, shadowOf(menu).getNextStartedActivity()).setup();
        game = controller.get();
        buttons.clear();
        Arrays.fill(down, false);
        // Buttons are collected by label, "1" to n, so buttons.get(p − 1) is player p's button
        // whichever btn field shows it; the other buttons are left out.
        for (int k = 1; k <= players; k++) {
            for (Button b : new Button[] {game.btn1, game.btn2, game.btn3, game.btn4, game.btn5, game.btn6}) {
                if (b.getText().toString().equals("" + k)) {
                    buttons.add(b);
                }
            }
        }
    }

    /** Opens a game and has everyone hold through the countdown: the first question has just come. */
    private void play(int players, int... settings) {
        open(players, settings);
        Device.idle(700);
        for (int p = 1; p <= players; p++) {
            hold(p);
        }
        // 4000 ms covers the countdown from 3 down to 0.
        Device.idle(4000);
    }

    private static void press(View view) {
        Device.touch(view, MotionEvent.ACTION_DOWN);
        Device.idle(50);
        Device.touch(view, MotionEvent.ACTION_UP);
    }

    /** Fingers land on the players' buttons (a finger already down stays). */
    private void hold(int... players) {
        for (int p : players) {
            touch(p, MotionEvent.ACTION_DOWN);
        }
    }

    private void lift(int... players) {
        for (int p : players) {
            touch(p, MotionEvent.ACTION_UP);
        }
    }

    private void touch(int player, int action) {
        // Any action but DOWN counts as lifting, so ACTION_CANCEL also marks the finger up.
        if (down[player - 1] != (action == MotionEvent.ACTION_DOWN)) {
            Device.touch(buttons.get(player - 1), action);
            down[player - 1] = action == MotionEvent.ACTION_DOWN;
        }
    }

    /** The device draws the frame that the touches changed (16 ms) before its looper runs on. */
    private static void frame() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
    }

    /** Each player answers the question shown: 'r' rightly, 'w' wrongly (lifting or holding), '-' not at all. */
    private boolean answer(String moves, long ms) {
        // Unboxing fails if the shown text is no known question, so answering during a countdown
        // or after Game Over throws.
        boolean flying = flies.get(status());
        for (int p = 0; p < moves.length(); p++) {
            // Lift when the move's rightness matches the answer: 'r' on a true question or 'w' on
            // a false one; otherwise the finger stays down. Example: flying false with move 'w'
            // lifts.
            if (moves.charAt(p) != '-' && (moves.charAt(p) == 'r') == flying) {
                lift(p + 1);
            }
        }
        Device.idle(ms);
        return flying;
    }

    private String status() {
        return game.mStatusTextView1.getText().toString();
    }

    private String score() {
        return game.mScoreTextView.getText().toString();
    }

    private List<String> spoken() {
        return shadowOf(SplashActivity.tts).getSpokenTextList();
    }

    private static int color(View view) {
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    private boolean isRed(Button b) {
        // Either of two colour values passes.
        return color(b) == 0xFFE53935 || color(b) == 0xFF7F0000;
    }

    /** "Game Over" and the showing scores dialog, laid out on a 1080 px wide screen: its rows' texts. */
    private List<String> scores() {
        assertEquals("Game Over", status());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        // Laying the decor view out at a fixed size gives its views sizes, so the visible texts
        // can be read in layout order.
        root.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1920, MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        List<String> texts = Device.visibleTexts(root);
        // Rows lie between the "Scores" title and the "Exit" text and alternate name and score,
        // e.g. Player 1, 2, Player 2, 1.
        return texts.subList(texts.indexOf("Scores") + 1, texts.indexOf("Exit"));
    }

    /** Solo: the question shown, answered rightly, lasts ms (its end scores); the next one comes. */
    private void lasts(long ms) {
        String before = score();
        // The score must not change at ms but change 1 ms later, which pins the question's length
        // to exactly ms.
        answer("r", ms);
        assertEquals(before, score());
        Device.idle(1);
        assertNotEquals(before, score());
        // Re-holding readies the player for the next question when the right answer was a lift.
        hold(1);
    }

    private void restart() {
        // Fingers are lifted first, because the restart button is refused while players still
        // hold.
        for (int p = 1; p <= buttons.size(); p++) {
            lift(p);
        }
        press(ShadowDialog.getLatestDialog().findViewById(R.id.restart_button));
        for (int p = 1; p <= buttons.size(); p++) {
            hold(p);
        }
        Device.idle(4000);
    }

    private float ring(View timer) throws Exception {
        // The timer's elapsed angle is private, so it is read by reflection; 1500 of 3000 ms reads
        // 180 of 360 degrees.
        java.lang.reflect.Field angle = timer.getClass().getDeclaredField("elapsedAngle");
        angle.setAccessible(true);
        return angle.getFloat(timer);
    }

    @Test
    public void playersButtonsAppearLabelledAndCountOnceReady() {
        // Each count from 1 to 5 opens a fresh game, and the sixth button stays hidden even at
        // five.
        for (int n = 1; n <= 5; n++) {
            open(n);
            assertEquals(n, buttons.size());
            assertEquals(HOLD, status());
            Device.idle(350);
            for (Button b : buttons) {
                assertTrue(b.isShown());
            }
            assertFalse(game.btn6.isShown());
        }
        // A lift takes the player off the ready count; after 300 ms a hold counts the player
        // again.
        hold(1);
        lift(1);
        assertEquals("Players: 0", game.mPart2TextView.getText().toString());
        Device.idle(300);
        hold(1);
        assertEquals("Players: 1", game.mPart2TextView.getText().toString());
    }

    @Test
    public void hindiGameHasHindiTextsQuestionsAndMusic() {
        open(1, R.id.hindi);
        assertEquals("शुरू करने बटन दबाएं रखे !", status());
        assertEquals("स्कोर : 0", score());
        assertEquals(R.raw.sound4, shadowOf(game.backgroundMusic).getSourceResId());
        Device.idle(700);
        hold(1);
        frame();
        Device.idle(100);
        assertEquals(" शुरू करते हैं 3", status());
        Device.idle(3900);
        // The question is a known one whose first character lies above U+0900, where Devanagari
        // begins.
        assertTrue(flies.containsKey(status()) && status().charAt(0) > 0x900);
        // The Hindi countdown speaks its words, 3, 2, 1 and then the question, with no separate
        // word at zero.
        assertEquals(asList(" शुरू करते हैं ", "3", "2", "1", status()), spoken());
    }

    @Test
    public void everyoneHoldingCountsDownAndALiftCancels() {
        open(2);
        Device.idle(700);
        hold(1);
        // With only one of two players holding, 1500 ms pass without a countdown.
        Device.idle(1500);
        assertEquals(HOLD, status());
        hold(2);
        frame();
        Device.idle(1500);
        assertEquals(" Starting game in 2", status());
        // A lift mid-countdown returns to the hold prompt at once, and nothing starts in the next
        // 4000 ms.
        lift(2);
        assertEquals(HOLD, status());
        Device.idle(4000);
        assertEquals(HOLD, status());
        hold(2);
        frame();
        List<String> shown = new ArrayList<>();
        // Sampling every 100 ms for 4 s collects each distinct status in the order first seen.
        for (int i = 0; i < 40; i++) {
            Device.idle(100);
            if (!shown.contains(status())) {
                shown.add(status());
            }
        }
        assertEquals(asList(" Starting game in 3", " Starting game in 2", " Starting game in 1", " Starting game in 0"),
                shown.subList(0, 4));
        assertTrue(flies.containsKey(shown.get(4)));
        List<String> said = spoken();
        // "Go!" is spoken where the screen shows 0, then the question; these six are the last
        // spoken.
        assertEquals(asList(" Starting game in ", "3", "2", "1", "Go!", shown.get(4)), said.subList(said.size() - 6, said.size()));
    }

    @Test
    public void questionsComeSpokenAndShownWithMusicAndRingsFor3000Ms() throws Exception {
        play(1);
        assertTrue(game.backgroundMusic.isPlaying());
        String question = status();
        assertEquals(question, spoken().get(spoken().size() - 1));
        answer("r", 1500);
        // Half of the 3000 ms ring is 180 degrees, within 2.
        assertEquals(180f, ring(game.mLinearTimerView1), 2f);
        Device.idle(1500);
        assertEquals("Score : 0", score());
        Device.idle(1);
        assertEquals("Score : 1", score());
    }

    @Test
    public void aQuestionsEndScoresTheRightAndPutsTheWrongOut() {
        play(3);
        // Players 1 and 2 answer rightly and player 3 wrongly; 3001 ms takes the question past its
        // end.
        answer("rrw", 3001);
        assertEquals("Out", buttons.get(2).getText().toString());
        assertTrue(isRed(buttons.get(2)));
        int outColor = color(buttons.get(2));
        assertFalse(isRed(buttons.get(0)) || isRed(buttons.get(1)));
        String ready = game.mPart2TextView.getText().toString();
        // An out player's holds and lifts change neither the ready count nor the button's colour.
        hold(3);
        lift(3);
        hold(3);
        assertEquals(ready, game.mPart2TextView.getText().toString());
        assertEquals(outColor, color(buttons.get(2)));
        hold(1, 2);
        // Player 1 right, player 2 wrong, player 3 untouched: with one left the game ends at
        // scores 2, 1, 0.
        answer("rw-", 3001);
        assertEquals(asList("Player 1", "2", "Player 2", "1", "Player 3", "0"), scores());
    }

    @Test
    public void playGoesOnWhileTwoOfThreeRemain() {
        play(3);
        answer("rrw", 3001);
        boolean sawTrue = false;
        boolean sawFalse = false;
        // Up to 30 questions are tried until both a true and a false one have come.
        for (int i = 0; i < 30 && !(sawTrue && sawFalse); i++) {
            hold(1, 2);
            String question = status();
            // On a true question both lift, and the next question waits until both hold again, so
            // one hold is not enough; on a false one both keep holding and the next comes at once.
            if (answer("rr-", 3001)) {
                sawTrue = true;
                assertEquals(question, status());
                hold(1);
                assertEquals(question, status());
            } else {
                sawFalse = true;
                assertNotEquals(question, status());
            }
            assertTrue(flies.containsKey(status()));
        }
        hold(1, 2);
        assertTrue(sawTrue && sawFalse);
        // Player 2 answering wrongly leaves one player, which ends the game.
        answer("rw-", 3001);
        assertEquals("Out", buttons.get(1).getText().toString());
        assertEquals("Game Over", status());
    }

    @Test
    public void gameOverListsScoresHighestFirstAndTheMenuShowsTheHighScore() {
        play(2);
        answer("wr", 3001);
        assertEquals("Game Over", status());
        assertEquals(asList("Player 2", "1", "Player 1", "0"), scores());
        // Reopening the menu shows the best score, here player 2's single point.
        assertEquals("High Score: 1", menu().mHighScoreTextView.getText().toString());
    }

    @Test
    public void scoresRestartPutsEveryoneBackOnceReleasedAndExitOpensTheMenu() {
        play(2);
        answer("rw", 3001);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View restart = dialog.findViewById(R.id.restart_button);
        // Pressed while both players still hold, so the dialog stays and shows its error text.
        press(restart);
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.error_textview).isShown());
        lift(1, 2);
        press(restart);
        assertFalse(dialog.isShowing());
        assertEquals(HOLD, status());
        assertEquals("Score : 0", score());
        assertEquals("1", buttons.get(0).getText().toString());
        assertEquals("2", buttons.get(1).getText().toString());
        // A restart returns both buttons to their starting colour.
        assertEquals(0xFF42A5F5, color(buttons.get(0)));
        assertEquals(0xFF42A5F5, color(buttons.get(1)));
        hold(1, 2);
        Device.idle(4000);
        answer("wr", 3001);
        assertEquals(asList("Player 2", "1", "Player 1", "0"), scores());
        press(ShadowDialog.getLatestDialog().findViewById(R.id.stop_button));
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        // Leaving for the menu passes an empty "activity" extra and ends the game screen.
        assertEquals("", next.getStringExtra("activity"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void withoutItsQuestionFileTheGameSaysSoAndATouchWithoutAPlayerClosesIt() {
        // Removing the app's stored question file leaves the game nothing to ask.
        Device.context().deleteFile("datafile.json");
        open(1);
        Device.idle(700);
        hold(1);
        Device.idle(4000);
        assertEquals("No questions Available ! Please Restart ! ", ShadowToast.getTextOfLatestToast());
        // The sixth button belongs to no player; touching it closes the game.
        Device.touch(game.btn6, MotionEvent.ACTION_DOWN);
        assertTrue(game.isFinishing());
    }

    @Test
    public void backOpensTheMenuBeforeStartAndAsksToStopDuringPlay() {
        open(1);
        game.onBackPressed();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("activity"));
        assertTrue(game.isFinishing());

        play(1);
        game.onBackPressed();
        // Back while the finger is still down opens no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        lift(1);
        game.onBackPressed();
        Dialog stop = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to stop the game ?", ((TextView) stop.findViewById(R.id.textview)).getText().toString());
        // The stop dialog pauses the music, and cancelling it starts the music again.
        assertFalse(game.backgroundMusic.isPlaying());
        stop.findViewById(R.id.cancel_button).performClick();
        assertFalse(stop.isShowing());
        assertTrue(game.backgroundMusic.isPlaying());
        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_button).performClick();
        // Yes ends the game at once with the score so far.
        assertEquals(asList("Player 1", "0"), scores());
    }

    @Test
    public void pauseStopsTheQuestionAndResumeAsksToHoldAgain() {
        play(1);
        String question = status();
        controller.pause();
        // The paused game's finger is cancelled; touch() records it as up, so hold(1) after resume
        // sends a new DOWN.
        touch(1, MotionEvent.ACTION_CANCEL);
        Device.idle(5000);
        // While paused, 5000 ms pass with the question frozen and unscored.
        assertEquals(question, status());
        assertEquals("Score : 0", score());
        controller.resume();
        assertEquals("Hold to resume 1", status());
        assertTrue(game.backgroundMusic.isPlaying());
        hold(1);
        assertTrue(flies.containsKey(status()));
        // Holding to resume brings the question back and speaks it again.
        assertEquals(status(), spoken().get(spoken().size() - 1));
        answer("w", 3001);
        assertEquals(asList("Player 1", "0"), scores());
        controller.pause();
        // The scores dialog hides while paused and shows again on resume.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        controller.resume();
        assertEquals(asList("Player 1", "0"), scores());
    }

    @Test
    public void panelVolumeButtonsStepTheVolumeAndIconsFollow() {
        open(2);
        AudioManager audio = (AudioManager) game.getSystemService("audio");
        Button[] panel = {DefaultMode.panel1Button, DefaultMode.panel2Button, DefaultMode.panel3Button};
        // Clicks step the volume 0 → 7 → 13 → 15 → 0 whichever of the three buttons is clicked,
        // and all three show the level's icon colour; the fifth click (i 4) gives levels[0], 7.
        int[] levels = {7, 13, 15, 0};
        int[] icons = {0xFF9CCC65, 0xFF43A047, 0xFF1B5E20, 0xFF9E9E9E};
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // The broadcast tells the game the volume changed, so the icons catch up with the 0 set
        // here.
        game.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        Device.idle(100);
        for (int i = 0; i < 6; i++) {
            panel[i % 3].performClick();
            assertEquals(levels[i % 4], audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            game.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
            Device.idle(100);
            for (Button b : panel) {
                assertEquals(icons[i % 4], color(b));
            }
        }
    }

    @Test
    public void soloScoresOnEitherTruthAndIsOutOnEitherMiss() {
        play(1);
        boolean[] scored = new boolean[2];
        int points = 0;
        for (int i = 0; i < 30 && !(scored[0] && scored[1]); i++) {
            // Each right answer scores a point, on true and false questions alike, until both
            // kinds have been seen.
            scored[answer("r", 3001) ? 1 : 0] = true;
            assertEquals("Score : " + ++points, score());
            hold(1);
        }
        // missed records the answer of the question that was answered wrongly.
        boolean missed = answer("w", 3001);
        assertEquals("Out", buttons.get(0).getText().toString());
        assertTrue(isRed(buttons.get(0)));
        assertEquals(asList("Player 1", "" + points), scores());
        restart();
        // After the restart, questions with that same answer are answered rightly and counted
        // until one with the other answer comes and is missed, so a miss of either kind ends a
        // solo game.
        for (points = 0; flies.get(status()) == missed; points++) {
            answer("r", 3001);
            hold(1);
        }
        answer("w", 3001);
        assertEquals("Out", buttons.get(0).getText().toString());
        assertEquals(asList("Player 1", "" + points), scores());
    }

    @Test
    public void severalEndWithOneOrNoneLeftSortedAndTheHighScoreOnlyRises() {
        play(3);
        answer("wrr", 3001);
        // Player 1 is out, so its hold changes nothing.
        hold(1, 2, 3);
        answer("-rw", 3001);
        // Player 3 goes out and leaves player 2 alone; the list runs 2, 1, 0, highest first.
        assertEquals(asList("Player 2", "2", "Player 3", "1", "Player 1", "0"), scores());
        restart();
        // All three miss together; every score is 0 and their order is not checked.
        answer("www", 3001);
        List<String> texts = scores();
        assertTrue(texts.containsAll(asList("Player 1", "Player 2", "Player 3")));
        assertEquals(3, Collections.frequency(texts, "0"));
        // The high score stays 2 after a game that scored only 0s.
        assertEquals("High Score: 2", menu().mHighScoreTextView.getText().toString());
    }

    @Test
    public void autoSpeedShortensEverySecondQuestionDownTo1600AndSetSpeedsKeepTheirTime() {
        play(1);
        for (int q = 1; q <= 16; q++) {
            // Auto speed: question q lasts 3000 − 200 × (q / 2) ms but at least 1600, e.g. q 1 →
            // 3000, q 2 and 3 → 2800, q 15 → 1600, q 16 → 1400 raised to 1600.
            lasts(Math.max(1600, 3000 - 200 * (q / 2)));
        }
        answer("w", 3001);
        // After a restart, auto speed begins again at 3000.
        restart();
        lasts(3000);
        lasts(2800);
        // Each set speed keeps one length for every question: custom 2300, speed3 1800, speed1
        // 3000.
        play(1, R.id.customspeed);
        lasts(2300);
        lasts(2300);
        play(1, R.id.speed3);
        lasts(1800);
        lasts(1800);
        play(1, R.id.speed1);
        lasts(3000);
        lasts(3000);
        lasts(3000);
    }

    @Test
    public void theStopDialogLetsTheScoresFollowAndStopsTheQuestion() {
        play(1);
        // Holding is right for false questions, so they score and pass until a true one shows.
        while (!flies.get(status())) {
            answer("r", 3001);
        }
        // The lift rightly answers the true question; with the stop dialog cancelled, the question
        // still ends and scores.
        lift(1);
        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cancel_button).performClick();
        Device.idle(3001);
        hold(1);
        answer("w", 3001);
        assertEquals("Player 1", scores().get(0));
        restart();
        while (flies.get(status())) {
            answer("r", 3001);
            hold(1);
        }
        lift(1);
        // Here the lift is wrong; while the dialog shows, 3001 ms pass without Game Over, which
        // comes once the dialog is cancelled.
        game.onBackPressed();
        Device.idle(3001);
        assertNotEquals("Game Over", status());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.cancel_button).performClick();
        assertEquals("Player 1", scores().get(0));
        restart();
        lift(1);
        game.onBackPressed();
        // Yes stops the game, and its question afterwards neither opens a new dialog nor speaks
        // again.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_button).performClick();
        Dialog scores = ShadowDialog.getLatestDialog();
        int said = spoken().size();
        Device.idle(3001);
        assertEquals(asList("Player 1", "0"), scores());
        assertEquals(scores, ShadowDialog.getLatestDialog());
        assertEquals(said, spoken().size());
    }
}
