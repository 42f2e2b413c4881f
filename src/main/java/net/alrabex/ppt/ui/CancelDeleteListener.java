/*
 * Negative button of the single-delete confirmation: it closes the dialog without deleting the
 * checked tournament.
 */
package net.alrabex.ppt.ui;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final TournamentsFragment fragment;

	CancelDeleteListener(TournamentsFragment theFragment) {
		this.fragment = theFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
