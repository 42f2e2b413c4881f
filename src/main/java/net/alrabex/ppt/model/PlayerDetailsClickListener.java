/*
 * For the details button, reads the Player tagged on child 0 of the button's parent TableRow, logs
 * its id and asks the adapter to open the details dialog. Child 0 must be the button whose tag
 * PlayerAdapter.getView set.
 */
package net.alrabex.ppt.model;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;

class PlayerDetailsClickListener implements View.OnClickListener {

    final PlayerAdapter adapter;

    PlayerDetailsClickListener(PlayerAdapter pAdapter) {
        adapter = pAdapter;
    }

    @Override
    public void onClick(View v) {
        TableRow tableRow = (TableRow) v.getParent();
        Button nameHolder = (Button) tableRow.getChildAt(0);
        Player selectedPlayer = (Player) nameHolder.getTag();
        Log.d("PlayerId", String.valueOf(selectedPlayer.getId()));
        adapter.showPlayerDetails(selectedPlayer);
    }
}
