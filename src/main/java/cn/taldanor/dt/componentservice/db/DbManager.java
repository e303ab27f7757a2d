package cn.taldanor.dt.componentservice.db;

import android.app.Application;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import cn.taldanor.dt.componentservice.db.dao.DaoMaster;
import cn.taldanor.dt.componentservice.db.dao.DaoSession;

/**
 * 打开本地数据库，持有全局 DaoSession
 */
public class DbManager {

    private static final String DB_NAME = "fendano_dt.db";

    private static DaoSession daoSession;

    public static void init(Application application) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(application, DB_NAME);
        // No identity scope: every query reads its row afresh, so the two schedule-alarm types
        // never meet a cached object of the other type.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
