/*
 * Stores article reminders and their alarms in two SQLite tables, reminders and reminder_alarms,
 * which are linked by the article id rather than the row id. Methods get a database handle for
 * each operation and close it afterwards, and they call one another. Alarm reads resolve each
 * row's reminder through getReminder. deleteReminder and removeRemindersWithAlarms read the alarms
 * before deleting, so the caller gets back what was removed. saveAlarms drops notifications
 * already stored with the same time and article, then inserts the rest in one transaction.
 */
package com.syralix.novamobile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.syralix.novamobile.model.ArticleReminder;
import com.syralix.novamobile.model.ReminderNotification;

import java.util.ArrayList;

public class ReminderDatabase extends SQLiteOpenHelper {
	/**
	 * Opens or creates NovaMobileDB.db at schema version 1; the helper calls onCreate when the
	 * file is new and onUpgrade when this number rises.
	 */
	public ReminderDatabase(Context context) {
		super(context, "NovaMobileDB.db", null, 1);
	}

	/**
	 * Return an ArrayList containing all saved alarms, then delete all alarms
	 * from the database
	 */
	public ArrayList clearAlarms() {
		// Alarms are read before the delete so they can still be returned; a null where clause
		// makes the delete remove every row.
		ArrayList arrSavedAlarms = getAllAlarms();
		SQLiteDatabase db = getWritableDatabase();
		db.delete("reminder_alarms", null, null);
		db.close();
		return arrSavedAlarms;
	}

	/**
	 * Delete an ArticleReminder and its alarms, returning the alarms that were
	 * saved for it
	 */
	public ArrayList deleteReminder(ArticleReminder reminder) {
		// Alarms are collected first because they are gone once the deletes below run.
		ArrayList arrSavedAlarms = getAlarms(reminder);
		SQLiteDatabase db = getWritableDatabase();
		String whereClause = "articleId = ?";
		String args[] = {
			""+reminder.getArticleId()
		};
		// Alarms are matched by articleId only, so every alarm for that article is removed, while
		// the reminder row must match article id, name and type.
		db.delete("reminder_alarms", whereClause, args);
		
		whereClause = "articleId = ? AND name = ? AND type = ?";
		String args2[] = {""+reminder.getArticleId(), reminder.getName(), reminder.getType()};
		db.delete("reminders", whereClause, args2);
		db.close();		
		return arrSavedAlarms;
	}

	/**
	 * Verify if a reminder has already been added in the database
	 */
	public boolean reminderExists(String tablename, int articleId, String feedName, String type) {
		SQLiteDatabase db = getReadableDatabase();
		String selectQuery = "SELECT * FROM " + tablename + " WHERE articleId = ? " +
			"AND name = ? AND type = ?";
		// String.valueOf turns a null name or type into the text "null", so no bound argument is
		// null; tablename is pasted into the SQL text and must name an existing table.
		String args[] = {"" + articleId, String.valueOf(feedName), String.valueOf(type)};
		Cursor c = db.rawQuery(selectQuery, args);
		if (c.getCount() <= 0) {
			c.close();
			db.close();
			return false;
		} else {
			c.close();
			db.close();
			return true;
		}
	}

	/**
	 * Save the reminders that aren't in the database yet
	 */
	public boolean insertReminders(ArrayList arrReminders) {				
		boolean success = true;
		
		// Each reminder is checked and inserted in turn, so a second copy later in the same list
		// is seen as existing and skipped. A failed insert only clears success and the loop goes
		// on; an empty list returns true.
		for (int i = 0; i < arrReminders.size(); i ++) {
			ArticleReminder currentReminder = (ArticleReminder) arrReminders.get(i);
			
			if (!reminderExists("reminders", currentReminder.getArticleId(), 
					currentReminder.getName(), currentReminder.getType())) {
				SQLiteDatabase db = getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("articleId", currentReminder.getArticleId());
				values.put("name", currentReminder.getName());
				values.put("type", currentReminder.getType());
				if (db.insert("reminders", null, values) == -1) {
					success = false;
				}
				db.close();
			}
		}
		
		return success;
	}

	/**
	 * Get all reminders from the database
	 */
	public ArrayList getAllReminders() {
		ArrayList reminders = new ArrayList();
		SQLiteDatabase db = getWritableDatabase();
		String query = "SELECT * FROM reminders";
		Cursor cursor = db.rawQuery(query, null);
		// Column positions follow onCreate: 0 id, 1 articleId, 2 name, 3 type.
		if (cursor.moveToFirst()) {
			do {
				ArticleReminder article = new ArticleReminder();
				article.setId(cursor.getInt(0));
				article.setArticleId(cursor.getInt(1));
				article.setName(cursor.getString(2));
				article.setType(cursor.getString(3));
				reminders.add(article);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return reminders;
	}

	/**
	 * Get all alarms saved for an ArticleReminder
	 */
	public ArrayList getAlarms(ArticleReminder reminder) {
		ArrayList arrAlarms = new ArrayList();

		String query = "SELECT * FROM reminder_alarms WHERE articleId = " + reminder.getArticleId();
		
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				ReminderNotification notification = new ReminderNotification();
				notification.setId(cursor.getInt(0));
				// time is stored as TEXT and parsed back to a long, so a non-numeric value throws
				// NumberFormatException. Column 3 is the article id, resolved through getReminder,
				// which gives null when no reminder row has that id.
				notification.setTime(Long.parseLong(cursor.getString(1)));
				notification.setTimeAfter(cursor.getString(2));
				ArticleReminder currentReminder = getReminder(cursor.getInt(3));
				notification.setReminder(currentReminder);
				arrAlarms.add(notification);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return arrAlarms;
	}

	/**
	 * Get an ArticleReminder by Id
	 */
	public ArticleReminder getReminder(int articleId) {
		String query = "SELECT * FROM reminders WHERE articleId = " + articleId;
		ArticleReminder article = null;
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		// Only the first row is read, so when several reminders share an article id the first one
		// stored is returned; no match returns null.
		if (cursor.moveToFirst()) {
			article = new ArticleReminder();
			article.setId(cursor.getInt(0));
			article.setArticleId(cursor.getInt(1));
			article.setName(cursor.getString(2));
			article.setType(cursor.getString(3));
		}
		
		cursor.close();
		db.close();
		return article;
	}

	/**
	 * Save notification objects to the database, if they haven't already been saved
	 */
	public boolean saveAlarms(ArrayList arrNotifications) {
		boolean success = false;
		ArrayList savedAlarms = getAllAlarms();
		
		// Walks the caller's list backwards so that removing an entry never shifts the ones still
		// to visit; the list itself is changed. Example: [A, B, C] with B already saved: i=2 keeps
		// C, i=1 removes B, i=0 keeps A, leaving [A, C].
		for (int i = arrNotifications.size()-1; i >= 0; i --) {
			for (int j = 0; j < savedAlarms.size(); j ++) {
				if (isSameAlarm((ReminderNotification) arrNotifications.get(i), (ReminderNotification) savedAlarms.get(j))) {
					arrNotifications.remove(i);
					break;
				}
			}
		}
		
		if (arrNotifications.size() > 0) {
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			SQLiteStatement statement2 = null;
			try {
				String sql = "INSERT INTO reminder_alarms (time, timeAfter, articleId) VALUES (?, ?, ?);";
				// One compiled statement is reused for every row, with bindings cleared between
				// rows; time is bound as its decimal string to match the TEXT column.
				statement2 = db.compileStatement(sql);
				for (int i = 0; i < arrNotifications.size(); i ++) {
					statement2.bindString(1, String.valueOf(((ReminderNotification) arrNotifications.get(i)).getTime()));
					statement2.bindString(2, ((ReminderNotification) arrNotifications.get(i)).getTimeAfter());
					statement2.bindLong(3, ((ReminderNotification) arrNotifications.get(i)).getReminder().getArticleId());
					statement2.execute();
					statement2.clearBindings();
				}
				
				db.setTransactionSuccessful();
			} catch (Exception e) {
				// Returning here skips setTransactionSuccessful, so endTransaction in the finally
				// block rolls back this whole batch; that block still closes the statement and the
				// database.
				return false;
			} finally {
				if (statement2 != null) statement2.close();
				db.endTransaction();
				db.close();
			}
			success = true;
		} else {
			// Nothing left to insert after filtering counts as success.
			success = true;
		}
		return success;
	}
	
	/**
	 * Get all alarms from the database
	 */
	public ArrayList getAllAlarms() {
		ArrayList arrAlarms = new ArrayList();
		
		SQLiteDatabase db = getWritableDatabase();
		String query = "SELECT * FROM reminder_alarms";
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				ReminderNotification alarm = new ReminderNotification();
				alarm.setId(cursor.getInt(0));
				alarm.setTime(Long.parseLong(cursor.getString(1)));
				alarm.setTimeAfter(cursor.getString(2));
				ArticleReminder currentReminder = getReminder(cursor.getInt(3));
				alarm.setReminder(currentReminder);
				arrAlarms.add(alarm);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return arrAlarms;
	}
	
	/**
	 * Delete the given reminders that exist in the database, returning all
	 * alarms that were saved for them
	 */
	public ArrayList removeRemindersWithAlarms(ArrayList reminders) {
		ArrayList arrAlarms = new ArrayList();
		
		for (int i = 0; i < reminders.size(); i ++) {
			ArticleReminder currentReminder = (ArticleReminder) reminders.get(i);
			
			// Only reminders found by exact article id, name and type are removed; the alarms
			// returned by deleteReminder are appended, so the result gathers them across all given
			// reminders.
			if (reminderExists("reminders", currentReminder.getArticleId(), 
					currentReminder.getName(), currentReminder.getType())) {
			
				ArrayList arrReminderAlarms = deleteReminder(currentReminder);
				for (int j = 0; j < arrReminderAlarms.size(); j ++) {
					arrAlarms.add(arrReminderAlarms.get(j));
				}
				
				SQLiteDatabase db = getWritableDatabase();
				String whereClause = "articleId = ? AND name = ? AND type = ?";
				String args[] = {""+currentReminder.getArticleId(), currentReminder.getName(), currentReminder.getType()};
				db.delete("reminders", whereClause, args);
				db.close();
			}
		}
		
		return arrAlarms;
	}

	/**
	 * Create tables
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// reminder_alarms.articleId holds the reminder's articleId, not its id, and every
			// lookup between the tables matches on that column. Errors are printed, not thrown.
			db.execSQL("CREATE TABLE reminders ( id INTEGER PRIMARY KEY AUTOINCREMENT, articleId INTEGER, name TEXT, type TEXT)");
			db.execSQL("CREATE TABLE reminder_alarms ( id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, timeAfter TEXT, articleId INTEGER)");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drop the reminders table and recreate tables
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// Only reminders is dropped, so reminder_alarms keeps its rows across a version
			// change.
			db.execSQL("DROP TABLE IF EXISTS reminders");
			onCreate(db);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Two alarms match when their time and article id are equal; id and timeAfter are ignored.
	 * Both alarms need a reminder set.
	 */
	private boolean isSameAlarm(ReminderNotification alarm1, ReminderNotification alarm2) {
		return alarm1.getTime() == alarm2.getTime() && alarm1.getReminder().getArticleId() == alarm2.getReminder().getArticleId();
	}
}
