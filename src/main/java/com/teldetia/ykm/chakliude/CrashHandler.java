package com.teldetia.ykm.chakliude;

/**
 * Forwards every uncaught exception, with its thread, to the crash mailer, then ends the process,
 * which can't go on after it.
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {
    final CrashMailer mailer;

    CrashHandler(CrashMailer crashMailer) {
        this.mailer = crashMailer;
    }

    public void uncaughtException(Thread thread, Throwable throwable) {
        this.mailer.sendCrashReport(thread, throwable);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
