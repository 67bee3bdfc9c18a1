package com.ibm.it.rome.slm.util.export;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.access.UserSessionMemento;

/**
 * A <code>ExportFilterUtil</code> class is a convenience class which is in charge of storing
 * and retrieving an ExportFilter object to or from the UserSession environment.
 * 
 */
public final class ExportFilterUtil
{

  private ExportFilterUtil()
  {
  }

  /**
   * Assignes an ExportFilter object to the UserSession.
   * 
   * @param userSession the UserSession object to assign to the ExportFilter.
   * @param exportFilter the ExportFilter object to assign to the user session.
   */
  public static final void assignExportFilter(UserSession userSession, ExportFilter exportFilter)
  {
    // The filter is stored in the session memento under a fixed key, so each session holds only
    // one filter; a second assignment replaces the first.
    UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
    memento.putObjectParameter(FILTER, exportFilter);
  }

  /**
   * Retrieves the ExportFilter object from the UserSession instance.
   * 
   * @param userSession the UserSession object to use when searching for the ExportFilter object.
   * 
   * @return the ExportFilter that has been registered to the UserSession, or a VoidExportFilter instance
   * if no object can be bound to it.
   */
  public static final ExportFilter getExportFilter(UserSession userSession)
  {
    UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
    Object filter = memento.getObjectParameter(FILTER);
    // An unset value or one of the wrong type falls back to a new VoidExportFilter, so callers
    // never receive null.
    if (filter == null || !(filter instanceof ExportFilter))
      filter = new VoidExportFilter();

    return (ExportFilter)filter;
  }

  /**
   * Removes the ExportFilter instance bound to the UserSession instance.
   * 
   * @param userSession the UserSession instance that has to be reset.
   */
  public static final void resetExportFilter(UserSession userSession)
  {
    UserSessionMemento memento = UserSessionMemento.getMemento(userSession);
    // Resetting stores null, and getExportFilter treats null as having no filter.
    memento.putObjectParameter(FILTER, null);
  }
  private static final String FILTER = "_EXPORT_FILTER_";
}
