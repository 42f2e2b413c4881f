/*
 * Exercises the setup page (page and tab 1) of an activity started with launchAccepted, through
 * the AppTestBase helpers: adding, deleting and clearing blinds, the level length bars and the
 * load-defaults menu item. Most actions are checked three ways: by the toast they show, by the
 * setup list or timer page they change, and by the rows left in tbl_blind. The expected positions
 * build on the fifteen seeded blinds, which begin 15 / 30, 25 / 50, 50 / 100, 100 / 200 and 150 /
 * 300. Several tests raise the current blind and start the timer first, since deletions then keep
 * the levels up to the current one.
 */
package net.alrabex.ppt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;

import net.alrabex.ppt.R;

/** Jobs 12 to 16: the setup tab. */
public class SetupJobsTest extends AppTestBase {

    private ListView blinds() {
        return list(1, R.id.blindlistview);
    }

    /**
     * Reads the dialog afresh on each call, so it relies on the add dialog staying open after a
     * refused value; only the accepted value below closes it.
     */
    private void addBlind(String value) {
        View view = dialog("dialogAddBlind").getView();
        type(view, R.id.dlgaddblindvalue, value);
        click(view.findViewById(R.id.dlgaddblindok));
    }

    private void deleteBlindAt(int position) {
        blinds().setItemChecked(position, true);
        click(page(1).getView().findViewById(R.id.buttondeleteblind));
    }

    @Test
    public void addBlindKeepsTheListSortedAndRefusesEmptyOrExisting() throws Exception {
        launchAccepted();
        tab(1);
        click(page(1).getView().findViewById(R.id.buttonaddblind));
        addBlind("");
        assertEquals(string(R.string.blind_is_empty), toast());
        // A value too large to parse gets the same empty-value toast as an empty one.
        addBlind("99999999999999999999");
        assertEquals(string(R.string.blind_is_empty), toast());
        // The spaces are ignored and 30 matches the big blind of the seeded 15 / 30, so the typed
        // value is taken as a big blind.
        addBlind(" 30 ");
        assertEquals(string(R.string.blind_already_exists), toast());
        // 75 is stored as big blind 76 and listed as 38 / 76 at position 2, between 25 / 50 and 50
        // / 100; the count becomes 15 + 1 = 16.
        addBlind("75");
        assertEquals(string(R.string.blind_added), toast());
        assertNull(dialog("dialogAddBlind"));
        assertEquals(16, blinds().getCount());
        assertEquals("38 / 76", blinds().getItemAtPosition(2).toString());
        assertEquals("16", query("select count(*) from tbl_blind"));
        assertEquals("76", query("select big_blind from tbl_blind order by _id desc"));
    }

    @Test
    public void deleteCheckedBlindKeepsPlayedLevelsOnceStarted() throws Exception {
        launchAccepted();
        tab(1);
        // Before the start the first blind can be deleted, and 25 / 50 moves up to position 0.
        deleteBlindAt(0);
        assertEquals(string(R.string.blind_deleted), toast());
        assertEquals("25 / 50", blinds().getItemAtPosition(0).toString());
        // The current blind becomes 50 / 100, which is position 1 after the deletion, before the
        // timer starts.
        contextMenu(activity.findViewById(R.id.tableblinds), R.id.blindsincrease);
        startTimer();
        tab(1);
        // Deleting the current level once started is refused; the next call checks position 2, 100
        // / 200, which does go, leaving 15 - 2 = 13.
        deleteBlindAt(1);
        assertEquals(string(R.string.reset_timer_first), toast());
        deleteBlindAt(2);
        assertEquals(13, blinds().getCount());
        assertEquals("13", query("select count(*) from tbl_blind"));
        assertEquals("0", query("select count(*) from tbl_blind where big_blind in (30, 200)"));
        // The timer rows show the current level and then the next one left, 150 / 300, since 100 /
        // 200 is gone.
        assertEquals("50 / 100", text(R.id.tableblindsrow1col2));
        assertEquals("150 / 300", text(R.id.tableblindsrow2col2));
    }

    @Test
    public void deleteAllBlindsLeavesOnlyPlayedLevelsOnceStarted() throws Exception {
        launchAccepted();
        contextMenu(activity.findViewById(R.id.tableblinds), R.id.blindsincrease);
        startTimer();
        tab(1);
        // With 25 / 50 current, the two levels 15 / 30 and 25 / 50 survive the refused clear, and
        // the next-level row shows -.
        click(page(1).getView().findViewById(R.id.buttondeleteallblinds));
        assertEquals(string(R.string.reset_timer_first), toast());
        assertEquals(2, blinds().getCount());
        assertEquals("2", query("select count(*) from tbl_blind"));
        assertEquals("-", text(R.id.tableblindsrow2col2));
        // After a restart the shortened list and the current blind are still in place.
        restart();
        assertEquals(2, activity.getBlindList().size());
        assertEquals("25 / 50", text(R.id.tableblindsrow1col2));
    }

    @Test
    public void deleteAllBlindsBeforeTheStartEmptiesTheList() throws Exception {
        launchAccepted();
        tab(1);
        // The empty-list notice is hidden while blinds exist and shown once the list is empty.
        assertEquals(View.GONE, page(1).getView().findViewById(R.id.emptyblinds).getVisibility());
        click(page(1).getView().findViewById(R.id.buttondeleteallblinds));
        assertEquals(string(R.string.all_blinds_deleted), toast());
        assertEquals(0, blinds().getCount());
        assertEquals(View.VISIBLE, page(1).getView().findViewById(R.id.emptyblinds).getVisibility());
        assertEquals("0", query("select count(*) from tbl_blind"));
        assertEquals("-", text(R.id.tableblindsrow1col2));
    }

    @Test
    public void levelLengthBarsSetTheLevelAndTheTimeBeforeTheStart() throws Exception {
        launchAccepted();
        // The setup page's bars are reached without switching to its tab.
        SeekBar minutes = (SeekBar) page(1).getView().findViewById(R.id.minutesvalue);
        SeekBar seconds = (SeekBar) page(1).getView().findViewById(R.id.secondsvalue);
        minutes.setProgress(5);
        seconds.setProgress(30);
        assertEquals(string(R.string.minutes) + " = 5", text(page(1).getView(), R.id.minutestext));
        assertEquals("05 : 30", text(R.id.currenttime2));
        startTimer();
        // This click pauses the running timer; a new minute value then changes the initial minutes
        // but not the time already shown.
        click(activity.findViewById(R.id.execute));
        minutes.setProgress(20);
        assertEquals("05 : 30", text(R.id.currenttime2));
        assertEquals(20, activity.getTimer().getInitialMinutes());
        // Resetting the current time applies the new 20 minutes and keeps the 30 seconds from the
        // seconds bar.
        contextMenu(activity.findViewById(R.id.currenttime2), R.id.currenttimereset);
        assertEquals("20 : 30", text(R.id.currenttime2));
    }

    @Test
    public void loadDefaultsRestoresTenMinutesAndFifteenBlinds() throws Exception {
        launchAccepted();
        tab(1);
        click(page(1).getView().findViewById(R.id.buttondeleteallblinds));
        ((SeekBar) page(1).getView().findViewById(R.id.minutesvalue)).setProgress(3);
        // Defaults bring back the fifteen blinds and ten minutes even after the list was cleared
        // and the bar set to 3.
        menu(R.id.loaddefaults);
        assertEquals(string(R.string.defaults_loaded), toast());
        assertEquals(15, blinds().getCount());
        assertEquals("15", query("select count(*) from tbl_blind"));
        assertEquals("10 : 00", text(R.id.currenttime2));
        assertEquals("15 / 30", text(R.id.tableblindsrow1col2));
        assertEquals(10, ((SeekBar) page(1).getView().findViewById(R.id.minutesvalue)).getProgress());
        startTimer();
        tab(1);
        // Once the timer has started, the load-defaults item is hidden.
        assertFalse(optionsMenu().findItem(R.id.loaddefaults).isVisible());
    }
}
