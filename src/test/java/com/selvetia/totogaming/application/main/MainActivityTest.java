/*
 * Starts MainActivity against the platform from FeedFixture.start(). It checks that the first
 * screen shows the e-sport titles and the GAMES label and that the five fragment and message
 * containers exist. It then checks that MainActivity.launch starts MainActivity again and passes
 * the deep-link string in the "deep_link_data" extra.
 */
package com.selvetia.totogaming.application.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sportbet.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import platform.StandInPlatform;
import testing.FeedFixture;
import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StandInPlatform platform;

    @Before
    public void setUp() throws Exception {
        platform = FeedFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        platform.stop();
    }

    @Test
    public void startsOnTheESportListWithItsContainersAndLaunchesWithTheDeepLink() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Screens.find(activity, "Counter-Strike");
        Screens.find(activity, "Dota 2");
        Screens.find(activity, "GAMES");
        for (int id : new int[] {R.id.child_content_holder, R.id.child_content_holder_left,
                R.id.event_child_container, R.id.container_login, R.id.layout_message}) {
            // Each container id must resolve to a view in the inflated layout.
            assertNotNull(activity.findViewById(id));
        }

        MainActivity.launch(activity, false, "match/1001");
        // Robolectric records started intents instead of running them, so the next one recorded is
        // the launch above.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("match/1001", started.getStringExtra("deep_link_data"));
        // Drives the activity to destroyed before tearDown stops the platform.
        controller.pause().stop().destroy();
    }
}
