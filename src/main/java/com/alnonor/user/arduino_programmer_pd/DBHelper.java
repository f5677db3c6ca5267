/*
 * Stores projects and their controls in SQLite: one index table lists every project with its icon
 * settings, and each project also gets its own table, named after the project, holding that
 * project's controls. Creating, renaming and deleting a project each touch both places, so the
 * index row and the per-project table must stay in step. getProjectNames reads the index, and
 * lastControlAndProjectsName builds on it by opening each project's table. updateControl writes to
 * the table named by MyApplication.activeProject, so that field must be set before it is called.
 */
package com.alnonor.user.arduino_programmer_pd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alnonor.user.arduino_programmer_pd.utils.MyControlsModel;
import com.alnonor.user.arduino_programmer_pd.utils.MyProjectsModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DBHelper extends SQLiteOpenHelper {
	// prefix of the projects table name
	public final static String TABLE_NAME_PREFIX = "universal_android_paid_app";
	public static final String DATABASE_NAME = "ArduinoUniversalPaidDBey.db";

	public static final String PROJECTS_TABLE_NAME = TABLE_NAME_PREFIX + "_projects_table";
	public static final String PROJECT_NAME = "project_name";
	public static final String PROJECT_ICON_PRESENCE = "project_icon_presence";
	public static final String PROJECT_ICON_ID = "project_icon_id";

	// control table constants
	public static final String CONTROL_NAME = "control_name";
	public static final String CONTROL_VALUE = "control_value";
	public static final String CONTROL_METHOD = "control_method";
	public static final String FUNCTION_ICON_PRESENCE = "function_icon_presence";
	public static final String FUNCTION_ICON_ID = "function_icon_id";

	public DBHelper(Context c) {
		// Schema version 1; passing a higher number makes SQLiteOpenHelper call onUpgrade on
		// existing installs.
		super(c, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " +
				PROJECTS_TABLE_NAME + "(id INTEGER primary key, " +
				PROJECT_NAME + " text, " +
				PROJECT_ICON_PRESENCE + " text, " +
				PROJECT_ICON_ID + " text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the index table is dropped and recreated here; per-project control tables stay in
		// the file but are no longer listed, since getProjectNames reads only the index.
		db.execSQL("DROP TABLE IF EXISTS " + PROJECTS_TABLE_NAME);
		onCreate(db);
	}

	/**
	 * Counts rows in whatever table name is passed, so it works for the index table or a single
	 * project's table.
	 */
	public int numberOfRows(String TABLE) {
		SQLiteDatabase db = this.getReadableDatabase();
		return (int) DatabaseUtils.queryNumEntries(db, TABLE);
	}

	/**
	 * Each project from the index is labelled with the name of the first row in its own table,
	 * e.g. a project whose first control is "LED On" gets "LED On . . .", while an empty table
	 * gives "no controls . . .".
	 */
	public ArrayList<MyProjectsModel> lastControlAndProjectsName() {
		Cursor res;
		ArrayList<MyProjectsModel> array_list = getProjectNames();
		SQLiteDatabase db = this.getReadableDatabase();

		for (int i = 0; i < array_list.size(); i++) {
			// The square brackets quote the project name as an SQLite identifier, so names with
			// spaces can be used as table names.
			res = db.rawQuery("select * from [" + array_list.get(i).getProjectName() + "]", null);
			if (res != null && res.getCount() > 0) {
				res.moveToFirst();
				array_list.get(i).setFirstCommand(res.getString(res.getColumnIndex(CONTROL_NAME)) + " . . .");
			} else {
				array_list.get(i).setFirstCommand("no controls . . .");
			}
			res.close();
		}
		return array_list;
	}

	public boolean createProject(String projectName, String iconPresence, String iconID) {
		Cursor res;
		// Returns true when the name already exists, and then nothing is written; matching ignores
		// letter case, as SQLite does for the table that the name becomes.
		boolean isDuplicate = false;
		ArrayList<String> array_list = new ArrayList<>();
		SQLiteDatabase db = this.getReadableDatabase();
		res = db.rawQuery("select * from " +
				PROJECTS_TABLE_NAME, null);
		// Every project name is loaded first and compared in Java, rather than filtered in the
		// query.
		res.moveToFirst();
		while (!res.isAfterLast()) {
			array_list.add(res.getString(res.getColumnIndex(PROJECT_NAME)));
			res.moveToNext();
		}
		for (int i = 0; i < array_list.size(); i++) {
			if (array_list.get(i).equalsIgnoreCase(projectName)) {
				isDuplicate = true;
				break;
			}
		}
		db.close();
		if (!isDuplicate) {
			db = this.getWritableDatabase();
			// The project's control table is created before its index row is inserted; "if not
			// exists" keeps an existing table with that name.
			db.execSQL("create table if not exists [" + projectName +
					"] (id INTEGER primary key, " +
					CONTROL_NAME + " text, " +
					CONTROL_VALUE + " text, " +
					CONTROL_METHOD + " text, " +
					FUNCTION_ICON_PRESENCE + " text, " +
					FUNCTION_ICON_ID + " text);");
			ContentValues contentValues = new ContentValues();
			contentValues.put(PROJECT_NAME, projectName);
			contentValues.put(PROJECT_ICON_PRESENCE, iconPresence);
			contentValues.put(PROJECT_ICON_ID, iconID);
			db.insert(PROJECTS_TABLE_NAME, null, contentValues);
			db.close();
		}
		res.close();
		return isDuplicate;
	}

	public ArrayList<MyProjectsModel> getProjectNames() {
		Cursor res;
		MyProjectsModel projectOptionModel;
		ArrayList<MyProjectsModel> array_list = new ArrayList<>();
		SQLiteDatabase db = this.getReadableDatabase();
		res = db.rawQuery("select * from " +
				PROJECTS_TABLE_NAME, null);
		res.moveToFirst();
		while (!res.isAfterLast()) {
			projectOptionModel = new MyProjectsModel();
			projectOptionModel.setProjectName(res.getString(res.getColumnIndex(PROJECT_NAME)));
			// Only the exact text "yes" means an icon is set; any other value skips reading the
			// icon id.
			if (res.getString(res.getColumnIndex(PROJECT_ICON_PRESENCE)).equals("yes")) {
				projectOptionModel.setHasImageIcon(true);
				projectOptionModel.setImageIconID(res.getString(res.getColumnIndex(PROJECT_ICON_ID)));
			} else {
				projectOptionModel.setHasImageIcon(false);
			}
			array_list.add(projectOptionModel);
			res.moveToNext();
		}
		res.close();
		return array_list;
	}

	private String getDateTime() {
		// Formats the current time as year, abbreviated month name in the device's default locale,
		// day, then 24-hour time.
		return new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
	}

	public boolean addControl(String projectName, String controlName, String controlValue, String controlMethod, String FunctionPresence, String FunctionIconID) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(CONTROL_NAME, controlName);
		contentValues.put(CONTROL_VALUE, controlValue);
		contentValues.put(CONTROL_METHOD, controlMethod);
		contentValues.put(FUNCTION_ICON_PRESENCE, FunctionPresence);
		contentValues.put(FUNCTION_ICON_ID, FunctionIconID);

		// The insert result is not checked, so this method returns true whatever insert reports.
		db.insert("[" + projectName + "]", null, contentValues);
		return true;
	}

	public ArrayList<MyControlsModel> getControls(String projectName) {
		ArrayList<MyControlsModel> array_list = new ArrayList<>();
		Cursor res;
		MyControlsModel myControlModel;
		SQLiteDatabase db = this.getReadableDatabase();
		res = db.rawQuery("select * from [" + projectName + "]", null);
		res.moveToFirst();
		while (!res.isAfterLast()) {
			myControlModel = new MyControlsModel();
			myControlModel.setControlName(res.getString(res.getColumnIndex(CONTROL_NAME)));
			myControlModel.setControlValue(res.getString(res.getColumnIndex(CONTROL_VALUE)));
			// Only the stored method text "click" makes a click control; any other value gives
			// false.
			myControlModel.setClickControl(res.getString(res.getColumnIndex(CONTROL_METHOD)).equals("click"));

			if (res.getString(res.getColumnIndex(FUNCTION_ICON_PRESENCE)).equals("yes")) {
				myControlModel.setHasImageIcon(true);
				myControlModel.setImageIconID(res.getString(res.getColumnIndex(FUNCTION_ICON_ID)));
			} else {
				myControlModel.setHasImageIcon(false);
			}

			array_list.add(myControlModel);
			res.moveToNext();
		}
		res.close();
		return array_list;
	}

	public boolean deleteProject(String projectName) {
		boolean result = false;
		SQLiteDatabase db = this.getWritableDatabase();

		// The project's control table is dropped only when an index row with that exact name was
		// removed, so an unknown name leaves every table untouched and returns false.
		if (db.delete(PROJECTS_TABLE_NAME, PROJECT_NAME + "=?",
				new String[] {projectName}) > 0) {
			result = true;
			// also delete the table containing this project commands
			db.execSQL("DROP TABLE IF EXISTS [" + projectName + "]");
		}
		return result;
	}

	public boolean deleteControl(String projectName, String controlName) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every row in the project's table whose name matches, and returns true if at
		// least one row went.
		return db.delete("[" + projectName + "]", CONTROL_NAME + "=?",
				new String[] {controlName}) > 0;
	}

	public boolean updateProjectName(String oldProjectName, String newProjectName, String output, String AssociatedIconName) {
		boolean result = false;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(PROJECT_NAME, newProjectName);

		// With "yes" the new icon id is stored; otherwise presence becomes "no" and the old icon
		// id column is left as it was.
		if (output.equals("yes")) { // a project icon was selected
			contentValues.put(PROJECT_ICON_PRESENCE, output);
			contentValues.put(PROJECT_ICON_ID, AssociatedIconName);
		} else {
			contentValues.put(PROJECT_ICON_PRESENCE, "no");
		}

		// The rename runs only when the name actually changes, so an icon-only edit skips ALTER
		// TABLE.
		if (!newProjectName.equals(oldProjectName)) {
			// The table is renamed before the index row is updated; SQLite rejects the rename if a
			// table with the new name already exists, in any letter case, and then nothing changes.
			try {
				db.execSQL("ALTER TABLE [" + oldProjectName + "] RENAME TO [" + newProjectName + "]");
			} catch (SQLException e) {
				return false;
			}
		}
		// The index row is found by the old name, so the rename above must not change that value
		// first.
		if (db.update(PROJECTS_TABLE_NAME, contentValues, PROJECT_NAME + "=?",
				new String[] {oldProjectName}) > 0) {
			result = true;
		}
		return result;
	}

	public boolean updateControl(String oldControlName, String newControlName, String newControlValue, String CurrentControlMethod, String CurrentFunctionIconRequest, String IconFunctionName) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(CONTROL_NAME, newControlName);
		contentValues.put(CONTROL_VALUE, newControlValue);
		contentValues.put(CONTROL_METHOD, CurrentControlMethod);

		// Same icon rule as for projects: "yes" stores the new icon id, anything else writes "no"
		// and keeps the old id.
		if (CurrentFunctionIconRequest.equals("yes")) { // a function icon
														// was selected
			contentValues.put(FUNCTION_ICON_PRESENCE, CurrentFunctionIconRequest);
			contentValues.put(FUNCTION_ICON_ID, IconFunctionName);
		} else {
			contentValues.put(FUNCTION_ICON_PRESENCE, "no");
		}

		// The table comes from MyApplication.activeProject rather than a parameter, and every row
		// with the old control name in it is updated; true means at least one row changed.
		return db.update("[" + MyApplication.activeProject + "]", contentValues, CONTROL_NAME + "=?", new String[] {oldControlName}) > 0;
	}
}
