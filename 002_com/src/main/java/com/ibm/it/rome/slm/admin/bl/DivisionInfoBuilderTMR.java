/*
 * Writes one division info line per division id. The constructor sets the query over adm.division,
 * the service id, and the output name read from the divisionInfoImageName system property.
 * printInfo then turns each id into a line built from that division's schedule. The schedule comes
 * from the configuration manager, which is asked for the key/value settings of the nodes under the
 * division.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyValueProperties;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.it.rome.slm.admin.blservices.AgentParametersInfo;
import com.ibm.it.rome.slm.scp.util.old.LineAssembler;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Properties;

public class DivisionInfoBuilderTMR extends InfoBuilderTMR
{
	public static final String COPYRIGHT  = "(C) Copyright Sample Software Ltd 2005. All rights reserved.";

    /**
     * Constructor
     */
    public DivisionInfoBuilderTMR()
    {
		trace = new TraceHandler.TraceFeeder (DivisionInfoBuilderTMR.class);

        // printInfo reads column 1 as the division id, so the query must keep id as its first
        // column.
        INFO_QUERY = "SELECT id FROM adm.division "+
        " order by id asc";

        serviceId = "10";
		INFO_NAME = SlmSystem.getInstance().getProperty("divisionInfoImageName");
    }

    /**
     * Prints one division info line for every division id in the result set.
     */
    protected void printInfo(ResultSet rs) throws IOException, SQLException
    {
        long divisionOid;
		ConfigurationManagerDelegate delegate = null;
		TopologyNodeProperties topologyNode = null;
		ConfKeyValueProperties confKeyValue = null;
		Iterator keyIt = null;
		Properties keyValues = null;
		AgentParametersInfo agentPars = null;
		Schedule sched = null;

		while (rs.next())
		{
			divisionOid = rs.getLong(1);
			agentPars = null;

			try
			{
				delegate = new ConfigurationManagerDelegate();
				/*
				 * imposta i parametri del nodo
				 */
			    topologyNode = new TopologyNodeProperties();
			    topologyNode.setTopologyNodeId(divisionOid);
			    topologyNode.setTopologyNodeType((short) 1);

				// The key/value pairs are copied into a Properties object, and a key seen twice
				// keeps its last value.
				keyIt = delegate.getConfigurationForUnderlyingNodes(topologyNode).iterator();
				keyValues = new Properties();

				while (keyIt.hasNext())
				{
					confKeyValue = (ConfKeyValueProperties)keyIt.next();
					keyValues.setProperty(confKeyValue.getKeyName(), confKeyValue.getKeyValue());
				}

				agentPars = new AgentParametersInfo(divisionOid, keyValues);

			}
			catch (ConfigurationManagerException e)
			{
				// On failure the message is traced and the division is skipped.
				trace.trace("DivisionInfoBuilderTMR.printInfo ConfigurationManagerException: " + e.getMessage());
				continue;
			}

			// agentPars is reset to null for each row and reaches this line only when the try
			// above succeeded, so here it always holds this division's parameters.
			sched = agentPars.getSchedule();

			// getTime converts the schedule start to milliseconds for the line.
			print(LineAssembler.getDivisionInfoLine(
				divisionOid,sched.getStart().getTime(),sched.getRateType(), sched.getRateValue(), "2.2"));
		}
	}

}
