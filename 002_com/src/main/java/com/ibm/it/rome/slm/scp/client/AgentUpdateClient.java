/*
 * Client for the UpdateAgent service. sendServiceData writes an "agents" table with one separated
 * line of 19 fields per Agent. receiveServiceData reads back a "codes" table of integer return
 * codes into the list returned by getErrorCodes. Sending stops at the first agent that fails to
 * serialize, and the table is not closed in that case. Return codes are 0 for success, 2 for an
 * exception, 3 for a malformed response table, and any nonzero local SCP return code is passed on
 * unchanged.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.scp.ServiceNames;
import com.ibm.it.rome.slm.scp.util.ScpContainer;

import java.util.LinkedList;
import java.util.List;

public class AgentUpdateClient extends ClientSkeleton {

   private List agentList = null;
   private List errorCodesList = new LinkedList();
   private List nodeIdsList = new LinkedList();

   
    public AgentUpdateClient(List agentList)
    {    
        super(ServiceNames.UPDATEAGENT);
        // Keeps the caller's list reference. A null list sends an "agents" table with no rows.
        this.agentList = agentList;
    }
    
  
    public List getErrorCodes()
    {
        return errorCodesList;
    }
    
    public List getNodeIDs()
    {
        return nodeIdsList;
    }

    private int writeAgent(Agent agent) 
    {
        try 
        {
            // The order of the adds fixes each field's position on the line, so reordering them
            // changes the line layout that is sent.
            ScpContainer scpContainer = new ScpContainer();
            scpContainer.add(agent.getID());
            scpContainer.add(agent.getVersion());
            scpContainer.add(agent.getHostname());
            scpContainer.add(agent.getIPAddress());
            scpContainer.add(agent.getOsName());
            scpContainer.add(agent.getOsVersion());
            scpContainer.add(agent.getDivisionID());
            scpContainer.add(agent.getNodeName());
            scpContainer.add(agent.getNodeHash());
            scpContainer.add(agent.getPlatform());
            scpContainer.add(agent.getHardwareModel());
            scpContainer.add(agent.getHardwareType());
            scpContainer.add(agent.getHardwareManufacturer());
            scpContainer.add(agent.getPluginTime());
            scpContainer.add(agent.getInventorySynced());
            scpContainer.add(agent.getSecurityLevel());
            //Values for customData
            scpContainer.add(agent.getCustomData1());
            scpContainer.add(agent.getCustomData2());
            scpContainer.add(agent.getCustomData3());
         
            putComplexLine(scpContainer.iterator());
            
            return 0;
        } 
        catch (Exception e) 
        {
            trace.error(e);
            return 2;
        }
    }
       
    
    protected int sendServiceData() 
    { 
        trace.jstart("sendServiceData()", "sendServiceData()");
       
        int retcode;
        
        try 
        {
            retcode = 0; 
            trace.jtrace("sendServiceData()", "Sending Update Agent request");
            openTable("agents");
            if ( agentList != null )
            {
                // The loop condition stops at the first nonzero result. Example: with three agents
                // where the second fails, the third is never written and closeTable is skipped.
                for (int ai=0, as=agentList.size(); ai<as && retcode==0;ai++) 
                {
                    retcode = writeAgent((Agent)agentList.get(ai)); 
                }
                if ( retcode != 0 )
                {
                  trace.jdebug("sendServiceData()", "Error during the sending of an Agent");
                  return retcode;
                }
            }
            closeTable("agents");
            trace.jstop("sendServiceData()", "sendServiceData()");
            return retcode;
        } 
        catch (Exception e) 
        {   
            trace.error(e);
            return 2;
        }
    }
    
    /**
     * Reads one table. The first getLine must return null and isStartTable(dataName) must hold, or
     * 3 is returned. Each following non-null line is parsed into one number until getLine returns
     * null. After that, a nonzero local SCP return code is returned as is, and a missing end
     * marker yields 3. A non-numeric line throws NumberFormatException, which the caller turns
     * into 2.
     */
    private int receiveData(String dataName, List dataList, boolean integer) throws Exception
    {
       //Fetch return codes
        String currentLine;
        String codeString;
        int retcode;
        int fetchedLines = 0;
        // first line
        currentLine = getLine();
        if (currentLine == null && isStartTable(dataName))
        {
            while((codeString=getLine())!=null) 
            {
                fetchedLines++;
                // The cast to Object stops the conditional from unboxing both branches to long, so
                // an Integer stays an Integer rather than becoming a Long.
                dataList.add(integer ? (Object) new Integer(codeString) : new Long(codeString));
            } 
            if((retcode=getLocalScpReturnCode()) != 0) 
            {
                return retcode; 
            }
            if (!isEndTable(dataName)) 
            {
                trace.jdebug("receiveData()", "Wrong Data: no end table");
                return 3;
            }
           
            trace.jtrace("receiveData()", "Fetched {0} line ", fetchedLines);
        }
        else
        {
            trace.jdebug("receiveData()", "Wrong Data: no start table");
            return 3;
        }
        return 0;
        
    }
    protected int receiveServiceData() 
    { 
        trace.jstart("receiveData()", "receiveServiceData()");
        int retcode;
      
        trace.jtrace("receiveData()", "Fetching return codes...");
        retcode = 0;
        try 
        {
            trace.jtrace("receiveData()", "Fetching return codes...");
            // Codes are added to errorCodesList, which is never cleared, so entries from earlier
            // calls stay in it.
            retcode = receiveData("codes", errorCodesList, true);
            if(retcode != 0)
                return retcode;
            trace.jtrace("receiveData()", "Finished fetching return codes...");
            retcode = 0;
            trace.jstop("receiveData()", "receiveServiceData()");
        } 
        catch (Exception e) 
        {
            trace.error(e);
            retcode = 2;
        }

        return retcode;
    }
  
}
