/*
 * Positive button of the delete confirmation: it passes the list view so the fragment can delete
 * the tournament at its checked row, unless that one is active.
 */
package net.alrabex.ppt.ui;

import android.content.DialogInterface;
import android.widget.ListView;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final TournamentsFragment fragment;

	private final ListView listView;

	ConfirmDeleteListener(TournamentsFragment theFragment,
			ListView theListView) {
		this.fragment = theFragment;
		this.listView = theListView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.deleteSelectedTournament(listView);
	}
}
