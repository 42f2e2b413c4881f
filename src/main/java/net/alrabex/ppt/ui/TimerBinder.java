/*
 * Binder returned by TimerService.onBind, through which a bound client gets the service instance
 * itself.
 */
package net.alrabex.ppt.ui;

import android.os.Binder;

public class TimerBinder extends Binder {
	final TimerService service;

	public TimerBinder(TimerService timerService) {
		service = timerService;
	}

	TimerService getService() {
		return service;
	}
}
