/*
 * Fills a page of a data model with one row per server, read from the report's children between
 * lowEntry and topEntry inclusive. Each server's data is loaded before use. If loading throws, a
 * failed entry stands in for the row and the loop continues. Otherwise the row gets the name, the
 * address, a localized active or inactive label, a localized maintenance state, the last service
 * time in GMT, the connected agent count and the version. Missing data is shown as "-" or as a
 * localized unknown label.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.ServerData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Locale;

/**
 * Questa classe implementa un particolare tipo di PageLoader sviluppato per il caso della server.
 */


public class ServerLoader extends AbstractPageLoader {

  private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";

  private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());

  /**
   * Holds the server of the current iteration and is replaced on each pass of the loop.
   */
  ServerData serverData = null;

  /**
   * Costruttore della classe.
   */
  public ServerLoader() {
  }

  public void loadImpl(DataModel model, Result report, int lowEntry,
                       int topEntry, Locale locale) {
    tracer.entry("loadImpl");

    for (int i = lowEntry; i <= topEntry;i++) {

      serverData = (ServerData) report.getChildAt(i).getEntityData();
      try {
        serverData.load();
      }
      catch (SlmException slmExc) {
        // A failed entry keeps later rows aligned with their report positions even though this
        // server shows no data.
        model.newFailedEntry();
        tracer.debug("Fail to load the Entity Data");
        continue;
      }
      model.newEntry();
      model.addValue("serverName", serverData.getName());
      model.addValue("serverAddress", serverData.getAddress());

      model.addValue("serverStatus", serverData.isActive() ?
                       DisplayNamesBundle.getStringFromBundle(locale,"serverActiveStatus") :
                       DisplayNamesBundle.getStringFromBundle(locale,"serverInactiveStatus"));

      String serviceStatus = null;

      // Stato della manutenzione del server
      switch(serverData.getOutageStatus()) {
          // Outage codes 0 to 3 map to not planned, planned, ready and returning. Any other code
          // leaves serviceStatus null, and that null is what is stored in the maintenance column.
          case 0:
              serviceStatus = DisplayNamesBundle.getStringFromBundle(locale,"outageStatusNotPlanned");
              break;
          case 1:
              serviceStatus = DisplayNamesBundle.getStringFromBundle(locale,"outageStatusPlanned");
              break;
          case 2:
              serviceStatus = DisplayNamesBundle.getStringFromBundle(locale,"outageStatusReady");
              break;
          case 3:
              serviceStatus = DisplayNamesBundle.getStringFromBundle(locale,"outageStatusReturning");
              break;
      }

      model.addValue("serverMaintenance", serviceStatus);

      // Without a last service date the column shows "-" rather than a formatted time.
      model.addValue("serverLastServiceTime", (serverData.getLastServiceDate() != null) ?
                        DateUtil.formatToGMT(serverData.getLastServiceDate(), locale, true) : "-");

      model.addValue("serverAgents", Integer.toString(serverData.getConnectedAgent()));

      String version = serverData.getVersion();
      if(version == null) {
          version = DisplayNamesBundle.getStringFromBundle(locale,"unknownVersion");
      }
      model.addValue("serverVersion", version);
    }

    tracer.exit("loadImpl");
  }

  /**
   * Crea una nuova istanza di questa classe.
   * @return Object
   */
  public Object clone() {

    // Builds a brand-new loader instead of copying fields, so the clone starts with serverData
    // null.
    final ServerLoader clonedLoader = new ServerLoader();

    return clonedLoader;
  }
}
