package net.alrabex.ppt.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler that finishes the activity whichever button it is attached to.
 */
class FinishOnClickListener implements DialogInterface.OnClickListener {

	final MainActivity									activity;

/**
 * Instantiates a new finish on click listener.
 *
 * @param activity the activity
 */
	FinishOnClickListener(MainActivity activity) {
		this.activity = activity;
	}

/* (non-Javadoc)
 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
