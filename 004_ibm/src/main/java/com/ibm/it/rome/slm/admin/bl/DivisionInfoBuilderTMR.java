/*
 * Builds the division info image by listing every division id from adm.division in ascending
 * order. For each division it loads the configuration values, takes the schedule from them and
 * prints one line. The constructor fills the query, service id and image name fields inherited
 * from InfoBuilderTMR, and printInfo formats the rows that query returns.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.confmgmt.business.impl.ConfigurationManagerDelegate;
import com.ibm.it.rome.itam.confmgmt.dto.ConfKeyValueProperties;
import com.ibm.it.rome.itam.confmgmt.dto.TopologyNodeProperties;
import com.ibm.it.rome.itam.confmgmt.exceptions.ConfigurationManagerException;
import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.admin.blservices.AgentParametersInfo;
import com.ibm.it.rome.slm.scp.util.old.LineAssembler;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.admin.bl.Schedule;
import com.ibm.license.mgmt.common.trace.TraceHandler;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Properties;

public class DivisionInfoBuilderTMR extends InfoBuilderTMR {
    public static final String COPYRIGHT = Copyright.COPYRIGHT_2005;
    public DivisionInfoBuilderTMR() {
        trace = new TraceHandler.TraceFeeder(DivisionInfoBuilderTMR.class);
        // printInfo reads column 1 of this query as the division id.
        INFO_QUERY = "SELECT id FROM adm.division "
                           + " order by id asc";
        
        serviceId = "10";
        // The image name comes from the divisionInfoImageName system property.
        INFO_NAME = SlmSystem.getInstance().getProperty("divisionInfoImageName");
        
    }
    
    protected void printInfo(ResultSet values) throws IOException, SQLException {
        while(values.next()) {
            long id = values.getLong(1);
            // The lookup mirrors Division.load: a node of type 1 with the division id, and one
            // property per key.
            ConfigurationManagerDelegate fpC = new ConfigurationManagerDelegate();
            
            //Set the Topology Nodes Properties
            TopologyNodeProperties topologyNodeProperties = new TopologyNodeProperties();
            topologyNodeProperties.setTopologyNodeId(id);
            topologyNodeProperties.setTopologyNodeType((short)1);
            
            
            AgentParametersInfo param = null;
            try {
                Iterator iterator = fpC.getConfigurationForUnderlyingNodes(topologyNodeProperties).iterator();
                Properties properties = new Properties();
                while (iterator.hasNext()) {
                    ConfKeyValueProperties ckp = (ConfKeyValueProperties)iterator.next();
                    properties.setProperty(ckp.getKeyName(),ckp.getKeyValue());
                }
                // Unlike Division.load, the division id is passed to AgentParametersInfo.
                param = new AgentParametersInfo(id, properties);
            } catch (ConfigurationManagerException e) {
                trace.trace("DivisionInfoBuilderTMR." + "printInfo" + " ConfigurationManagerException: "+e.getMessage()); 
                // no parameters for this division: skip it
                continue;
            }
            Schedule schedule = param.getSchedule();
            // The line carries the division id, the schedule start in milliseconds, the rate type
            // and the rate value, with the literal '2.2' as the last argument.
            String s = LineAssembler.getDivisionInfoLine(id,schedule.getStart().getTime() ,schedule.getRateType(),schedule.getRateValue(),"2.2");
            print(s);
        }
    }
}
