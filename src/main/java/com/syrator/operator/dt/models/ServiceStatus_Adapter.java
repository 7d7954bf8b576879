/*
 * Maps ServiceStatus to the `ServiceStatus` SQLite table for DBFlow. Field recordId maps to column
 * id, timestamp to t, distance to g and latency to n. For writes, the adapter binds fields to two
 * prepared INSERT forms or fills ContentValues. For reads, it fills a model from a Cursor and
 * checks existence by primary key. After an insert, DBFlow passes the new row id to
 * updateAutoIncrement. That call stores the id back in recordId, so later calls to
 * primaryKeyCondition and exists can find the row.
 */
package com.syrator.operator.dt.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Each override taking a Model casts to ServiceStatus and delegates to the method above it.
 * Passing any other Model type throws ClassCastException.
 */
public final class ServiceStatus_Adapter extends ModelAdapter {
    public ServiceStatus_Adapter(DatabaseHolder databaseHolder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * recordId stays 0 until an insert assigns an id or a load copies one in.
     */
    public final Number getId(ServiceStatus model) {
         return model.recordId;
    }

    @Override
    public Number getAutoIncrementingId(Model model) {
        return getId((ServiceStatus) model);
    }

    /**
     * Builds the WHERE clause `id = recordId` that is used for updates, deletes and exists.
     */
    public final ConditionGroup primaryKeyCondition(ServiceStatus model) {
        ConditionGroup conditions = ConditionGroup.clause();
        conditions.and(ServiceStatus_Table.idProperty.eq(model.recordId));
        return conditions;
    }

    @Override
    public ConditionGroup getPrimaryConditionClause(Model model) {
        return primaryKeyCondition((ServiceStatus) model);
    }

    @Override 
    public final IProperty[] getAllColumnProperties() {
      return ServiceStatus_Table.allProperties();
    }

    @Override 
    public final BaseProperty getProperty(String name) {
          return ServiceStatus_Table.findProperty(name);
    }

    @Override 
    public final String getTableName() {
      return "`ServiceStatus`";
    }

    public final void bindToStatement( DatabaseStatement statement,  ServiceStatus model) {
      // Index 1 takes the id, so bindFields starts at 2. This follows the column order of the full
      // insert in getCompiledStatementQuery().
      statement.bindLong(1, model.recordId);
      bindFields(statement, model, 1);
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Model model) {
        bindToStatement(statement, (ServiceStatus) model);
    }

    public final void bindFields( DatabaseStatement statement,  ServiceStatus model, int start) {
        // The fields fill start+1 to start+3 in the order t, g, n. With start 0 they fill the
        // three placeholders of getInsertStatementQuery(). With start 1 they fill the last three of
        // getCompiledStatementQuery().
        statement.bindLong(start + 1, model.timestamp);
        statement.bindLong(start + 2, model.distance);
        statement.bindLong(start + 3, model.latency);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Model model, int start) {
        bindFields(statement, (ServiceStatus) model, start);
    }

    @Override 
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * Leaves out id, so an insert through these values lets AUTOINCREMENT choose the key.
     */
    public final void putValues( ContentValues values,  ServiceStatus model) {
        values.put(ServiceStatus_Table.timeProperty.getCursorKey(), model.timestamp);
        values.put(ServiceStatus_Table.distanceProperty.getCursorKey(), model.distance);
        values.put(ServiceStatus_Table.latencyProperty.getCursorKey(), model.latency);
    }

    @Override
    public void bindToInsertValues(ContentValues values, Model model) {
        putValues(values, (ServiceStatus) model);
    }

    /**
     * Narrows the Number to int, so a row id above Integer.MAX_VALUE would wrap.
     */
    public final void setId(ServiceStatus model, Number id) {
         model.recordId = id.intValue();
    }

    @Override
    public void updateAutoIncrement(Model model, Number id) {
        setId((ServiceStatus) model, id);
    }

    /**
     * Looks up each column by name. A missing column (index -1) or an SQL NULL sets the field to
     * 0, so a partial projection never leaves stale values from an earlier row in a reused model.
     */
    public final void loadFromCursor( Cursor cursor,  ServiceStatus model) {
        int index_recordId = cursor.getColumnIndex("id");
        if(index_recordId != -1 && !cursor.isNull(index_recordId)) {
            model.recordId = cursor.getInt(index_recordId);
        } else {
            model.recordId = 0;
        }
        int index_timestamp = cursor.getColumnIndex("t");
        if(index_timestamp != -1 && !cursor.isNull(index_timestamp)) {
            model.timestamp = cursor.getLong(index_timestamp);
        } else {
            model.timestamp = 0;
        }
        int index_distance = cursor.getColumnIndex("g");
        if(index_distance != -1 && !cursor.isNull(index_distance)) {
            model.distance = cursor.getInt(index_distance);
        } else {
            model.distance = 0;
        }
        int index_latency = cursor.getColumnIndex("n");
        if(index_latency != -1 && !cursor.isNull(index_latency)) {
            model.latency = cursor.getLong(index_latency);
        } else {
            model.latency = 0;
        }
    }

    @Override
    public void loadFromCursor(Cursor cursor, Model model) {
        loadFromCursor(cursor, (ServiceStatus) model);
    }

    /**
     * An unsaved model has recordId 0, so this returns false at once without any COUNT query; only
     * a positive id is looked up.
     */
    public final boolean exists( ServiceStatus model,  DatabaseWrapper wrapper) {

        return model.recordId > 0 && new Select(Method.count()).from(ServiceStatus.class).where(new SQLCondition[]{primaryKeyCondition(model)}).count(wrapper) > 0;
    }

    @Override
    public boolean exists(Model model, DatabaseWrapper wrapper) {
        return exists((ServiceStatus) model, wrapper);
    }

    @Override 
    public final String getCreationQuery() {
        // The short column names t, g and n must match ServiceStatus_Table and the cursor lookups
        // in loadFromCursor.
        return "CREATE TABLE IF NOT EXISTS `ServiceStatus`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`t` INTEGER,`g` INTEGER,`n` INTEGER);";
    }

    /**
     * Adds id ahead of the other fields, for writes that must carry the existing key.
     */
    public final void putValuesWithId( ContentValues values,  ServiceStatus model) {

        values.put(ServiceStatus_Table.idProperty.getCursorKey(), model.recordId);
        putValues(values, model);
    }

    @Override
    public void bindToContentValues(ContentValues values, Model model) {
        putValuesWithId(values, (ServiceStatus) model);
    }

    @Override 
    public final String getInsertStatementQuery() {
        // Three placeholders with no id, filled by bindFields with start 0.
        return "INSERT INTO `ServiceStatus`(`t`,`g`,`n`) VALUES (?,?,?)"; 
    }

    @Override 
    public final Class<ServiceStatus> getModelClass() {

        return ServiceStatus.class;
    }

    @Override 
    public final String getCompiledStatementQuery() {
        // Four placeholders including id, filled by bindToStatement.
        return "INSERT INTO `ServiceStatus`(`id`,`t`,`g`,`n`) VALUES (?,?,?,?)"; 
    }

    /**
     * Returns a model with every field 0; loadFromCursor then fills it.
     */
    @Override
    public final ServiceStatus newInstance() {

        return new ServiceStatus();
    }
}
