/*
 * Reads the signed-in user from local SQLite storage for the older login check.
 * checkUserLoginStatus queries at most one row of the user table and turns it into an immutable
 * UserInfo. It returns null when the table is empty or that row's token is null or empty, so null
 * means logged out. The database is closed in a finally block on every path, including both early
 * returns.
 */
package com.valvinor.capsule.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The older generation's login check: the signed-in user is the first row of the SQLite UserInfo
 * table that MyDatabaseHelper keeps.
 */
public class Token {

    /** Returns the stored user, or null when no row with a token is stored (logged out). */
    public static UserInfo checkUserLoginStatus(Context context) {
        // A new helper is built on each call, so the check can run from any screen that has a
        // Context.
        MyDatabaseHelper dbHelper = new MyDatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // LIMIT 1 means only the first row SQLite returns is looked at. The cursor is closed by
        // try-with-resources before the finally block closes the database.
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + MyDatabaseHelper.TABLE_USER_INFO + " LIMIT 1", null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks the column,
            // instead of handing back a bad index.
            String token = cursor.getString(cursor.getColumnIndexOrThrow(MyDatabaseHelper.USER_INFO_TOKEN));
            if (token == null || token.isEmpty()) {
                return null;
            }
            // Arguments follow the constructor's parameter order, so a new column has to go in the
            // same position in both places. getString gives null for an SQL NULL column.
            return new UserInfo(
                    cursor.getString(cursor.getColumnIndexOrThrow(MyDatabaseHelper.USER_INFO_USER_ID)),
                    cursor.getString(cursor.getColumnIndexOrThrow(MyDatabaseHelper.USER_INFO_NICK_NAME)),
                    cursor.getString(cursor.getColumnIndexOrThrow(MyDatabaseHelper.USER_INFO_SEX)),
                    cursor.getString(cursor.getColumnIndexOrThrow(MyDatabaseHelper.USER_INFO_BIRTHDAY)),
                    cursor.getString(cursor.getColumnIndexOrThrow(MyDatabaseHelper.USER_INFO_PHONENUMBER)),
                    cursor.getString(cursor.getColumnIndexOrThrow(MyDatabaseHelper.USER_INFO_AVATAR)),
                    cursor.getString(cursor.getColumnIndexOrThrow(MyDatabaseHelper.USER_INFO_PROMOTION)),
                    cursor.getString(cursor.getColumnIndexOrThrow(MyDatabaseHelper.USER_INFO_VERSION)),
                    token);
        } finally {
            db.close();
        }
    }

    /** One UserInfo row; every column is read as text (Promotion is "1" when on). */
    public static class UserInfo {
        /**
         * All fields are final and set once in the constructor, so a UserInfo is a snapshot of the
         * row at query time.
         */
        private final String userId;
        private final String nickName;
        private final String sex;
        private final String birthday;
        private final String phoneNumber;
        private final String avatar;
        private final String promotion;
        private final String version;
        private final String token;

        public UserInfo(String userId, String nickName, String sex, String birthday, String phoneNumber,
                        String avatar, String promotion, String version, String token) {
            this.userId = userId;
            this.nickName = nickName;
            this.sex = sex;
            this.birthday = birthday;
            this.phoneNumber = phoneNumber;
            this.avatar = avatar;
            this.promotion = promotion;
            this.version = version;
            this.token = token;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPromotion() {
            return promotion;
        }

        public String getVersion() {
            return version;
        }

        public String getToken() {
            return token;
        }
    }
}
