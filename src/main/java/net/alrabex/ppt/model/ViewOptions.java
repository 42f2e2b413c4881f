/*
 * Stores two display switches, keeping the screen on and dimming it while running. Both start true
 * and change only through their setters.
 */
package net.alrabex.ppt.model;

public final class ViewOptions {

    private boolean keepScreenOn = true;
    private boolean dimScreenWhenRunning = true;

    public void setKeepScreenOn(boolean pValue) {
        keepScreenOn = pValue;
    }

    public boolean isKeepScreenOn() {
        return keepScreenOn;
    }

    public void setDimScreenWhenRunning(boolean pValue) {
        dimScreenWhenRunning = pValue;
    }

    public boolean isDimScreenWhenRunning() {
        return dimScreenWhenRunning;
    }
}
