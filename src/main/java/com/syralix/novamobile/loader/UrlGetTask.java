/*
 * Fetches a URL with a GET over HttpURLConnection on a worker thread and hands the UTF-8 decoded
 * body to a UrlCallback. fetchUrl adds a query string built from the first HashMap to the base URL
 * and calls urlGet. onPostExecute passes the result to deliverResult on the UI thread, which
 * notifies the callback and dismisses the dialog shown in onPreExecute. Cancellation also
 * dismisses the dialog, and any failure is delivered as null.
 */
package com.syralix.novamobile.loader;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"unused", "rawtypes"})
public class UrlGetTask extends AsyncTask {

    private String url;

    private ProgressDialog dialog;
    private UrlCallback callback;

    public UrlGetTask(String url, ProgressDialog dialog, UrlCallback callback) {
        this.url = url;
        this.dialog = dialog;
        this.callback = callback;
    }
	
	// The first pair takes '?' and each later pair '&', so {id=7} gives "?id=7". An empty or null
	// map gives an empty string.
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
	private String urlGet(String url) {
		String retString = null;
		HttpURLConnection huc = null;
		try {
			URL urlObject = new URL(url);
			huc = (HttpURLConnection) urlObject.openConnection();
			huc.setRequestMethod("GET");
			// getInputStream sends the request. An error status of 400 or above makes it throw,
			// and the catch leaves the result null.
			InputStream is = huc.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, "UTF-8");
			BufferedReader rd = new BufferedReader(isr);
			StringBuffer response = new StringBuffer();
			String line;
			// readLine drops line breaks, so the body is returned as one joined line.
			while ((line = rd.readLine()) != null) {
				response.append(line);
			}
			rd.close();
			retString = response.toString();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Disconnecting also closes the streams when the read failed.
			if (huc != null) huc.disconnect();
		}
		return retString;
	}
	protected String fetchUrl(HashMap... param) {
		try {
            String query = "";
            // With no arguments only the base URL is fetched.
            if (param.length > 0) {
                HashMap qargs = param[0];
                query = buildQuery(qargs);
            }
            String url = this.url + query;
			String result = urlGet(url);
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
                callback.onUrlResult(response);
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
		// Each argument must be a HashMap, or copyOf throws ArrayStoreException.
		return fetchUrl(java.util.Arrays.copyOf(param, param.length, HashMap[].class));
	}
	@Override
	protected void onPostExecute(Object r) {
		deliverResult((String)r);
	}
}
