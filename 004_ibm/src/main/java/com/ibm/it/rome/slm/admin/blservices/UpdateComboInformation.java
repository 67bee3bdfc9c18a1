package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.admin.InventoryInfo;
import com.ibm.it.rome.itam.utils.admin.VMInfo;
import com.ibm.it.rome.slm.admin.bl.AgentHandlerTMR;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.blservices.old.UpdateAgentInventory;
import com.ibm.it.rome.slm.admin.blservices.old.UpdateMeasureInformation;
import com.ibm.it.rome.slm.admin.blservices.old.VMUpdate;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.license.mgmt.admin.bl.MeasureBO;
import com.ibm.license.mgmt.admin.bl.UsageCompBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Service is deputed to manage all that comes in a single packet, including the
 * list of node, agent and hypervisor information.
 */
public class UpdateComboInformation extends ServiceNoDataloss {

  /**
   * The copyright string.
   */
  public static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

  private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UpdateComboInformation.class);

  /**
   * Lists to store packet information
   */
  private List agentInfoList = new ArrayList();

  private List inventoriesList = new ArrayList();

  private List vmsList = new ArrayList();

  private List usageUpdateList = new ArrayList();

  private List<MeasureBO> measuresList = new ArrayList<MeasureBO>();

  /**
   * The list of wrapper containers for all incoming information.
   */
  private List comboInfoList = null;

  private Server server;

  private long packetID;

  /**
   * This is the class constructor. Main task is setting the service type
   * information in the ServiceNoDataloss superclass and storing the packet ID
   * for later reference.
   * 
   * @param smelt
   *          The Server instance this service is running on.
   * @param packetId
   *          The identifier of the invoking packet. MUST BE VALUED.
   */
  public UpdateComboInformation(Server smelt, long packetId) {
    super(smelt, 16, "Update combo info", packetId);
    server = smelt;
    packetID = packetId;
  }

  /**
   * Sets the list of all the information coming along with the incoming packet.
   * 
   * @param list
   *          Wrapper objects for all incoming data.
   */
  public void setComboInfos(List list) {

    this.comboInfoList = list;
  }

  /**
   * Method executed by the servlet. Executes all subservices to manage all of
   * the combo requests.
   * 
   * @param ts
   *          The Transaction instance to be used for writing changes if needed.
   * @return boolean true if executed to the end, false in case of unhandled
   *         error.
   * @throws SlmException
   *           is thrown if an unmanageable situation occurs.
   */
  @Override
  protected boolean executeNoDatalossService(Transaction ts) throws SlmException {

    trace.jstart("executeNoDatalossService", "starting update combo service");

    if ((this.comboInfoList != null) && (this.comboInfoList.size() > 0)) {
      // There are combo info to process...
      trace.jtrace("executeNoDatalossService", "There are agents information to insert..");
      for (ComboInfo nextComboInfo : (List<ComboInfo>) this.comboInfoList) {
        trace.jtrace("executeNoDatalossService", "Process combo data...");
        // All combo entries are sorted into the lists first; the sub-services then run once each
        // on the full lists.
        processComboData(nextComboInfo, ts);
      }
      // Now we have sorted all the information from embedded comboInfo entries.
      boolean uasRetCode = false;
      boolean uvsRetCode = false;
      boolean uisRetCode = false;
      boolean umsRetCode = false;
      boolean uusRetCode = false;
      UpdateAgentStatusAndInformation uasis = new UpdateAgentStatusAndInformation(server, packetID);
      uasis.setAgents(agentInfoList);
      uasRetCode = uasis.executeService(ts);
      // The vms 2.1 update
      VMUpdate amisExt = new VMUpdate(server, packetID);
      List amisList = new ArrayList();
      // VMUpdate receives a list holding the whole VM list as its single element.
      amisList.add(this.vmsList);
      amisExt.setAgentsList(amisList);
      uvsRetCode = amisExt.executeService(ts);
      // The inventories 2.1 update
      UpdateAgentInventory uais21 = new UpdateAgentInventory(server, packetID);
      uais21.setInventories(inventoriesList);
      uisRetCode = uais21.executeService(ts);
      // The measures 2.1 update
      UpdateMeasureInformation ums21 = new UpdateMeasureInformation(server, packetID);
      ums21.setMeasures(measuresList);
      umsRetCode = ums21.executeService(ts);
      // The usages 2.1 update
      UpdateUsageInformation uus21 = new UpdateUsageInformation(server, packetID);
      uus21.setUsageOfflineSessions(usageUpdateList);
      uusRetCode = uus21.executeService(ts);
      // Any failed sub-service gives 3 overall. Every sub-service still runs, all in the shared
      // transaction.
      if (uasRetCode != true || uvsRetCode != true || uisRetCode != true || umsRetCode != true || uusRetCode != true) {
        // At least one of the responses was NOT ok.
        setReturnCode(3);
      } else {
        // All of them have been successful
        setReturnCode(0);
      }
    } else {
      trace.jtrace("executeNoDatalossService", "Null or empty list passed.. nothing to update");
    }

    trace.jstop("executeNoDatalossService", "ending update combo service");

    return true;
  }

  /**
   * Executes the insert of the information passed, organizing the information
   * from all the contained ComboInfo objects in the allocated lists.
   * 
   * @param ci
   *          A combo info object. NOT DEFENSIVELY NULL CHECKED.
   * @param ts
   *          The transaction to be used for storing info
   * @throws SlmException
   *           is thrown if an unmanageable situation occurs.
   */
  private void processComboData(ComboInfo ci, Transaction ts) throws SlmException {

    // Process agents
    AgentHandlerTMR agentHandlerTMR = new AgentHandlerTMR(ts, customerId, serverId);
    AgentInfo next = ci.getAgentInfo();
    // Store the next agent
    agentHandlerTMR.process(next);
    long agentOid = next.getAgentId();
    // Goes on only if the agent is not in reset state, otherwise all the
    // components linked to that agent are skipped
    if (!next.isResetState()) {
      agentInfoList.add(next);
      // Process that agent's vms as computed after the agent update.
      List agentsVMsList = ci.getAgentsVMsList();
      for (int j = 0; j < agentsVMsList.size(); j++) {
        // Set the correct agent id
        VMInfo vmI = (VMInfo) agentsVMsList.get(j);
        vmI.setAgentId(agentOid);
        // Apply the delta...
        vmI.setSampleDate(vmI.getSampleDate() + next.getDeltaTime());
        vmsList.add(vmI);
      }
      // Retrieve this agent's inventories
      List inventoriesList = ci.getInventoriesList();
      for (int j = 0; j < inventoriesList.size(); j++) {
        InventoryInfo invInfo = (InventoryInfo) inventoriesList.get(j);
        // Set the correct agent id
        invInfo.setAgentId(agentOid);
        // Apply the delta...
        invInfo.setScanTime(new Date(invInfo.getScanTime().getTime() + next.getDeltaTime()));
        this.inventoriesList.add(invInfo);
      }
      // Retrieve this agent's measures
      List measureInfoList = ci.getMeasureInfoList();
      for (int j = 0; j < measureInfoList.size(); j++) {
        MeasureBO measureInfo = (MeasureBO) measureInfoList.get(j);
        // Set the correct agent id
        measureInfo.setAgentOid(agentOid);
        // Apply the delta...
        measureInfo.setScanDate(new Date(measureInfo.getScanDate().getTime() + next.getDeltaTime()));
        this.measuresList.add(measureInfo);
      }
      // Retrieve this agent's component usage
      List usageUpdateList = ci.getUsageUpdateList();
      for (int j = 0; j < usageUpdateList.size(); j++) {
        UsageCompBO usageInfo = (UsageCompBO) usageUpdateList.get(j);
        // Set the correct agent id
        usageInfo.setAgentOid(agentOid);
        // Apply the delta...
        usageInfo.setStartTime(new Date(usageInfo.getStartTime().getTime() + next.getDeltaTime()));
        usageInfo.setEndTime(new Date(usageInfo.getEndTime().getTime() + next.getDeltaTime()));
        this.usageUpdateList.add(usageInfo);
      }
    } else {
      trace.jtrace("processComboData", "Agent: "
          + agentOid
          + " in reset state, usages, measures, inventories and vms will be discarted, the Admin Recovery "
          + "procedure is working in progress");
    }
  }
}
