/*
 * Shows a splash screen while checking for a network connection, and marks StartActivity as
 * loading. If there is no connection, it shows a retry dialog whose clicks, dismissal and
 * cancellation go to separate listener objects. Otherwise it starts a SplashDelayTask. The static
 * finishSplash closes the current instance with RESULT_OK through the shared instance field.
 * Cleanup of instance and StartActivity.isLoading happens in onStop or onDestroy, depending on
 * dialogShown.
 */
package com.syralix.novamobile;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.syralix.novamobile.network.ConnectionChecker;

public class SplashActivity extends Activity {

	/**
	 * Set in onCreate and cleared in onStop when no dialog was shown, else in onDestroy; while
	 * null, finishSplash does nothing.
	 */
	private static Context instance;
	/**
	 * Set only when onCreate shows the no-connection dialog, and it decides whether onStop or
	 * onDestroy clears instance and StartActivity.isLoading.
	 */
	boolean dialogShown;
	Dialog noConnectionDialog;

	/**
	 * Created by showSlowConnectionDialog and dropped by dismissSlowConnectionDialog, which
	 * finishSplash calls before finishing.
	 */
	private AlertDialog slowConnectionDialog;
	/**
	 * Background task started when a connection is available.
	 */
	SplashDelayTask loadTask;

	/**
	 * Force being stopped when connection is established.
	 * Sends {@link Activity#RESULT_OK}
	 */
	public static void finishSplash() {
	    try
	    {
	        // The cast assumes instance was stored by this class's onCreate; any failure is caught
	        // and only printed.
	        if(instance != null)
	        {
	            ((SplashActivity)instance).dismissSlowConnectionDialog();
	            ((SplashActivity)instance).setResult(RESULT_OK);
	            ((SplashActivity)instance).finish();
	        }
	    }
	    catch (Exception ex)
	    {
	        ex.printStackTrace();
	    }
	}

	/**
	 * Creates the dialog telling user of no connection, with buttons:
	 * <ul>
	 * <li>{@link R.string#no_connection_settings}</li>
	 * <li>{@link R.string#no_connection_try_again}</li>
	 * </ul>
	 */
	private void createNoConnectionDialog()
	{
	    try
	    {
	        // Both buttons share one listener, so it must tell settings from retry by the button
	        // it is handed.
	        DialogInterface.OnClickListener retryListener = new SplashDialogListener(this);
	        noConnectionDialog = new AlertDialog.Builder(this)
	       		                .setNegativeButton(R.string.no_connection_settings, retryListener)
	            .setPositiveButton(R.string.no_connection_try_again, retryListener)
	            .setTitle(this.getResources().getString(R.string.no_connection_title))
	            .create();
	        // Dismissal and cancellation of the dialog are reported to separate listeners, each
	        // given this activity.
	        noConnectionDialog.setOnDismissListener(new SplashDismissListener(this));
	        noConnectionDialog.setOnCancelListener(new SplashCancelListener(this));
	    }
	    catch (Exception ex)
	    {
	        ex.printStackTrace();
	    }
	}

	/**
	 * Shows a dialog telling user the connection is slow, with an OK button.
	 */
	final void showSlowConnectionDialog()
	{
		try
		{
		    String text = this.getResources().getString(R.string.slow_connection);
	        DialogInterface.OnClickListener okListener = new SlowConnectionListener(this);
		    // Replaces any earlier slow-connection dialog reference, leaving that one unreachable
		    // by dismissSlowConnectionDialog.
		    this.slowConnectionDialog = new AlertDialog.Builder(this)
		                .setMessage(text)
	                	.setPositiveButton("OK", okListener).create();
	        this.slowConnectionDialog.show();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Runs {@link #loadTask}
	 */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void runLoadTask()
    {
	        try {
	            loadTask = new SplashDelayTask(this);
	            // On Honeycomb and later, execute() runs tasks one at a time on a shared serial
	            // executor, so the thread pool lets this task run alongside other AsyncTasks.
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	                loadTask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
	            } else {
	                loadTask.execute();
	            }
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
    }

	public void dismissSlowConnectionDialog() {
		try {
			if (this.slowConnectionDialog != null) {
				if (this.slowConnectionDialog.isShowing())
					this.slowConnectionDialog.dismiss();
				// Cleared even if the dialog was already hidden, so a later call does nothing.
				this.slowConnectionDialog = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    @Override
    public void onBackPressed()
    {
         try
         {
             super.onBackPressed();
             // Reports cancellation to the caller, unlike finishSplash, which reports RESULT_OK.
             setResult(RESULT_CANCELED);
             finish();
         }
         catch (Exception ex)
         {
            ex.printStackTrace();
         }
    }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		   try
		   {
		       super.onCreate(savedInstanceState);
		       // Stored before any dialog is shown, so finishSplash can reach this activity while
		       // the retry dialog is up.
		       instance = this;
		       this.requestWindowFeature(Window.FEATURE_NO_TITLE);

               this.setContentView(R.layout.splash_activity);

               // Flags are set before the connection check, so StartActivity sees loading even on
               // the no-connection path.
               StartActivity.isLoading = true;
               StartActivity.isRefreshing = false;

		       this.createNoConnectionDialog();

		       // The no-connection path shows the dialog without starting loadTask, so loadTask
		       // stays null.
		       if (!ConnectionChecker.isConnected(this))
		       {
		           this.noConnectionDialog.show();
		           this.dialogShown = true;
		       }
		       else
		       {
		           runLoadTask();
		       }

		   } catch (Exception ex) {
		       ex.printStackTrace();
		   }
	}

	@Override
	public void onStop() {
		try {
			super.onStop();
			// cancel(true) may interrupt the task's running thread; with no connection the task
			// was never created.
			if (this.loadTask != null)
				this.loadTask.cancel(true);

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				// When the retry dialog is showing, instance and isLoading are kept until
				// onDestroy, so finishSplash still works while the dialog is up.
				if (!this.dialogShown) {
					ImageView view = (ImageView) this
							.findViewById(R.id.splash_view);
					if (view != null)
						view.setImageBitmap(null);
					instance = null;

					StartActivity.isLoading = false;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash that showed the no-connection dialog kept these through onStop.
		if (this.dialogShown) {
			// Mirrors the onStop cleanup for the dialog path, so exactly one of onStop or
			// onDestroy clears these per instance.
			instance = null;
			StartActivity.isLoading = false;
		}
	}
}
