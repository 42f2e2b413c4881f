/*
 * Caches one row's child views so a recycled row is rebound without repeated lookups.
 */
package net.alrabex.ppt.model;

import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

class RowHolder {
	TextView startedView;
	TextView durationView;
	TextView playersView;
	Button detailsButton;
	RadioButton radioButton;
}
