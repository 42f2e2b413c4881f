package net.alrabex.ppt.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands the bound timer service to the activity and keeps the activity's bound flag in step with
 * the connection.
 */
class BoundServiceConnection implements ServiceConnection {

	final MainActivity									activity;

/**
 * Instantiates a new bound service connection.
 *
 * @param activity the activity
 */
	BoundServiceConnection(MainActivity activity) {
		this.activity = activity;
	}

/* (non-Javadoc)
 * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
 */
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		// Cast the IBinder and get the timer service instance
		TimerBinder binder = (TimerBinder) service;
		activity.timerService = binder.getService();
		activity.bound = true;
	}

/* (non-Javadoc)
 * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
 */
	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		// Only the flag is cleared here; timerService keeps its last reference.
		activity.bound = false;
	}
}
