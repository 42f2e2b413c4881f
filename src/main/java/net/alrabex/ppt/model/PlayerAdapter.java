/*
 * PlayerAdapter fills ListView rows with each player's name, the number of entries in the player's
 * tournaments list and the total score ScoreRule gives them. Rows are recycled through a
 * PlayerViewHolder kept as the row's tag. selectedIndex is state shared with the row click
 * listeners: they set it and call notifyDataSetChanged, and getView then checks the radio button
 * of that one position. The details button carries its Player as a tag, which showPlayerDetails
 * passes to a new PlayerDetailsDialog. The context must be a MainActivity.
 */
package net.alrabex.ppt.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import net.alrabex.ppt.R;
import net.alrabex.ppt.ui.MainActivity;
import net.alrabex.ppt.ui.PlayerDetailsDialog;

public class PlayerAdapter extends ArrayAdapter {
    /**
     * Cast to Activity for inflating and to MainActivity for fragments. It is package-visible so
     * PlayerContextMenuListener can get a menu inflater from it.
     */
    final Context context;
    private final int layoutResId;
    /**
     * The same list handed to ArrayAdapter. getView reads positions from it directly.
     */
    private final List players;
    private final ScoreRule scoreRule;

    /**
     * -1 means no row is checked. The PlayerRow listeners set it from the radio button's tag.
     */
    int selectedIndex = -1;

    public PlayerAdapter(Context context, int layoutResourceId, List objects,
                         ScoreRule rule) {

        super(context, layoutResourceId, objects);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.players = objects;
        this.scoreRule = rule;
    }

    final void showPlayerDetails(Player selPlayer) {

        FragmentTransaction ft = ((MainActivity) context).getSupportFragmentManager()
                .beginTransaction();

        // Removing any dialog already shown under this tag, in the same transaction, replaces it
        // instead of stacking a second one. addToBackStack lets Back undo the transaction.
        Fragment prev = ((MainActivity) context)
                .getSupportFragmentManager().findFragmentByTag("dialogPlayerDetails");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog
        DialogFragment newFragment = new PlayerDetailsDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("selectedPlayer", selPlayer);
        newFragment.setArguments(bundle);
        newFragment.show(ft, "dialogPlayerDetails");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayerViewHolder holder;
        View row = convertView;

        // attachToRoot is false because the ListView adds the row itself. The holder saves the
        // findViewById lookups for recycled rows.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);

            holder = new PlayerViewHolder();
            holder.nameView = (TextView) row.findViewById(R.id.rowplayername);
            holder.tournamentsView = (TextView) row.findViewById(R.id.rowplayertournaments);
            holder.scoreView = (TextView) row.findViewById(R.id.rowplayerscore);
            holder.detailsButton = (Button) row.findViewById(R.id.rowplayerscoredetails);
            holder.radioButton = (RadioButton) row.findViewById(R.id.rowplayerradiobutton);

            row.setTag(holder);
        } else {
            holder = (PlayerViewHolder) row.getTag();
        }

        Player currentPlayer = (Player) players.get(position);

        holder.nameView.setText(currentPlayer.getName());
        List tournaments = currentPlayer.getTournaments();
        int playedCount = tournaments.size();
        String tournamentCount = String.valueOf(playedCount);
        holder.tournamentsView.setText(tournamentCount);
        // Sum of scoreForEntry over the player's entries. An empty list gives 0.
        int totalScore = scoreRule.totalScoreOf(tournaments);
        String score = String.valueOf(totalScore);
        holder.scoreView.setText(score);
        holder.detailsButton.setTag(currentPlayer);
        // This position tag is how the row listeners learn which index to select.
        holder.radioButton.setTag(position);
        // Set on every bind, so a recycled view does not stay checked for another position.
        holder.radioButton.setChecked(position == selectedIndex);

        // Listeners are rebuilt on each bind so they act on the current row. The row listeners
        // need the ListView, so parent must be one.
        holder.detailsButton.setOnClickListener(new PlayerDetailsClickListener(this));
        ListView listView = (ListView) parent;
        row.setOnClickListener(new PlayerRowClickListener(this, listView));
        row.setOnLongClickListener(new PlayerRowLongClickListener(this, listView));
        row.setOnCreateContextMenuListener(new PlayerContextMenuListener(this));

        return row;
    }
}
