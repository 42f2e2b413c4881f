/*
 * Reads and writes the poker data through one writable SQLiteDatabase that the constructor opens
 * and seeds, filling default blinds and players only when their tables are empty. Write methods
 * wrap their steps in transactions, log any SQLException and report failure as -1 or false instead
 * of throwing. Times are stored as UTC text in "yyyy-MM-dd HH:mm:ss" form and read back as epoch
 * values through strftime('%s'). The two list methods turn flat join rows into grouped model
 * objects by noticing when the leading id changes. The bulk deletes reuse those lists and the
 * single-row deletes inside one outer transaction.
 */
package net.alrabex.ppt.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import net.alrabex.ppt.R;
import net.alrabex.ppt.model.Level;
import net.alrabex.ppt.model.LevelList;
import net.alrabex.ppt.model.OptionEntry;
import net.alrabex.ppt.model.PlayerParticipation;
import net.alrabex.ppt.model.Player;
import net.alrabex.ppt.model.Registration;
import net.alrabex.ppt.model.Tournament;

public class GameDatabase {
	/**
	 * Log entries from this class share the helper's tag.
	 */
	private static final String TAG = DatabaseHelper.class.getName();
	private final DatabaseHelper helper;
	/**
	 * Null until open() runs. Every public method assumes the constructor has already opened it.
	 */
	private SQLiteDatabase database;
	private final Context context;

	public GameDatabase(Context context) {
		helper = new DatabaseHelper(context);
		this.context = context;
		open();
	}

	/**
	 * The null check makes repeated calls cheap, and seeding happens only on the first open of
	 * this instance.
	 */
	private void open() {
		if (database == null) {
			database = helper.getWritableDatabase();
			seedBlinds();
			seedPlayers();
		}
	}

	/**
	 * A count(*) query yields a single row, so the loop just keeps that value. Defaults from
	 * LevelList.LEVEL_VALUES are inserted only when the table is empty, so after deleteAllBlinds
	 * the next new instance restores them. When rows already exist, the transaction ends unmarked,
	 * which is harmless because nothing was written.
	 */
	private void seedBlinds() {
		database.beginTransaction();
		try {
			Cursor cursor = database.query(false, "tbl_blind",
					new String[] { "count(*)" }, null, null, null, null, null,
					null);
			int count = 0;
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
			cursor.close();
			Log.d("count blinds", String.valueOf(count));
			if (count == 0) {
				for (int bigBlind : LevelList.LEVEL_VALUES) {
					ContentValues newContentValues = new ContentValues();
					newContentValues.put("big_blind", bigBlind);
					database.insert("tbl_blind", null, newContentValues);
				}
				database.setTransactionSuccessful();
			}
		} catch (SQLException e) {
			Log.e(TAG, context.getResources().getString(R.string.error), e);
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Works like seedBlinds but with five localized player names. After all players are deleted,
	 * the next new instance puts these five back.
	 */
	private void seedPlayers() {
		database.beginTransaction();
		try {
			Cursor cursor = database.query(false, "tbl_player",
					new String[] { "count(*)" }, null, null, null, null, null,
					null);
			int count = 0;
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
			cursor.close();
			Log.d("count players", String.valueOf(count));
			if (count == 0) {
				Resources resources = context.getResources();
				for (String name : new String[] {
						resources.getString(R.string.player_1),
						resources.getString(R.string.player_2),
						resources.getString(R.string.player_3),
						resources.getString(R.string.player_4),
						resources.getString(R.string.player_5) }) {
					ContentValues newContentValues = new ContentValues();
					newContentValues.put("name", name);
					database.insert("tbl_player", null, newContentValues);
				}
				database.setTransactionSuccessful();
			}
		} catch (SQLException e) {
			Log.e(TAG, context.getResources().getString(R.string.error), e);
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Deletes by id with no transaction of its own. It returns 0 when no row has that id.
	 */
	public int deleteBlind(Level blind) {
		int deletedRows = database.delete("tbl_blind", "_id = ?",
				new String[] { String.valueOf(blind.getId()) });
		Log.d("deleted rows", String.valueOf(deletedRows));
		return deletedRows;
	}

	/**
	 * Records that a player left the tournament now, stamping left_at with the current UTC time.
	 * That order of leaving later decides finishing places in listPlayers. Because of the
	 * composite key, recording the same pair twice makes insert return -1, which is passed back,
	 * while the transaction is still marked successful.
	 */
	public long insertTournamentPlayer(long tournamentId, long playerId) {
		long insertId = -1;
		database.beginTransaction();
		try {
			ContentValues newContentValues = new ContentValues();
			newContentValues.put("tournament_id", tournamentId);
			newContentValues.put("player_id", playerId);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.US);
			// Formatting in UTC matches strftime('%s'), which treats this text as UTC when
			// converting to epoch seconds.
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			newContentValues.put("left_at", sdf.format(new Date()));
			insertId = database.insert("tbl_tournament_player", null,
					newContentValues);
			Log.d("inserted id", String.valueOf(insertId));
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e(TAG, context.getResources().getString(R.string.error), e);
		} finally {
			database.endTransaction();
		}
		return insertId;
	}

	/**
	 * Refuses a name that is already stored by doing an exact, case-sensitive count before
	 * inserting. In that case it returns -1 and commits nothing. Otherwise it returns the new row
	 * id.
	 */
	public long insertPlayer(Player player) {
		long insertId = -1;
		database.beginTransaction();
		try {
			Cursor cursor = database.query(false, "tbl_player",
					new String[] { "count(*)" }, "name=?",
					new String[] { player.getName() }, null, null, null, null);
			int count = 0;
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
			cursor.close();
			Log.d("count players", String.valueOf(count));
			if (count == 0) {
				ContentValues newContentValues = new ContentValues();
				newContentValues.put("name", player.getName());
				insertId = database.insert("tbl_player", null, newContentValues);
				Log.d("inserted id", String.valueOf(insertId));
				database.setTransactionSuccessful();
			}
		} catch (SQLException e) {
			Log.e(TAG, context.getResources().getString(R.string.error), e);
		} finally {
			database.endTransaction();
		}
		return insertId;
	}

	/**
	 * Stores the start time as UTC text even though the column is declared DATE. This text form
	 * sorts chronologically, which latestTournamentId relies on.
	 */
	public long insertTournament(Tournament tournament) {
		long insertId = -1;
		database.beginTransaction();
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.US);
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			String date = sdf.format(tournament.getStartedAt());
			ContentValues newContentValues = new ContentValues();
			newContentValues.put("started_at", date);
			insertId = database.insert("tbl_tournament", null,
					newContentValues);
			Log.d("inserted id", String.valueOf(insertId));
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e(TAG, context.getResources().getString(R.string.error), e);
		} finally {
			database.endTransaction();
		}
		return insertId;
	}

	// One row per participation: player id, name, finishing place and number
	// of players in that tournament; players without participations appear once.
	public List listPlayers() {
		List entries = new ArrayList();
		Cursor cursor = database
				.rawQuery(
						"select tbl_player._id, \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"
								+ "tbl_player.name,\t\t\t\t\t\t\t\t\t\t\t\t\t"
								+ "       (select count(*)\t\t\t\t\t\t\t\t\t\t\t\t\t"
								+ "       from    tbl_tournament_player\t\t\t\t\t\t\t\t\t\t"
								+ "       where   major.tournament_id = tbl_tournament_player.tournament_id)\t"
								+ "       -\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"
								+ "       (select count(*)\t\t\t\t\t\t\t\t\t\t\t\t\t"
								+ "       from   tbl_tournament_player\t\t\t\t\t\t\t\t\t\t"
								+ "       where  major.tournament_id = tbl_tournament_player.tournament_id\t"
								+ "       and    major.left_at       > tbl_tournament_player.left_at),\t\t\t\t"
								+ "(select count(*)\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"
								+ "from   tbl_tournament_player\t\t\t\t\t\t\t\t\t\t\t\t"
								+ "where  major.tournament_id = tbl_tournament_player.tournament_id)\t"
								+ "from \ttbl_player\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"
								+ "left join tbl_tournament_player as major\t\t\t\t\t\t\t\t\t"
								+ "on tbl_player._id = major.player_id\t\t\t\t\t\t\t\t\t"
								+ "order by upper(tbl_player.name) asc, tbl_player._id asc,\t\t\t\t\t\t\t\t\t\t"
								+ "         major.tournament_id desc, player_id asc"
								+ "             ", null);
		// -1 acts as the "no previous player" marker; autoincrement ids start at 1. Grouping works
		// because the ORDER BY puts each player's rows next to each other.
		long prevPlayerId = -1;
		while (cursor.moveToNext()) {
			long playerId = cursor.getLong(0);
			if (prevPlayerId != playerId) {
				Player entry = new Player(playerId, cursor.getString(1));
				entries.add(entry);
			}
			Player entry = (Player) entries.get(entries.size() - 1);
			long place = cursor.getLong(2);
			long playerCount = cursor.getLong(3);
			// Null columns read as 0 through getLong, so this drops the single placeholder row of
			// a player with no participations and leaves them with an empty list.
			if (place != 0 && playerCount != 0) {
				PlayerParticipation participation = new PlayerParticipation(
						place, playerCount);
				entry.getTournaments().add(participation);
			}
			prevPlayerId = playerId;
		}
		cursor.close();
		return entries;
	}

	/**
	 * Returns players with no row for this tournament in the link table, sorted by name with
	 * case-sensitive ordering. An id of -1, which latestTournamentId gives when there are no
	 * tournaments, yields an empty list without querying.
	 */
	public List listAvailablePlayers(long tournamentId) {
		List players = new ArrayList();
		if (tournamentId != -1) {
			Cursor cursor = database
					.rawQuery(
							"select tbl_player._id, \t\t\t\t\t\t\t\t\t\t\t\t\t\t"
									+ "       tbl_player.name\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"
									+ "from   tbl_player\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"
									+ "where  not exists (select 1\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"
									+ "from   tbl_tournament_player\t\t\t\t\t\t\t\t\t\t\t\t\t"
									+ "where  tbl_tournament_player.tournament_id = ?\t\t\t\t\t\t\t\t\t"
									+ "and    tbl_tournament_player.player_id     = tbl_player._id)"
									+ "order  by tbl_player.name",
							new String[] { String.valueOf(tournamentId) });
			while (cursor.moveToNext()) {
				Player player = new Player(cursor.getLong(0),
						cursor.getString(1));
				players.add(player);
			}
			cursor.close();
		}
		return players;
	}

	/**
	 * Inserts every level in one transaction and writes each new row id back into its Level. A
	 * failed insert returns -1 without throwing, so that level gets id -1. Existing rows are kept,
	 * and a null or empty list does nothing.
	 */
	public void saveBlinds(List blinds) {
		if (blinds != null && blinds.size() != 0) {
			database.beginTransaction();
			try {
				for (int i = 0; i < blinds.size(); i++) {
					Level blind = (Level) blinds.get(i);
					long insertId = insertBlind(blind);
					blind.setId(insertId);
				}
				database.setTransactionSuccessful();
			} catch (SQLException e) {
				Log.e(TAG, context.getResources().getString(R.string.error), e);
			} finally {
				database.endTransaction();
			}
		}
	}

	/**
	 * Works as an upsert keyed on option_key: it first updates every row with that key, and only
	 * if none matched does it insert a new row with the key added. A null or blank key returns
	 * false without touching the table. A failed insert, for example from a null first value on
	 * the NOT NULL column, returns false.
	 */
	public boolean saveOptions(String optionKey, String optionValue1,
			String optionValue2, String optionValue3, String optionValue4,
			String optionValue5, String optionValue6, String optionValue7,
			String optionValue8, String optionValue9, String optionValue10) {
		boolean success = false;
		if (optionKey != null && !optionKey.trim().isEmpty()) {
			Log.d("update", "update");
			ContentValues newContentValues = new ContentValues();
			newContentValues.put("option_value_1", optionValue1);
			newContentValues.put("option_value_2", optionValue2);
			newContentValues.put("option_value_3", optionValue3);
			newContentValues.put("option_value_4", optionValue4);
			newContentValues.put("option_value_5", optionValue5);
			newContentValues.put("option_value_6", optionValue6);
			newContentValues.put("option_value_7", optionValue7);
			newContentValues.put("option_value_8", optionValue8);
			newContentValues.put("option_value_9", optionValue9);
			newContentValues.put("option_value_10", optionValue10);
			int update = database.update("tbl_option", newContentValues,
					"option_key=?", new String[] { optionKey });
			Log.d("update", String.valueOf(update));
			if (update > 0) {
				success = true;
			} else {
				Log.d("insert", "insert");
				newContentValues.put("option_key", optionKey);
				long insertId = database.insert("tbl_option", null,
						newContentValues);
				Log.d("inserted id", String.valueOf(insertId));
				if (insertId != -1) {
					success = true;
				}
			}
		}
		return success;
	}

	/**
	 * Removes the tournament's link rows before its own row, in one transaction, so no orphaned
	 * registrations remain. It returns the number of tournament rows deleted: 0 for an unknown id,
	 * and -1 only when an SQLException occurs.
	 */
	public int deleteTournament(Tournament tournament) {
		int deletedRows = -1;
		database.beginTransaction();
		try {
			database.delete("tbl_tournament_player", "tournament_id = ? ",
					new String[] { String.valueOf(tournament.getId()) });
			deletedRows = database.delete("tbl_tournament", "_id = ?",
					new String[] { String.valueOf(tournament.getId()) });
			Log.d("deleted rows", String.valueOf(deletedRows));
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e(TAG, context.getResources().getString(R.string.error), e);
		} finally {
			database.endTransaction();
		}
		return deletedRows;
	}

	/**
	 * Sorting the UTC text start times in descending order puts the newest first, and the limit
	 * keeps one row. It returns -1 when the table is empty.
	 */
	public long latestTournamentId() {
		long id = -1;
		Cursor cursor = database.query(false, "tbl_tournament",
				new String[] { "_id" }, null, null, null, null,
				"started_at desc", "1");
		while (cursor.moveToNext()) {
			id = cursor.getLong(0);
		}
		cursor.close();
		return id;
	}

	/**
	 * Has no transaction of its own, so when called from saveBlinds it joins that batch.
	 */
	public long insertBlind(Level blind) {
		long insertId = -1;
		ContentValues newContentValues = new ContentValues();
		newContentValues.put("big_blind", blind.getValue());
		insertId = database.insert("tbl_blind", null, newContentValues);
		Log.d("inserted id", String.valueOf(insertId));
		return insertId;
	}

	/**
	 * Rejects a rename to a name held by another player. Excluding its own id lets an unchanged
	 * name save. It returns false on a clash or when no row has that id.
	 */
	public boolean updatePlayer(Player player) {
		boolean success = false;
		int count = 0;
		Cursor cursor = database.query(false, "tbl_player",
				new String[] { "count(*)" }, "_id!=? and name=?", new String[] {
						String.valueOf(player.getId()), player.getName() }, null, null,
				null, null);
		while (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		Log.d("count players", String.valueOf(count));
		if (count == 0) {
			ContentValues newContentValues = new ContentValues();
			newContentValues.put("name", player.getName());
			int update = database.update("tbl_player", newContentValues,
					"_id=?", new String[] { String.valueOf(player.getId()) });
			Log.d("update", String.valueOf(update));
			if (update > 0)
				success = true;
		}
		return success;
	}

	/**
	 * Deletes the player only when they have no rows in the link table. Otherwise it returns -1
	 * and the transaction ends unmarked. That -1 is what lets deleteAllPlayers stop its bulk
	 * delete.
	 */
	public int deletePlayer(Player player) {
		int deletedRows = -1;
		database.beginTransaction();
		try {
			int count = 0;
			Cursor cursor = database.query(false, "tbl_tournament_player",
					new String[] { "count(*)" }, "player_id=?",
					new String[] { String.valueOf(player.getId()) }, null, null,
					null, null);
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
			cursor.close();
			Log.d("count participations", String.valueOf(count));
			if (count == 0) {
				deletedRows = database.delete("tbl_player", "_id = ?",
						new String[] { String.valueOf(player.getId()) });
				Log.d("deleted rows", String.valueOf(deletedRows));
				database.setTransactionSuccessful();
			}
		} catch (SQLException e) {
			Log.e(TAG, context.getResources().getString(R.string.error), e);
		} finally {
			database.endTransaction();
		}
		return deletedRows;
	}

	// One row per registration, newest tournament first and latest leaver first;
	// column 6 is the tournament's duration in seconds.
	public List listTournaments() {
		List tournaments = new ArrayList();
		long prevTournamentId = -1;
		Cursor cursor = database
				.rawQuery(
						"select tbl_tournament._id, \t\t\t\t\t\t\t\t\t\t\t\t"
								+ "       strftime('%s', tbl_tournament.started_at) * 1000,\t\t\t\t\t"
								+ "       tbl_player._id, \t\t\t\t\t\t\t\t\t\t\t\t\t"
								+ "       tbl_player.name, \t\t\t\t\t\t\t\t\t\t\t\t\t"
								+ "       strftime('%s', tbl_tournament_player.left_at) * 1000,\t\t\t\t"
								+ "       strftime('%s', tbl_tournament_player.left_at)\t\t\t\t\t\t"
								+ "     - strftime('%s', tbl_tournament.started_at), \t\t\t\t\t\t\t"
								+ "      (select max(strftime('%s', tbl_tournament_player.left_at)) \t\t\t"
								+ "       from   tbl_tournament_player \t\t\t\t\t\t\t\t\t\t"
								+ "       where  tbl_tournament_player.tournament_id = tbl_tournament._id) \t"
								+ "     - strftime('%s', tbl_tournament.started_at)\t\t\t\t\t\t\t"
								+ "from tbl_tournament\t\t \t\t\t\t\t\t\t\t\t\t\t\t"
								+ "left join tbl_tournament_player\t\t\t\t\t\t\t\t\t\t\t"
								+ "on tbl_tournament_player.tournament_id = tbl_tournament._id \t\t\t\t"
								+ "left join tbl_player \t\t\t\t\t\t\t\t\t\t\t\t\t\t"
								+ "on tbl_tournament_player.player_id = tbl_player._id\t\t\t\t\t\t"
								+ "order by tbl_tournament.started_at desc,\t\t\t\t\t\t\t\t\t"
								+ "         tbl_tournament_player.left_at desc\t\t\t\t\t\t\t\t",
						null);
		while (cursor.moveToNext()) {
			long tournamentId = cursor.getLong(0);
			// The change-of-id check assumes a tournament's rows arrive together, which the
			// ordering by start time provides.
			if (prevTournamentId != tournamentId) {
				Date startAt = new Date(cursor.getLong(1));
				Tournament tournament = new Tournament(startAt);
				tournament.setId(tournamentId);
				long elapsed = cursor.getLong(6);
				tournament.setDuration(elapsed);
				tournaments.add(tournament);
			}
			Tournament t = (Tournament) tournaments.get(tournaments.size() - 1);
			long playerId = cursor.getLong(2);
			// A player id of 0 comes from the left join's null row, so a tournament without
			// registrations gets an empty player list.
			if (playerId != 0) {
				Date leftAt = new Date(cursor.getLong(4));
				Registration registration = new Registration(playerId,
						cursor.getString(3), leftAt);
				t.getPlayers().add(registration);
			}
			prevTournamentId = tournamentId;
		}
		cursor.close();
		return tournaments;
	}

	/**
	 * Returns levels sorted by big blind, ascending, each carrying its row id so it can be deleted
	 * later.
	 */
	public List listBlinds() {
		Cursor cursor = database.query(false, "tbl_blind", new String[] {
				"_id", "big_blind" }, null, null, null, null, "big_blind asc",
				null);
		List blinds = new ArrayList();
		while (cursor.moveToNext()) {
			Level blind = new Level(cursor.getInt(0), cursor.getInt(1));
			blinds.add(blind);
		}
		cursor.close();
		return blinds;
	}

	/**
	 * Empties the table in one call and returns the number of rows removed.
	 */
	public int deleteAllBlinds() {
		int deletedRows = database.delete("tbl_blind", null, null);
		return deletedRows;
	}

	/**
	 * Each deletePlayer call runs as a nested transaction. If any player still has participations,
	 * the early -1 return skips the success mark, so every deletion already made rolls back. On
	 * success it returns the number of players listed.
	 */
	public int deleteAllPlayers() {
		int deletedRows = -1;
		database.beginTransaction();
		try {
			List players = listPlayers();
			Log.d("playersCount", String.valueOf(players.size()));
			for (Iterator iterator = players.iterator(); iterator.hasNext();) {
				Player player = (Player) iterator.next();
				Log.d("deletePlayer", player.getName());
				if (deletePlayer(player) == -1) {
					return -1;
				}
			}
			deletedRows = players.size();
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e(TAG, context.getResources().getString(R.string.error), e);
		} finally {
			database.endTransaction();
		}
		return deletedRows;
	}

	/**
	 * deleteTournament gives -1 only on SQLException, so the early return happens just in that
	 * case and rolls back the whole batch. Otherwise it returns the number of tournaments listed.
	 */
	public int deleteAllTournaments() {
		int deletedRows = -1;
		database.beginTransaction();
		try {
			List tournaments = listTournaments();
			Log.d("tournamentsCount", String.valueOf(tournaments.size()));
			for (Iterator iterator = tournaments.iterator(); iterator.hasNext();) {
				Tournament tournament = (Tournament) iterator.next();
				Log.d("deleteTournament", String.valueOf(tournament.getId()));
				if (deleteTournament(tournament) == -1) {
					return -1;
				}
			}
			deletedRows = tournaments.size();
			database.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e(TAG, context.getResources().getString(R.string.error), e);
		} finally {
			database.endTransaction();
		}
		return deletedRows;
	}

	/**
	 * Maps each option_key to an OptionEntry holding its ten values. option_key has no unique
	 * constraint, so when duplicates exist, the first row the cursor returns for a key wins.
	 */
	public Map loadOptions() {
		Cursor cursor = database.query(false, "tbl_option", new String[] {
				"_id", "option_key", "option_value_1", "option_value_2",
				"option_value_3", "option_value_4", "option_value_5",
				"option_value_6", "option_value_7", "option_value_8",
				"option_value_9", "option_value_10" }, null, null, null, null,
				null, null);
		Map options = new Hashtable();
		while (cursor.moveToNext()) {
			OptionEntry entry = new OptionEntry(cursor.getLong(0),
					cursor.getString(1), cursor.getString(2),
					cursor.getString(3), cursor.getString(4),
					cursor.getString(5), cursor.getString(6),
					cursor.getString(7), cursor.getString(8),
					cursor.getString(9), cursor.getString(10),
					cursor.getString(11));
			if (!options.containsKey(entry.getKey())) {
				options.put(entry.getKey(), entry);
			}
		}
		cursor.close();
		return options;
	}
}
