/*
 * Positive button of the delete-all confirmation: it hands the list view to the fragment, which
 * refuses if the active tournament is listed and otherwise deletes them all.
 */
package net.alrabex.ppt.ui;

import android.content.DialogInterface;
import android.widget.ListView;

class ConfirmDeleteAllListener implements DialogInterface.OnClickListener {

	final TournamentsFragment fragment;

	private final ListView listView;

	ConfirmDeleteAllListener(TournamentsFragment theFragment,
			ListView theListView) {
		this.fragment = theFragment;
		this.listView = theListView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.deleteAllTournaments(listView);
	}
}
