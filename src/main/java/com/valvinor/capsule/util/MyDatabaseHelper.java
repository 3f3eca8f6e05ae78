/*
 * SQLiteOpenHelper for a local database with four tables: capsule keys with a sender name, user
 * profile fields, capsule log lines, and gift records. The column-name constants are public so
 * other code can build queries and ContentValues from them. The tables are created when the
 * database file is first made. Raising the version makes onUpgrade drop and recreate all four,
 * which loses every stored row.
 */
package com.valvinor.capsule.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDatabaseHelper extends SQLiteOpenHelper {
    // 数据库版本和数据库名称
    private static final int DATABASE_VERSION = 1;
    /**
     * The file is created in the app's databases directory; DATABASE_VERSION above is 1, and
     * raising it triggers onUpgrade.
     */
    private static final String DATABASE_NAME = "MyDatabase.db";
    // 胶囊表名
    public static final String TABLE_CAPSULE = "Capsules";
    /**
     * Both capsule columns are NOT NULL, so an insert that leaves out either one fails.
     */
    public static final String CAPSULE_KEY = "Key";
    public static final String CAPSULE_FROM_NAME = "FromName";
    // 用户信息表名
    public static final String TABLE_USER_INFO = "UserInfo";
    /**
     * The user table, like the others, declares no primary key or UNIQUE column, so SQLite adds
     * only its implicit rowid and duplicate rows are allowed.
     */
    public static final String USER_INFO_USER_ID = "UserId";
    public static final String USER_INFO_NICK_NAME = "NickName";
    public static final String USER_INFO_SEX = "Sex";
    public static final String USER_INFO_BIRTHDAY = "Birthday";
    public static final String USER_INFO_PHONENUMBER = "PhoneNumber";
    public static final String USER_INFO_AVATAR = "Avatar";
    public static final String USER_INFO_PROMOTION = "Promotion";
    public static final String USER_INFO_VERSION = "Version";
    public static final String USER_INFO_TOKEN = "Token";
    // 胶囊日志表名
    public static final String TABLE_CAPSULELOG = "CapsuleLogs";
    /**
     * The log table has a single NOT NULL text column.
     */
    public static final String CAPSULELOG_INFO = "Info";
    // 礼物记录表名
    public static final String TABLE_GIFT = "Gifts";
    public static final String GIFT_ID = "Id";
    public static final String GIFT_TITLE = "Title";
    public static final String GIFT_INFO = "Info";
    /**
     * Price, fee and charge are stored as TEXT, so sorting and comparing them in SQL is textual
     * unless they are cast: "10" sorts before "9".
     */
    public static final String GIFT_PRICE = "Price";
    public static final String GIFT_EXPRESS_FEE = "ExpressFee";
    public static final String GIFT_SERVICE_CHARGE = "ServiceCharge";
    public static final String GIFT_PIC_URL = "PicUrl";
    /**
     * SQLite treats column names case-insensitively, so this lowercase name works the same as the
     * others.
     */
    public static final String GIFT_COLOR = "color";
    // SQL 查询，用于创建胶囊表
    private static final String SQL_CREATE_CAPSULES =
            "CREATE TABLE " + TABLE_CAPSULE + " (" +
                    CAPSULE_KEY + " TEXT NOT NULL," +
                    CAPSULE_FROM_NAME + " TEXT NOT NULL)";
    // SQL 查询，用于创建用户信息表
    private static final String SQL_CREATE_USER_INFOS =
            "CREATE TABLE " + TABLE_USER_INFO + " (" +
                    USER_INFO_USER_ID + " INTEGER," +
                    USER_INFO_NICK_NAME + " TEXT," +
                    USER_INFO_SEX + " TEXT," +
                    USER_INFO_BIRTHDAY + " TEXT," +
                    USER_INFO_PHONENUMBER + " TEXT," +
                    USER_INFO_AVATAR + " TEXT," +
                    USER_INFO_PROMOTION + " TEXT," +
                    USER_INFO_VERSION + " TEXT," +
                    USER_INFO_TOKEN + " TEXT)";
    // SQL 查询，用于创建胶囊日志表
    private static final String SQL_CREATE_CAPSULELOGS =
            "CREATE TABLE " + TABLE_CAPSULELOG + " (" +
                    CAPSULELOG_INFO + " TEXT NOT NULL)";
    // SQL 查询，用于创建礼物记录表
    private static final String SQL_CREATE_GIFTS =
            "CREATE TABLE " + TABLE_GIFT + " (" +
                    GIFT_ID + " INTEGER," +
                    GIFT_TITLE + " TEXT," +
                    GIFT_INFO + " TEXT," +
                    GIFT_PRICE + " TEXT," +
                    GIFT_EXPRESS_FEE + " TEXT," +
                    GIFT_SERVICE_CHARGE + " TEXT," +
                    GIFT_PIC_URL + " TEXT," +
                    GIFT_COLOR + " TEXT)";
    // SQL 删除用户信息表的查询
    private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + TABLE_USER_INFO;

    // 构造函数
    public MyDatabaseHelper(Context context) {
        // A null CursorFactory means default cursors; the database is opened and created only on
        // the first getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // 创建数据库表（在数据库首次创建时调用）
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet; no table references another, so the
        // creation order has no effect.
        db.execSQL(SQL_CREATE_USER_INFOS);
        db.execSQL(SQL_CREATE_CAPSULES);
        db.execSQL(SQL_CREATE_CAPSULELOGS);
        db.execSQL(SQL_CREATE_GIFTS);
    }

    // 升级数据库表（当数据库版本升级时调用）
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 删除所有表并重新创建表
        db.execSQL(SQL_DELETE_ENTRIES);
        // The drops ignore oldVersion and newVersion, so every upgrade is a full reset.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CAPSULE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CAPSULELOG);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GIFT);
        // Recreates all four tables after they have been dropped above.
        onCreate(db);
    }
}
