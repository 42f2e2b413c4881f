/*
 * Handles a tap on a row's details button by reading the Tournament tagged on the row's first
 * child, logging its start time and asking the adapter to open the details dialog.
 */
package net.alrabex.ppt.model;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;

class DetailsClickListener implements Button.OnClickListener {

	final TournamentAdapter adapter;
	
	DetailsClickListener(TournamentAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		TableRow tblrow = (TableRow)v.getParent();
		// Child 0 is taken to be the details button, which getView tags with its Tournament.
		Button btn = (Button)tblrow.getChildAt(0);
		Tournament tournament = (Tournament) btn.getTag();
		Log.d("TournamentId", (tournament.getStartedAt().toString()));
		adapter.showTournamentDetails(tournament);

	}
}
