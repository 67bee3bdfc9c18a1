/*
 * Collects settings for running a wsadmin command and turns them into a ConsumeWASRunWsadminCmd
 * consumable. execute first calls initVars, which resolves the command and standard input through
 * the inherited resolveString, replaces nulls with empty strings and converts the stop-on-error
 * flag to text. execute then constructs the consumable and hands it to addToConsumerStore. Because
 * the resolved fields start null, initVars must precede construction. build registers the
 * consumable and action classes with the wizard builder, caching the Class objects in static
 * fields.
 */
package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.consumables.ConsumeWASRunWsadminCmd;

public class WASRunWsadminCmdProducer extends CommonWizardProducer
{

    public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /*** begin service methods ***/

    //------------------------------------
    // execute creates the consumable and adds it to the plugin consumerstore.
    //------------------------------------
    public void execute( WizardBeanEvent evt )
    {
        logEvent ( this, "dbg", "WASRunWsadminCmdProducer execute Enter." );
        // Re-resolves on each execute so the latest property values are used.
        initVars();
        // Constructor order: command, standard input, then the stop flag as a string.
        consumable = new ConsumeWASRunWsadminCmd( sCommand, sStdIn, stopStr );
        // Publishes the consumable just assigned.
        addToConsumerStore();
        logEvent ( this, "dbg", "WASRunWsadminCmdProducer execute Exit." );
    }

    //------------------------------------
    // initVars resolves the bean properties, using defaults for unresolved values.
    //------------------------------------
    private void initVars()
    {
    	// An unresolved command or input becomes an empty string, so neither argument is null.
    	sCommand = resolveString( wCommand );
    	if (sCommand == null)
    		sCommand = "";
    	sStdIn   = resolveString( stdIn );
    	if (sStdIn == null)
    		sStdIn = "";
    	// Gives "true" or "false" from the flag.
    	stopStr  = String.valueOf(stop);
    	if (stopStr == null)
    		stopStr = "false";
    }
    
    /*** begin bean property methods ***/

    //------------------------------------
    // getWsadminCommand
    // setWsadminCommand
    //------------------------------------
    private String wCommand = null;
    public String getWsadminCommand()
    {
        return wCommand;
    }
    public void setWsadminCommand ( String command )
    {
        wCommand = command;
    }

    //------------------------------------
    // getStandardInput
    // setStandardInput
    //------------------------------------
    private String stdIn   = null;
    public String getStandardInput()
    {
        return stdIn;
    }
    public void setStandardInput ( String in )
    {
        stdIn = in;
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
    
    private String sCommand = null;
    private String sStdIn   = null;
    private String stopStr  = null;

    /*** begin bean metadata scaffolding ***/

    //------------------------------------
    // scaffolding for class in question.
    //------------------------------------
    static Class consumableClass;
    static Class actionClass;
    /**
     * Exceptions from super.build or putClass are logged and swallowed. The NoClassDefFoundError
     * thrown for a missing class is an Error and reaches the caller.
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
		         tempConsumableClass = Class.forName("com.syrerio.cmismp.product.consumables.ConsumeWASRunWsadminCmd");

		      } 
		      catch (ClassNotFoundException ex) 
		      {
		         // Rethrows as an Error so the failure is not absorbed by the catch of Exception
		         // below.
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
		        tempActionClass = Class.forName("com.syrerio.cmismp.product.actions.WASRunWsadminCmdProdAction");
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
