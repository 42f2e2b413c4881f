package net.alrabex.ppt.ui;

import android.content.DialogInterface;
import android.widget.ListView;

/**
 * Yes handler for the single delete dialog; deletes whichever row of the captured list is checked
 * at click time.
 */
class DeletePlayerListener implements DialogInterface.OnClickListener {

	final PlayersFragment								fragment;
	private final ListView	playerList;

/**
 * Instantiates a new delete player listener.
 *
 * @param fragment the fragment
 * @param playerList the player list
 */
	DeletePlayerListener(PlayersFragment fragment, ListView playerList) {
		this.fragment = fragment;
		this.playerList = playerList;
	}

/* (non-Javadoc)
 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.deleteSelectedPlayer(playerList);
	}
}
