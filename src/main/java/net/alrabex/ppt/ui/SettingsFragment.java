package net.alrabex.ppt.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import net.alrabex.ppt.R;
import net.alrabex.ppt.model.ViewOptions;

/**
 * This class handles displaying the settings dialog, which allows the storage of
 * user defined settings.
 *
 */
public class SettingsFragment extends android.support.v4.app.DialogFragment implements View.OnClickListener {

	/**
	 * Assigned in onCreateView. saveSettings and onViewCreated read it
	 * and need that method to have run first.
	 */
	private MainActivity activity;

	/**
	 * Updates the main activity instance with the new settings created by the user.
	 */
	private void saveSettings() {
		// A new ViewOptions replaces the activity's current one. Every option must be set here, or
		// it keeps whatever a new ViewOptions holds.
		final ViewOptions displaySettings = new ViewOptions();
		final CheckBox keepScreenOnCheckBox = (CheckBox)getView().findViewById(R.id.keepscreenoncheckbox);
		final boolean keepScreenOn = keepScreenOnCheckBox.isChecked();
		displaySettings.setKeepScreenOn(keepScreenOn);
		final CheckBox dimScreenCheckBox = (CheckBox)getView().findViewById(R.id.dimscreenwhenrunningcheckbox);
		final boolean dimScreenOn = dimScreenCheckBox.isChecked();
		displaySettings.setDimScreenWhenRunning(dimScreenOn);
		activity.setDisplaySettings(displaySettings);
		// Keep-screen-on is applied at once; the dim setting is only stored.
		activity.setKeepScreenOn(displaySettings.isKeepScreenOn());
	}

	/**
	 * Binds buttons to this fragment instance.
	 * @param parentViewRef  The parent view object.
	 */
	private void bindButtons(View parentViewRef) {
		final Button saveButton = (Button) parentViewRef.findViewById(R.id.settingssave);
		saveButton.setOnClickListener(this);
		final Button cancelButton = (Button) parentViewRef.findViewById(R.id.settingscancel);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * Creates the dialog view and binds its buttons.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (MainActivity) getActivity();
		getDialog().setTitle(getResources().getString(R.string.dlg_settings_title));

		final View myFragmentView = inflater.inflate(R.layout.dlgsettings, container, false);
		bindButtons(myFragmentView);

		return myFragmentView;
	}

	/**
	 * Sets the check boxes from the current display settings.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		CheckBox keepScreenOnCheckBox = (CheckBox)getView().findViewById(R.id.keepscreenoncheckbox);
		keepScreenOnCheckBox.setChecked(activity.getDisplaySettings().isKeepScreenOn());
		final CheckBox dimScreenCheckBox = (CheckBox)getView().findViewById(R.id.dimscreenwhenrunningcheckbox);
		dimScreenCheckBox.setChecked(activity.getDisplaySettings().isDimScreenWhenRunning());
	}

	/**
	 * OnClick handler.  Closes the data entry screen.
	 */
	@Override
	public void onClick(View inputView) {
		switch (inputView.getId()) {
			case R.id.settingssave:{
				Log.d("settingssave", "settingssave");
				saveSettings();
				dismiss();
				break;
			}
			case R.id.settingscancel:{
				// Cancel leaves the activity's settings as they were, and check box changes are
				// dropped.
				Log.d("settingscancel", "settingscancel");
				dismiss();
				break;
			}
		}
	}

}
