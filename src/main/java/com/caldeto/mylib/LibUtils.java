/*
 * Keeps library-wide static state: the Context and database version set by initContext, and one
 * database obtained from a pool built on first use. Call initContext first, because the pool is
 * created from whatever CONTEXT and VERSIONCODE hold at that moment.
 */
package com.caldeto.mylib;

import android.content.Context;

import com.caldeto.mylib.utils.db.MySQLiteDatabase;
import com.caldeto.mylib.utils.db.SQLiteDatabasePool;

public class LibUtils {
    public static Context CONTEXT;
    private static MySQLiteDatabase sqLiteDatabase;
    private static SQLiteDatabasePool mSQLiteDatabasePool;
    //数据库版本
    public static int VERSIONCODE = 1;

    public LibUtils(){}


    public final static void initContext(Context context,int version){
        CONTEXT = context;
        VERSIONCODE = version;
    }
    public static void initSQLiteDatabase(){
        if (mSQLiteDatabasePool == null) {
            mSQLiteDatabasePool = SQLiteDatabasePool.getInstance(CONTEXT, "kdff.db", VERSIONCODE,true);
            mSQLiteDatabasePool.createPool();
        }
        // Runs even when the pool already existed, so every call fetches the database from the
        // pool again.
        if (mSQLiteDatabasePool != null) {
            sqLiteDatabase = mSQLiteDatabasePool.getSQLiteDatabase();
        }
    }

    public static MySQLiteDatabase getSQLiteDatabase(){
        if (sqLiteDatabase == null) {
            initSQLiteDatabase();
        }
        return sqLiteDatabase;
    }
}
