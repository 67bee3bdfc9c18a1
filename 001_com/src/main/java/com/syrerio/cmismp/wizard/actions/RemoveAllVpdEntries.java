/*
 * Removes the product's entries from the VPD registry, using the installer's registry and product
 * services. execute opens the registry and loads the software-object tree from productSource. It
 * removes each feature's children, then each direct child of the root, then the root itself, and
 * closes the registry. Any exception in this sequence is logged at "err" level and not rethrown,
 * so the wizard carries on.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.util.Enumeration;

public class RemoveAllVpdEntries extends WizardAction {		
	/*
	 * *********************************************
	 *     Public instance methods 
	 * *********************************************
	 */

	/**
	 * Removes the VPD registry entries of the product tree: the children
	 * of the root, the children of each feature, and the root itself.
	 * 
	 * @param event an action event with the proper targetting level
	 */
	public void execute( WizardBeanEvent event ) {
		try {
			RegistryService rService = (RegistryService)getService("registryService");
			ProductService pService = (ProductService)getService("productService");

			logEvent( this, "dbg", "Initialize VPD Registry" );
			// Paired with finalizeRegistry at the end of the try block, and every removal happens
			// between the two calls.
			rService.initializeRegistry();

			//Get root bean and its sub items
			String root =
				pService.getProductTreeRoot(productSource);
			
			// The loop reads exactly these three properties from each tree object: the bean id to
			// look up a feature's children, the display name for logging, and the key passed to
			// removeSoftwareObject.
			String [] props = new String[3];
			props[0] = "beanID";
			props[1] = "key";
			props[2] = "displayName";
			ProductTree ptree = pService.getSoftwareObjectTree(productSource, props);

			ProductBean rootBean = ptree.getBean(root);
			Enumeration enumeration = ptree.children(rootBean);
			GenericSoftwareObject gsw = null;
			GenericSoftwareObject fsw = null;		
			while ( enumeration.hasMoreElements() ) {
				gsw = (GenericSoftwareObject)enumeration.nextElement();
				// A feature's own children are removed before the feature, so its key goes only
				// after the entries under it. Children that are not features skip straight to
				// their own removal below.
				if ( gsw instanceof ProductFeature )  {
					String fBeanId = gsw.getBeanId();
					ProductBean fBean = ptree.getBean( fBeanId );
					Enumeration fChildren = ptree.children( fBean );
					while ( fChildren.hasMoreElements() ) {
						fsw = (GenericSoftwareObject)fChildren.nextElement();
						logEvent(this, "dbg", "Retrieving Key for " + fsw.getDisplayName() );
						SoftwareObjectKey tmpKey = fsw.getKey();
		                logEvent(this, "dbg", "Removing " + tmpKey );
						rService.removeSoftwareObject( tmpKey );
					}
				}
				logEvent(this, "dbg", "Retrieving Key for " + gsw.getDisplayName() );
				SoftwareObjectKey tmpKey = gsw.getKey();
	            logEvent(this, "dbg", "Removing " + tmpKey );
				rService.removeSoftwareObject( tmpKey );
			}
			//Now try to remove the root
			if ( rootBean instanceof GenericSoftwareObject ) {
				logEvent(this, "dbg", "Retrieving Key for " + ((GenericSoftwareObject)rootBean).getDisplayName() );
				SoftwareObjectKey tmpKey = ((GenericSoftwareObject)rootBean).getKey();
                logEvent(this, "dbg", "Removing " + tmpKey );
				rService.removeSoftwareObject( tmpKey );
			}

			logEvent( this, "dbg", "Closing VPD Registry" );
			rService.finalizeRegistry();
		} catch ( Exception e ) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e) );
		}
		return;
	}

	/**
	 * When the installer is built, this packs ExceptionHelper and marks registryService as
	 * required; a failure here is logged, not thrown.
	 */
	public void build( WizardBuilderSupport support ) {
		super.build( support );
		try {
			support.putClass( ExceptionHelper.class.getName() );						
			support.putRequiredService( "registryService" );
		} catch ( Exception e ) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e) );
		}
	}
	
	/**
	 * Path given to the product service for both the tree root and the software-object tree.
	 */
	private String productSource = "/product.xml";
		
	/*
	 * *********************************************
	 *     Public static fields
	 * *********************************************
	 */
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
