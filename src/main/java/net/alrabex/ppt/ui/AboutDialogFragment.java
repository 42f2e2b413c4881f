/*
 * Shows the about and terms dialog, titled with the app name and installed version, and records on
 * the hosting MainActivity whether the user accepted the terms. onCreateView caches the activity,
 * sets the title, requests the left-icon window feature and wires the buttons. onViewCreated seeds
 * the checkbox from the stored acceptance, and onStart sets the icon drawable. OK copies the
 * checkbox state to the activity before dismissing, Cancel dismisses without saving, and after any
 * dismissal the activity is finished if acceptance is still false.
 */
package net.alrabex.ppt.ui;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import net.alrabex.ppt.R;

public class AboutDialogFragment extends DialogFragment implements OnClickListener {

	/**
	 * Set in onCreateView and read by onViewCreated, saveAcceptance and onDismiss, so those rely
	 * on onCreateView having run first.
	 */
	private MainActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (MainActivity) getActivity();
		final String appName = getResources().getString(R.string.app_name);
		// Stays empty if the package lookup fails, so the title then shows the app name followed
		// by a lone space.
		String versionName = "";
		try {
			PackageInfo packageInfo = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("versionName", e.getMessage());
		}
		getDialog().setTitle(appName + " " + versionName);
		// Requested before the content view is set; the icon drawable itself is set in onStart().
		getDialog().requestWindowFeature(Window.FEATURE_LEFT_ICON);
		View view = inflater.inflate(R.layout.dlgabout, container, false);
		bindButtons(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		CheckBox acceptedCheckBox = (CheckBox) getView()
				.findViewById(R.id.about_accept_checkbox);
		// Reflects the stored acceptance each time the view is built, so a reopened dialog shows
		// the earlier choice.
		acceptedCheckBox.setChecked(activity.isTermsAccepted());
	}

	@Override
	public void onStart() {
		getDialog().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				R.drawable.ic_launcher_ppt);
		super.onStart();
	}

	private void bindButtons(View dialogView) {
		Button okButton = (Button) dialogView.findViewById(R.id.aboutok);
		Button cancelButton = (Button) dialogView.findViewById(R.id.aboutcancel);
		CheckBox acceptedCheckBox = (CheckBox) dialogView
				.findViewById(R.id.about_accept_checkbox);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		acceptedCheckBox.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.aboutok:
			Log.d("aboutok", "aboutok");
			saveAcceptance();
			dismiss();
			break;
		case R.id.aboutcancel:
			Log.d("aboutcancel", "aboutcancel");
			dismiss();
			break;
		case R.id.about_accept_checkbox:
			Log.d("aboutacceptcheckbox", "aboutacceptcheckbox");
			// Toggling the box saves nothing by itself; only the OK path stores its state.
			break;
		}
	}

	private void saveAcceptance() {
		CheckBox acceptedCheckBox = (CheckBox) getView()
				.findViewById(R.id.about_accept_checkbox);
		boolean accepted = acceptedCheckBox.isChecked();
		activity.setTermsAccepted(accepted);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Runs after OK, after Cancel and after any other dismissal; while the terms are
		// unaccepted the activity closes, so the user has to tick the box and press OK to stay.
		if (!activity.isTermsAccepted()) {
			Toast.makeText(activity, R.string.dlg_about_please_accept_terms,
					Toast.LENGTH_LONG).show();
			activity.finish();
		}
	}

}
