/*
 * Lists the saved tournaments from MainActivity's shared list and lets the user delete one or all
 * of them, or open the details of one, through buttons, the context menu and confirmation dialogs.
 * A deletion hits the database first; only on success does it change the in-memory list, redraw
 * the list and count label, and rebuild the players page from the database. A tournament counts as
 * active when its id equals the database's latest id and the timer is not INITIAL, and an active
 * tournament blocks both kinds of deletion. The options menu leaves only settings, hide and about
 * visible.
 */
package net.alrabex.ppt.ui;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import net.alrabex.ppt.R;
import net.alrabex.ppt.model.PlayerAdapter;
import net.alrabex.ppt.model.TimerState;
import net.alrabex.ppt.model.Tournament;
import net.alrabex.ppt.model.TournamentAdapter;

public class TournamentsFragment extends Fragment implements OnClickListener {

	/**
	 * Set in onCreateView and read by the menu, dialog, delete and refresh code.
	 */
	private MainActivity activity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (MainActivity) getActivity();
		View view = inflater.inflate(R.layout.fragment_tournaments, container, false);
		// The adapter has to be installed before refreshTournaments runs in onViewCreated, which
		// casts it and calls it.
		setupTournamentList(view);
		bindButtons(view);

		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this call, the options menu callbacks below are not invoked for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem playerEliminatedMenuItem = menu
				.findItem(R.id.playereliminated);
		MenuItem timerResetMenuItem = menu.findItem(R.id.timerreset);
		MenuItem loadDefaultsMenuItem = menu.findItem(R.id.loaddefaults);
		MenuItem scoreRuleMenuItem = menu.findItem(R.id.scorerule);
		MenuItem settingsMenuItem = menu.findItem(R.id.settings);
		MenuItem hideMenuItem = menu.findItem(R.id.hide);
		MenuItem aboutMenuItem = menu.findItem(R.id.about);
		// The first four items are always hidden here, and settings shows only while the timer is
		// not RUNNING.
		playerEliminatedMenuItem.setVisible(false);
		timerResetMenuItem.setVisible(false);
		loadDefaultsMenuItem.setVisible(false);
		scoreRuleMenuItem.setVisible(false);
		settingsMenuItem.setVisible(!activity.getTimer().getState()
				.equals(TimerState.RUNNING));
		hideMenuItem.setVisible(true);
		aboutMenuItem.setVisible(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshTournaments();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
	        case R.id.settings: {
	            Log.d("settings", "settings");
	            activity.showSettingsDialog();
	            break;
	        }
	        case R.id.hide: {
	            Log.d("hide", "hide");
	            activity.sendToBackground();
	            break;
	        }
	        case R.id.about: {
	            Log.d("about", "about");
	            activity.showAboutDialog();
				break;
	        }
        }
		// Returns false even after handling an item, so the selection keeps being dispatched to
		// other handlers.
		return false;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		View tournamentsView;
		ListView listView;
		super.onContextItemSelected(item);
		int itemId = item.getItemId();
		Log.d("selectedItem", "selectedItem");
		switch (itemId) {
		// Uses the same guards as the delete button: the list must exist, have at least one row
		// and have a checked row before the confirmation dialog opens.
		case R.id.deletetournament:
			Log.d("contextmenudeletetournament",
					"contextmenudeletetournament");
			tournamentsView = getView();
			listView = (ListView) tournamentsView
					.findViewById(R.id.tournamentlistview);
			if (listView != null) {
				if (listView.getAdapter() != null
						&& listView.getAdapter().getCount() > 0) {
					if (listView.getCheckedItemPosition() != ListView.INVALID_POSITION) {
						confirmDeleteTournament(listView);

					}
				}
			}
			break;
		case R.id.tournamentdetails:
			Log.d("contextmenutournamentdetails",
					"contextmenutournamentdetails");
			tournamentsView = getView();
			listView = (ListView) tournamentsView
					.findViewById(R.id.tournamentlistview);
			// With no checked row the position is INVALID_POSITION, for which getItemAtPosition
			// returns null, so the check below skips the details dialog.
			Tournament tournament = (Tournament) listView
					.getItemAtPosition(listView.getCheckedItemPosition());
			if (tournament != null) {
				Log.d("TournamentId", String.valueOf(tournament.getId()));
				showTournamentDetails(tournament);
			}
			break;
		}
		return false;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refreshTournaments();
	}

	private void bindButtons(View view) {
		Button deleteButton = (Button) view
				.findViewById(R.id.buttondeletetournament);
		Button deleteAllButton = (Button) view
				.findViewById(R.id.buttondeletealltournaments);
		deleteButton.setOnClickListener(this);
		deleteAllButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The confirmation is offered only when the list has rows and one of them is checked;
		// otherwise the tap does nothing.
		case R.id.buttondeletetournament:
			Log.d("buttondeletetournament", "buttondeletetournament");
			ListView listView = (ListView) getView().findViewById(
					R.id.tournamentlistview);
			if (listView != null) {
				if (listView.getAdapter() != null
						&& listView.getAdapter().getCount() > 0) {
					if (listView.getCheckedItemPosition() != ListView.INVALID_POSITION) {
						confirmDeleteTournament(listView);
					}
				}
			}
			break;
		// Delete all needs only a non-empty list and no selection.
		case R.id.buttondeletealltournaments:
			Log.d("buttondeletealltournaments", "buttondeletealltournaments");
			listView = (ListView) getView().findViewById(
					R.id.tournamentlistview);
			if (listView != null) {
				if (listView.getAdapter() != null
						&& listView.getAdapter().getCount() > 0) {
					confirmDeleteAllTournaments(listView);
				}
			}
			break;
		}
	}

	/**
	 * Yes hands the list view to deleteSelectedTournament through ConfirmDeleteListener, and no
	 * only dismisses. The checked row is read when yes is pressed, not when the dialog opens.
	 */
	private void confirmDeleteTournament(ListView listView) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.dlg_delete_tournament_title);
		builder.setMessage(R.string.dlg_delete_tournament_question);
		builder.setIcon(R.drawable.ic_dialog_alert);
		Resources resources = getResources();
		builder.setPositiveButton(
				resources.getString(R.string.dlg_delete_tournament_yes),
				new ConfirmDeleteListener(this, listView));
		builder.setNegativeButton(
				resources.getString(R.string.dlg_delete_tournament_no),
				new CancelDeleteListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Same pattern as the single delete: yes leads to deleteAllTournaments with this list view,
	 * and no only dismisses.
	 */
	private void confirmDeleteAllTournaments(ListView listView) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.dlg_delete_all_tournaments_title);
		builder.setMessage(R.string.dlg_delete_all_tournaments_question);
		builder.setIcon(R.drawable.ic_dialog_alert);
		Resources resources = getResources();
		builder.setPositiveButton(
				resources
						.getString(R.string.dlg_delete_all_tournaments_yes),
				new ConfirmDeleteAllListener(this, listView));
		builder.setNegativeButton(
				resources.getString(R.string.dlg_delete_all_tournaments_no),
				new CancelDeleteAllListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Reads the checked row and refuses with a toast when it is active. Otherwise it deletes the
	 * row in the database, and only when that does not return -1 does it remove the matching entry
	 * from the shared list and redraw both pages.
	 */
	void deleteSelectedTournament(ListView listView) {
		Tournament tournament = (Tournament) listView
				.getItemAtPosition(listView.getCheckedItemPosition());
		if (tournament != null) {
			Log.d("TournamentSelected", String.valueOf(tournament.getId()));
			if (isActiveTournament(tournament)) {
				Toast.makeText(activity, R.string.stop_tournament_first,
						Toast.LENGTH_SHORT).show();
			} else {
				long tournamentDeleted = activity.getDatabase()
						.deleteTournament(tournament);
				if (tournamentDeleted != -1) {
					// The loop returns after its first match, so each call makes at most one
					// removal from the shared list.
					for (int i = activity.getTournaments().size() - 1; i >= 0; i--) {
						Tournament listedTournament = (Tournament) activity
								.getTournaments().get(i);
						if (listedTournament.equals(tournament)) {
							if (activity.getTournaments().remove(
									listedTournament)) {
								Toast.makeText(
										activity,
										R.string.tournament_deleted,
										Toast.LENGTH_SHORT)
										.show();
							}
							// Leaves no valid checked row, so getCheckedItemPosition reports
							// INVALID_POSITION and the delete and details paths do nothing until a
							// new row is picked.
							listView.setItemChecked(ListView.INVALID_POSITION, true);
							((TournamentAdapter) listView.getAdapter())
									.notifyDataSetChanged();
							refreshTournaments();
							// Players are reloaded from the database rather than adjusted in
							// memory, so the players page shows what the deletion left stored.
							refreshPlayers();
							return;
						}
					}
				}
			}
		}

	}
	
	/**
	 * Returns true only for a non-null tournament whose id equals the latest id in the database
	 * while the timer is not INITIAL. With latest id 7 and the timer PAUSED, tournament 7 is
	 * active and tournament 6 is not; with the timer INITIAL, none is.
	 */
	private boolean isActiveTournament(Tournament selectedTournament) {
		boolean active = false;
		if (selectedTournament != null) {
			long tournamentId = activity.getDatabase().latestTournamentId();
			if (!activity
					.getTimer().getState().equals(TimerState.INITIAL)
					&& selectedTournament.getId() == tournamentId) {
				active = true;
			}
		}
		return active;
	}
	
	/**
	 * Refuses if the active tournament is anywhere in the list. Otherwise it deletes all in the
	 * database and, unless -1 comes back, clears the shared list, resets the selection and redraws
	 * both pages.
	 */
	void deleteAllTournaments(ListView listView) {
		if (isActiveInList(listView)) {
			Toast.makeText(activity, R.string.stop_tournament_first,
					Toast.LENGTH_SHORT).show();
		} else {
			int tournamentsDeleted = activity.getDatabase()
					.deleteAllTournaments();
			Log.d("tournamentsdeleted",
					String.valueOf(tournamentsDeleted));
			if (tournamentsDeleted != -1) {
				activity.getTournaments().clear();
				Toast.makeText(activity,
						R.string.all_tournaments_deleted,
						Toast.LENGTH_SHORT).show();
				listView.setItemChecked(ListView.INVALID_POSITION, true);
				((TournamentAdapter) listView.getAdapter())
						.notifyDataSetChanged();
				refreshTournaments();
				refreshPlayers();
			}
		}

	}
	
	/**
	 * Applies the isActiveTournament rule to every row and stops at the first hit; an empty list,
	 * or a timer in INITIAL, yields false.
	 */
	private boolean isActiveInList(ListView listView) {
		boolean active = false;
		TimerState timerState = activity
				.getTimer().getState();
		long tournamentId = activity.getDatabase().latestTournamentId();
		TournamentAdapter tournamentAdapter = (TournamentAdapter) listView
				.getAdapter();
		for (int i = 0; i < tournamentAdapter.getCount(); i++) {
			Tournament tournamentInList = (Tournament) tournamentAdapter
					.getItem(i);
			if (!timerState.equals(TimerState.INITIAL)
					&& tournamentInList.getId() == tournamentId) {
				active = true;
				break;
			}
		}
		return active;
	}

	/**
	 * Any details dialog already shown under the same tag is removed in the same transaction, so
	 * at most one is present. The transaction goes on the back stack, and the tournament is passed
	 * as a Parcelable under the key selectedTournament.
	 */
	private void showTournamentDetails(Tournament tournament) {
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		Fragment prev = getFragmentManager().findFragmentByTag(
				"dialogTournamentDetails");
		if (prev != null) {
			transaction.remove(prev);
		}
		transaction.addToBackStack(null);
		DialogFragment dialog = new TournamentDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("selectedTournament", tournament);
		dialog.setArguments(bundle);
		dialog.show(transaction, "dialogTournamentDetails");
	}

	/**
	 * Single choice mode gives the list one checked row, which the delete and details paths read
	 * through getCheckedItemPosition.
	 */
	private void setupTournamentList(View view) {
		ListView listView = (ListView) view
				.findViewById(R.id.tournamentlistview);
		TournamentAdapter tournamentAdapter = new TournamentAdapter(
				activity, R.layout.rowtournament,
				activity.getTournaments());
		listView.setAdapter(tournamentAdapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}
	
	/**
	 * Needs getView() to be non-null, so it works only after onCreateView has returned. With three
	 * tournaments, the label reads the number_of_tournaments text, a space, then 3, and the empty
	 * view shows only when the adapter has no rows.
	 */
	private void refreshTournaments() {
		View tournamentView = getView();
		ListView tournamentListView = (ListView) tournamentView
				.findViewById(R.id.tournamentlistview);
		TournamentAdapter adapter = (TournamentAdapter) tournamentListView
				.getAdapter();
		adapter.notifyDataSetChanged();
		TextView textView = (TextView) getView().findViewById(
				R.id.tournamentlist);
		textView.setText(getResources().getString(R.string.number_of_tournaments)
				.concat(" ").concat(String.valueOf(activity.getTournaments().size())));
		View emptyView = getView().findViewById(R.id.emptytournaments);
		if (adapter.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Replaces the activity's players with a fresh database listing and installs a new
	 * PlayerAdapter on the players page, found through the pager's tag for position 2. That page
	 * must already have a view, and its label gets the player count the same way as the tournament
	 * label.
	 */
	private void refreshPlayers() {
		activity.setPlayers(activity.getDatabase().listPlayers());
		String tag = activity.getPagerAdapter().getFragmentTag(2);
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
		View view = ((PlayersFragment) fragment).getView();
		ListView listView = (ListView) view.findViewById(R.id.playerlistview);
		PlayerAdapter playerAdapter = new PlayerAdapter(activity,
				R.layout.rowplayer, activity.getPlayers(),
				activity.getScoreRule());
		listView.setAdapter(playerAdapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		playerAdapter.notifyDataSetChanged();
		TextView textView = (TextView) view.findViewById(R.id.playerlist);
				textView.setText(getResources()
						.getString(R.string.number_of_players).concat(" ")
				.concat(String.valueOf(activity.getPlayers().size())));
	}
}
