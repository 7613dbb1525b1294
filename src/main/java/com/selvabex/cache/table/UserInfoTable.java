/*
 * Caches a user profile in SQLite. saveUserInfo splits a UserInfo into scalar columns for this
 * table and hands its class and master lists to a ClassInfoTable under two fixed keys. getUserInfo
 * rebuilds the object from the first row plus those two lists. Save, read and clear each call
 * initClassInfoTableIfNeed before touching the ClassInfoTable, so its lazy lookup always happens
 * first. clearTable empties this table and the class info table in one call.
 */
package com.selvabex.cache.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvabex.beans.ClassInfo;
import com.selvabex.beans.UserInfo;
import com.selvabex.cache.DbHelper;

import java.util.List;

/**
 * dbHelper is not declared here, so it comes from AbstractTable through the constructor. The
 * overrides supply the create and drop SQL.
 */
public class UserInfoTable extends AbstractTable{
    private static final String TAG = UserInfoTable.class.getSimpleName();
    private static final String TABLE_NAME = "UserInfo";

    private static final String SESSION_KEY = "session_key";
    private static final String ID = "id";
    private static final String HEAD_PIC = "headPic";
    private static final String USER_NAME = "username";
    private static final String NAME = "name";
    private static final String USER_TYPE = "userType";
    private static final String REPAIR_ADMIN = "repair_admin";
    private static final String NOTICE_ADMIN = "notice_admin";
    private static final String LEAVE_ADMIN = "leave_admin";
    private static final String PROPERTY_ADMIN = "property_admin";
    private static final String IS_BOSS = "is_boss";
    private static final String FXDID = "fxdid";
    /**
     * These two columns hold only the id strings from getClassInfoIds and getMasterInfoIds.
     * getUserInfo does not read them back; the full lists come from the class info table.
     */
    private static final String CLASS_INFO_LIST = "classInfoList";
    private static final String MASTER_INFO_LIST = "masterInfoList";

    /**
     * Stays null until the first save, read or clear fills it through initClassInfoTableIfNeed.
     */
    private ClassInfoTable mClassInfoTable;

    public UserInfoTable(DbHelper dbHelper) {
        super(dbHelper);
    }

    @Override
    public String getCreateText() {
        // SQLite has no real boolean type, and ContentValues stores a Java boolean as 1 or 0. That
        // is why getUserInfo reads the admin columns with getInt and compares them to zero.
        StringBuilder create_text = new StringBuilder();
        create_text.append("create table ")
                .append(TABLE_NAME).append(" ( ")
                .append(SESSION_KEY).append(" varchar,")
                .append(ID).append(" varchar,")
                .append(HEAD_PIC).append(" varchar,")
                .append(USER_NAME).append(" varchar,")
                .append(NAME).append(" varchar,")
                .append(USER_TYPE).append(" varchar,")
                .append(REPAIR_ADMIN).append(" boolean,")
                .append(NOTICE_ADMIN).append(" boolean,")
                .append(LEAVE_ADMIN).append(" boolean,")
                .append(PROPERTY_ADMIN).append(" boolean,")
                .append(IS_BOSS).append(" integer,")
                .append(FXDID).append(" integer,")
                .append(CLASS_INFO_LIST).append(" varchar,")
                .append(MASTER_INFO_LIST).append(" varchar)");
        return create_text.toString();
    }

    public boolean saveUserInfo(UserInfo userInfo){
        initClassInfoTableIfNeed();

        // The class info table is set up before this check, so a null argument still triggers the
        // lookup. It then writes nothing and returns false.
        if(userInfo == null){
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(FXDID, userInfo.getFxid());
        values.put(SESSION_KEY, userInfo.getSession_key());
        values.put(ID, userInfo.getId());
        values.put(HEAD_PIC, userInfo.getHeadPic());
        values.put(USER_NAME, userInfo.getUsername());
        values.put(NAME, userInfo.getName());
        values.put(USER_TYPE, userInfo.getUserType());
        values.put(REPAIR_ADMIN, userInfo.isHasRepairAdmin());
        values.put(NOTICE_ADMIN, userInfo.isHasNoticeAdmin());
        values.put(LEAVE_ADMIN, userInfo.isHasLeaveAdmin());
        values.put(PROPERTY_ADMIN, userInfo.isHasPropertyAdmin());
        values.put(IS_BOSS, userInfo.getIsBoss());
        values.put(CLASS_INFO_LIST, userInfo.getClassInfoIds());
        values.put(MASTER_INFO_LIST, userInfo.getMasterInfoIds());

        // insert adds a new row. Removing earlier rows is left to clearTable.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.insert(TABLE_NAME, null, values);

        // class and master lists are stored in the class info table under separate keys
        mClassInfoTable.saveClassInfoList(userInfo.getClassInfoList(), "classaaa");
        // getUserInfo must read with these same two keys, or the lists come back under the wrong
        // key.
        mClassInfoTable.saveClassInfoList(userInfo.getMasterInfoList(), "master");
        return true;
    }

    public UserInfo getUserInfo(){
        initClassInfoTableIfNeed();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // There is no where clause. moveToFirst takes the first row, and an empty table leaves
        // userInfo null.
        String sql = "select * from  " + TABLE_NAME;
        Cursor cursor = db.rawQuery(sql, null);
        UserInfo userInfo = null;
        if(cursor.moveToFirst()){
            String session_key = cursor.getString(cursor.getColumnIndex(SESSION_KEY));
            String id = cursor.getString(cursor.getColumnIndex(ID));
            String headPic = cursor.getString(cursor.getColumnIndex(HEAD_PIC));
            String username = cursor.getString(cursor.getColumnIndex(USER_NAME));
            String name = cursor.getString(cursor.getColumnIndex(NAME));
            String userType = cursor.getString(cursor.getColumnIndex(USER_TYPE));
            // A stored true comes back as 1, and 1 != 0 gives true. A stored false gives 0 and so
            // false.
            boolean hasRepairAdmin = cursor.getInt(cursor.getColumnIndex(REPAIR_ADMIN)) != 0;
            boolean hasNoticeAdmin = cursor.getInt(cursor.getColumnIndex(NOTICE_ADMIN)) != 0;
            boolean hasLeaveAdmin = cursor.getInt(cursor.getColumnIndex(LEAVE_ADMIN)) != 0;
            boolean hasPropertyAdmin = cursor.getInt(cursor.getColumnIndex(PROPERTY_ADMIN)) != 0;
            int isBoss = cursor.getInt(cursor.getColumnIndex(IS_BOSS));
            int fxid = cursor.getInt(cursor.getColumnIndex(FXDID));

            // The lists are looked up by key in the class info table. The id columns of this row
            // are not used.
            List<ClassInfo> classInfoList = mClassInfoTable.getClassInfoList("classaaa");
            List<ClassInfo> masterInfoList = mClassInfoTable.getClassInfoList("master");

            userInfo = new UserInfo(fxid, session_key, id, headPic, username, name,
                    hasRepairAdmin, hasNoticeAdmin, hasLeaveAdmin, hasPropertyAdmin, classInfoList, masterInfoList);
            // userType and isBoss are not constructor parameters, so they are set after
            // construction.
            userInfo.setUserType(userType);
            userInfo.setIsBoss(isBoss);
        }
        // The cursor is closed whether a row was found or not.
        cursor.close();
        return userInfo;
    }

    private void initClassInfoTableIfNeed(){
        if(mClassInfoTable == null){
            // Fetched once and reused for every later call on this instance.
            mClassInfoTable = dbHelper.getTableFactory().get(2, ClassInfoTable.class);
        }
    }

    @Override
    public void clearTable(){
        initClassInfoTableIfNeed();

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deletes every row but keeps the table. getDeleteText drops the table itself.
        db.execSQL("delete from " + TABLE_NAME);

        // Clearing the class info table here keeps the stored lists from outliving the user row.
        mClassInfoTable.clearTable();
    }

    @Override
    public String getDeleteText() {
        // "if exists" stops the drop from failing when the table is already gone.
        return "drop table if exists " + TABLE_NAME;
    }

}
