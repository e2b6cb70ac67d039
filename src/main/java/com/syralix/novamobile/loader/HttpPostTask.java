/*
 * Sends form-style data in an HTTP POST on a worker thread and hands the reply body to a
 * PostCallback as a string. doInBackground retypes the arguments and calls postInBackground, which
 * flattens the first HashMap into a key=value string and passes it, with the fixed URL, to
 * httpPost. onPostExecute then calls deliverResult on the UI thread. The ProgressDialog is shown
 * in onPreExecute and dismissed after delivery or on cancellation. A failed request is delivered
 * as null.
 */
package com.syralix.novamobile.loader;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressWarnings("unused")
public class HttpPostTask extends AsyncTask {
		
	private String url;

    private ProgressDialog dialog;
    private PostCallback callback;

    public HttpPostTask(String url, ProgressDialog dialog, PostCallback callback) {
        this.url = url;
        this.dialog = dialog;
        this.callback = callback;
    }

    private String httpPost(String url, String data) {
        String result = null;
        String line;
        URLConnection connection = null;
        try {
            URL urlObject = new URL(url);
            connection = urlObject.openConnection();
            // setDoOutput lets the connection send a body. For an HTTP URL this turns the request
            // into a POST.
            connection.setDoOutput(true);

            OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
            if (data != null) writer.write(data);
            writer.flush();

            StringBuffer buffer = new StringBuffer();
            // Opening the input stream completes the request and reads the response, so the writer
            // must be flushed before it to send the whole body.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            writer.close();
            reader.close();

            result = buffer.toString();
        } catch (MalformedURLException mue) {
            mue.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            // Disconnecting also closes the streams when the exchange failed.
            if (connection instanceof HttpURLConnection) ((HttpURLConnection) connection).disconnect();
        }
        return result;
    }
	private void dismissDialog() {
		try {
			if (dialog != null) {
					if (dialog.isShowing()) {
							dialog.dismiss();
					}
					dialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

    protected String postInBackground(HashMap... param) {
        try {
            // Only the first map is used. With no arguments param[0] throws, and the catch below
            // returns null.
            HashMap nvp = param[0];
            Iterator iterator = nvp.entrySet().iterator();
            String data = "";
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                String key = (String)entry.getKey();
                String value = (String)entry.getValue();
                // Each pair gets an '&' prefix, so {a=1, b=2} gives "&a=1&b=2" with a leading
                // ampersand. An empty map gives an empty body.
                data += "&" + key + "=" + value;
            }
            String result = httpPost(this.url, data);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    protected void deliverResult(String response) {
        try {
            super.onPostExecute(response);
            this.callback.onPostResult(response);
            dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected Object doInBackground(Object... param) {
        return postInBackground(java.util.Arrays.copyOf(param, param.length, HashMap[].class));
    }
    @Override
    protected void onCancelled() {
        try {
            super.onCancelled();
            dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onPreExecute() {
        try {
            super.onPreExecute();
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.hide();
                }
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onPostExecute(Object r) {
        deliverResult((String)r);
    }
}
