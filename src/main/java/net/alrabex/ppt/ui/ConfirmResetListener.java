package net.alrabex.ppt.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener that resets the owning fragment's timer.
 */
class OkClickListener implements DialogInterface.OnClickListener {

	final TimerFragment owner;

	OkClickListener(TimerFragment timerFragment) {
		owner = timerFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.resetTimer();
	}
}
