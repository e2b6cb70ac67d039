/*
 * Polls once per second on a background thread. Each tick sets StartActivity.isRefreshing and,
 * while StartActivity.isPaused is true, calls SplashActivity.finishSplash. When the loop ends,
 * onPostExecute shows the slow-connection dialog.
 */
package com.syralix.novamobile;

import android.os.AsyncTask;

class SplashDelayTask extends AsyncTask<Void, Void, Void> {

    final SplashActivity splashActivity;

    private int elapsedSeconds = 0;
    private int maxWaitSeconds = 10;

    public SplashDelayTask(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    protected Void waitForSplash(Void... params) {
        // With elapsedSeconds starting at 0 and the check using <=, the loop makes eleven passes
        // (0 through 10), so the wait lasts about 11 seconds.
        while (elapsedSeconds <= maxWaitSeconds) {
            // An interrupted sleep is swallowed, and the counter still advances.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
            elapsedSeconds++;
            StartActivity.isRefreshing = true;
            if (StartActivity.isPaused) {
                // The loop keeps running after this call and may call it again on later ticks.
                SplashActivity.finishSplash();
            }
        }
        return null;
    }

    protected void onWaitComplete(Void result) {
        try {
            super.onPostExecute(result);
            splashActivity.showSlowConnectionDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return waitForSplash(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onWaitComplete(aVoid);
    }
}
