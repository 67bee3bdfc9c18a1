package com.ibm.it.rome.slm.admin.edi.db;

import com.ibm.it.rome.slm.admin.edi.EdiException;

/**
 * This is a SAX-like abstraction of the whole EDI-related DB process.
 * with respect to the corresponding SAX object, the one used here
 * does not propagate the basic XML primitive symbols as well as the
 * SAX exceptions. It operates on files instead of streams and it uses its
 * own exception object. The interface furthermore works on all the
 * possible EDI entities, hence being independent of different xml
 * files.
 */
public interface DBContentHandler
{
  /**
   * Completes the current processing.
   */
  public void endData() throws EdiException;

  /**
   * handles a number of Entities being read.
   */
  public void handleEntities(DBEntity []  entities) throws EdiException;

  /**
   * Gets the name of the organization to filter.
   */
  public String getOrganizationToFilter();
}
