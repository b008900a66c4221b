/*
 * Runs caller-supplied work through AsyncTask and wraps it in an optional progress dialog. The
 * listener's OnPreExec runs on the UI thread before the dialog appears. DoBackgroundTask then
 * receives the execute arguments on the worker thread. OnBackgroundTaskCompleted runs on the UI
 * thread after the dialog is dismissed, unless the task was cancelled. Each phase first asks
 * getConnectivityStatus, and a false answer before execution shows a network error alert instead
 * of the dialog.
 */
package com.pelbevan.helper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

public class CustomAsyncTask extends AsyncTask<String, Void, Void> {

	private Context currentContext = null;
	private ProgressDialog mProgressDialog = null;
	private boolean showProgressDialog = true;
	private boolean shouldShowNetworkErrorDialog = true;
	private AsyncListner bgListner;
	private String logingMsg = "Loading...";

	public interface AsyncListner {

		public void DoBackgroundTask(String[] args);

		public void OnBackgroundTaskCompleted();

		public void OnPreExec();

	}

	public CustomAsyncTask(Context context, AsyncListner asyncListner) {
		this.currentContext = context;
		bgListner = asyncListner;
	}

	/**
	 * One flag drives both dialogs: false suppresses the progress dialog and the network error
	 * alert together.
	 */
	public CustomAsyncTask(Context context, boolean showLoading,
			AsyncListner asynchlistener) {
		this.currentContext = context;
		bgListner = asynchlistener;
		showProgressDialog = showLoading;
		shouldShowNetworkErrorDialog = showLoading;
	}

	public String getLogingMsg() {
		return logingMsg;
	}

	public void setLogingMsg(String logingMsg) {
		this.logingMsg = logingMsg;
	}

	/**
	 * Only takes effect if called before execute, since onPreExecute reads the flag when the task
	 * starts.
	 */
	public void dontShowProgressDialog() {
		this.showProgressDialog = false;
	}

	@Override
	protected Void doInBackground(String... args) {

		if (getConnectivityStatus()) {

			bgListner.DoBackgroundTask(args);
		}
		return null;

	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPreExecute() {

		if (getConnectivityStatus()) {
			bgListner.OnPreExec();
			if (showProgressDialog) {
				mProgressDialog = ProgressDialog.show(this.currentContext, "",
						getLogingMsg() + "\t\t\t\t\t", true, false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				// The back key can close the dialog but a touch outside cannot; closing it this
				// way hides the dialog only and does not cancel the task.
				mProgressDialog.setCancelable(true);
			}

		} else {
			if (shouldShowNetworkErrorDialog) {
				showNetworkErrorDialog();
			}

		}
	}

	/**
	 * After cancel(), AsyncTask calls this instead of onPostExecute, so the dialog must be
	 * dismissed here or it would stay on screen.
	 */
	@Override
	public void onCancelled() {
		super.onCancelled();
		if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	protected void onPostExecute(Void unused) {
		// Stops the completion callback from running for a cancelled task.
		if (isCancelled()) {
			return;
		}

		if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}

		if (getConnectivityStatus()) {
			bgListner.OnBackgroundTaskCompleted();
		}
	}

	/**
	 * Hides the dialog without cancelling the task, so the completion callback still runs
	 * afterwards.
	 */
	public void dismissLoading() {
		if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}

	}

	private void showNetworkErrorDialog() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				currentContext);

		// set title
		alertDialog.setTitle("Network error");
		// set message
		alertDialog.setMessage("Network not available");

		// set positive button: OK closes the dialog
		alertDialog.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
					}
				});

		// show alert
		alertDialog.show();

	}

	/**
	 * Returns true unconditionally, so unless a subclass overrides it every phase calls the
	 * listener and the network error alert is not shown.
	 */
	public boolean getConnectivityStatus() {
		boolean isAvaibale = true;

		return isAvaibale;
	}

	/**
	 * Like dontShowProgressDialog, this must be called before execute to matter.
	 */
	public void dontsShowNetworkErrorDialog() {
		shouldShowNetworkErrorDialog = false;
	}

}
