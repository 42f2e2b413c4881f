/*
 * Lets the user type a blind amount and, on confirm, parses it into a Level, refuses one the
 * activity's blind list already contains, and stores it through the activity's database. Once
 * stored, the level is added to the shared blind list, the list is re-sorted, and the activity's
 * blind list view, its empty placeholder and the current/next/over-next table are refreshed before
 * the dialog closes. All of this state lives in the hosting MainActivity, which is read in
 * onCreateView, so the click handler relies on that having run first. Cancel closes the dialog and
 * clears the field.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collections;

import net.alrabex.ppt.R;
import net.alrabex.ppt.model.Level;

public class AddBlindDialog extends android.support.v4.app.DialogFragment implements OnClickListener {

	/**
	 * Host activity, set in onCreateView; the cast there means the dialog only works when shown
	 * from MainActivity, and every update below goes through its views and lists.
	 */
	private MainActivity activity;

	/**
	 * Update the visibility of the emptyblinds view that is shown when the
	 * blinds adapter is empty.
	 */
	private void updateEmptyView() {

		// The list view and placeholder belong to the activity layout, not this dialog's layout,
		// so they are looked up on the activity.
		ArrayAdapter<Level> levelAdapter = (ArrayAdapter<Level>) ((ListView) activity
				.findViewById(R.id.blindlistview)).getAdapter();

		View emptyView = activity.findViewById(R.id.emptyblinds);

		if (levelAdapter.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the current, next and over-next blind, or "-" for any that is null.
	 */
	private void updateBlindsTable() {

		// Called from onClick only after the insert and sort, so these three values reflect the
		// updated list.
		Level currentBlind = activity.getBlindList().current();
		Level nextBlind = activity.getBlindList().next();
		Level overNextBlind = activity.getBlindList().overNext();

		TextView currentBlindValue = (TextView) activity
				.findViewById(R.id.tableblindsrow1col2);
		TextView nextBlindValue = (TextView) activity
				.findViewById(R.id.tableblindsrow2col2);
		TextView overNextBlindValue = (TextView) activity
				.findViewById(R.id.tableblindsrow3col2);

		currentBlindValue
				.setText(currentBlind == null ? "-" : currentBlind
						.toString());
		nextBlindValue
				.setText(nextBlind == null ? "-" : nextBlind
						.toString());
		overNextBlindValue
				.setText(overNextBlind == null ? "-" : overNextBlind
						.toString());
	}

	/**
	 * Initialize the add and cancel buttons and bind the onClick listener.
	 * 
	 * @param view
	 */
	private void bindButtons(View view) {

		Button okButton = (Button) view.findViewById(R.id.dlgaddblindok);
		okButton.setOnClickListener(this);

		Button cancelButton = (Button) view.findViewById(R.id.dlgaddblindcancel);
		cancelButton.setOnClickListener(this);
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		activity = (MainActivity) getActivity();

		getDialog().setTitle(getResources().getString(R.string.dlg_add_blind));
		// The icon feature is requested here, before the inflated view becomes the dialog content;
		// the icon drawable itself is only set in onStart.
		getDialog().requestWindowFeature(Window.FEATURE_LEFT_ICON);

		View view = inflater.inflate(R.layout.dlgaddblind, container, false);
		bindButtons(view);

		return view;
	}

	@Override
	public void onStart() {
		// Set before super.onStart, which is where the dialog gets shown.
		getDialog().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				R.drawable.ic_launcher_ppt);
		super.onStart();
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		ArrayAdapter<Level> levelAdapter = (ArrayAdapter<Level>) ((ListView) activity
				.findViewById(R.id.blindlistview)).getAdapter();

		switch (id) {
		case R.id.dlgaddblindok:

			Log.d("dlgaddblindok", "dlgaddblindok");

			EditText editTextView = (EditText) getView().findViewById(
					R.id.dlgaddblindvalue);
			String output = editTextView.getText().toString();

			// Whitespace-only input counts as empty; the text is trimmed again before parsing, so
			// " 200 " becomes 200.
			if (output != null && !output.trim().isEmpty()) {

				Log.d("output", output);

				// create a blind level from the entered value; a number too long for a long is
				// refused with the same message as an empty value
				Level level;
				try {
					level = new Level(Long.parseLong(output.trim()));
				} catch (NumberFormatException e) {
					Toast.makeText(activity, R.string.blind_is_empty,
							Toast.LENGTH_SHORT).show();
					// This break leaves the whole switch, so the dialog stays open and the typed
					// text is kept.
					break;
				}

				Log.d("entrycount", String.valueOf(activity.getBlindList().size()));

				if (activity.getBlindList().contains(level)) {
					Toast.makeText(activity, R.string.blind_already_exists,
							Toast.LENGTH_SHORT).show();
				} else {

					// insert new level
					long levelid = activity.getDatabase().insertBlind(level);
					// A result of -1 from the insert leaves the list untouched and the dialog
					// open, with no message.
					if (levelid != -1) {
						level.setId(levelid);
						activity.getBlindList().add(level);
						// Sorted before the adapter is notified, so the list view redraws in
						// sorted order; Collections.sort requires Level to be comparable.
						Collections.sort(activity.getBlindList());
						levelAdapter.notifyDataSetChanged();
						editTextView.setText(null);
						updateEmptyView();
						updateBlindsTable();
						dismiss();
						
						Toast.makeText(activity, R.string.blind_added,
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(activity, R.string.blind_is_empty,
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.dlgaddblindcancel:

			Log.d("dlgaddblindcancel", "dlgaddblindcancel");

			dismiss();

			EditText editTextView2 = (EditText) getView().findViewById(
					R.id.dlgaddblindvalue);
			editTextView2.setText(null);

			break;
		}
	}

}
