/*
 * Bound service that runs the tournament clock. startTimer holds a partial wake lock, marks the
 * timer RUNNING and starts a TimerTicker thread. stopTimer interrupts that thread, marks the timer
 * PAUSED, restores brightness when dimming is enabled and releases the lock. setActivity and
 * setCallback have to be called before startTimer, because the ticker and TickUpdater reach the
 * timer and the fragment through these fields. onDestroy interrupts a live thread and releases a
 * held lock.
 */
package net.alrabex.ppt.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import net.alrabex.ppt.model.TimerState;

public class TimerService extends Service {

	private final IBinder binder = new TimerBinder(this);
	private PowerManager.WakeLock wakeLock;
	MainActivity activity;
	TimerFragment callback;
	Handler handler;
	private Thread timerThread;

	/**
	 * @param activity
	 *            the activity to set
	 */
	public void setActivity(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * @param timerFragment
	 *            the timer fragment to set
	 */
	public void setCallback(TimerFragment timerFragment) {
		this.callback = timerFragment;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	@Override
	public void onDestroy() {
		if (timerThread != null && timerThread.isAlive()) {
			timerThread.interrupt();
			timerThread = null;
		}
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			Log.d("TimerServiceWakeLock", "Release");
		}
	}

	public void startTimer() {
		PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"TimerServiceWakeLock");
		wakeLock.acquire();
		Log.d("TimerServiceWakeLock", "Aquire");
		// Created on the calling thread, so TickUpdater runs there; that thread needs a Looper,
		// such as the main thread has.
		handler = new Handler();
		activity.getTimer().setState(TimerState.RUNNING);
		activity.invalidateOptionsMenu();
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS",
				Locale.getDefault());
		dateFormat.setTimeZone(TimeZone.getDefault());
		TimerTicker ticker = new TimerTicker(this, dateFormat);
		timerThread = new Thread(ticker);
		timerThread.start();
	}

	public void stopTimer() {
		timerThread.interrupt();
		timerThread = null;
		activity.getTimer().setState(TimerState.PAUSED);
		activity.invalidateOptionsMenu();
		if (activity.getDisplaySettings().isDimScreenWhenRunning()) {
			activity.restoreBrightness();
		}
		wakeLock.release();
		Log.d("TimerServiceWakeLock", "Release");
	}
}
