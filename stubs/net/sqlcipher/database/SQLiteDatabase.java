/*
 * Stand-in for SQLCipher's database class (net.sqlcipher.database). The served SQLCipher package
 * needs its native library, built for Android only, which does not load in Robolectric. This
 * stand-in hands every call on to Android's own android.database.sqlite, so the queries run for
 * real; the database is not encrypted and the passphrase is not used.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;

public class SQLiteDatabase {
    /** The type of the open helper's cursor factory; the stand-in takes only null. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase mDatabase;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        mDatabase = database;
    }

    /** SQLCipher loads its native library here; Android's SQLite needs nothing loaded. */
    public static void loadLibs(Context context) {
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return mDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }
}
