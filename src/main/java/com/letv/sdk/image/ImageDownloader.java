/*
 * Downloads a URL with HttpURLConnection: downloadToStream copies the body of a 200 answer into
 * the caller's stream, and download collects that body in memory through a ByteArrayOutputStream.
 */
package com.letv.sdk.image;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an image over HTTP.
 */
class ImageDownloader {
    /**
     * Applies to connecting and to each read alike, so a slow stream can take longer than 15 s in
     * all.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * Writes the image to out and closes it; false when the download failed.
     */
    static boolean downloadToStream(String url, OutputStream out) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any status but 200 counts as a failure; the finally block still disconnects and
            // closes out.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // out is closed on success and failure alike, so the caller gets a closed stream back;
            // after a failure partway through, it holds the bytes written so far.
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The image's bytes, or null.
     */
    static byte[] download(String url) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing a ByteArrayOutputStream has no effect, so its bytes can still be read after
        // downloadToStream closed it.
        return downloadToStream(url, out) ? out.toByteArray() : null;
    }
}
