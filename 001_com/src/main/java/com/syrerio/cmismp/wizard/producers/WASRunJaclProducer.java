/*
 * Collects settings for running a Jacl script and turns them into a ConsumeWASRunJacl consumable.
 * execute first calls initVars, which resolves the file name, options and connection type through
 * the inherited resolveString and replaces nulls with defaults. initVars also converts the
 * stop-on-error flag to text. execute then builds the consumable and passes it to
 * addToConsumerStore. The resolved fields are only valid after initVars, so execute must keep that
 * order. build registers the consumable and action classes with the wizard builder, caching their
 * Class objects in static fields.
 */
package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.consumables.ConsumeWASRunJacl;

public class WASRunJaclProducer extends CommonWizardProducer
{

    public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /*** begin service methods ***/

    //------------------------------------
    // execute creates the consumable and adds it to the plugin consumerstore.
    //------------------------------------
    public void execute( WizardBeanEvent evt )
    {
        logEvent ( this, "dbg", "WASRunJaclProducer execute Enter." );
        // Re-resolves on every execute so the current property values are used.
        initVars();
        // Constructor order: script file, script options, connection type, then the stop flag as a
        // string.
        consumable = new ConsumeWASRunJacl( sFileName, sFileOptions, sConnectionType, stopStr );
        // Publishes the consumable assigned just above.
        addToConsumerStore();
        logEvent ( this, "dbg", "WASRunJaclProducer execute Exit." );
    }

    //------------------------------------
    // initVars resolves the bean properties, using defaults for unresolved values.
    //------------------------------------
    private void initVars()
    {
    	// A missing file name or option string falls back to an empty string.
    	sFileName = resolveString( fileName );
    	if (sFileName == null)
    		sFileName = "";
    	
    	sFileOptions = resolveString( fileOptions );
    	if (sFileOptions == null)
    		sFileOptions = "";
    	
    	sConnectionType = resolveString( connectionType );
    	// An unresolved connection type falls back to the same text used as the property default,
    	// so sConnectionType is never null here.
    	if (sConnectionType == null)
    		sConnectionType = "-conntype NONE";
    	
    	// Yields "true" or "false" from the flag.
    	stopStr  = String.valueOf(stop);
    	if (stopStr == null)
    		stopStr = "false";
    }
    
    /*** begin bean property methods ***/

    //------------------------------------
    // getFileName
    // setFileName
    //------------------------------------
    private String fileName = null;
    public String getFileName()
    {
        return fileName;
    }
    public void setFileName( String fileFullPathName)
    {
        fileName = fileFullPathName;
    }

    //------------------------------------
    // getFileOptions
    // setFileOptions
    //------------------------------------
    private String fileOptions = null;
    public String getFileOptions()
    {
        return fileOptions;
    }
    public void setFileOptions( String fileOpts )
    {
    	fileOptions = fileOpts;
    }

    //------------------------------------
    // getConnectionType
    // setConnectionType
    //------------------------------------
    private String connectionType  = "-conntype NONE";
    public String getConnectionType()
    {
        return connectionType;
    }
    public void setConnectionType( String connection )
    {
    	connectionType = connection;
    }

    //------------------------------------
    // isStopOnError
    // setStopOnError
    //------------------------------------
    private boolean stop   = false;
    public boolean isStopOnError()
    {
        return stop;
    }
    public void setStopOnError ( boolean stopInst )
    {
        stop = stopInst;
    }
    
    /*** begin resolver section ***/
    
    private String sFileName = null;
    private String sFileOptions = null;
    private String sConnectionType = null;
    private String stopStr  = null;

    /*** begin bean metadata scaffolding ***/

    //------------------------------------
    // scaffolding for class in question.
    //------------------------------------
    static Class consumableClass;
    static Class actionClass;
    /**
     * Exceptions from super.build or from registration are logged and swallowed. The
     * NoClassDefFoundError thrown for a missing class is an Error and propagates.
     */
    public void build ( WizardBuilderSupport builder )
	{
		try 
		{
            super.build(builder);

			/* ---------------------------------------
			   --- Specify other classes in the bean pkg that we want to be bean-aware of.
			   --------------------------------------- */
		    Class tempConsumableClass = consumableClass;
		    if (tempConsumableClass == null) 
		    {
		      try 
		      {
		         tempConsumableClass = Class.forName("com.syrerio.cmismp.product.consumables.ConsumeWASRunJacl");

		      } 
		      catch (ClassNotFoundException ex) 
		      {
		         // Turns the checked lookup failure into an Error, which bypasses the catch of
		         // Exception below.
		         throw new NoClassDefFoundError(ex.getMessage());
		      }
		      consumableClass = tempConsumableClass;
		    }
		    builder.putClass(tempConsumableClass.getName());
		    
		    Class tempActionClass = actionClass;
		    if (tempActionClass == null) 
		    {
		      try 
		      {
		        tempActionClass = Class.forName("com.syrerio.cmismp.product.actions.WASRunJaclAction");
		      } 
		      catch (ClassNotFoundException ex) 
		      {
		        throw new NoClassDefFoundError(ex.getMessage());
		      }
		      actionClass = tempActionClass;
		    }
		    builder.putClass(tempActionClass.getName());

	
		} catch (Exception e) {
		    logEvent ( this, "err", e.toString() );
		}
	}

}
