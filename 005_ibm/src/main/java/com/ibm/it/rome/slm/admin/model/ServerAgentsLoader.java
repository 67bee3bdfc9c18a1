/*
 * Fills a page of a data model with one row per server agent, taken from the report's children
 * between lowEntry and topEntry inclusive. Each agent's topology data is loaded before it is read.
 * If loading fails, a failed entry is added instead of a data row and the loop moves on. Loaded
 * agents supply hostname, version, node tag, hardware platform and division name, with a localized
 * label for an unassigned node tag and "-" for a missing tag or platform.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.AgentTopologyData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Questa classe implementa un particolare tipo di PageLoader sviluppato per il caso degli agenti di un server.
 */


public class ServerAgentsLoader extends AbstractPageLoader {

  private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";

  private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());

  /**
   * Is overwritten on every loop pass, so after loadImpl returns it refers to the last child read.
   */
  AgentTopologyData agentData = null;

  /**
   * Costruttore della classe.
   */
  public ServerAgentsLoader() {
  }

  public void loadImpl(DataModel model, Result report, int lowEntry,
                       int topEntry, Locale locale) {
    String nodeTag;
    tracer.entry("loadImpl");

    for (int i = lowEntry; i <= topEntry;i++) {

      agentData = (AgentTopologyData) report.getChildAt(i).getEntityData();
      try {
        agentData.load();
      }
      catch (SlmException slmExc) {
        // The failed entry still takes up a row (a disabled one in SelectionTable), so the rows
        // that follow keep their positions within the page.
        model.newFailedEntry();
        tracer.debug("Fail to load the Entity Data");
        continue;
      }

      model.newEntry();
      // Column ids must match the names the model was built with, or the value cannot be placed.
      model.addValue("hostname", agentData.getHostname());
      model.addValue("version", agentData.getVersion());

      if (agentData.isNodeTagUnassigned()) {
          nodeTag = DisplayNamesBundle.getStringFromBundle(locale, "unassigned");
      }
      else {
        nodeTag = agentData.getNodeTag();
      }

      model.addValue("nodeTag", nodeTag != null ? nodeTag : "-");
      model.addValue("hwPlatform", agentData.getHwPlatform() != null ? agentData.getHwPlatform() : "-");
      model.addValue("agentDivisionName", agentData.getDivisionName());
    }

    tracer.exit("loadImpl");
  }
}
