/*
 * Holds a rim name and old and new passwords as bean properties. When the wizard runs execute, it
 * resolves them and appends a ConsumeSetRimPassword consumable to the consumer store. The raw
 * property fields keep what was configured, while initVars writes resolved copies into the
 * s-prefixed fields, so execute must call it before building the consumable. build registers the
 * consumable class and the matching action class with the wizard builder, caching each loaded
 * Class object in a static field.
 */
package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.consumables.ConsumeSetRimPassword;

/**
 * Producer that appends a set RIM password consumable to the consumer store.
 */
public class SetRimPasswordProducer extends CommonWizardProducer
{

	public static final String CR = "Licensed Materials - Property of IBM\n" +
		    	  "5724-C06\n" +
		    	  "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
		     	  "US Government Users Restricted Rights - Use, duplication or\n" +
		     	  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	private String rimName		= null;   
        private String oldPassword	= null;
        private String newPassword  = null;

	private String sRimName		= null;
        private String sOldPassword	= null;
        private String sNewPassword	= null;

/**
 * This method is called to place the values in place at the time need
 */

public void execute( WizardBeanEvent evt ) {

	logEvent( this, "dbg", "SetRimPasswordProducer execute Enter." );

	// This must run first, because the constructor below reads only the s-prefixed fields it
	// fills.
	initVars();

	consumable = new ConsumeSetRimPassword( sRimName, sOldPassword, sNewPassword );	

	addToConsumerStore();
			 
	logEvent( this, "dbg", "SetRimPasswordProducer execute Exit." );
}

private void initVars() {

	sRimName    = resolveString( rimName );
	// Only null is replaced; an empty resolved string is passed on as is, so the consumable never
	// receives null for any of the three values.
	if ( sRimName == null ) sRimName = "";

	sOldPassword    = resolveString( oldPassword );
	if ( sOldPassword == null ) sOldPassword = "";

	sNewPassword    = resolveString( newPassword );
	if ( sNewPassword == null ) sNewPassword = "";

	return;
}


public void setRimName( String rName ) { rimName = rName; }
public String getRimName() { return rimName; }

public void setOldPassword( String oldPwd ) { oldPassword = oldPwd; }
public String getOldPassword() { return oldPassword; }

public void setNewPassword( String newPwd ) { newPassword = newPwd; }
public String getNewPassword() { return newPassword; }

static Class cachedConsumeClass = null;
static Class cachedActionClass  = null;


public void build( WizardBuilderSupport builder ) {
	try {
	
	super.build( builder );

	    Class clazz;

	    // The class is loaded by name only when the static cache is empty; later builds by any
	    // instance reuse the cached Class.
	    if ( ( clazz = cachedConsumeClass ) == null ) {
		try {
		    clazz = Class.forName( "com.syrerio.cmismp.product.consumables.ConsumeSetRimPassword" );
		}
		catch ( ClassNotFoundException exc ) {
		    // NoClassDefFoundError is an Error, not an Exception, so the catch at the end does not
		    // swallow it and it propagates out of build.
		    throw new NoClassDefFoundError( exc.getMessage() );
		}
		cachedConsumeClass = clazz;
	     }

	    builder.putClass( clazz.getName() );

	    if ( ( clazz = cachedActionClass ) == null ) {
		try {
		    clazz = Class.forName( "com.syrerio.cmismp.product.actions.CMISetRimPasswordAction" );
		}
		catch ( ClassNotFoundException exc ) {
		    throw new NoClassDefFoundError( exc.getMessage() );
		}

		cachedActionClass = clazz;
	    }
 
	    builder.putClass( cachedActionClass.getName() );

	} catch ( Exception ex ) { 

		// Any Exception from super.build or putClass is only logged, and build then returns
		// normally.
		logEvent( this, "err", ex.toString() );
	}

}

}
