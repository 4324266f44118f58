package com.vallenix.android.essay;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the server stand-in, then the app from the manifest's launcher, following the screens it opens
 * by itself, then what the screen it reaches shows. Run with -Dtest=Start (not part of the suite).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        ServerStandIn.get();
        Activity screen = AppDriver.launch(null);
        for (Activity next = screen; next != null; next = AppDriver.next()) {
            screen = next;
            System.out.println("== " + screen.getClass().getName() + "\n" + AppDriver.texts(screen));
            AppDriver.idleFor(3000);
        }
    }
}
