/*
 * Defines the SQLite schema: five tables for options, big-blind values, players, tournaments, and
 * a link table that holds each player's leaving time per tournament. onCreate builds every table
 * in one transaction. onUpgrade drops them all and rebuilds them through onCreate, so any version
 * change discards all stored data. On SQLException the error is logged and the transaction ends
 * without being marked successful, so it rolls back.
 */
package net.alrabex.ppt.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import net.alrabex.ppt.R;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "ppt.db";
	/**
	 * Raising this makes onUpgrade run on existing installs, which wipes every table.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TAG = DatabaseHelper.class.getName();
	
	private final Context context;
	
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			db.execSQL("create table tbl_option (_id INTEGER PRIMARY KEY AUTOINCREMENT, option_key TEXT NOT NULL, option_value_1 TEXT NOT NULL, option_value_2 TEXT, option_value_3 TEXT, option_value_4 TEXT, option_value_5 TEXT, option_value_6 TEXT, option_value_7 TEXT, option_value_8 TEXT, option_value_9 TEXT, option_value_10 TEXT);");
			db.execSQL("create table tbl_blind (_id INTEGER PRIMARY KEY AUTOINCREMENT, big_blind INTEGER);");
			db.execSQL("create table tbl_player (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT);");
			db.execSQL("create table tbl_tournament (_id INTEGER PRIMARY KEY AUTOINCREMENT, started_at DATE);");
			// The composite key allows one row per player per tournament, so a second insert of
			// the same pair fails.
			db.execSQL("create table tbl_tournament_player (tournament_id INTEGER, player_id INTEGER, left_at STRING, primary key (tournament_id, player_id));");
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e(TAG, context.getResources().getString(R.string.error), e);
		} finally {
			db.endTransaction();
		}
	}
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int old, int cur) {
		db.beginTransaction();
		try {
			db.execSQL("drop table if exists tbl_tournament_player;");
			db.execSQL("drop table if exists tbl_tournament;");
			db.execSQL("drop table if exists tbl_player;");
			db.execSQL("drop table if exists tbl_blind;");
			db.execSQL("drop table if exists tbl_option;");
			// onCreate opens a nested transaction. If that one fails, the outer transaction also
			// rolls back, so the drops are undone too.
			onCreate(db);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e(TAG, context.getResources().getString(R.string.error), e);
		} finally {
			db.endTransaction();
		}
	}
}
