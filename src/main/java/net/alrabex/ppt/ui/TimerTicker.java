/*
 * Background loop of TimerService that ticks the timer once per wall-clock second while it is
 * RUNNING and active, and posts a TickUpdater to the service's handler for the UI work. Each
 * deadline is the previous one plus exactly one second. For a start at 10:00:00.000, the deadlines
 * fall at 10:00:01.000, 10:00:02.000 and so on, so a late wake-up does not push later ticks back.
 */
package net.alrabex.ppt.ui;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.alrabex.ppt.model.TimerState;

class TimerTicker implements Runnable {
	final TimerService service;

	private final SimpleDateFormat format;
	private Calendar calendar;

	TimerTicker(TimerService timerService, SimpleDateFormat dateFormat) {
		service = timerService;
		format = dateFormat;
		calendar = Calendar.getInstance();
		Log.d("TimerStartedAt", format.format(calendar.getTime()));
		calendar.add(Calendar.SECOND, 1);
	}

	@Override
	public void run() {
		try {
			Log.d("checkTimerRunning1", service.activity.getTimer().getState().toString());

			while (service.activity.getTimer().getState().equals(TimerState.RUNNING)
					&& service.activity.getTimer().isActive()) {
				// Polls every millisecond until the deadline; an interrupt from stopTimer makes
				// sleep throw and ends the loop.
				while (new Date().before(calendar.getTime())) {
					Thread.sleep(1);
				}
				Log.d("IntervalEnded", format.format(calendar.getTime()));
				calendar.add(Calendar.SECOND, 1);
				// Rechecked because the state may have changed during the wait, and a stopped
				// timer must not tick once more.
				if (service.activity.getTimer().getState().equals(TimerState.RUNNING)
						&& service.activity.getTimer().isActive()) {
					service.activity.getTimer().tick();
					Log.d("currentTime", service.activity.getTimer().getTimeText());
					service.handler.post(new TickUpdater(this, format));
				}
			}

		} catch (InterruptedException e) {
			Log.d("timer", "InterruptedException", e);
			Log.d("TimerStoppedAt", format.format(new Date()));
			calendar = null;
		}

	}
}
