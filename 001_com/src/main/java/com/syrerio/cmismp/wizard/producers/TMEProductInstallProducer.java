/*
 * Gathers the inputs for a component installation as bean properties. On execute it resolves them
 * into the s-prefixed fields and appends a ConsumeTMEProductInstall consumable to the consumer
 * store. The public property names differ from the fields behind them: sourceDir sets imagesDir,
 * productInd sets indFile, installVars sets instVars, managedNode sets mNode and
 * abortOnPreinstallFailure sets abortRequired. build registers the consumable and action classes
 * with the builder, caching each loaded Class in a static field.
 */
package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.consumables.ConsumeTMEProductInstall;

public class TMEProductInstallProducer extends CommonWizardProducer
{
    public static final String CR = "Licensed Materials - Property of IBM\n" +
        "5724-C06\n" +
        "(C)Copyright IBM Corp. 2001, 2002. All " + 
	"Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." +
		"\n\n";

    private String imagesDir				= null;
    private String indFile				= null;
    private String mNode				= null;
    /**
     * This starts as an empty array so initVars can loop over it when no install variables were
     * set; it must not be null when execute runs.
     */
    private String[] instVars				= new String[0];
    private boolean abortRequired = true;

    private String sImagesDir				= null;
    private String sIndFile				= null;
    private String sMNode				= null;
    private String[] sInstVars				= null;
    private String sAbort				= null;

    /**
     * This function is called from another bean to indicate that a consumable should 
     * be created.
     *
     * @param evt the wizard bean event.
     */
    public void execute( WizardBeanEvent evt ) 
    {
	logEvent( this, "dbg", "TMEProductInstallProducer execute Enter." );

	initVars();

        // The five resolved values go in this order, with the install variables before the managed
        // node and the abort text last.
        consumable = new ConsumeTMEProductInstall(sImagesDir, sIndFile, sInstVars, sMNode, sAbort );

        addToConsumerStore();

	logEvent( this, "dbg", "TMEProductInstallProducer execute Exit." );
    }

    /**
     * This function initializes all local variables.
     */
    private void initVars()
    {
        // A null resolved value becomes ""; an empty string passes through unchanged.
        sImagesDir = resolveString( imagesDir );

	if(sImagesDir == null ) {
	    sImagesDir = "";
	}

	sIndFile = resolveString( indFile );

	if(sIndFile == null ) {
	    sIndFile = "";
	}

	// A fresh array of the same length is built on every call. Example: two entries whose second
	// resolves to null give the first resolved value followed by "".
	sInstVars = new String[ instVars.length ];
	for ( int i = 0 ; i < instVars.length ; i++ ) {
	    sInstVars[ i ] = resolveString( instVars[ i ] );

	    if ( sInstVars[ i ] == null ) {
		sInstVars[ i ] = "";
	    }
	}
        sMNode = resolveString( mNode );

	if( sMNode == null ) {
	    sMNode = "";
	}

	// The flag is passed on as the text "true" or "false".
	sAbort = String.valueOf( abortRequired );

	if( sAbort == null ) {
	    sAbort = "true";
	}
        return;
    }

		// sourceDir
		public void setSourceDir( String sdir )
		{
				imagesDir = sdir;
		}

		public String getSourceDir()
		{
				return imagesDir;
		}

		// productInd
		public void setProductInd( String indexFile )
		{
				indFile = indexFile;
		}

		public String getProductInd()
		{
				return indFile;
		}

		// installVars
		public void setInstallVars( String[] vars )
		{
				// This stores the caller's array reference, and the getter below returns that same
				// reference rather than a copy.
				instVars = vars;
		}

		public String[] getInstallVars()
		{
				return instVars;
		}

		// managedNode
		public void setManagedNode( String node ) 
		{ 
				mNode = node; 
		}

		public String getManagedNode() 
		{ 
				return mNode; 
		}

		// abortOnPreinstallFailure
		public void setAbortOnPreinstallFailure( boolean flag )
		{
			abortRequired = flag;
		}

		public boolean isAbortOnPreinstallFailure()
		{
			return abortRequired;
		}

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
		    		clazz = Class.forName( "com.syrerio.cmismp.product.consumables.ConsumeTMEProductInstall" );
				} catch ( ClassNotFoundException exc ) {
		    		// NoClassDefFoundError is an Error, so it escapes the outer catch and ends
		    		// build.
		    		throw new NoClassDefFoundError( exc.getMessage() );
				}
				cachedConsumeClass = clazz;
	     	}

		    builder.putClass( clazz.getName() );

		    if ( ( clazz = cachedActionClass ) == null ) {
				try {
		    		clazz = Class.forName( "com.syrerio.cmismp.product.actions.TMEProductInstallAction" );
				}
				catch ( ClassNotFoundException exc ) {
			    	throw new NoClassDefFoundError( exc.getMessage() );
				}

				cachedActionClass = clazz;
		    }
 
		    builder.putClass( cachedActionClass.getName() );

	} catch ( Exception ex ) { 

		// Other exceptions from super.build or putClass are only logged.
		logEvent( this, "err", ex.toString() );
	}
    }
}
