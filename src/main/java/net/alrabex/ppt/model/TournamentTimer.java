/*
 * Holds a level countdown in minutes and seconds, the interval the countdown restarts from, a
 * running total of elapsed seconds and a state flag. Each tick takes one second off the countdown
 * and, only if that worked, adds one to the total. reset reloads the countdown from the interval
 * without touching the total. The total stops at 359999 seconds, the largest value formatDuration
 * shows with a two-digit hour. The class schedules nothing itself, so tick must be called once per
 * second from outside.
 */
package net.alrabex.ppt.model;

public class TournamentTimer {

    private TimerState state = TimerState.INITIAL;
    /**
     * Interval that reset copies into the countdown fields.
     */
    private int initialMinutes = 0;
    private int initialSeconds = 0;
    private int minutes = 0;
    private int seconds = 0;
    /**
     * Total seconds counted across levels, capped at 359999.
     */
    private int elapsed = 0;


    /**
     * Splits the total into hours, minutes and seconds, zero-pads each to two digits and joins
     * them with " : ". For example, 3725 gives 01 : 02 : 05 and 359999 gives 99 : 59 : 59. Hours
     * are not capped, so larger totals give a wider hour field.
     */
    public static String formatDuration(int totalSeconds ) {
        String hourText = totalSeconds / 3600 < 10?"0" + String.valueOf(totalSeconds / 3600):String.valueOf(totalSeconds / 3600);
        String minuteText = totalSeconds % 3600 / 60 < 10?"0" + String.valueOf(totalSeconds % 3600 / 60):String.valueOf(totalSeconds % 3600 / 60);
        String secondText = totalSeconds % 60 < 10?"0" + String.valueOf(totalSeconds % 60):String.valueOf(totalSeconds % 60);
        StringBuffer buffer = new StringBuffer();
        buffer.append(hourText);
        buffer.append(" ");
        buffer.append(":");
        buffer.append(" ");
        buffer.append(minuteText);
        buffer.append(" ");
        buffer.append(":");
        buffer.append(" ");
        buffer.append(secondText);
        return buffer.toString();
    }

    /**
     * Returns false once the cap is reached, leaving elapsed unchanged.
     */
    private boolean incrementElapsed() {
        if (elapsed < 359999) {
            elapsed++;
            return true;
        }
        return false;
    }

    /**
     * Borrows a minute when seconds reach zero, so 2:00 becomes 1:59. Returns false only at 0:00,
     * where nothing changes.
     */
    private boolean decrementCountdown() {
        if (seconds > 0) {
            seconds--;
            return true;
        }
        if (minutes > 0) {
            minutes--;
            seconds = 59;
            return true;
        }
        return false;
    }

    public void setElapsed(int elapsed) {
        this.elapsed = elapsed;
    }

    public void setState(TimerState state) {
        this.state = state;
    }

    public boolean hasTimeLeft() {
        return (minutes != 0) || (seconds != 0);
    }

    public boolean canAdvance() {
        return elapsed < 359999;
    }

    public void setInitialMinutes(int initialMinutes) {
        this.initialMinutes = initialMinutes;
    }

    /**
     * True while the countdown has time left and the elapsed total is below its cap.
     */
    public boolean isActive() {
        return (hasTimeLeft()) && (canAdvance());
    }

    public void setInitialSeconds(int initialSeconds) {
        this.initialSeconds = initialSeconds;
    }

    /**
     * Because of the short-circuit, elapsed grows only when the countdown moved. At 0:00 neither
     * value changes and false is returned. When elapsed is already capped, the countdown still
     * loses a second but false is returned.
     */
    public boolean tick() {
        return (decrementCountdown()) && (incrementElapsed());
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    /**
     * Keeps minutes within 0 to 99 so the countdown text stays two digits wide. The result tells
     * whether the value changed.
     */
    public boolean incrementMinutes() {
        boolean changed = minutes < 99;
        if (changed) {
            minutes += 1;
        }
        return changed;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    /**
     * Stops at zero and reports false there.
     */
    public boolean decrementMinutes() {
        boolean changed = minutes > 0;
        if (changed) {
            minutes -= 1;
        }
        return changed;
    }

    public int getElapsed() {
        return elapsed;
    }

    public String getElapsedText() {
        return formatDuration(elapsed);
    }

    /**
     * Pads both parts to two digits, so 5 minutes 7 seconds gives 05 : 07.
     */
    public String getTimeText() {
        String minuteText = "";
        if (minutes < 10) {
            minuteText = minuteText + "0";
        }
        minuteText = minuteText + String.valueOf(minutes);

        String secondText = "";
        if (seconds < 10) {
            secondText = secondText + "0";
        }
        secondText = secondText + String.valueOf(seconds);

        StringBuffer buffer = new StringBuffer();
        buffer.append(minuteText);
        buffer.append(" ");
        buffer.append(":");
        buffer.append(" ");
        buffer.append(secondText);

        return buffer.toString();
    }

    /**
     * Restarts the countdown from the interval. Elapsed is cleared only by resetElapsed.
     */
    public void reset() {
        minutes = initialMinutes;
        seconds = initialSeconds;
    }

    public void resetElapsed() {
        elapsed = 0;
    }

    public int getInitialMinutes() {
        return initialMinutes;
    }

    public int getInitialSeconds() {
        return initialSeconds;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    public TimerState getState() {
        return this.state;
    }
}
