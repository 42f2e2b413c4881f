/*
 * Selects a row on long press in the same way RowClickListener does for a tap.
 */
package net.alrabex.ppt.model;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

class RowLongClickListener implements View.OnLongClickListener {

	final TournamentAdapter adapter;
	private final ListView listView;
	
	RowLongClickListener(TournamentAdapter adapter, ListView listView) {
		this.adapter = adapter;
		this.listView = listView;
	}
	
	@Override
	public boolean onLongClick(View v) {
		TableLayout tablelayout = (TableLayout)v;
		TableRow tblrow = (TableRow)tablelayout.getChildAt(0);
		RadioButton radiobutton = (RadioButton)tblrow.getChildAt(3);

		adapter.selectedPosition = (Integer)radiobutton.getTag();
		listView.setItemChecked(adapter.selectedPosition, true);
		adapter.notifyDataSetChanged();

		// Returning false leaves the long press unconsumed, so the view goes on to show the
		// context menu that ContextMenuListener builds.
		return false;
	}

}
