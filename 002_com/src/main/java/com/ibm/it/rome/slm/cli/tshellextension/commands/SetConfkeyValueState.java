/*
 * Implements the setconfkeyvaluestate command, which marks configuration key values of a topology
 * node as active or hold. The constructor declares the flags and their dependency groups.
 * executeCommand first runs validateCommand, which checks the flag combination and stores the node
 * type and id in fields. It then builds a TopologyNodeProperties from those fields plus getLevel
 * and retrieveVersion, and chooses one of four configuration manager calls. Configuration manager
 * errors are turned into printed messages by error code, while validation failures surface as
 * EdiException.
 */
package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.cli.tshellextension.util.AbstractCliCommand;
import com.ibm.it.rome.slm.cli.tshellextension.util.CheckUpdateValueRanges;
import com.ibm.it.rome.slm.cli.tshellextension.util.FlagDependencyList;
import com.ibm.it.rome.slm.cli.tshellextension.util.ParameterDefinitionTemplate;
import com.ibm.it.rome.slm.cli.tshellextension.util.ParameterTemplateList;
import com.ibm.it.rome.slm.cli.tshellextension.util.ValidateCommand;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.log.Level;

import java.util.ResourceBundle;

/**
 * 
 * SetConfkeyValueState
 * 
 * This class permits to execute setconfKeyValueState command
 *
 */

public final class SetConfkeyValueState extends AbstractCliCommand {

	//~ Static fields/initializers -------------------------------------------------------
	static final String COPYRIGHT = 
		 "(C) Copyright IBM Corporation 2007. " +
		 "All rights reserved.";
	
	  /** Trace feeder used by this command. */
	  private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SetConfKeyValue.class);
	  /**
	   * Reported as the offending flag when the configuration manager answers with the invalid
	   * node type error code.
	   */
	  private static final String P_FLAG = "-p";
	  private ParameterDefinitionTemplate divisionFlag = null;
	  private ParameterDefinitionTemplate organizationFlag = null;
	  private ParameterDefinitionTemplate agentFlag = null;
	  private ParameterDefinitionTemplate nameFlag = null;
	  private ParameterDefinitionTemplate idFlag = null;
	  private ParameterDefinitionTemplate keyFlag = null;
	  private ParameterDefinitionTemplate stateFlag = null;
	  private ParameterDefinitionTemplate propagateFlag = null;
	  /**
	   * Set by validateCommand and read by executeCommand and retrieveVersion, so validateCommand
	   * must run first; the type is 0 for an agent and 1 for any other node.
	   */
	  private long topologyNodeId = 0;
	  private short topologyNodeType = 0;
	  private String[] command = null;
	  
	  /**
	   * Key name rejected outright by validateCommand, whatever other flags are given.
	   */
	  private String HW_SCAN_ENABLED="hw_scan_enabled";
	  private String UPDATE_INTERVAL="update_interval";
	  private String UPDATE_START="update_start";
	  private String UPDATE_ENABLED="update_enabled";
	  private String DOWN_PARMS_PERIOD= "down_parms_period";
	  ResourceBundle resourceBundle=null;
	  /**
	   * Built in validateCommand only once the node type is known, because the name and id lookups
	   * in checkResourceName and checkResourceID are made through it.
	   */
	  ValidateCommand validateCommand=null;
	  
	  //~ Methods --------------------------------------------------------------------------
	  /**
	   * The constructor
	   */
	  public SetConfkeyValueState(String[] args, boolean silentMode, String bundle) {
	    super(args, silentMode);
	    // The bundle loaded by the given name is handed to ValidateCommand for the resource
	    // lookups.
	    resourceBundle=ResourceBundle.getBundle(bundle);
	    commandSyntaxMessageId =  "setconfkeyvaluestate.syntax"; 
	    // Build the dependency list.
	    dependencyList = new FlagDependencyList();
	    // Groups the name and id flags, and below the three entity flags; the rules that span both
	    // groups are checked by hand in validateCommand.
	    dependencyList.addMember(new String[] {"n", "i"}, false); // 0
	    dependencyList.addMember(new String[] { "division", "organization", "agent"
	                                          }, false); // 1
	    // Build and set up flag definitions.
	    divisionFlag = new ParameterDefinitionTemplate("division", true,
	                                                   false,
	                                                   "entity flag"); // short description
	    organizationFlag = new ParameterDefinitionTemplate("organization", true,
	                                                       false,
	                                                       "entity flag"); // short description
	    agentFlag = new ParameterDefinitionTemplate("agent", true,
	                                                false,
	                                                "entity flaag"); // short description
	    nameFlag = new ParameterDefinitionTemplate("n", true,
	                                               true,
	                                               "name entity flag");
	    idFlag = new ParameterDefinitionTemplate("i", true,
	                                             true,
	                                             "id entity flag");
	    keyFlag = new ParameterDefinitionTemplate("k", true,
	                                              true,
	                                              "key name flag");
	    // Declared with the values active and hold; executeCommand maps active to 0 and any other
	    // value to 1.
	    stateFlag = new ParameterDefinitionTemplate("s", false,
	                                                true,
	                                                "state flag",
	                                                new String[] {"active","hold"});
	    propagateFlag = new ParameterDefinitionTemplate("p", true,
	                                                false,
	                                                "propagate flag"); // short description
	    // Build the parameters list
      parametersList = new ParameterTemplateList();
	    parametersList.addFlag(divisionFlag);
	    parametersList.addFlag(organizationFlag);
	    parametersList.addFlag(agentFlag);
	    parametersList.addFlag(nameFlag);
	    parametersList.addFlag(idFlag);
	    parametersList.addFlag(keyFlag);
	    parametersList.addFlag(stateFlag);
	    parametersList.addFlag(propagateFlag);
	  }

	  /**
	   * Execute SetConfkeyValue command
	   */
	  public void executeCommand() throws EdiException {
		  // topology node lvel of properties
			 String level=null;
			 String version=null;
	    //  validate the command
	    validateCommand();
      // Used only for the no lower nodes error message; because of the check order, division wins
      // over agent and agent over organization if several are parsed.
      if (divisionFlag.hasBeenParsed()) {
			      level="division";
		  }
		  else if (agentFlag.hasBeenParsed()) {
			      level="agent";
		  }
		  else if (organizationFlag.hasBeenParsed()) {
			      level="organization";
		  }
		  else {
			      level="topology";
		  }
	    // call the configuration manager
	    try {
	    	ConfigurationManagerDelegate confManager = new ConfigurationManagerDelegate();
	    	TopologyNodeProperties topologyNodeProperties = new TopologyNodeProperties();
	    	topologyNodeProperties.setTopologyNodeId(topologyNodeId);
	    	topologyNodeProperties.setTopologyNodeType(topologyNodeType);
	    	// set topology node level
	    	topologyNodeProperties.setLevel(getLevel());
	    	//set topology node version
	    	version = retrieveVersion(topologyNodeType==0);
	    	topologyNodeProperties.setVersion(version);
      int state;	
	    	// Any value other than active, such as hold, gives state 1.
	    	if (stateFlag.getValue().equals("active"))
        	state=0;
        else
        	state=1;
        // Key given with no entity flag: the key's state is set over the whole branch at level 1,
        // using node id 0 from validateCommand.
        if ( keyFlag.hasBeenParsed() && !divisionFlag.hasBeenParsed() && !organizationFlag.hasBeenParsed() && !agentFlag.hasBeenParsed()) {
        	topologyNodeProperties.setLevel(1);
        	confManager.setStateOfConfKeyValuesforBranch(keyFlag.getValue(),(short)state, topologyNodeProperties );
        }
        else if (propagateFlag.hasBeenParsed() ) {
        	confManager.setStateOfConfKeyValuesOfLowerNodes(keyFlag.getValue(),(short)state,topologyNodeProperties);
        }
        else if (!keyFlag.hasBeenParsed()) {
        	confManager.setStateOfConfKeyValuesforBranch((short)state, topologyNodeProperties );
		    } // end if
        else {
            // Entity flag, name or id and key without propagate: value ranges are checked before
            // that single key value on the node gets its state.
            CheckUpdateValueRanges.checkUpdateValueRanges(confManager ,topologyNodeProperties, keyFlag.getValue(), (short)state );
        	confManager.setConfKeyValueState(keyFlag.getValue(), topologyNodeProperties,(short)state);
	    } // end if
        // Printed only when the chosen call returns without an exception.
        EdiBundle.printMessage("confmanager.success");
        }
		 catch (ConfigurationManagerException ex ) {
		    	// Each known error code maps to its own message and an unknown code prints the
		    	// internal error message; the exception is not rethrown.
		    	if (ex.getErrorCode().equals("unknownproperty.E" )) 
		    		EdiBundle.printMessage("confmanager.unkownProperty",new Object[] {keyFlag.getValue() }, Level.ERROR, getClass().getName(),"executeCommand");
		    	else if (ex.getErrorCode().equals("propertyvaluenotfound.E")) 
              EdiBundle.printMessage("confmanager.stateWarning",new Object[] {keyFlag.getValue() }, Level.ERROR, getClass().getName(),"executeCommand");
		    	else if (ex.getErrorCode().equals("nolowernodes.E")) 
              EdiBundle.printMessage("confmanager.noLowerNodes",new Object[] {level}, Level.ERROR, getClass().getName(),"executeCommand");
		    	else if (ex.getErrorCode().equals("invaildnodetype.E")) 
              EdiBundle.printMessage("confmanager.invalidFlag",new Object[] {P_FLAG}, Level.ERROR, getClass().getName(),"executeCommand");
          else if (ex.getErrorCode().equals("Invalid Update Interval"))
	    		  EdiBundle.printMessage("setconfkeyvalue.timeSlot",new Object[] {""}, Level.ERROR, getClass().getName(),"executeCommand");
	    	  else 
	    		  EdiBundle.printMessage("edi.InternalError",new Object[] {"setconfkeyvaluestate"}, Level.ERROR, getClass().getName(),"executeCommand");
	    }	
	  } // end executeCommand        
	
	  /**
	   * Performs all the necessary validation on the user input.
	   * @throws EdiException When a syntax error or a semantic error is detected.
	   */
	  private void validateCommand() throws EdiException {
		    // Check the key flag
		    String keyName=keyFlag.getValue();
		    // Comparing from the constant keeps a missing key value (null) from failing here.
		    if (HW_SCAN_ENABLED.equals(keyName)) {
		    	EdiBundle.printMessage("confmanager.invalidFlag", new Object[] {keyName}, Level.ERROR, getClass().getName(),"validateCommand");
		    	throw new EdiException();
		    }
		    // Check the presence of key flag if it necessary
	      if (!(agentFlag.hasBeenParsed() || divisionFlag.hasBeenParsed() || organizationFlag.hasBeenParsed()) || keyFlag.hasBeenParsed()) {
	      // if key flag value is different we have to do an additional control
	      if (!(agentFlag.hasBeenParsed() || divisionFlag.hasBeenParsed() || organizationFlag.hasBeenParsed()) || nameFlag.hasBeenParsed() || idFlag.hasBeenParsed()) {
                  // A name or id without an entity flag has nothing to be resolved against.
                  if ((nameFlag.hasBeenParsed() || idFlag.hasBeenParsed() ) && !(agentFlag.hasBeenParsed() || divisionFlag.hasBeenParsed() || organizationFlag.hasBeenParsed()) ) {
	    	  EdiBundle.printMessage("WrongSyntax");
	    	  EdiBundle.printMessage("setconfkeyvaluestate.syntax");
	    	  trace.jlog("validateCommand", "invalid flag");
	    	  throw new EdiException();
	      }
	      }
	      else {        
	    	  // Reached when an entity flag and key are present but neither name nor id was given.
	    	  EdiBundle.printMessage("WrongSyntax");
	    	  EdiBundle.printMessage("setconfkeyvaluestate.syntax");
	    	  trace.jlog("validateCommand", "no key flag");
	    	  throw new EdiException();
	      }
	      }
	      else {  
	    	  // Reached when an entity flag was given without a key.
	    	  EdiBundle.printMessage("WrongSyntax");
	    	  EdiBundle.printMessage("setconfkeyvaluestate.syntax");
	    	  trace.jlog("validateCommand", "no key flag");
	    	  throw new EdiException();
	      }
	      // Division and organization nodes share type 1, and so does the case with no entity
	      // flag.
	      if (agentFlag.hasBeenParsed())
	    	  topologyNodeType = 0;
	      else
		    	  topologyNodeType = 1;
	      validateCommand = new ValidateCommand(resourceBundle, topologyNodeType);
	      // Name takes precedence over id; with neither, the node id stays 0.
	      if (nameFlag.hasBeenParsed())
	    	  // check if the resource name is valid
	    	  checkResourceName();
	      else  if (idFlag.hasBeenParsed())
	    	  // check if the resource id is valid
	    	  checkResourceID();
	      else
	    	  topologyNodeId = 0;
	      // The organization id is shifted by this constant after the lookup, so a lookup result
	      // of 5 is stored as 1000000000000000005.
	      if (organizationFlag.hasBeenParsed())
	    	  topologyNodeId = topologyNodeId +1000000000000000000L;
	  }  //validateCommand

	  /**
	   * 
	   * ChecResourceName
	   * 
	   */
	  private void checkResourceName() throws EdiException {

//	    check if the resource name is valid
	  	if (agentFlag.hasBeenParsed())
			  topologyNodeId = validateCommand.checkAgentHostName(nameFlag.getValue());
			else  if (divisionFlag.hasBeenParsed())
				topologyNodeId = validateCommand.checkDivisionName(nameFlag.getValue());
			else 
        topologyNodeId = validateCommand.checkOrganizationName(nameFlag.getValue());   
		      }
		  //checkResourceName
		  
	  /**
	   * 
	   * ChecResourceID
	   * 
	   */
	  private void checkResourceID() throws EdiException {

//	   check if the resource id is valid
	  	String id =idFlag.getValue() ;
	  	// Agent first, then division; organization is the fallback when neither of those flags was
	  	// parsed.
	  	if (agentFlag.hasBeenParsed())
			  topologyNodeId = validateCommand.checkAgentId(id);
			else  if (divisionFlag.hasBeenParsed())
				topologyNodeId = validateCommand.checkDivisionId(id);
			else 
        topologyNodeId = validateCommand.checkOrganizationId(id);   
		}
		  //checkResourceID
/**
   * 
   * getLevel
   * return the topology node level
   */
private int getLevel() {
		 // An organization node is level 1; division, agent and no entity flag all give 2.
		 if (organizationFlag.hasBeenParsed())
	    	  return 1;
	      else return 2;
	}
	
	/**
	 * 
	 * retrieveVersion
	 * 
	 */
	private String retrieveVersion(boolean agentNode) throws EdiException {
	     // Stays null for non-agent nodes and is passed to the mapping as is.
	     String version=null;
	     if (agentNode) {
		     AgentHome agent= new AgentHome();
		     try {
		    	 version = agent.findAgentVersionById(topologyNodeId);
		     }
	    	 catch (SlmException ex) {
	    		 // The SlmException becomes an EdiException, which executeCommand does not catch,
	    		 // so the command ends before any configuration manager call.
	    		 EdiBundle.printMessage("edi.InternalError", new Object[] {}, Level.ERROR, getClass().getName(),"retrieveVersion");
		         trace.jlog("retrieveVersion","Error loading agent version by id : " + topologyNodeId);
		         throw new EdiException();
	    	}
	     }
         java.lang.String mappedVersion = com.ibm.it.rome.slm.cli.tshellextension.util.ValidateCommand.getVersionMapping(
                 version);
		return mappedVersion;
	}

}
