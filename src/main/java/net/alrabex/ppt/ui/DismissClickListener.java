/*
 * Dialog button listener whose click only dismisses the dialog it belongs to and has no other
 * effect.
 */
package net.alrabex.ppt.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final TimerFragment owner;

	DismissClickListener(TimerFragment timerFragment) {
		owner = timerFragment;
	}

	@Override

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
