/*
 * Reads the WebSphere product metadata under an install directory through WASProduct and collects
 * the version of each product entry that is the base WebSphere Application Server. All the work
 * happens in the constructor; getVersions then exposes the collected list, which
 * WebSphere.processWasVersion scans for a supported version.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.websphere.product.WASProduct;
import com.ibm.websphere.product.xml.product.product;
import com.ibm.websphere.product.xml.websphere.websphere;
import com.installshield.wizard.service.WizardLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DetectWebSphereInstallation extends WizardLog {
	
	/**
	 * Filled only by the constructor, in the order WASProduct.getProducts iterates; it may stay
	 * empty.
	 */
	private ArrayList versions = new ArrayList();
	private static final String WAS_NAME    = "IBM WebSphere Application Server";
	private static final String WAS_FLAVOUR = "BASE";
	
	/**
	 * @param appServerLocation - WebSphere install location
	 */
	public DetectWebSphereInstallation(String appServerLocation) {

		WASProduct wasProduct = new WASProduct(appServerLocation);
		
		websphere platform = wasProduct.getPlatform();
		logEvent(this, "msg1", "Platform name is " + platform.getName());  			
		logEvent(this, "msg1", "Platform Version is " + platform.getVersion());  			

		String[] productIds = WASProduct.PRODUCT_IDS;
		product p = null;
		Iterator iter = wasProduct.getProducts();
		while (iter.hasNext()) 
		{
			p = (product)iter.next();
			// The product name and the BASE id must both match, ignoring case, so other flavours
			// are skipped; every matching entry is added, duplicates included.
			if ( p.getName().equalsIgnoreCase( WAS_NAME ) && 
				 p.getId().equalsIgnoreCase( WAS_FLAVOUR ) ) 
			{
				versions.add( p.getVersion() );
				logEvent(this, "msg1", "Found Version is " + p.getVersion());  			
			}
		}
	}

	/**
	 * @return the versions
	 */
	public List getVersions() {
		// Returns the internal list itself, not a copy.
		return versions;
	}
}
