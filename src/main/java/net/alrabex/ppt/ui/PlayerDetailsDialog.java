/*
 * Shows one player's tournament results in a list, with the player's name as the title, an average
 * rank from the host activity's score rule, and a close button. The player comes from the
 * "selectedPlayer" parcelable argument. It is read in onCreateView and used again in
 * onViewCreated, so the argument must be set before the dialog is shown.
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
import android.widget.ListView;
import android.widget.TextView;

import net.alrabex.ppt.R;
import net.alrabex.ppt.model.Player;
import net.alrabex.ppt.model.RankingAdapter;

/**
 * Dialog that shows ranking history for a player and provides a button to dismiss.
 */
public class PlayerDetailsDialog extends android.support.v4.app.DialogFragment implements OnClickListener {

	private MainActivity activity;
	private Player player;

	/**
	 * Initialize the close button and bind the onClick listener.
	 * 
	 * @param view
	 */
	private void bindButtons(View view) {

		Button closeButton = (Button) view
				.findViewById(R.id.buttoncloseplayerdetails);
		closeButton.setOnClickListener(this);
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		activity = (MainActivity) getActivity();

		// A missing argument leaves player null, and the title line below then throws.
		player = (Player) getArguments().getParcelable("selectedPlayer");

		getDialog().setTitle(player.getName());
		getDialog().requestWindowFeature(Window.FEATURE_LEFT_ICON);

		View view = inflater.inflate(R.layout.dlgplayerdetails, container, false);
		bindButtons(view);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		View v = getView();
		ListView rankingListView = (ListView) v.findViewById(R.id.playerdetailslistview);
		// Rows come from the player's own tournament list, and the activity's score rule is handed
		// to the adapter as well.
		RankingAdapter rankingAdapter = new RankingAdapter(activity,
				R.layout.rowplayerdetails, player.getTournaments(),
				activity.getScoreRule());
		rankingListView.setAdapter(rankingAdapter);

		rankingListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		// The same tournament list is averaged by the score rule; String.valueOf on the float
		// gives text such as "2.5".
		float average = activity.getScoreRule().averageScore(player.getTournaments());
		
		TextView rankingListTextView = (TextView) v
				.findViewById(R.id.rankinglist);
		rankingListTextView.setText(getResources().getString(
				R.string.average_rank)
				.concat(" ").concat(String.valueOf(average)));
		
		View emptyView = getView().findViewById(R.id.emptyplayerdetails);

		// The placeholder is shown only when the player has no tournament rows.
		if (rankingAdapter.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		
		rankingAdapter.notifyDataSetChanged();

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
		case R.id.buttoncloseplayerdetails:
			Log.d("buttoncloseplayerdetails", "buttoncloseplayerdetails");
			dismiss();
			break;
		}
	}

}
