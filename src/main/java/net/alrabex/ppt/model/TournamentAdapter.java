/*
 * Binds Tournament objects to table-style list rows showing start time, duration and player count,
 * with a radio button marking the selected row. getView inflates or reuses a row through
 * RowHolder, then attaches new click, long-click and context-menu listeners that all share this
 * adapter. Those listeners write selectedPosition and trigger a rebind, and the rebind checks only
 * the matching radio button. The details button's listener calls back into showTournamentDetails,
 * which opens a dialog fragment with the tournament as a parcelable argument. The context must be
 * a MainActivity and the parent view a ListView.
 */
package net.alrabex.ppt.model;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import net.alrabex.ppt.R;
import net.alrabex.ppt.ui.MainActivity;
import net.alrabex.ppt.ui.TournamentDetailsFragment;

public class TournamentAdapter extends ArrayAdapter {

	/**
	 * Cast to Activity to inflate rows and menus, and to MainActivity to reach the support
	 * fragment manager.
	 */
	final Context context;
	private final int layoutResource;
	private final List  tournaments;
	/**
	 * Index of the selected row, or -1 for none. The row listeners write it and getView reads it,
	 * so at most one radio button is checked.
	 */
	int selectedPosition = -1;
	
	public TournamentAdapter(Context context, int layoutResource, List  tournaments) {
		super(context, layoutResource, tournaments);
		this.context = context;
		this.layoutResource = layoutResource;
		this.tournaments = tournaments;
		
		
	}
	
	/**
	 * Any dialog already shown under the same tag is removed in the same transaction, so repeated
	 * taps don't stack dialogs. The transaction goes on the back stack so that Back dismisses the
	 * dialog.
	 */
	final void showTournamentDetails(Tournament tournament) {
		FragmentManager fragmentManager = ((MainActivity)context).getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment existingFragment = ((MainActivity)context).getSupportFragmentManager().findFragmentByTag("dialogTournamentDetails");
		if (existingFragment != null)
			transaction.remove(existingFragment);
		transaction.addToBackStack(null);
		TournamentDetailsFragment dialogTournamentDetails = new TournamentDetailsFragment();
		Bundle arguments = new Bundle();
		arguments.putParcelable("selectedTournament", tournament);
		dialogTournamentDetails.setArguments(arguments);
		dialogTournamentDetails.show(transaction, "dialogTournamentDetails");
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		RowHolder holder = null;
		
		// A null convertView means no row is available to recycle, so one is inflated and its
		// views cached in a RowHolder on its tag; otherwise the cached holder is reused.
		if (row == null) {
			LayoutInflater inflater = ((Activity)context).getLayoutInflater();
			row = inflater.inflate(layoutResource, parent, false);
			
			holder = new RowHolder();
			holder.startedView= (TextView)row.findViewById(R.id.rowtournamentstarted);
			holder.durationView = (TextView)row.findViewById(R.id.rowtournamentduration);
			holder.playersView = (TextView)row.findViewById(R.id.rowtournamentplayers);
			holder.detailsButton = (Button)row.findViewById(R.id.rowtournamentdetails);
			holder.radioButton = (RadioButton)row.findViewById(R.id.rowtournamentradiobutton);
			row.setTag(holder);
			
		}
		else
			holder = (RowHolder)row.getTag();

		Resources resources = context.getResources();
		Tournament tournament = (Tournament) tournaments.get(position);
		String dateTimeFormat = resources.getString(R.string.date_time_format);
		
		// A new formatter is built on each bind from the format string in resources, with the
		// device's default locale and time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat(dateTimeFormat,  Locale.getDefault());
		dateFormat.setTimeZone(TimeZone.getDefault());
		String formattedDate = dateFormat.format(tournament.getStartedAt());
		holder.startedView.setText(formattedDate);

        String duration;
        // Durations beyond int range are clamped to 359999 seconds, which shows as 99 : 59 : 59. A
        // duration of 3725 shows as 01 : 02 : 05.
        if (tournament.getDuration() > Integer.MAX_VALUE)
            duration = TournamentTimer.formatDuration(359999);
        else
            duration = TournamentTimer.formatDuration((int)tournament.getDuration());
		holder.durationView.setText(duration);
		holder.playersView.setText(String.valueOf(tournament.getPlayers().size()));

		holder.detailsButton.setTag(tournament);
		// The position is stored on the view so the row listeners can read the index back from the
		// clicked row.
		holder.radioButton.setTag(position);
		holder.radioButton.setChecked(position == selectedPosition);

		// New listener objects are attached on every bind, so a recycled row always refers to this
		// adapter and the current list. The parent cast assumes this adapter backs a ListView.
		holder.detailsButton.setOnClickListener(new DetailsClickListener(this));
		ListView listView = (ListView)parent;
		row.setOnClickListener(new RowClickListener(this, listView));
		row.setOnLongClickListener(new RowLongClickListener(this, listView));
		row.setOnCreateContextMenuListener(new ContextMenuListener(this));
		
		return row;
		
	}
	
	

}
