/*
 * Builds the long-press menu for a tournament row, giving it a header title and icon and filling
 * it from the tournament menu resource, using the adapter's context as the activity that inflates
 * it.
 */
package net.alrabex.ppt.model;

import android.app.Activity;
import android.view.ContextMenu;
import android.view.View;

import net.alrabex.ppt.R;

class ContextMenuListener implements View.OnCreateContextMenuListener {

	final TournamentAdapter adapter;
	
	ContextMenuListener(TournamentAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(R.string.edit_tournament);
		menu.setHeaderIcon(R.drawable.ic_menu_tournaments);
		((Activity)adapter.context).getMenuInflater().inflate(R.menu.tournamentmenu, menu);
		
	}
}
