/*
 * Builds a player row's context menu with the edit-player title and the players icon, and inflates
 * its items from the playermenu resource through the adapter's Activity.
 */
package net.alrabex.ppt.model;

import android.app.Activity;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;

import net.alrabex.ppt.R;

class PlayerContextMenuListener implements View.OnCreateContextMenuListener {
    final PlayerAdapter adapter;

    PlayerContextMenuListener(PlayerAdapter pAdapter) {
        adapter = pAdapter;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(R.string.edit_player);
        menu.setHeaderIcon(R.drawable.ic_menu_players);
        MenuInflater inflater = ((Activity) adapter.context).getMenuInflater();
        inflater.inflate(R.menu.playermenu, menu);
    }
}
