/*
 * Maps BodyMetaBean to the BODY_META_BEAN SQLite table for greenDAO. createTable and dropTable
 * manage the schema. Both bindValues overloads write an entity's fields into a statement in column
 * order, and both readEntity overloads rebuild an entity from a cursor row starting at a given
 * column offset. The ordinals in Properties, the column order in the SQL, the bind indexes and the
 * cursor offsets must all agree, so changing one means changing the others the same way.
 */
package com.zaltevel.ybye.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zaltevel.ybye.bean.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BODY_META_BEAN": growth reference bands, seeded from assets meta.sql when the
 * database is created.
 */
public class BodyMetaBeanDao extends AbstractDao<BodyMetaBean, Long> {

    /**
     * Must match the quoted table name used in the SQL below.
     */
    public static final String TABLENAME = "BODY_META_BEAN";

    /**
     * Properties of entity BodyMetaBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key, and it is true only for Id. The column is
         * named _id, the name Android cursor-based components expect.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Sex = new Property(2, int.class, "sex", false, "SEX");
        public final static Property Day = new Property(3, int.class, "day", false, "DAY");
        public final static Property MinValue = new Property(4, float.class, "minValue", false, "MIN_VALUE");
        public final static Property MaxValue = new Property(5, float.class, "maxValue", false, "MAX_VALUE");
    }


    public BodyMetaBeanDao(DaoConfig config) {
        super(config);
    }
    
    public BodyMetaBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets creation run against a database that already has the table without
        // raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows. Every other column is NOT
        // NULL, matching the primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"BODY_META_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"SEX\" INTEGER NOT NULL ," + // 2: sex
                "\"DAY\" INTEGER NOT NULL ," + // 3: day
                "\"MIN_VALUE\" REAL NOT NULL ," + // 4: minValue
                "\"MAX_VALUE\" REAL NOT NULL );"); // 5: maxValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every reference row; seeding again needs createTable plus the data.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BODY_META_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BodyMetaBean entity) {
        // Clears a reused statement so the previous entity's id does not linger when this entity's
        // id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 unbound inserts NULL, so SQLite assigns a fresh rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getSex());
        stmt.bindLong(4, entity.getDay());
        // Floats are widened to double for binding and read back with getFloat, so a value can
        // differ slightly from what was written.
        stmt.bindDouble(5, entity.getMinValue());
        stmt.bindDouble(6, entity.getMaxValue());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BodyMetaBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getSex());
        stmt.bindLong(4, entity.getDay());
        stmt.bindDouble(5, entity.getMinValue());
        stmt.bindDouble(6, entity.getMaxValue());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this row start partway through a wider cursor, such as a join; offset + 0 is
        // _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BodyMetaBean readEntity(Cursor cursor, int offset) {
        // Column order here follows Properties: 0 id, 1 type, 2 sex, 3 day, 4 minValue, 5
        // maxValue.
        BodyMetaBean entity = new BodyMetaBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // sex
            cursor.getInt(offset + 3), // day
            cursor.getFloat(offset + 4), // minValue
            cursor.getFloat(offset + 5) // maxValue
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BodyMetaBean entity, int offset) {
        // Refills an existing instance in place instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setSex(cursor.getInt(offset + 2));
        entity.setDay(cursor.getInt(offset + 3));
        entity.setMinValue(cursor.getFloat(offset + 4));
        entity.setMaxValue(cursor.getFloat(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BodyMetaBean entity, long rowId) {
        // Storing the rowid makes the entity keyed, so later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BodyMetaBean entity) {
        // Returns null both for a null entity and for one never inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BodyMetaBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on these rows.
        return true;
    }
    
}
