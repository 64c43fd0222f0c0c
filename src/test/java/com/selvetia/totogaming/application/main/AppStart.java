package com.selvetia.totogaming.application.main;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import platform.StandInPlatform;
import testing.Screens;

/**
 * The start command (README): the stand-in platform on its fixed port, then the app as the host
 * starts it (Application, then MainActivity), printing what the first screen shows.
 * Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static StandInPlatform platform;

    @BeforeClass
    public static void startPlatform() throws Exception {
        platform = new StandInPlatform();
        platform.start(StandInPlatform.PORT);
    }

    @AfterClass
    public static void stopPlatform() throws Exception {
        platform.stop();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.find(activity, "Counter-Strike");
        System.out.println("First screen shows: " + Screens.texts(activity));
    }
}
