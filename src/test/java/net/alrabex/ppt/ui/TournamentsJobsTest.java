/*
 * Checks the tournaments page (tab 3), whose rows come from tbl_tournament and
 * tbl_tournament_player as filled by starting the timer and eliminating players on the timer page.
 * Each test starts a tournament through startTimer and records eliminations through eliminate;
 * some then end it with resetTimer, which goes back to tab 0 because the timer's controls live
 * there. Deletions go through a confirmation answered by answer, and they are refused while a
 * tournament is still running.
 */
package net.alrabex.ppt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import net.alrabex.ppt.R;

/** Jobs 24 to 27: the tournaments tab. */
public class TournamentsJobsTest extends AppTestBase {

    private ListView tournaments() {
        return list(3, R.id.tournamentlistview);
    }

    /** Pauses and resets the timer, which ends the running tournament. */
    private void resetTimer() {
        tab(0);
        // The reset menu item is hidden while the timer runs, so the timer is paused first.
        click(activity.findViewById(R.id.execute));
        menu(R.id.timerreset);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void listShowsStartDurationAndPlayers() throws Exception {
        launchAccepted();
        startTimer();
        eliminate("Player 1", "Player 2");
        tab(3);
        View row = row(tournaments(), 0);
        assertEquals(string(R.string.number_of_tournaments) + " 1",
                text(page(3).getView(), R.id.tournamentlist));
        // The start time shows the date down to minutes, and the running duration is accepted
        // anywhere from 2 to 4 seconds rather than at one value.
        assertTrue(text(row, R.id.rowtournamentstarted).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertTrue(text(row, R.id.rowtournamentduration).matches("00 : 00 : 0[2-4]"));
        // The players column counts the two eliminated players, not all five.
        assertEquals("2", text(row, R.id.rowtournamentplayers));
    }

    @Test
    public void detailsListLastOutFirstWithPlacesAndTimes() throws Exception {
        launchAccepted();
        startTimer();
        eliminate("Player 3", "Player 1");
        tab(3);
        click(row(tournaments(), 0).findViewById(R.id.rowtournamentdetails));
        View details = dialog("dialogTournamentDetails").getView();
        ListView leavers = (ListView) details.findViewById(R.id.tournamentdetailslistview);
        // Player 1, eliminated last, heads the list as 1., and Player 3, out first, comes second.
        assertEquals("1.", text(row(leavers, 0), R.id.rowtournamentdetailsranking));
        assertEquals("Player 1", text(row(leavers, 0), R.id.rowtournamentdetailsplayername));
        assertEquals("2.", text(row(leavers, 1), R.id.rowtournamentdetailsranking));
        assertEquals("Player 3", text(row(leavers, 1), R.id.rowtournamentdetailsplayername));
        assertTrue(text(row(leavers, 1), R.id.rowtournamentdetailsleftat).matches(".*\\d\\d:\\d\\d"));
        click(details.findViewById(R.id.buttonclosetournamentdetails));
        // The row's context menu opens the same details dialog as its details button.
        contextMenu(row(tournaments(), 0), R.id.tournamentdetails);
        assertEquals(2, ((ListView) dialog("dialogTournamentDetails").getView()
                .findViewById(R.id.tournamentdetailslistview)).getCount());
    }

    @Test
    public void deleteCheckedTournamentAfterConfirmingUnlessRunning() throws Exception {
        launchAccepted();
        startTimer();
        eliminate("Player 1");
        tab(3);
        // Clicking the row checks it for the delete button.
        click(row(tournaments(), 0));
        click(page(3).getView().findViewById(R.id.buttondeletetournament));
        answer(DialogInterface.BUTTON_POSITIVE);
        // The running tournament is not deleted even after confirming.
        assertEquals(string(R.string.stop_tournament_first), toast());
        assertEquals("1", query("select count(*) from tbl_tournament"));

        resetTimer();
        tab(3);
        contextMenu(row(tournaments(), 0), R.id.deletetournament);
        // Answering no keeps the tournament.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, tournaments().getCount());
        contextMenu(row(tournaments(), 0), R.id.deletetournament);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(string(R.string.tournament_deleted), toast());
        assertEquals(0, tournaments().getCount());
        assertEquals("0", query("select count(*) from tbl_tournament"));
        assertEquals("0", query("select count(*) from tbl_tournament_player"));
        // On the players page, the first player's tournament count drops to 0 along with the
        // deleted tournament.
        assertEquals("0", text(row(list(2, R.id.playerlistview), 0), R.id.rowplayertournaments));
    }

    @Test
    public void deleteAllTournamentsAfterConfirmingUnlessOneIsRunning() throws Exception {
        launchAccepted();
        startTimer();
        eliminate("Player 1");
        resetTimer();
        // Waits over a second so that the second tournament starts in a later second than the
        // first.
        Thread.sleep(1050);
        startTimer();
        tab(3);
        assertEquals(2, tournaments().getCount());
        click(page(3).getView().findViewById(R.id.buttondeletealltournaments));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(string(R.string.stop_tournament_first), toast());
        // The refusal keeps both rows, the finished one included.
        assertEquals("2", query("select count(*) from tbl_tournament"));

        resetTimer();
        tab(3);
        click(page(3).getView().findViewById(R.id.buttondeletealltournaments));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(string(R.string.all_tournaments_deleted), toast());
        // Once all tournaments are gone, the empty-list notice is shown.
        assertEquals(View.VISIBLE, page(3).getView().findViewById(R.id.emptytournaments).getVisibility());
        assertEquals("0", query("select count(*) from tbl_tournament"));
        assertEquals("0", query("select count(*) from tbl_tournament_player"));
    }
}
