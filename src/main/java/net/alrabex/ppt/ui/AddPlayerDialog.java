/*
 * Lets the user type a player name and, on confirm, stores a new Player through the host
 * MainActivity's database. It then reloads the activity's player list from the database and
 * rebuilds the list view on the players page with a fresh adapter and a player count. Blank names
 * and failed inserts keep the dialog open with a message; only a successful insert clears the
 * field and closes it. Cancel closes the dialog and clears the field.
 */
package net.alrabex.ppt.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collections;

import net.alrabex.ppt.R;
import net.alrabex.ppt.model.Player;
import net.alrabex.ppt.model.PlayerAdapter;

/**
 * Dialog to add a player to the database and repopulate the players ListView.
 */
public class AddPlayerDialog extends android.support.v4.app.DialogFragment implements OnClickListener {

	/**
	 * Host activity, taken in onCreateView; it owns the database, player list, pager adapter and
	 * score rule used here.
	 */
	private MainActivity activity;

	/**
	 * Repopulate the players ListView with the players currently in the
	 * database.
	 */
	private void updatePlayerList() {

		// The list is replaced by a fresh database read, so the rebuilt view shows what was stored
		// rather than the in-memory copy.
		activity.setPlayers(activity.getDatabase().listPlayers());

		// the players fragment is the third page of the pager
		PlayersFragment playersFragment = (PlayersFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(activity.getPagerAdapter().getFragmentTag(2));

		// findFragmentByTag returns null when no fragment has that tag, and this line then throws,
		// so the players page must already exist with a view.
		View view = playersFragment.getView();

		ListView playerListView = (ListView) view
				.findViewById(R.id.playerlistview);
		// A new adapter is built on each refresh over the activity's current player list, and the
		// score rule is handed to it as well.
		PlayerAdapter playerAdapter = new PlayerAdapter(activity,
				R.layout.rowplayer, activity.getPlayers(),
				activity.getScoreRule());
		playerListView.setAdapter(playerAdapter);

		playerListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		playerAdapter.notifyDataSetChanged();

		TextView playerCountTextView = (TextView) view
				.findViewById(R.id.playerlist);
		// The text is the number_of_players string, a space and the count, e.g. "<label> 5" for
		// five players.
		playerCountTextView.setText(getResources().getString(
				R.string.number_of_players)
				.concat(" ")
				.concat(String.valueOf((activity.getPlayers().size()))));
	}
	
	/**
	 * Initialize the add and cancel buttons and bind the onClick listener.
	 * @param view
	 */
	private void bindButtons(View view) {

		Button okButton = (Button) view.findViewById(R.id.dlgaddplayerok);
		okButton.setOnClickListener(this);

		Button cancelButton = (Button) view
				.findViewById(R.id.dlgaddplayercancel);
		cancelButton.setOnClickListener(this);
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		activity = (MainActivity) getActivity();

		getDialog().setTitle(getResources().getString(R.string.dlg_add_player));
		getDialog().requestWindowFeature(Window.FEATURE_LEFT_ICON);

		View view = inflater.inflate(R.layout.dlgaddplayer, container, false);
		bindButtons(view);

		return view;
	}

	@Override
	public void onStart() {
		getDialog().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				R.drawable.ic_launcher_ppt);
		super.onStart();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.dlgaddplayerok:

			Log.d("dlgaddplayerok", "dlgaddplayerok");
			
			EditText editTextView = (EditText) getView().findViewById(
					R.id.dlgaddplayervalue);
			String name = editTextView.getText().toString();

			if (name != null && !name.trim().isEmpty()) {

				Log.d("output", name);

				// add a player and update the players ListView
				Player player = new Player(name);

				// insert new player
				long playerid = activity.getDatabase().insertPlayer(player);
				// An insert result of -1 is reported as a name already in use; the dialog stays
				// open with the text kept.
				if (playerid == -1) {
					Toast.makeText(activity, R.string.player_already_exists,
							Toast.LENGTH_SHORT).show();
				} else {
					player.setId(playerid);

					// The player-added message depends on add returning true for the in-memory
					// list, while the dialog closes either way.
					if (activity.getPlayers().add(player)) {
						Toast.makeText(activity, R.string.player_added,
								Toast.LENGTH_SHORT).show();
					}
					editTextView.setText(null);

					Collections.sort(activity.getPlayers());
					updatePlayerList();

					dismiss();
				}
			} else {

				Toast.makeText(activity, R.string.player_name_is_empty,
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.dlgaddplayercancel:

			Log.d("dlgaddplayercancel", "dlgaddplayercancel");

			dismiss();

			EditText editTextView2 = (EditText) getView().findViewById(
					R.id.dlgaddplayervalue);
			editTextView2.setText(null);

			break;
		}
	}

}
