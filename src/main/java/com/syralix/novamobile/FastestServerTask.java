/*
 * Runs the first step of starting a live stream. onPreExecute shows a progress dialog.
 * doInBackground fetches JSON from the url_get_stream resource and reads its uri_rtsp_play field.
 * onPostExecute dismisses the dialog, stores that value in LiveStreaming.streamUrl and starts a
 * StreamAddressTask. The value is stored and the next task is launched even when the fetch failed
 * and the value is null.
 */
package com.syralix.novamobile;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.syralix.novamobile.network.HttpFetcher;

import org.json.JSONObject;

class FastestServerTask extends AsyncTask<Void, Void, String> {
    private ProgressDialog progressDialog;

    final LiveStreaming streaming;

    FastestServerTask(LiveStreaming streaming) {
        this.streaming = streaming;
    }

    private void showProgressDialog() {
        try {
            String message = streaming.getString(R.string.message_choosing_fastest_server);
            progressDialog = new ProgressDialog(streaming);
            progressDialog.setMessage(message);
            progressDialog.show();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    private void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Any network or JSON failure, including a missing uri_rtsp_play key, is printed and yields
     * null.
     */
    protected String fetchStreamUri(Void... params) {
        String streamUrl = null;
        try {
            String responseText = HttpFetcher.httpGet(streaming.getString(R.string.url_get_stream));
            JSONObject data = new JSONObject(responseText);
            streamUrl = data.getString("uri_rtsp_play");
        } catch (Exception error) {
            error.printStackTrace();
        }
        return streamUrl;
    }

    protected void onStreamUriFetched(String url) {
        dismissProgressDialog();
        streaming.streamUrl = url;
        // StreamAddressTask builds its play URL from streaming.streamUrl, so the field must be
        // assigned before the task starts.
        new StreamAddressTask(streaming).execute();
    }

    @Override
    protected String doInBackground(Void... voids) {
        return fetchStreamUri(voids);
    }

    @Override
    protected void onPostExecute(String url) {
        onStreamUriFetched(url);
    }

    @Override
    protected void onPreExecute() {
        showProgressDialog();
    }
}
