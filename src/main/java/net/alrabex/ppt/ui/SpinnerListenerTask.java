package net.alrabex.ppt.ui;

import android.widget.Spinner;

/**
 * Attaches an item selected listener to the score rule spinner.
 *
 */
class SpinnerListenerTask implements Runnable {

	final ScoreRuleFragment fragment;
	private final Spinner spinner;

	/**
	 * Constructor.
	 * @param fragment The fragment to register as the listener.
	 * @param spinner The spinner this task is to attach itself to.
	 */
	SpinnerListenerTask(ScoreRuleFragment fragment, Spinner spinner) {
		this.fragment = fragment;
		this.spinner = spinner;
	}

	@Override
	public void run() {
		// Posted via View.post, so this runs later on the UI thread; until then selections reach
		// no listener.
		spinner.setOnItemSelectedListener(fragment);
	}

}
