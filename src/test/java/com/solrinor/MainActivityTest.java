/*
 * Tests the playlist screen. Online, the rows, their colors and the saved root and mp3 lists must
 * come from the loopback server, and a failed or absent mp3 list must leave the other rows in
 * place. Offline, rows come from the saved preferences, and only the last played root opens. A
 * login dated eight days back must send the user to LoginActivity, while one of six days is left
 * alone. The battery exemption request must appear only when the app is not exempt.
 */
package com.solrinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.apps.Constants;
import com.solrinor.helper.SharedPreferenceHelper;
import com.solrinor.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import standin.StreamServer;

public class MainActivityTest extends AppTest {

    /**
     * Each list is the server file's text: one path a line, each ending in a newline. The saved
     * lists are these texts joined by commas.
     */
    static final String ROCK = "/Rock/rock1.mp3\n/Rock/rock2.mp3\n/Rock/rock3.mp3\n";
    static final String JAZZ = "/Jazz/jazz1.mp3\n/Jazz/jazz2.mp3\n";
    static final String FOLK = "/Folk/folk1.mp3\n/Folk/folk2.mp3\n";
    /**
     * One day in milliseconds is 24*60*60*1000 = 86,400,000. Because DAY is long, products such as
     * days * DAY are long too.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Gives each test a fresh folder, deleted afterwards, for serving edited data.
     */
    @Rule public TemporaryFolder temporary = new TemporaryFolder();
    /**
     * Made from the application context; its getters are how the tests read what the screens
     * stored.
     */
    SharedPreferenceHelper helper = new SharedPreferenceHelper(RuntimeEnvironment.getApplication());

    @Test
    public void onlineRowsComeFromTheServerAndAreSaved() throws Exception {
        // Saving Jazz as the last root before loading is what the highlight check on the second
        // row relies on.
        helper.setSharedPreferenceLastRootname("Jazz");
        MainActivity main = openPlaylists();

        String[] titles = {"Rock", "Jazz", "Folk"};
        String[] colors = {"#9bab8e", "#d4c6e4", "#87ebc9"};
        for (int i = 0; i < 3; i++) {
            TextView title = rows(main).getChildAt(i).findViewById(R.id.textView);
            ImageView icon = rows(main).getChildAt(i).findViewById(R.id.imageView);
            assertEquals(titles[i], title.getText().toString());
            // The cast requires the icon background to be a ColorDrawable; anything else throws
            // and fails the test.
            assertEquals(Color.parseColor(colors[i]), ((ColorDrawable) icon.getBackground()).getColor());
            // Only index 1, the Jazz row that matches the saved last root, is expected in the
            // answer color; the others are expected in black.
            int color = i == 1 ? R.color.call_notification_answer_color : R.color.black;
            assertEquals(main.getColor(color), title.getCurrentTextColor());
        }
        assertEquals("Rock\nJazz\nFolk\n", helper.getSharedPreferenceRootnames());
        assertEquals(ROCK + "," + JAZZ + "," + FOLK, helper.getSharedPreferenceMp3Filnames());

        rows(main).getChildAt(2).performClick();
        // The click starts the player directly, with the root name and that root's list as extras,
        // so no wait is needed.
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(Mp3PlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Folk", player.getStringExtra("rootname"));
        assertEquals(FOLK, player.getStringExtra("filenames"));
    }

    @Test
    public void failedPlaylistRequestStillLoadsTheOthersAndTheRows() throws Exception {
        LoginActivity login = logIn("listener", "opensesame");
        waitUntil(login::isFinishing);
        // Runs only onCreate, so the URL can still be changed before start and resume. Adding the
        // controller to launched lets endApp destroy it.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).create();
        launched.add(controller);
        // The root and playlist lists are asked for already; the mp3 lists then meet a closed port.
        StreamServer closed = new StreamServer(Paths.get("stubs/data"), 0);
        // A server started and stopped at once leaves its port with no listener, which gives a URL
        // that refuses connections.
        closed.stop();
        // Only defaultUrl is moved; defaultUrl2 still points at the live server.
        Constants.defaultUrl = closed.url();
        MainActivity main = controller.start().resume().visible().get();

        waitUntil(() -> rows(main).getChildCount() == 3);
        // Each failed mp3 list is expected as an empty string in its slot, so the three rows keep
        // their positions.
        assertEquals(Arrays.asList("", "", ""), Constants.mp3fileNames);
    }

    @Test
    public void missingPlaylistKeepsTheOthersOnTheirRows() throws Exception {
        // The server lists two playlists for three roots, and the first of them is not there.
        Path data = temporary.newFolder().toPath();
        // Mirrors the layout of stubs/data. lista.txt and playlist2.txt are copied, but
        // playlist.txt is not, so the first name in plistorder.txt gets a 404.
        Path lists = data.resolve("mp3/playlisty/apka");
        Files.createDirectories(lists);
        Files.copy(Paths.get("stubs/data/accounts.txt"), data.resolve("accounts.txt"));
        for (String name : new String[] {"lista.txt", "playlist2.txt"}) {
            Files.copy(Paths.get("stubs/data/mp3/playlisty/apka", name), lists.resolve(name));
        }
        Files.write(lists.resolve("plistorder.txt"), "playlist.txt\nplaylist2.txt\n".getBytes());
        server.stop();
        // The fixture's server is swapped for one on the edited folder before any screen is
        // launched.
        server = new StreamServer(data, 0);
        Constants.defaultUrl = server.url();

        MainActivity main = openPlaylists();
        // Two lists for three roots: the absent first list is saved as empty, and JAZZ follows the
        // comma. That is why the Jazz row, index 1, still opens with its own list.
        assertEquals("," + JAZZ, helper.getSharedPreferenceMp3Filnames());
        rows(main).getChildAt(1).performClick();
        assertEquals(JAZZ, shadowOf(main).getNextStartedActivity().getStringExtra("filenames"));
    }

    @Test
    public void offlineRowsComeFromTheSavedListsAndOnlyTheLastPlayedOpens() throws Exception {
        // Jazz is saved as the last root before the network is cut.
        MainActivity offline = offlinePlaylists("Jazz");
        assertEquals(3, rows(offline).getChildCount());
        assertEquals("Folk", ((TextView) rows(offline).getChildAt(2).findViewById(R.id.textView)).getText().toString());

        rows(offline).getChildAt(0).performClick();
        // Rock is not the last root, so offline it only toasts, and no activity starts.
        assertEquals("This playlist can not be played.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivity());

        rows(offline).getChildAt(1).performClick();
        Intent player = shadowOf(offline).getNextStartedActivity();
        assertEquals(Mp3PlayActivity.class.getName(), player.getComponent().getClassName());
        // Constants.mp3fileNames was emptied, so this list can only have come from the saved
        // preferences.
        assertEquals(JAZZ, player.getStringExtra("filenames"));
    }

    /** Dates the saved login back and lets MainActivity's timer tick. */
    void loginDaysAgo(int days) {
        // For example, 8 days moves the time back 691,200,000 ms. Two seconds of main-looper time
        // is what the test allows for MainActivity's timer to fire.
        helper.setSharedPreferenceCurrentTime(Utils.getCurrentMilliseconds() - days * DAY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void loginOlderThanAWeekGoesBackToLogin() throws Exception {
        MainActivity main = openPlaylists();
        loginDaysAgo(8);

        assertTrue(main.isFinishing());
        assertFalse(helper.getSharedPreferenceIsLogin());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginOlderThanAWeekAlsoClosesAnOpenPlayer() throws Exception {
        MainActivity main = openPlaylists();
        Mp3PlayActivity player = openPlayer(main, 0);
        shadowOf(player).getNextStartedActivity(); // the storage permission request
        loginDaysAgo(8);

        // The next started activity is read from the player, not from main: the player is the
        // screen expected to open LoginActivity while both finish.
        assertTrue(player.isFinishing());
        assertTrue(main.isFinishing());
        assertFalse(helper.getSharedPreferenceIsLogin());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginOfSixDaysAgoIsLeftAlone() throws Exception {
        MainActivity main = openPlaylists();
        // Six days lies inside the limit that these tests place between six and eight days.
        loginDaysAgo(6);

        assertFalse(main.isFinishing());
        assertTrue(helper.getSharedPreferenceIsLogin());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void asksForBatteryExemptionOnlyWhenNotExempt() throws Exception {
        // Overrides the exemption set in startApp, so MainActivity sees the app as not exempt.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(PowerManager.class))
                .setIgnoringBatteryOptimizations("com.solrinor", false);
        MainActivity main = openPlaylists();
        // After the login screen's start was consumed by follow, the battery request is expected
        // to be the first activity main starts.
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals("package:com.solrinor", request.getDataString());

        shadowOf(RuntimeEnvironment.getApplication().getSystemService(PowerManager.class))
                .setIgnoringBatteryOptimizations("com.solrinor", true);
        launch(MainActivity.class, null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
