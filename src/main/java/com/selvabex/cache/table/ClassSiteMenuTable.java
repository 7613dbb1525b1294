/*
 * Stores menu entries for each class in the ClassSiteMenu table, linked by a classid column that
 * has no uniqueness rule. ClassInfoTable calls the save after its own class rows are committed,
 * and calls getClassSiteMenuList once for each class row it reads.
 */
package com.selvabex.cache.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.selvabex.beans.ClassInfo;
import com.selvabex.cache.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassSiteMenuTable extends AbstractTable {

	private static final String TABLE_NAME = "ClassSiteMenu";
	private static final String MENU_ID = "menuid";
	private static final String MENU_NAME = "menuname";
	private static final String CLASS_ID = "classid";

	public ClassSiteMenuTable(DbHelper dbHelper) {
		super(dbHelper);
	}

	/**
	 * Three varchar columns with no key, so saving the same menus again adds duplicates.
	 */
	@Override
	public String getCreateText() {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append(TABLE_NAME).append(" ( ")
				.append(MENU_ID).append(" varchar,").append(MENU_NAME)
				.append(" varchar,").append(CLASS_ID).append(" varchar)");
		return sb.toString();
	}

	/**
	 * A null or empty list returns true without opening the database. All menus in the list go in
	 * one transaction, and classId is written into each row. A null menuid, menu name or classId
	 * makes bindString throw; that is caught, the transaction rolls back and the method returns
	 * false.
	 */
	public boolean saveClassSiteMenuList(List<ClassInfo.ClassSiteMenu> list, String classId) {
		if (list == null || list.size() <= 0) {
			return true;
		}
		SQLiteDatabase database = null;
		// 执行插入数据
		try {
			database = dbHelper.getWritableDatabase();
			StringBuilder builder = new StringBuilder();
			builder.append("insert into ").append(TABLE_NAME).append(" ( ")
					.append(MENU_ID).append(",").append(MENU_NAME).append(",")
					.append(CLASS_ID).append(" ) values(?,?,?)");
			SQLiteStatement statement = database.compileStatement(builder.toString());
			database.beginTransaction();
			for (ClassInfo.ClassSiteMenu menu : list) {
				statement.bindString(1, menu.getMenuid());
				statement.bindString(2, menu.getNmenuname());
				statement.bindString(3, classId);
				// 执行插入
				long index = statement.executeInsert();
				// Returning early skips setTransactionSuccessful, so the endTransaction in finally
				// rolls back every row in this list.
				if (index < 0) {
					return false;
				}
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (database != null) {
				try {
					database.endTransaction();
					database.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}

			}
		}
		return true;
	}

	/**
	 * Returns the menus stored for one classId, or an empty list if there are none.
	 */
	public List<ClassInfo.ClassSiteMenu> getClassSiteMenuList(String classId) {
		List<ClassInfo.ClassSiteMenu> list = new ArrayList<>();
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery("select * from " + " " + TABLE_NAME
				+ " " + "where " + CLASS_ID + " " + "= ?", new String[] { classId });
		String menuId;
		String menuName;
		while (cursor.moveToNext()) {
			menuId = cursor.getString(cursor.getColumnIndex(MENU_ID));
			menuName = cursor.getString(cursor.getColumnIndex(MENU_NAME));
			list.add(new ClassInfo.ClassSiteMenu(menuId, menuName));
		}
		cursor.close();
		return list;
	}

	@Override
	public void clearTable() {
		// Removes the menus of every class, not just one.
		dbHelper.getWritableDatabase().execSQL("delete from " + TABLE_NAME);
	}

	@Override
	public String getDeleteText() {
		return "drop table if exists " + TABLE_NAME;
	}
}
