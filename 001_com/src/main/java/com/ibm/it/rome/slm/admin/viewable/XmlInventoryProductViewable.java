/*
 * Builds a DOM view of an inventory product: handleSetModelObject accepts only an InventoryProduct
 * model and sets the root element name to "Product". doDOM then creates that root and may add
 * session-based UserReference and Customer attributes. It adds an IsRemoved flag and, for a
 * product that is not removed, its descriptive fields and one Agent element for each entry in its
 * agent list. Agents are nested in the same way: each one gets IsRemoved, and only agents that are
 * not removed also get name, division, node and last scan date.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.InventoryAgent;
import com.ibm.it.rome.slm.admin.model.InventoryProduct;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlInventoryProductViewable extends XmlViewable 
{
public XmlInventoryProductViewable() 
{
	super();
}

public Document doDOM(org.w3c.dom.Document document) throws SlmException {

       tracer.trace("Entering <doDOM>");
       // create root node
       Element rootElement = document.createElement(this.rootName);

       
       if (writeUserReference && (userSession != null)) {
          // set the user reference to the session user
          rootElement.setAttribute("UserReference", userSession.getUserRef());
       }

       // The customer is the alias that the session's alias list gives for the session's current
       // operation context, so both session attributes must be present when writeCustomer is set.
       if (writeCustomer && (userSession != null)) {
	        // write the customer
	        OperationContextsAliasList operationContextsAliasList = (OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList");
	        OperationContext operationContext = (OperationContext) userSession.getAttribute("operationContext");
	        String customer = operationContextsAliasList.findOperationContextAliasName(operationContext);
		    rootElement.setAttribute("Customer", customer);
	    }

		tracer.trace("Root created with name {0}", rootName);

		tracer.trace("Adding Product element");
			
		// The cast relies on handleSetModelObject having rejected any model that is not an
		// InventoryProduct.
		boolean productIsRemoved = ((InventoryProduct)modelObject).isRemoved();
		Node InventoryProductRemoved = document.createElement("IsRemoved");
		InventoryProductRemoved.appendChild(document.createTextNode(String.valueOf(productIsRemoved)));
		rootElement.appendChild(InventoryProductRemoved);
		
		// A removed product gets only its IsRemoved child, so readers of this XML must check that
		// flag before expecting Name, Version or the Agent list.
		if (!productIsRemoved) {
			
			Node productName = document.createElement("Name");
			productName.appendChild(document.createTextNode(((InventoryProduct)modelObject).getName()));
			rootElement.appendChild(productName);
				
			Node productVersion = document.createElement("Version");
			productVersion.appendChild(document.createTextNode(((InventoryProduct)modelObject).getVersion()));
			rootElement.appendChild(productVersion);
			
			Node productVendor = document.createElement("Vendor");
			productVendor.appendChild(document.createTextNode(((InventoryProduct)modelObject).getVendor()));
			rootElement.appendChild(productVendor);
			
			Node productPlatform = document.createElement("Platform");
			productPlatform.appendChild(document.createTextNode(((InventoryProduct)modelObject).getPlatform()));
			rootElement.appendChild(productPlatform);
			
			Node productCategory = document.createElement("Category");
			productCategory.appendChild(document.createTextNode(((InventoryProduct)modelObject).getCategory()));
			rootElement.appendChild(productCategory);
			
			Node productDescription = document.createElement("Description");
			productDescription.appendChild(document.createTextNode(((InventoryProduct)modelObject).getDescription()));
			rootElement.appendChild(productDescription);
			
			Node productNumberOfAgents = document.createElement("TotalNumberOfAgents");
			// String.valueOf writes the count as plain decimal text, for example 3 becomes "3".
			productNumberOfAgents.appendChild(document.createTextNode(String.valueOf(((InventoryProduct)modelObject).getAgentsNumber())));
			rootElement.appendChild(productNumberOfAgents);
			
			Node productIsClone = document.createElement("IsClone");
			productIsClone.appendChild(document.createTextNode(String.valueOf(((InventoryProduct)modelObject).isClone())));
			rootElement.appendChild(productIsClone);	
			
			tracer.trace("Adding agent list element");
			Node agent, agentName, agentDivision, agentMachine, agentLastScanDate, agentRemoved;
			InventoryAgent inventoryAgent;
			boolean inventoryAgentRemoved;
			Date inventoryAgentLastScanDate;
			
			// The raw iterator's elements are cast to InventoryAgent, so a list holding any other
			// type fails with ClassCastException.
			for(java.util.Iterator it= ((InventoryProduct)modelObject).getAgentList().iterator();it.hasNext();){
				agent = document.createElement("Agent");
				inventoryAgent = (InventoryAgent)it.next();
				inventoryAgentRemoved = inventoryAgent.isRemoved();
				agentRemoved = document.createElement("IsRemoved");
				agentRemoved.appendChild( document.createTextNode(String.valueOf(inventoryAgentRemoved)) );
			    agent.appendChild(agentRemoved);
				
                 // A removed agent produces an Agent element whose only child is IsRemoved, the
                 // same rule as for the product.
                 if(!inventoryAgentRemoved){
					agentName = document.createElement("Name");
					agentName.appendChild(document.createTextNode(inventoryAgent.getName()));
					agent.appendChild(agentName);

					agentDivision = document.createElement("Division");
					agentDivision.appendChild(document.createTextNode(inventoryAgent.getDivision()));
					agent.appendChild(agentDivision);

					agentMachine = document.createElement("Node");
					agentMachine.appendChild(document.createTextNode(inventoryAgent.getNode()));
					agent.appendChild(agentMachine);

					agentLastScanDate = document.createElement("LastScanDate");					
					inventoryAgentLastScanDate = inventoryAgent.getLastScanDate();
					 
					// A missing scan date is written as "-", so LastScanDate always has text.
					if( inventoryAgentLastScanDate == null ){
						agentLastScanDate.appendChild(document.createTextNode("-"));
					} else {
						
						// The date is formatted in GMT with the session locale; unlike the
						// attribute code at the top, this path uses userSession without a null
						// check.
						agentLastScanDate.appendChild(document.createTextNode(DateUtil.formatToGMT(inventoryAgentLastScanDate, userSession.getLocale(), true)));						
					}
					
					agent.appendChild(agentLastScanDate);
				}
				
				rootElement.appendChild(agent);
			}
			
		}
		
		// The root is attached only after all children are built; a DOM document takes one
		// document element, so the passed document must not already have one.
		document.appendChild(rootElement);
        tracer.trace("DOM done");	
        return document;
}

public void handleSetModelObject() throws SlmException {
	
	if (modelObject instanceof InventoryProduct) {
		
		rootName = "Product";
	} 
	else {
		// The error arguments are the actual model class name followed by the expected
		// InventoryProduct class name.
		Object[] arg = new Object[2];
		arg[0] = modelObject.getClass().getName();
		arg[1] = InventoryProduct.class.getName();
		throw new SlmException("CODWI7900E",null,arg);
	}
}
}
