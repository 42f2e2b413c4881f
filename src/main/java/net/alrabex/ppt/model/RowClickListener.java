/*
 * Selects a tapped tournament row by reading the position tagged on the radio button, which is the
 * fourth child of the row's first table row, and storing it in the adapter.
 */
package net.alrabex.ppt.model;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

class RowClickListener implements View.OnClickListener {

	final TournamentAdapter adapter;
	private final ListView listView;
	
	RowClickListener(TournamentAdapter adapter, ListView listView) {
		this.adapter = adapter;
		this.listView  = listView;
	}

	@Override
	public void onClick(View v) {
		TableLayout tablelayout = (TableLayout)v;
		TableRow tblrow = (TableRow)tablelayout.getChildAt(0);
		RadioButton radiobutton = (RadioButton)tblrow.getChildAt(3);

		adapter.selectedPosition = (Integer)radiobutton.getTag();
		listView.setItemChecked(adapter.selectedPosition, true);
		// Rebinding runs getView on the visible rows, which sets each radio button's checked state
		// from selectedPosition.
		adapter.notifyDataSetChanged();
		
		
	}


}
