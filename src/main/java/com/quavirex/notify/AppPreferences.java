/*
 * Wraps one private preferences file named after the package, which holds three kinds of entries.
 * These are the server-issued app id, icon bitmaps cached as Base64 PNG strings keyed by icon
 * name, and notification ids keyed by package name. Every write uses apply, which updates memory
 * at once and saves to disk in the background.
 */
package com.quavirex.notify;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class AppPreferences {

    private SharedPreferences prefs;

    public AppPreferences(Context context) {
        this.prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String getAppId() {
        return prefs.getString("app_id", "");
    }

    public void saveAppId(String appId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("app_id", appId);
        editor.apply();
    }

    public void putBitmapInSharedPreferences(String key, Bitmap bitmap) {
        String encodedBitmap = encodeBitmap(bitmap);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, encodedBitmap);
        editor.apply();
    }

    public Bitmap getBitmapInSharedPreferences(String key) {
        String encodedBitmap = prefs.getString(key, "");
        return decodeBitmap(encodedBitmap);
    }

    private String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect and the same pixels come back
        // on decode.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);

        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    private Bitmap decodeBitmap(String encodedByteArray) {
        byte[] decodedByteArray = Base64.decode(encodedByteArray, Base64.DEFAULT);
        // When nothing decodable is stored, BitmapFactory returns null, and NotificationLoader
        // treats that as a cache miss.
        return BitmapFactory.decodeByteArray(decodedByteArray, 0, decodedByteArray.length);
    }

    public int getNotificationId(String packageName) {
        // A result of 0 means no id has been assigned to this package yet.
        return prefs.getInt(packageName, 0);
    }

    public void saveNotificationId(String packageName, int id) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(packageName, id);
        editor.apply();
    }
}
