/*
 * Builds an XML view of a TopologyAgent with root Agent. An IsRemoved flag is always written. A
 * removed agent gets nothing else. Otherwise identity, node, placement, operating system, hardware
 * and last-scan fields follow as child elements in the order they are appended here. UserReference
 * and Customer attributes depend on the inherited flags and a non-null session.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.TopologyAgent;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTopologyAgentViewable extends XmlViewable {
    /**
     * The constructor.
     */
    public XmlTopologyAgentViewable() {
        super();
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.common.viewable.XmlViewable#handleSetModelObject()
     */
    public void handleSetModelObject() throws SlmException {
        // The model is type-checked here so doDOM can cast it freely; a wrong type raises
        // SlmException with both class names.
        if (modelObject instanceof TopologyAgent) {
            this.rootName = "Agent";
        } else {
            Object[] parms = {modelObject.getClass().getName(), TopologyAgent.class.getName()};
            throw new SlmException("CODWI7900E", null, parms);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM(org.w3c.dom.Document)
     */
    public Document doDOM(Document doc) throws SlmException {
        tracer.trace("Entering <doDOM>");
        
        Element agenE;
        Node nodeE;
        Node removedE, nameE, agoidE, versionE, displayNameE, osNameE, osVersionE, ipAddressE, memoryE, disksE,
                storageE, configProcsE, onlineProcsE, divisionE, serverE, lastScanTimeE;
        boolean removed;
        
        String [] tripleString;
        Date lastScanTime;

        agenE = doc.createElement(rootName);
        
        if (writeUserReference && null != userSession) {
            agenE.setAttribute("UserReference", userSession.getUserRef());
        }
        // Customer is the alias name that the session's alias list maps the current operation
        // context to.
        if (writeCustomer && null != userSession) {
            agenE.setAttribute("Customer", 
                    ((OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList")).findOperationContextAliasName(
                            (OperationContext) userSession.getAttribute("operationContext")));
        }
        
        tracer.trace("Root created with name {0}", rootName);
        
        // put the flag that indicates if is removed

        removed = ((TopologyAgent) modelObject).isRemoved();
        removedE = doc.createElement("IsRemoved");
        removedE.appendChild(doc.createTextNode(String.valueOf(removed)));
        agenE.appendChild(removedE);
        
        // put the fields only if is not removed

        if(!removed) {
            nameE = doc.createElement("Name");
            nameE.appendChild(doc.createTextNode(((TopologyAgent) modelObject).getName()));
            agenE.appendChild(nameE);
            
            versionE = doc.createElement("Version");
            versionE.appendChild(doc.createTextNode(((TopologyAgent) modelObject).getVersion()));
            agenE.appendChild(versionE);
            
            agoidE = doc.createElement("Oid");
            // The oid is written with its toString form.
            agoidE.appendChild(doc.createTextNode(((TopologyAgent) modelObject).getOid().toString()));
            agenE.appendChild(agoidE);
            
            nodeE = doc.createElement("Node");
            // The returned array is read at indexes 0, 1 and 2 as Tag, Label and MachineType, so
            // it needs at least three entries or an ArrayIndexOutOfBoundsException follows.
            tripleString = ((TopologyAgent) modelObject).getNode();
            // One variable is reused for the three child elements; each is appended to nodeE
            // before the variable is reassigned.
            displayNameE = doc.createElement("Tag");
            displayNameE.appendChild(doc.createTextNode(tripleString[0]));
            nodeE.appendChild(displayNameE);
            displayNameE = doc.createElement("Label");
            displayNameE.appendChild(doc.createTextNode(tripleString[1]));
            nodeE.appendChild(displayNameE);
            displayNameE = doc.createElement("MachineType");
            displayNameE.appendChild(doc.createTextNode(tripleString[2]));
            nodeE.appendChild(displayNameE);
            agenE.appendChild(nodeE);

            divisionE = doc.createElement("Division");
            divisionE.appendChild(doc.createTextNode(((TopologyAgent) modelObject).getDivision()));
            agenE.appendChild(divisionE);

            serverE = doc.createElement("Server");
            serverE.appendChild(doc.createTextNode(((TopologyAgent) modelObject).getServer()));
            agenE.appendChild(serverE);

            osNameE = doc.createElement("OSName");
            osNameE.appendChild(doc.createTextNode(((TopologyAgent) modelObject).getOsName()));
            agenE.appendChild(osNameE);
            
            osVersionE = doc.createElement("OSVersion");
            osVersionE.appendChild(doc.createTextNode(((TopologyAgent) modelObject).getOsVersion()));
            agenE.appendChild(osVersionE);
            
            ipAddressE = doc.createElement("IPAddress");
            ipAddressE.appendChild(doc.createTextNode(((TopologyAgent) modelObject).getIpAddress()));
            agenE.appendChild(ipAddressE);
            
            memoryE = doc.createElement("Memory");
            // Memory, disks, storage and processor counts arrive as strings from the getters and
            // are written unchanged.
            memoryE.appendChild(doc.createTextNode(((TopologyAgent) modelObject).getMemory()));
            agenE.appendChild(memoryE);
            
            disksE = doc.createElement("Disks");
            disksE.appendChild(doc.createTextNode(((TopologyAgent) modelObject).getDisks()));
            agenE.appendChild(disksE);
            
            storageE = doc.createElement("Storage");
            storageE.appendChild(doc.createTextNode(((TopologyAgent) modelObject).getStorage()));
            agenE.appendChild(storageE);
            
            configProcsE = doc.createElement("ConfigProcs");
            configProcsE.appendChild(doc.createTextNode(((TopologyAgent) modelObject).getConfigProcs()));
            agenE.appendChild(configProcsE);
            
            onlineProcsE = doc.createElement("OnlineProcs");
            onlineProcsE.appendChild(doc.createTextNode(((TopologyAgent) modelObject).getOnlineProcs()));
            agenE.appendChild(onlineProcsE);
            
            lastScanTimeE = doc.createElement("LastScanTime");
            lastScanTime = ((TopologyAgent) modelObject).getAgentLastScanTime();
            // An agent with no recorded scan time shows "-"; otherwise DateUtil.formatToGMT
            // formats the time using the session locale and the flag true.
            if (lastScanTime == null) {
                lastScanTimeE.appendChild(doc.createTextNode("-"));
            } else {
                lastScanTimeE.appendChild(doc.createTextNode(
                        DateUtil.formatToGMT(lastScanTime, this.userSession.getLocale(), true)));
            }
            agenE.appendChild(lastScanTimeE);
        }
        
        // The root is attached only after every child is in place, and becomes the document
        // element.
        doc.appendChild(agenE);
        tracer.trace("DOM done");
        return doc;
    }

}
