/*
 * Holds the five child views of one player row so PlayerAdapter.getView can rebind a recycled row
 * without lookups.
 */
package net.alrabex.ppt.model;

import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

class PlayerViewHolder {
    TextView nameView;
    TextView tournamentsView;
    TextView scoreView;
    Button detailsButton;
    RadioButton radioButton;
}
