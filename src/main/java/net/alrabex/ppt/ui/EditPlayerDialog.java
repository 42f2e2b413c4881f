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
import android.widget.Toast;

import net.alrabex.ppt.R;
import net.alrabex.ppt.model.Player;
import net.alrabex.ppt.model.PlayerAdapter;

/**
 * Dialog to edit a player that has already been added to the database, update
 * the player in the database and repopulate the players ListView.
 */
public class EditPlayerDialog extends android.support.v4.app.DialogFragment implements OnClickListener {

	private MainActivity activity;
	/**
	 * Read from the "selectedPlayer" entry. onClick reports player_not_found when it is null.
	 */
	private Player player;

	/**
	 * Repopulate the players ListView with the players currently in the
	 * database.
	 */
	private void updatePlayerList() {

		// The in-memory player list is replaced by a fresh read from the database. A new adapter
		// is then set so the list view shows it.
		activity.setPlayers(activity.getDatabase().listPlayers());

		// the players fragment is the third page of the pager
		PlayersFragment playersFragment = (PlayersFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(activity.getPagerAdapter().getFragmentTag(2));

		View view = playersFragment.getView();

		ListView playerListView = (ListView) view
				.findViewById(R.id.playerlistview);
		PlayerAdapter playerAdapter = new PlayerAdapter(activity,
				R.layout.rowplayer, activity.getPlayers(),
				activity.getScoreRule());
		playerListView.setAdapter(playerAdapter);

		playerListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		playerAdapter.notifyDataSetChanged();
	}

	/**
	 * Initialize the save and cancel buttons and bind the onClick listener.
	 * 
	 * @param view
	 */
	private void bindButtons(View view) {

		Button okButton = (Button) view.findViewById(R.id.dlgeditplayerok);
		okButton.setOnClickListener(this);

		Button cancelButton = (Button) view
				.findViewById(R.id.dlgeditplayercancel);
		cancelButton.setOnClickListener(this);
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		activity = (MainActivity) getActivity();

		player = (Player) getArguments().getParcelable("selectedPlayer");

		getDialog().setTitle(getResources().getString(R.string.dlg_edit_player));
		getDialog().requestWindowFeature(Window.FEATURE_LEFT_ICON);

		View view = inflater.inflate(R.layout.dlgeditplayer, container, false);
		bindButtons(view);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		EditText editTextView = (EditText) getView().findViewById(
				R.id.dlgeditplayervalue);
		// Prefill the field with the current name; without a player it stays empty.
		if (player != null)
			editTextView.setText(player.getName());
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
		case R.id.dlgeditplayerok:

			Log.d("dlgeditplayerok", "dlgeditplayerok");

			EditText editTextView = (EditText) getView().findViewById(
					R.id.dlgeditplayervalue);
			String name = editTextView.getText().toString();

			// Without a player there is nothing to rename, so only a message is shown.
			if (player == null) {
				Toast.makeText(activity, R.string.player_not_found,
						Toast.LENGTH_SHORT).show();
			} else if (name != null && !name.trim().isEmpty()) {

				Log.d("output", name);

				// rename the player and update the players ListView
				String oldName = player.getName();
				player.setName(name);

				// A false result is reported as a duplicate name, the stored name is put back, and
				// the dialog stays open so another name can be tried.
				if (!activity.getDatabase().updatePlayer(player)) {
					player.setName(oldName);
					Toast.makeText(activity, R.string.player_already_exists,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity, R.string.player_renamed,
							Toast.LENGTH_SHORT).show();
					editTextView.setText(null);
					updatePlayerList();

					dismiss();
				}
			} else {

				Toast.makeText(activity, R.string.player_name_is_empty,
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.dlgeditplayercancel:

			Log.d("dlgeditplayercancel", "dlgeditplayercancel");

			dismiss();

			EditText editTextView2 = (EditText) getView().findViewById(
					R.id.dlgeditplayervalue);
			editTextView2.setText(null);

			break;
		}
	}

}
