package com.teldetia.ykm.chakliude;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.teldetia.ykm.chakliude.b.DataLoadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import questionserver.QuestionServer;

/** Plays the device's part for the tests and the start launcher. */
final class Device {
    private Device() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh start: the app's static state cleared, as in a new process. */
    static void freshStart() {
        DataLoadTask.loaded = false;
        DataLoadTask.englishMode = null;
        SplashActivity.isLoaded = false;
        SplashActivity.tts = null;
    }

    /** Starts the question server stand-in and points the app's setting at it. */
    static QuestionServer startQuestionServer() throws Exception {
        QuestionServer server = new QuestionServer(new File("stubs/questionserver"), 0);
        context().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("question_server", server.url()).commit();
        return server;
    }

    /** Runs the splash from the launcher against the question server stand-in until it opens the menu. */
    static Intent loadQuestions() throws Exception {
        QuestionServer server = startQuestionServer();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
            runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            speechReady();
            return shadowOf(splash).getNextStartedActivity();
        } finally {
            server.stop();
        }
    }

    /** The answer key of the served question files: each question and whether it flies. */
    static Map<String, Boolean> answerKey() throws Exception {
        Map<String, Boolean> key = new HashMap<>();
        for (String file : new String[] {"data.json", "datahindi.json"}) {
            JSONArray data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/questionserver", file)),
                    StandardCharsets.UTF_8)).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                key.put(data.getJSONObject(i).getString("question"), data.getJSONObject(i).getBoolean("answer"));
            }
        }
        return key;
    }

    /** The speech engine reports that it started, as a device's engine does. */
    static void speechReady() {
        shadowOf(SplashActivity.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    /** Media files are known to the player (long enough never to end in a test). */
    static void mediaKnown() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000000, 0));
    }

    /** A finger touches (ACTION_DOWN), or leaves (ACTION_UP), the middle of the view. */
    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context(), SplashActivity.class.getName());
    }

    /** Runs the main looper in steps of 50 ms (giving background tasks real time too) until done or 10 s. */
    static boolean runUntil(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return done.getAsBoolean();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** The texts of the visible text views and buttons, in layout order. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Draws the activity's window into target/screens/name.png. */
    static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
