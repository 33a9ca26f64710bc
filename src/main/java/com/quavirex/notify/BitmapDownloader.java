/*
 * Downloads and decodes an image in one blocking network call, so it has to run off the main
 * thread.
 */
package com.quavirex.notify;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapDownloader {

    /**
     * Returns null when the image can't be downloaded or decoded.
     */
    public static Bitmap downloadBitmapFromUrl(String link) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
            try {
                return BitmapFactory.decodeStream(connection.getInputStream());
            } finally {
                // Runs after a successful return and after an IOException alike, so the connection
                // is always closed.
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
