/*
 * Declares the generic persistence contract for an entity type M: insert, update and delete by id,
 * listing with paging or equality filters, counting, and creating a fresh M. DaoSupport supplies a
 * reflection-based implementation.
 */
package com.lordaria.client.dao.util.base;

import java.io.Serializable;
import java.util.List;

public abstract interface DAO<M> 
{
  public abstract long insert(M domain);

  public abstract int update(M domain);

  public abstract int delete(Serializable id);

  public abstract List<M> findAll(Boolean reverse);

  public abstract List<M> findSubData(int limit);
  
  public abstract List<M> findByCondition(String uid, int page, int limit);

  public abstract List<M> findByCondition(String key, String value);

  public abstract List<M> findRel(int start, int limit);
  
  public abstract M getInstance();

  public abstract int findAllCount();
  
  public abstract int findAllCount(String str);
  
  public abstract int findAllCount(String [] fields,String [] values);

public abstract List<M> findByCondition(String[] fields,
		String[] values, int page, int limit);

}
