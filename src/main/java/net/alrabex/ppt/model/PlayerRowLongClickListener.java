package net.alrabex.ppt.model;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * Same selection logic as PlayerRowClickListener. Returning false leaves the long click
 * unconsumed, so the context menu from PlayerContextMenuListener still opens.
 */
class PlayerRowLongClickListener implements View.OnLongClickListener {
    final PlayerAdapter adapter;
    private final ListView listView;

    PlayerRowLongClickListener(PlayerAdapter pAdapter, ListView list) {
        adapter = pAdapter;
        listView = list;
    }

    @Override
    public boolean onLongClick(View v) {
        TableLayout rowTable = (TableLayout) v;
        TableRow tableRow = (TableRow) rowTable.getChildAt(0);
        RadioButton radioButton = (RadioButton) tableRow.getChildAt(3);
        adapter.selectedIndex = (Integer) radioButton.getTag();

        listView.setItemChecked(adapter.selectedIndex, true);
        adapter.notifyDataSetChanged();
        return false;
    }
}
