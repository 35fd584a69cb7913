/*
 * Creates and reads one SQLite file, itdb.db, at schema version 1. onCreate builds six tables and
 * seeds them once, on a fresh install. The read methods mostly go through queryStrings, which
 * turns the first column of each row into a list. The update methods overwrite rows on the
 * writable database. Classic problems link to classic_type by type3, while mock-exam problems
 * carry simu_year and test_type and leave type3 null, so the two sets never mix in a query.
 */
package com.ralnebex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnebex.model.AppUrlInfo;
import com.ralnebex.model.ClassicForm_Type;
import com.ralnebex.model.Message_NetInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite database: the current exam prefix, the classic problem types and their
 * problems, the mock-exam problems, the user's authorization records, the messages and the app
 * list.
 */
public class ProblemService extends SQLiteOpenHelper {
	/** Kinds of classic_type: explanation, chart and calculation types. */
	public static final int KIND_EXP = 1, KIND_CHART = 2, KIND_CALCU = 3;
	/**
	 * Seeded into exam_cfg and used as the prefix of every seeded mock-exam name, so
	 * getCurrClassicPrevName and the mock-exam names agree after a fresh install.
	 */
	private static final String SEED_PREV_NAME = "2021上半年";
	/**
	 * Each row is type3, kind, type_info, in the column order of classic_type, so a row can be
	 * bound straight as the insert's arguments.
	 */
	private static final Object[][] SEED_TYPES = {
			{1, KIND_EXP, "范围管理说明"}, {2, KIND_EXP, "质量管理说明"},
			{3, KIND_CHART, "网络图"}, {4, KIND_CHART, "甘特图"},
			{5, KIND_CALCU, "挣值计算"}, {6, KIND_CALCU, "关键路径计算"}};
	/**
	 * Static, so it lives as long as the process and is shared by every caller of createSingleDB.
	 */
	private static ProblemService mSingleDB;
	private final Context mCont;

	public ProblemService(Context cont) {
		super(cont, "itdb.db", null, 1);
		mCont = cont.getApplicationContext();
	}

	/** The one instance shared by the application. */
	public static ProblemService createSingleDB(Context cont) {
		// Comparing application contexts instead of the given context lets activities and the
		// application share one instance; a new one is made only on the first call or when the
		// application context differs.
		if (mSingleDB == null || mSingleDB.mCont != cont.getApplicationContext()) {
			mSingleDB = new ProblemService(cont);
		}
		return mSingleDB;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE exam_cfg (prev_name TEXT)");
		db.execSQL("CREATE TABLE user_auth (item INTEGER PRIMARY KEY, state INTEGER)");
		db.execSQL("CREATE TABLE app_url (pack_name TEXT, qq_group_num TEXT, qq_joinkey TEXT)");
		db.execSQL("CREATE TABLE message (title TEXT, content TEXT)");
		db.execSQL("CREATE TABLE classic_type (type3 INTEGER PRIMARY KEY, kind INTEGER, type_info TEXT)");
		db.execSQL("CREATE TABLE problem (type3 INTEGER, simu_year TEXT, test_type INTEGER, question TEXT)");

		db.execSQL("INSERT INTO exam_cfg VALUES (?)", new Object[] {SEED_PREV_NAME});
		// Each of the six types gets two classic problems, 12 rows in all, with simu_year and
		// test_type left null.
		for (Object[] type : SEED_TYPES) {
			db.execSQL("INSERT INTO classic_type VALUES (?, ?, ?)", type);
			for (int i = 1; i <= 2; i++) {
				db.execSQL("INSERT INTO problem (type3, question) VALUES (?, ?)",
						new Object[] {type[0], type[2] + " 练习题" + i});
			}
		}
		// Two test types times four exams times two problems adds 16 mock rows whose type3 is
		// null, so getProblemList and the counts never include them.
		for (int testType : new int[] {20, 26}) {
			for (int exam = 1; exam <= 4; exam++) {
				for (int i = 1; i <= 2; i++) {
					db.execSQL("INSERT INTO problem (simu_year, test_type, question) VALUES (?, ?, ?)",
							new Object[] {SEED_PREV_NAME + "_模拟题" + exam, testType, "模拟题" + exam + " 第" + i + "题"});
				}
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The current exam prefix, such as 2017上半年; null when none is stored. */
	public String getCurrClassicPrevName() {
		// Only the first row counts; the seed inserts exactly one.
		List<String> names = queryStrings("SELECT prev_name FROM exam_cfg");
		return names.isEmpty() ? null : names.get(0);
	}

	public List<ClassicForm_Type> getClassicForm_TypeList() {
		// Returns the calculation kind, types 5 and 6 in the seed.
		return getClassicTypeList(KIND_CALCU);
	}

	/** The classic types of one kind. */
	public List<ClassicForm_Type> getClassicTypeList(int kind) {
		List<ClassicForm_Type> list = new ArrayList<ClassicForm_Type>();
		// The kind is bound as text; the INTEGER affinity of the column makes SQLite compare it as
		// a number, and ORDER BY type3 keeps the seed order.
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT type3, type_info FROM classic_type WHERE kind = ? ORDER BY type3",
				new String[] {String.valueOf(kind)});
		while (cursor.moveToNext()) {
			list.add(new ClassicForm_Type(cursor.getInt(0), cursor.getString(1)));
		}
		cursor.close();
		return list;
	}

	/** Each type's text with the number of its problems. */
	public List<String> getClassicTypeCountList() {
		// LEFT JOIN keeps a type that has no problems, and COUNT(p.type3) counts only matching
		// rows, so such a type shows 0; with the seed each type shows 2, for example type 3 reads
		// 网络图：2题.
		return queryStrings("SELECT t.type_info || '：' || COUNT(p.type3) || '题' FROM classic_type t"
				+ " LEFT JOIN problem p ON p.type3 = t.type3 GROUP BY t.type3 ORDER BY t.type3");
	}

	public List<String> getProblemList(int type3) {
		// Mock rows never match, since their type3 is null and NULL = ? is never true.
		return queryStrings("SELECT question FROM problem WHERE type3 = ?", String.valueOf(type3));
	}

	/** The problems of a mock exam, such as 2021上半年_模拟题1, for one test type. */
	public List<String> getSimuProblemList(String strSimuYear, int testType) {
		return queryStrings("SELECT question FROM problem WHERE simu_year = ? AND test_type = ?",
				strSimuYear, String.valueOf(testType));
	}

	/** Records the state of one of the user's authorization items. */
	public void updateUserAuthVipX(int item, int state) {
		// item is the primary key, so a second call for the same item overwrites its state instead
		// of adding a row.
		getWritableDatabase().execSQL("INSERT OR REPLACE INTO user_auth VALUES (?, ?)", new Object[] {item, state});
	}

	/** Replaces the app list. */
	public void UpdateAppUrlInfo(List<AppUrlInfo> appList) {
		SQLiteDatabase db = getWritableDatabase();
		// Clearing first makes the table equal the new list: an empty list leaves it empty, and a
		// null list throws after the delete, also leaving it empty.
		db.execSQL("DELETE FROM app_url");
		for (AppUrlInfo app : appList) {
			db.execSQL("INSERT INTO app_url VALUES (?, ?, ?)",
					new Object[] {app.getPackName(), app.getQq_group_num(), app.getQq_joinkey()});
		}
	}

	/** Replaces the messages. */
	public void updateMessageRec(List<Message_NetInfo> messages) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("DELETE FROM message");
		for (Message_NetInfo message : messages) {
			db.execSQL("INSERT INTO message VALUES (?, ?)", new Object[] {message.getTitle(), message.getContent()});
		}
	}

	private List<String> queryStrings(String sql, String... args) {
		List<String> list = new ArrayList<String>();
		// With no args the empty varargs array binds nothing; the list is empty when no row
		// matches, and the cursor is closed once it has been read.
		Cursor cursor = getReadableDatabase().rawQuery(sql, args);
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}
}
