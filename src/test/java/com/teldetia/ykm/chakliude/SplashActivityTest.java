package com.teldetia.ykm.chakliude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import questionserver.QuestionServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private QuestionServer server;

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
    public void firstStartFetchesBothFilesAndOpensTheMenu() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, Device.launcherIntent()).setup().get();

        assertTrue(Device.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SplashActivity", next.getStringExtra("activity"));
        assertTrue(splash.isFinishing());
        File english = splash.getFileStreamPath("datafile.json");
        File hindi = splash.getFileStreamPath("datafilehindi.json");
        assertTrue(english.length() > 0 && hindi.length() > 0);
    }
}
