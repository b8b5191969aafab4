package com.solrinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.karumi.dexter.Dexter;
import com.solrinor.apps.Constants;
import com.solrinor.helper.SharedPreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StreamServer;

/** Runs each test against the stand-in server from stubs/, on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    StreamServer server;
    static final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startApp() throws Exception {
        server = new StreamServer(Paths.get("stubs/data"), 0);
        Constants.defaultUrl = server.url();
        Constants.defaultUrl2 = server.url();
        Constants.mp3fileNames = new ArrayList<>();
        Constants.cMainActivity = null;
        Constants.cMp3PlayActivity = null;
        // Exempt, so that the battery request only opens where a test asks for it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(PowerManager.class))
                .setIgnoringBatteryOptimizations("com.solrinor", true);
        // Each test is a new app process: no permission request of an earlier one is under way.
        Field dexter = Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
    }

    /** Ends the test as its process would end: its activities are destroyed. */
    @After
    public void endApp() {
        launched.forEach(ActivityController::destroy);
        launched.clear();
        server.stop();
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        launched.add(controller);
        return controller.setup().get();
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
        LoginActivity login = launch(LoginActivity.class, null);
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

    /** Loads the lists online, then opens the playlist screen again with no network. */
    static MainActivity offlinePlaylists(String lastRootname) throws InterruptedException {
        openPlaylists();
        new SharedPreferenceHelper(RuntimeEnvironment.getApplication()).setSharedPreferenceLastRootname(lastRootname);
        Constants.mp3fileNames = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        return launch(MainActivity.class, null);
    }

    static Mp3PlayActivity openPlayer(MainActivity main, int row) throws InterruptedException {
        rows(main).getChildAt(row).performClick();
        return follow(main, Mp3PlayActivity.class);
    }

    static LinearLayout rows(MainActivity main) {
        return main.findViewById(R.id.linearContent);
    }

    /** Starts the activity that the given one asked for, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }
}
