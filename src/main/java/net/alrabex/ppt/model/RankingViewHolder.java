/*
 * Holds the medal, rank and points views of one ranking row for RankingAdapter.
 */
package net.alrabex.ppt.model;

import android.widget.Button;
import android.widget.TextView;

class RankingViewHolder {
	Button medalButton;
	TextView rankView;
	TextView pointsView;
}
