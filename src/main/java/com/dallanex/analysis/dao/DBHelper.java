/*
 * Keeps analytics event records in one SQLite table, eventinfos, inside ums.db, through a single
 * process-wide helper handed out by getInstance. Callers insert rows one at a time or as a
 * transactional batch. They read rows back newest first with select and remove them by id or all
 * at once. Rows can also be removed in two steps: setDateAllDateWaitClear marks every row with
 * state 1, and deleteAllWatiClearData later deletes the rows still marked, while
 * setDateAllDateNormal resets the mark to 0. Most instance methods are synchronized on the helper
 * and store the database they open in dbOper, which closeDb closes.
 */
package com.dallanex.analysis.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dallanex.analysis.Constants;
import com.dallanex.analysis.common.CommonUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Rows never set state on insert, so the column default of 0 marks every new row as normal
	 * until a wait-clear pass marks it.
	 */
	private static final String SQL = "CREATE TABLE IF NOT EXISTS eventinfos (id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,terminalid TEXT,tradeno TEXT,event_identifier TEXT,label TEXT ,time TEXT  ,merid TEXT ,state TEXT DEFAULT 0 )";
	/**
	 * Raising this number makes the framework call onUpgrade on the next open.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Written to every row by setDateAllDateWaitClear; only rows holding this value are removed by
	 * deleteAllWatiClearData.
	 */
	public static final String DB_VAULE_WAITCLEAR = "1";
	/**
	 * The value setDateAllDateNormal restores, equal to the column default for new rows.
	 */
	public static final String DB_VAULE_NORMAL = "0";
	private static final String TAG = "DBHelper";
	private static final String UMP_DB_NAME = "ums.db";
	private static final String TABLE_ANALYSIS_RECORD = "eventinfos";
	// 单例对象 定义这个对象 主要是为了 同步问题
	private static DBHelper dbHelper = null;
	/**
	 * Holds the database most recently fetched by an instance method and is reused across calls;
	 * only closeDb closes it directly.
	 */
	private SQLiteDatabase dbOper;

	private DBHelper(Context context) {
		super(context, UMP_DB_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 单例处理数据库
	 * 
	 * @param context
	 * @return
	 */
	public static synchronized DBHelper getInstance(Context context) {

		// The class lock makes concurrent first calls share one instance, and once it exists any
		// later context argument is ignored. A null context is only logged; the helper is still
		// built with it.
		if (dbHelper == null) {
			if (context != null) {

				dbHelper = new DBHelper(context);
			} else {
				Log.e("", "context为空");
				dbHelper = new DBHelper(context);
			}
		}

		return dbHelper;
	}

	/**
	 * 调用该方法完成数据库记录插入
	 * 
	 * @param context
	 * @param terminalid
	 * @param tradeno
	 * @param eventcode
	 * @param label
	 * @param time
	 * @param merid
	 * @return
	 */
	public static synchronized long insertRecord(Context context,
			String terminalid, String tradeno, String eventcode, String label,
			String time, String merid) {
		// Takes the class lock and then the instance lock inside insert. It returns the new row
		// id, or -1 when SQLite's insert fails.
		DBHelper dbHelper = DBHelper.getInstance(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long result = dbHelper.insert(db, terminalid, tradeno, eventcode,
				label, time, merid, false);
		return result;
	}

	private String makeSafeStr(String str) {
		// Maps null to the empty string so that every column gets a value; for example null
		// becomes "" while "A1" is returned unchanged.
		if (str == null || "".equals(str)) {
			str = "";
		}
		return str;
	}

	/**
	 * 释放获得的实例
	 */
	public synchronized void closeDb() {
		// Closes only the database held in dbOper and leaves the helper itself usable; the next
		// getWritableDatabase or getReadableDatabase call obtains a database again.
		if (dbOper != null && dbOper.isOpen()) {
			dbOper.close();
		}

	}

	public synchronized void closeWritableDatabase() {
		// Goes through SQLiteOpenHelper.close, which closes the helper's open database rather than
		// just dbOper.
		this.close();

	}

	/**
	 * 删除
	 * 
	 * @param id
	 */
	public synchronized void delete(String id) {
		// Removes the one row with this id; an id with no matching row deletes nothing.
		dbOper = this.getWritableDatabase();
		dbOper.delete(TABLE_ANALYSIS_RECORD, "id=?", new String[] { id });
	}

	/**
	 * 删除所有记录
	 */
	public synchronized void deleteAll() {
		// Deletes every row whatever its state, the same as deleteTable.
		dbOper = this.getWritableDatabase();
		dbOper.delete(TABLE_ANALYSIS_RECORD, null, null);
	}

	/**
	 * 删除 所有标记为待清除的数据
	 */
	public synchronized int deleteAllWatiClearData() {
		// Second half of the clear cycle. Only rows whose state is "1" are deleted, so rows
		// inserted after setDateAllDateWaitClear keep state 0 and survive. It returns the deleted
		// count, which is 0 when no row is marked.
		CommonUtil.printLog("", "删除所有标记为待清除状态的数据库数据");
		dbOper = this.getWritableDatabase();

		// delete(String table, String whereClause, String[] whereArgs)
		// 第一个参数是要删除的表名(tablename)
		// 第二个参数是在where语句中使用占位符的条件子句
		// 第三个参数的数组是第二个参数的占位符的代表的值列表
		int deleteNum = dbOper.delete(TABLE_ANALYSIS_RECORD, "state=?",
				new String[] { DB_VAULE_WAITCLEAR });
		CommonUtil.printLog("", "清除的条数" + deleteNum);
		return deleteNum;
	}

	public synchronized void deleteDB() {

	}

	/**
	 * 用给于的id信息 删除表记录 不用删除数据库。
	 * 
	 * @param id
	 */
	public synchronized void deleteNotClose(String id) {
		dbOper = this.getWritableDatabase();
		dbOper.delete(TABLE_ANALYSIS_RECORD, "id=?", new String[] { id });
	}

	/**
	 * 删除 eventinfos 表中所有的记录
	 */
	public synchronized void deleteTable() {
		dbOper = this.getWritableDatabase();
		dbOper.delete(TABLE_ANALYSIS_RECORD, null, null);
	}

	/**
	 * 插入记录
	 */
	public synchronized long insert(SQLiteDatabase db, String terminalid,
			String tradeno, String eventcode, String label, String time,
			String merid, boolean debug) {
		// Writes to the database passed in rather than dbOper, which lets insertMangRecords keep
		// every row inside its own transaction. State is left out so the default 0 applies, and
		// the return is the row id or -1.
		terminalid = makeSafeStr(terminalid);
		tradeno = makeSafeStr(tradeno);
		eventcode = makeSafeStr(eventcode);
		label = makeSafeStr(label);
		time = makeSafeStr(time);
		merid = makeSafeStr(merid);
		ContentValues values = new ContentValues();
		values.put("terminalid", terminalid);
		values.put("event_identifier", eventcode);
		values.put("label", label);
		values.put("tradeno", tradeno);
		values.put("time", time);
		values.put("merid", merid);
		return db.insert(TABLE_ANALYSIS_RECORD, null, values);
	}

	/**
	 * 原始数据单条方式插入数据库
	 * 
	 * @param terminalid
	 * @param tradeno
	 * @param eventcode
	 * @param label
	 * @param time
	 * @param merid
	 * @return
	 */

	public synchronized long insert(String terminalid, String tradeno,
			String eventcode, String label, String time, String merid) {
		// Stays -1, SQLite's failure value, unless an insert is attempted.
		long rowId = -1;
		CommonUtil.printLog("", Thread.currentThread().getId()
				+ "线程准备插入一条数据");
		if (this == null) {
			// 程序出现异常
			Log.e("UMP", "单列出现异常，空指针了");
		} else {
			dbOper = this.getWritableDatabase();
			terminalid = makeSafeStr(terminalid);
			tradeno = makeSafeStr(tradeno);
			eventcode = makeSafeStr(eventcode);
			label = makeSafeStr(label);
			time = makeSafeStr(time);
			merid = makeSafeStr(merid);
			ContentValues values = new ContentValues();
			values.put("terminalid", terminalid);
			values.put("event_identifier", eventcode);
			values.put("label", label);
			values.put("tradeno", tradeno);
			values.put("time", time);
			values.put("merid", merid);
			// Field values are printed only when Constants.DebugMode is set.
			if (Constants.DebugMode) {
				System.out.println(Thread.currentThread().getId() + "线程插入一条数据"
						+ terminalid + " " + eventcode + " " + label + " "
						+ tradeno + " " + time + " " + merid);
			}
			rowId = dbOper.insert(TABLE_ANALYSIS_RECORD, null, values);
		}
		return rowId;

	}

	/**
	 * 批量插入数据库
	 * 
	 * @param liList
	 */
	public synchronized boolean insertMangRecords(List liList) {
		boolean insertAccess = false;
		// A null or empty list counts as success and opens no transaction.
		if (liList != null && liList.size() > 0) {
			dbOper = this.getWritableDatabase();
			// All maps are written in one transaction, so they are committed together or not at
			// all.
			dbOper.beginTransaction();
			try {
				for (Iterator iterator = liList.iterator(); iterator.hasNext();) {
					// Each element must be a Map with String values keyed by column name. A
					// missing key gives null, which is stored as "". A non-Map element or a
					// non-String value throws ClassCastException, which the catch below turns into
					// a rollback.
					Map map = (Map) iterator.next();
					long rowId = insert(dbOper, (String) map.get("terminalid"),
							(String) map.get("tradeno"),
							(String) map.get("event_identifier"),
							(String) map.get("label"),
							(String) map.get("time"),
							(String) map.get("merid"), false);
					// Returning here skips setTransactionSuccessful, so endTransaction in the
					// finally block rolls back every row written so far; if the third of five maps
					// fails, the first two are discarded as well.
					if (rowId < 0) {
						CommonUtil.printLog("", "自定义事件数据插入失败");
						insertAccess = false;
						// 插入失败时不提交事务
						return insertAccess;
					} else {
						insertAccess = true;
					}

				}

				dbOper.setTransactionSuccessful();
				insertAccess = true;
			} catch (Exception e) {
				// Any exception ends the loop, rolls the whole batch back and makes the method
				// return false.
				CommonUtil.printLog("", "自定义事件数据插入失败");
				insertAccess = false;
				e.printStackTrace();
			} finally {
				dbOper.endTransaction();
			}

		} else {
			insertAccess = true;
		}
		return insertAccess;
	}

	/**
	 * 判断监控表中是否有记录查询监控表中是否有信息见id
	 */
	public synchronized boolean isHasRecord() {
		// The answer is the row count of an unfiltered query, true for one row or more; the chosen
		// columns and the ordering do not affect it.
		dbOper = this.getReadableDatabase();
		Cursor cursor = dbOper.query(TABLE_ANALYSIS_RECORD, new String[] {
				"event_identifier", "terminalid", "tradeno", "label", "id",
				"time" }, // projection
				null, // selection
				null, // selectionArgs[]
				null, // groupBy
				null, // having
				"id desc");
		int count = cursor.getCount();
		cursor.close();
		if (count > 0)
			return true;
		else
			return false;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Called by the framework when ums.db is first created; IF NOT EXISTS keeps it harmless if
		// the table is already present.
		db.execSQL(SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping and recreating the table discards every queued row whenever the stored version
		// is older than DATABASE_VERSION.
		db.execSQL("drop table " + TABLE_ANALYSIS_RECORD);
		onCreate(db);
	}

	/**
	 * 查询监控表中所有未发记录
	 */
	public synchronized Cursor select() {
		// Returns an open cursor over all rows, highest id first and of any state; the caller owns
		// it and must close it.
		dbOper = this.getReadableDatabase();
		Cursor cursor = dbOper.query(TABLE_ANALYSIS_RECORD, new String[] {
				"event_identifier", "terminalid", "tradeno", "label", "time",
				"merid", "id" }, // projection
				null, // selection
				null, // selectionArgs[]
				null, // groupBy
				null, // having
				"id desc");

		return cursor;
	}

	/**
	 * 批量更改所有数据库状态为 正常记录(0)
	 * 
	 * @return 更新的条数
	 */
	public synchronized int setDateAllDateNormal() {
		// Resets every row to state 0, cancelling a pending wait-clear mark; maxId actually holds
		// the number of rows updated.
		dbOper = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("state", DB_VAULE_NORMAL);
		// update(String table, ContentValues values,
		// String whereClause, String[] whereArgs)
		// 第一个参数是要更新的表名
		// 第二个参数是一个ContentValeus对象
		// 第三个参数是where子句
		// 第四个参数是where子句替换占位符
		int maxId = dbOper.update(TABLE_ANALYSIS_RECORD, values, null, null);
		return maxId;
	}

	/**
	 * 批量更改所有数据库状态为 待清除状态(1)
	 * 
	 * @return 更新的条数
	 */
	public synchronized int setDateAllDateWaitClear() {
		// First half of the clear cycle: every current row is marked 1, so a later
		// deleteAllWatiClearData removes exactly these rows.
		dbOper = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("state", DB_VAULE_WAITCLEAR);
		// update(String table, ContentValues values,
		// String whereClause, String[] whereArgs)
		// 第一个参数是要更新的表名
		// 第二个参数是一个ContentValeus对象
		// 第三个参数是where子句
		// 第四个参数是where子句替换占位符
		// 这里set 字段为 1 表示 为 需要删除的状态将这些数据删除掉
		int maxId = dbOper.update(TABLE_ANALYSIS_RECORD, values, null, null);
		return maxId;
	}

	/**
	 * 修改一条记录的 label
	 * 
	 * @param id
	 * @param label
	 */
	public synchronized void update(String id, String label) {
		// Changes only the label of the row with this id. makeSafeStr is not applied here, so a
		// null label is stored as SQL NULL.
		dbOper = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("label", label);
		dbOper.update(TABLE_ANALYSIS_RECORD, values, "id=?",
				new String[] { id });
	}

	// 以下 为数据库表字段信息
	public static final String DB_ID = "id";
	/**
	 * These must match the column names in SQL, because GetInfoFromFile uses them to look up
	 * cursor column indexes.
	 */
	public static final String DB_TERMINALID = "terminalid";
	public static final String DB_MERID = "merid";
	public static final String DB_TRADENO = "tradeno";
	public static final String DB_EVENT_IDENTIFIER = "event_identifier";
	public static final String DB_LABEL = "label";
	public static final String DB_TIME = "time";
	public static final String DB_STATE = "state";
}
