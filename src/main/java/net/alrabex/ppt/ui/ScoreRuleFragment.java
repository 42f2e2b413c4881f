package net.alrabex.ppt.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.alrabex.ppt.R;
import net.alrabex.ppt.model.PlayerAdapter;
import net.alrabex.ppt.model.ScoreRule;
import net.alrabex.ppt.model.ScoreRuleType;
import net.alrabex.ppt.model.ScoreRuleTypeLabel;

/**
 * This class handles displaying the score rule dialog, which allows the creation/editing of
 * score rules to use in a tournament.
 *
 */
public class ScoreRuleFragment extends android.support.v4.app.DialogFragment implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Set in onCreateView. Every other method reads it, so none of them
	 * may run before that method.
	 */
	private MainActivity activity;

	/**
	 * Fetches all of the players from the database, displays them on the
	 * player list and updates the number of players field.
	 */
	private void refreshPlayerList() {
		// The list is rebuilt after a save because each PlayerAdapter is handed the score rule
		// when it is built. A fresh adapter is what picks up the rule just saved.
		activity.setPlayers(activity.getDatabase().listPlayers());
		// The fragment is found by the tag for pager position 2. The cast throws
		// ClassCastException if that fragment is not a PlayersFragment.
		View currentView = ((PlayersFragment)activity.getSupportFragmentManager().findFragmentByTag(activity.getPagerAdapter().getFragmentTag(2))).getView();
		ListView playerListView = (ListView)currentView.findViewById(R.id.playerlistview);
		PlayerAdapter playerAdapter =
			new PlayerAdapter(activity, R.layout.rowplayer, activity.getPlayers(),
					activity.getScoreRule());
		playerListView.setAdapter(playerAdapter);
		playerListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		playerAdapter.notifyDataSetChanged();
		TextView numberOfPlayersText = (TextView)currentView.findViewById(R.id.playerlist);
		// The label is the localised text, a space and the count, e.g. "<text> 12".
		numberOfPlayersText.setText(getResources().getString(R.string.number_of_players).
				concat(" ").concat(String.valueOf(activity.getPlayers().size())));
	}

	/**
	 * Creates a new ProgressRange object for the given rank.  The range object
	 * holds the min and max progress values for the given rank.
	 * @param rank  The rank value.
	 * @return A new ProgressRange object.
	 */
	private ProgressRange buildProgressRange(int rank) {
		// Each rank's bar may move only between the bar below it and the bar above it, which keeps
		// scores non-increasing from rank one to five. Example: with 50, 30, 10, 0, 0, rank three
		// gets 0 to 30 and rank one gets 30 to 100.
		final int rankOneScore = ((SeekBar) getView().
				findViewById(R.id.rankonevalue)).getProgress();
		final int rankTwoScore = ((SeekBar) getView().
				findViewById(R.id.ranktwovalue)).getProgress();
		final int rankThreeScore = ((SeekBar) getView().
				findViewById(R.id.rankthreevalue)).getProgress();
		final int rankFourScore = ((SeekBar) getView().
				findViewById(R.id.rankfourvalue)).getProgress();
		final int rankFiveScore = ((SeekBar) getView().
				findViewById(R.id.rankfivevalue)).getProgress();
		int minProgress;
		int maxProgress;

		// Rank five has no lower neighbour and rank one has no upper one, so 0 and 100 (the max
		// every bar is given) stand in for them.
		if (rank == 5) {
			minProgress = 0;
			maxProgress = rankFourScore;
		} else if (rank == 4) {
			minProgress = rankFiveScore;
			maxProgress = rankThreeScore;
		} else if (rank == 3) {
			minProgress = rankFourScore;
			maxProgress = rankTwoScore;
		} else if (rank == 2) {
			minProgress = rankThreeScore;
			maxProgress = rankOneScore;
		} else if (rank == 1) {
			minProgress = rankTwoScore;
			maxProgress = 100;
		} else {
			minProgress = 0;
			maxProgress = 100;
		}

		return new ProgressRange(minProgress, maxProgress);
	}

	/**
	 * Validates the user input.  If any of it is incorrect, an error message is displayed.
	 * Validations consist of verifying the decreasing nature of the scores as well as the
	 * min and max values.  Also attempts to parse the minimum players field to catch any
	 * invalid values.
	 * @param scoreRuleSpinner The score rule type spinner.
	 * @param minimumPlayersValue  The minimum players edit text field value.
	 * @param rankOneSeekBar The seek bar for rank one.
	 * @param rankTwoSeekBar The seek bar for rank two.
	 * @param rankThreeSeekBar  The seek bar for rank three.
	 * @param rankFourSeekBar The seek bar for rank four.
	 * @param rankFiveSeekBar The seek bar for rank five.
	 * @return True if the data is valid, false otherwise.
	 */
	private boolean validateInput(final Spinner scoreRuleSpinner,
			final EditText minimumPlayersValue, final SeekBar rankOneSeekBar,
			final SeekBar rankTwoSeekBar, final SeekBar rankThreeSeekBar,
			final SeekBar rankFourSeekBar, final SeekBar rankFiveSeekBar) {

		final int rankOneScore = rankOneSeekBar.getProgress();
		final int rankTwoScore = rankTwoSeekBar.getProgress();
		final int rankThreeScore = rankThreeSeekBar.getProgress();
		final int rankFourScore = rankFourSeekBar.getProgress();
		final int rankFiveScore = rankFiveSeekBar.getProgress();
		int minimumPlayers;
		try {
			// Integer.parseInt accepts a leading sign, so "-5" parses here and is then rejected by
			// the range check.
			minimumPlayers = Integer.parseInt(minimumPlayersValue.getText().toString());
		} catch (NumberFormatException e) {
			// An empty or unparsable value is reported as out of range below
			minimumPlayers = 0;
		}
		// Both checks always run, so a single save attempt can show two toasts.
		boolean result = true;

		// Ties pass, since scores only have to be non-increasing. A static rule of 3, 2, 1, 0, 0
		// is valid.
		if (rankOneScore < rankTwoScore || rankTwoScore < rankThreeScore ||
				rankThreeScore < rankFourScore || rankFourScore < rankFiveScore) {
			Toast.makeText(this.activity, R.string.dlg_score_rule_score_bigger_previous, Toast.LENGTH_SHORT).show();
			result = false;
		}

		// Accepted range is 2 to 99 inclusive.
		if (minimumPlayers < 2 || minimumPlayers > 99) {
			Toast.makeText(this.activity, R.string.dlg_score_rule_min_total_players_invalid, Toast.LENGTH_SHORT).show();
			result = false;
		}

		return result;
	}

	/**
	 * Binds buttons to this fragment instance.
	 * @param parentViewRef  The parent view object.
	 */
	private void bindButtons(View parentViewRef) {
		final Button saveButton = (Button) parentViewRef.findViewById(R.id.scorerulesave);
		saveButton.setOnClickListener(this);
		final Button cancelButton = (Button) parentViewRef.findViewById(R.id.scorerulecancel);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * Creates a new score rule object and sets it as the active score rule for the tournament.
	 * @param scoreRuleSpinner The score rule type spinner.
	 * @param minimumPlayersValue  The minimum players edit text field value.
	 * @param rankOneSeekBar The seek bar for rank one.
	 * @param rankTwoSeekBar The seek bar for rank two.
	 * @param rankThreeSeekBar  The seek bar for rank three.
	 * @param rankFourSeekBar The seek bar for rank four.
	 * @param rankFiveSeekBar The seek bar for rank five.
	 * @return Always false.
	 */
	private boolean saveScoreRule(final Spinner scoreRuleSpinner,
			final EditText minimumPlayersValue, final SeekBar rankOneSeekBar,
			final SeekBar rankTwoSeekBar, final SeekBar rankThreeSeekBar,
			final SeekBar rankFourSeekBar, final SeekBar rankFiveSeekBar) {
		// The selected item is always a ScoreRuleTypeLabel, because populateTypeSpinner fills the
		// adapter only with those.
		final ScoreRuleTypeLabel scoreRuleLabel = (ScoreRuleTypeLabel) scoreRuleSpinner.getSelectedItem();
		// Precondition: validateInput returned true. The field is parsed again without a catch, so
		// an unparsable value would throw here.
		final int minimumPlayers = Integer.parseInt(minimumPlayersValue.getText().toString());
		final int rankOneScore = rankOneSeekBar.getProgress();
		final int rankTwoScore = rankTwoSeekBar.getProgress();
		final int rankThreeScore = rankThreeSeekBar.getProgress();
		final int rankFourScore = rankFourSeekBar.getProgress();
		final int rankFiveScore = rankFiveSeekBar.getProgress();

		// ScoreRule receives the type as its code and every number as a string.
		final ScoreRule scoreRuleData =
			new ScoreRule(scoreRuleLabel.getType().getCode(),
					String.valueOf(minimumPlayers),
					String.valueOf(rankOneScore),
					String.valueOf(rankTwoScore),
					String.valueOf(rankThreeScore),
					String.valueOf(rankFourScore),
					String.valueOf(rankFiveScore));
		activity.setScoreRule(scoreRuleData);

		return false;
	}

	/**
	 * Binds seek bars to this fragment instance.
	 * @param parentViewRef  The parent view object.
	 */
	private void bindSeekBars(View parentViewRef) {
		// One listener serves all five bars. onProgressChanged and onStopTrackingTouch tell the
		// bars apart by view id.
		final SeekBar rankOneSeekBar = (SeekBar) parentViewRef.findViewById(R.id.rankonevalue);
		rankOneSeekBar.setOnSeekBarChangeListener(this);
		final SeekBar rankTwoSeekBar = (SeekBar) parentViewRef.findViewById(R.id.ranktwovalue);
		rankTwoSeekBar.setOnSeekBarChangeListener(this);
		final SeekBar rankThreeSeekBar = (SeekBar) parentViewRef.findViewById(R.id.rankthreevalue);
		rankThreeSeekBar.setOnSeekBarChangeListener(this);
		final SeekBar rankFourSeekBar = (SeekBar) parentViewRef.findViewById(R.id.rankfourvalue);
		rankFourSeekBar.setOnSeekBarChangeListener(this);
		final SeekBar rankFiveSeekBar = (SeekBar) parentViewRef.findViewById(R.id.rankfivevalue);
		rankFiveSeekBar.setOnSeekBarChangeListener(this);
	}

	/**
	 * Setup the score rule spinner by adding a listener to it.
	 * @param parentViewRef  The data entry dialog view.
	 */
	private void setupSpinner(View parentViewRef) {
		final Spinner scoreRuleSpinner =
			(Spinner) parentViewRef.findViewById(R.id.scoreruletypespinner);
		// The listener is attached by a posted task rather than directly, so it is only in place
		// after this call returns. Since onItemSelected resets every seek bar to the type's
		// defaults, selection events before then leave the loaded rule values alone.
		scoreRuleSpinner.post(new SpinnerListenerTask(this, scoreRuleSpinner));
	}

	/**
	 * Populates the score rule spinner with values.
	 * @param parentViewRef  The data entry dialog view.
	 */
	private void populateTypeSpinner(View parentViewRef) {
		final Spinner scoreRuleSpinner =
			(Spinner) parentViewRef.findViewById(R.id.scoreruletypespinner);
		final Resources res = activity.getResources();
		final List<ScoreRuleTypeLabel> scoreRules = new ArrayList<ScoreRuleTypeLabel>();
		// Insertion order fixes the positions: STATIC at 0, DYNAMIC at 1. onViewCreated finds
		// the position by type, not by index.
		scoreRules.add(new ScoreRuleTypeLabel(ScoreRuleType.STATIC, res.getString(R.string.dlg_score_rule_type_static)));
		scoreRules.add(new ScoreRuleTypeLabel(ScoreRuleType.DYNAMIC, res.getString(R.string.dlg_score_rule_type_dynamic)));
		ArrayAdapter<ScoreRuleTypeLabel> dataAdapter =
			new ArrayAdapter<ScoreRuleTypeLabel>(this.activity,
					android.R.layout.simple_spinner_dropdown_item, scoreRules);
		scoreRuleSpinner.setAdapter(dataAdapter);
	}

	/**
	 * Creates the dialog view and binds its controls.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be a MainActivity; any other host makes this cast throw.
		activity = (MainActivity) getActivity();
		getDialog().setTitle(getResources().getString(R.string.dlg_score_rule));
		// The left-icon feature is requested here so the drawable set in onStart()
		// has a place to show.
		getDialog().requestWindowFeature(Window.FEATURE_LEFT_ICON);

		final View myFragmentView = inflater.inflate(R.layout.dlgscorerule, container, false);
		// setupSpinner runs before populateTypeSpinner sets the adapter. The listener itself is
		// attached only when the posted task runs.
		setupSpinner(myFragmentView);
		bindSeekBars(myFragmentView);
		bindButtons(myFragmentView);
		populateTypeSpinner(myFragmentView);

		return myFragmentView;
	}

	/**
	 * Set up the score rule form with data.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		final Spinner scoreRuleSpinner =
			(Spinner) getView().findViewById(R.id.scoreruletypespinner);
		// If no item matches the rule's type, the loop leaves the spinner's current selection
		// unchanged.
		final ScoreRuleType ruleType = activity.getScoreRule().getType();
		for (int i = 0; i < scoreRuleSpinner.getCount(); i++) {
			final ScoreRuleTypeLabel item = (ScoreRuleTypeLabel) scoreRuleSpinner.getItemAtPosition(i);
			if (ruleType == item.getType()) {
				scoreRuleSpinner.setSelection(i);
				break;
			}
		}

		final TextView scoreRuleAssignmentText =
			(TextView) getView().findViewById(R.id.scoreruleassignmenttext);

		if (activity.getScoreRule().isDynamic()) {
			scoreRuleAssignmentText.setText(getResources().getString(R.string.dlg_score_rule_assignment_dynamic));
		} else {
			scoreRuleAssignmentText.setText(getResources().getString(R.string.dlg_score_rule_assignment_static));
		}

		final EditText minTotalPlayersValue =
			(EditText) getView().findViewById(R.id.mintotalplayersvalue);
		minTotalPlayersValue.setText(String.valueOf(activity.getScoreRule().getMinimumPlayers()));

		final SeekBar rankOneSeekBar =
			(SeekBar) getView().findViewById(R.id.rankonevalue);
		// Scores run from 0 to 100. setMax comes before setProgress because a SeekBar clamps
		// progress to its current max.
		rankOneSeekBar.setMax(100);
		rankOneSeekBar.setProgress(activity.getScoreRule().getRankOneScore());
		final SeekBar rankTwoSeekBar =
			(SeekBar) getView().findViewById(R.id.ranktwovalue);
		rankTwoSeekBar.setMax(100);
		rankTwoSeekBar.setProgress(activity.getScoreRule().getRankTwoScore());
		final SeekBar rankThreeSeekBar =
			(SeekBar) getView().findViewById(R.id.rankthreevalue);
		rankThreeSeekBar.setMax(100);
		rankThreeSeekBar.setProgress(activity.getScoreRule().getRankThreeScore());
		final SeekBar rankFourSeekBar =
			(SeekBar) getView().findViewById(R.id.rankfourvalue);
		rankFourSeekBar.setMax(100);
		rankFourSeekBar.setProgress(activity.getScoreRule().getRankFourScore());
		final SeekBar rankFiveSeekBar =
			(SeekBar) getView().findViewById(R.id.rankfivevalue);
		rankFiveSeekBar.setMax(100);
		rankFiveSeekBar.setProgress(activity.getScoreRule().getRankFiveScore());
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
			case R.id.scorerulesave:{
				Log.d("scorerulesave", "scorerulesave");
				Spinner scoreRuleSpinner =
					(Spinner) getView().findViewById(R.id.scoreruletypespinner);
				EditText minimumPlayersValue =
					(EditText) getView().findViewById(R.id.mintotalplayersvalue);
				SeekBar rankOneSeekBar =
					(SeekBar) getView().findViewById(R.id.rankonevalue);
				SeekBar rankTwoSeekBar =
					(SeekBar) getView().findViewById(R.id.ranktwovalue);
				SeekBar rankThreeSeekBar =
					(SeekBar) getView().findViewById(R.id.rankthreevalue);
				SeekBar rankFourSeekBar =
					(SeekBar) getView().findViewById(R.id.rankfourvalue);
				SeekBar rankFiveSeekBar =
					(SeekBar) getView().findViewById(R.id.rankfivevalue);
				// Nothing is saved unless both checks pass. On failure neither the save nor dismiss()
				// runs, and the entered values stay in place.
				boolean dataValidated =
					validateInput(scoreRuleSpinner, minimumPlayersValue, rankOneSeekBar,
							rankTwoSeekBar, rankThreeSeekBar, rankFourSeekBar,
							rankFiveSeekBar);
				if (dataValidated) {
					saveScoreRule(scoreRuleSpinner, minimumPlayersValue, rankOneSeekBar,
							rankTwoSeekBar, rankThreeSeekBar, rankFourSeekBar,
							rankFiveSeekBar);
					// Must follow the save, because the new adapter is built from
					// activity.getScoreRule().
					refreshPlayerList();
					dismiss();
				}
				break;
			}
			case R.id.scorerulecancel:{
				Log.d("scorerulecancel", "scorerulecancel");
				// Cancel calls dismiss() without saving, so the activity's score rule is untouched.
				dismiss();
				break;
			}
		}
	}

	/**
	 * Called when an item is selected from the dropdown list.  Changes the value
	 * of the score rule assignment option field.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
		Log.d("scoreruletypespinner", "scoreruletypespinner");
		// Choosing a type replaces all five scores with that type's defaults and discards any
		// edits: static 3, 2, 1, 0, 0; dynamic 50, 30, 10, 0, 0.
		final ScoreRuleTypeLabel typeLabel = (ScoreRuleTypeLabel) parent.getItemAtPosition(i);

		if (ScoreRuleType.STATIC == typeLabel.getType()) {
			final TextView scoreRuleAssignmentText = (TextView) getView().findViewById(R.id.scoreruleassignmenttext);
			scoreRuleAssignmentText.setText(getResources().getString(R.string.dlg_score_rule_assignment_static));
			final SeekBar rankOneSeekBar =
				(SeekBar) getView().findViewById(R.id.rankonevalue);
			rankOneSeekBar.setMax(100);
			// Each bar steps through 1 before its target because SeekBar reports a change only
			// when the value differs. The detour makes onProgressChanged rewrite the label, adding
			// or dropping the "%", even when the bar already holds the target. A bar already at 1
			// with a target of 1 gets no callback.
			rankOneSeekBar.setProgress(1);
			rankOneSeekBar.setProgress(3);
			final SeekBar rankTwoSeekBar =
				(SeekBar) getView().findViewById(R.id.ranktwovalue);
			rankTwoSeekBar.setMax(100);
			rankTwoSeekBar.setProgress(1);
			rankTwoSeekBar.setProgress(2);
			final SeekBar rankThreeSeekBar =
				(SeekBar) getView().findViewById(R.id.rankthreevalue);
			rankThreeSeekBar.setMax(100);
			rankThreeSeekBar.setProgress(1);
			rankThreeSeekBar.setProgress(1);
			final SeekBar rankFourSeekBar =
				(SeekBar) getView().findViewById(R.id.rankfourvalue);
			rankFourSeekBar.setMax(100);
			rankFourSeekBar.setProgress(1);
			rankFourSeekBar.setProgress(0);
			final SeekBar rankFiveSeekBar =
				(SeekBar) getView().findViewById(R.id.rankfivevalue);
			rankFiveSeekBar.setMax(100);
			rankFiveSeekBar.setProgress(1);
			rankFiveSeekBar.setProgress(0);
		} else if (ScoreRuleType.DYNAMIC == typeLabel.getType()) {
			final TextView scoreRuleAssignmentText = (TextView) getView().findViewById(R.id.scoreruleassignmenttext);
			scoreRuleAssignmentText.setText(getResources().getString(R.string.dlg_score_rule_assignment_dynamic));
			final SeekBar rankOneSeekBar =
				(SeekBar) getView().findViewById(R.id.rankonevalue);
			rankOneSeekBar.setMax(100);
			rankOneSeekBar.setProgress(1);
			rankOneSeekBar.setProgress(50);
			final SeekBar rankTwoSeekBar =
				(SeekBar) getView().findViewById(R.id.ranktwovalue);
			rankTwoSeekBar.setMax(100);
			rankTwoSeekBar.setProgress(1);
			rankTwoSeekBar.setProgress(30);
			final SeekBar rankThreeSeekBar =
				(SeekBar) getView().findViewById(R.id.rankthreevalue);
			rankThreeSeekBar.setMax(100);
			rankThreeSeekBar.setProgress(1);
			rankThreeSeekBar.setProgress(10);
			final SeekBar rankFourSeekBar =
				(SeekBar) getView().findViewById(R.id.rankfourvalue);
			rankFourSeekBar.setMax(100);
			rankFourSeekBar.setProgress(1);
			rankFourSeekBar.setProgress(0);
			final SeekBar rankFiveSeekBar =
				(SeekBar) getView().findViewById(R.id.rankfivevalue);
			rankFiveSeekBar.setMax(100);
			rankFiveSeekBar.setProgress(1);
			rankFiveSeekBar.setProgress(0);
		}
	}

	/**
	 * OnNothingSelected.  Unused.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * OnProgressChanged handler for all seek bars.  Writes a value to the score
	 * text label for the score selected.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		Log.d("progressbarChanged", "progressbarChanged");
		// The label is the rank's string, " = " and the value, e.g. "<rank> = 30", with "%"
		// appended when the selected type is DYNAMIC. fromUser is not checked, so programmatic
		// changes update labels too.
		final Resources res = getResources();

		switch (seekBar.getId()) {
			case R.id.rankonevalue: {
				final TextView rankOneText = (TextView) getView().findViewById(R.id.rankonetext);
				final String rankOneString = res.getString(R.string.dlg_score_rule_rank_one);
				final StringBuffer stringValue = new StringBuffer();
				stringValue.append(rankOneString);
				stringValue.append(" = ");
				stringValue.append(String.valueOf(progress));
				final Spinner scoreRuleSpinner =
					(Spinner) getView().findViewById(R.id.scoreruletypespinner);
				// The selected type is read on every change, so the defaults written by
				// onItemSelected get the suffix of the newly chosen type.
				final ScoreRuleTypeLabel typeLabel = (ScoreRuleTypeLabel) scoreRuleSpinner.getSelectedItem();
				if (ScoreRuleType.DYNAMIC == typeLabel.getType()) {
					stringValue.append("%");
				}
				rankOneText.setText(stringValue.toString());
				break;
			}
			case R.id.ranktwovalue: {
				final TextView rankTwoText = (TextView) getView().findViewById(R.id.ranktwotext);
				final String rankTwoString = res.getString(R.string.dlg_score_rule_rank_two);
				final StringBuffer stringValue = new StringBuffer();
				stringValue.append(rankTwoString);
				stringValue.append(" = ");
				stringValue.append(String.valueOf(progress));
				final Spinner scoreRuleSpinner =
					(Spinner) getView().findViewById(R.id.scoreruletypespinner);
				final ScoreRuleTypeLabel typeLabel = (ScoreRuleTypeLabel) scoreRuleSpinner.getSelectedItem();
				if (ScoreRuleType.DYNAMIC == typeLabel.getType()) {
					stringValue.append("%");
				}
				rankTwoText.setText(stringValue.toString());
				break;
			}
			case R.id.rankthreevalue: {
				final TextView rankThreeText = (TextView) getView().findViewById(R.id.rankthreetext);
				final String rankThreeString = res.getString(R.string.dlg_score_rule_rank_three);
				final StringBuffer stringValue = new StringBuffer();
				stringValue.append(rankThreeString);
				stringValue.append(" = ");
				stringValue.append(String.valueOf(progress));
				final Spinner scoreRuleSpinner =
					(Spinner) getView().findViewById(R.id.scoreruletypespinner);
				final ScoreRuleTypeLabel typeLabel = (ScoreRuleTypeLabel) scoreRuleSpinner.getSelectedItem();
				if (ScoreRuleType.DYNAMIC == typeLabel.getType()) {
					stringValue.append("%");
				}
				rankThreeText.setText(stringValue.toString());
				break;
			}
			case R.id.rankfourvalue: {
				final TextView rankFourText = (TextView) getView().findViewById(R.id.rankfourtext);
				final String rankFourString = res.getString(R.string.dlg_score_rule_rank_four);
				final StringBuffer stringValue = new StringBuffer();
				stringValue.append(rankFourString);
				stringValue.append(" = ");
				stringValue.append(String.valueOf(progress));
				final Spinner scoreRuleSpinner =
					(Spinner) getView().findViewById(R.id.scoreruletypespinner);
				final ScoreRuleTypeLabel typeLabel = (ScoreRuleTypeLabel) scoreRuleSpinner.getSelectedItem();
				if (ScoreRuleType.DYNAMIC == typeLabel.getType()) {
					stringValue.append("%");
				}
				rankFourText.setText(stringValue.toString());
				break;
			}
			case R.id.rankfivevalue: {
				final TextView rankFiveText = (TextView) getView().findViewById(R.id.rankfivetext);
				final String rankFiveString = res.getString(R.string.dlg_score_rule_rank_five);
				final StringBuffer stringValue = new StringBuffer();
				stringValue.append(rankFiveString);
				stringValue.append(" = ");
				stringValue.append(String.valueOf(progress));
				final Spinner scoreRuleSpinner =
					(Spinner) getView().findViewById(R.id.scoreruletypespinner);
				final ScoreRuleTypeLabel typeLabel = (ScoreRuleTypeLabel) scoreRuleSpinner.getSelectedItem();
				if (ScoreRuleType.DYNAMIC == typeLabel.getType()) {
					stringValue.append("%");
				}
				rankFiveText.setText(stringValue.toString());
				break;
			}
		}
	}

	/**
	 * OnStartTrackingTouch.  Unused.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * OnStopTrackingTouch handler.  Restrict the maximum and minimum amounts that
	 * the seek bar can be set.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Limits are applied only on release, so a bar can pass its neighbours while dragged and
		// then snaps back. Example: with rank one at 50, rank two released at 60 becomes 50.
		Log.d("stopTracking", "stopTracking");
		ProgressRange range = null;
		switch (seekBar.getId()) {
			case R.id.rankonevalue: {
				range = buildProgressRange(1);
				break;
			}
			case R.id.ranktwovalue: {
				range = buildProgressRange(2);
				break;
			}
			case R.id.rankthreevalue: {
				range = buildProgressRange(3);
				break;
			}
			case R.id.rankfourvalue: {
				range = buildProgressRange(4);
				break;
			}
			case R.id.rankfivevalue: {
				range = buildProgressRange(5);
				break;
			}
		}

		if (seekBar.getProgress() > range.getMaxProgress()) {
			seekBar.setProgress(range.getMaxProgress());
		} else if (seekBar.getProgress() < range.getMinProgress()) {
			seekBar.setProgress(range.getMinProgress());
		}
	}
}
