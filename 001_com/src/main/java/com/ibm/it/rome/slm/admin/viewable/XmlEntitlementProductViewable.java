/*
 * Builds the XML view of one entitlement product. The root element takes its name from
 * handleSetModelObject and first gets scalar children read from the EntitlementProduct model
 * object. Four nested argument elements follow, then one License element per license. A removed
 * product stops after IsRemoved. Each nested argument is rendered by its own viewable,
 * instantiated reflectively from a class name and given the same user session; the root of its
 * output document is deep-imported into this document. Failures while loading that class or
 * importing its output become CmnException with a message code and localized names.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.model.CapacityType;
import com.ibm.it.rome.slm.admin.model.EntitlementProduct;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Relies on the inherited modelObject, rootName, userSession, writeUserReference, writeCustomer
 * and tracer fields. doDOM assumes handleSetModelObject has accepted the model object, since every
 * model read casts it to EntitlementProduct.
 */
public class XmlEntitlementProductViewable extends XmlViewable {
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM(org.w3c.dom.Document)
	 */
	public Document doDOM(Document doc) throws CmnException {
		// The finished root is appended to doc as its document element, so doc must not already
		// have one; the DOM rejects a second element child with a DOMException.
		tracer.trace("Entering <doDOM>");

		//Variables definition
		Element root = null;
		Element aux = null;
		Element parent = null;
		Node imported = null;
		XmlViewable tmpviewable = null;

		// Every nested argument below is rendered by this one class, loaded by name on each use;
		// the same name is the parameter of error CODWI7890E.
		String className = "com.ibm.it.rome.slm.admin.viewable.XmlBooleanArgumentViewable";
		// Written as EntitlementOid in place of a real entitlement id when the product is
		// fictitious.
		String idExp = "0";
		
		//variabili locali 
		java.util.Locale userLocale;
		//Recupero il locale dell'utente
		if (userSession != null) {
			// With no session the locale falls back to Locale.US; the locale selects the language
			// of localized error parameters, capacity type names and expiration dates.
			userLocale = userSession.getLocale();
		} 
		else {
			userLocale = Locale.US;
		}
		
		//Create the root
		root = doc.createElement(this.rootName);
		// UserReference is written only when the flag is on and a session exists; the nested
		// viewables below get the flag switched off.
		if (this.writeUserReference && userSession != null) {
			root.setAttribute("UserReference",userSession.getUserRef());
		}
		if (this.writeCustomer && userSession != null) {
			// Customer is the alias name that the session's operationContextsAliasList attribute
			// gives for the session's operationContext attribute.
			root.setAttribute("Customer",((OperationContextsAliasList)userSession.getAttribute("operationContextsAliasList")).findOperationContextAliasName( (OperationContext)userSession.getAttribute("operationContext") ));
		}
		tracer.trace("Root created with name {0}", this.rootName);

		//Add a product element
		tracer.trace("Adding Product elements");

		//The IsRemoved element
		boolean isRem = ((EntitlementProduct)modelObject).isRemoved();
		aux = doc.createElement("IsRemoved");
		aux.appendChild(doc.createTextNode(String.valueOf(isRem)));
		root.appendChild(aux);
		// A removed product yields only IsRemoved true under the root; no other scalar, argument
		// or license element is written, but the root is still attached to doc.
		if(isRem == true) {
		    doc.appendChild(root);
		    tracer.trace("Product removed...leaving <doDom>");
			return doc;
		}
		

		//The Oid element
		aux = doc.createElement("Oid");
		aux.appendChild(doc.createTextNode(String.valueOf(((EntitlementProduct)modelObject).getOid())));
		root.appendChild(aux);

		//The Name element
		aux = doc.createElement("Name");
		aux.appendChild(doc.createTextNode(((EntitlementProduct)modelObject).getName()));
		root.appendChild(aux);

		//The Version element
		aux = doc.createElement("Version");
		// Version, Vendor and Platform show "-" when the model returns null, so the text node
		// never gets a null string from these three.
		aux.appendChild(doc.createTextNode( (((EntitlementProduct)modelObject).getVersion())==null?"-":(((EntitlementProduct)modelObject).getVersion())));
		root.appendChild(aux);

		//The Vendor element
		aux = doc.createElement("Vendor");
		aux.appendChild(doc.createTextNode( (((EntitlementProduct)modelObject).getVendor())==null?"-":(((EntitlementProduct)modelObject).getVendor())));
		root.appendChild(aux);

		//The Platform element
		aux = doc.createElement("Platform");
		aux.appendChild(doc.createTextNode( (((EntitlementProduct)modelObject).getPlatform())==null?"-":(((EntitlementProduct)modelObject).getPlatform())));
		root.appendChild(aux);

		//The LicensesNumber element
		aux = doc.createElement("LicensesNumber");
		aux.appendChild(doc.createTextNode(String.valueOf(((EntitlementProduct)modelObject).getLicensesNumber())));
		root.appendChild(aux);

		//The IsFictitious element
		aux = doc.createElement("IsFictitious");
		// The Boolean is unboxed below and decides both whether RealProductsNumber is written and
		// what EntitlementOid holds.
		Boolean isFiction = ((EntitlementProduct)modelObject).isFictitious();
		aux.appendChild(doc.createTextNode(isFiction.toString()));
		root.appendChild(aux);

		if(isFiction.booleanValue())
		{
			//The RealProductsNumber element
			aux = doc.createElement("RealProductsNumber");
			// Only fictitious products carry RealProductsNumber.
			aux.appendChild(doc.createTextNode(((EntitlementProduct)modelObject).getRealProductsNumber().toString()));
			root.appendChild(aux);
		}

		//		 The EntitlementOid element
		aux = doc.createElement("EntitlementOid");
		// Example: a real product with entitlement id 42 gives EntitlementOid 42; a fictitious one
		// always gives 0 from idExp.
		aux.appendChild(doc.createTextNode(!isFiction.booleanValue()?String.valueOf(((EntitlementProduct)modelObject).getEntitlementId()):idExp));
		root.appendChild(aux);

		//UsageActive element
		try {
			// Loading and instantiating the viewable class can fail three ways; each is reported
			// as CODWI7890E with the class name as its only parameter.
			tmpviewable = (XmlViewable)(classForName(className).newInstance());
			tmpviewable.setUserSession(userSession);
			// The nested viewable shares this session but has writeUserReference switched off;
			// only these two settings and the model object are given to it.
			tmpviewable.setWriteUserReference(false);
		} catch (ClassNotFoundException e) {
			Object[] objs = new Object[1];
			objs[0] = className;
			throw new CmnException("CODWI7890E",null,objs);
		} catch (IllegalAccessException e) {
			Object[] objs = new Object[1];
			objs[0] = className;
			throw new CmnException("CODWI7890E",null,objs);
		} catch (InstantiationException e) {
			Object[] objs = new Object[1];
			objs[0] = className;
			throw new CmnException("CODWI7890E",null,objs);
		}
		tracer.trace("Class {0} invoked and set",tmpviewable.getClass().getName());
		//Set the generic model object of the Viewable (the real is Argument)
		tmpviewable.setModelObject(((EntitlementProduct)modelObject).getUsageActiveArgument());

		// The nested output is cast to a Document, and only its root element is copied into this
		// document.
		parent = ((Document)tmpviewable.getOutput()).getDocumentElement();
		try {
			// importNode with deep set to true copies the element and its whole subtree into doc;
			// a node owned by another Document cannot be appended here directly.
			imported = doc.importNode(parent,true);
		}
		catch (DOMException e) 
		{
			// Import and append failures are both reported as CODWI7931E with two localized names,
			// here the usageActive and product display names.
			Object[] objs = new Object[2];
			objs[0] = DisplayNamesBundle.getStringFromBundle(userLocale, "usageActive");
			objs[1] = DisplayNamesBundle.getStringFromBundle(userLocale, "product");
			throw new CmnException("CODWI7931E",null,objs);
		}
		tracer.trace("Document generated by {0} imported", tmpviewable.getClass().getName());
		try {
			root.appendChild(imported);
		} catch (DOMException e) {
			Object[] objs = new Object[2];
			objs[0] = DisplayNamesBundle.getStringFromBundle(userLocale, "usageActive");
			objs[1] = DisplayNamesBundle.getStringFromBundle(userLocale, "product");
			throw new CmnException("CODWI7931E",null,objs);
		}

		//LicenseControl element
		try {
			// LicenseControl repeats the same steps with a fresh viewable instance; its errors use
			// the drivenMode display name.
			tmpviewable = (XmlViewable)(classForName(className).newInstance());
			tmpviewable.setUserSession(userSession);
			tmpviewable.setWriteUserReference(false);
		} catch (ClassNotFoundException e) {
			Object[] objs = new Object[1];
			objs[0] = className;
			throw new CmnException("CODWI7890E",null,objs);
		} catch (IllegalAccessException e) {
			Object[] objs = new Object[1];
			objs[0] = className;
			throw new CmnException("CODWI7890E",null,objs);
		} catch (InstantiationException e) {
			Object[] objs = new Object[1];
			objs[0] = className;
			throw new CmnException("CODWI7890E",null,objs);
		}
		tracer.trace("Class {0} invoked and set",tmpviewable.getClass().getName());
		//Set the generic model object of the Viewable (the real is Argument)
		tmpviewable.setModelObject(((EntitlementProduct)modelObject).getLicenseControlArgument());

		parent = ((Document)tmpviewable.getOutput()).getDocumentElement();
		try {
			imported = doc.importNode(parent,true);
		}
		catch (DOMException e) 
		{
			Object[] objs = new Object[2];
			objs[0] = DisplayNamesBundle.getStringFromBundle(userLocale, "drivenMode");
			objs[1] = DisplayNamesBundle.getStringFromBundle(userLocale, "product");
			throw new CmnException("CODWI7931E",null,objs);
		}
		tracer.trace("Document generated by {0} imported", tmpviewable.getClass().getName());
		try {
			root.appendChild(imported);
		} catch (DOMException e) {
			Object[] objs = new Object[2];
			objs[0] = DisplayNamesBundle.getStringFromBundle(userLocale, "drivenMode");
			objs[1] = DisplayNamesBundle.getStringFromBundle(userLocale, "product");
			throw new CmnException("CODWI7931E",null,objs);
		}

		
		//RunOffline element
		try {
			// RunOffline follows the same pattern, with runOffline as the localized name in
			// CODWI7931E.
			tmpviewable = (XmlViewable)(classForName(className).newInstance());
			tmpviewable.setUserSession(userSession);
			tmpviewable.setWriteUserReference(false);
		} catch (ClassNotFoundException e) {
			Object[] objs = new Object[1];
			objs[0] = className;
			throw new CmnException("CODWI7890E",null,objs);
		} catch (IllegalAccessException e) {
			Object[] objs = new Object[1];
			objs[0] = className;
			throw new CmnException("CODWI7890E",null,objs);
		} catch (InstantiationException e) {
			Object[] objs = new Object[1];
			objs[0] = className;
			throw new CmnException("CODWI7890E",null,objs);
		}
		tracer.trace("Class {0} invoked and set",tmpviewable.getClass().getName());
		//Set the generic model object of the Viewable (the real is Argument)
		tmpviewable.setModelObject(((EntitlementProduct)modelObject).getRunOfflineArgument());

		parent = ((Document)tmpviewable.getOutput()).getDocumentElement();
		try {
			imported = doc.importNode(parent,true);
		}
		catch (DOMException e) 
		{
			Object[] objs = new Object[2];
			objs[0] = DisplayNamesBundle.getStringFromBundle(userLocale, "runOffline");
			objs[1] = DisplayNamesBundle.getStringFromBundle(userLocale, "product");
			throw new CmnException("CODWI7931E",null,objs);
		}
		tracer.trace("Document generated by {0} imported", tmpviewable.getClass().getName());
		try {
			root.appendChild(imported);
		} catch (DOMException e) {
			Object[] objs = new Object[2];
			objs[0] = DisplayNamesBundle.getStringFromBundle(userLocale, "runOffline");
			objs[1] = DisplayNamesBundle.getStringFromBundle(userLocale, "product");
			throw new CmnException("CODWI7931E",null,objs);
		}

		
		//NeedResponse element
		try {
			// NeedResponse is the last nested argument. The four are appended in this order, after
			// EntitlementOid and before the licenses.
			tmpviewable = (XmlViewable)(classForName(className).newInstance());
			tmpviewable.setUserSession(userSession);
			tmpviewable.setWriteUserReference(false);
		} catch (ClassNotFoundException e) {
			Object[] objs = new Object[1];
			objs[0] = className;
			throw new CmnException("CODWI7890E",null,objs);
		} catch (IllegalAccessException e) {
			Object[] objs = new Object[1];
			objs[0] = className;
			throw new CmnException("CODWI7890E",null,objs);
		} catch (InstantiationException e) {
			Object[] objs = new Object[1];
			objs[0] = className;
			throw new CmnException("CODWI7890E",null,objs);
		}
		tracer.trace("Class {0} invoked and set",tmpviewable.getClass().getName());
		//Set the generic model object of the Viewable (the real is Argument)
		tmpviewable.setModelObject(((EntitlementProduct)modelObject).getNeedResponseArgument());

		parent = ((Document)tmpviewable.getOutput()).getDocumentElement();
		try {
			imported = doc.importNode(parent,true);
		}
		catch (DOMException e) 
		{
			Object[] objs = new Object[2];
			objs[0] = DisplayNamesBundle.getStringFromBundle(userLocale, "needResponse");
			objs[1] = DisplayNamesBundle.getStringFromBundle(userLocale, "product");
			throw new CmnException("CODWI7931E",null,objs);
		}
		tracer.trace("Document generated by {0} imported", tmpviewable.getClass().getName());
		try {
			root.appendChild(imported);
		} catch (DOMException e) {
			Object[] objs = new Object[2];
			objs[0] = DisplayNamesBundle.getStringFromBundle(userLocale, "needResponse");
			objs[1] = DisplayNamesBundle.getStringFromBundle(userLocale, "product");
			throw new CmnException("CODWI7931E",null,objs);
		}

		//Add the list of licenses
		tracer.trace("Adding licenses list element");
		// Each License in the product's list becomes one License element; an empty list writes
		// none.
		List l = ((EntitlementProduct)modelObject).getLicenseList();
		ListIterator it = l.listIterator();
		License lic = null;
		while (it.hasNext())
		{
			// The list is raw, so each entry is cast to License.
			lic = (License)it.next();
			parent = doc.createElement("License");

			//The Oid
			aux = doc.createElement("Oid");
			aux.appendChild(doc.createTextNode(String.valueOf(lic.getOid())));
			parent.appendChild(aux);

			//The Quantity
			aux = doc.createElement("Quantity");
			aux.appendChild(doc.createTextNode(String.valueOf(lic.getQuantity())));
			parent.appendChild(aux);

			//The Capacity Type
			aux = doc.createElement("CapacityType");
			// The capacity type code of the procured license indexes CapacityType.CAPACITY_TYPE,
			// and the key found there is looked up in DisplayNamesBundle for the user locale.
			aux.appendChild(doc.createTextNode(DisplayNamesBundle.getStringFromBundle(userLocale, CapacityType.CAPACITY_TYPE[lic.loadProcuredLicense().getCapacityType()])));
			parent.appendChild(aux);

			//The Expiration Date
			aux = doc.createElement("ExpirationDate");
			// The expiration date goes through DateUtil.formatToGMT with false as its last
			// argument, while the inventory agent's scan date passes true.
			aux.appendChild(doc.createTextNode(DateUtil.formatToGMT(lic.loadProcuredLicense().getExpirationDate(),userLocale,false)));
			parent.appendChild(aux);


			root.appendChild(parent);
		}

		// The root is attached to doc only after all its children are built.
		doc.appendChild(root);
		tracer.trace("DOM done");
		return doc;
	}

	/**
	 * I check if the object is instanceof EntitlementProduct
	 * and set the rootName
	 */
	public void handleSetModelObject() throws SlmException {
		// doDOM takes its root element name from here; any other type leaves rootName untouched
		// and throws.
		if(modelObject instanceof EntitlementProduct)
			this.rootName = "Product";
		else 
		{
			//Resolve the expected class once and cache it
			Class cls = null;
			if(entitlementProductClass != null)
			{
				cls = entitlementProductClass;
			}		
			else 
			{
				// EntitlementProduct.class is resolved at compile time, so this branch cannot
				// fail; the result is kept in the static field for later mismatches.
				cls = EntitlementProduct.class;
				entitlementProductClass = cls;
			}
			// CODWI7900E gets the actual class name first and the expected one second, e.g.
			// java.lang.String then com.ibm.it.rome.slm.admin.model.EntitlementProduct.
			Object[] objs = new Object[2];
			objs[0] = modelObject.getClass().getName();
			objs[1] = cls.getName();
			throw new SlmException("CODWI7900E",null,objs);
		}
	}

	/**
	 * Null until the first rejected model object, then shared by all instances.
	 */
	static Class entitlementProductClass;
	static Class classForName(String name) throws ClassNotFoundException
	{
		// A missing class reaches the callers, which report it as error 7890 with its name.
		return Class.forName(name);
	}
}
