package de.alreno.gbmobil;

import android.content.Context;

import net.sqlcipher.database.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helper for the internal reference database intern.db: brancheninfo, matrix and risks, read by
 * InternDatenSpeicher. createDataBase prepares it from assets/intern.sql, one SQL statement a line.
 */
public class InternDatenbank extends SQLiteOpenHelper {
    private static final String DATENBANK_NAME = "intern.db";
    private static final int DATENBANK_VERSION = 1;
    private static final String SQL_DATEI = "intern.sql";

    private final Context mContext;

    public InternDatenbank(Context context) {
        super(context, DATENBANK_NAME, null, DATENBANK_VERSION);
        mContext = context;
    }

    /**
     * Builds the database from the prepared SQL unless it exists already. A missing or unreadable
     * SQL file throws IOException.
     */
    public void createDataBase() throws IOException {
        File datei = mContext.getDatabasePath(DATENBANK_NAME);
        if (datei.exists()) {
            return;
        }
        InputStream is = mContext.getAssets().open(SQL_DATEI);
        ByteArrayOutputStream inhalt = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = is.read(buffer)) > 0) {
            inhalt.write(buffer, 0, length);
        }
        is.close();

        datei.getParentFile().mkdirs();
        android.database.sqlite.SQLiteDatabase db =
                android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(datei, null);
        try {
            for (String zeile : inhalt.toString("UTF-8").split("\n")) {
                if (zeile.trim().length() != 0 && !zeile.startsWith("--")) {
                    db.execSQL(zeile);
                }
            }
        } finally {
            db.close();
        }
    }
}
