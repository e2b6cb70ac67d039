/*
 * Plays a stream in a VideoView and shows the dialogs around connecting to it. onCreate loads the
 * layout, registers a prepared listener and an error listener on the view, and then starts a
 * FastestServerTask. The task and the listeners are each constructed with this activity, and the
 * dialog, playback and message helpers are left package-visible. Dialogs are dismissed in onPause
 * and the view fields are cleared in onDestroy. onStart and onStop report the activity's visible
 * span to the EasyTracker analytics singleton.
 */
package com.syralix.novamobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LiveStreaming extends Activity {
	
	/**
	 * Looked up in onCreate from R.id.surface_view and left null by onDestroy, so calling
	 * playVideo after destruction throws inside its own try and is only printed.
	 */
	VideoView videoView;
	private MediaController mediaController;
	private Uri videoUri;
	String streamUrl;
	ProgressDialog prepareDialog;
	ProgressDialog connectingDialog;
	
	/**
	 * Show a progress dialog while connecting
	 */
	final void showConnectingDialog() {
		try {
			String connectingText = this.getString(R.string.connecting);
			// Each call builds a new dialog and overwrites the field, so onPause can dismiss only
			// the most recent one; an earlier dialog still showing is no longer reachable.
			this.connectingDialog = new ProgressDialog(this);
	        this.connectingDialog.setMessage(connectingText);
	        this.connectingDialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * Computes the MD5 value
	 * @param arg : the string to be computed on
	 * @return the MD5 value
	 */
    static String md5(String arg) {
        try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			// getBytes() uses the platform default charset, so non-ASCII input hashes by that
			// encoding; a null arg throws NullPointerException, which this method does not catch.
			digest.update(arg.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String, zero-padded to 32 characters
			BigInteger bigInt = new BigInteger(1, messageDigest);
			String hashText = bigInt.toString(16);
			// toString(16) drops leading zeros: a digest whose first byte is 0x0f gives 31 digits,
			// and one "0" is prepended to reach 32.
			while (hashText.length() < 32) {
				hashText = "0" + hashText;
			}
			return hashText;
		} catch (NoSuchAlgorithmException e) {
			// A missing MD5 provider becomes an unchecked exception, so callers need no throws
			// clause.
			throw new RuntimeException(e);
		}
    }
	
	/**
	 * Show a progress dialog while the connection is being prepared
	 */
	final void showPrepareDialog() {
		try {
			String message = this.getString(R.string.prepare_connection);
			
			this.prepareDialog = new ProgressDialog(this);
			this.prepareDialog.setMessage(message);
			this.prepareDialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Play video with a certain media url
	 * @param url : the media data source
	 */
	final void playVideo(String url) {
		try {
			this.mediaController = new MediaController(this); 
	        this.mediaController.setAnchorView(this.videoView);  
	        this.videoView.setMediaController(this.mediaController);
	        // setVideoURI only hands the source to the view; the LiveStreamPreparedListener and
	        // StreamErrorListener registered in onCreate receive the results of preparing it.
	        this.videoUri = Uri.parse(url);  
	        this.videoView.setVideoURI(this.videoUri);
	        
	        // Touches on the video go to StreamTouchListener, which is given this activity.
	        this.videoView.setOnTouchListener(new StreamTouchListener(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Show an alert view with a message
	 * @param message : the message for alert
	 */
	final void showMessage(String message) {
		try {
			// The dialog's single OK button is handled by StreamBackClickListener, which is given
			// this activity.
			StreamBackClickListener listener = new StreamBackClickListener(this);
			
        	AlertDialog.Builder alert = new AlertDialog.Builder(this);
        	alert.setMessage(message);
        	
        	alert.setPositiveButton("OK", listener);
        	AlertDialog dlg = alert.create();
        	dlg.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_view_layout);
		
		try {
			this.videoView = (VideoView) this.findViewById(R.id.surface_view);
			
			// Both listeners are registered before the task starts, so a source set by the task's
			// work finds them in place.
			this.videoView.setOnPreparedListener(
					new LiveStreamPreparedListener(this));
			
			this.videoView.setOnErrorListener(
					new StreamErrorListener(this));
			
			// Started once per onCreate; a recreated activity starts a new task.
			new FastestServerTask(this).execute();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() { 
	    super.onDestroy();
	    
	    // Dropping these references leaves onPause's null checks as the only guard for dialogs
	    // afterwards.
	    this.videoView = null;
	    this.mediaController = null;
	    this.prepareDialog = null;
	    this.connectingDialog = null;
	}       
	
	@Override
	protected void onPause() {
		super.onPause();
		
		try {
			// Dismisses whichever dialog is still on screen so it does not stay attached to a
			// paused activity.
			if((this.prepareDialog != null) && this.prepareDialog.isShowing()) {
			this.prepareDialog.dismiss();
		}
		
		if((this.connectingDialog != null) && this.connectingDialog.isShowing()) {
			this.connectingDialog.dismiss();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		try {
			com.google.analytics.tracking.android.EasyTracker.getInstance().activityStart(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			com.google.analytics.tracking.android.EasyTracker.getInstance().activityStop(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
}
