package net.alrabex.ppt.ui;

import android.content.DialogInterface;

/**
 * No button of the exit dialog: restores the level countdown to its interval, then closes the
 * dialog.
 */
class CancelExitListener implements DialogInterface.OnClickListener {

	final MainActivity									activity;

/**
 * Instantiates a new cancel exit listener.
 *
 * @param activity the activity
 */
	CancelExitListener(MainActivity activity) {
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
