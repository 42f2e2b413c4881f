package net.alrabex.ppt.ui;

import android.content.DialogInterface;

/**
 * Yes button of the reset dialog: resets the owning fragment's timer.
 */
class ConfirmResetListener implements DialogInterface.OnClickListener {

	final TimerFragment owner;

	ConfirmResetListener(TimerFragment timerFragment) {
		owner = timerFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.resetTimer();
	}
}
