/*
 * Builds an email share intent that carries a throwable's stack trace. At application start it
 * installs a CrashHandler, built with this application, as the default handler for uncaught
 * exceptions on every thread.
 */
package com.teldetia.ykm.chakliude;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

public class CrashMailer extends Application {

    public void sendCrashReport(Thread t, Throwable e) {
        String stackTrace;
        stackTrace = Log.getStackTraceString(e);
        String message = e.getMessage();
        Intent mailer = new Intent(Intent.ACTION_SEND);
        mailer.setType("message/rfc822");
        mailer.putExtra(Intent.EXTRA_EMAIL  , new String[]{"crash-reports@mail.example"});
        mailer.putExtra(Intent.EXTRA_SUBJECT, "Crash Report");
        mailer.putExtra(Intent.EXTRA_TEXT   , stackTrace);
        mailer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This starts from the Application context rather than from an Activity, so the chooser
        // intent that is actually started must carry FLAG_ACTIVITY_NEW_TASK itself.
        startActivity(Intent.createChooser(mailer, "App Crashed Send Crash Report using mail !").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler handler = new CrashHandler(this);
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

}
