package com.mm.michat;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * README's start command: starts the app from its launcher with the backend stand-in running, lets it run, and prints
 * each screen it shows (activity and visible texts). Not part of the test run (run it with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + AppHost.backend().url());
        Activity front = AppHost.launch();
        List<String> shown = null;
        for (int second = 0; second < Integer.getInteger("start.seconds", 8); second++) {
            List<String> texts = AppHost.texts(front);
            if (!texts.equals(shown)) {
                System.out.println("[" + second + "s] " + front.getClass().getName() + " " + texts);
                shown = texts;
            }
            Activity next = AppHost.run(front, 1000);
            if (next != front) {
                shown = null;
                front = next;
            }
        }
        System.out.println("[end] " + AppHost.describe(front));
    }
}
