package cn.taldanor.dt.componentservice.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.taldanor.dt.componentservice.db.entity.DraftEntity;

/**
 * DAO for table "DRAFT_ENTITY", in the form greenDAO generates.
 */
public class DraftEntityDao extends AbstractDao<DraftEntity, String> {

    public static final String TABLENAME = "DRAFT_ENTITY";

    /**
     * Properties of entity DraftEntity.
     */
    public static class Properties {
        public final static Property ConsultationId = new Property(0, String.class, "consultationId", true, "CONSULTATION_ID");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
    }

    public DraftEntityDao(DaoConfig config) {
        super(config);
    }

    public DraftEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRAFT_ENTITY\" (" +
                "\"CONSULTATION_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"CONTENT\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRAFT_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DraftEntity entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getConsultationId());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DraftEntity entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getConsultationId());
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset);
    }

    @Override
    public DraftEntity readEntity(Cursor cursor, int offset) {
        return new DraftEntity(cursor.getString(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, DraftEntity entity, int offset) {
        entity.setConsultationId(cursor.getString(offset));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(DraftEntity entity, long rowId) {
        return entity.getConsultationId();
    }

    @Override
    public String getKey(DraftEntity entity) {
        return entity != null ? entity.getConsultationId() : null;
    }

    @Override
    public boolean hasKey(DraftEntity entity) {
        return entity.getConsultationId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
