/*
 * Drives the running screen: current and total time, the current, next and over-next blinds, and a
 * toggle that starts or pauses the timer through the activity's TimerService. Each start or stop
 * first hands the service this fragment as its callback. The label and button refreshers are
 * package-visible and do nothing while getView() is null. Long-pressing the blinds table or the
 * current time opens context menus that step blinds, change minutes or reset values. The options
 * menu follows the timer state, and a full reset asks for confirmation in a dialog whose listeners
 * receive this fragment.
 */
package net.alrabex.ppt.ui;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.alrabex.ppt.R;
import net.alrabex.ppt.model.Level;
import net.alrabex.ppt.model.Tournament;
import net.alrabex.ppt.model.TimerState;

public class TimerFragment extends Fragment implements View.OnClickListener {

	/**
	 * Host activity, assigned in onCreateView; all timer, blind, database and service access goes
	 * through it.
	 */
	private MainActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (MainActivity) getActivity();
		View v = inflater.inflate(R.layout.fragment_timer, container, false);
		setupExecuteButton(v);
		registerContextMenus(v);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		MenuItem eliminate = menu.findItem(R.id.playereliminated);
		MenuItem timerreset = menu.findItem(R.id.timerreset);
		MenuItem loadDefaults = menu.findItem(R.id.loaddefaults);
		MenuItem scoreRule = menu.findItem(R.id.scorerule);
		MenuItem settings = menu.findItem(R.id.settings);
		MenuItem hide = menu.findItem(R.id.hide);
		MenuItem about = menu.findItem(R.id.about);

		TimerState timerState = activity.getTimer().getState();
		// Eliminating players is offered once the timer has left INITIAL. A full reset is offered
		// only when the timer is neither RUNNING nor INITIAL, for example PAUSED. Settings are
		// hidden while it runs.
		eliminate.setVisible(!timerState.equals(TimerState.INITIAL));
		timerreset.setVisible(!timerState.equals(TimerState.RUNNING)
				&& !timerState.equals(TimerState.INITIAL));
		loadDefaults.setVisible(false);
		scoreRule.setVisible(false);
		settings.setVisible(!timerState.equals(TimerState.RUNNING));
		hide.setVisible(true);
		about.setVisible(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		updateTimeLabels();
		updateBlindLabels();
		// Refreshes from the shared timer and blind list, which may have changed while this view
		// did not exist.
		updateExecuteButton();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.playereliminated:
			Log.d("playereliminated", "playereliminated");
			if (hasPlayersToEliminate()) {
				showEliminatePlayerDialog();
			} else {
				Toast.makeText(activity,
						R.string.no_players_to_eliminate, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.timerreset:
			Log.d("timerreset", "timerreset");
			// The reset happens only if the user confirms; the negative button just dismisses the
			// dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.dlg_reset_title);
			builder.setMessage(R.string.dlg_reset_question);
			builder.setIcon(R.drawable.ic_dialog_alert);
			Resources res = getResources();
			builder.setPositiveButton(res.getString(R.string.dlg_reset_yes),
					new ConfirmResetListener(this));
			builder.setNegativeButton(res.getString(R.string.dlg_reset_no),
					new DismissClickListener(this));
			builder.create().show();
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

		// Returns false for every item, as the setup screen does.
		return false;
	}

	void updateTimeLabels() {
		// Null before onCreateView and after the view is destroyed; the lookups below are skipped
		// then.
		View v = getView();
		if (v != null) {
			TextView currentTime = (TextView) v.findViewById(R.id.currenttime2);
			if (currentTime != null) {
				currentTime.setText(activity.getTimer().getTimeText());
			}
			TextView totalTime = (TextView) v.findViewById(R.id.totaltime2);
			if (totalTime != null) {
				totalTime.setText(activity.getTimer().getElapsedText());
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);
		switch (item.getItemId()) {
		case R.id.blindsincrease:
			Log.d("blindsincrease", "blindsincrease");
			// Both calls must succeed; the toast and label refresh happen only when the blind
			// actually moved. && skips moveNext when there is no next blind.
			if (activity.getBlindList().hasNext() && activity.getBlindList().moveNext()) {
				Toast.makeText(activity, R.string.blinds_increase,
						Toast.LENGTH_SHORT).show();
				updateBlindLabels();
			}
			break;
		case R.id.blindsdecrease:
			Log.d("blindsdecrease", "blindsdecrease");
			if (activity.getBlindList().hasPrevious() && activity.getBlindList().movePrevious()) {
				Toast.makeText(activity, R.string.blinds_decrease,
						Toast.LENGTH_SHORT).show();
				updateBlindLabels();
			}
			break;
		case R.id.blindsreset:
			Log.d("blindsreset", "blindsreset");
			// Unlike the step actions, this reset always shows its toast and refreshes the labels,
			// whether or not the index moved.
			activity.getBlindList().resetIndex();
			Toast.makeText(activity, R.string.current_blind_reset,
					Toast.LENGTH_SHORT).show();
			updateBlindLabels();
			break;
		case R.id.timeincrease:
			Log.d("timeincrease", "timeincrease");
			// The toast and refresh happen only when the timer accepts the change, that is, when
			// it returns true.
			if (activity.getTimer().incrementMinutes()) {
				Toast.makeText(activity, R.string.time_increase,
						Toast.LENGTH_SHORT).show();
				updateTimeLabels();
			}
			break;
		case R.id.timedecrease:
			Log.d("timedecrease", "timedecrease");
			if (activity.getTimer().decrementMinutes()) {
				Toast.makeText(activity, R.string.time_decrease,
						Toast.LENGTH_SHORT).show();
				updateTimeLabels();
			}
			break;
		case R.id.currenttimereset:
			Log.d("currenttimereset", "currenttimereset");
			activity.getTimer().reset();
			Toast.makeText(activity, R.string.current_time_reset,
					Toast.LENGTH_SHORT).show();
			updateTimeLabels();
			// Clears the activity's notification after the current time is reset.
			activity.cancelNotification();
			break;
		default:
			break;
		}

		return false;
	}

	void updateBlindLabels() {
		View v = getView();
		if (v != null) {
			Level currentBlind = activity.getBlindList().current();
			Level nextBlind = activity.getBlindList().next();
			Level overNextBlind = activity.getBlindList().overNext();

			TextView currentBlindValue = (TextView) v
					.findViewById(R.id.tableblindsrow1col2);
			currentBlindValue
					.setText(currentBlind == null ? "-" : currentBlind
							.toString());

			TextView nextBlindValue = (TextView) v
					.findViewById(R.id.tableblindsrow2col2);
			nextBlindValue.setText(nextBlind == null ? "-" : nextBlind
					.toString());

			TextView overNextBlindValue = (TextView) v
					.findViewById(R.id.tableblindsrow3col2);
			overNextBlindValue.setText(overNextBlind == null ? "-"
					: overNextBlind.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.execute:
			Log.d("buttonexecute", "buttonexecute");
			ToggleButton execButton = (ToggleButton) getView().findViewById(
					R.id.execute);
			Log.d("checked", execButton.isChecked() ? "J" : "N");
			// A ToggleButton flips its checked state before calling onClick, so checked here means
			// the user has just asked to start.
			if (execButton.isChecked()) {
				// Starting from INITIAL opens a new tournament stamped with the current date. Its
				// id comes from the database insert, it is added to the activity's list, and the
				// list is re-sorted with the Tournament's own ordering. Resuming from a pause
				// creates no tournament.
				if (activity.getTimer().getState().equals(TimerState.INITIAL)) {
					Date date = Calendar.getInstance().getTime();
					Tournament tournament = new Tournament(date);
					tournament.setId(activity.getDatabase().insertTournament(tournament));
					activity.getTournaments().add(tournament);

					Collections.sort(activity.getTournaments());
				}
				startTimer();
			} else {
				stopTimer();
			}
			// Brings the button's texts back in line with the timer state after the service call.
			updateExecuteButton();
			break;
		default:
			break;
		}
	}

	public void startTimer() {
		TimerService timerService = activity.getTimerService();
		// The activity and callback are set again before each start, so the service reports to the
		// current activity and fragment.
		timerService.setActivity(activity);
		timerService.setCallback(this);
		timerService.startTimer();
		// Dimming follows the display setting; stopTimer restores brightness under the same
		// condition.
		if (activity.getDisplaySettings().isDimScreenWhenRunning()) {
			activity.dimScreen();
		}
	}

	public void stopTimer() {
		TimerService timerService = activity.getTimerService();
		timerService.setActivity(activity);
		timerService.setCallback(this);
		timerService.stopTimer();
		if (activity.getDisplaySettings().isDimScreenWhenRunning()) {
			activity.restoreBrightness();
		}
	}

	private void setupExecuteButton(View w) {
		ToggleButton execButton = (ToggleButton) w.findViewById(R.id.execute);
		execButton.setOnClickListener(this);
	}

	/**
	 * Long presses on these two views lead to onCreateContextMenu, which picks the menu by view
	 * id.
	 */
	private void registerContextMenus(View v) {
		View editBlindsView = v.findViewById(R.id.tableblinds);
		registerForContextMenu(editBlindsView);
		View editTimeView = v.findViewById(R.id.currenttime2);
		registerForContextMenu(editTimeView);
	}

	void updateExecuteButton() {
		View v = getView();
		if (v != null) {
			ToggleButton execButton = (ToggleButton) v.findViewById(R.id.execute);
			TimerState timerState = activity.getTimer().getState();
			// RUNNING gives a checked button and INITIAL an unchecked one reading "stopped".
			// PAUSED gives an unchecked one reading "paused". Any other state leaves the checked
			// flag and texts unchanged.
			if (timerState.equals(TimerState.RUNNING)) {
				execButton.setChecked(true);
				execButton.setTextOn(getResources().getString(R.string.started));
				execButton.setTextOff(getResources().getString(R.string.paused));
			} else if (timerState.equals(TimerState.INITIAL)) {
				execButton.setChecked(false);
				execButton.setTextOn(getResources().getString(R.string.started));
				execButton.setTextOff(getResources().getString(R.string.stopped));
			} else if (timerState.equals(TimerState.PAUSED)) {
				execButton.setChecked(false);
				execButton.setTextOn(getResources().getString(R.string.started));
				execButton.setTextOff(getResources().getString(R.string.paused));
			}
			// Sets the visible text directly from the on or off text for the current checked
			// state.
			if (execButton.isChecked()) {
				execButton.setText(execButton.getTextOn());
			} else {
				execButton.setText(execButton.getTextOff());
			}
		}
	}

	private boolean hasPlayersToEliminate() {
		// Candidates are listed for the latest tournament id in the database, which is the one
		// inserted when the timer was started from INITIAL.
		long currentTournamentId = activity.getDatabase().latestTournamentId();
		Log.d("currentTournamentId", String.valueOf(currentTournamentId));
		List<?> playersToEliminate = activity.getDatabase()
				.listAvailablePlayers(currentTournamentId);
		Log.d("playersToEliminate", String.valueOf(playersToEliminate.size()));
		return !playersToEliminate.isEmpty();
	}

	final void resetTimer() {
		// Clears both the current countdown and the elapsed total before the labels are drawn. The
		// state goes back to INITIAL before invalidateOptionsMenu, so the re-prepared menu hides
		// the eliminate and reset entries. The blind index is reset before the blind labels are
		// redrawn.
		activity.getTimer().reset();
		activity.getTimer().resetElapsed();
		updateTimeLabels();
		activity.getTimer().setState(TimerState.INITIAL);
		activity.invalidateOptionsMenu();
		activity.getBlindList().resetIndex();
		Toast.makeText(activity, R.string.timer_reset, Toast.LENGTH_SHORT)
				.show();
		updateBlindLabels();
		// The state is INITIAL by now, so the button ends up unchecked and reading "stopped".
		updateExecuteButton();
	}

	private void showEliminatePlayerDialog() {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// Removing any dialog already under this tag keeps only one eliminate-player dialog at a
		// time.
		Fragment prev = getFragmentManager().findFragmentByTag("dialogEliminatePlayer");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		EliminatePlayerDialog newFragment = new EliminatePlayerDialog();
		newFragment.show(ft, "dialogEliminatePlayer");
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderIcon(R.drawable.ic_launcher_ppt);

		MenuInflater inflater = activity.getMenuInflater();

		// Only the two views registered in registerContextMenus get items; any other view gets
		// just the header icon.
		switch (v.getId()) {
		case R.id.tableblinds:
			menu.setHeaderTitle(R.string.edit_blinds);
			inflater.inflate(R.menu.currentblindsmenu, menu);
			break;
		case R.id.currenttime2:
			menu.setHeaderTitle(R.string.edit_time);
			inflater.inflate(R.menu.currenttimemenu, menu);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		// Redraws everything, since the timer and blinds may have changed while the fragment was
		// paused.
		super.onResume();
		updateTimeLabels();
		updateBlindLabels();
		updateExecuteButton();
	}

}
