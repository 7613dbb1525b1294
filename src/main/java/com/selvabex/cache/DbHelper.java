/*
 * Opens the app's SQLite database and registers three table objects in the shared DbTableAarry
 * under keys 1 to 3. onCreate runs each table's create statement. onUpgrade drops and recreates
 * every table, so a version bump throws away all cached rows.
 */
package com.selvabex.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvabex.cache.table.ClassInfoTable;
import com.selvabex.cache.table.ClassSiteMenuTable;
import com.selvabex.cache.table.DbTableAarry;
import com.selvabex.cache.table.Table;
import com.selvabex.cache.table.UserInfoTable;

public class DbHelper extends SQLiteOpenHelper {

	/**
	 * 数据库的名字
	 */
	private static final String DB_NAME = "yanxiaobenbu";

	private DbTableAarry factory;

	/**
	 * Passing a higher version than the stored one makes SQLite call onUpgrade on the next open.
	 */
	public DbHelper(Context context, int version) {
		super(context, DB_NAME, null, version);
		initFactory();
	}

	/**
	 * The registry is a process-wide singleton, so each new DbHelper replaces keys 1 to 3 with
	 * tables bound to itself.
	 */
	private void initFactory() {
		factory = DbTableAarry.getInstance();
		// ClassInfoTable looks up key 3 to reach ClassSiteMenuTable, so these keys must stay as
		// they are.
		factory.put(1, new UserInfoTable(this));
		factory.put(2, new ClassInfoTable(this));
		factory.put(3, new ClassSiteMenuTable(this));
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SparseArray returns values in ascending key order, so tables are created in key order.
		for (Table table : factory.getAllTable()) {
			db.execSQL(table.getCreateText());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Table table : factory.getAllTable()) {
			db.execSQL(table.getDeleteText());
			db.execSQL(table.getCreateText());
		}
	}
	
	public DbTableAarry getTableFactory() {
		return factory;
	}

}
