/*
 * Drives the players tab, page 2 of the pager, through its buttons, row context menus and dialogs.
 * Tournament results are made on the timer tab with eliminate, one player a second apart. A
 * tournament's field holds only the players eliminated in it. The list is ordered by name, as
 * "Anna" at the top and "Zed" at the bottom show. Scores use the rule in force, which on a fresh
 * app is dynamic with a minimum of 4. Deletions are checked both on screen and in tbl_player.
 */
package net.alrabex.ppt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Test;

import net.alrabex.ppt.R;

/** Jobs 17 to 23: the players tab. */
public class PlayersJobsTest extends AppTestBase {

    private ListView players() {
        return list(2, R.id.playerlistview);
    }

    /**
     * Reads a cell of the row at a list position. The row must be on screen, since row() maps the
     * position to a child view.
     */
    private String cell(int position, int id) {
        return text(row(players(), position), id);
    }

    /** One tournament where players 4, 3, 2 and 1 leave in that order. */
    private void playFourPlayerTournament() throws Exception {
        // Players 4 to 1 make a field of four. The first to leave places last, so Player 1 ends
        // first and Player 4 last, and Player 5 takes no part.
        startTimer();
        eliminate("Player 4", "Player 3", "Player 2", "Player 1");
        tab(2);
    }

    /**
     * The dialog is looked up by tag on each call because a successful entry closes it, while a
     * refused one leaves it open for the next name.
     */
    private void enterName(String tag, int field, int ok, String name) {
        View view = dialog(tag).getView();
        type(view, field, name);
        click(view.findViewById(ok));
    }

    @Test
    public void listShowsTournamentCountAndScore() throws Exception {
        launchAccepted();
        playFourPlayerTournament();
        // The header counts five players although only four played.
        assertEquals(string(R.string.number_of_players) + " 5", text(page(2).getView(), R.id.playerlist));
        assertEquals("Player 1", cell(0, R.id.rowplayername));
        assertEquals("1", cell(0, R.id.rowplayertournaments));
        // Under the dynamic rule, 50 percent of 4 gives Player 1 two points. 30 percent gives
        // Player 2 1.2, rounded to 1. 5 percent gives Player 4 0.2, rounded to 0.
        assertEquals("2", cell(0, R.id.rowplayerscore));
        assertEquals("1", cell(1, R.id.rowplayerscore));
        assertEquals("0", cell(3, R.id.rowplayerscore));
        // Player 5 has no tournaments.
        assertEquals("0", cell(4, R.id.rowplayertournaments));
    }

    @Test
    public void addPlayerRefusesEmptyAndExistingNames() throws Exception {
        launchAccepted();
        tab(2);
        click(page(2).getView().findViewById(R.id.buttonaddplayer));
        // A name of one blank counts as empty.
        enterName("dialogAddPlayer", R.id.dlgaddplayervalue, R.id.dlgaddplayerok, " ");
        assertEquals(string(R.string.player_name_is_empty), toast());
        enterName("dialogAddPlayer", R.id.dlgaddplayervalue, R.id.dlgaddplayerok, "Player 2");
        assertEquals(string(R.string.player_already_exists), toast());
        // "Player 2" is refused as taken. Only a new name closes the dialog and adds a row.
        enterName("dialogAddPlayer", R.id.dlgaddplayervalue, R.id.dlgaddplayerok, "Anna");
        assertEquals(string(R.string.player_added), toast());
        assertNull(dialog("dialogAddPlayer"));
        assertEquals(6, players().getCount());
        assertEquals("Anna", cell(0, R.id.rowplayername));
        assertEquals("1", query("select count(*) from tbl_player where name = ?", "Anna"));
    }

    @Test
    public void renameFromTheContextMenuRefusesEmptyAndTakenNames() throws Exception {
        launchAccepted();
        tab(2);
        contextMenu(row(players(), 1), R.id.renameplayer);
        View view = dialog("dialogEditPlayer").getView();
        // The edit dialog opens with the row's current name.
        assertEquals("Player 2", text(view, R.id.dlgeditplayervalue));
        enterName("dialogEditPlayer", R.id.dlgeditplayervalue, R.id.dlgeditplayerok, "");
        assertEquals(string(R.string.player_name_is_empty), toast());
        enterName("dialogEditPlayer", R.id.dlgeditplayervalue, R.id.dlgeditplayerok, "Player 3");
        assertEquals(string(R.string.player_already_exists), toast());
        click(dialog("dialogEditPlayer").getView().findViewById(R.id.dlgeditplayercancel));
        // The refused entries and cancel leave the name unchanged, so the dialog opens with
        // "Player 2" again.
        contextMenu(row(players(), 1), R.id.renameplayer);
        assertEquals("Player 2", text(dialog("dialogEditPlayer").getView(), R.id.dlgeditplayervalue));
        enterName("dialogEditPlayer", R.id.dlgeditplayervalue, R.id.dlgeditplayerok, "Zed");
        assertEquals(string(R.string.player_renamed), toast());
        assertEquals("Zed", cell(4, R.id.rowplayername));
        // The stored row keeps id 2 and only its name changes. The list moves it to the end.
        assertEquals("Zed", query("select name from tbl_player where _id = 2"));
    }

    @Test
    public void deleteCheckedPlayerAfterConfirmingUnlessItHasTournaments() throws Exception {
        launchAccepted();
        startTimer();
        eliminate("Player 1");
        tab(2);
        // A click on a row checks it, and the delete button acts on that checked row, here Player
        // 5.
        click(row(players(), 4));
        click(page(2).getView().findViewById(R.id.buttondeleteplayer));
        // No keeps all five players; only Yes deletes.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(5, players().getCount());
        click(page(2).getView().findViewById(R.id.buttondeleteplayer));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(string(R.string.player_deleted), toast());
        assertEquals(4, players().getCount());
        assertEquals("0", query("select count(*) from tbl_player where name = 'Player 5'"));
        // Player 1 took part in the tournament, so the confirmed delete is refused with a toast
        // and nothing is removed.
        contextMenu(row(players(), 0), R.id.deleteplayer);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(string(R.string.remove_tournament_first), toast());
        assertEquals("4", query("select count(*) from tbl_player"));
    }

    @Test
    public void deleteAllPlayersAfterConfirmingUnlessAnyHasTournaments() throws Exception {
        launchAccepted();
        tab(2);
        // With no tournaments, delete all removes every player, and the empty view shows in place
        // of the list.
        click(page(2).getView().findViewById(R.id.buttondeleteallplayers));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(string(R.string.all_players_deleted), toast());
        assertEquals(0, players().getCount());
        assertEquals(View.VISIBLE, page(2).getView().findViewById(R.id.emptyplayers).getVisibility());
        assertEquals("0", query("select count(*) from tbl_player"));

        click(page(2).getView().findViewById(R.id.buttonaddplayer));
        enterName("dialogAddPlayer", R.id.dlgaddplayervalue, R.id.dlgaddplayerok, "Anna");
        click(page(2).getView().findViewById(R.id.buttonaddplayer));
        enterName("dialogAddPlayer", R.id.dlgaddplayervalue, R.id.dlgaddplayerok, "Bob");
        startTimer();
        // One eliminated player is enough to block delete all, and both new players are kept.
        eliminate("Anna");
        tab(2);
        click(page(2).getView().findViewById(R.id.buttondeleteallplayers));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(string(R.string.remove_tournament_first), toast());
        assertEquals(2, players().getCount());
        assertEquals("2", query("select count(*) from tbl_player"));
    }

    @Test
    public void detailsShowPlacesMedalsPointsAndAverage() throws Exception {
        launchAccepted();
        playFourPlayerTournament();
        // The details button in a row opens the dialog titled with that player's name.
        click(row(players(), 0).findViewById(R.id.rowplayerscoredetails));
        DialogFragment details = dialog("dialogPlayerDetails");
        assertEquals("Player 1", details.getDialog().getWindow().getAttributes().getTitle());
        View place = row((ListView) details.getView().findViewById(R.id.playerdetailslistview), 0);
        assertEquals("1 / 4", text(place, R.id.rowplayerdetailsranking));
        // First of four earns the gold medal colour and two points. With a single place, the
        // average rank is 1.0.
        assertEquals("2", text(place, R.id.rowplayerdetailsscorepoints));
        assertEquals(activity.getResources().getColor(R.color.rankingGold), ((ColorDrawable)
                place.findViewById(R.id.rowplayerdetailsmedal).getBackground()).getColor());
        assertEquals(string(R.string.average_rank) + " 1.0", text(details.getView(), R.id.rankinglist));
        click(details.getView().findViewById(R.id.buttoncloseplayerdetails));

        contextMenu(row(players(), 2), R.id.playerdetails);
        details = dialog("dialogPlayerDetails");
        place = row((ListView) details.getView().findViewById(R.id.playerdetailslistview), 0);
        // Third of four shows the bronze colour.
        assertEquals("3 / 4", text(place, R.id.rowplayerdetailsranking));
        assertEquals(activity.getResources().getColor(R.color.rankingBronze), ((ColorDrawable)
                place.findViewById(R.id.rowplayerdetailsmedal).getBackground()).getColor());
        click(details.getView().findViewById(R.id.buttoncloseplayerdetails));

        click(row(players(), 4).findViewById(R.id.rowplayerscoredetails));
        // A player with no tournaments gets the empty view in the details dialog.
        assertEquals(View.VISIBLE, dialog("dialogPlayerDetails").getView()
                .findViewById(R.id.emptyplayerdetails).getVisibility());
    }

    @Test
    public void scoreRuleValidatesInputAndRescoresTheList() throws Exception {
        launchAccepted();
        playFourPlayerTournament();
        menu(R.id.scorerule);
        DialogFragment rule = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("dialogScoreRule");
        View view = rule.getView();
        assertEquals("4", text(view, R.id.mintotalplayersvalue));
        // A minimum of 1 is refused with a toast and the dialog stays open; 2 is accepted further
        // on.
        type(view, R.id.mintotalplayersvalue, "1");
        click(view.findViewById(R.id.scorerulesave));
        assertEquals(string(R.string.dlg_score_rule_min_total_players_invalid), toast());
        type(view, R.id.mintotalplayersvalue, "2");
        ((SeekBar) view.findViewById(R.id.ranktwovalue)).setProgress(60);
        // A rank two score of 60, above rank one's 50, is refused, so nothing is saved and the
        // rule stays dynamic.
        click(view.findViewById(R.id.scorerulesave));
        assertEquals(string(R.string.dlg_score_rule_score_bigger_previous), toast());
        assertTrue(activity.getScoreRule().isDynamic());

        ((Spinner) view.findViewById(R.id.scoreruletypespinner)).setSelection(0);
        // Position 0 of the type spinner selects the static rule. After the idle, the rank two
        // label reads 2.
        idle();
        assertEquals(string(R.string.dlg_score_rule_rank_two) + " = 2", text(view, R.id.ranktwotext));
        click(view.findViewById(R.id.scorerulesave));
        assertTrue(activity.getScoreRule().isStatic());
        assertEquals(2, activity.getScoreRule().getMinimumPlayers());
        // The saved static rule awards fixed points by place: 3, 2 and 1 for places one to three.
        // The four-player field counts because it reaches the minimum of 2.
        assertEquals("3", cell(0, R.id.rowplayerscore));
        assertEquals("2", cell(1, R.id.rowplayerscore));
        assertEquals("1", cell(2, R.id.rowplayerscore));
    }
}
