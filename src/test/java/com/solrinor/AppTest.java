package com.solrinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solrinor.apps.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import standin.StreamServer;

/** Runs each test against the stand-in server from stubs/, on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    StreamServer server;

    @Before
    public void startServer() throws IOException {
        server = new StreamServer(Paths.get("stubs/data"), 0);
        Constants.defaultUrl = server.url();
        Constants.defaultUrl2 = server.url();
        Constants.mp3fileNames = new ArrayList<>();
        Constants.cMainActivity = null;
        Constants.cMp3PlayActivity = null;
        // Exempt, so that the battery request only opens where a test asks for it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(PowerManager.class))
                .setIgnoringBatteryOptimizations("com.solrinor", true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper and its clock run, as on a device, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Types the pair into the login screen and presses Login. */
    static LoginActivity logIn(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** Logs in with the listed pair and waits for the playlist rows. */
    static MainActivity openPlaylists() throws InterruptedException {
        LoginActivity login = logIn("listener", "opensesame");
        waitUntil(login::isFinishing);
        MainActivity main = follow(login, MainActivity.class);
        waitUntil(() -> rows(main).getChildCount() == 3);
        return main;
    }

    static LinearLayout rows(MainActivity main) {
        return main.findViewById(R.id.linearContent);
    }

    /** Starts the activity that the given one asked for, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
