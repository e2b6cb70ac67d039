/*
 * Fetches several URLs in turn with one shared HTTP client on a worker thread. It hands the bodies
 * to a MultiCallback as an array indexed like the input URLs. doInBackground calls fetchAll, and
 * onPostExecute passes the array to deliverResults on the UI thread, which notifies the callback
 * and dismisses the dialog. The dialog is shown in onPreExecute and is also dismissed on
 * cancellation.
 */
package com.syralix.novamobile.loader;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MultiHttpGetTask extends AsyncTask {

    private String[] urls;

    private ProgressDialog dialog;
    private MultiCallback callback;

    public MultiHttpGetTask(String[] urls, ProgressDialog dialog, MultiCallback callback) {
        this.urls = urls;
        this.dialog = dialog;
        this.callback = callback;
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

	protected void deliverResults(String[] responses) {
		try {
			super.onPostExecute(responses);
            if (callback != null) {
                callback.onStringsResult(responses);
            }
			dismissDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	protected String[] fetchAll(HashMap... param) {
        // The HashMap arguments are not read; only the URLs given to the constructor are
        // requested.
        String[] results = new String[urls.length];
        HttpClient client = new DefaultHttpClient();
		try {
            for (int i = 0; i < urls.length; i++) {

                HttpGet get = new HttpGet(urls[i]);
                HttpResponse response = client.execute(get);
                HttpEntity entity = response.getEntity();

                // A response without an entity leaves its slot null while the other slots still
                // fill.
                if (entity != null) {
                    results[i] = EntityUtils.toString(entity, "UTF-8");
                }

            }
            return results;

		} catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Releases the connections, those of a failed request too.
            client.getConnectionManager().shutdown();
        }
		// This line is reached only after an exception, so one failed URL discards every body
		// already read and the callback gets null.
		return null;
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
		return fetchAll(java.util.Arrays.copyOf(param, param.length, HashMap[].class));
	}

	@Override
	protected void onPostExecute(Object r) {
		deliverResults((String[])r);
	}
}
