/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics is not served here).
 * recordException keeps the recorded exceptions in memory, where nothing sends them anywhere.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private final List<Throwable> recorded = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public synchronized void recordException(Throwable throwable) {
        recorded.add(throwable);
    }
}
