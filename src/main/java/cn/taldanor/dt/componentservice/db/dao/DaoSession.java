/*
 * Builds one greenDAO session over a database by giving each of three DAOs its own copy of a
 * shared config, with an identity scope of the requested type. It then registers each DAO under
 * its entity class so the session's generic calls can find it, and exposes each DAO through a
 * getter.
 */
package cn.taldanor.dt.componentservice.db.dao;

import cn.taldanor.dt.componentservice.db.entity.DraftEntity;
import cn.taldanor.dt.componentservice.db.entity.NationEntity;
import cn.taldanor.dt.componentservice.db.entity.ScheduleEntity2;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session holding the DAOs for the draft, nation and schedule alarm entities.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig draftConfig;
    private final DaoConfig nationConfig;
    private final DaoConfig scheduleAlarmConfig;

    private final DraftEntityDao draftDao;
    private final NationEntityDao nationDao;
    private final ScheduleAlarmEnityDao scheduleAlarmDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so the identity scope set up next belongs to this session alone; if
        // the map has no entry for this DAO class, get returns null and clone throws
        // NullPointerException.
        draftConfig = daoConfigMap.get(DraftEntityDao.class).clone();
        draftConfig.initIdentityScope(type);

        nationConfig = daoConfigMap.get(NationEntityDao.class).clone();
        nationConfig.initIdentityScope(type);

        scheduleAlarmConfig = daoConfigMap.get(ScheduleAlarmEnityDao.class).clone();
        scheduleAlarmConfig.initIdentityScope(type);

        draftDao = new DraftEntityDao(draftConfig, this);
        nationDao = new NationEntityDao(nationConfig, this);
        scheduleAlarmDao = new ScheduleAlarmEnityDao(scheduleAlarmConfig, this);

        // Registration keys each DAO by entity class, which is how the base session's generic
        // entity methods choose a DAO.
        registerDao(DraftEntity.class, draftDao);
        registerDao(NationEntity.class, nationDao);
        // Alarm DAO is keyed by ScheduleEntity2, so generic calls on that class go here.
        registerDao(ScheduleEntity2.class, scheduleAlarmDao);
    }

    public DraftEntityDao getDraftDao() {
        return draftDao;
    }

    public NationEntityDao getNationDao() {
        return nationDao;
    }

    public ScheduleAlarmEnityDao getScheduleAlarmDao() {
        return scheduleAlarmDao;
    }

}
