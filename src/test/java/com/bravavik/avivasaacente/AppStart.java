package com.bravavik.avivasaacente;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (not part of the test run): launches the app under Robolectric
 * against the stand-in portal and prints what its first screen shows.
 */
public class AppStart extends PortalTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in portal on " + portal.address());
        Activity screen = Robolectric.buildActivity(TabbarActivity.class).setup().get();
        idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            screen = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
