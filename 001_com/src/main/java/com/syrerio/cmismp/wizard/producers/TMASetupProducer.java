/*
 * Holds the settings for a setup program as bean properties. On execute it resolves each one,
 * fills in defaults and appends a ConsumeTMASetup consumable to the consumer store. Every raw
 * field has a res-prefixed twin that initVars overwrites on each call, so configured values
 * survive repeated executions. build adds the consumable class and the action class to the built
 * wizard, loading each Class by name once and caching it in a static field.
 */
package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.consumables.ConsumeTMASetup;

public class TMASetupProducer extends CommonWizardProducer
{
    public static final String CR = "Licensed Materials - Property of IBM\n" +
	"5724-C06\n" +
	"(C)Copyright IBM Corp. 2001, 2002. All " +
	"Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp." +
	"\n\n";

    private String targetDirectory			= null;
    private String gatewayPort				= null;
    private String endpointPort				= null;
    private String options				= null;
    private String setupFileName				= null;
    private String responseFileName				= null;
    private String previousDirectoryList				= null;
    private String setupDir				= null;
    private String resTargetDirectory			= null;
    private String resGatewayPort				= null;
    private String resEndpointPort				= null;
    private String resOptions				= null;
    private String resSetupFileName				= null;
    private String resResponseFileName				= null;
    private String resPreviousDirectoryList				= null;
    private String resSetupDir				= null;
     
    /**
     * This function is called from another bean to indicate that a consumable should 
     * be created.
     *
     * @param evt the wizard bean event.
     */
    public void execute( WizardBeanEvent evt ) 
    {
	logEvent( this, "dbg", "TMASetupProducer execute Enter." );

	// initVars must precede the constructor, which reads only the res-prefixed fields.
	initVars();

	// Arguments follow the constructor's order, in which setupDir comes before
	// previousDirectoryList, unlike the order of the fields.
	consumable = new ConsumeTMASetup( resTargetDirectory, resGatewayPort, resEndpointPort,
					  resOptions, resSetupFileName , resResponseFileName,
					  resSetupDir, resPreviousDirectoryList );

	addToConsumerStore();

	logEvent( this, "dbg", "TMASetupProducer execute Exit." );
    }

    /**
     * This function initializes all local variables.
     */
    public void initVars()
    {

	// Each field is resolved and then replaced when it is null or empty; the replacement is either
	// an empty string or a fixed default.
	resTargetDirectory = resolveString( targetDirectory );
	if ( resTargetDirectory == null || resTargetDirectory.length()<1) 
        {
	    resTargetDirectory = "";
	}

	resGatewayPort = resolveString( gatewayPort );
	if ( resGatewayPort== null || resGatewayPort.length()<1) 
	{
	    // Example: a gatewayPort that resolves to null or "" becomes "9494", while one that
	    // resolves to "9000" is kept unchanged.
	    resGatewayPort = "9494";
	}

	resEndpointPort = resolveString( endpointPort );

	if ( resEndpointPort == null || resEndpointPort.length()<1) 
	{
	    resEndpointPort = "9495";
	}
	resOptions = resolveString( options );
	if ( resOptions == null || resOptions.length()<1) 
	{
	    resOptions = "";
	}
	resSetupFileName = resolveString( setupFileName );	
	if ( resSetupFileName ==null || resSetupFileName.length()<1) 
	{
	    // These defaults name the setup program and its response file when none is configured.
	    resSetupFileName = "setup.exe";
	}

	resResponseFileName = resolveString( responseFileName );	
	if ( resResponseFileName == null || resResponseFileName.length()<1) 
	{
	    resResponseFileName = "setup.iss";
	}

	resSetupDir = resolveString( setupDir );	
	// Only null is tested here; an empty string already equals the replacement, so the outcome
	// matches the other checks.
	if ( resSetupDir == null  ) 
	{
	    resSetupDir = "";
	}

        resPreviousDirectoryList = resolveString( previousDirectoryList );
	if ( resPreviousDirectoryList == null || resPreviousDirectoryList.length()<1) 
	{
	    resPreviousDirectoryList = "";
	}
        return;
    }

    public String getTargetDirectory() {
	return targetDirectory;
    }
    /**
     * Setters store the value unresolved; resolution happens only in initVars during execute.
     */
    public void setTargetDirectory( String directory ) 
    {
	 targetDirectory = directory;
    }

    public String getGatewayPort() {
	return gatewayPort;
    }
    public void setGatewayPort( String port ) 
    {
	 gatewayPort = port;
    }

    public String getEndpointPort() {
	return endpointPort;
    }
    public void setEndpointPort( String port ) 
    {
	 endpointPort = port;
    }

    public String getOptions() {
	return options;
    }
    public void setOptions( String fOptions ) 
    {
	options = fOptions;
    }

    public String getSetupFileName() {
	return setupFileName;
    }
    public void setSetupFileName( String name ) {
	setupFileName = name; 
    }

    public String getResponseFileName() {
	return responseFileName;
    }
    public void setResponseFileName( String name ) {
	responseFileName = name; 
    }

    public void setPreviousDirectoryList ( String list ) {
	previousDirectoryList = list;
    }
    public String getPreviousDirectoryList () {
	return previousDirectoryList;
    }

    public String getSetupDir() {
	return setupDir;
    }
    public void setSetupDir( String directory ) 
    {
	 setupDir = directory;
    }

    /**
     * These static caches are shared by all instances and stay null until build first loads each
     * class.
     */
    static Class cachedConsumeClass = null;
    static Class cachedActionClass  = null;

    /**
     * This function is called from the wizard builder to indicate that it should
     * extract all classes necessary to carry out a producer's consumables/action
     * to the built binary once the builder is run. 
     *
     * @param builder the wizard builder support.
     */
	 
    public void build( WizardBuilderSupport builder ) {
	try {
	
	super.build( builder );

	    Class clazz;

	    if ( ( clazz = cachedConsumeClass ) == null ) {
		try {
		    clazz = Class.forName( "com.syrerio.cmismp.product.consumables.ConsumeTMASetup" );
		}
		catch ( ClassNotFoundException exc ) {
		    // This Error is not caught by the outer catch, so a missing class ends build with the
		    // error.
		    throw new NoClassDefFoundError( exc.getMessage() );
		}
		cachedConsumeClass = clazz;
	     }

	    builder.putClass( clazz.getName() );

	    if ( ( clazz = cachedActionClass ) == null ) {
		try {
		    clazz = Class.forName( "com.syrerio.cmismp.product.actions.TMAExecSetup" );
		}
		catch ( ClassNotFoundException exc ) {
		    throw new NoClassDefFoundError( exc.getMessage() );
		}

		cachedActionClass = clazz;
	    }
 
	    builder.putClass( cachedActionClass.getName() );

	} catch ( Exception ex ) { 

		// Exceptions from super.build or putClass are logged and swallowed, so build still returns
		// normally.
		logEvent( this, "err", ex.toString() );
	}
    }
}
