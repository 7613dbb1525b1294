/*
 * Caches ClassInfo rows in the ClassInfo table and hands each class's menus to ClassSiteMenuTable,
 * which it finds lazily through the helper's registry. A save writes all class rows in one
 * transaction, then writes each class's menus in a transaction of their own. A read rebuilds each
 * ClassInfo and runs one menu query per classid. clearTable empties both tables.
 */
package com.selvabex.cache.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.selvabex.beans.ClassInfo;
import com.selvabex.cache.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassInfoTable extends AbstractTable {
	private static final String TABLE_NAME = "ClassInfo";
	private static final String CLASS_ID = "classid";
	private static final String CLASS_NAME = "classname";
	private static final String GRADE_ID = "gradeid";
	private static final String GRADE_NAME = "gradename";
	private static final String CLASS_SITE_MENU_IDS = "classSiteMenuIds";
	/**
	 * Lets the list of classes a user belongs to and the list of classes they manage share one
	 * table. Rows are told apart only by this value.
	 */
	private static final String TYPE = "type"; // 类型，是用户所属班级还是所管理的班级;

	/**
	 * Fetched lazily because DbHelper builds this table (key 2) before ClassSiteMenuTable (key 3),
	 * so looking it up in the constructor would get null.
	 */
	private ClassSiteMenuTable mClassSiteMenuTable;

	public ClassInfoTable(DbHelper dbHelper) {
		super(dbHelper);
	}

	/**
	 * Every column is varchar with no key or unique rule, so saving the same list twice stores
	 * duplicate rows.
	 */
	@Override
	public String getCreateText() {
		StringBuilder sb = new StringBuilder();
		sb.append("create table ").append(TABLE_NAME).append(" ( ")
				.append(CLASS_ID).append(" varchar,").append(CLASS_NAME)
				.append(" varchar,").append(GRADE_ID).append(" varchar,")
				.append(GRADE_NAME).append(" varchar,")
				.append(CLASS_SITE_MENU_IDS).append(" varchar,").append(TYPE)
				.append(" varchar)");
		return sb.toString();
	}

	/**
	 * A null or empty list returns true without opening the database. type is stored with every
	 * row and is the only filter getClassInfoList uses. A null field makes bindString throw
	 * IllegalArgumentException; that is caught and returns false. A failed menu save also returns
	 * false, with the class rows already committed.
	 */
	public boolean saveClassInfoList(List<ClassInfo> list, String type) {
		if (list == null || list.size() <= 0) {
			return true;
		}
		// The menu table has to be resolved before the second loop below uses it.
		initClassSiteMenuTableIfNeed();
		SQLiteDatabase database = null;
		// 执行插入数据
		try {
			database = dbHelper.getWritableDatabase();
			StringBuilder builder = new StringBuilder();
			builder.append("insert into ").append(TABLE_NAME).append("(")
					.append(CLASS_ID).append(",").append(CLASS_NAME)
					.append(",").append(GRADE_ID).append(",")
					.append(GRADE_NAME).append(",")
					.append(CLASS_SITE_MENU_IDS).append(",").append(TYPE)
					.append(" ) values(?,?,?,?,?,?)");
			// Compiled once and bound again for each row; each bindString replaces the value that
			// was bound before.
			SQLiteStatement statement = database.compileStatement(builder.toString());
			database.beginTransaction();
			for (ClassInfo classInfo : list) {
				statement.bindString(1, classInfo.getClassid());
				statement.bindString(2, classInfo.getClassname());
				statement.bindString(3, classInfo.getGradeid());
				statement.bindString(4, classInfo.getGradename());
				statement.bindString(5, classInfo.getClassSiteMenuIds());
				statement.bindString(6, type);
				// 执行插入
				long index = statement.executeInsert();
				// Returning here skips setTransactionSuccessful, so the endTransaction in finally
				// rolls back the rows inserted so far.
				if (index < 0) {
					return false;
				}
			}
			database.setTransactionSuccessful();
			// 事务结束
			database.endTransaction();
			
			// Runs after the class rows are committed. Each class's menus are saved under its
			// classid, and the first failure stops the loop.
			for (ClassInfo classInfo : list) {
				if (!mClassSiteMenuTable.saveClassSiteMenuList(classInfo.getClassSiteMenuList(), classInfo.getClassid())) {
					return false;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Ends any transaction still open, which rolls it back, then closes the database.
			// Errors at this point are ignored.
			if (database != null) {
				try {
					if (database.inTransaction()) {
						database.endTransaction();
					}
					database.close();
				} catch (Exception e2) {

				}
			}
		}
		return true;
	}

	/**
	 * Returns only rows whose type matches exactly, and an empty list if none do. Menus are
	 * rebuilt from ClassSiteMenu rows by classid, not from the stored classSiteMenuIds column, so
	 * two matching classes cost one query plus two menu queries.
	 */
	public List<ClassInfo> getClassInfoList(String type) {
		initClassSiteMenuTableIfNeed();
		List<ClassInfo> list = new ArrayList<>();
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery("select * from " + " " + TABLE_NAME
				+ " " + "where " + TYPE + " " + "= ?",
				new String[] { type });
		String classId;
		String className;
		String gradeId;
		String gradeName;
		while (cursor.moveToNext()) {
			classId = cursor.getString(cursor.getColumnIndex(CLASS_ID));
			className = cursor.getString(cursor.getColumnIndex(CLASS_NAME));
			gradeId = cursor.getString(cursor.getColumnIndex(GRADE_ID));
			gradeName = cursor.getString(cursor.getColumnIndex(GRADE_NAME));
			List<ClassInfo.ClassSiteMenu> classSiteMenuList = mClassSiteMenuTable.getClassSiteMenuList(classId);
			list.add(new ClassInfo(classId, className, gradeId, gradeName, classSiteMenuList));
		}
		// Only the cursor is closed; the database stays open.
		cursor.close();
		return list;
	}

	/**
	 * Deletes every class row of every type, then every menu row.
	 */
	@Override
	public void clearTable() {
		initClassSiteMenuTableIfNeed();
		dbHelper.getWritableDatabase().execSQL("delete from " + TABLE_NAME);
		mClassSiteMenuTable.clearTable();
	}
	
	/**
	 * get(3, cls) does an unchecked cast, so a wrong entry under key 3 would only fail later,
	 * where it is used.
	 */
	private void initClassSiteMenuTableIfNeed() {
		if (mClassSiteMenuTable == null) {
			mClassSiteMenuTable = dbHelper.getTableFactory().get(3, ClassSiteMenuTable.class);
		}
	}

	/**
	 * "if exists" lets onUpgrade run even when the table was never created.
	 */
	@Override
	public String getDeleteText() {
		return "drop table if exists " + TABLE_NAME;
	}
}
