/*
 * Keeps app-wide state in static fields (the music folder path, the current play title and URL,
 * media name and text lists, an ads flag) and wraps the default SharedPreferences with typed
 * getters and setters. Each setter writes with commit, and each getter supplies its own default
 * for a missing key. A color lookup and a storage-permission request helper complete the class.
 */
package com.zaldavel.universe.elliegoulding;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class AppConstant {

    public static String msMusicPath = "/Music/AppsSave/";

    public static String msPlayTitle,msPlayUrl;

    public static final String listenedAudioNameMS = "lastListenedMediaNameMS";

    public static int not_id= 6384;

    /**
     * Static and mutable, so contents live for the whole process and every caller shares the same
     * list.
     */
    public static List<String> MediaName = new ArrayList<>();
    public static List<String> MediaText = new ArrayList<>();

    public static boolean areAdsRemoved=  false;

    /**
     * These hold preference key names, meant for the boolean getters and setters below.
     */
    public static String MS_REPLAY_CHECKBOX = "MS_REPEAT_ONE";
    public static String MS_AUTOPLAYNEXT_CHECKBOX = "MS_REPEAT_ALL";


    /**
     * A key never written reads as false here.
     */
    public static boolean getBooleanValue(String key, Context aContext) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(aContext);
        return preferences.getBoolean(key, false);
    }

    public static void putBooleanValue(String key, boolean value, Context aContext) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(aContext);
        SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(key, value);
        // commit writes synchronously and returns only once stored, so a read right after sees the
        // new value.
        e.commit();
    }

    /**
     * Stores exactly as putBooleanValue does, but its paired getPref defaults to true, so an
     * unwritten key reads true there and false via getBooleanValue.
     */
    public static void putPref(String key, boolean value, Context aContext) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(aContext);
        SharedPreferences.Editor e = preferences.edit();
        e.putBoolean(key, value);
        e.commit();
    }

    public static boolean getPref(String key, Context aContext) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(aContext);
        return preferences.getBoolean(key, true);
    }

    public static void putPrefText(String key, String value, Context aContext) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(aContext);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(key, value);
        e.commit();
    }

    public static String getPrefText(String key, Context aContext) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(aContext);
        // A missing key returns the literal "yeni" rather than null, so callers can test for that
        // value.
        return preferences.getString(key, "yeni");
    }

    public static void putIntPref(String key, int value, Context aContext) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(aContext);
        SharedPreferences.Editor e = preferences.edit();
        e.putInt(key, value);
        e.commit();
    }

    public static void removeKeyPref(String key, Context aContext) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(aContext);
        SharedPreferences.Editor e = preferences.edit();
        e.remove(key);
        e.commit();
    }

    public static int getIntPref(String key, Context aContext) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(aContext);
        // A missing key reads as 0.
        return preferences.getInt(key, 0);
    }

    public static final int getColor(int id, Context context) {
        // From API 23 ContextCompat resolves the color against the context theme; older devices
        // use the Resources.getColor(int) overload.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Checks only write access; if it is denied, it asks for both read and write with request code
     * 101. The request is asynchronous: the method returns before the user answers, and the result
     * reaches the activity's onRequestPermissionsResult.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    101
            );
        }
    }

}
