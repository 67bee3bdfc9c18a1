/*
 * Fills one page of the data model with one row per agent entry of a product-tracking result. For
 * each index from begin to end inclusive, it loads the AgentData entity. It then adds the
 * hostname, node tag, division, a localized install or uninstall label, the event date formatted
 * for the locale, and the component name. Entities whose load throws SlmException become failed
 * entries.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.AgentData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class ProductTrackingDetailLoader extends AbstractPageLoader {
    
  public void loadImpl(DataModel model, Result collector, int begin, int end, Locale locale) {
  
    tracer.entry( "loadImpl" );
        
    for (int i = begin; i <= end; ++i) {   
      AgentData agentData = (AgentData) collector.getChildAt(i).getEntityData();
      
      // --- Loading data
      try {
        agentData.load();
      } catch (SlmException cmn) {
        model.newFailedEntry();
        tracer.debug("Fail to load the Entity Data");
        continue;
      }
      model.newEntry();
      // --- Displaying data
      model.addValue("agentName",getValue(agentData.getHostname()));
      model.addValue("nodeTag", getValue(agentData.getNodeTag()));
      model.addValue("division",getValue(agentData.getDivisionName()));
      // event type 1 is an install, 2 an uninstall
      switch(agentData.getInstallEvent().getEventType()){
        case 1:
             model.addValue("event",getValue(DisplayNamesBundle.getStringFromBundle(locale,"install_event")));
             break;
        case 2:
             model.addValue("event",getValue(DisplayNamesBundle.getStringFromBundle(locale,"uninstall_event")));
             break;
        // Any other event type adds no value under the event key, while the rest of the row is
        // still filled.
        default:
             break;              
      }
      // The event is read from the agent data a second time, after the switch.
      model.addValue("scanTime",getValue(agentData.getInstallEvent().getEventDate(),locale));
      model.addValue("componentName", getValue(agentData.getComponentName()));
      
      }
    tracer.exit( "loadImpl");
  }   
}
