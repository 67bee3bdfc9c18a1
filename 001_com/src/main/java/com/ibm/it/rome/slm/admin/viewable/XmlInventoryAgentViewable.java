/*
 * Renders an inventory agent and its products as XML under an Agent root. A removed agent yields
 * only its IsRemoved flag. Otherwise the root holds name, division, node, last scan date, product
 * count and clone flag, then one Product element per entry of the agent's product list. Removed
 * products keep a Product element holding only IsRemoved, so the number of Product elements always
 * matches the list size. handleSetModelObject validates the model type and sets the root name that
 * doDOM reads.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.InventoryAgent;
import com.ibm.it.rome.slm.admin.model.InventoryProduct;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.List;
import java.util.ListIterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlInventoryAgentViewable extends XmlViewable {
	/**
	 * Precondition: doc has no document element yet, because the finished root is appended to it
	 * as one.
	 */
	public Document doDOM(Document doc) throws SlmException {
		tracer.trace("Entering <doDOM>");

		//Variables definition
		Element root = null;
		Element aux = null;
		Element parent = null;

		//Create the root
		root = doc.createElement(this.rootName);
		if (this.writeUserReference && userSession != null) {
			root.setAttribute("UserReference",userSession.getUserRef());
		}
		if (this.writeCustomer && userSession != null) {
			root.setAttribute("Customer",((OperationContextsAliasList)userSession.getAttribute("operationContextsAliasList")).findOperationContextAliasName( (OperationContext)userSession.getAttribute("operationContext") ));
		}
		tracer.trace("Root created with name {0}", this.rootName);

		//Add an agent element
		tracer.trace("Adding Agent element");

		//The IsRemoved element
		boolean isRem = ((InventoryAgent)modelObject).isRemoved();
		aux = doc.createElement("IsRemoved");
		aux.appendChild(doc.createTextNode(String.valueOf(isRem)));
		root.appendChild(aux);
		// On this early return the root is still attached to doc, so the output is a complete
		// document whose root has one child.
		if(isRem == true) 
		{
			doc.appendChild(root);
			tracer.trace("DOM done");
			return doc;
		}
		
		// The Name element
		aux = doc.createElement("Name");
		aux.appendChild(doc.createTextNode(((InventoryAgent)modelObject).getName()));
		root.appendChild(aux);

		//The Division element
		aux = doc.createElement("Division");
		aux.appendChild(doc.createTextNode(((InventoryAgent)modelObject).getDivision()));
		root.appendChild(aux);

		//The Node Element
		aux = doc.createElement("Node");
		aux.appendChild(doc.createTextNode(((InventoryAgent)modelObject).getNode()));
		root.appendChild(aux);

		//The last scan date element
		aux = doc.createElement("LastScanDate");
		java.util.Date auxDate = ((InventoryAgent)modelObject).getLastScanDate();

		// A missing scan date prints "-"; otherwise DateUtil.formatToGMT formats it with the
		// session locale and true as its last argument.
		if(auxDate == null)
			aux.appendChild(doc.createTextNode("-"));
		else
			aux.appendChild(doc.createTextNode(DateUtil.formatToGMT(auxDate,userSession.getLocale(),true)));

		root.appendChild(aux);

		//The number of products element
		aux = doc.createElement("TotalNumberOfProducts");
		// The count comes from the model and is written apart from how many Product elements
		// follow.
		aux.appendChild(doc.createTextNode(String.valueOf(((InventoryAgent)modelObject).getProductsNumber())));
		root.appendChild(aux);

		//The IsClone element: tells whether the agent is a clone
		aux = doc.createElement("IsClone");
		aux.appendChild(doc.createTextNode(String.valueOf(((InventoryAgent)modelObject).isClone())));
		root.appendChild(aux);
		 		
		//Add the list of products
		tracer.trace("Adding product list element");
		// The raw list is cast entry by entry to InventoryProduct; an empty list writes no Product
		// elements.
		List l = ((InventoryAgent)modelObject).getProductList();
		ListIterator it = l.listIterator();
		InventoryProduct ip = null;
		while (it.hasNext())
		{
			ip = (InventoryProduct)it.next();
			parent = doc.createElement("Product");

			//The IsRemoved element
			boolean isProdRem = ip.isRemoved();
			aux = doc.createElement("IsRemoved");
			aux.appendChild(doc.createTextNode(String.valueOf(isProdRem)));
			parent.appendChild(aux);
			// The Product element is appended before continue skips the descriptive fields, so a
			// removed product still appears, holding only IsRemoved true.
			if(isProdRem == true) {
				root.appendChild(parent);
				continue;
			}

			//The Name element
			aux = doc.createElement("Name");
			aux.appendChild(doc.createTextNode(ip.getName()));
			parent.appendChild(aux);

			//The Version element
			aux = doc.createElement("Version");
			aux.appendChild(doc.createTextNode(ip.getVersion()));
			parent.appendChild(aux);

			//The Vendor element
			aux = doc.createElement("Vendor");
			aux.appendChild(doc.createTextNode(ip.getVendor()));
			parent.appendChild(aux);

			//The Platform element
			aux = doc.createElement("Platform");
			aux.appendChild(doc.createTextNode(ip.getPlatform()));
			parent.appendChild(aux);

			//The Category element
			aux = doc.createElement("Category");
			aux.appendChild(doc.createTextNode(ip.getCategory()));
			parent.appendChild(aux);

			//The Description element
			aux = doc.createElement("Description");
			aux.appendChild(doc.createTextNode(ip.getDescription()));
			parent.appendChild(aux);

			root.appendChild(parent);
		}

		doc.appendChild(root);
		tracer.trace("DOM done");
		return doc;
	}

	/**
	 * Check if the object is of the right class
	 * set the root name
	 */
	public void handleSetModelObject() throws SlmException {
		// An accepted agent always produces a root named Agent.
		if(modelObject instanceof InventoryAgent)
			this.rootName = "Agent";
		else 
		{
			//Resolve the expected class once and cache it
			Class cls = null;
			String name = "com.ibm.it.rome.slm.admin.model.InventoryAgent";
			if(inventoryAgentClass != null)
			{
				cls = inventoryAgentClass;
			}		
			else 
			{
				// The expected class is looked up by name only on the first rejected object and
				// cached in inventoryAgentClass for later ones.
				cls = classForName(name);
				inventoryAgentClass = cls;
			}
			
			// The CODWI7900E parameters are the actual class name, then the expected one.
			Object[] objs = new Object[2];
			objs[0] = modelObject.getClass().getName();
			objs[1] = cls.getName();
			
			throw new SlmException("CODWI7900E",null,objs);
		}
	}

	static Class inventoryAgentClass;
	static Class classForName(String name) 
	{
		Class cls = null;
		try {
			// A ClassNotFoundException becomes NoClassDefFoundError, which is unchecked, so
			// handleSetModelObject declares only SlmException.
			cls = Class.forName(name);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
		return cls;
	}
}
