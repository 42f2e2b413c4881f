/*
 * Negative button of the delete-all confirmation: it only dismisses the dialog and leaves every
 * tournament in place.
 */
package net.alrabex.ppt.ui;

import android.content.DialogInterface;

class CancelDeleteAllListener implements DialogInterface.OnClickListener {

	final TournamentsFragment fragment;

	CancelDeleteAllListener(TournamentsFragment theFragment) {
		this.fragment = theFragment;
	}

	@Override

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
