/*
 * Renders a topology server model as a DOM element under the given document. handleSetModelObject
 * accepts only a TopologyServer and sets the root element name to "Server"; doDOM relies on that
 * name and on the cast it allows. IsRemoved is always written. When the server is not removed,
 * identity and connection fields, plug state, last service time, agent counts, a clone flag and
 * the agent list follow. Agent data comes from three parallel arrays read up to the model's list
 * length.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.TopologyServer;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The XmlTopologyServerViewable class provides a string representation in XML format of a 
 * TopologyServer object.
 */
public class XmlTopologyServerViewable extends XmlViewable {

	/**
	 * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM(Document)
	 */
	public Document doDOM(Document doc) throws SlmException {

		tracer.trace("Entering <doDOM>");
		Node nameNode = null;
		Node uRef = null;

		Element root = doc.createElement(rootName);
		// UserReference and Customer are added only when their superclass flag is on and a session
		// exists.
		if (writeUserReference && (userSession != null)) {
			root.setAttribute("UserReference", userSession.getUserRef());
		}
		if (writeCustomer && (userSession != null)) {
			OperationContextsAliasList ocAliasList =
				(OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList");
			OperationContext oc = (OperationContext) userSession.getAttribute("operationContext");
			// Customer is the alias name that the session's alias list holds for the current
			// operation context; both session attributes are read by cast, so both must be present
			// when writeCustomer is on.
			String customerStr = ocAliasList.findOperationContextAliasName(oc);
			root.setAttribute("Customer", customerStr);
		}
		tracer.trace("Root created with name {0}", rootName);

		//create the 'IsRemoved' element  
	    boolean removed = ((TopologyServer) modelObject).isRemoved();  
	    // IsRemoved comes first and is the only child of a removed server.
	    Node isRemovedNode = doc.createElement("IsRemoved"); 
	    uRef = doc.createTextNode(String.valueOf(removed));
	    isRemovedNode.appendChild(uRef);	
	    root.appendChild(isRemovedNode);	    
	    // create the set of elements only if the object has not been removed
	    if ( !removed ) {
	    	
			//create the 'OID' element  
			Node OIDRoot = doc.createElement("Oid");
			uRef = doc.createTextNode(((TopologyServer) modelObject).getOid().toString());
			OIDRoot.appendChild(uRef);
			root.appendChild(OIDRoot);
	
			//create the 'Name' element  
			nameNode = doc.createElement("Name");
			uRef = doc.createTextNode(((TopologyServer) modelObject).getName());
			nameNode.appendChild(uRef);
			root.appendChild(nameNode);
	
			//create the 'Password' element  
			Node passwordNode = doc.createElement("Password");
			uRef = doc.createTextNode(((TopologyServer) modelObject).getPassword());
			passwordNode.appendChild(uRef);
			root.appendChild(passwordNode);
	
			//create the 'Address' element  
			Node addressNode = doc.createElement("Address");
			uRef = doc.createTextNode(((TopologyServer) modelObject).getAddress());
			addressNode.appendChild(uRef);
			root.appendChild(addressNode);
	
			//create the 'PortNumber' element  
			Node portNode = doc.createElement("PortNumber");
			uRef = doc.createTextNode(((TopologyServer) modelObject).getPortNumber().toString());
			portNode.appendChild(uRef);
			root.appendChild(portNode);
	
			//create the 'PlugState' element  
			Node PlugStateNode = doc.createElement("PlugState");
			uRef = doc.createTextNode(String.valueOf(((TopologyServer) modelObject).isPlugged()));
			PlugStateNode.appendChild(uRef);
			root.appendChild(PlugStateNode);
	
			//create the 'LastServiceTime' element  
			Node lastServed = doc.createElement("LastServiceTime");
			Date lastServiceTime = ((TopologyServer) modelObject).getLastServiceTime();
			// A server with no recorded service time shows "-". Otherwise the date is formatted as
			// GMT text using the session locale, so a non-null date needs a session.
			if (lastServiceTime == null) {
				uRef = doc.createTextNode("-");
			} else {
				uRef = doc.createTextNode(DateUtil.formatToGMT(lastServiceTime, userSession.getLocale(), true));
			}
	
			lastServed.appendChild(uRef);
			root.appendChild(lastServed);
	
			int numberOfAgents = ((TopologyServer) modelObject).getAgentsNumber();
	
			//create the 'TotalNumberOfAgents' element  
			Node numberOfAgentsNode = doc.createElement("TotalNumberOfAgents");
			// TotalNumberOfAgents holds getAgentsNumber, which may differ from the number of Agent
			// elements written below, since that loop runs to getAgentsListLength.
			uRef = doc.createTextNode(String.valueOf(((TopologyServer) modelObject).getAgentsNumber()));
			numberOfAgentsNode.appendChild(uRef);
			root.appendChild(numberOfAgentsNode);
	
			// checks if the server is a clone
			Node isCloneNode = doc.createElement("IsClone");
			uRef = doc.createTextNode(String.valueOf(((TopologyServer) modelObject).isClone()));
			isCloneNode.appendChild(uRef);
			root.appendChild(isCloneNode);
	
			// Only clones get CurrentPageNumberOfAgents, set to getAgentsListLength, the same
			// count the agent loop uses. For a server with, say, 120 agents of which 20 are in the
			// arrays, TotalNumberOfAgents is 120 and CurrentPageNumberOfAgents is 20.
			if (((TopologyServer) modelObject).isClone()) {
				Node currentPageNumberOfAgentsNode = doc.createElement("CurrentPageNumberOfAgents");
				uRef =
					doc.createTextNode(
						String.valueOf(((TopologyServer) modelObject).getAgentsListLength()));
				currentPageNumberOfAgentsNode.appendChild(uRef);
				root.appendChild(currentPageNumberOfAgentsNode);
			}
			
			// The three arrays are parallel: index i of each describes the same agent, and each
			// must hold at least getAgentsListLength entries.
			String[] names = ((TopologyServer) modelObject).getAgentNames();
			String[] nodes = ((TopologyServer) modelObject).getAgentNodes();
			String[] divisions = ((TopologyServer) modelObject).getAgentDivisions();
	
			Node agentsNode = doc.createElement("AgentsList");
			Node agentNameNode, agentNodeNode, agentDivisionNode, agentNode;
	
			// For i = 0 the Agent element gets Name names[0], Node nodes[0] and Division
			// divisions[0]; a list length of zero yields an empty AgentsList.
			for (int i = 0; i < ((TopologyServer) modelObject).getAgentsListLength(); i++) {
				agentNode = doc.createElement("Agent");
				agentNameNode = doc.createElement("Name");
				uRef = doc.createTextNode(names[i]);
				agentNameNode.appendChild(uRef);
				agentNode.appendChild(agentNameNode);
				agentNodeNode = doc.createElement("Node");
				uRef = doc.createTextNode(nodes[i]);
				agentNodeNode.appendChild(uRef);
				agentNode.appendChild(agentNodeNode);
				agentDivisionNode = doc.createElement("Division");
				uRef = doc.createTextNode(divisions[i]);
				agentDivisionNode.appendChild(uRef);
				agentNode.appendChild(agentDivisionNode);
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

		// Any model other than a TopologyServer raises SlmException carrying the actual and
		// expected class names as message parameters, and rootName is left unchanged.
		if (modelObject instanceof TopologyServer)
			rootName = "Server";
		else {
			Object params[] = new Object[2];
			params[0] = modelObject.getClass().getName();
			params[1] = TopologyServer.class.getName();
			throw new SlmException("CODWI7900E", null, params);
		}

	}

}
