/*
 * Fills a page of a data model with one row per server for the maintenance view, reading report
 * children from lowEntry to topEntry inclusive. Each server's data is loaded first. A load failure
 * adds a failed entry in place of the row, and the loop continues. Loaded servers contribute the
 * name, address, location, last service time formatted in GMT ("-" when absent) and the connected
 * agent count as text.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.ServerData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Locale;

/**
 * Questa classe implementa un particolare tipo di PageLoader sviluppato per il caso della server.
 */


public class ServerMaintainLoader extends AbstractPageLoader {

  private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";

  private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());

  ServerData serverData = null;

  /**
   * Costruttore della classe.
   */
  public ServerMaintainLoader() {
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
        model.newFailedEntry();
        tracer.debug("Fail to load the Entity Data");
        continue;
      }

      model.newEntry();
      model.addValue("serverName", serverData.getName());
      model.addValue("serverAddress", serverData.getAddress());
      model.addValue("serverLocation", serverData.getLocation());

      model.addValue("serverLastServiceTime", (serverData.getLastServiceDate() != null) ?
                        DateUtil.formatToGMT(serverData.getLastServiceDate(), locale, true) : "-");

      model.addValue("serverAgents", Integer.toString(serverData.getConnectedAgent()));
    }

    tracer.exit("loadImpl");
  }

  /**
   * Cloning is left to the superclass, and nothing here resets serverData.
   */
  public Object clone() {
      return super.clone();
  }
}
