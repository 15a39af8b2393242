package com.teldetia.ykm.chakliude;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import questionserver.QuestionServer;

/**
 * The start command (README): plays the device's part only. It starts the question server stand-in,
 * points the setting at it, launches the app from the launcher, runs the looper through the splash,
 * opens the screen that the splash asks for, and prints each screen's texts and writes its PNG.
 * Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Device.freshStart();
        QuestionServer server = Device.startQuestionServer();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, Device.launcherIntent()).setup().get();
            Device.idle(2600);
            show(splash, "splash");
            assertTrue(Device.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
            Intent next = shadowOf(splash).getNextStartedActivity();
            SetupActivity menu = Robolectric.buildActivity(SetupActivity.class, next).setup().get();
            Device.idle(1500);
            show(menu, "menu");
        } finally {
            server.stop();
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        for (String text : Device.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        System.out.println("  picture: " + Device.screenshot(activity, name).getAbsolutePath());
    }
}
