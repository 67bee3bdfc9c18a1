/*
 * Renders a topology node model as a DOM element under the given document, with its children in a
 * fixed order. handleSetModelObject accepts only a TopologyNode and sets the root element name to
 * "Node". doDOM reads that name and casts the model without checking it again, so the check has to
 * run before doDOM. The root always gets an IsRemoved child; the node's details and its agent list
 * follow only when the node is not removed.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.TopologyNode;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The XmlTopologyNodeViewable class provides a string representation in XML format of a 
 * TopologyNode object.
 */
public class XmlTopologyNodeViewable extends XmlViewable {

	/**
	 * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM(Document)
	 */
	public Document doDOM(Document doc) throws SlmException {

		// doc must not yet hold a document element, because the root built here is appended to it
		// as the last step and DOM allows only one document element.
		tracer.trace("Entering <doDOM>");
		Node uRef = null;

		Element root = doc.createElement(rootName);
		// Each attribute is written only when its superclass flag is on and a session exists;
		// without a session both are left off.
		if (writeUserReference && (userSession != null)) {
			root.setAttribute("UserReference", userSession.getUserRef());
		}
		if (writeCustomer && (userSession != null)) {
			OperationContextsAliasList ocAliasList =
				(OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList");
			OperationContext oc = (OperationContext) userSession.getAttribute("operationContext");
			// The customer name is the alias that the session's alias list gives for the session's
			// current operation context, so both session attributes must be set when writeCustomer
			// is on.
			String customerStr = ocAliasList.findOperationContextAliasName(oc);
			root.setAttribute("Customer", customerStr);
		}
		tracer.trace("Root created with name {0}", rootName);

		//create the 'IsRemoved' element  
	    boolean removed = ((TopologyNode) modelObject).isRemoved();  
	    // IsRemoved is written in every case, so a consumer can tell a removed node, which then
	    // has no other children, from one with empty fields.
	    Node isRemovedNode = doc.createElement("IsRemoved"); 
	    uRef = doc.createTextNode(String.valueOf(removed));
	    isRemovedNode.appendChild(uRef);	
	    root.appendChild(isRemovedNode);	    
	    // create the set of elements only if the object has not been removed
	    if ( !removed ) {
	    	
			//create the 'OID' element  
			Node OIDRoot = doc.createElement("Oid");
			uRef = doc.createTextNode(((TopologyNode) modelObject).getOid().toString());
			OIDRoot.appendChild(uRef);
			root.appendChild(OIDRoot);
	
			// create the <Tag> Element  
			Node tagRootName = doc.createElement("Tag");
			// A node without a name still gets a Tag element, holding "-" instead.
			if (((TopologyNode) modelObject).getName() == null) {
				uRef = doc.createTextNode("-");
			} else {
				uRef = doc.createTextNode(((TopologyNode) modelObject).getName());
			}
			tagRootName.appendChild(uRef);
			root.appendChild(tagRootName);
	
			//create the 'SerialNumber' element  
			Node serialNumberNode = doc.createElement("SerialNumber");
			uRef = doc.createTextNode(((TopologyNode) modelObject).getSerialNumber());
			serialNumberNode.appendChild(uRef);
			root.appendChild(serialNumberNode);
	
			//create the 'Platform' element  
			Node remoteNodeNode = doc.createElement("Platform");
			uRef = doc.createTextNode(((TopologyNode) modelObject).getPlatform());
			remoteNodeNode.appendChild(uRef);
			root.appendChild(remoteNodeNode);
	
			//create the 'Location' element  
			Node locationNode = doc.createElement("Location");
			uRef = doc.createTextNode(((TopologyNode) modelObject).getLocation().toString());
			locationNode.appendChild(uRef);
			root.appendChild(locationNode);
	
			//create the 'Description' element  
			Node descriptionRoot = doc.createElement("Description");
			uRef = doc.createTextNode(((TopologyNode) modelObject).getDescription().toString());
			descriptionRoot.appendChild(uRef);
			root.appendChild(descriptionRoot);
	
			//create the 'TotalNumberOfAgents' element  
			Node totalNumberOfAgentsNode = doc.createElement("TotalNumberOfAgents");
			// The total comes from getAgentsNumber, not from the size of the agent list written
			// below, so the two can differ.
			uRef = doc.createTextNode(String.valueOf(((TopologyNode) modelObject).getAgentsNumber()));
			totalNumberOfAgentsNode.appendChild(uRef);
			root.appendChild(totalNumberOfAgentsNode);
	
			//create the 'AgentsList' element  
			Node agentsNode = doc.createElement("AgentsList");
			Node agentNameNode, agentDivisionNode, agentServerNode, agentNode;
	
			Vector agentsList = ((TopologyNode) modelObject).getAgentsList();
			String[] agent;
	
			// Each list entry is a String array read by position: index 0 is the name, 1 the
			// division and 2 the server, so every entry needs at least three items. For example
			// {"a1", "d1", "s1"} becomes an Agent with Name a1, Division d1 and Server s1; an
			// empty list gives an empty AgentsList element.
			for (int i = 0; i < agentsList.size(); i++) {
				agent = (String[]) agentsList.elementAt(i);
				agentNode = doc.createElement("Agent");
				agentNameNode = doc.createElement("Name");
				uRef = doc.createTextNode(agent[0]);
				agentNameNode.appendChild(uRef);
				agentNode.appendChild(agentNameNode);
				agentDivisionNode = doc.createElement("Division");
				uRef = doc.createTextNode(agent[1]);
				agentDivisionNode.appendChild(uRef);
				agentNode.appendChild(agentDivisionNode);
				agentServerNode = doc.createElement("Server");
				uRef = doc.createTextNode(agent[2]);
				agentServerNode.appendChild(uRef);
				agentNode.appendChild(agentServerNode);
				agentsNode.appendChild(agentNode);
			}
	
			root.appendChild(agentsNode);
	    }
		doc.appendChild(root);

		tracer.trace("Leaving <doDOM>");
		return doc;

	}

	/**
	 * @see com.ibm.it.rome.common.viewable.XmlViewable#handleSetModelObject
	 */
	public void handleSetModelObject() throws SlmException {

		// Any other model type raises SlmException with the actual class name and the expected
		// TopologyNode class name as message parameters, and rootName is left unchanged.
		if (modelObject instanceof TopologyNode)
			rootName = "Node";
		else {
			Object params[] = new Object[2];
			params[0] = modelObject.getClass().getName();
			params[1] = TopologyNode.class.getName();
			throw new SlmException("CODWI7900E", null, params);
		}

	}

}
