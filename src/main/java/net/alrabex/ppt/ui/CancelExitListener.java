package net.alrabex.ppt.ui;

import android.content.DialogInterface;

/**
 * Confirm handler for the reset dialog: resets the timer through the controller, then closes the
 * dialog.
 */
class ResetConfirmListener implements DialogInterface.OnClickListener {

	final MainActivity									activity;

/**
 * Instantiates a new reset confirm listener.
 *
 * @param activity the activity
 */
	ResetConfirmListener(MainActivity activity) {
		this.activity = activity;
	}

/* (non-Javadoc)
 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.getTimer().reset();
		dialog.dismiss();
	}
}
