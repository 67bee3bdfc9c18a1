package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.LoaderVisitor;
import com.ibm.it.rome.slm.admin.report.AgentData;
import com.ibm.it.rome.slm.admin.report.AgentTopologyData;
import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.admin.report.DeployedComponentData;
import com.ibm.it.rome.slm.admin.report.NodeData;
import com.ibm.it.rome.slm.admin.report.ReportConstants;
import com.ibm.it.rome.slm.admin.report.VMData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.ProcessorTypeValues;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Visitor implementation that loads the details of the visited element into a table model.
 */
public class NodeDetailsLoaderVisitor extends AbstractTreeVisitor implements LoaderVisitor {
    
	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2010. All rights reserved.";
	final String UNMAPPED_COMPONENT_LABEL = "Unmapped Components";

    /** The target model **/
    protected DataModel model = null;
    
    /** The locale for localization **/
    protected Locale locale = null;
    
    /**
     * Constructor
     * 
     * @param locale the locale for localization
     */
    public NodeDetailsLoaderVisitor(Locale locale) {
        this.locale  = locale;
    }
    
    
    /**
     * Loads data into the target model using the given component data
     * 
     * @param data the component data
     */
    public void visit(ComponentData data) throws SlmException {

        String type = null;
        
        // Only the simple and complex product type codes get a label; any other code leaves the
        // type as null, and the null is still stored in the "type" column.
        short typePrdNum = data.getType();

        //	format type      
		if (ReportConstants.PRODUCT_TYPE_SIMPLE.shortValue() == typePrdNum) {		
			type = DisplayNamesBundle.getStringFromBundle(locale, "productTypeSimple");
		} else if (ReportConstants.PRODUCT_TYPE_COMPLEX.shortValue() == typePrdNum) {
			type = DisplayNamesBundle.getStringFromBundle(locale, "productTypeComplex");
		}


        // create a new table
        Table table = 
            new Table(
                new String[]{
                    "componentName",
					"productVendor",					
					"type"});
                    
        // The table starts its single row here, and each addValue that follows fills a column of
        // that row.
        table.newEntry();

		String componentName;
		
		// Dummy component data groups the components that have no mapping, so it shows a localized
		// label instead of a name and version; the English label is the fallback passed in.
		if (data.isDummy()) {
			componentName = DisplayNamesBundle.getStringFromBundle(locale, "unmappedComponent", UNMAPPED_COMPONENT_LABEL);
		} else {
			componentName = data.getNameAndVersion();
		}
		
        table.addValue("componentName", componentName);


		table.addValue("productVendor", data.getVendor());

		
		table.addValue("type", type);
        
        // set the title
        table.setTitle("viewProductNodeInfo", null);
        
        // store the model
        this.model = table;
    }

    /**
     * Loads the model with the data related to this agent using the given agent data.
     * 
     * @param data the agent data
     */
    public void visit(AgentData data) throws SlmException {

        // create a new table
        Table table =
            new Table(
                new String[]{
                    "agentHostname",
                    "agentDivisionName",
                    "osName",
                    "agentNodeName",
                    "lastScanTime"});

        table.newEntry();
        table.setTitle("viewAgentsAgentInfo", null);

        table.addValue("agentHostname", data.getHostname());
        table.addValue("agentDivisionName", data.getDivisionName());
        table.addValue("osName", data.getOsName());
        table.addValue("agentNodeName", data.getNodeTag());
        
        // format last scan date
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale);
        // Scan times are shown in GMT rather than the server's zone, so the same scan reads the
        // same in every session; a SHORT date with a MEDIUM time shows seconds.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        
        table.addValue("lastScanTime", getValue(data.getLastScanDate(), dateFormat));

        // store the table into the model
        this.model = table;
    }

    /** 
     * Loads the model with the data related to this node using the given node data.
     * 
     * @param data the node data
     */
    public void visit(NodeData data) throws SlmException {
    	
    	Table table = new Table(new String[]{      
    				"nodeNameDetails",
    				"nodeTag",
    				"totalCapacity",
    				"capacitySampleDate",
    				"nodeProcessorManufacter",
    				"nodeProcessorFamily",
    				"nodeProcessorType",
    				"nodeProcessorModel",
					"processorTypeMatchPvu"});
        
	    table.newEntry();
		table.setTitle("viewAgentsNodeInfo", null);

		table.addValue("nodeNameDetails", data.getName());
		table.addValue("nodeTag", data.getTag());
		// A null capacity shows "-"; otherwise it is shown as a float, so a capacity of 4 shows as
		// "4.0".
		table.addValue("totalCapacity", data.getTotalCapacity() == null ? "-": String.valueOf(data.getTotalCapacity().floatValue()));
		// The capacity sample date uses the short date form, unlike the date and time form used
		// for scan times.
		table.addValue("capacitySampleDate", getShortDateValue(data.getCapacitySampleDate(), locale));

		table.addValue("nodeProcessorManufacter", getProcessorProperty(data.getManufacturer(), locale));
		table.addValue("nodeProcessorFamily", getProcessorProperty(data.getFamily(), locale));
		table.addValue("nodeProcessorType", getProcessorProperty(data.getType(), locale));
		table.addValue("nodeProcessorModel", getProcessorProperty(data.getModel(), locale));
		// A processor type that matches the PVU table shows "yes" and one that does not match
		// shows "no".
		table.addValue("processorTypeMatchPvu", (DisplayNamesBundle.getStringFromBundle(locale, data.isTypeMatchedWithPVU() ? "yes" : "no")));


    	// store the table into the model
    	this.model = table;
    }
    
	/** 
	 * Loads the model with the data related to this node using the given vm data.
	 * 
	 * @param data the node data
	 */
    public void visit(VMData data) throws SlmException {
    	
    	Table table = null;

		// The node type picks the table layout: 1 is a shared pool, 2 a logical partition and 3 a
		// virtual machine.
		short nodeType = data.getType();

		// logical partition
		if (nodeType == 2) {
			table = new Table(new String[]{ 
					"lparName",
					"totalCapacity",
					"capacitySampleDate"});			
			table.setTitle("viewLparNodeInfo", null);
			table.newEntry();		
			// The title and the row are set before the name so that the name goes into the row
			// just created; the capacity columns shared by all three layouts are filled after the
			// branches.
			table.addValue("lparName", getValue(data.getName()));  
		}

		// shared pool
		if (nodeType == 1) {
			table = new Table(new String[]{ 
					"sharedPoolName",
					"totalCapacity",
					"capacitySampleDate"});			
			table.setTitle("viewSharedPoolNodeInfo", null);
			table.newEntry();
			table.addValue("sharedPoolName", getValue(data.getName())); 
		}

		// virtual machine
		if (nodeType == 3) {
			table = new Table(new String[]{ 
					"vmName",
					"totalCapacity",
					"capacitySampleDate"});			
			table.setTitle("viewVMNodeInfo", null);
			table.newEntry();
			table.addValue("vmName", getValue(data.getName())); 
		}			

		// Any type code other than 1, 2 or 3 leaves the table null, and this line then throws a
		// NullPointerException.
		table.addValue("totalCapacity", data.getTotalCapacity() == null ? "-":String.valueOf(data.getTotalCapacity().floatValue()));
		table.addValue("capacitySampleDate", getShortDateValue(data.getCapacitySampleDate(),locale));
		

    	// store the table into the model
    	this.model = table;

    }
       
   /**
    * Loads the model with the data related to this agent topology using the given agent data.
    * 
    * @param data the agent data
    */
   public void visit(AgentTopologyData data) throws SlmException {

      // create a new table
      Table table =
			new Table(
				new String[]{
				"agentHostname",
				"agentVersion",
				"agentServerName",
				"agentDivisionName",
				"osNameAndVersion",
				"securityLevel",
				"lastScanTime",
				"ipAddress",
				"customData1",
				"customData2",
				"customData3"});

      // This uses the same title as the plain agent view, so both agent visits show one heading.
      table.setTitle("viewAgentsAgentInfo", null);
        
      table.newEntry();

      table.addValue("agentHostname", data.getHostname());
      table.addValue("agentVersion", data.getVersion());
      table.addValue("agentServerName", data.getServerName());
      table.addValue("agentDivisionName", data.getDivisionName());
      table.addValue("osNameAndVersion", data.getOsVersion());
    
      // A failure while resolving the security level only empties that cell with "-", so the rest
      // of the agent details still load.
      try {
        table.addValue("securityLevel", getValue(SecurityLevelDisplay.getLocalizedSecurityLevel(data, locale))); 
      } catch (SlmException e) {
        // in case of a SlmException the trace is logged and the information is not available anymore.
        tracer.debug("An error occurred loading security level of agent with ID {0}.", data.getId());
        table.addValue("securityLevel", "-"); 
      }
        
      // format last scan date
      DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale);
      dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        
      table.addValue("lastScanTime", getValue(data.getLastScanDate(), dateFormat));
      // Missing custom fields show "-" so that the cell is never blank.
      table.addValue("customData1", data.getCustomData1() == null ? "-" : data.getCustomData1());
      table.addValue("customData2", data.getCustomData2() == null ? "-" : data.getCustomData2());
      table.addValue("customData3", data.getCustomData3() == null ? "-" : data.getCustomData3());      
      table.addValue("ipAddress", getValue(data.getIpAddress()));     
        
      // store the table into the model
      this.model=table;
   }

   /**
    * Loads the model with the data related to this deployed component using the given deployed component data.
    * 
    * @param data The DeployedComponentData
    */
   public void visit(DeployedComponentData data) throws SlmException  { 

		// create a new table
		Table table =
			new Table(
				new String[]{
					"componentName",
					"version",
					"componentVendor",
					"hwPlatform",
					"mappingOwner",
					"mappingCreationDate",					
					"installPath"});

		table.newEntry();
			
		table.addValue("componentName", data.getComponentName());		
		table.addValue("version", data.getComponentVersion());
		table.addValue("componentVendor", data.getComponentVendor());		
		table.addValue("hwPlatform", data.getComponentOs());
		table.addValue("mappingOwner", data.getMappingOwner () == null ? "-": data.getMappingOwner ());
			
		// The mapping creation time uses the same GMT date and time form as the agent scan times.
		DateFormat mappingDateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale);	
		mappingDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		table.addValue("mappingCreationDate", getValue(data.getMappingCreatedDate (), mappingDateFormat));
		table.addValue("installPath", data.getInstallPath() == null ? "-": data.getInstallPath());

		table.setTitle("viewComponentNodeInfo", null);
			
		// Each visit replaces the model, so only the last element visited is kept.
		model = table;
   }

    /**
     * A processor property the agent could not read is shown as not available.
     */
    private static String getProcessorProperty(String value, Locale locale) {
        if (value == null || value.equals(ProcessorTypeValues.UNAVAIL_VENDOR)) {
            return DisplayNamesBundle.getStringFromBundle(locale, "notAvailable");
        }
        return value;
    }

    /**
     * @return Returns the model.
     */
    public DataModel getModel() {
        return model;
    }
    
    
    /**
     * @param model The model to set.
     */
    public void setModel(DataModel model) {
        this.model = model;
    }

}
