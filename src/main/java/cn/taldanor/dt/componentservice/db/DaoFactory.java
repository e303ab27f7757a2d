package cn.taldanor.dt.componentservice.db;

import cn.taldanor.dt.componentservice.db.dao.NationEntityDao;
import cn.taldanor.dt.componentservice.db.dao.ScheduleAlarmEnityDao;
import cn.taldanor.dt.componentservice.db.entity.DraftEntity;

/**
 * 各表的访问入口，基于 DbManager 的 DaoSession
 */
public class DaoFactory {

    private static final DaoFactory INSTANCE = new DaoFactory();

    public static DaoFactory getInstance() {
        return INSTANCE;
    }

    public static NationEntityDao getNationDao() {
        return DbManager.getDaoSession().getNationDao();
    }

    public static ScheduleAlarmEnityDao getScheduleDao() {
        return DbManager.getDaoSession().getScheduleAlarmDao();
    }

    /**
     * One draft per consultation: saving again replaces it.
     */
    public void saveDraft(DraftEntity draft) {
        DbManager.getDaoSession().getDraftDao().insertOrReplace(draft);
    }

    /**
     * The saved draft text, or null when the consultation has none.
     */
    public String getDraft(String consultationId) {
        DraftEntity draft = DbManager.getDaoSession().getDraftDao().load(consultationId);
        return draft == null ? null : draft.getContent();
    }
}
