/*
 * Reads and writes the token and push-message tables through MySQList. Most methods store the
 * database they open in the shared db field, so calls on one instance are meant to run one at a
 * time. Push messages are stored with save, then listed newest first two per page by findAll,
 * counted by getCount, and removed by send time with delete.
 */
package com.melratix.shopping.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melratix.shopping.bean.WeiXinBean;
import com.melratix.shopping.bean.XinGeBean;
import com.melratix.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method opens its own database and closes it before returning.
 */
public class SQLiteUtils {
	private MySQList dbOpenHandler;
	SQLiteDatabase db;

	public SQLiteUtils(Context context) {
		dbOpenHandler = new MySQList(context);
	}

	public void save(WeiXinBean weiXinBean) {
		db = dbOpenHandler.getReadableDatabase();
		// The token time is bound as a Long, so getTime's value must parse as a number.
		db.execSQL(
				"insert into weiXin " + "(unionid,access_token,time) " + "values" + "(?,?,?)",
				new Object[]{weiXinBean.getUnionid(), weiXinBean.getAccess_token(),
						Long.valueOf(weiXinBean.getTime())});
		db.close();
		LogUtil.d("SQLiteUtils", "插入记录==" + weiXinBean.toString());
	}

	public void save(XinGeBean xinGeBean) {
		db = dbOpenHandler.getWritableDatabase();
		db.execSQL("insert into XgBean (msg_id,display,id,url,title,page_title,send_content,send_time) values (?,?,?,?,?,?,?,?)",
				new Object[]{xinGeBean.getMsg_id(), xinGeBean.getDisplay(), xinGeBean.getId(), xinGeBean.getUrl(),
						xinGeBean.getTitle(), xinGeBean.getPage_title(), xinGeBean.getSend_content(), xinGeBean.getSend_time()});
		db.close();
	}

	public void delete(long time) {
		LogUtil.d("SQLiteUtils", "删除纪录");
		db = dbOpenHandler.getWritableDatabase();
		// Removes every row with that send time, so messages sharing a time are deleted together.
		db.execSQL("delete from " + "XgBean" + " where " + "send_time" + "=?", new Object[]{time});
		db.close();
	}

	public XinGeBean find(String id) {
		LogUtil.d("SQLiteUtils", "根据ID查找纪录");
		db = dbOpenHandler.getWritableDatabase();
		XinGeBean tusers = null;
		Cursor cursor = db.rawQuery("select * from " + "XgBean" + " where " + "msg_id=?",
				new String[]{id});
		// Only whether a row matches is used; the bean returned has no fields filled from the row,
		// and null means no match.
		if (cursor.moveToFirst()) {
			tusers = new XinGeBean();
		}
		cursor.close();
		db.close();
		return tusers;
	}

	public void update(XinGeBean tusers) {
		// Uses a local variable, so the shared db field is left untouched here.
		SQLiteDatabase db = dbOpenHandler.getWritableDatabase();
		db.execSQL("update XgBean set click=? where msg_id=?", new Object[]{tusers.isClick(), tusers.getMsg_id()});
		db.close();
	}

	public List<XinGeBean> findAll(int page) {
		db = dbOpenHandler.getReadableDatabase();
		List<XinGeBean> lists = new ArrayList<>();
		int pageSize = 2;
		// The offset skips earlier pages: page 1 gives limit "0,2", and page 3 gives "4,2",
		// meaning rows 5 and 6 by send time, newest first.
		int start = pageSize * (page - 1);
		// The first argument true makes the query DISTINCT, so rows that are equal in every column
		// appear once.
		Cursor cursor = db.query(true, "XgBean", null, null, null, null, null, "send_time desc",
				String.valueOf(start).concat(",").concat(String.valueOf(pageSize)));
		while (cursor.moveToNext()) {
			XinGeBean tusers = new XinGeBean();
			tusers.setDisplay(cursor.getInt(cursor.getColumnIndex("display")));
			tusers.setId(cursor.getInt(cursor.getColumnIndex("id")));
			tusers.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			tusers.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			tusers.setPage_title(cursor.getString(cursor.getColumnIndex("page_title")));
			tusers.setSend_content(cursor.getString(cursor.getColumnIndex("send_content")));
			tusers.setSend_time(cursor.getLong(cursor.getColumnIndex("send_time")));
			lists.add(tusers);
		}
		cursor.close();
		db.close();
		return lists;
	}

	public long getCount() {
		db = dbOpenHandler.getReadableDatabase();
		Cursor cursor = db.rawQuery("select count(*) from " + "XgBean ", null);
		// count(*) always yields one row, so the cursor is read without checking moveToFirst.
		cursor.moveToFirst();
		long count = cursor.getLong(0);
		cursor.close();
		db.close();
		return count;
	}

	/**
	 * Neither constructor keeps its table name, and delete returns true without touching the
	 * database.
	 */
	abstract class DAO {
		public abstract void insert();

		//已知表名的构造函数
		public DAO(String tableName) {
		}

		//不知表名的构造函数
		public DAO() {
		}

		public boolean delete(int id) {
			return true;
		}
	}

	class TestBean extends DAO {

		public TestBean() {
			super("test");
		}

		public void insert() {

		}
	}
}
