/*
 * Renders a usage-threshold product model as a DOM element under the given document.
 * handleSetModelObject accepts only a UsageThresholdProduct and names the root "Product". doDOM
 * always writes IsRemoved. For a product that is not removed it adds name, version, vendor,
 * platform and the threshold type, and the type decides how UsageData is formatted and whether an
 * HWMDate element is added.
 */
package com.ibm.it.rome.slm.admin.viewable;

import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.UsageThresholdProduct;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.DateUtil;

import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XmlUsageThresholdProductViewable is the Viewable to produce the XML
 * code of an UsageThresholdProduct object.
 */
public class XmlUsageThresholdProductViewable extends XmlViewable {

	/**
	 * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM
	 */
	public Document doDOM(Document doc) throws SlmException {

		tracer.trace("Entering <doDOM>");
		Node uRef = null;

		// The root uses the inherited rootName field, which handleSetModelObject sets to
		// "Product".
		Element root = doc.createElement(rootName);
		if (writeUserReference && (userSession != null)) {
			root.setAttribute("UserReference", userSession.getUserRef());
		}
		if (writeCustomer && (userSession != null)) {
			OperationContextsAliasList ocAliasList =
				(OperationContextsAliasList) userSession.getAttribute("operationContextsAliasList");
			OperationContext oc = (OperationContext) userSession.getAttribute("operationContext");
			String customerStr = ocAliasList.findOperationContextAliasName(oc);
			root.setAttribute("Customer", customerStr);
		}
		tracer.trace("Root created with name {0}", rootName);

		tracer.trace("Adding Product element");
		// From here on rootName is a local Node that hides the inherited field and is reused for
		// each child element.
		Node rootName;
		//create the 'IsRemoved' element
	    rootName = doc.createElement("IsRemoved");
	    boolean removed = ((UsageThresholdProduct)modelObject).isRemoved(); 
	    uRef = doc.createTextNode(String.valueOf(removed));
	    rootName.appendChild(uRef);	
	    root.appendChild(rootName);
	    // create the set of elements only if the object has not been removed
	    if ( !removed ) {			
		    rootName = doc.createElement("Name");
		    uRef = doc.createTextNode(((UsageThresholdProduct)modelObject).getName());
		    rootName.appendChild(uRef);
		    root.appendChild(rootName);
		
		    rootName = doc.createElement("Version");
		    uRef = doc.createTextNode(((UsageThresholdProduct)modelObject).getVersion());
		    rootName.appendChild(uRef);
		    root.appendChild(rootName);
		
		    rootName = doc.createElement("Vendor");
		    uRef = doc.createTextNode(((UsageThresholdProduct)modelObject).getVendor());
		    rootName.appendChild(uRef);
		    root.appendChild(rootName);
		
		    rootName = doc.createElement("Platform");
		    uRef = doc.createTextNode(((UsageThresholdProduct)modelObject).getPlatform());
		    rootName.appendChild(uRef);
		    root.appendChild(rootName);

		    rootName = doc.createElement("ThresholdType");
			boolean thresholdType = ((UsageThresholdProduct)modelObject).getThresholdType();
			uRef = doc.createTextNode(
				(thresholdType ? "High Water Mark" : "Average Usage"));
			rootName.appendChild(uRef);
			root.appendChild(rootName);
			
		    //create UsageData element
		    rootName = doc.createElement("UsageData");
			// For high water mark, the usage data is written through toString as is. For average
			// usage it goes through a locale number format limited to two fraction digits: 3.14159
			// becomes "3.14" with the US locale, which is used when no session exists, and "3,14"
			// with a German session locale.
			if (thresholdType) {
				uRef = doc.createTextNode(((UsageThresholdProduct)modelObject).getUsageData().toString());
			}
			else {
				Locale userLocale = Locale.US; 
				if( userSession != null )	
					userLocale = userSession.getLocale();
				NumberFormat numberFormatter = NumberFormat.getInstance(userLocale);
				numberFormatter.setMaximumFractionDigits(2);
				uRef = doc.createTextNode(numberFormatter.format(((UsageThresholdProduct)modelObject).getUsageData().doubleValue()));
			}
			
			rootName.appendChild(uRef);
			root.appendChild(rootName);
			
		    // Only high water mark products get HWMDate, holding "-" when the date is null and
		    // otherwise GMT text in the session locale, or in US when there is no session.
		    if (thresholdType) {
			    rootName = doc.createElement("HWMDate");
			    Date HWMDate = ((UsageThresholdProduct)modelObject).getHWMDate();
				if (HWMDate == null) {
				  uRef = doc.createTextNode("-");
		        } else {
				  uRef = doc.createTextNode(DateUtil.formatToGMT(HWMDate, (userSession != null) ? userSession.getLocale() : Locale.US, true));
				}
			    rootName.appendChild(uRef);
			    root.appendChild(rootName);
		    }
	    }

		// doc must have no document element yet, because DOM allows only one and the root is
		// appended here as the last step.
		doc.appendChild(root);
		tracer.trace("DOM done");
		return doc;
	}

	/**
	 * @see com.ibm.it.rome.common.viewable.XmlViewable#handleSetModelObject
	 */
	public void handleSetModelObject() throws SlmException {

		// Any other model type raises SlmException with the actual and expected class names as
		// message parameters, and rootName is left unchanged.
		if (modelObject instanceof UsageThresholdProduct)
			rootName = "Product";
		else {
			Object params[] = new Object[2];
			params[0] = modelObject.getClass().getName();
			params[1] = UsageThresholdProduct.class.getName();
			throw new SlmException("CODWI7900E", null, params);
		}

	}

}
