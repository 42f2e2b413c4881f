/*
 * Drives the setup screen, where the blind levels and the timer's starting minutes and seconds are
 * edited. onCreateView inflates the layout, binds the activity's shared blind list to a
 * single-choice ListView, and registers this fragment as listener for the two seek bars and the
 * three blind buttons. Every edit goes through MainActivity's timer, blind list and database.
 * After the list changes, the adapter is notified and the empty view and blind labels are redrawn.
 * Options-menu entries depend on the timer state: loading defaults is offered only while the timer
 * is INITIAL, and settings are hidden while it is RUNNING.
 */
package net.alrabex.ppt.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import net.alrabex.ppt.R;
import net.alrabex.ppt.model.Level;
import net.alrabex.ppt.model.TimerState;

public class SetupFragment extends Fragment implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	/**
	 * Host activity, assigned in onCreateView; the timer, blind list and database are all reached
	 * through it.
	 */
	private MainActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast assumes the host is always MainActivity; any other host fails here with a
		// ClassCastException.
		activity = (MainActivity) getActivity();
		View v = inflater.inflate(R.layout.fragment_setup, container, false);
		setupBlindList(v);
		setupSeekBars(v);
		setupButtons(v);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this flag the fragment's onPrepareOptionsMenu and onOptionsItemSelected would
		// not be called.
		setHasOptionsMenu(true);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		MenuItem playereliminated = menu.findItem(R.id.playereliminated);
		MenuItem timerreset = menu.findItem(R.id.timerreset);
		MenuItem loadDefaults = menu.findItem(R.id.loaddefaults);
		MenuItem scorerule = menu.findItem(R.id.scorerule);
		MenuItem settings = menu.findItem(R.id.settings);
		MenuItem hide = menu.findItem(R.id.hide);
		MenuItem about = menu.findItem(R.id.about);

		playereliminated.setVisible(false);
		timerreset.setVisible(false);
		TimerState timerState = activity.getTimer().getState();
		loadDefaults.setVisible(timerState.equals(TimerState.INITIAL));
		scorerule.setVisible(false);
		settings.setVisible(!timerState.equals(TimerState.RUNNING));
		hide.setVisible(true);
		about.setVisible(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The view exists by this point; setProgress can fire onProgressChanged, which finds its
		// labels through getView().
		initTimeSeekBars(view);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {
		case R.id.loaddefaults:
			Log.d("loaddefaults", "loaddefaults");

			// Both the starting value and the current countdown are set to 10:00, so the seek bars
			// and time labels show the same time afterwards.
			activity.getTimer().setInitialMinutes(10);
			activity.getTimer().setInitialSeconds(0);
			activity.getTimer().setMinutes(10);
			activity.getTimer().setSeconds(0);

			initTimeSeekBars(getView());

			// The stored blinds are deleted before the reloaded default list is saved.
			activity.getDatabase().deleteAllBlinds();
			activity.getBlindList().loadDefaults();

			activity.getDatabase().saveBlinds(activity.getBlindList());
			ListView blinds = (ListView) activity.findViewById(R.id.blindlistview);
			// The adapter wraps the activity's blind list itself, so notifying it is enough to
			// show the reloaded levels.
			ArrayAdapter<Level> blindsAdapter = (ArrayAdapter<Level>) blinds.getAdapter();
			blindsAdapter.notifyDataSetChanged();
			updateEmptyView();
			updateBlindLabels();
			updateTimeLabels();

			Toast.makeText(activity, R.string.defaults_loaded, Toast.LENGTH_SHORT).show();
			break;
		case R.id.settings:
			Log.d("settings", "settings");
			activity.showSettingsDialog();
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

		// Returns false even for handled items, so the selection is not reported as consumed.
		return false;
	}

	@Override
	public void onClick(View v) {
		ListView listview = (ListView) getView().findViewById(R.id.blindlistview);
		ArrayAdapter<Level> blindsAdapter = (ArrayAdapter<Level>) listview.getAdapter();

		switch (v.getId()) {
		case R.id.buttondeleteallblinds:
			Log.d("buttondeleteallblinds", "buttondeleteallblinds");
			// Before the timer has started, the whole list and every stored row are removed, and
			// the toast appears only if the database reports more than zero deleted rows.
			// Otherwise clear() runs instead; if levels remain afterwards, the user is told to
			// reset the timer first, and the database is rewritten from whatever is left.
			if (activity.getTimer().getState().equals(TimerState.INITIAL)) {
				activity.getBlindList().clearAll();
				if (activity.getDatabase().deleteAllBlinds() > 0) {
					Toast.makeText(activity, R.string.all_blinds_deleted, Toast.LENGTH_SHORT).show();
				}
			} else {
				activity.getBlindList().clear();
				if (!activity.getBlindList().isEmpty()) {
					Toast.makeText(activity, R.string.reset_timer_first, Toast.LENGTH_SHORT).show();
				}
				activity.getDatabase().deleteAllBlinds();
				activity.getDatabase().saveBlinds(activity.getBlindList());
			}
			// Passing INVALID_POSITION clears the single-choice check, so a stale position cannot
			// select a different level after the list has changed.
			listview.setItemChecked(AdapterView.INVALID_POSITION, true);
			blindsAdapter.notifyDataSetChanged();
			updateEmptyView();
			updateBlindLabels();
			break;
		case R.id.buttondeleteblind:
			Log.d("buttondeleteblind", "buttondeleteblind");
			// With nothing checked this is INVALID_POSITION (-1); getItemAtPosition(-1) returns
			// null, and the null test below then skips the whole branch.
			int position = listview.getCheckedItemPosition();
			Log.d("Index", String.valueOf(position));
			Level level = (Level) listview.getItemAtPosition(position);
			if (level != null && activity.getBlindList().contains(level)) {
				Log.d("BlindSelected", String.valueOf(level.getId()));
				if (activity.getTimer().getState().equals(TimerState.INITIAL)) {
					// With &&, the database row is deleted only if removing the level from the
					// list succeeded, and the toast needs both steps to succeed.
					if (activity.getBlindList().removeLevel(level) && activity.getDatabase().deleteBlind(level) > 0) {
						Toast.makeText(activity, R.string.blind_deleted, Toast.LENGTH_SHORT).show();
					}
				} else {
					// Once the timer has started, remove() may refuse; in that case nothing is
					// deleted from the database and a reset is requested.
					if (activity.getBlindList().remove(level)) {
						activity.getDatabase().deleteBlind(level);
					} else {
						Toast.makeText(activity, R.string.reset_timer_first, Toast.LENGTH_SHORT).show();
					}
				}
				listview.setItemChecked(AdapterView.INVALID_POSITION, true);
				blindsAdapter.notifyDataSetChanged();
				updateEmptyView();
				updateBlindLabels();
			}
			break;
		case R.id.buttonaddblind:
			Log.d("buttonaddblind", "buttonaddblind");
			showAddBlindDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Runs for user drags and for programmatic setProgress calls alike. Dragging minutes to 7
		// sets the label to the minutes string followed by " = 7" and sets the timer's initial
		// minutes to 7.
		Resources res = getResources();
		switch (seekBar.getId()) {
		case R.id.minutesvalue:
			TextView minutestext = (TextView) getView().findViewById(R.id.minutestext);
			String minutes = res.getString(R.string.minutes);
			minutestext.setText(new StringBuffer().append(minutes).append(" = ").append(String.valueOf(progress)).toString());
			activity.getTimer().setInitialMinutes(progress);
			// The displayed countdown is recomputed only while INITIAL, so a running or paused
			// countdown keeps its remaining time.
			if (activity.getTimer().getState() == TimerState.INITIAL) {
				refreshCurrentTime();
			}
			break;
		case R.id.secondsvalue:
			TextView secondstext = (TextView) getView().findViewById(R.id.secondstext);
			String seconds = res.getString(R.string.seconds);
			secondstext.setText(new StringBuffer().append(seconds).append(" = ").append(String.valueOf(progress)).toString());
			activity.getTimer().setInitialSeconds(progress);
			if (activity.getTimer().getState() == TimerState.INITIAL) {
				refreshCurrentTime();
			}
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Removing any dialog already shown under the same tag keeps only one add-blind dialog open;
	 * adding the transaction to the back stack lets Back pop it.
	 */
	private void showAddBlindDialog() {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		Fragment prev = getFragmentManager().findFragmentByTag("dialogAddBlind");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		AddBlindDialog newFragment = new AddBlindDialog();
		newFragment.show(ft, "dialogAddBlind");
	}

	private void setupBlindList(View w) {
		ListView listview = (ListView) w.findViewById(R.id.blindlistview);
		// Backed by the activity's blind list, so every mutation elsewhere must be followed by
		// notifyDataSetChanged.
		ArrayAdapter<Level> blindsAdapter = new ArrayAdapter<Level>(activity,
				android.R.layout.simple_list_item_single_choice,
				activity.getBlindList());
		listview.setAdapter(blindsAdapter);
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	private void setupSeekBars(View w) {
		SeekBar minuteBar = (SeekBar) w.findViewById(R.id.minutesvalue);
		minuteBar.setOnSeekBarChangeListener(this);
		SeekBar secondBar = (SeekBar) w.findViewById(R.id.secondsvalue);
		secondBar.setOnSeekBarChangeListener(this);
	}

	private void setupButtons(View w) {
		Button buttonAddBlind = (Button) w.findViewById(R.id.buttonaddblind);
		Button buttonDeleteBlind = (Button) w.findViewById(R.id.buttondeleteblind);
		Button buttonDeleteAllBlinds = (Button) w.findViewById(R.id.buttondeleteallblinds);
		buttonAddBlind.setOnClickListener(this);
		buttonDeleteBlind.setOnClickListener(this);
		buttonDeleteAllBlinds.setOnClickListener(this);
	}

	private void updateBlindLabels() {
		// A null level shows as "-"; for example, with a single level, the next and over-next rows
		// both read "-".
		Level currentBlind = activity.getBlindList().current();
		Level nextBlind = activity.getBlindList().next();
		Level overNextBlind = activity.getBlindList().overNext();

		TextView currentBlindValue = (TextView) activity.findViewById(R.id.tableblindsrow1col2);
		currentBlindValue.setText(currentBlind == null ? "-" : currentBlind.toString());

		TextView nextBlindValue = (TextView) activity.findViewById(R.id.tableblindsrow2col2);
		nextBlindValue.setText(nextBlind == null ? "-" : nextBlind.toString());

		TextView overNextBlindValue = (TextView) activity.findViewById(R.id.tableblindsrow3col2);
		overNextBlindValue.setText(overNextBlind == null ? "-" : overNextBlind.toString());
	}

	private void updateEmptyView() {
		ListView listview = (ListView) getView().findViewById(R.id.blindlistview);
		ArrayAdapter<Level> blindsAdapter = (ArrayAdapter<Level>) listview.getAdapter();
		View empty = getView().findViewById(R.id.emptyblinds);
		// The placeholder is shown exactly when the adapter has no levels, and hidden with GONE so
		// it takes no space otherwise.
		if (blindsAdapter.isEmpty()) {
			empty.setVisibility(View.VISIBLE);
		} else {
			empty.setVisibility(View.GONE);
		}
	}

	private void refreshCurrentTime() {
		// Resets the timer's current time, presumably from its initial minutes and seconds, before
		// the label shows the timer's time text.
		activity.getTimer().reset();
		TextView currentTime = (TextView) activity.findViewById(R.id.currenttime2);
		// The label is looked up through the activity, so it may not be present in the current
		// view hierarchy; the update is then skipped.
		if (currentTime != null) {
			currentTime.setText(activity.getTimer().getTimeText());
		}
	}

	private void updateTimeLabels() {
		TextView currentTime = (TextView) activity.findViewById(R.id.currenttime2);
		currentTime.setText(activity.getTimer().getTimeText());
		TextView totalTime = (TextView) activity.findViewById(R.id.totaltime2);
		totalTime.setText(activity.getTimer().getElapsedText());
	}

	/**
	 * Puts each seek bar and its label in line with the timer. With initial minutes 10 and seconds
	 * 0, the bars move to 10 and 0 and the labels read "… = 10" and "… = 0".
	 */
	private void initTimeSeekBars(View v) {
		Resources res = getResources();

		SeekBar minutes = (SeekBar) v.findViewById(R.id.minutesvalue);
		minutes.setProgress(activity.getTimer().getInitialMinutes());
		TextView minutestext = (TextView) v.findViewById(R.id.minutestext);
		String minutestr = res.getString(R.string.minutes);
		minutestext.setText(
				new StringBuffer()
						.append(minutestr)
						.append(" = ")
						.append(String.valueOf(activity.getTimer().getInitialMinutes()))
						.toString());

		SeekBar seconds = (SeekBar) v.findViewById(R.id.secondsvalue);
		seconds.setProgress(activity.getTimer().getInitialSeconds());
		TextView secondstext = (TextView) v.findViewById(R.id.secondstext);
		String secondstr = res.getString(R.string.seconds);
		secondstext.setText(
				new StringBuffer()
						.append(secondstr)
						.append(" = ")
						.append(String.valueOf(activity.getTimer().getInitialSeconds()))
						.toString());
	}
}
