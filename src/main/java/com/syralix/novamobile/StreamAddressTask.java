/*
 * Builds the final play URL in the background. It fetches text from the url_get_my_address
 * resource, cuts out the client address, hashes it together with a resource string, and appends
 * the email resource and the hash to LiveStreaming.streamUrl. A prepare dialog is shown before the
 * work and dismissed afterwards. A non-null URL then starts the connecting dialog and playback.
 * Any failure yields null, which shows an error message instead.
 */
package com.syralix.novamobile;

import android.os.AsyncTask;
import android.widget.Toast;

import com.syralix.novamobile.network.HttpFetcher;

class StreamAddressTask extends AsyncTask<Void, Void, String> {

    final LiveStreaming streaming;

    StreamAddressTask(LiveStreaming streaming) {
        this.streaming = streaming;
    }

    protected String fetchConnectionAddress(Void... params) {
        String address = null;
        try {
            String content = HttpFetcher.httpGet(streaming.getString(R.string.url_get_my_address));
            // The address runs from just after the first "ip:" up to the first ";", so content
            // "ip:ABC;" gives "ABC". Without "ip:", indexOf gives -1 and fromIndex becomes 2. If
            // ";" comes before fromIndex, substring throws and the catch returns null.
            int fromIndex = content.indexOf("ip:") + "ip:".length();
            int toIndex = content.indexOf(";");
            address = content.substring(fromIndex, toIndex);
            String noConnection = streaming.getString(R.string.no_connection);

            // Play URL: stream base, then the email resource, then a hash over the client address
            String code = LiveStreaming.md5(noConnection + "-" + address);
            String emailId = streaming.getString(R.string.email);

            address = streaming.streamUrl + emailId + code;
        } catch (Exception e) {
            e.printStackTrace();
            // address may already hold the cut-out client address when a later step throws;
            // resetting it makes every failure return null.
            address = null;
        }
        return address;
    }

    protected void showResult(String result) {
        super.onPostExecute(result);
        try {
            // The prepare dialog opened in onPreExecute is dismissed for both a URL and a null
            // result.
            if (streaming.prepareDialog != null && streaming.prepareDialog.isShowing()) {
                streaming.prepareDialog.dismiss();
            }
            // The connecting dialog, playback and the buffering toast follow only a non-null URL;
            // without one the user is told the stream cannot be played.
            if(result != null) {
                streaming.showConnectingDialog();
                streaming.playVideo(result);
                String strText = streaming.getString(R.string.buffering);
                Toast.makeText(streaming, strText, Toast.LENGTH_LONG).show();
            } else {
                streaming.showMessage(streaming.getString(R.string.media_error_unknown));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchConnectionAddress(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A failure to show the dialog is printed rather than thrown, so execute() still goes on
        // to schedule the background work.
        try {
            streaming.showPrepareDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
