/*
 * Builds greenDAO's session over a database and registers the one DAO, for courseware download
 * records, so that session-level calls on TextDownBean are routed to it.
 */
package com.evdanix.textdown.dao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO's session over the courseware download database.
 */
public class DaoSession extends AbstractDaoSession {
    private final TextDownBeanDao textDownBeanDao;

    public DaoSession(Database db) {
        super(db);
        DaoConfig config = new DaoConfig(db, TextDownBeanDao.class);
        // With no identity scope, each read builds a fresh TextDownBean instead of handing back an
        // instance already loaded for the same key.
        config.initIdentityScope(IdentityScopeType.None);
        textDownBeanDao = new TextDownBeanDao(config, this);
        registerDao(com.evdanix.textdown.TextDownBean.class, textDownBeanDao);
    }

    public TextDownBeanDao getTextDownBeanDao() {
        return textDownBeanDao;
    }
}
