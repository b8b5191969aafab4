/*
 * Walks the app's screens without a device. It launches LoginActivity, prints each screen's view
 * tree to standard output, then launches whatever activity the current screen started. It stops
 * when a screen starts none, or starts one outside com.solrinor. Every screen goes through
 * AppTest.launch, so each one reached is destroyed after the test.
 */
package com.solrinor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start: does the host's part, as Android would. Launches the launcher activity with the
 * server URLs on the stand-in server, prints the screen it shows, and follows what it starts.
 */
public class LaunchApp extends AppTest {

    @Test
    public void start() throws ClassNotFoundException {
        Activity activity = launch(LoginActivity.class, null);
        while (true) {
            System.out.println("== " + activity.getClass().getSimpleName() + " (server " + server.url() + ")");
            print(activity.findViewById(android.R.id.content), "");
            // Only what the screen started during setup is seen here, because nothing waits for
            // network replies before this is read.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only activities of this package are loaded by name, so a screen that opens a system
            // activity ends the walk there.
            if (next == null || !next.getComponent().getPackageName().equals("com.solrinor")) {
                return;
            }
            activity = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
    }

    static void print(View view, String indent) {
        // An id of 0 or below, such as View.NO_ID (-1), gets no name, so getResourceEntryName is
        // asked only about assigned ids.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView
                ? " \"" + ((TextView) view).getText() + "\" hint=\"" + ((TextView) view).getHint() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        // Children are printed depth-first, two spaces deeper per level. For example, a TextView
        // inside a LinearLayout inside the content view is printed four spaces in.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
