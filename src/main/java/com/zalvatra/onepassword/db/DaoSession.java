package com.zalvatra.onepassword.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;

import unnamed.fq;
import unnamed.fy;
import unnamed.fz;

public class DaoSession extends AbstractDaoSession {

    private final fz codeNameDaoConfig;

    private final CodeNameDao codeNameDao;

    public DaoSession(fq db, fy type, Map<Class<? extends AbstractDao<?, ?>>, fz> daoConfigMap) {
        super(db);

        // The config is read from the map filled by DaoMaster's registerDaoClass, so a DAO not
        // registered there fails at this line.
        codeNameDaoConfig = daoConfigMap.get(CodeNameDao.class).O000000o();
        codeNameDaoConfig.O000000o(type);

        codeNameDao = new CodeNameDao(codeNameDaoConfig, this);

        // Registering under the entity class lets session-level operations find this DAO from a
        // CodeName.
        registerDao(CodeName.class, codeNameDao);
    }

    public CodeNameDao getCodeNameDao() {
        return codeNameDao;
    }

}
