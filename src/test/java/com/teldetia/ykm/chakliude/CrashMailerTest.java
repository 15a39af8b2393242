/*
 * Checks that the application is a CrashMailer and that the default uncaught-exception handler,
 * given a crash, starts a chooser around a mail send intent. The recipient, subject and body are
 * asserted, and the process must be killed afterwards.
 */
package com.teldetia.ykm.chakliude;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CrashMailerTest {

    @Test
    public void uncaughtExceptionOffersACrashReportByMail() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CrashMailer);
        IllegalStateException crash = new IllegalStateException("boom");

        // The handler is called directly on the test thread instead of being reached by throwing,
        // so the test keeps running to inspect what it started.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("App Crashed Send Crash Report using mail !", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"crash-reports@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Crash Report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the full stack trace as Log formats it, so it matches only for the very
        // exception object handed over.
        assertEquals(android.util.Log.getStackTraceString(crash), mail.getStringExtra(Intent.EXTRA_TEXT));
        // The process ends after the report is offered: it can't go on.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
