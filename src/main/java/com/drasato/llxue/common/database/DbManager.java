/*
 * One shared manager creates com.a.a.a_2 objects and caches them under directory plus name, so
 * repeated getDb calls with the same path return the same object. setApplication must be called
 * before the first uncached getDb, because the application is passed in when an object is created.
 */
package com.drasato.llxue.common.database;

import android.app.Application;

import java.io.File;
import java.util.HashMap;

/**
 * handler db
 */
public class DbManager {

    private static DbManager instance;
    private Application application;
    private HashMap<String, com.a.a.a_2> dbMap = new HashMap<String, com.a.a.a_2>();

    public static DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }

        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * @param dbDirPath db directory, null to open the db by name only
     * @param dbName    db name
     */
    public com.a.a.a_2 getDb(String dbDirPath, String dbName) {
        com.a.a.a_2 db;

        // The cache key is the plain concatenation of the two strings: /x/db/ and a.db give
        // /x/db/a.db. With a null dbDirPath, the key is just the name.
        String path = dbDirPath == null ? dbName : dbDirPath + dbName;

        if (dbMap.containsKey(path)) {
            db = dbMap.get(path);
        } else {
            if (dbDirPath == null) {
                db = com.a.a.a_2.a(application, dbName, 1, new DefaultDbUpgrader(this));
                dbMap.put(dbName, db);
            } else {
                // 确保目录存在
                File dirFile = new File(dbDirPath);
                // Missing parent directories are created before a_2.a is called with the
                // directory.
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }

                db = com.a.a.a_2.a(application, dbDirPath, dbName, 1, new SdcardDbUpgrader(this));
                dbMap.put(dbDirPath + dbName, db);
            }
            // Both settings are applied only to newly created objects, never to objects taken from
            // the cache.
            db.a(true);
            db.b(true);
        }

        return db;
    }

    /**
     * get default database
     */
    public com.a.a.a_2 getDefaultDb() {
        String dbPath = android.os.Environment.getExternalStorageDirectory() + "/66xue/db/";
        String dbName = "llxue.db";
        return getDb(dbPath, dbName);
    }

}
