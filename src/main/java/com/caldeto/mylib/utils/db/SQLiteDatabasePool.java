/*
 * Owns one process-wide SQLiteOpenHelper and the MySQLiteDatabase that wraps its writable
 * database. getInstance keeps only the first call's arguments. The database opens lazily in
 * createPool or getSQLiteDatabase, and on first creation onCreate seeds it from the asset text
 * file when loadAssets is set. onUpgrade does nothing, so raising the version changes no tables.
 */
package com.caldeto.mylib.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

/**
 * 应用数据库(如 kdff.db)的持有者. 数据库第一次创建时, 若 loadAssets 为 true,
 * 从随应用发布的 assets/数据库名.txt 读入初始数据:
 * "[表名]" 开始一张表, 下一行是以 | 分隔的列名, 其后每行一条记录; 空行和 # 开头的行忽略.
 */
public class SQLiteDatabasePool {

    private static SQLiteDatabasePool instance;

    private Context context;
    private String dbName;
    private boolean loadAssets;
    private SQLiteOpenHelper helper;
    private MySQLiteDatabase mySQLiteDatabase;

    private SQLiteDatabasePool(Context context, String dbName, int version, boolean loadAssets) {
        // The application context keeps the singleton from holding an activity.
        this.context = context.getApplicationContext();
        this.dbName = dbName;
        this.loadAssets = loadAssets;
        // SQLiteOpenHelper 的版本号至少为1
        helper = new SQLiteOpenHelper(this.context, dbName, null, Math.max(version, 1)) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                if (SQLiteDatabasePool.this.loadAssets) {
                    loadAssetData(db);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabasePool getInstance(Context context, String dbName, int version, boolean loadAssets) {
        if (instance == null) {
            // Later calls with a different name, version or flag still get this first instance.
            instance = new SQLiteDatabasePool(context, dbName, version, loadAssets);
        }
        return instance;
    }

    /**
     * 打开数据库(第一次打开时建库并读入初始数据)
     */
    public synchronized void createPool() {
        if (mySQLiteDatabase == null) {
            // getWritableDatabase may create the file and run onCreate here, so the first call can
            // be slow.
            mySQLiteDatabase = new MySQLiteDatabase(helper.getWritableDatabase());
        }
    }

    public synchronized MySQLiteDatabase getSQLiteDatabase() {
        createPool();
        return mySQLiteDatabase;
    }

    private void loadAssetData(SQLiteDatabase db) {
        // A missing asset file throws IOException on open, and the new database is left without
        // seed data.
        InputStream in;
        try {
            in = context.getAssets().open(dbName + ".txt");
        } catch (IOException e) {
            // 没有随应用发布的初始数据
            return;
        }
        // Lines are trimmed and handled in order, so a [table] line must come before its column
        // line, and the column line before its rows.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String table = null;
            String[] columns = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    table = line.substring(1, line.length() - 1);
                    // Resetting columns makes the next line be read as this table's column list.
                    columns = null;
                } else if (columns == null) {
                    columns = line.split("\\|");
                    StringBuilder sb = new StringBuilder("create table if not exists " + table + " (");
                    for (int i = 0; i < columns.length; i++) {
                        sb.append(i > 0 ? ", " : "").append(columns[i]).append(" text");
                    }
                    db.execSQL(sb.append(")").toString());
                } else {
                    // The -1 limit keeps trailing empty fields, and copyOf pads or cuts to the
                    // column count; example: with columns a|b|c, line x|| gives x, "", "" and line
                    // x gives x, null, null.
                    String[] row = Arrays.copyOf(line.split("\\|", -1), columns.length);
                    ContentValues values = new ContentValues();
                    for (int i = 0; i < columns.length; i++) {
                        values.put(columns[i], row[i]);
                    }
                    // The result of insert is not checked, so a rejected row does not stop
                    // loading.
                    db.insert(table, null, values);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
