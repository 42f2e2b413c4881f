/*
 * Offers a spinner of the players still available in the latest tournament and, on confirm,
 * records the chosen player against that tournament in the database. It then reloads the host
 * MainActivity's tournaments and players from the database. The tournament id is looked up while
 * the view is built and kept in a field, so confirm writes to the tournament whose players were
 * listed.
 */
package net.alrabex.ppt.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.List;

import net.alrabex.ppt.R;
import net.alrabex.ppt.database.GameDatabase;
import net.alrabex.ppt.model.Player;

public class EliminatePlayerDialog extends android.support.v4.app.DialogFragment implements OnClickListener {

	private MainActivity activity;
	/**
	 * -1 until populateSpinner runs in onCreateView; the buttons are bound in that same call, so a
	 * click always sees the looked-up id.
	 */
	private long tournamentId = -1;

	private void bindButtons(View view) {

		Button okButton = (Button) view
				.findViewById(R.id.dlgeliminateplayerok);
		okButton.setOnClickListener(this);

		Button cancelButton = (Button) view
				.findViewById(R.id.dlgeliminateplayercancel);
		cancelButton.setOnClickListener(this);
	};

	private void populateSpinner(View view) {

		Spinner spinner = (Spinner) view
				.findViewById(R.id.dlgeliminateplayerspinner);

		// list the players of the current tournament that can be eliminated
		tournamentId = activity.getDatabase().latestTournamentId();
		Log.d("currentTournamentId", String.valueOf(tournamentId));

		// Which players count as available is decided by the database query; an empty result gives
		// an empty spinner.
		List<Player> playersToEliminate = activity.getDatabase().listAvailablePlayers(tournamentId);
		Log.d("playersToEliminate", String.valueOf(playersToEliminate.size()));

		// ArrayAdapter shows each Player through its toString, and that text is also what the
		// dropdown shows.
		ArrayAdapter<Player> adapter = new ArrayAdapter<Player>(activity,
				android.R.layout.simple_spinner_dropdown_item, playersToEliminate);
		spinner.setAdapter(adapter);
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		activity = (MainActivity) getActivity();

		getDialog().setTitle(getResources().getString(R.string.dlg_eliminate_player));
		getDialog().requestWindowFeature(Window.FEATURE_LEFT_ICON);

		View view = inflater.inflate(R.layout.dlgeliminateplayer, container,
				false);
		bindButtons(view);
		populateSpinner(view);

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
		case R.id.dlgeliminateplayerok:

			Log.d("dlgeliminateplayerok", "dlgeliminateplayerok");
			
			Spinner spinner = (Spinner) getView().findViewById(
					R.id.dlgeliminateplayerspinner);
			// getSelectedItem returns null when the spinner has no items, and the check below
			// handles that case.
			final Player selectedPlayer = (Player) spinner.getSelectedItem();

			Log.d("selectedPlayer", String.valueOf(selectedPlayer));

			GameDatabase db = activity.getDatabase();

			// An empty spinner or a result of -1 leaves everything as it was: no reload, no message,
			// and the dialog stays open. On success, tournaments and players are both reloaded from
			// the database.
			if (selectedPlayer != null
					&& db.insertTournamentPlayer(tournamentId, selectedPlayer.getId()) != -1) {
				// Both lists are replaced from the database so the activity sees the new
				// elimination; the toast uses the activity as its context, so it still shows after
				// dismiss.
				activity.setTournaments(db.listTournaments());
				activity.setPlayers(db.listPlayers());
				dismiss();
				Toast.makeText(activity, R.string.player_eliminated,
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.dlgeliminateplayercancel:

			Log.d("dlgeliminateplayercancel", "dlgeliminateplayercancel");

			dismiss();

			break;
		}
	}

}
