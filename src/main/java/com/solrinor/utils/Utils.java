/*
 * Helpers for turning server responses into name lists, locating numbered local mp3 files,
 * checking the network and clock, showing alert dialogs, and running a session timer. The timer
 * reads the saved time from SharedPreferenceHelper once per second and, once it is more than a
 * week old, calls moveToLogin on whichever activity reference in Constants is set. startTimer only
 * builds the Handler and Runnable; the caller must post timerRunnable for polling to begin.
 */
package com.solrinor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.text.format.Time;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.solrinor.apps.Constants;
import com.solrinor.helper.SharedPreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Utils {
    /**
     * Kept static so the Runnable can remove itself; each startTimer call replaces both.
     */
    public static Handler timerHandler;
    public static Runnable timerRunnable;

    /**
     * Anchors whose own text has no slash are files and are skipped; "playlisty/" is excluded and
     * the rest lose every slash, so "rock/" yields "rock".
     */
    @NonNull
    public static List<String> getRootnames(String response)
    {
        List<String> rootNames = new ArrayList<>();

        // A parse failure returns whatever names were collected before it.
        try{
            Document doc = Jsoup.parse(response);
            Elements links = doc.select("a");

            for(Element link: links) {
                if (!link.ownText().contains("/"))
                    continue;

                if (!link.ownText().equals("playlisty/"))
                    rootNames.add(link.ownText().replaceAll("/",""));
            }
        }catch (Exception ignored) {}

        return rootNames;
    }

    /**
     * Always returns at least "playlist.txt"; sizePlaylist 3 gives playlist.txt, playlist2.txt,
     * playlist3.txt, and 0 or 1 gives only the first.
     */
    @NonNull
    public static List<String> createPlaylist(int sizePlaylist) {
        List<String> playlist = new ArrayList<>();

        playlist.add("playlist.txt");
        for(int i = 2; i < sizePlaylist + 1; i++){
            String name = "playlist" + i;
            playlist.add(name + ".txt");
        }

        return playlist;
    }

    @NonNull public static List<String> getPlaylist(String response)
    {
        List<String> playlist = new ArrayList<>();

        try {
            if (response.contains("playlist.txt"))
                playlist.add("playlist.txt");

            // Stops at the first missing number, so a response with playlist2.txt and
            // playlist4.txt but no playlist3.txt yields only up to playlist2.txt; at most 999
            // names. A null response is caught and yields an empty list.
            for (int i = 2; i < 1000; i++) {
                String name = "playlist" + i;
                if (!response.contains(name + ".txt"))
                    break;
                playlist.add(name + ".txt");
            }
        } catch (Exception e) { }

        return playlist;
    }

    @NonNull
    public static List<String> getLinesToList(String contents) {

        List<String> names = new ArrayList<>();

        try {

            // String.split drops trailing empty strings, so "a\nb\n" gives [a, b]; a "\r" before
            // each newline stays in the names.
            String [] parts = contents.split("\n");

            for (int i = 0; i < parts.length; i++)
                names.add(parts[i]);

        } catch (Exception e) { }

        return names;

    }

    @NonNull
    public static List<String> getStringToList(String contents) {

        List<String> names = new ArrayList<>();

        try {

            // Inner empty fields are kept, so "a,,b" gives [a, "", b], and an empty string gives
            // one empty name.
            String [] parts = contents.split(",");

            for (int i = 0; i < parts.length; i++)
                names.add(parts[i]);

        } catch (Exception e) { }

        return names;

    }

    public static String getRootDirPath(Context context) {
        // Uses the first app-specific external directory when storage is mounted, otherwise
        // internal storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null)[0];
            return file.getAbsolutePath();
        } else {
            return context.getApplicationContext().getFilesDir().getAbsolutePath();
        }
    }

    public static File getFileFromIndex(Context context, int index) {
        String filePath = getRootDirPath(context);
        // Index 3 maps to "file3.mp3" in the root directory.
        String fileName = "file" + index + ".mp3";
        return new File(filePath, fileName);
    }

    public static void deleteAllLocalFiles(Context context) {
        // Only indices 0 to 19 are covered.
        for (int i = 0; i < 20; i++) {
            File file = getFileFromIndex(context, i);
            if (file.exists())
                file.delete();
        }
    }

    public static int getLocalFileCount(Context context) {
        // Counts files from file0 until the first gap: with file0 and file1 present and file2
        // missing it returns 2, even if later files exist.
        for (int i = 0; i < 20; i++) {
            File file = getFileFromIndex(context, i);
            if (!file.exists())
                return i;
        }
        return 20;
    }

    public static String getLastPartName(String url) {
        // Trailing empty parts are dropped, so "a/b/" gives "b" and ".../song.mp3" gives
        // "song.mp3".
        String [] parts = url.split("/");
        // A null url throws before the try; a url made only of slashes splits to an empty array,
        // so the index is -1 and "" is returned.
        try {
            return parts[parts.length - 1];
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (conMgr != null) {
            activeNetwork = conMgr.getActiveNetworkInfo();
        }
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        return false;
    }

    public static long getCurrentMilliseconds() {
        Time today = new Time();
        today.setToNow();
        return today.toMillis(false);
    }

    /**
     * Not cancelable, so only Ok closes it; forFinish is unboxed on click and must not be null.
     */
    public static void showCustomAlertDialog(Activity activity, String title, String body, Boolean forFinish) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(body)
                .setCancelable(false)
                .setPositiveButton("Ok", (d, w) -> {
                    if (forFinish)
                        activity.finish();
                });
        dialog.show();
    }
    public static void showAlertDialog(Activity activity, String title, String body, Boolean forFinish) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(body)
                .setCancelable(false)
                .setPositiveButton("Ok", (d, w) -> {
                    if (forFinish)
                        activity.finish();
                })
                .show();
    }

    public static void startTimer(SharedPreferenceHelper settings, Context context) {
        timerHandler = new Handler();
        timerRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Read on every tick, so saving a newer time pushes back the expiry.
                long oldtime = settings.getSharedPreferenceCurrentTime();
                long curtime = getCurrentMilliseconds();

                if (isOverOneWeek(oldtime, curtime)) {
                    // The player activity is preferred; if both references are null the check
                    // repeats on the next tick.
                    if (Constants.cMp3PlayActivity != null) {
                        Constants.cMp3PlayActivity.moveToLogin();
                        timerHandler.removeCallbacks(timerRunnable);
                        return;
                    } else if (Constants.cMainActivity != null) {
                        Constants.cMainActivity.moveToLogin();
                        timerHandler.removeCallbacks(timerRunnable);
                        return;
                    }
                }
                // Reschedules itself every 1000 ms until expiry removes the callback.
                timerHandler.postDelayed(this, 1000);
            }
        };
    }

    // true once more than one week has passed between the two times
    public static boolean isOverOneWeek(long timeBefore, long timeNow){
        long diff = timeNow - timeBefore;
        // The limit is 604,800,000 ms, which fits in an int; a difference of exactly that is false
        // and one more millisecond is true.
        return diff > 1000*60*60*24*7;
    }
}
