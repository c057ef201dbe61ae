/*
 * Builds one CodeNameDao per session from the config DaoMaster registered, giving it this
 * session's identity scope.
 */
package com.zalvatra.onepassword.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig codeNameDaoConfig;

    private final CodeNameDao codeNameDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning means initIdentityScope changes only this session's copy and leaves DaoMaster's
        // shared config untouched for later sessions.
        codeNameDaoConfig = daoConfigMap.get(CodeNameDao.class).clone();
        codeNameDaoConfig.initIdentityScope(type);

        codeNameDao = new CodeNameDao(codeNameDaoConfig, this);

        registerDao(CodeName.class, codeNameDao);
    }

    public CodeNameDao getCodeNameDao() {
        return codeNameDao;
    }

}
