/*
 * Creates the local SQLite database at version 1 with two tables: one for login tokens with an
 * autoincrement key, and one for push messages. Upgrades only write a log line, so changing the
 * version alters no schema.
 */
package com.melratix.shopping.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melratix.util.LogUtil;

public class MySQList extends SQLiteOpenHelper {

	public static final int version = 1;
	public static final String DBname = "weiXin.db";
	private String tag = "MySQLDBHelper";

	public MySQList(Context context) {
		super(context, DBname, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is filled in by SQLite; inserts supply only unionid, access_token and time.
		String sqlString = "create table weiXin (_id integer primary key autoincrement,"
				+ "unionid text,"
				+ "access_token text,"
				+ "time text)";
		db.execSQL(sqlString);
		// 推送消息表: the columns SQLiteUtils reads
		db.execSQL("create table XgBean (msg_id integer, display integer, id integer, url text, title text,"
				+ " page_title text, send_content text, send_time integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.d(tag, "更新数据库时候使用");
	}

}
