package cn.taldanor.dt.componentservice.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.taldanor.dt.componentservice.db.entity.ScheduleAlarmEntity;
import cn.taldanor.dt.componentservice.db.entity.ScheduleEntity2;

/**
 * DAO for table "SCHEDULE_ENTITY2" (schedule id to calendar event id), in the form greenDAO
 * generates. Rows are read as ScheduleAlarmEntity, which both schedule screens accept.
 */
public class ScheduleAlarmEnityDao extends AbstractDao<ScheduleEntity2, String> {

    public static final String TABLENAME = "SCHEDULE_ENTITY2";

    /**
     * Properties of entity ScheduleEntity2.
     */
    public static class Properties {
        public final static Property ScheduleId = new Property(0, String.class, "scheduleId", true, "SCHEDULE_ID");
        public final static Property AlarmId = new Property(1, String.class, "alarmId", false, "ALARM_ID");
    }

    public ScheduleAlarmEnityDao(DaoConfig config) {
        super(config);
    }

    public ScheduleAlarmEnityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCHEDULE_ENTITY2\" (" +
                "\"SCHEDULE_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"ALARM_ID\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHEDULE_ENTITY2\"");
    }

    public ScheduleAlarmEntity queryById(String scheduleId) {
        return (ScheduleAlarmEntity) load(scheduleId);
    }

    public ScheduleEntity2 queryByScheduleId(String scheduleId) {
        return load(scheduleId);
    }

    public void deleteById(String scheduleId) {
        deleteByKey(scheduleId);
    }

    public void deleteByScheduleId(String scheduleId) {
        deleteByKey(scheduleId);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScheduleEntity2 entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getScheduleId());
        String alarmId = entity.getAlarmId();
        if (alarmId != null) {
            stmt.bindString(2, alarmId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ScheduleEntity2 entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getScheduleId());
        String alarmId = entity.getAlarmId();
        if (alarmId != null) {
            stmt.bindString(2, alarmId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset);
    }

    @Override
    public ScheduleEntity2 readEntity(Cursor cursor, int offset) {
        return new ScheduleAlarmEntity(cursor.getString(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, ScheduleEntity2 entity, int offset) {
        entity.setScheduleId(cursor.getString(offset));
        entity.setAlarmId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(ScheduleEntity2 entity, long rowId) {
        return entity.getScheduleId();
    }

    @Override
    public String getKey(ScheduleEntity2 entity) {
        return entity != null ? entity.getScheduleId() : null;
    }

    @Override
    public boolean hasKey(ScheduleEntity2 entity) {
        return entity.getScheduleId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
