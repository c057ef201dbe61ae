/*
 * Gives the app one lazily created DbManager. It opens the db_one_password database through
 * DaoMaster.DevOpenHelper and keeps a single DaoSession, through which save, list, delete and
 * update reach CodeNameDao. The constructor is private, so callers must go through getInstance.
 */
package com.zalvatra.onepassword.db;

import android.content.Context;

import com.zalvatra.onepassword.App;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import unnamed.MigrationHelper;

public class DbManager {

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile DbManager instance;
    private DaoSession daoSession;

    private DbManager(Context appContext) {
        DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(appContext
                , "db_one_password");
        MigrationHelper.DEBUG = false;
        // getWritableDatabase opens or creates the file here, running onCreate or onUpgrade before
        // the session is made.
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        QueryBuilder.LOG_SQL = false;
        QueryBuilder.LOG_VALUES = false;
    }

    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(App.getAppContext());
                }
            }
        }
        return instance;
    }

    /** Stores the code name unless one with the same code and the same settings already exists. */
    public void saveCodeName(CodeName codeName) {
        QueryBuilder<CodeName> queryBuilder = daoSession.getCodeNameDao().queryBuilder();
        queryBuilder.where(CodeNameDao.Properties.code.eq(codeName.getCode()));
        List<CodeName> oldCodeNames = queryBuilder.list();
        boolean hasEqualsCode = false;
        // A new entry is inserted when no row has its code, or when every row with that code
        // differs in at least one flag or in the length; remark and update time are not compared.
        // For example, if code x is stored at length 16, saving x at length 20 inserts a row, but
        // saving x at 16 with a different remark inserts nothing.
        if (oldCodeNames.size() >= 1) {
            for (CodeName oldCodeName : oldCodeNames) {
                if (oldCodeName.isFirstCapitalLetter() == codeName.isFirstCapitalLetter()
                        && oldCodeName.isWithCharacter() == codeName.isWithCharacter()
                        && oldCodeName.getPasswordLength() == codeName.getPasswordLength()) {
                    hasEqualsCode = true;
                    break;
                }
            }
            if (!hasEqualsCode) {
                daoSession.getCodeNameDao().insert(codeName);
            }
        } else {
            daoSession.getCodeNameDao().insert(codeName);
        }
    }

    public List<CodeName> getAllCodeNames() {
        QueryBuilder<CodeName> queryBuilder = daoSession.getCodeNameDao().queryBuilder();
        // Results are sorted by ascending id.
        queryBuilder.orderAsc(CodeNameDao.Properties.id);
        return queryBuilder.list();
    }

    public void deleteCodeName(CodeName codeName) {
        // delete and update find the row by the entity's id, so they need an entity whose id is
        // set, such as one returned by getAllCodeNames.
        daoSession.getCodeNameDao().delete(codeName);
    }

    public void updateCodeName(CodeName codeName) {
        daoSession.getCodeNameDao().update(codeName);
    }

}
