/*
 * Wraps one private preferences file and gives a getter and setter for each stored value: the
 * login flag, the root names, the last root, the mp3 names, a saved time and a current track
 * number. Each setter opens an editor, writes one key and calls apply, so the new value is visible
 * to reads in this process at once while the disk write is queued in the background. Each getter
 * returns a fixed default when the key is absent: false, null or zero. clearAll removes every key
 * in the file in one edit.
 */
package com.solrinor.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHelper {

    /**
     * Opened once in the constructor and shared by every getter and setter in this instance.
     */
    private SharedPreferences settings;

    private final String PREF_FILE = "PREF";
    private final String IS_LOGIN = "islogin";
    private final String FIE_CURRENTNUMBER = "currentnumber";
    private final String FIE_ROOTNAMES = "rootnames";
    private final String FIE_LASTROOTNAME = "lastroot";
    private final String FIE_MP3FILENAMES = "mp3filenames";
    private final String FIE_CURRENTTIME = "currentTime";

    /**
     * MODE_PRIVATE keeps the file readable only by this app; instances built from any Context
     * still reach the same file because the name is the same.
     */
    public SharedPreferenceHelper(Context context) {
        settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public void setSharedPreferenceIsLogin(boolean isLogin) {
        SharedPreferences.Editor ed;
        ed = settings.edit();
        ed.putBoolean(IS_LOGIN, isLogin);
        ed.apply();
    }

    public boolean getSharedPreferenceIsLogin() {
        boolean isLogin = false;
        // getBoolean throws ClassCastException if the key holds another type; the catch turns that
        // into the false default.
        try {
            isLogin = settings.getBoolean(IS_LOGIN, false);
        } catch (Exception e) {}
        return isLogin;
    }

    public void setSharedPreferenceRootnames(String rootnames) {
        SharedPreferences.Editor ed;
        ed = settings.edit();
        ed.putString(FIE_ROOTNAMES, rootnames);
        ed.apply();
    }

    /**
     * Returns null both when nothing was saved and when the stored value is not a String.
     */
    public String getSharedPreferenceRootnames() {
        String rootnames = null;
        try {
            rootnames = settings.getString(FIE_ROOTNAMES, null);
        } catch (Exception e) { }
        return rootnames;
    }

    public void setSharedPreferenceLastRootname(String rootname) {
        SharedPreferences.Editor ed;
        ed = settings.edit();
        ed.putString(FIE_LASTROOTNAME, rootname);
        ed.apply();
    }

    public String getSharedPreferenceLastRootname() {
        String rootname = null;
        try {
            rootname = settings.getString(FIE_LASTROOTNAME, null);
        } catch (Exception e) { }
        return rootname;
    }

    /**
     * The whole set of names is kept as one String; splitting it back into a list is left to the
     * caller.
     */
    public void setSharedPreferenceMp3Filnames(String mp3) {
        SharedPreferences.Editor ed;
        ed = settings.edit();
        ed.putString(FIE_MP3FILENAMES, mp3);
        ed.apply();
    }

    public String getSharedPreferenceMp3Filnames() {
        String mp3 = null;
        try {
            mp3 = settings.getString(FIE_MP3FILENAMES, null);
        } catch (Exception e) { }
        return mp3;
    }

    /**
     * Holds epoch milliseconds; Utils.startTimer compares it with getCurrentMilliseconds to decide
     * whether the session is over a week old.
     */
    public void setSharedPreferenceCurrentTime(long currentTime) {
        SharedPreferences.Editor ed;
        ed = settings.edit();
        ed.putLong(FIE_CURRENTTIME, currentTime);
        ed.apply();
    }

    /**
     * The default of 0 makes an unset time look ancient: isOverOneWeek(0, now) is true for any
     * present-day clock, so the timer would send the user to login.
     */
    public long getSharedPreferenceCurrentTime() {
        long currentTime = 0;
        try {
            currentTime = settings.getLong(FIE_CURRENTTIME, 0);
        } catch (Exception e) { }
        return currentTime;
    }

    public void setSharedPreferenceCurrentMusicNumber(int currentNumber) {
        SharedPreferences.Editor ed;
        ed = settings.edit();
        ed.putInt(FIE_CURRENTNUMBER, currentNumber);
        ed.apply();
    }

    /**
     * Returns 0 when unset, so callers treat a missing value the same as the first track.
     */
    public int getSharedPreferenceCurrentMusicNumber() {
        int currentNumber = 0;
        try {
            currentNumber = settings.getInt(FIE_CURRENTNUMBER, 0);
        } catch (Exception e) { }
        return currentNumber;
    }

    /**
     * Also resets the login flag and the saved time, so getSharedPreferenceCurrentTime returns 0
     * after this.
     */
    public void clearAll() {
        SharedPreferences.Editor ed;
        ed = settings.edit();
        ed.clear();
        ed.apply();
    }
}
