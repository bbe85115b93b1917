/*
 * Maps AreaBean objects to rows of the yb_area table through greenDAO's AbstractDao, keyed by the
 * TEXT column ADDRESS_ID. createTable and dropTable run the DDL. On write, bindValues copies the
 * four entity fields into statement slots 1 to 4. On read, readKey and readEntity take them back
 * from cursor columns offset+0 to offset+3. The Properties ordinals, the CREATE TABLE column
 * order, the bind indexes and the cursor offsets must therefore stay aligned. The key is the
 * entity's own address_id, not the SQLite rowid.
 */
package com.zaltevel.ybye.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AreaBeanDao extends AbstractDao<AreaBean, String> {

    public static final String TABLENAME = "yb_area";

    /**
     * Properties of entity AreaBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 equal the cursor offsets and are one less than the bind indexes. The
         * true flag marks address_id as the primary key, matching the PRIMARY KEY column in
         * createTable.
         */
        public final static Property Address_id = new Property(0, String.class, "address_id", true, "ADDRESS_ID");
        public final static Property Address_pid = new Property(1, String.class, "address_pid", false, "ADDRESS_PID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Sort = new Property(3, String.class, "sort", false, "SORT");
    }


    public AreaBeanDao(DaoConfig config) {
        super(config);
    }
    
    public AreaBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "yb_area" (...),
        // so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"yb_area\" (" +
                "\"ADDRESS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: address_id
                "\"ADDRESS_PID\" TEXT," + // 1: address_pid
                "\"NAME\" TEXT," + // 2: name
                "\"SORT\" TEXT);"); // 3: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"yb_area\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AreaBean entity) {
        // The statement can be reused across entities, and a null field is skipped rather than
        // bound. Without clearing first, a skipped slot would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        String address_id = entity.getAddress_id();
        if (address_id != null) {
            stmt.bindString(1, address_id);
        }
 
        String address_pid = entity.getAddress_pid();
        if (address_pid != null) {
            stmt.bindString(2, address_pid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(4, sort);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AreaBean entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement. When a
        // column changes, both overloads must change together.
        stmt.clearBindings();
 
        String address_id = entity.getAddress_id();
        if (address_id != null) {
            stmt.bindString(1, address_id);
        }
 
        String address_pid = entity.getAddress_pid();
        if (address_pid != null) {
            stmt.bindString(2, address_pid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(4, sort);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this DAO's columns begin in the cursor, which is not 0 when the row
        // comes from a wider query. The key is the first of those columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AreaBean readEntity(Cursor cursor, int offset) {
        // Passes the columns to the four-argument constructor in table order; a NULL column
        // becomes a null field.
        AreaBean entity = new AreaBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // address_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // address_pid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // sort
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AreaBean entity, int offset) {
        // Refills an existing instance in place, using the same column-to-field order as the
        // constructor path above.
        entity.setAddress_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAddress_pid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSort(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AreaBean entity, long rowId) {
        // rowId is ignored because the key is the caller-supplied TEXT address_id, not an
        // auto-assigned row id.
        return entity.getAddress_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AreaBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getAddress_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AreaBean entity) {
        // True only when address_id is set; greenDAO uses this to tell whether the entity can be
        // addressed by key.
        return entity.getAddress_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls to rewrite existing rows by their key.
        return true;
    }
    
}
