/*
 * Exercises the splash screen against a local question server, started in setUp and stopped in
 * tearDown. Both question files are downloaded and saved, and the menu opens only after the data
 * is in and a delay has passed, in either order of download and animation. Saved files survive a
 * failed download or no network, and a first start offline asks for internet and stays. The speech
 * engine takes the saved language or is cleared on failure. Background data tasks can be held in a
 * list and released one at a time, so tests fix the order of download and animation.
 */
package com.teldetia.ykm.chakliude;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import questionserver.QuestionServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private QuestionServer server;
    /**
     * Background Runnables captured by holdTasks, run oldest first by runTask.
     */
    private final List<Runnable> tasks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Device.freshStart();
        server = Device.startQuestionServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstStartFetchesBothFilesAndOpensTheMenu() throws Exception {
        SplashActivity splash = launch();

        // Waits for both the menu intent and a non-empty Hindi file, so the comparisons below see
        // both downloads finished.
        assertTrue(Device.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null
                && !saved("datafilehindi.json").isEmpty()));
        assertMenuOpened(splash);
        // Saved as the game screens read them: the served lines, joined.
        assertEquals(served("data.json"), saved("datafile.json"));
        assertEquals(served("datahindi.json"), saved("datafilehindi.json"));
    }

    @Test
    public void dataFirstThenAnimationOpensTheMenuAfterTheAnimation() {
        holdTasks();
        SplashActivity splash = launch();
        // With every held download finished at once, the menu still waits: nothing at 2400 ms,
        // opened by 4400 ms.
        runTasks();
        assertTrue(saved("datafilehindi.json").length() > 0);

        Device.idle(2400);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Device.idle(2000);
        assertMenuOpened(splash);
    }

    @Test
    public void animationFirstThenDataOpensTheMenuOnceTheDataIsIn() {
        holdTasks();
        SplashActivity splash = launch();
        // Only the oldest held task runs and saves the English file; with the Hindi download still
        // held, 8000 ms alone opens nothing.
        runTask();
        assertTrue(saved("datafile.json").length() > 0);
        Device.idle(8000);
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Once the rest run, the menu opens exactly 1500 ms later: not at 1499, but at 1500.
        runTasks();
        Device.idle(1499);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Device.idle(1);
        assertMenuOpened(splash);
    }

    @Test
    public void aFailedDownloadOrOfflineKeepsTheSavedFilesAndOpensTheMenu() throws Exception {
        Device.loadQuestions(); // its server stops here, so the next downloads fail
        String english = saved("datafile.json");
        String hindi = saved("datafilehindi.json");
        assertEquals(served("data.json"), english);
        // Failing downloads and no network at all must both still open the menu and leave the
        // earlier files unchanged.
        for (boolean online : new boolean[] {true, false}) {
            Device.freshStart();
            if (!online) {
                offline();
            }
            SplashActivity splash = launch();
            assertTrue(Device.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
            assertMenuOpened(splash);
            assertEquals(english, saved("datafile.json"));
            assertEquals(hindi, saved("datafilehindi.json"));
        }
    }

    @Test
    public void offlineFirstStartAsksForInternetAndStays() {
        offline();
        SplashActivity splash = launch();
        // Offline with nothing saved, the app shows a dialog that cannot be cancelled and whose
        // positive button reads Exit; 10 s later it has neither moved on nor finished.
        assertTrue(Device.runUntil(() -> ShadowDialog.getLatestDialog() != null));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Internet required to load data for first time !",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        Device.idle(10000);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void speechEngineTakesTheSavedLanguage() {
        // Holding the tasks keeps the downloads from running, so only the speech engine set-up is
        // exercised.
        holdTasks();
        Device.context().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("language_type", 0).commit();
        launch();
        Device.speechReady();
        assertEquals(new Locale("hi"), shadowOf(SplashActivity.tts).getCurrentLanguage());

        Device.context().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("language_type", 1).commit();
        launch();
        Device.speechReady();
        assertEquals(Locale.ENGLISH, shadowOf(SplashActivity.tts).getCurrentLanguage());
        // The rate is read by reflection from the engine's private mParams bundle; the English
        // engine is given 140.
        assertEquals(140, ReflectionHelpers.<Bundle>getField(SplashActivity.tts, "mParams").getInt("rate"));
    }

    @Test
    public void failedSpeechEngineLeavesTheGameSayingAudioNotAvailable() throws Exception {
        SplashActivity splash = launch();
        // An init error leaves SplashActivity.tts null, and the splash still opens the menu.
        shadowOf(SplashActivity.tts).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertNull(SplashActivity.tts);
        assertTrue(Device.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));

        Device.mediaKnown();
        SetupActivity menu = Robolectric.buildActivity(SetupActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The menu puts its own engine in the same field, and its init error clears the field
        // again.
        shadowOf(SplashActivity.tts).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertNull(SplashActivity.tts);
        Device.idle(400);
        Device.touch(menu.mDefaultButton, ACTION_DOWN);
        Device.idle(300);
        Device.touch(menu.mDefaultButton, ACTION_UP);
        DefaultMode game = Robolectric.buildActivity(DefaultMode.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        Device.idle(600);
        Device.touch(game.btn4, ACTION_DOWN);
        // With no engine a touch on a player button only toasts, yet the game still runs and takes
        // its first question from the saved English file.
        assertEquals("Audio not available !", ShadowToast.getTextOfLatestToast());
        Device.idle(4000);
        // The first question comes from the saved English file.
        assertTrue(served("data.json").contains("\"question\":\"" + game.mStatusTextView1.getText() + "\""));
    }

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class, Device.launcherIntent()).setup().get();
    }

    /** The device's part: the data tasks' background work runs only when runTasks lets it. */
    private void holdTasks() {
        // Every AsyncTask submitted after this is appended to tasks instead of running.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
    }

    private void runTasks() {
        while (!tasks.isEmpty()) {
            runTask();
        }
    }

    private void runTask() {
        // Runs the oldest held task, then drains the main looper so the results it posts are
        // handled before the next check.
        tasks.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void offline() {
        shadowOf((ConnectivityManager) Device.context().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    private static void assertMenuOpened(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        // The splash tags its menu intent "SplashActivity", unlike the empty tag a game exit uses.
        assertEquals("SplashActivity", next.getStringExtra("activity"));
        assertTrue(splash.isFinishing());
    }

    private static String served(String name) throws Exception {
        return new String(Files.readAllBytes(new File("stubs/questionserver", name).toPath()), UTF_8).replace("\n", "");
    }

    /**
     * A missing file reads as the empty string, so callers can poll for it without handling
     * exceptions.
     */
    private static String saved(String name) {
        try {
            return new String(Files.readAllBytes(Device.context().getFileStreamPath(name).toPath()), UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
