/*
 * Feeds each message's XML payload to the hardware inventory delegate, tagged with the agent's id,
 * layer hash, node id and the message's return code. When the delegate returns a hardware scan
 * time, the agent row is updated with it. A failure to look up the layer hash aborts at once.
 * Payload processing or encoding failures are only logged, the loop continues, and a single
 * SlmException is raised after every message has been tried.
 */
package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.itam.hwinfo.business.impl.HardwareInventoryManagerDelegate;
import com.ibm.it.rome.itam.hwinfo.dto.AgentStateProperties;
import com.ibm.it.rome.itam.hwinfo.exception.HardwareInventoryManagerException;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.ControlHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.VMHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class UpdateMessage extends ServiceNoDataloss
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(UpdateMessage.class);

    private List message = null;

    public UpdateMessage(Server server, long packetId)
    {
        super(server, 20, "update message information", packetId);
    }

    protected boolean executeNoDatalossService(Transaction transaction) throws SlmException
    {
        HardwareInventoryManagerDelegate delegate = new HardwareInventoryManagerDelegate();
        // One AgentStateProperties object is reused for every message. Its id, layer hash, status
        // code and node id are all overwritten on each pass, so no value carries over from a
        // previous message.
        AgentStateProperties asp = new AgentStateProperties();
        boolean errorUpdating = false;
        
        // The GUID rule is read once per run and passed unchanged to every processInventory call.
        String rule = ControlHandler.getValue("COMPUTER_GUID_RULE", transaction);
        
        for (Iterator it = message.iterator(); it.hasNext();)
        {
            MessageInfo mInfo = (MessageInfo) it.next();
            String layerHash = null;
            try
            {
                layerHash = new VMHandler(transaction).getLayerHashByAgentId(mInfo.getAgentId());
            }
            catch (SQLException e)
            {
                trace.jlog("executeNoDatalossService", "failure getting layer hash");
                // A database failure here stops the whole loop, unlike payload failures below.
                throw SqlUtility.sqlToSlmException(e);
            }
            Agent agent = new Agent();
            agent.load(mInfo.getAgentId(), transaction);
            asp.setId(mInfo.getAgentId());
            asp.setLayerHash(layerHash);
            // The return code is narrowed to short, so values outside the short range wrap.
            asp.setStatusCode((short) mInfo.getServiceRetCode());
            asp.setNodeId(agent.getNodeOid());
            Date hwScanTime = null;
            try
            {
                // The payload string is encoded as UTF-8 bytes before it is given to the delegate
                // as a stream.
                hwScanTime = delegate.processInventory(asp, new ByteArrayInputStream(mInfo.getPayload().getBytes("UTF-8")), rule);
            }
            catch (HardwareInventoryManagerException e)
            {
                trace.jlog("executeNoDatalossService", "HardwareInventoryManagerException processing this xml file:" + mInfo.getPayload());
                trace.error(e);
                // Only a flag is set, so the remaining messages are still processed.
                errorUpdating = true;
            }
            catch (UnsupportedEncodingException e)
            {
                trace.jlog("executeNoDatalossService", "UnsupportedEncodingException processing this xml file:" + mInfo.getPayload());
                trace.error(e);
                errorUpdating = true;
            }
            
            // The agent is saved only when a scan time came back, so a failed payload leaves the
            // agent row untouched.
            if(hwScanTime != null){
            	agent.setHwScanTime(hwScanTime);
            	agent.save(transaction);
            }
        }
        
        // Raised after the loop, so work done for the other messages stays in the transaction and
        // is committed or rolled back by whoever owns it.
        if(errorUpdating) throw new SlmException("CODDB2001E");
        return true;
    }

    public void setMessage(List message)
    {
        this.message = message;
    }

}
