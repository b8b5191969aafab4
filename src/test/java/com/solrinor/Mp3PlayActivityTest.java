/*
 * Tests the player screen. It covers streaming from the loopback server, play and pause, moving on
 * through the root's tracks, and downloading the following tracks once storage permission is
 * granted. It also checks that a refused permission downloads nothing, and covers offline play
 * from local files, or a dialog when there are none. The helpers read the ExoPlayer's media items
 * and current index, and currentDownloadNumber gives the starting position in ROCK.
 */
package com.solrinor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;
import com.solrinor.helper.SharedPreferenceHelper;
import com.solrinor.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Mp3PlayActivityTest extends AppTest {

    /**
     * Rock's list in server order. Tracks are expected to follow it cyclically from
     * currentDownloadNumber; for example, a start of 2 gives rock3, rock1, rock2.
     */
    static final String[] ROCK = {"/Rock/rock1.mp3", "/Rock/rock2.mp3", "/Rock/rock3.mp3"};

    SharedPreferenceHelper helper = new SharedPreferenceHelper(RuntimeEnvironment.getApplication());

    /** The k-th track that the player was given; it moves on to each new one in turn. */
    static String item(Mp3PlayActivity player, int k) {
        // Online, this URI is the server URL plus /mp3 plus the path; offline, it is a local file
        // path.
        return player.exoPlayer.getMediaItemAt(k).localConfiguration.uri.toString();
    }

    /** Waits for the player to play its k-th track. */
    static void waitForTrack(Mp3PlayActivity player, int k) throws InterruptedException {
        // Waits until the index reaches k while playing, then asserts it is exactly k, so a
        // skipped track fails the test instead of passing it.
        waitUntil(() -> player.exoPlayer.getCurrentMediaItemIndex() >= k && player.exoPlayer.isPlaying());
        assertEquals(k, player.exoPlayer.getCurrentMediaItemIndex());
    }

    static byte[] track(String path) throws Exception {
        // These are the same bytes the server sends for that path, used to compare against
        // downloaded files.
        return Files.readAllBytes(Paths.get("stubs/data/mp3" + path));
    }

    static int icon(ImageButton button) {
        // The resource id the drawable was created from, which tells the play and pause icons
        // apart.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void streamsATrackTogglesPlaybackAndGoesOnToTheNext() throws Exception {
        Mp3PlayActivity player = openPlayer(openPlaylists(), 0);
        assertEquals("Rock", ((TextView) player.findViewById(R.id.textViewTitle)).getText().toString());
        assertNotNull(((ImageView) player.findViewById(R.id.imageViewBG)).getDrawable());

        int first = player.currentDownloadNumber;
        assertEquals(server.url() + "/mp3" + ROCK[first], item(player, 0));
        waitForTrack(player, 0);
        // The progress bar is expected to be hidden once the first track plays.
        assertEquals(View.INVISIBLE, player.findViewById(R.id.progressBar).getVisibility());

        ImageButton button = player.findViewById(R.id.imageButtonPlayer);
        button.performClick();
        assertFalse(player.exoPlayer.isPlaying());
        assertEquals(R.drawable.icon_play, icon(button));
        button.performClick();
        assertTrue(player.exoPlayer.isPlaying());
        assertEquals(R.drawable.icon_pause, icon(button));

        waitForTrack(player, 1);
        assertEquals(server.url() + "/mp3" + ROCK[(first + 1) % 3], item(player, 1));
        waitForTrack(player, 2);
        assertEquals(server.url() + "/mp3" + ROCK[(first + 2) % 3], item(player, 2));

        // Tapping this area finishes the player.
        player.findViewById(R.id.filelistContent).performClick();
        assertTrue(player.isFinishing());
        // Removing the controller from launched keeps endApp from destroying it a second time; the
        // destroy is expected to release the ExoPlayer.
        launched.remove(launched.size() - 1).destroy();
        assertTrue(player.exoPlayer.isReleased());
    }

    @Test
    public void downloadsTheFollowingTracksOnceAfterDeletingAnotherPlaylistsFiles() throws Exception {
        MainActivity main = openPlaylists();
        // Jazz is marked as last played, but Rock, row 0, is opened. The three files written at
        // indexes 0 to 2 are therefore another root's, and they are expected to be deleted.
        helper.setSharedPreferenceLastRootname("Jazz");
        for (int i = 0; i < 3; i++) {
            Files.write(Utils.getFileFromIndex(main, i).toPath(), track("/Jazz/jazz1.mp3"));
        }
        Mp3PlayActivity player = openPlayer(main, 0);
        int first = player.currentDownloadNumber;
        assertEquals(0, Utils.getLocalFileCount(player));
        // With the permission granted in the shadow application, Dexter's request succeeds once
        // its activity is followed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        follow(player, DexterActivity.class);

        for (int n = 0; n < 20; n++) {
            File file = Utils.getFileFromIndex(player, n);
            waitUntil(file::exists);
            // File n is expected to hold the track after the streamed one, cycling. With first =
            // 0, index 0 holds rock2, index 1 rock3 and index 2 rock1.
            assertArrayEquals(track(ROCK[(first + 1 + n) % 3]), Files.readAllBytes(file.toPath()));
        }
        // Waits briefly and drains the main looper so that any extra download would show up.
        // Exactly 20 files are expected, and index 20 must be absent.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, Utils.getLocalFileCount(player));
        assertFalse(Utils.getFileFromIndex(player, 20).exists());
    }

    @Test
    public void refusedPermissionDownloadsNothing() throws Exception {
        Mp3PlayActivity player = openPlayer(openPlaylists(), 1);
        DexterActivity dexter = follow(player, DexterActivity.class);
        // Answers Dexter's own request code with a denial, as the system would after a refusal.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("denified", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Utils.getLocalFileCount(player));
    }

    @Test
    public void offlinePlaysTheLocalFilesInTurn() throws Exception {
        MainActivity offline = offlinePlaylists("Rock");
        // Only indexes 0 and 1 exist locally. Their contents are arbitrary Rock tracks, since
        // offline play is checked by file path.
        Files.write(Utils.getFileFromIndex(offline, 0).toPath(), track(ROCK[2]));
        Files.write(Utils.getFileFromIndex(offline, 1).toPath(), track(ROCK[0]));
        Mp3PlayActivity player = openPlayer(offline, 0);

        // Offline, item 0 is the path of local file 0, not a server URL.
        assertEquals(Utils.getFileFromIndex(player, 0).getPath(), item(player, 0));
        waitForTrack(player, 0);
        waitForTrack(player, 1);
        assertEquals(Utils.getFileFromIndex(player, 1).getPath(), item(player, 1));
    }

    @Test
    public void offlineWithoutLocalFilesSaysSoAndClosesOnOk() throws Exception {
        Mp3PlayActivity player = openPlayer(offlinePlaylists("Rock"), 0);
        // With no local file, the player is expected to show this dialog instead of playing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("I am sorry", shadowOf(dialog).getTitle().toString());
        assertEquals("There isn't a local audio file", shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs what the OK click queued, before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
    }
}
