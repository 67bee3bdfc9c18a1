package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.websphere.product.WASProduct;
import com.ibm.websphere.product.xml.product.product;
import com.ibm.websphere.product.xml.websphere.websphere;
import com.installshield.wizard.service.WizardLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class handle some operations needed for the installation on
 * a host with an already existing WAS installation.
 */
public class DetectWebSphereInstallation extends WizardLog {

	private ArrayList versions = new ArrayList();
	
	private static final String WAS_NAME 		=	"IBM WebSphere Application Server";
	private static final String WAS_FLAVOUR 	=	"BASE";
	
	/**
	 * Constructor
	 * @param wasRoot
	 */
	public DetectWebSphereInstallation( String wasRoot ){
		// Records the version of each installed product named WAS_NAME with id BASE. Both are
		// compared without regard to case.
		WASProduct prod = new WASProduct( wasRoot );
		websphere platform = prod.getPlatform();		
		logEvent(this, "msg1", "Platform name is " + platform.getName() );
		logEvent(this, "msg1", "Platform Version is " + platform.getVersion() );
		
		// prods is never read.
		String[] prods = WASProduct.PRODUCT_IDS;
		product installedProduct 	= null;
		for( Iterator iter = prod.getProducts(); iter.hasNext(); ){
			installedProduct = (product)iter.next();
			if( installedProduct.getName().equalsIgnoreCase( WAS_NAME ) ){
				if( installedProduct.getId().equalsIgnoreCase( WAS_FLAVOUR ) ){
					versions.add( installedProduct.getVersion() );
					logEvent(this, "msg1", "Found Version is " + installedProduct.getVersion() );					
				}
			}
		}
	}
	
	/**
	 * Return a List containing WAS versions.
	 * @return the found WAS versions
	 */
	public List getVersions(){
		// Returns the live internal list, so any change the caller makes also changes this
		// object's state.
		return versions;
	}
}
