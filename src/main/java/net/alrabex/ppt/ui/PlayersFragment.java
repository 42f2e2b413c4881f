/*
 * Shows the player list on the players page and handles adding, renaming, viewing and deleting
 * players. The list view's adapter wraps the activity's shared player list, so every change goes
 * to the database first, then to that in-memory list, then to the adapter and refreshPlayerList.
 * Deletions are confirmed through an AlertDialog whose listener classes call back into
 * deleteSelectedPlayer or deleteAllPlayers. Add, edit, details and score rule open as dialog
 * fragments under fixed tags. The activity field is set in onCreateView, so it must run before any
 * other method here.
 */
package net.alrabex.ppt.ui;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import net.alrabex.ppt.R;
import net.alrabex.ppt.model.Player;
import net.alrabex.ppt.model.PlayerAdapter;
import net.alrabex.ppt.model.TimerState;

public class PlayersFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Set in onCreateView and read by every delete, dialog and menu method, so none of them may
	 * run before the view is created.
	 */
	private MainActivity activity;

/**
 * Refresh player list.
 */
	private void refreshPlayerList() {
		// Reads the adapter back from the list view, so this only works after setupPlayerList and
		// while getView() is non-null, which is why it is first called from onViewCreated.
		PlayerAdapter adapter = (PlayerAdapter) ((ListView)getView().findViewById(R.id.playerlistview)).getAdapter();
		TextView t = (TextView)getView().findViewById(R.id.playerlist);
		// The label is the resource text, a space, and the size of the shared player list, so with
		// three players the label ends in " 3".
		t.setText(getResources().getString(R.string.number_of_players).concat(" ").concat(String.valueOf(activity.getPlayers().size())));
		View msg =getView().findViewById(R.id.emptyplayers);
		// The empty-list message is only visible while the adapter has no rows, and is hidden with
		// GONE so it takes no space otherwise.
		if(adapter.isEmpty()) {
			msg.setVisibility(View.VISIBLE);
		}
		else		{
			msg.setVisibility(View.GONE);
		}

	}

/**
 * Delete selected player.
 *
 * @param playerList the player list
 */
	void deleteSelectedPlayer(ListView playerList) {
		// With nothing checked the position is -1, and getItemAtPosition gives null for a negative
		// position, so the null check below covers the no-selection case.
		Player player = (Player)playerList.getItemAtPosition(playerList.getCheckedItemPosition());
		if(player!=null) {
			Log.d("PlayerSelected", player.getName());
			// A result of -1 from the database is taken to mean the player could not be deleted,
			// and the user is told to remove a tournament first; the in-memory list is left
			// unchanged in that case.
			if(activity.getDatabase().deletePlayer(player)!=-1) {
				// Walks the shared list from the end and stops at the first player equal to the
				// deleted one, so only one entry is removed even if there are duplicates.
				for(int i =  activity.getPlayers().size()-1; i>= 0; i--) {
					Player p = (Player) activity.getPlayers().get(i);
					if(p.equals(player)) {
						// The toast is shown only if remove reports a change, but the list is
						// still cleared of its check and redrawn either way.
						if(activity.getPlayers().remove(p)) {
							Toast.makeText(activity, R.string.player_deleted, Toast.LENGTH_SHORT).show();
						}
						// Clears the checked row so the old position does not stay checked and
						// point at a different player after the list shrinks.
						playerList.setItemChecked(-1, true);
						((PlayerAdapter)playerList.getAdapter()).notifyDataSetChanged();
						refreshPlayerList();
						break;
					}
				}
			}
			else {
				Toast.makeText(activity, R.string.remove_tournament_first, Toast.LENGTH_SHORT).show();
			}			
		}
	}

/**
 * Show add player dialog.
 */
	private void showAddPlayerDialog()	{        
        // Any dialog still showing under the same tag is removed in the same transaction as the
        // new one is added, so two copies are never open at once.
        android.support.v4.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialogAddPlayer");
        if (prev != null) {
            ft.remove(prev);
        }
        // Putting the transaction on the back stack lets the back key close the dialog.
        ft.addToBackStack(null);

        // Create and show the dialog.
        AddPlayerDialog newFragment = new AddPlayerDialog();
        newFragment.show(ft, "dialogAddPlayer");
	}

/**
 * Show edit player dialog.
 *
 * @param player the player
 */
	private void showEditPlayerDialog(Player player)	{        
        android.support.v4.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialogEditPlayer");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        android.support.v4.app.DialogFragment newFragment = new EditPlayerDialog();
        Bundle args = new Bundle();
        // The player goes into the dialog's arguments under "selectedPlayer", and the dialog must
        // read it back under that same key.
        args.putParcelable("selectedPlayer", player);
        newFragment.setArguments(args);
        newFragment.show(ft, "dialogEditPlayer");
	}

/**
 * Show details player dialog.
 *
 * @param player the player
 */
	private void showPlayerDetailsDialog(Player player)	{        
        android.support.v4.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialogPlayerDetails");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        android.support.v4.app.DialogFragment newFragment = new PlayerDetailsDialog();
        Bundle args = new Bundle();
        args.putParcelable("selectedPlayer", player);
        newFragment.setArguments(args);
        newFragment.show(ft, "dialogPlayerDetails");
	}

/**
 * Show score rule dialog.
 */
	private void showScoreRuleDialog()	{        
        android.support.v4.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialogScoreRule");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        android.support.v4.app.DialogFragment newFragment = new ScoreRuleFragment();
        newFragment.show(ft, "dialogScoreRule");
	}

/**
 * Bind buttons.
 *
 * @param view the view
 */
	private void bindButtons(View view) {
		
		Button btnAddPlayer  = (Button)view.findViewById(R.id.buttonaddplayer);
		Button btnDeletePlayer = (Button)view.findViewById(R.id.buttondeleteplayer);
		Button btnDeleteAllPlayers = (Button)view.findViewById(R.id.buttondeleteallplayers);

		btnAddPlayer.setOnClickListener(this);
		btnDeletePlayer.setOnClickListener(this);
		btnDeleteAllPlayers.setOnClickListener(this);
	}

/**
 * Confirm delete player.
 *
 * @param playerList the player list
 */
	private void confirmDeletePlayer(ListView playerList) {
		// 1. Instantiate an AlertDialog.Builder with its constructor
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// 2. Chain together various setter methods to set the dialog characteristics
		builder.setTitle(R.string.dlg_delete_player_title);
		builder.setMessage(R.string.dlg_delete_player_question);
		builder.setIcon(R.drawable.ic_dialog_alert);
		Resources res = getResources();
		// The Yes listener keeps the list view so it can call deleteSelectedPlayer with it after
		// the user confirms.
		builder.setPositiveButton(res.getString(R.string.dlg_delete_player_yes), new DeletePlayerListener(this, playerList));
		builder.setNegativeButton(res.getString(R.string.dlg_delete_player_no), new CancelDeletePlayerListener(this));
		// 3. Get the AlertDialog from create()
		AlertDialog dlgFinish = builder.create();
		dlgFinish.show();
	}

/**
 * Confirm delete all players.
 *
 * @param playerList the player list
 */
	private void confirmDeleteAllPlayers(ListView playerList) {
		// 1. Instantiate an AlertDialog.Builder with its constructor
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// 2. Chain together various setter methods to set the dialog characteristics
		builder.setTitle(R.string.dlg_delete_all_players_title);
		builder.setMessage(R.string.dlg_delete_all_players_question);
		builder.setIcon(R.drawable.ic_dialog_alert);
		Resources res = getResources();
		// Works like confirmDeletePlayer, but Yes ends in deleteAllPlayers.
		builder.setPositiveButton(res.getString(R.string.dlg_delete_all_players_yes), new DeleteAllPlayersListener(this, playerList));
		builder.setNegativeButton(res.getString(R.string.dlg_delete_all_players_no), new CancelDeleteAllPlayersListener(this));
		// 3. Get the AlertDialog from create()
		AlertDialog dlgFinish = builder.create();
		dlgFinish.show();
	}

/**
 * Setup player list.
 *
 * @param view the view
 */
	private void setupPlayerList(View view) {
		ListView playerList = (ListView) view.findViewById(R.id.playerlistview);
		// The adapter is given the activity's own player list, not a copy, so changes to that list
		// show up after notifyDataSetChanged.
		PlayerAdapter adapter = new PlayerAdapter(activity, R.layout.rowplayer, activity.getPlayers(), activity.getScoreRule());
		playerList.setAdapter(adapter);
		// Single choice mode is what makes getCheckedItemPosition give the one selected row that
		// the delete and context menu actions act on.
		playerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

/**
 * Delete all players.
 *
 * @param playerList the player list
 */
	void deleteAllPlayers(ListView playerList) {
		// As with one player, -1 from the database means nothing is removed and the user is asked
		// to remove a tournament first.
		int ret = activity.getDatabase().deleteAllPlayers();
		Log.d("playersdeleted", String.valueOf(ret));
		if(ret==-1)	{
			Toast.makeText(activity, R.string.remove_tournament_first, Toast.LENGTH_SHORT).show();				
		}
		else {
			// The shared list is cleared only after the database delete succeeded, so memory and
			// storage stay in step.
			activity.getPlayers().clear();
			Toast.makeText(activity, R.string.all_players_deleted, Toast.LENGTH_SHORT).show();
			playerList.setItemChecked(-1, true);
			((PlayerAdapter)playerList.getAdapter()).notifyDataSetChanged();
			refreshPlayerList();
		}
	}

	// Inflates the layout and sets up the player list and the buttons.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {
		View view = inflater.inflate(R.layout.fragment_players, container, false);
		// Cast to MainActivity, so this fragment can only live in that activity.
		activity = (MainActivity) getActivity();
		setupPlayerList(view);
		bindButtons(view);

		return view;
	}

	// Enables the options menu for this fragment.
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Without this call the fragment would not get onPrepareOptionsMenu or
		// onOptionsItemSelected.
		setHasOptionsMenu(true);
	}
	
	// Shows only the menu items that apply to the player list.
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem eliminate = menu.findItem(R.id.playereliminated);
		MenuItem timerReset = menu.findItem(R.id.timerreset);
		MenuItem loadDefaults = menu.findItem(R.id.loaddefaults);
		MenuItem scoreRule = menu.findItem(R.id.scorerule);
		MenuItem settings = menu.findItem(R.id.settings);
		MenuItem hide = menu.findItem(R.id.hide);
		MenuItem about = menu.findItem(R.id.about);

		eliminate.setVisible(false);
		timerReset.setVisible(false);
		loadDefaults.setVisible(false);
		scoreRule.setVisible(true);
		// Settings is offered only while the timer is not running.
		settings.setVisible(!activity.getTimer().getState().equals(TimerState.RUNNING));
		hide.setVisible(true);
		about.setVisible(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Sets the count label and empty message once the view exists; later changes call
		// refreshPlayerList again after a delete.
		refreshPlayerList();
	}

	// Handles the options menu.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch(item.getItemId()) {
			case R.id.settings:
				Log.d("settings", "settings");
				activity.showSettingsDialog();
				break;
			case R.id.scorerule:
				Log.d("scorerule", "scorerule");
				showScoreRuleDialog();
				break;
			case R.id.hide:
				Log.d("hide", "hide");
				activity.sendToBackground();
				break;
			case R.id.about:
				Log.d("about", "about");
				activity.showAboutDialog();
				break;
			default:
				break;
		}
		// Returns false in every case, including the ones it handled.
		return false;
	}
	
	// Handles the context menu of the player list.
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);
		ListView playerList = null;
		Player player = null;
		Log.d("selectedItem", "selectedItem");
		switch(item.getItemId()) {
			case R.id.renameplayer:
				Log.d("renameplayer", "renameplayer");
				playerList = (ListView) getView().findViewById(R.id.playerlistview);
				// If no row is checked this gives null and no dialog opens.
				player = (Player)playerList.getItemAtPosition(playerList.getCheckedItemPosition());
				if(player!=null) {
				Log.d("PlayerId", String.valueOf(player.getId()));				
				showEditPlayerDialog(player);
				}
				break;
			case R.id.deleteplayer:
				Log.d("contextmenudeleteplayer", "contextmenudeleteplayer");
				playerList = (ListView) getView().findViewById(R.id.playerlistview);
				// The dialog only opens when the list has rows and one of them is checked.
				if( playerList != null && playerList.getAdapter() != null && playerList.getAdapter().getCount() > 0 && playerList.getCheckedItemPosition() != -1 ) {
					confirmDeletePlayer(playerList);
				}
				break;
			case R.id.playerdetails:
				Log.d("contextmenuplayerdetails", "contextmenuplayerdetails");
				playerList = (ListView) getView().findViewById(R.id.playerlistview);
				player = (Player)playerList.getItemAtPosition(playerList.getCheckedItemPosition());
				if(player!=null) {
				Log.d("PlayerId", String.valueOf(player.getId()));				
				showPlayerDetailsDialog(player);
				}
				break;
			default:
				break;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		ListView playerList = null;
		Log.d("selectedItem", "selectedItem");
		switch(id) {
			case R.id.buttonaddplayer:
				Log.d("buttonaddplayer", "buttonaddplayer");
				showAddPlayerDialog();
				break;
			case R.id.buttondeleteplayer:
				Log.d("buttondeleteplayer", "buttondeleteplayer");
				playerList =(ListView) getView().findViewById(R.id.playerlistview);
				// Same checks as the context menu delete, so the button does nothing without a
				// checked row.
				if( playerList != null && playerList.getAdapter() != null && playerList.getAdapter().getCount() > 0 && playerList.getCheckedItemPosition() != -1 ) {
					confirmDeletePlayer(playerList);
				}
				break;
			case R.id.buttondeleteallplayers:
				Log.d("buttondeleteallplayers", "buttondeleteallplayers");
				playerList =(ListView) getView().findViewById(R.id.playerlistview);
				// Deleting all needs at least one row but no checked row.
				if( playerList != null && playerList.getAdapter() != null && playerList.getAdapter().getCount() > 0 ) {
					confirmDeleteAllPlayers(playerList);
				}
				break;
		}
		
	}
}
