/*
 * Maps TodayRemind to the SQLite table TODAY_REMIND for greenDAO. createTable and dropTable manage
 * the schema. The two bindValues overloads copy an entity into a prepared statement for inserts
 * and updates, and readKey and the two readEntity methods turn a cursor row back into a key or an
 * entity. The eleven columns keep one order across Properties, the CREATE TABLE text, the bind
 * indexes and the cursor offsets. Because the key is the reminder's own id, storing the same
 * reminder again targets the same row.
 */
package com.zaltevel.ybye.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TODAY_REMIND". The key is the server's reminder id (a primitive long), so
 * insertOrReplace overwrites the cached copy of the same reminder.
 */
public class TodayRemindDao extends AbstractDao<TodayRemind, Long> {

    public static final String TABLENAME = "TODAY_REMIND";

    /**
     * Properties of entity TodayRemind.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key. Each ordinal here is also the column's position in CREATE TABLE
         * and its cursor offset.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property RemindTime = new Property(1, String.class, "remindTime", false, "REMIND_TIME");
        /**
         * An int property maps to an INTEGER NOT NULL column, so it is always bound and read
         * without a null check.
         */
        public final static Property TypeId = new Property(2, int.class, "typeId", false, "TYPE_ID");
        public final static Property TypeName = new Property(3, String.class, "typeName", false, "TYPE_NAME");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property State = new Property(5, int.class, "state", false, "STATE");
        public final static Property StateInfo = new Property(6, String.class, "stateInfo", false, "STATE_INFO");
        public final static Property IsLoop = new Property(7, int.class, "isLoop", false, "IS_LOOP");
        public final static Property RingToneType = new Property(8, int.class, "ringToneType", false, "RING_TONE_TYPE");
        public final static Property RingToneUrl = new Property(9, String.class, "ringToneUrl", false, "RING_TONE_URL");
        public final static Property CustomUrl = new Property(10, String.class, "customUrl", false, "CUSTOM_URL");
    }


    public TodayRemindDao(DaoConfig config) {
        super(config);
    }
    
    public TodayRemindDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL is set on _id and on the int fields (typeId, state, isLoop, ringToneType), none
        // of which can be null in Java; the text columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TODAY_REMIND\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"REMIND_TIME\" TEXT," + // 1: remindTime
                "\"TYPE_ID\" INTEGER NOT NULL ," + // 2: typeId
                "\"TYPE_NAME\" TEXT," + // 3: typeName
                "\"CONTENT\" TEXT," + // 4: content
                "\"STATE\" INTEGER NOT NULL ," + // 5: state
                "\"STATE_INFO\" TEXT," + // 6: stateInfo
                "\"IS_LOOP\" INTEGER NOT NULL ," + // 7: isLoop
                "\"RING_TONE_TYPE\" INTEGER NOT NULL ," + // 8: ringToneType
                "\"RING_TONE_URL\" TEXT," + // 9: ringToneUrl
                "\"CUSTOM_URL\" TEXT);"); // 10: customUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TODAY_REMIND\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TodayRemind entity) {
        // The statement is reused across entities. A null string below is skipped rather than
        // bound, so without this clear it would keep the previous reminder's value instead of
        // becoming NULL.
        stmt.clearBindings();
        // Each bind index is the ordinal plus one; for example, state (ordinal 5) goes to
        // parameter 6 and customUrl (ordinal 10) goes to parameter 11.
        stmt.bindLong(1, entity.getId());
 
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(2, remindTime);
        }
        // Primitive ints are bound every time, widened to long.
        stmt.bindLong(3, entity.getTypeId());
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(4, typeName);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getState());
 
        String stateInfo = entity.getStateInfo();
        if (stateInfo != null) {
            stmt.bindString(7, stateInfo);
        }
        stmt.bindLong(8, entity.getIsLoop());
        stmt.bindLong(9, entity.getRingToneType());
 
        String ringToneUrl = entity.getRingToneUrl();
        if (ringToneUrl != null) {
            stmt.bindString(10, ringToneUrl);
        }
 
        String customUrl = entity.getCustomUrl();
        if (customUrl != null) {
            stmt.bindString(11, customUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TodayRemind entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(2, remindTime);
        }
        stmt.bindLong(3, entity.getTypeId());
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(4, typeName);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getState());
 
        String stateInfo = entity.getStateInfo();
        if (stateInfo != null) {
            stmt.bindString(7, stateInfo);
        }
        stmt.bindLong(8, entity.getIsLoop());
        stmt.bindLong(9, entity.getRingToneType());
 
        String ringToneUrl = entity.getRingToneUrl();
        if (ringToneUrl != null) {
            stmt.bindString(10, ringToneUrl);
        }
 
        String customUrl = entity.getCustomUrl();
        if (customUrl != null) {
            stmt.bindString(11, customUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key sits at offset
        // + 0.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public TodayRemind readEntity(Cursor cursor, int offset) {
        // Integer columns use getInt directly because they are NOT NULL, while each text column
        // maps NULL back to null. For example, a cached reminder with no ring tone URL reads
        // ringToneUrl as null.
        TodayRemind entity = new TodayRemind( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // remindTime
            cursor.getInt(offset + 2), // typeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // typeName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.getInt(offset + 5), // state
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // stateInfo
            cursor.getInt(offset + 7), // isLoop
            cursor.getInt(offset + 8), // ringToneType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ringToneUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // customUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TodayRemind entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setRemindTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTypeId(cursor.getInt(offset + 2));
        entity.setTypeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.getInt(offset + 5));
        entity.setStateInfo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsLoop(cursor.getInt(offset + 7));
        entity.setRingToneType(cursor.getInt(offset + 8));
        entity.setRingToneUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCustomUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TodayRemind entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TodayRemind entity) {
        // Returns null only for a null entity. Otherwise the primitive id is boxed, so a reminder
        // built from the create form reports key 0.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TodayRemind entity) {
        // Throws on every call: a primitive key has no unset state for this to detect.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
