package net.alrabex.ppt.model;

import android.widget.Button;
import android.widget.TextView;

/**
 * Caches one registration row's views so recycled rows skip findViewById.
 */
class RegistrationViewHolder {
	Button rankButton;
	TextView nameView;
	TextView timeView;
}
