package net.alrabex.ppt.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import java.util.List;

import net.alrabex.ppt.R;
import net.alrabex.ppt.model.RegistrationAdapter;
import net.alrabex.ppt.model.Tournament;

/**
 * This class handles displaying the tournament details, which allows these
 * details to be inquired upon.
 *
 */
public class TournamentDetailsFragment extends android.support.v4.app.DialogFragment implements View.OnClickListener {

	private MainActivity activity;
	private Tournament tournament;

	/**
	 * Binds buttons to this fragment instance.
	 * @param parentViewRef  The parent view object.
	 */
	private void bindButtons(View parentViewRef) {
		final Button closeButton = (Button) parentViewRef.findViewById(R.id.buttonclosetournamentdetails);
		closeButton.setOnClickListener(this);
	}

	/**
	 * Reads the selected tournament and creates the dialog view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (MainActivity) getActivity();
		// The tournament must be supplied as a parcelable under "selectedTournament".
		// onViewCreated dereferences it, so it has to be present.
		tournament = (Tournament) getArguments().
				getParcelable("selectedTournament");
		getDialog().setTitle(getResources().getString(R.string.dlg_tournament_details));
		// The left-icon feature is requested here so the drawable set in onStart()
		// has a place to show.
		getDialog().requestWindowFeature(Window.FEATURE_LEFT_ICON);

		final View myFragmentView =
			inflater.inflate(R.layout.dlgtournamentdetails, container, false);
		bindButtons(myFragmentView);

		return myFragmentView;
	}

	/**
	 * Bind selected tournament data to the view and attach adapter.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		final ListView listView = (ListView)
				getView().findViewById(R.id.tournamentdetailslistview);
		// The raw list is passed as is to RegistrationAdapter.
		List registrations = tournament.getPlayers();
		RegistrationAdapter registrationAdapter =
			new RegistrationAdapter(activity, R.layout.rowtournamentdetails,
							registrations);
		listView.setAdapter(registrationAdapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		final View emptyList = getView().findViewById(R.id.emptytournamentdetails);
		// The empty-state view is toggled by hand from the adapter's count and is visible only
		// when there are no registrations.
		if (registrationAdapter.isEmpty()) {
			emptyList.setVisibility(View.VISIBLE);
		} else {
			emptyList.setVisibility(View.GONE);
		}

		registrationAdapter.notifyDataSetChanged();
	}

	/**
	 * Sets the dialog icon.
	 */
	@Override
	public void onStart() {
		getDialog().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				R.drawable.ic_launcher_ppt);
		super.onStart();
	}

	/**
	 * OnClick handler.  Closes the data entry screen.
	 */
	@Override
	public void onClick(View inputView) {
		switch (inputView.getId()) {
			case R.id.buttonclosetournamentdetails:{
				Log.d("buttonclosetournamentdetails", "buttonclosetournamentdetails");
				dismiss();
				break;
			}
		}
	}

}
