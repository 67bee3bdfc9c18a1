/*
 * Collects settings for running a WAS command and turns them into a ConsumeWASRunCommand
 * consumable. The bean properties hold raw strings and a stop-on-error flag. execute first calls
 * initVars, which resolves each string through the inherited resolveString and replaces null with
 * an empty string. It then passes the resolved values to the consumable constructor and hands the
 * result to addToConsumerStore. initVars must run first because the resolved fields start null.
 * build registers the consumable class and its action class with the wizard builder, caching the
 * Class objects in static fields shared by all instances.
 */
package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.consumables.ConsumeWASRunCommand;

public class WASRunCommandProducer extends CommonWizardProducer
{

    public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /*** begin service methods ***/

    //------------------------------------
    // execute creates the consumable and adds it to the plugin consumerstore.
    //------------------------------------
    public void execute( WizardBeanEvent evt )
    {
        logEvent ( this, "dbg", "WASRunCommandProducer execute Enter." );
        // Refreshes the resolved fields from the current property values on every execute, so
        // property changes made between runs are used.
        initVars();
        // Argument order matters: command, Windows extension, Unix extension, standard input, then
        // the stop flag as a string.
        consumable = new ConsumeWASRunCommand( sCommand, sWinExt, sUnixExt, sStdIn, stopStr );
        // Publishes the consumable just assigned, so this call must follow its construction.
        addToConsumerStore();
        logEvent ( this, "dbg", "WASRunCommandProducer execute Exit." );
    }

    //------------------------------------
    // initVars resolves the bean properties, using defaults for unresolved values.
    //------------------------------------
    private void initVars()
    {
    	// A null result falls back to an empty string, so the command reaches the consumable as a
    	// non-null value; the three strings below are handled the same way.
    	sCommand = resolveString( command );
    	if (sCommand == null)
    		sCommand = "";
    	sWinExt  = resolveString( winExt );
    	if (sWinExt == null)
    		sWinExt = "";
    	sUnixExt = resolveString( unixExt );
    	if (sUnixExt == null)
    		sUnixExt = "";
    	sStdIn   = resolveString( stdIn );
    	if (sStdIn == null)
    		sStdIn = "";
    	// Converts the flag to the text "true" or "false" for the consumable's string parameter.
    	stopStr  = String.valueOf(stop);
    	if (stopStr == null)
    		stopStr = "false";
    }
    
    /*** begin bean property methods ***/

    //------------------------------------
    // getWasCommand
    // setWasCommand
    //------------------------------------
    private String command = null;
    public String getWasCommand()
    {
        return command;
    }
    public void setWasCommand ( String cmd )
    {
        command = cmd;
    }

    //------------------------------------
    // getUnixExtension
    // setUnixExtension
    //------------------------------------
    private String unixExt = null;
    public String getUnixExtension()
    {
        return unixExt;
    }
    public void setUnixExtension ( String ext )
    {
        unixExt = ext;
    }

    //------------------------------------
    // getWinExtension
    // setWinExtension
    //------------------------------------
    private String winExt  = null;
    public String getWinExtension()
    {
        return winExt;
    }
    public void setWinExtension ( String ext )
    {
        winExt = ext;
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
    private String sWinExt  = null;
    private String sUnixExt = null;
    private String sStdIn   = null;
    private String stopStr  = null;

    /*** begin bean metadata scaffolding ***/

    //------------------------------------
    // scaffolding for class in question.
    //------------------------------------
    static Class consumableClass;
    static Class actionClass;
    /**
     * Any Exception from the parent build or from putClass is logged and swallowed.
     * NoClassDefFoundError is an Error, so it escapes to the caller.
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
		         tempConsumableClass = Class.forName("com.syrerio.cmismp.product.consumables.ConsumeWASRunCommand");

		      } 
		      catch (ClassNotFoundException ex) 
		      {
		         // Rethrows the missing class as an Error, which the catch of Exception below does
		         // not intercept.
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
		        tempActionClass = Class.forName("com.syrerio.cmismp.product.actions.WASRunCommandProdAction");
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
