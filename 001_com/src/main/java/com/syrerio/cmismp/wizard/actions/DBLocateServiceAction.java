package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.StringResolverException;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * Uses registerDB method of the DB Custom Service.
 * Registers the database type and database installation directory with the
 * DB Custom Service.
 *
 */
public class DBLocateServiceAction extends WizardAction  {

  public static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
      "5724-C06\n" +
      "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
      + "\n";

  /**.
   * Database installation directory
   */
  private String databaseLocation = "";
  /**.
   * Database Type
   */
  private String databaseType = "";

  /**.
   * Database installed
   */
  private boolean dbInstalled = false;

  /**
   * Constructor
   */
  public DBLocateServiceAction() {
      super();
  }

  /**.
   * Returns the current DB Installation directory
   * @return info about current DB installation directory
   */
  public String getDatabaseLocation() {
      return databaseLocation;
  }

  /**.
   * Sets database installation directory
   * @param value database installation directory
   */
  public void setDatabaseLocation(String value) {
      databaseLocation = value;
  }

  /**.
   * Returns the current DB Type
   * @return Current DB type
   */
  public String getDatabaseType() {
      return databaseType;
  }

  /**.
   * Sets the database type
   * @param value database type
   */
  public void setDatabaseType(String value) {
      databaseType = value;
  }

  /**.
   * Returns info about DB Installation status
   * @return info about status of DB Installation
   */

  public boolean isDbInstalled() {
      return dbInstalled;
  }

  /**
   * Callback method called by the wizard at the current panel.
   * @param event CallBackMethod Event
   */
  public void execute(WizardBeanEvent  event)  {
      logEvent(this, "dbg", "Enter execute");

      // The flag is cleared on every run, so any failure below leaves it false.
      dbInstalled = false;

      try {

        // With a null location or type the service is never called, so no database gets
        // registered.
        if (getDatabaseLocation() == null || getDatabaseType() == null)
        {
          dbInstalled = false;
        }
        else
        {
          // The validating resolver throws StringResolverException on bad input. That is caught
          // below and leaves dbInstalled false.
          String  databaseLocParm = resolveStringWithValidation(getDatabaseLocation());
          String  databaseTypeParm = resolveStringWithValidation(getDatabaseType());

          GenericCustomService service =
              (GenericCustomService) getService("DBService");

          logEvent(this, "dbg", "Located DB Service");

          //--- registerDB
          service.invokeMethod ( "registerDB", new Class[] { databaseTypeParm.getClass(), databaseLocParm.getClass()},
                                 new Object[]  { databaseTypeParm, databaseLocParm });

          //--- dbInstalled
          Boolean ret = (Boolean)service.invokeMethod( "isDBInstalled", null, null);
          dbInstalled = ret.booleanValue();
        }
      }
      catch  (StringResolverException  ex)  {
          logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
      }
      catch (ServiceException ex){
          // The service wraps the underlying failure, so it is unwrapped first to log the real
          // cause.
          Throwable th = ExceptionHelper.unwrap(ex);
          logEvent(this, "err", ExceptionHelper.convertStackTraceToString(th));
      }

      logEvent(this, "dbg", "Exit execute");
  }

  /**
   * Called at build time; this implementation only calls super.build().
   *
   * @param  support <CODE>WizardBuilderSupport</CODE> provided by the
   * installer.
   */
 public void build(WizardBuilderSupport  support)  {
     super.build(support);
 }
}
