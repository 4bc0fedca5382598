/*
 * Maps annotated entity classes to SQLite rows by reflection. The concrete subclass's type
 * argument gives the entity class: getInstance builds an empty entity from it, getTableName reads
 * its @TableName, fillValues turns @Column fields into ContentValues for insert and update, and
 * fillFeild copies each cursor row into a new entity in every list query. All methods share the
 * one writable database opened in the constructor, which stays open until closeDB.
 */
package com.lordaria.client.dao.util.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordaria.client.dao.DBHelper;
import com.lordaria.client.dao.util.annotation.Column;
import com.lordaria.client.dao.util.annotation.ID;
import com.lordaria.client.dao.util.annotation.TableName;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class DaoSupport<M> implements DAO<M>
{
  private static final String TAG = "DaoSupport";
  protected SQLiteDatabase database;
  protected DBHelper helper;
  protected Context context;

  /**
   * Opens the writable database once here; every method, including subclass queries, uses this
   * same handle.
   */
  public DaoSupport(Context context)
  {
    this.context = context;
    this.helper = new DBHelper(context);
    this.database = this.helper.getWritableDatabase();
  }

  public long insert(M domain)
  {
    ContentValues values = new ContentValues();
    fillValues(domain, values);
    return this.database.insert(getTableName(), null, values);
  }

  public int update(M domain)
  {
    ContentValues values = new ContentValues();
    fillValues(domain, values);
    return this.database.update(getTableName(), values, "_id=?",
            new String[]{getId(domain)});
  }

  public int delete(Serializable id)
  {
    return this.database.delete(getTableName(),
            "_id=?", new String[]{id.toString()});
  }

  public List<M> findAll(Boolean reverse)
  {
    List list = new ArrayList();
    Cursor cursor = null;
    // reverse true orders by _id descending; otherwise rows come back in SQLite's default order.
    if (reverse.booleanValue())
      cursor = this.database.query(getTableName(), null, null, null, null, null, "_id desc");
    else {
      cursor = this.database.query(getTableName(), null, null, null, null, null, null);
    }
    if (cursor != null) {
      while (cursor.moveToNext()) {
        M domain = getInstance();
        fillFeild(cursor, domain);
        list.add(domain);
      }
      cursor.close();
    }
    return list;
  }

  public List<M> findSubData(int limit)
  {
    List list = new ArrayList();
    // The limit string caps the row count: 5 returns at most the first five rows.
    Cursor cursor = this.database.query(getTableName(), null, null, null, null, null, null, String.valueOf(limit));
    if (cursor != null) {
      while (cursor.moveToNext()) {
        M domain = getInstance();
        fillFeild(cursor, domain);
        list.add(domain);
      }
      cursor.close();
    }
    return list;
  }
  
  public List<M> findByCondition(String uid, int page, int limit) {
	    List list = new LinkedList();
	    // SQLite reads "a,b" in LIMIT as offset a and count b, so page is a row offset, not a page
	    // number: page 20 with limit 10 skips 20 rows and returns at most 10.
	    Cursor cursor = this.database.query(getTableName(), null, "uid=?", new String[] { uid }, null, null, null, page + "," + limit);
	    if (cursor != null) {
	      while (cursor.moveToNext()) {
	        M domain = getInstance();
	        fillFeild(cursor, domain);
	        list.add(domain);
	      }
	      cursor.close();
	    }
	    return list;
	  }
  
  public List<M> findByCondition(String[] fields, String[] values, int start, int limit) {
	    List list = new LinkedList();
	    // fields and values pair up by position, so values must hold one string per field in the
	    // same order; start is a row offset, as in the uid overload.
	    Cursor cursor = this.database.query(getTableName(), null, getCondition(fields, " and "), values, null, null, null, start + "," + limit);
	    if (cursor != null) {
	      while (cursor.moveToNext()) {
	        M domain = getInstance();
	        fillFeild(cursor, domain);
	        list.add(domain);
	      }
	      cursor.close();
	    }
	    return list;
	  }
  
  public List<M> findByCondition(String key, String value) {
	    List list = new LinkedList();
	    // Only value is bound as an argument; key is placed directly into the selection text, so
	    // it must be a column name.
	    Cursor cursor = this.database.query(getTableName(), null, key + "=?", new String[] { value }, null, null, null, null);
	    if (cursor != null) {
	      while (cursor.moveToNext()) {
	        M dao = getInstance();
	        fillFeild(cursor, dao);
	        list.add(dao);
	      }
	      cursor.close();
	    }
	    return list;
	  }

  public List<M> findRel(int start, int limit)
  {
    List list = new ArrayList();
    Cursor cursor = this.database.query(getTableName(), null, null, null, null, null, null, start + "," + limit);
    if (cursor != null) {
      while (cursor.moveToNext()) {
        M domain = getInstance();
        fillFeild(cursor, domain);
        list.add(domain);
      }
      cursor.close();
    }
    return list;
  }

  public int findAllCount()
  {
    int count = 0;
    // count(*) yields a single row, so the loop reads the value once; with no cursor the result
    // stays 0.
    Cursor cursor = this.database.query(getTableName(), new String[] { "count(*)" }, null, null, null, null, null);
    if (cursor != null) {
      while (cursor.moveToNext()) {
        count = cursor.getInt(cursor.getColumnIndex("count(*)"));
      }
      cursor.close();
    }
    return count;
  }
  
  public int findAllCount(String [] fields,String [] values)
  {
    int count = 0;
    Cursor cursor = this.database.query(getTableName(), new String[] { "count(*)" }, getCondition(fields, " and "), values, null, null, null);
    if (cursor != null) {
      while (cursor.moveToNext()) {
        count = cursor.getInt(cursor.getColumnIndex("count(*)"));
      }
      cursor.close();
    }
    return count;
  }

  /**
   * Counts rows whose uid column equals the argument, the total that matches findByCondition(uid,
   * page, limit).
   */
  public int findAllCount(String uid) {
	    int count = 0;
	    Cursor cursor = this.database.query(getTableName(), new String[] { "count(*)" }, "uid=?", new String[] { uid }, null, null, null);
	    if (cursor != null) {
	      while (cursor.moveToNext()) {
	        count = cursor.getInt(cursor.getColumnIndex("count(*)"));
	      }
	      cursor.close();
	    }
	    return count;
	  }

  private void fillFeild(Cursor cursor, M dao)
  {
    Field [] fields = dao.getClass().getDeclaredFields();
    for (Field field : fields) {
      field.setAccessible(true);
      Column column = field.getAnnotation(Column.class);
      if (column != null) {
        String value = cursor.getString(cursor.getColumnIndex(column
                .value()));
        try {
          field.set(dao, value);
        }
        catch (IllegalArgumentException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private String getTableName() {
    M domain = getInstance();
    TableName tabName = domain.getClass().getAnnotation(TableName.class);
    String tableName = null;
    if (tabName != null) {
      tableName = tabName.value();
    }
    return tableName;
  }

  private void fillValues(M domain, ContentValues values) {
    Field [] fields = domain.getClass().getDeclaredFields();
    for (Field field : fields) {
      field.setAccessible(true);
      Column column = field.getAnnotation(Column.class);
      if (column != null) {
        String columnName = column.value();
        String value;
		try {
			value = field.get(domain).toString();
			 ID id = field.getAnnotation(ID.class);
		      if (id != null) {
		        if (!id.autoincrement())
		          values.put(columnName, value);
		      }
		      else
		        values.put(columnName, value);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
      }
    }
  }

  private String getId(M domain) {
    Field [] fields = domain.getClass().getDeclaredFields();
    for (Field field : fields) {
      field.setAccessible(true);
      ID id = field.getAnnotation(ID.class);
      if (id != null) {
        try {
          return field.get(domain).toString();
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
    }
    return null;
  }

  /**
   * Reads M from the generic superclass, so this works for a class that directly extends
   * DaoSupport with a concrete type, as MusicHistoryImpl does with Music. M also needs an
   * accessible no-argument constructor, or null is returned after the stack trace.
   */
  public M getInstance() {
    Class clazz = (Class)((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    try
    {
      return (M) clazz.newInstance();
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Closes the shared handle only while it is still open, so a second call does nothing.
   */
  public void closeDB() {
    if ((this.database != null) && (this.database.isOpen()))
      try {
        this.database.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
  }
  
  /**
   * Joins each field as "name=?" with operator between them, so {"a","b"} and " and " give "a=?
   * and b=?"; null or empty fields give an empty string.
   */
  private String getCondition(String[] fields, String operator) {
	    StringBuffer sb = new StringBuffer();
	    if ((fields != null) && (fields.length > 0))
	      for (int i = 0; i < fields.length; ++i) {
	        if (i == fields.length - 1) {
	          sb.append(fields[i]).append("=?");
	        } else {
	          sb.append(fields[i]).append("=?")
	            .append(operator);
	        }
	      }
	    return sb.toString();
	  }
}
