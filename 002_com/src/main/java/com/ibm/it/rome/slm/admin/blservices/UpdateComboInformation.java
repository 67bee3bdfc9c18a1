/*
 * Splits each combo packet into separate agent, VM, inventory, measure and usage lists, then hands
 * each list to the sub-service for that kind of data, all inside the caller's transaction.
 * processComboData first runs every agent through AgentHandlerTMR. It then fills the instance
 * lists, shifting each timestamp by the agent's delta time. Agents flagged as in reset state
 * contribute nothing. Only after every combo is split do the five sub-services run. Their boolean
 * results are folded into a single return code, while the method itself always reports true.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.AgentHandlerTMR;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class UpdateComboInformation extends ServiceNoDataloss
{
    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UpdateComboInformation.class);

    /**
     * Per-kind accumulators filled by processComboData and read by the sub-services. They are only
     * appended to in the code shown here.
     */
    private List agentInfoList = new ArrayList();
    private List inventoriesList = new ArrayList();
    private List vmsList = new ArrayList();
    private List usageUpdateList = new ArrayList();
    private List measuresList = new ArrayList();
    /**
     * Stays null until setComboInfos is called. A null or empty list makes execution a no-op that
     * leaves the return code unset.
     */
    private List comboInfoList = null;
    private Server server;
    private long packetID;

    public UpdateComboInformation(Server server, long packetID)
    {
        super(server, 16, "Update combo info", packetID);
        this.server = server;
        this.packetID = packetID;
    }

    public void setComboInfos(List comboInfoList)
    {
        this.comboInfoList = comboInfoList;
    }

    protected boolean executeNoDatalossService(Transaction transaction) throws SlmException
    {
        trace.jstart("executeNoDatalossService", "starting update combo service");

        if (comboInfoList != null && comboInfoList.size() > 0)
        {
            trace.jtrace("executeNoDatalossService", "There are agents information to insert..");
            //We have first to split every combo Info variable into its different componente:
            for (Iterator iterator = comboInfoList.iterator(); iterator.hasNext();)
            {
                ComboInfo currCombo = (ComboInfo) iterator.next();
                trace.jtrace("executeNoDatalossService", "Process combo data...");
                processComboData(currCombo, transaction);
            }

            //now, all lists are ready.. invoke all the services!

            UpdateAgentStatusAndInformation agentService = new UpdateAgentStatusAndInformation(server, packetID);
            agentService.setAgents(agentInfoList);
            boolean retAgent = agentService.executeService(transaction);

            VMUpdate vmService = new VMUpdate(server, packetID);
            List tmpVMsList = new ArrayList();
            // VMUpdate receives a list whose single element is the whole accumulated VM list, not
            // the VM entries themselves.
            tmpVMsList.add(vmsList);
            vmService.setAgentsList(tmpVMsList);
            boolean retVM = vmService.executeService(transaction);

            UpdateAgentInventory invService = new UpdateAgentInventory(server, packetID);
            invService.setInventories(inventoriesList);
            boolean retInv = invService.executeService(transaction);

            UpdateMeasureInformation measService = new UpdateMeasureInformation(server, packetID);
            measService.setMeasures(measuresList);
            boolean retMeas = measService.executeService(transaction);

            UpdateUsageInformation usageService = new UpdateUsageInformation(server, packetID);
            usageService.setUsageOfflineSessions(usageUpdateList);
            boolean retUsage = usageService.executeService(transaction);

            // The return code is 0 only when all five sub-services returned true, and 3 when any
            // one of them returned false.
            if (retAgent && retVM && retInv && retMeas && retUsage)
            {
                setReturnCode(0);
            }
            else
            {
                setReturnCode(3);
            }

        }
        else
        {
            trace.jtrace("executeNoDatalossService", "Null or empty list passed.. nothing to update");
        }

        trace.jstop("executeNoDatalossService", "ending update combo service");
        return true; //we have already set the return code
    }

    /**
     * The agent id and reset flag are read only after handler.process, so they reflect whatever
     * that call left on the AgentInfo. When the agent is not in reset state, every child record is
     * stamped with that agent id and collected.
     */
    private void processComboData(ComboInfo comboData, Transaction internalTransaction) throws SlmException
    {

        AgentHandlerTMR handler = new AgentHandlerTMR(internalTransaction, customerId, serverId);

        AgentInfo agentINF = comboData.getAgentInfo();

        //Process the agent
        handler.process(agentINF);
        long agentID = agentINF.getAgentId();

        //If I must reset the agent, I have not to store the others information
        if (!agentINF.isResetState())
        {
            //Store the agent
            agentInfoList.add(agentINF);

            //Store the vms
            List agentsVMsList = comboData.getAgentsVMsList();
            for (int i=0; i<agentsVMsList.size(); i++)
            {
                VMInfo currVMINFO = (VMInfo)agentsVMsList.get(i);
                currVMINFO.setAgentId(agentID);
                // Each child timestamp is moved by the agent's delta time. For example, a sample
                // date of 1000 with a delta of 250 becomes 1250. The Date fields below get the
                // same shift through getTime.
                currVMINFO.setSampleDate(currVMINFO.getSampleDate()+agentINF.getDeltaTime()); //update the date
                vmsList.add(currVMINFO);
            }

            //Store the inventories
            List inventoriesList = comboData.getInventoriesList();
            for (int i = 0; i < inventoriesList.size(); i++)
            {
                InventoryInfo currINV = (InventoryInfo) inventoriesList.get(i);
                currINV.setAgentId(agentID);
                currINV.setScanTime(new Date(currINV.getScanTime().getTime() + agentINF.getDeltaTime()));
                this.inventoriesList.add(currINV);
            }

            //Store measures
            List measureInfoList = comboData.getMeasureInfoList();
            for (int i = 0; i < measureInfoList.size(); i++)
            {
                MeasureInfo currMeas = (MeasureInfo) measureInfoList.get(i);
                currMeas.setAgentId(agentID);
                currMeas.setScanDate(new Date(currMeas.getScanDate().getTime() + agentINF.getDeltaTime()));
                this.measuresList.add(currMeas);
            }

            //Store usage
            List usageUpdateList = comboData.getUsageUpdateList();
            for (int i = 0; i < usageUpdateList.size(); i++)
            {
                UsageUploadInfo currUsage = (UsageUploadInfo) usageUpdateList.get(i);
                currUsage.setAgentId(agentID);
                currUsage.setStartTime(new Date(currUsage.getStartTime().getTime() + agentINF.getDeltaTime()));
                // The start and end times are shifted by the same delta, so the session length is
                // unchanged.
                currUsage.setEndTime(new Date(currUsage.getEndTime().getTime() + agentINF.getDeltaTime()));
                this.usageUpdateList.add(currUsage);
            }
        }
        else
        {
            trace.jtrace("processComboData", "Agent: "
                    + agentID
                    + " in reset state, usages, measures, inventories and vms will be discarted, the Admin Recovery procedure is working in progress");
        }

    }

}
