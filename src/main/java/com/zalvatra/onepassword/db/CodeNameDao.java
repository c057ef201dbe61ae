/*
 * Maps CodeName objects to rows of the CODE_NAME table for greenDAO's AbstractDao, which calls the
 * methods here. bindValues fills insert and update statements, readKey and readEntity turn cursor
 * rows back into objects, and updateKeyAfterInsert copies a new row id into the entity. The
 * Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal plus one) and the
 * cursor offsets all share one column order, so all four must change together.
 */
package com.zalvatra.onepassword.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CODE_NAME".
*/
public class CodeNameDao extends AbstractDao<CodeName, Long> {

    public static final String TABLENAME = "CODE_NAME";

    /**
     * Properties of entity CodeName.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only id is flagged as the primary key, and it maps to column _id; each ordinal is that
         * column's position counted from readEntity's offset.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property code = new Property(1, String.class, "code", false, "CODE");
        public final static Property isWithCharacter = new Property(2, boolean.class, "isWithCharacter", false, "IS_WITH_CHARACTER");
        public final static Property isFirstCapitalLetter = new Property(3, boolean.class, "isFirstCapitalLetter", false, "IS_FIRST_CAPITAL_LETTER");
        public final static Property passwordLength = new Property(4, int.class, "passwordLength", false, "PASSWORD_LENGTH");
        public final static Property latestUpdateTime = new Property(5, long.class, "latestUpdateTime", false, "LATEST_UPDATE_TIME");
        public final static Property remark = new Property(6, String.class, "remark", false, "REMARK");
    }


    public CodeNameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "CODE_NAME", so
        // running it on an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY lets SQLite assign the row id when the id is left
        // unbound and so NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CODE_NAME\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CODE\" TEXT," + // 1: code
                "\"IS_WITH_CHARACTER\" INTEGER NOT NULL ," + // 2: isWithCharacter
                "\"IS_FIRST_CAPITAL_LETTER\" INTEGER NOT NULL ," + // 3: isFirstCapitalLetter
                "\"PASSWORD_LENGTH\" INTEGER NOT NULL ," + // 4: passwordLength
                "\"LATEST_UPDATE_TIME\" INTEGER NOT NULL ," + // 5: latestUpdateTime
                "\"REMARK\" TEXT);"); // 6: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CODE_NAME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CodeName entity) {
        // Statements are reused, and a null id, code or remark is skipped below. Without this
        // clear, that slot would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
        // Booleans go into the NOT NULL integer columns as 1 or 0; readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(3, entity.isWithCharacter() ? 1L: 0L);
        stmt.bindLong(4, entity.isFirstCapitalLetter() ? 1L: 0L);
        stmt.bindLong(5, entity.getPasswordLength());
        stmt.bindLong(6, entity.getLatestUpdateTime());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CodeName entity) {
        // Same bindings as the DatabaseStatement overload above, for the plain SQLiteStatement
        // path; the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
        stmt.bindLong(3, entity.isWithCharacter() ? 1L: 0L);
        stmt.bindLong(4, entity.isFirstCapitalLetter() ? 1L: 0L);
        stmt.bindLong(5, entity.getPasswordLength());
        stmt.bindLong(6, entity.getLatestUpdateTime());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row; a NULL _id gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CodeName readEntity(Cursor cursor, int offset) {
        // Columns are read by position, not by name, so the cursor must list them in Properties
        // ordinal order starting at offset.
        CodeName entity = new CodeName( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.getShort(offset + 2) != 0, // isWithCharacter
            cursor.getShort(offset + 3) != 0, // isFirstCapitalLetter
            cursor.getInt(offset + 4), // passwordLength
            cursor.getLong(offset + 5), // latestUpdateTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // remark
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CodeName entity, int offset) {
        // Refills an existing object in place rather than creating one, using the same column
        // order as the overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWithCharacter(cursor.getShort(offset + 2) != 0);
        entity.setFirstCapitalLetter(cursor.getShort(offset + 3) != 0);
        entity.setPasswordLength(cursor.getInt(offset + 4));
        entity.setLatestUpdateTime(cursor.getLong(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(CodeName entity, long rowId) {
        // rowId is SQLite's id for the inserted row, which is the _id value because that column is
        // INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CodeName entity) {
        // A null entity gives a null key here, whereas hasKey below calls getId on its argument
        // directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CodeName entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update statements for this entity.
        return true;
    }
    
}
