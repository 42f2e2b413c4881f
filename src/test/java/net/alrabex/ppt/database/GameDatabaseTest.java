/*
 * Exercises GameDatabase directly on a fresh Robolectric database that, as the assertions show,
 * starts with five players named "Player 1" to "Player 5" and fifteen blind levels. Each test
 * opens its own database in open() and finds players by name through player(), so no ids are
 * hard-coded. Places come from the order in which insertTournamentPlayer is called, not from an
 * explicit rank. Refused writes report -1 or false instead of throwing.
 */
package net.alrabex.ppt.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.alrabex.ppt.model.Level;
import net.alrabex.ppt.model.OptionEntry;
import net.alrabex.ppt.model.Player;
import net.alrabex.ppt.model.PlayerParticipation;
import net.alrabex.ppt.model.Tournament;

/** Places from the leaving order, unique names, refused deletes and option rows. */
@RunWith(RobolectricTestRunner.class)
public class GameDatabaseTest {
    private GameDatabase database;

    @Before
    public void open() {
        database = new GameDatabase(RuntimeEnvironment.getApplication());
    }

    /**
     * Scans listPlayers on every call, so the returned Player carries its tournaments as stored at
     * that moment. A missing name fails the test with that name as the message.
     */
    private Player player(String name) {
        for (Object each : database.listPlayers()) {
            if (((Player) each).getName().equals(name)) {
                return (Player) each;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void placesFollowTheLeavingOrder() throws Exception {
        long tournament = database.insertTournament(new Tournament(new Date()));
        database.insertTournamentPlayer(tournament, player("Player 2").getId());
        // Player 2 joins in an earlier second than the other two, which gives it a place of its
        // own. Player 5 and Player 1 are inserted within the same second and share a place.
        Thread.sleep(1050);
        database.insertTournamentPlayer(tournament, player("Player 5").getId());
        database.insertTournamentPlayer(tournament, player("Player 1").getId());
        // A second insert of the same player into the same tournament is refused with -1 and does
        // not grow the field.
        assertEquals(-1, database.insertTournamentPlayer(tournament, player("Player 1").getId()));

        PlayerParticipation first = (PlayerParticipation) player("Player 2").getTournaments().get(0);
        // The player entered first finishes last: rank 3 in a field of 3.
        assertEquals(3, first.getRank());
        assertEquals(3, first.getTotalPlayers());
        PlayerParticipation shared = (PlayerParticipation) player("Player 5").getTournaments().get(0);
        assertEquals(2, shared.getRank());
        assertEquals(2, ((PlayerParticipation) player("Player 1").getTournaments().get(0)).getRank());
        assertTrue(player("Player 3").getTournaments().isEmpty());
        // Five players minus the three entered leaves Player 3 and Player 4. An unknown tournament
        // id yields an empty list rather than every player.
        assertEquals(2, database.listAvailablePlayers(tournament).size());
        assertTrue(database.listAvailablePlayers(-1).isEmpty());

        Tournament listed = (Tournament) database.listTournaments().get(0);
        assertEquals(3, listed.getPlayers().size());
        // The sleep of just over a second is what makes the duration at least 1.
        assertTrue(listed.getDuration() >= 1);
    }

    @Test
    public void namesStayUnique() {
        assertEquals(-1, database.insertPlayer(new Player("Player 1")));
        // The name check is case-sensitive, so "player 1" is a new player even though "Player 1"
        // exists.
        long lowerCase = database.insertPlayer(new Player("player 1"));
        assertTrue(lowerCase > 0);
        for (int i = 0; i < 2; i++) {
            long tournament = database.insertTournament(new Tournament(new Date()));
            database.insertTournamentPlayer(tournament, player("Player 1").getId());
            database.insertTournamentPlayer(tournament, lowerCase);
        }
        // Five seeded players plus "player 1" make six, and each of the two tournaments counts
        // once for it.
        assertEquals(6, database.listPlayers().size());
        assertEquals(2, player("player 1").getTournaments().size());
        Player second = player("Player 2");
        second.setName("Player 3");
        // Renaming to another player's name is refused. Saving a player under its own unchanged
        // name succeeds.
        assertFalse(database.updatePlayer(second));
        second.setName("Player 2");
        assertTrue(database.updatePlayer(second));
    }

    @Test
    public void playersWithTournamentsAreKeptAndDeleteAllIsAllOrNothing() {
        long tournament = database.insertTournament(new Tournament(new Date()));
        database.insertTournamentPlayer(tournament, player("Player 4").getId());
        // A player entered in a tournament cannot be deleted. One such player blocks
        // deleteAllPlayers as a whole, so all five remain.
        assertEquals(-1, database.deletePlayer(player("Player 4")));
        assertEquals(-1, database.deleteAllPlayers());
        assertEquals(5, database.listPlayers().size());
        assertEquals(1, database.deleteAllTournaments());
        // Once the single tournament is gone, deleteAllPlayers returns the number of players
        // removed.
        assertEquals(5, database.deleteAllPlayers());
        assertTrue(database.listPlayers().isEmpty());
    }

    @Test
    public void optionRowsAreWrittenOnceAndNeedAFirstValue() {
        assertTrue(database.saveOptions("CURRENT_TIME", "10", "0", null, null, null, null, null,
                null, null, null));
        // Saving an existing key replaces its values, so loadOptions still holds one row, now "7"
        // and "30".
        assertTrue(database.saveOptions("CURRENT_TIME", "7", "30", null, null, null, null, null,
                null, null, null));
        // A null first value and a blank key are both refused and leave no row behind.
        assertFalse(database.saveOptions("TOTAL_TIME", null, null, null, null, null, null, null,
                null, null, null));
        assertFalse(database.saveOptions(" ", "1", null, null, null, null, null, null, null,
                null, null));
        Map options = database.loadOptions();
        assertEquals(1, options.size());
        assertEquals("7", ((OptionEntry) options.get("CURRENT_TIME")).getFirstValue());
        assertEquals("30", ((OptionEntry) options.get("CURRENT_TIME")).getSecondValue());
    }

    @Test
    public void emptiedBlindsAreSeededAgainOnTheNextOpen() {
        List blinds = database.listBlinds();
        assertEquals(15, blinds.size());
        // Both deletes return how many levels they removed: 1, then the remaining 14.
        assertEquals(1, database.deleteBlind((Level) blinds.get(0)));
        assertEquals(14, database.deleteAllBlinds());
        // A new GameDatabase on the emptied table seeds the fifteen default levels again.
        assertEquals(15, new GameDatabase(RuntimeEnvironment.getApplication()).listBlinds().size());
    }
}
