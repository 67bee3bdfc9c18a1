/*
 * Builds an XML view of a TopologyDivision with root Division. An IsRemoved flag is always
 * written. A removed division gets nothing else. Otherwise it gets Oid, Name, Description,
 * TotalNumberOfAgents and IsClone, plus CurrentPageNumberOfAgents for clones, then an AgentsList
 * with one Agent per index. Each Agent is built from three parallel arrays of names, nodes and
 * servers.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.TopologyDivision;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlTopologyDivisionViewable extends XmlViewable {
    /**
     * The constructor.
     */
    public XmlTopologyDivisionViewable() {
        super();
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.common.viewable.XmlViewable#handleSetModelObject()
     */
    public void handleSetModelObject() throws SlmException {
        // A non-TopologyDivision model raises SlmException with both class names, so doDOM's casts
        // need no checks.
        if (modelObject instanceof TopologyDivision) {
            this.rootName = "Division";
        } else {
            Object[] parms = {modelObject.getClass().getName(), TopologyDivision.class.getName()};
            throw new SlmException("CODWI7900E", null, parms);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM(org.w3c.dom.Document)
     */
    public Document doDOM(Document doc) throws SlmException {
        tracer.trace("Entering <doDOM>");
        
        Element divE;
        Node agentsE, agentE;
        Node removedE, nameE, agoidE, descriptionE, agentsNumberE, isCloneE, agentsListLengthE;
        Node agentNameE, agentNodeE, agentServerE;
        boolean removed;
        int i;
        String [] agentNames, agentNodes, agentServers;
        
        divE = doc.createElement(rootName);
        
        if (writeUserReference && null != userSession) {
            divE.setAttribute("UserReference", userSession.getUserRef());
        }
        // Customer is resolved by looking up the session's current operation context in the
        // session's alias list.
        if (writeCustomer && null != userSession) {
            divE.setAttribute("Customer", 
                    ((OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList")).findOperationContextAliasName(
                            (OperationContext) userSession.getAttribute("operationContext")));
        }
        
        tracer.trace("Root created with name {0}", rootName);
        
        // put the flag that indicates if is removed

        removed = ((TopologyDivision) modelObject).isRemoved();
        removedE = doc.createElement("IsRemoved");
        removedE.appendChild(doc.createTextNode(String.valueOf(removed)));
        divE.appendChild(removedE);
        
        // put the fields only if is not removed

        if(!removed) {
            agoidE = doc.createElement("Oid");
            agoidE.appendChild(doc.createTextNode(((TopologyDivision) modelObject).getOid().toString()));
            divE.appendChild(agoidE);

            nameE = doc.createElement("Name");
            nameE.appendChild(doc.createTextNode(((TopologyDivision) modelObject).getName()));
            divE.appendChild(nameE);
            
            descriptionE = doc.createElement("Description");
            descriptionE.appendChild(doc.createTextNode(((TopologyDivision) modelObject).getDescription()));
            divE.appendChild(descriptionE);
            
            agentsNumberE = doc.createElement("TotalNumberOfAgents");
            // The total comes from getAgentsNumber, a separate value from getAgentsListLength,
            // which bounds the list below, so the two may differ.
            agentsNumberE.appendChild(doc.createTextNode(String.valueOf(((TopologyDivision) modelObject).getAgentsNumber())));
            divE.appendChild(agentsNumberE);
            
            isCloneE = doc.createElement("IsClone");
            isCloneE.appendChild(doc.createTextNode(String.valueOf(((TopologyDivision) modelObject).isClone())));
            divE.appendChild(isCloneE);
            
            // Only clones report the list length as CurrentPageNumberOfAgents; it is the same
            // value that bounds the loop below.
            if (((TopologyDivision) modelObject).isClone()){
                agentsListLengthE = doc.createElement("CurrentPageNumberOfAgents");
                agentsListLengthE.appendChild(doc.createTextNode(String.valueOf(((TopologyDivision) modelObject).getAgentsListLength())));
                divE.appendChild(agentsListLengthE);
            }
            
            // The three arrays are read at the same index, so each needs at least
            // getAgentsListLength() entries.
            agentNames = ((TopologyDivision) modelObject).getAgentNames();
            agentNodes = ((TopologyDivision) modelObject).getAgentNodes();
            agentServers = ((TopologyDivision) modelObject).getAgentServers();

            agentsE = doc.createElement("AgentsList");
            // With a length of 2 this writes two Agent elements, the first from agentNames[0],
            // agentNodes[0] and agentServers[0]; with 0 an empty AgentsList is still appended.
            for(i = 0; i < ((TopologyDivision) modelObject).getAgentsListLength(); i++) {
                agentE = doc.createElement("Agent");
                
                agentNameE = doc.createElement("Name");
                agentNameE.appendChild(doc.createTextNode(agentNames[i]));
                agentE.appendChild(agentNameE);
                
                agentNodeE = doc.createElement("Node");
                agentNodeE.appendChild(doc.createTextNode(agentNodes[i]));
                agentE.appendChild(agentNodeE);
                
                agentServerE = doc.createElement("Server");
                agentServerE.appendChild(doc.createTextNode(agentServers[i]));
                agentE.appendChild(agentServerE);

                agentsE.appendChild(agentE);
            }
            divE.appendChild(agentsE);
        }
        
        doc.appendChild(divE);
        tracer.trace("Leaving <doDOM>");
        return doc;
    }

}
