package com.zaltevel.ybye.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltevel.ybye.db.model.FilePath;

import java.util.ArrayList;
import java.util.List;

/**
 * Index of cached files (URL MD5 -> local path), kept in its own small SQLite database so it
 * works before and apart from the greenDAO session.
 */
public class FilePathDao {

    private static final String DB_NAME = "yb-file-path.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "file_path";

    private final SQLiteOpenHelper helper;

    public FilePathDao(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (md5 TEXT PRIMARY KEY NOT NULL, path TEXT, size INTEGER NOT NULL, time INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        };
    }

    /** Stores the entry; an entry with the same MD5 is replaced. */
    public void insert(FilePath filePath) {
        ContentValues values = new ContentValues();
        values.put("md5", filePath.getMd5());
        values.put("path", filePath.getPath());
        values.put("size", filePath.getSize());
        values.put("time", filePath.getTime());
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The local path saved for this URL MD5, or null. */
    public String getPath(String md5) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"path"}, "md5 = ?",
                new String[]{md5}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** All entries, oldest first (the order PathManager evicts in). */
    public List<FilePath> getPaths() {
        List<FilePath> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"time", "md5", "path", "size"},
                null, null, null, null, "time ASC");
        try {
            while (cursor.moveToNext()) {
                list.add(new FilePath(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void delete(FilePath filePath) {
        helper.getWritableDatabase().delete(TABLE, "md5 = ?", new String[]{filePath.getMd5()});
    }
}
