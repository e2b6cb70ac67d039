/*
 * Fetches a URL with a GET and returns the whole body decoded as UTF-8, reading it into memory in
 * 4096-byte chunks until the stream ends.
 */
package com.syralix.novamobile.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET returning the response body as UTF-8 text.
 */
public class HttpFetcher {

    public static String httpGet(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on any exception, so the connection is released even when
            // getInputStream throws, as it does with an IOException on an error status.
            connection.disconnect();
        }
    }
}
