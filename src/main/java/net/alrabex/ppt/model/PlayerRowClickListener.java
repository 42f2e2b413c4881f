/*
 * On a row click, reads the position tag from the radio button and stores it as the adapter's
 * selectedIndex. It then checks that item in the ListView and redraws, so getView checks only that
 * row.
 */
package net.alrabex.ppt.model;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

class PlayerRowClickListener implements View.OnClickListener {
    final PlayerAdapter adapter;
    private final ListView listView;

    PlayerRowClickListener(PlayerAdapter pAdapter, ListView list) {
        adapter = pAdapter;
        listView = list;
    }

    @Override
    public void onClick(View v) {
        TableLayout rowTable = (TableLayout) v;
        TableRow tableRow = (TableRow) rowTable.getChildAt(0);
        // Index 3 must match the child order of the row layout.
        RadioButton radioButton = (RadioButton) tableRow.getChildAt(3);
        adapter.selectedIndex = (Integer) radioButton.getTag();

        listView.setItemChecked(adapter.selectedIndex, true);
        adapter.notifyDataSetChanged();
    }

}
