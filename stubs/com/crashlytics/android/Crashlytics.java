// Stand-in for Crashlytics, which no registry here serves: reports nothing (the app's own CrashMailer handles crashes).
package com.crashlytics.android;

public class Crashlytics {
}
