/*
 * Plays the time-attack game screen through Robolectric, with frames paused and time advanced in 5
 * ms steps. Players hold their numbered buttons, and a spoken countdown starts a round. Each 1700
 * ms question is answered by lifting a finger on what flies, and a clock of about thirty seconds
 * ends the round in a scores dialog offering restart and exit. setUp loads the questions and an
 * answer key mapping each question text to whether it flies. open builds the activity with a
 * player count and keeps its controller for pause and resume. The helpers read state from the
 * screen's fields, the speech engine's spoken list and the players' scores ordered by game id.
 */
package com.teldetia.ykm.chakliude;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teldetia.ykm.chakliude.settings.ViewSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TimeAttackModeTest {
    private static final int DOWN = MotionEvent.ACTION_DOWN;
    private static final int UP = MotionEvent.ACTION_UP;
    private static final String HOLD = "Hold to start game !";
    /** The answer key of the served question files: question to "it flies". */
    private final Map<String, Boolean> key = new HashMap<>();
    /**
     * The menu intent returned by loading the questions; only the first test opens the menu with
     * it.
     */
    private Intent menu;
    /**
     * Kept so that tests can pause, resume and destroy the same activity they opened.
     */
    private ActivityController<TimeAttackMode> controller;
    private TimeAttackMode game;

    @Before
    public void setUp() throws Exception {
        Device.freshStart();
        Device.mediaKnown();
        menu = Device.loadQuestions();
        // With the choreographer paused, frames come only as idle advances time.
        ShadowChoreographer.setPaused(true);
        key.putAll(Device.answerKey());
    }

    @Test
    public void menuOpensTheGameWithNumberedButtonsThatCountOnceReady() {
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, menu).setup().get();
        idle(1000);
        // One plus press before Time Attack makes two players.
        Device.touch(setup.mIncrementButton, DOWN);
        idle(50);
        Device.touch(setup.mIncrementButton, UP);
        setup.mTimeAttackButton.performClick();
        open(shadowOf(setup).getNextStartedActivity());
        assertEquals(asList(HOLD, HOLD, HOLD), asList(text(game.mStatusTextView1), status(), text(game.mStatusTextView3)));
        idle(400);
        // After 400 ms the two shown buttons read 1 and 2. The first press counts no player, and
        // only a press after a lift and 300 ms more gives Players: 1.
        assertEquals(asList("1", "2"), labels());
        press(DOWN, buttons().get(0));
        assertEquals("Players: 0", text(game.mPart2TextView));
        press(UP, buttons().get(0));
        idle(300);
        press(DOWN, buttons().get(0));
        assertEquals("Players: 1", text(game.mPart2TextView));
    }

    @Test
    public void everyoneHoldingCountsDownAndALiftedFingerCancelsIt() {
        open(2);
        // One of two players holding gives no countdown; the second hold starts it, speaking "
        // Starting game in " and then "3".
        press(DOWN, game.btn1);
        assertEquals(HOLD, status());
        press(DOWN, game.btn4);
        idle(20);
        assertEquals(asList(" Starting game in ", "3"), spoken());
        assertEquals(" Starting game in 3", status());
        idle(1000);
        assertEquals(" Starting game in 2", status());
        // Lifting either finger cancels the countdown: status returns to hold, and even 5 s later
        // the last spoken text is not a question.
        press(UP, game.btn4);
        assertEquals(HOLD, status());
        idle(5000);
        assertEquals(HOLD, status());
        assertFalse(key.containsKey(last(spoken())));
    }

    @Test
    public void countdownEndStartsMusicClockAndTheFirstQuestionFor1700Ms() {
        open(2);
        startRound();
        assertTrue(game.gameMusic.isPlaying());
        String first = status();
        assertTrue(key.containsKey(first));
        assertEquals(first, last(spoken()));
        int said = spoken().size();
        // startRound leaves the question 10 ms old, so this idle reaches 1690 ms and the next one
        // 1710 ms, on either side of the 1700 ms question; the clock reads 29/29 in between.
        idle(1680);
        assertEquals(first, status());
        assertEquals(said, spoken().size());
        assertEquals("29/29", clock());
        idle(20);
        assertEquals(said + 1, spoken().size());
        assertNotEquals(first, status());
    }

    @Test
    public void questionEndScoresRightAnswersAndAMissCostsOneDownToZero() {
        open(3);
        startRound();
        boolean missFromAbove = false;
        int holder = 0;
        // At most 17 questions of about 1710 ms each are tried, which keeps the loop inside one
        // round.
        for (int q = 0; q < 17 && !missFromAbove; q++) {
            // Player 1 always answers right, player 2 always wrong, player 3 always holds.
            boolean flies = answer();
            Button lifted = flies ? game.btn1 : game.btn2;
            // Player 3 always holds, so it gains a point on each question that does not fly and
            // loses one, floored at zero, on each that does. The loop stops once such a loss
            // starts above zero; for example, holder 1 followed by a flier gives 0.
            missFromAbove = flies && holder > 0;
            holder = flies ? Math.max(holder - 1, 0) : holder + 1;
            // Lifting for one question, idling past its end and pressing down again keeps every
            // player holding for the next.
            press(UP, lifted);
            idle(1710);
            assertEquals(asList(q + 1, 0, holder), scores());
            assertEquals(asList("1", "2", "3"), labels());
            press(DOWN, lifted);
        }
        assertTrue(missFromAbove);
    }

    @Test
    public void roundWaitsWhileNotAllHoldThenGoesOnAndEndsOnceWithTheHighestFirst() {
        open(2);
        startRound();
        // Player 2 lifts on what flies, player 1 always holds; "played" adds up the time the clock should run.
        long played = 10;
        long before = 0;
        while (game.scoresDialog == null) {
            assertTrue(played < 31100);
            before = played;
            if (answer()) {
                press(UP, game.btn4);
                idle(1710);
                played += 1691;
                // If the round has not ended, a lifted finger leaves it waiting: status and clock
                // stay the same for 3 s, and the next hold moves them on at once.
                if (game.scoresDialog == null) {
                    String waiting = status() + clock();
                    idle(3000);
                    assertEquals(waiting, status() + clock());
                    press(DOWN, game.btn4);
                    assertNotEquals(waiting, status() + clock());
                    idle(10);
                    played += 10;
                }
            } else {
                idle(1701);
                played += 1701;
            }
        }
        // The scores dialog must appear when the tally of played time is within about 50 ms of 31
        // s.
        assertTrue(before + " " + played, before < 31050 && played > 30950);
        // OVER is toasted once, and even 35 s later only one toast and one dialog have been shown.
        assertEquals("OVER", ShadowToast.getTextOfLatestToast());
        idle(35000);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        List<String> rows = scoreRows();
        // The rows alternate name and score, highest first. Player 2 leads because lifting on
        // fliers and holding otherwise is always right.
        assertEquals(asList("Player 2", "Player 1"), asList(rows.get(0), rows.get(2)));
        assertTrue(Integer.parseInt(rows.get(1)) > Integer.parseInt(rows.get(3)));
    }

    @Test
    public void scoresDialogRestartWaitsForLiftedFingersThenPlaysWithMusicAndExitOpensTheMenu() {
        open(2);
        // As on a device, the player refuses start() after stop() until prepared again.
        shadowOf(game.gameMusic).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        startRound();
        idle(31000);
        assertTrue(game.scoresDialog.isShowing());
        // A restart tap while both fingers still hold resets the status and scores but keeps the
        // dialog open, with the error line visible; once both lift, a second tap closes it.
        tap(game.restartButton);
        assertEquals(asList(HOLD, "Score : 0", "[0, 0]"), asList(status(), text(game.mScoreTextView), scores().toString()));
        assertEquals(R.drawable.ic_button1released, icon(game.btn1));
        assertEquals(R.drawable.ic_button1released, icon(game.btn4));
        assertTrue(game.scoresDialog.isShowing());
        assertEquals(View.VISIBLE, game.errorTextView.getVisibility());
        press(UP, game.btn1, game.btn4);
        tap(game.restartButton);
        assertFalse(game.scoresDialog.isShowing());
        startRound();
        // Under EMULATE, music playing again in the second round shows the player could be started
        // again after the first round.
        assertTrue(key.containsKey(status()));
        assertTrue(game.gameMusic.isPlaying());
        idle(31000);
        press(UP, game.btn1, game.btn4);
        // Stop returns to the menu with an empty activity extra, as a back press before play does.
        tap(game.stopButton);
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("activity"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void aFingerLiftedWhileTheRoundWaitsAnswersNothingAndHoldingAgainGoesOn() {
        open(2);
        startRound();
        // Player 1 lifts and the question ends, so the round waits. Player 2 then lifts too; when
        // both hold again the next question comes, and the lifts made while waiting answer
        // nothing.
        press(UP, game.btn1);
        idle(1710);
        String waiting = status();
        List<Integer> expected = new ArrayList<>(scores());
        press(UP, game.btn4);
        press(DOWN, game.btn1, game.btn4);
        assertNotEquals(waiting, status());
        boolean flies = answer();
        // Both players hold through the new question: on a flier each loses one, floored at zero,
        // and otherwise each gains one.
        expected.replaceAll(score -> flies ? Math.max(score - 1, 0) : score + 1);
        idle(1710);
        assertEquals(expected, scores());
    }

    @Test
    public void backLeavesBeforeTheFirstQuestionAndAsksDuringPlay() {
        open(2);
        // Before the first question, back leaves at once.
        back();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("activity"));
        assertTrue(game.isFinishing());
        open(2);
        startRound();
        // During play back does nothing while fingers hold. With both lifted it asks; cancel keeps
        // the music playing with no scores dialog, and yes shows the scores.
        back();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        press(UP, game.btn1, game.btn4);
        back();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to stop the game ?", text(ask.findViewById(R.id.textview)));
        ask.findViewById(R.id.cancel_button).performClick();
        assertFalse(ask.isShowing());
        assertTrue(game.gameMusic.isPlaying());
        assertNull(game.scoresDialog);
        back();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_button).performClick();
        assertTrue(game.scoresDialog.isShowing());
    }

    @Test
    public void aRoundEndingUnderTheStopQuestionEndsOnceWhateverTheAnswer() {
        open(2);
        // Both answers are tried, and in each pass the round ends while the stop dialog is open.
        for (int answer : new int[] {R.id.cancel_button, R.id.yes_button}) {
            startRound();
            // Waits for the clock to reach 0/0 and then for the question to change before lifting
            // and asking to stop.
            while (!clock().equals("0/0")) {
                idle(100);
            }
            String question = status();
            while (status().equals(question)) {
                idle(5);
            }
            press(UP, game.btn1, game.btn4);
            back();
            Dialog before = game.scoresDialog;
            // With cancel chosen, the 1 s wait shows that the scores dialog is held back until the
            // dialog is answered; either answer then gives exactly one new scores dialog, still
            // the same 2 s later.
            if (answer == R.id.cancel_button) {
                idle(1000);
                assertSame(before, game.scoresDialog);
            }
            ShadowAlertDialog.getLatestAlertDialog().findViewById(answer).performClick();
            Dialog scores = game.scoresDialog;
            assertTrue(scores != before && scores.isShowing());
            idle(2000);
            assertSame(scores, game.scoresDialog);
            // Restart closes the scores dialog for the next pass; both fingers are already lifted.
            tap(game.restartButton);
        }
    }

    @Test
    public void pauseStopsClockAndQuestionAndHoldingAgainGoesOnWithTheTimeLeft() {
        open(2);
        startRound();
        int said = spoken().size();
        // While paused, status, clock and the spoken list stay frozen for 5 s.
        controller.pause();
        String paused = status() + clock();
        idle(5000);
        assertEquals(paused, status() + clock());
        assertEquals(said, spoken().size());
        controller.resume();
        // On resume the status reads "Hold to resume 1" with music playing. Holding again speaks a
        // question at once, and the clock continues from where it stopped.
        assertEquals("Hold to resume 1", status());
        assertTrue(game.gameMusic.isPlaying());
        press(DOWN, game.btn1, game.btn4);
        assertEquals(said + 1, spoken().size());
        idle(1000);
        assertEquals("29/29", clock());
        idle(30000);
        assertTrue(game.scoresDialog.isShowing());
        // Pausing hides the scores dialog and resuming shows it again.
        controller.pause();
        assertFalse(game.scoresDialog.isShowing());
        controller.resume();
        assertTrue(game.scoresDialog.isShowing());
    }

    @Test
    public void eachPanelVolumeButtonStepsTheVolumeAndTheIconsFollow() {
        open(2);
        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        List<Button> panels = asList(TimeAttackMode.panel1Button, TimeAttackMode.panel2Button, TimeAttackMode.panel3Button);
        assertEquals(R.drawable.mute, icon(panels.get(0)));
        // The panels are clicked in turn, wrapping with i % 3, so the fourth step uses the first
        // panel again; after each broadcast all three icons show the same level.
        int[] levels = {7, 13, 15, 0};
        int[] icons = {R.drawable.belowmedium, R.drawable.medium, R.drawable.sound, R.drawable.mute};
        for (int i = 0; i < levels.length; i++) {
            panels.get(i % 3).performClick();
            assertEquals(levels[i], audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            Device.context().sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
            idle(20);
            for (Button panel : panels) {
                assertEquals(icons[i], icon(panel));
            }
        }
    }

    @Test
    public void threeToFivePlayersGetTheirButtonsAndPlay() {
        // Each pass builds a new activity and ends it with pause, stop and destroy.
        for (int players = 3; players <= 5; players++) {
            open(players);
            List<Button> all = asList(game.btn1, game.btn2, game.btn3, game.btn4, game.btn5);
            // Three players use buttons 1, 2 and 4, four players add 5, and five use the first
            // five, so btn3 appears only with five.
            assertEquals(players == 3 ? asList(all.get(0), all.get(1), all.get(3))
                    : players == 4 ? asList(all.get(0), all.get(1), all.get(3), all.get(4)) : all, buttons());
            List<String> labels = new ArrayList<>();
            for (int number = 1; number <= players; number++) {
                labels.add(String.valueOf(number));
            }
            assertEquals(labels, labels());
            List<Button> buttons = buttons();
            // All but the last player hold and the countdown waits; the last one's hold starts it,
            // and 4010 ms later the first question is 10 ms in.
            press(DOWN, buttons.subList(0, players - 1).toArray(new Button[0]));
            idle(20);
            assertEquals(HOLD, status());
            press(DOWN, buttons.get(players - 1));
            idle(4010);
            boolean flies = answer();
            press(UP, buttons.get(players - 1));
            idle(1710);
            List<Integer> scores = scores();
            // The last player lifts and scores one if the question flies; the first player, still
            // holding, gets the reverse.
            assertEquals(flies ? 1 : 0, (int) scores.get(players - 1));
            assertEquals(flies ? 0 : 1, (int) scores.get(0));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void hindiSettingGivesHindiTextsAndQuestions() {
        // language_type 0 switches the screen's texts, speech and questions to Hindi.
        Device.context().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("language_type", 0).commit();
        open(2);
        assertEquals("शुरू करने बटन दबाएं रखे !", status());
        assertEquals("स्कोर : 0", text(game.mScoreTextView));
        startRound();
        assertEquals(" शुरू करते हैं ", spoken().get(0));
        // Every character of the question lies in the Devanagari block, which starts at U+0900, or
        // is a space.
        assertTrue(key.containsKey(status()) && status().chars().allMatch(c -> c > 0x900 || c == ' '));
    }

    @Test
    public void withoutItsQuestionFileTheGameSaysSoAndATouchWithoutAPlayerClosesIt() {
        // Without datafile.json, starting a round only toasts; btn6, which no player count shows,
        // then closes the screen.
        Device.context().deleteFile("datafile.json");
        open(2);
        startRound();
        assertEquals("No questions Available ! Please Restart ! ", ShadowToast.getTextOfLatestToast());
        Device.touch(game.btn6, DOWN);
        assertTrue(game.isFinishing());
    }

    private TimeAttackMode open(Intent intent) {
        // setup() runs create, start and resume; the controller is kept for later lifecycle steps.
        controller = Robolectric.buildActivity(TimeAttackMode.class, intent).setup();
        game = controller.get();
        return game;
    }

    private TimeAttackMode open(int players) {
        open(new Intent(Device.context(), TimeAttackMode.class).putExtra("player_count", players));
        // 700 ms lets the buttons become ready before a test presses them.
        idle(700);
        return game;
    }

    /** The players' buttons on screen, in layout order. */
    private List<Button> buttons() {
        List<Button> shown = new ArrayList<>();
        for (Button button : asList(game.btn1, game.btn2, game.btn3, game.btn4, game.btn5, game.btn6)) {
            // isShown needs the button and all its ancestors visible, so hidden player slots drop
            // out.
            if (button.isShown()) {
                shown.add(button);
            }
        }
        return shown;
    }

    private List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (Button button : buttons()) {
            labels.add(text(button));
        }
        return labels;
    }

    private void press(int action, Button... buttons) {
        for (Button button : buttons) {
            Device.touch(button, action);
        }
    }

    /** Everyone holds through the countdown; the first question has run 10 ms. */
    private void startRound() {
        press(DOWN, buttons().toArray(new Button[0]));
        idle(4010);
    }

    private void tap(View view) {
        Device.touch(view, DOWN);
        idle(20);
        Device.touch(view, UP);
    }

    private void back() {
        // A down and an up together make one full back press through key dispatch.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static int icon(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private List<Integer> scores() {
        List<Integer> scores = new ArrayList<>();
        // The outer loop over numbers 1 to n picks the player with each game id, so scores come
        // out in button-number order whatever the list order is.
        for (int number = 1; number <= game.players.size(); number++) {
            for (ViewSettings player : game.players) {
                if (player.getGameId() == number) {
                    scores.add(player.getScore());
                }
            }
        }
        return scores;
    }

    private List<String> scoreRows() {
        RecyclerView rows = game.scoresDialog.findViewById(R.id.scores_recyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        // The list is measured and laid out by hand at 1000 px wide so that its rows exist as
        // views for visibleTexts.
        rows.layout(0, 0, 1000, rows.getMeasuredHeight());
        return Device.visibleTexts(rows);
    }

    private boolean answer() {
        // Unboxes the key's entry for the current status, so a status that is not a question
        // throws a NullPointerException.
        return key.get(status());
    }

    private String status() {
        return text(game.mStatusTextView2);
    }

    private String clock() {
        return text(game.mTimeAttackTextView) + "/" + text(game.mTimeAttackTextView2);
    }

    /** Runs the looper in 5 ms steps, as frames come on a device (Device.idle jumps while a frame is due). */
    private static void idle(long ms) {
        // The last step is shortened: 1712 ms runs 342 steps of 5 ms and one of 2 ms.
        for (long done = 0; done < ms; done += 5) {
            Device.idle(Math.min(5, ms - done));
        }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static List<String> spoken() {
        // Reads the spoken-text record of the engine held in SplashActivity.tts; tests compare its
        // size before and after an action.
        return shadowOf(SplashActivity.tts).getSpokenTextList();
    }

    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }
}
