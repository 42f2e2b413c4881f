/*
 * Runs on the Handler that TimerTicker posts to after each one-second tick, so the view updates
 * happen on the thread that called startTimer. It redraws the time labels and stops the service
 * once the timer cannot advance. When no time is left, it stops the timer, moves to the next blind
 * level, resets the clock, redraws the labels and the execute button, saves settings and notifies
 * the user.
 */
package net.alrabex.ppt.ui;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

class TickUpdater implements Runnable {
	final TimerTicker ticker;
	private final SimpleDateFormat format;

	TickUpdater(TimerTicker timerTicker, SimpleDateFormat dateFormat) {
		ticker = timerTicker;
		format = dateFormat;
	}

	@Override
	public void run() {
		ticker.service.callback.updateTimeLabels();
		if (!ticker.service.activity.getTimer().canAdvance()) {
			ticker.service.stopTimer();
			Log.d("TimerStoppedAt", format.format(new Date()));
		}
		if (!ticker.service.activity.getTimer().hasTimeLeft()) {
			ticker.service.stopTimer();
			ticker.service.activity.getBlindList().moveNext();
			ticker.service.callback.updateBlindLabels();
			ticker.service.activity.getTimer().reset();
			ticker.service.callback.updateTimeLabels();
			ticker.service.callback.updateExecuteButton();
			Log.d("NotifyUser", "NotifyUser");
			ticker.service.activity.saveSettings();
			ticker.service.activity.notifyBlindIncrease();
			Log.d("TimerStoppedAt", format.format(new Date()));
		}
	}
}
