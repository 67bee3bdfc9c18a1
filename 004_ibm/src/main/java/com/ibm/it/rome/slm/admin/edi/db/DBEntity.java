package com.ibm.it.rome.slm.admin.edi.db;

import com.ibm.it.rome.slm.admin.edi.EdiException;

/**
 * This represents any EDI entity to be saved on or loaded from the DB.
 *
 */
public interface DBEntity
{
  /**
   * Loads the object from the DB.
   * @param id the oid of the object to load.
   * @param homePassed the home to use.
   */
  public void load(long id, DBHome homePassed) throws EdiException;

  /**
   * Saves the object in the DB.
   * @param homePassed the home to use.
   */
  public void save (DBHome homePassed) throws EdiException;

  /**
   * Returns the customer of the entity.
   */
  public String getCustomerName();

  /**
   * Returns the name of the entity.
   */
  public String getName();
}
