package net.alrabex.ppt.ui;

import android.content.DialogInterface;

/**
 * No handler for the delete-all dialog; it only closes it, leaving players and database unchanged.
 */
class CancelDeleteAllPlayersListener implements DialogInterface.OnClickListener {

	final PlayersFragment								fragment;

/**
 * Instantiates a new cancel delete all players listener.
 *
 * @param fragment the fragment
 */
	CancelDeleteAllPlayersListener(PlayersFragment fragment) {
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
