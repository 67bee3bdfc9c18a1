package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.VMTopology;
import com.ibm.it.rome.slm.scp.util.ScpContainer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Resposible of executing the VMHierarchy Update service.
 */
public class VMHierarchyUpdateClient extends DataLossClientSkeleton {
    
	/**
	 * Topologies grouped by agent id (Long key, List of VMTopology value); it is rebuilt on every
	 * setPacket call.
	 */
	private Map agents = null;
	
    /**
     * Set the service_name to VMHierarchyUpdate.
     */    
    public VMHierarchyUpdateClient() {
        super("VMHierarchyUpdate");
    }
   
    /*
   	 * @see com.ibm.it.rome.slm.scp.client.DataLossClientSkeleton#setPacket(
     *     								java.util.Collection)
    */
    public void setPacket(Collection topologies){
    	// Grouping must follow the base assignment because preparePacket reads the new packet.
    	super.setPacket(topologies);
    	preparePacket();
    }

    /**
     * @see com.ibm.it.rome.slm.scp.client.ServiceClientSkeleton#
     * 										sendServiceData()
     */
    protected int sendServiceData() {
        trace.jstart("sendServiceData()", "starting send data");
        int scpReturnCode = SUCCESS;
        try {
            trace.jtrace("sendServiceData()", "Sending Update Agent request"); //$NON-NLS-1$
            openTable("vm_agents_samples_layers"); //$NON-NLS-1$

            // Each agent opens a nested "vm_samples_layers" table inside
            // "vm_agents_samples_layers", so the open and close calls must stay paired per agent.
            if (agents.size() != 0 ) {
                Iterator iterator = agents.keySet().iterator();
                // Sending stops at the first failing agent or VM, and the remaining entries are
                // skipped.
                while (iterator.hasNext() && scpReturnCode == SUCCESS) {
                    Long agent = (Long) iterator.next();
                    List vms = (List) agents.get(agent);
                    
                    //Start Line -> in every line there is the agentId
                    putLine(agent.longValue());
                    //Node Name
                    putLine(((VMTopology)vms.get(0)).getNodeName());
                    //CompleteTop
                    putLine(new Boolean(((VMTopology)vms.get(0)).getCompleteTopology()).toString());
                    
                        openTable("vm_samples_layers"); //$NON-NLS-1$
                        //Start Line -> in every line there are all the virtual machines for a agent
	                    
                        Iterator vmsIter = vms.iterator();
			            while (vmsIter.hasNext() && scpReturnCode == SUCCESS) {
			                VMTopology vm = (VMTopology) vmsIter.next();
			                
			                trace.jtrace("sendServiceData()", "Sending VM: " + vm); //$NON-NLS-1$ 
			                scpReturnCode =  sendVMTopolgy(vm);
			            }
                        closeTable("vm_samples_layers"); //$NON-NLS-1$
                }
            }
            closeTable("vm_agents_samples_layers"); //$NON-NLS-1$
            trace.jstop("sendServiceData()", "ending send data");
            return scpReturnCode;
        } catch (Exception e) {
            // An exception leaves the open tables unclosed and returns TMP_ERROR.
            trace.jtrace("sendServiceData()", e.getMessage());
            return TMP_ERROR;
        }
    }

    
    /*
     * @see com.ibm.it.rome.slm.scp.client.DataLossClientSkeleton#
     * 								receiveServiceData()
     */
    protected int receiveServiceData() {
        return SUCCESS;
    }

    /**
     * Parses the VM topology information and pass it to SCP 
     * in order to be sent.
     * 
     * @param vmTopolgy
     * @return int scp return code
     * @throws IOException
     */
    private int sendVMTopolgy(VMTopology vmTopolgy) throws IOException {
        try {
            //Sample Time
            putLine(vmTopolgy.getSampleTime());
                    
            // The topology string is split into layers on char 5 and each layer into fields on
            // char 4. Fewer than four fields, or a non-numeric third or fourth field, throws, and
            // the method returns TMP_ERROR.
            StringTokenizer tokLayers = new StringTokenizer(vmTopolgy.getTopology(),String.valueOf((char)5)); //Layers to receive
            openTable("vm_layers"); //layers  //$NON-NLS-1$

            while (tokLayers.hasMoreTokens()) {
                //Each layer holds four fields separated by the char 4
                StringTokenizer tokFields = new StringTokenizer(tokLayers.nextToken(), String.valueOf((char)4));
			    ScpContainer c = new ScpContainer();
			
                c.add(tokFields.nextToken());
                c.add(tokFields.nextToken());
                // The third and fourth fields are sent as shorts and must fit in the short range.
                c.add(Short.parseShort(tokFields.nextToken()));
                c.add(Short.parseShort(tokFields.nextToken()));
            
                putComplexLine(c.iterator());
            }
            
            closeTable("vm_layers"); //layers  //$NON-NLS-1$
        } catch (Exception e) {
            trace.error(e);
            return TMP_ERROR;
        }
        return SUCCESS;
    }

    /**
     * Order of topologies within each agent list follows packet order, but the agent order follows
     * HashMap iteration and is not defined.
     */
    private void preparePacket() {
		Iterator iterator = packet.iterator();
		agents = new HashMap();

		while (iterator.hasNext()) {

			VMTopology vmTopology = (VMTopology) iterator.next();

			Long agentId = new Long(vmTopology.getAgentId());

			List vms;

			if ((vms = (List) agents.get(agentId)) != null) {
				//The agent is already in the map ( we have to increase the list )
				vms.add(vmTopology);

			} else {
				//The agent is not in the map ( we have to create a new list )
				vms = new ArrayList();
				vms.add(vmTopology);
				agents.put(agentId, vms);
			}

		}
	}
}
