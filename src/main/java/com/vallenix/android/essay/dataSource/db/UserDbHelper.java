/*
 * Opens the per-user database as a lazily created singleton that defines no tables on creation. It
 * also offers a static way to delete the whole database file through the application context.
 */
package com.vallenix.android.essay.dataSource.db;

import android.database.sqlite.SQLiteDatabase;

import com.vallenix.android.common.dataSource.db.FbDbHelper;
import com.vallenix.android.essay.EssayApplication;

public class UserDbHelper extends FbDbHelper {
    
    private static volatile UserDbHelper me;
    
    private static final String DB_NAME = "db-servant-user";
    private static final int DB_VERSION = 1;    
    
    /**
     * Double-checked locking on the volatile field makes every caller share one helper.
     */
    public static UserDbHelper getInstance(){
        if(me == null){
            synchronized (UserDbHelper.class) {
                if(me == null){
                    me = new UserDbHelper();
                }   
            }                    
        }     
    
        return me;        
    }
    
    private UserDbHelper() {
        super(DB_NAME, DB_VERSION);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {        
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    
    /**
     * Deletes the database file named DB_NAME through the application. The cached helper in me is
     * not reset here.
     */
    public static void dropDatabase(){
        EssayApplication.getInstance().deleteDatabase(UserDbHelper.DB_NAME);
    }
}
