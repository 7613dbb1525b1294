/*
 * Keeps a process-wide registry from int keys to Table objects, created on first use with
 * double-checked locking. DbHelper fills it with its tables, and ClassInfoTable reads it to find
 * ClassSiteMenuTable.
 */
package com.selvabex.cache.table;

import android.util.SparseArray;

import com.selvabex.jpush.Logger;

import java.util.ArrayList;
import java.util.List;

public class DbTableAarry implements TableArray {
	private final static String TAG = "DbTableAarry";

	/**
	 * volatile makes sure that a thread passing the unlocked null check sees a fully built
	 * instance.
	 */
	private volatile static DbTableAarry instance;

	private DbTableAarry() {
	}

	/**
	 * A put with a key that already exists replaces the old table.
	 */
	private SparseArray<Table> tableArray = new SparseArray<Table>();

	public static DbTableAarry getInstance() {
		if (instance == null) {
			synchronized (DbTableAarry.class) {
				if (instance == null) {
					instance = new DbTableAarry();
				}
			}
		}
		return instance;
	}

	@Override
	public void put(int key, Table table) {
		tableArray.put(key, table);
	}

	@Override
	public Table get(int key) {
		return tableArray.get(key);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(int key, Class<T> cls) {
		T t = null;
		try {
			t = (T) tableArray.get(key);
		} catch (Exception e) {
		}

		return t;
	}

	/**
	 * Copies the tables out in ascending key order and logs each table's create statement.
	 */
	public List<Table> getAllTable() {
		List<Table> list = new ArrayList<Table>();
		for (int i = 0; i < tableArray.size(); i++) {
			Logger.e(TAG, "i=" + i);
			list.add(tableArray.valueAt(i));
			Logger.e(TAG, tableArray.valueAt(i).getCreateText());
		}
		return list;
	}

	/**
	 * Keys come back in ascending order, matching the order of getAllTable.
	 */
	public List<Integer> getAllKey() {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < tableArray.size(); i++) {
			list.add(tableArray.keyAt(i));
		}
		return list;
	}
}
