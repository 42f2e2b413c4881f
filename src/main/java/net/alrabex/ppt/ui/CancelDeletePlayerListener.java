package net.alrabex.ppt.ui;

import android.content.DialogInterface;

/**
 * No handler for the single delete dialog; it only dismisses the dialog and deletes nothing.
 */
class CancelDeletePlayerListener implements DialogInterface.OnClickListener {

	final PlayersFragment								fragment;

/**
 * Instantiates a new cancel delete player listener.
 *
 * @param fragment the fragment
 */
	CancelDeletePlayerListener(PlayersFragment fragment) {
		this.fragment = fragment;
	}

/* (non-Javadoc)
 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
