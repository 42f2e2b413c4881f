/*
 * Drives the timer page (tab 0) through the AppTestBase helpers: the start and pause button, level
 * ends, the context menus on the blinds table and on the current time, and the reset and
 * player-eliminated menu items. Time passes through waitMillis, and a wait of 1500 ms lets exactly
 * one one-second tick through. Results are read from the page texts, from the timer's state, and
 * from tbl_tournament, tbl_option and tbl_tournament_player. The level-end test also captures the
 * media player the app creates and the notification it posts.
 */
package net.alrabex.ppt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import net.alrabex.ppt.R;
import net.alrabex.ppt.model.TimerState;

/** Jobs 6 to 11: the timer tab. */
public class TimerJobsTest extends AppTestBase {

    @Test
    public void startAndPauseTickOnceASecondAndRecordOneTournament() throws Exception {
        launchAccepted();
        // Starting inserts one tbl_tournament row; the resume further down must not add another.
        startTimer();
        assertEquals(string(R.string.started), text(R.id.execute));
        assertEquals("1", query("select count(*) from tbl_tournament"));
        // The wait lets one tick through: the level time drops from 10 : 00 to 09 : 59 and the
        // total rises to one second.
        waitMillis(1500);
        assertEquals("09 : 59", text(R.id.currenttime2));
        assertEquals("00 : 00 : 01", text(R.id.totaltime2));
        click(activity.findViewById(R.id.execute));
        assertEquals(string(R.string.paused), text(R.id.execute));
        // While paused, the level time stays at 09 : 59.
        waitMillis(1500);
        assertEquals("09 : 59", text(R.id.currenttime2));
        click(activity.findViewById(R.id.execute));
        assertEquals(TimerState.RUNNING, activity.getTimer().getState());
        assertEquals("1", query("select count(*) from tbl_tournament"));
    }

    @Test
    public void levelEndPausesRaisesTheBlindsAndNotifies() throws Exception {
        // A one-slot array lets the listener lambda hand out the shadow of the player the app
        // creates; EMULATE puts a player used in a wrong state into its error state instead of
        // throwing.
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((created, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            player[0] = shadow;
        });
        launchAccepted();
        // Registers the default notification sound with a 1000 ms duration and no preparation
        // delay, so the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new MediaInfo(1000, 0));
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
        ((SeekBar) page(1).getView().findViewById(R.id.minutesvalue)).setProgress(0);
        ((SeekBar) page(1).getView().findViewById(R.id.secondsvalue)).setProgress(1);
        // The level lasts 0 minutes and 1 second, so the 1.5 s wait ends it.
        startTimer();
        waitMillis(1500);
        // At the level end the timer pauses itself, moves to 25 / 50, refills the level time to
        // its one second and saves the new current blind's id as the CURRENT_BLIND option.
        assertEquals(TimerState.PAUSED, activity.getTimer().getState());
        assertEquals(string(R.string.paused), text(R.id.execute));
        assertEquals("25 / 50", text(R.id.tableblindsrow1col2));
        assertEquals("00 : 01", text(R.id.currenttime2));
        assertEquals("00 : 00 : 01", text(R.id.totaltime2));
        assertEquals(String.valueOf(activity.getBlindList().current().getId()), query(
                "select option_value_1 from tbl_option where option_key = 'CURRENT_BLIND'"));
        NotificationManager notifications =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification carries the blinds_increase title and the new level as its text.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(string(R.string.blinds_increase),
                shadowOf(notification).getContentTitle().toString());
        assertEquals("25 / 50", shadowOf(notification).getContentText().toString());

        // Silent at the first level end, the alarm sounds at the next one once it is turned up.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        click(activity.findViewById(R.id.execute));
        waitMillis(1500);
        // The player captured by the listener has been started by the second level end.
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
    }

    @Test
    public void blindsContextMenuMovesAndResetsTheCurrentBlind() throws Exception {
        launchAccepted();
        View blinds = activity.findViewById(R.id.tableblinds);
        // Decreasing at the first blind leaves 15 / 30 in place.
        contextMenu(blinds, R.id.blindsdecrease);
        assertEquals("15 / 30", text(R.id.tableblindsrow1col2));
        contextMenu(blinds, R.id.blindsincrease);
        contextMenu(blinds, R.id.blindsincrease);
        // After two increases the three rows show the current level and the two after it.
        assertEquals("50 / 100", text(R.id.tableblindsrow1col2));
        assertEquals("100 / 200", text(R.id.tableblindsrow2col2));
        assertEquals("150 / 300", text(R.id.tableblindsrow3col2));
        contextMenu(blinds, R.id.blindsdecrease);
        // One decrease steps back from 50 / 100 to 25 / 50, and reset then returns to the first
        // level with a toast.
        assertEquals("25 / 50", text(R.id.tableblindsrow1col2));
        contextMenu(blinds, R.id.blindsreset);
        assertEquals(string(R.string.current_blind_reset), toast());
        assertEquals("15 / 30", text(R.id.tableblindsrow1col2));
    }

    @Test
    public void timeContextMenuAddsTakesAndResetsAMinute() throws Exception {
        launchAccepted();
        View time = activity.findViewById(R.id.currenttime2);
        // Each step adds or takes one minute: 10 + 1 = 11, then 11 - 2 = 9.
        contextMenu(time, R.id.timeincrease);
        assertEquals("11 : 00", text(R.id.currenttime2));
        contextMenu(time, R.id.timedecrease);
        contextMenu(time, R.id.timedecrease);
        assertEquals("09 : 00", text(R.id.currenttime2));
        assertEquals(string(R.string.time_decrease), toast());
        contextMenu(time, R.id.currenttimereset);
        assertEquals("10 : 00", text(R.id.currenttime2));
    }

    @Test
    public void resetAfterConfirmingRestoresTimesStateAndBlind() throws Exception {
        launchAccepted();
        // The reset item stays hidden before the start and while running; it is used after the
        // pause click below.
        assertFalse(optionsMenu().findItem(R.id.timerreset).isVisible());
        contextMenu(activity.findViewById(R.id.tableblinds), R.id.blindsincrease);
        startTimer();
        waitMillis(1500);
        assertFalse(optionsMenu().findItem(R.id.timerreset).isVisible());
        click(activity.findViewById(R.id.execute));
        menu(R.id.timerreset);
        // Confirming resets the level time to ten minutes, the total to zero, the blind to the
        // first level and the state to INITIAL.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(string(R.string.timer_reset), toast());
        assertEquals("10 : 00", text(R.id.currenttime2));
        assertEquals("00 : 00 : 00", text(R.id.totaltime2));
        assertEquals(string(R.string.stopped), text(R.id.execute));
        assertEquals("15 / 30", text(R.id.tableblindsrow1col2));
        assertEquals(TimerState.INITIAL, activity.getTimer().getState());
    }

    @Test
    public void eliminateListsRemainingPlayersUntilNobodyIsLeft() throws Exception {
        launchAccepted();
        // Eliminating is hidden before the start and offered once the timer has started.
        assertFalse(optionsMenu().findItem(R.id.playereliminated).isVisible());
        startTimer();
        menu(R.id.playereliminated);
        View view = dialog("dialogEliminatePlayer").getView();
        Spinner spinner = (Spinner) view.findViewById(R.id.dlgeliminateplayerspinner);
        // The spinner lists all five seeded players, and position 2 is the third one, Player 3.
        assertEquals(5, spinner.getCount());
        spinner.setSelection(2);
        click(view.findViewById(R.id.dlgeliminateplayerok));
        assertEquals(string(R.string.player_eliminated), toast());
        assertNull(dialog("dialogEliminatePlayer"));
        assertEquals("Player 3", query("select name from tbl_player, tbl_tournament_player"
                + " where _id = player_id"));
        // Eliminating the other four gives five tbl_tournament_player rows, one per player.
        eliminate("Player 1", "Player 2", "Player 4", "Player 5");
        assertEquals("5", query("select count(*) from tbl_tournament_player"));
        // With nobody left, the menu shows a toast instead of opening the dialog.
        menu(R.id.playereliminated);
        assertEquals(string(R.string.no_players_to_eliminate), toast());
        assertNull(dialog("dialogEliminatePlayer"));
    }
}
