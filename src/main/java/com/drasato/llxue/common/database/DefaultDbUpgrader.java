/*
 * Version callback that DbManager passes for objects opened without a directory. It calls db.b()
 * only when newVersion is above oldVersion, and a b_2 thrown there is printed instead of rethrown.
 */
package com.drasato.llxue.common.database;

/**
 * Drops the db when its version goes up.
 */
class DefaultDbUpgrader implements com.a.a.c_2 {
    final DbManager owner;

    DefaultDbUpgrader(DbManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.a.a.a_2 db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            try {
                db.b();
            } catch (com.a.a.c.b_2 e) {
                e.printStackTrace();
            }
        }
    }
}
