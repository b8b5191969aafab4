/*
 * Static state shared across the app: references to the two activities, which the session timer in
 * Utils uses to send the user to login, three base URLs, and three name lists that start empty.
 */
package com.solrinor.apps;

import com.solrinor.MainActivity;
import com.solrinor.Mp3PlayActivity;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    public static MainActivity cMainActivity;
    public static Mp3PlayActivity cMp3PlayActivity;

    public static String defaultUrl = "https://streamhost.example";
    public static String defaultUrl1 = "https://mirrorhost.example";
    public static String defaultUrl2 = "https://streamhost.example";

    /**
     * These lists are single static instances, so anything added to them is seen by every reader
     * until someone clears them.
     */
    public static List<String> playlistNames = new ArrayList<>();
    public static List<String> rootNames = new ArrayList<>();
    public static List<String> mp3fileNames = new ArrayList<>();
}
