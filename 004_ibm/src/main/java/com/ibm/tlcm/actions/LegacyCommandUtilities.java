package com.ibm.tlcm.actions;

import com.ibm.it.rome.itam.utils.system.Version;
import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.admin.bl.DivisionBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LegacyCommandUtilities {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	protected static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(LegacyCommandUtilities.class);

	/** Version string that 2.3 and later versions are mapped to.
	 * 
	 */
	private static final String DUE_TRE_FP2 = "2.3.0.20";
	
	/**
	 * Tool function for mapping the specified version to the Version strings 
	 * resident in the SLM DB2 database (tre versions).
	 * @param version String
	 * @return String
	 */
	public static final String getVersionMapping(String version) {
		// A missing version maps to the newest level string.
		if (version == null)
			return DUE_TRE_FP2;
		String intStr = version.trim();
		// "2.3" exactly maps to "2.2"; the prefix test uses the untrimmed value, unlike the
		// others.
		if (intStr.equals("2.3") || version.startsWith("2.2"))
			return "2.2";
		if (intStr.startsWith("2.1"))
			return "2.1";
		if (Version.compareVersion(version, "2.3") >= 0)
			return DUE_TRE_FP2;
		return intStr;
	}
	
	/**
	 * The limit to double quoted options:
	 * if agent/agentserver has a hostname with one or more blank characters,
	 * it can be specified using double quotes.
	 * Then, the doubleQuoteParamCleaner strip double quotes if 
	 * hostname is argument or has been validated as double quoted option.  
	 * @param param String
	 * @return String
	 */
	public static String doubleQuoteParamCleaner(String param) {
		trace.debug("doubleQuoteParamCleaner param: " + param);
		// Only one surrounding pair is removed; a lone quote character passes through unchanged
		// since both checks hold on it and substring(1, 0) throws.
		if (param.startsWith("\"") && param.endsWith("\"")) {
			param = param.substring(1, param.length() - 1);
		}
		return param;
	}
	
	
	/**
	 * Validates the hostName specified in isisename command.
 	 * 
	 * @param hostName specifies the hostname
	 * @throws SlmException throws exception when the agents cannot be loaded
	 */
	public static List<AgentBO> validateAgentName(String hostName)
	        throws SlmException {
	    final String MN = "executeCommand";
	    AgentBO agent = null;
	    List<AgentBO> agents = null;
	    try {
	        trace.debug("validateAgentName: " + hostName);
			agents = AgentBO.findByHostName(
					doubleQuoteParamCleaner(hostName));
	    } catch (SlmException slme) {
	        trace.jlog(MN, "Error loading hostname:" + hostName);
	        throw slme;
	    }

		return agents;
	}
	
	/**
	 * check the hostName specified in isisename command.
	 * 
	 * @param hostName specifies the hostname
	 * @return the ids of all the agents sharing the host name
	 * @throws SlmException throws exception when hostname is invalid
	 */
	public static Long[] checkAgentHostName(String hostName)
	throws SlmException {
		final String MN = "validateAgentHostName";
		AgentBO agent = null;
		// Quotes are stripped here and again inside validateAgentName; a second pair of quotes
		// would also be removed.
		String toCheck = doubleQuoteParamCleaner(hostName);
		List<Long> oidResult = new ArrayList<Long>();

		try {
			trace.debug("validateAgentHostName" + toCheck);
			List<AgentBO> agents = validateAgentName(toCheck);
			
			Iterator<AgentBO> agentsIterator = agents.iterator();
			// An empty result is reported as a nonexistent host name.
			if(agentsIterator.hasNext()) {
				//check if there is more than one agent with this hostName
				int count = AgentBO.countByHostName(doubleQuoteParamCleaner(hostName));
				// With several matches every agent id is returned; otherwise only the first.
				if (count > 1) {
					trace.debug("One more agents exist for hostname: " + hostName);
					for (AgentBO ag : agents) {
						oidResult.add(ag.getOid());
					}
				} else {
					agent = agentsIterator.next();
					oidResult.add(agent.getOid());
				}
			}else{
				trace.jlog(MN, "The hostName " + hostName + " is not existent");
				throw new SlmException("CODIF8053E", new Object[]{ hostName });
			}
			

		} catch (SlmException slme) {
			trace.jlog(MN, "Error loading hostname:" + toCheck);
			throw slme;
		}
		return oidResult.toArray(new Long[0]);
	}

	
	/**
	 * Validates the AgentID specified.
 	 * 
 	 * @param agentId 
	 * @throws SlmException throws an exception when agent id is invalid
	 */
	public static long checkAgentId(long agentId) throws SlmException {
	    final String MN = "executeCommand";
	    AgentBO agent = null;

	    try {
	        trace.debug("validateAgentId: " + agentId);
			agent = AgentBO.findByID(agentId);
		    if (agent == null) {
		        throw new SlmException("CODIF8032E", new Object[]{new Long(agentId)});
		    }
	    } catch (SlmException slme) {
	        trace.jlog(MN, "Error loading agentId:" + agentId);
			// Note:
			// in this case the BL Object not found exception corresponds to no agent found with such an id :-)
	        if (slme.getErrorCode().equals("CODDB2002E")) {
		        trace.jlog("checkAgentId","Rethrowing the BL_OBJECT_NOT_FOUND error as AGENT_ID_NOT_FOUND");
	            throw new SlmException("CODIF8032E", new Object[]{new Long(agentId)});
	        }
	        throw slme;
	    }
		return agentId;
	}

	public static String retrieveVersion(boolean fromAgent, long agentOid) throws SlmException {
		String version = null;
		if (fromAgent) {
			AgentBO agent = new AgentBO();
			try {
				agent = AgentBO.findByID(agentOid);
				version = agent.getVersion();
			} catch (SlmException slme) {
				throw slme;
			}
		}
		// The non-agent path passes null, which the version mapping receives as is.
		return Version.getVersionMapping(version);
	}
	
	/**
	 * Validates the organization name specified.
 	 * 
 	 * @param orgName 
	 * @return Returns the the customer ID associated with the specified organization name.
	 * @throws SlmException throws an exception when organization name is invalid
	 */
	public static long checkOrganizationName(String orgName) throws SlmException {
	    final String MN = "checkOrganizationName";
	    CustomerBO customer = null;
	    String orgNameToCheck = doubleQuoteParamCleaner(orgName);

	    try {
	        trace.debug("checkOrganizationName" + orgNameToCheck);
			customer = CustomerBO.findByName(orgNameToCheck);
	    } catch (SlmException slme) {
	        trace.jlog(MN, "Error loading Organization Name:" + orgNameToCheck);
	        throw slme;
	    }
	    if (customer == null) {
	        trace.jlog(MN, "The Organization Name " + orgNameToCheck + " is not existent");
	        throw new SlmException("CODIF8034E");
	    }

		return customer.getOid(); 
	}
	
	/**
	 * Validates the division name specified
 	 * 
	 * @param divisionName 
	 * @param orgName the context in which the specified division is to be searched
	 * @return the id of the division if found
	 * @throws SlmException throws an exception when division name is invalid
	 */
	public static long checkDivisionName(String divisionName, String orgName)
			throws SlmException {
		final String MN = "checkDivisionName";
		String divisionNameToCheck = doubleQuoteParamCleaner(divisionName);
		DivisionBO division = null;
		trace.debug("checkDivisionName" + divisionNameToCheck);
		
		// The organization must exist before the division is searched within it.
		long organizationId = checkOrganizationName(orgName);
			
		try {				
		    division = DivisionBO.findByNameCustomer(
		    		divisionNameToCheck, organizationId);
		} catch (SlmException slme) {
			trace.jlog("checkOrganizationName", "Error loading Division Name:" + divisionName);
			throw slme;
		}
		if (division == null) {
			trace.jlog(MN, "The Division Name " + divisionName
					+ " is not existent");
			throw new SlmException("CODIF8054E", new Object[] { divisionName });
		}

		return division.getOid();
	}


}
