/*
 * Builds and holds one greenDAO access object for each of four entities (AreaBean, MessageBean,
 * TodayRemind and BodyMetaBean) over a single Database. For each DAO, the constructor clones its
 * shared DaoConfig from the map and gives the clone an identity scope of the requested type. It
 * then creates the DAO bound to this session and registers it under its entity class. clear
 * empties the four identity caches.
 */
package com.zaltevel.ybye.bean;

import com.zaltevel.ybye.entity.BodyMetaBean;
import com.zaltevel.ybye.entity.BodyMetaBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig areaBeanDaoConfig;
    private final DaoConfig messageBeanDaoConfig;
    private final DaoConfig todayRemindDaoConfig;
    private final DaoConfig bodyMetaBeanDaoConfig;

    private final AreaBeanDao areaBeanDao;
    private final MessageBeanDao messageBeanDao;
    private final TodayRemindDao todayRemindDao;
    private final BodyMetaBeanDao bodyMetaBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope. The map needs an entry for each of
        // the four DAO classes; a missing one makes get return null and the clone call throw.
        areaBeanDaoConfig = daoConfigMap.get(AreaBeanDao.class).clone();
        areaBeanDaoConfig.initIdentityScope(type);

        messageBeanDaoConfig = daoConfigMap.get(MessageBeanDao.class).clone();
        messageBeanDaoConfig.initIdentityScope(type);

        todayRemindDaoConfig = daoConfigMap.get(TodayRemindDao.class).clone();
        todayRemindDaoConfig.initIdentityScope(type);

        bodyMetaBeanDaoConfig = daoConfigMap.get(BodyMetaBeanDao.class).clone();
        bodyMetaBeanDaoConfig.initIdentityScope(type);

        areaBeanDao = new AreaBeanDao(areaBeanDaoConfig, this);
        messageBeanDao = new MessageBeanDao(messageBeanDaoConfig, this);
        todayRemindDao = new TodayRemindDao(todayRemindDaoConfig, this);
        bodyMetaBeanDao = new BodyMetaBeanDao(bodyMetaBeanDaoConfig, this);

        // Registration links each entity class to its DAO, so generic session calls given only an
        // entity can find the right table.
        registerDao(AreaBean.class, areaBeanDao);
        registerDao(MessageBean.class, messageBeanDao);
        registerDao(TodayRemind.class, todayRemindDao);
        registerDao(BodyMetaBean.class, bodyMetaBeanDao);
    }
    
    /**
     * Drops only the cached entity instances. Database rows are untouched, and later loads re-read
     * them.
     */
    public void clear() {
        areaBeanDaoConfig.clearIdentityScope();
        messageBeanDaoConfig.clearIdentityScope();
        todayRemindDaoConfig.clearIdentityScope();
        bodyMetaBeanDaoConfig.clearIdentityScope();
    }

    public AreaBeanDao getAreaBeanDao() {
        return areaBeanDao;
    }

    public MessageBeanDao getMessageBeanDao() {
        return messageBeanDao;
    }

    public TodayRemindDao getTodayRemindDao() {
        return todayRemindDao;
    }

    public BodyMetaBeanDao getBodyMetaBeanDao() {
        return bodyMetaBeanDao;
    }

}
