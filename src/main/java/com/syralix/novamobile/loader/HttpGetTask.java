/*
 * Fetches a URL with an HTTP GET on a worker thread and hands the body to an HttpCallback as one
 * string. doInBackground retypes the arguments and calls fetchUrl, which appends a query built
 * from the first HashMap to the base URL and reads the reply through httpGet. onPostExecute passes
 * that string to deliverResult on the UI thread. The optional ProgressDialog is shown in
 * onPreExecute and dismissed after delivery or on cancellation. Any failure reaches the callback
 * as null.
 */
package com.syralix.novamobile.loader;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressWarnings({"unused", "rawtypes"})
public class HttpGetTask extends AsyncTask {

    private String url;

    private ProgressDialog dialog;
    private HttpCallback callback;

    public HttpGetTask(String url, ProgressDialog dialog, HttpCallback callback) {
        this.url = url;
        this.dialog = dialog;
        this.callback = callback;
    }
	
	// The first pair gets '?' and each later pair gets '&', so {a=1, b=2} iterated in that order
	// gives "?a=1&b=2". Keys and values are joined exactly as given, and HashMap iteration order
	// decides which pair comes first. A null map gives an empty string.
	private String buildQuery(HashMap qargs) {
        String query = "";
        if (qargs == null) {
            return query;
        }
        int c = 1;
        for (Map.Entry<String, String> entry : ((HashMap<String, String>)qargs).entrySet()) {
            char operator = (c == 1) ? '?' : '&';
            query += operator + entry.getKey() + "=" + entry.getValue();
            c++;
        }
        return query;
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
	private String httpGet(String url) {
		HttpClient client = null;
		try {
			client = new DefaultHttpClient();
			client.getParams().setParameter("http.protocol.allow-circular-redirects", true);
			HttpResponse response = client.execute(new HttpGet(url));
			StringBuilder builder = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String line;
			// readLine strips line breaks, so a multi-line body comes back joined into a single
			// line.
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
			String result = builder.toString();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Shutting the connection manager down also closes the response stream.
			if (client != null) client.getConnectionManager().shutdown();
		}
	}
	protected String fetchUrl(HashMap... param) {
		try {
            String query = "";
            // With no arguments the base URL is fetched unchanged, and only the first map is ever
            // read.
            if (param.length > 0) {
                HashMap qargs = param[0];
                query = buildQuery(qargs);
            }
            String url = this.url + query;
			String result = httpGet(url);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	protected void deliverResult(String response) {
		try {
			super.onPostExecute(response);
            if (callback != null) {
                callback.onStringResult(response);
            }
			dismissDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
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
	protected Object doInBackground(Object... param) {
		// copyOf throws ArrayStoreException if any argument is not a HashMap.
		return fetchUrl(java.util.Arrays.copyOf(param, param.length, HashMap[].class));
	}
	@Override
	protected void onPostExecute(Object r) {
		deliverResult((String)r);
	}
}
