/*
 * Drives TournamentTimer by calling tick() directly, one call per second, without a thread. Once
 * the countdown is at zero or the total has reached its ninety-nine-hour cap, a tick returns false
 * and changes nothing. Either case leaves the timer inactive.
 */
package net.alrabex.ppt.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The level countdown and the total time. */
public class TournamentTimerTest {

    @Test
    public void countdownBorrowsAMinuteAndStopsAtZero() {
        TournamentTimer timer = new TournamentTimer();
        timer.setMinutes(1);
        assertTrue(timer.tick());
        // From 01:00 a tick borrows a minute and leaves 00:59.
        assertEquals("00 : 59", timer.getTimeText());
        timer.setSeconds(1);
        assertTrue(timer.tick());
        assertFalse(timer.hasTimeLeft());
        assertFalse(timer.tick());
        // Only the two ticks that counted down add to the total.
        assertEquals(2, timer.getElapsed());
        assertFalse(timer.isActive());
    }

    @Test
    public void totalTimeStopsAtNinetyNineHours() {
        TournamentTimer timer = new TournamentTimer();
        timer.setMinutes(5);
        // 359998 + 1 = 359999 seconds, which is 99 hours, 59 minutes and 59 seconds, the largest
        // total a tick reaches.
        timer.setElapsed(359998);
        assertTrue(timer.tick());
        assertEquals("99 : 59 : 59", timer.getElapsedText());
        assertFalse(timer.canAdvance());
        assertFalse(timer.isActive());
        assertFalse(timer.tick());
        assertEquals(359999, timer.getElapsed());
        // formatDuration itself has no cap and prints 360000 seconds as 100 hours.
        assertEquals("100 : 00 : 00", TournamentTimer.formatDuration(360000));
    }

    @Test
    public void minutesStayBetweenZeroAndNinetyNine() {
        TournamentTimer timer = new TournamentTimer();
        timer.setMinutes(99);
        assertFalse(timer.incrementMinutes());
        timer.setMinutes(0);
        assertFalse(timer.decrementMinutes());
        // At zero minutes with no seconds set, the countdown prints as "00 : 00".
        assertEquals("00 : 00", timer.getTimeText());
    }

    @Test
    public void resetRestoresTheLevelLengthAndKeepsTheTotal() {
        TournamentTimer timer = new TournamentTimer();
        timer.setInitialMinutes(12);
        timer.setInitialSeconds(30);
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds. reset restores 12:30 but leaves this
        // total alone.
        timer.setElapsed(3725);
        timer.reset();
        assertEquals("12 : 30", timer.getTimeText());
        assertEquals("01 : 02 : 05", timer.getElapsedText());
        timer.resetElapsed();
        assertEquals(0, timer.getElapsed());
    }
}
