package net.alrabex.ppt.ui;

import android.content.DialogInterface;
import android.widget.ListView;

/**
 * Yes handler for the delete-all dialog; the database may still refuse, in which case a toast
 * shows and the list stays.
 */
class DeleteAllPlayersListener implements DialogInterface.OnClickListener {

	final PlayersFragment								fragment;
	private final ListView	playerList;

/**
 * Instantiates a new delete all players listener.
 *
 * @param fragment the fragment
 * @param playerList the player list
 */
	DeleteAllPlayersListener(PlayersFragment fragment, ListView playerList) {
		this.fragment = fragment;
		this.playerList = playerList;
	}

/* (non-Javadoc)
 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.deleteAllPlayers(playerList);
	}
}
