package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;

/**
 * Runs a command through RunGenericCommandProductAction, with optional standard input and an
 * option to stop on error.
 */
public class ConsumeGenericRunCommand extends ProductItem implements Consumable
{
    public static final String CR = 
        "Licensed Materials - Property of Example Corp" + "\n" + 
        "5724-C06" + "\n" + 
        "(C)Copyright Example Corp. 2001, 2003. All Rights Reserved." + "\n" + 
        "US Government Users Restricted Rights - Use, duplication or" + "\n" + 
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp." + "\n" + "\n";

    // our action
    static Class actionClass = null;

    /**
     * Default constructor
     */
	public ConsumeGenericRunCommand(){
	}

    /**
     * This method initializes the properties in the Options list for later properties injection
     * into the Exec class.
     * @param cmdStr the Command to run
     * @param stdIn the Input arguments
     * @param stopInstall stop the installation on error
     */
	public ConsumeGenericRunCommand(String cmdStr, String stdIn, String stopInstall){
	    this();

	    if (actionClass == null) {
            Class tempActionClass = null;
            try
            {
             tempActionClass = Class.forName("com.syrerio.cmismp.product.actions.RunGenericCommandProductAction");
            } catch (ClassNotFoundException x) 
            {
                throw new NoClassDefFoundError(x.getMessage());
            }
            actionClass = tempActionClass;
        }
        String execClassName = actionClass.getName();
	    options.setProperty("execclass", execClassName);
        options.setProperty("description", getString("Execute_TME_command"));

        // by default we will always wait until all output is read
        options.setProperty("waitOut", "true");

	    options.put("tmeCommand", cmdStr);
	    options.put("standardInput", stdIn);
	    options.put("stopOnError", stopInstall);
	}

    /**
     * This method initializes the properties in the Options list for later properties injection
     * into the Exec class.
     * @param cmdStr the Command to run
     * @param stdIn the Input arguments
     * @param stopInstall stop the installation on error
     * @param waitOutput if true, then wait for the completion of the command for reading output
     */
	public ConsumeGenericRunCommand(String cmdStr, String stdIn, String stopInstall, boolean waitOutput){
	    this();

	    if (actionClass == null) {
            Class tempActionClass = null;
            try
            {
             tempActionClass = Class.forName("com.syrerio.cmismp.product.actions.RunGenericCommandProductAction");
            } catch (ClassNotFoundException x) 
            {
                throw new NoClassDefFoundError(x.getMessage());
            }
            actionClass = tempActionClass;
        }
        String execClassName = actionClass.getName();
	    options.setProperty("execclass", execClassName);
            options.setProperty("description", getString("Execute_TME_command"));

        // The fourth argument decides whether to wait for all output to be read.
        if (waitOutput == false) {
            options.setProperty("waitOut", "false");
        }
        else {
            options.setProperty("waitOut", "true");
        }

	    options.put("tmeCommand", cmdStr);
	    options.put("standardInput", stdIn);
	    options.put("stopOnError", stopInstall);
	}
	
   /**
    * In this method the action's properties are populated by properties from
    * the consumable's options.
    * <br>Being properties of options object :
    *   <p><li>tmeCommand - Generic command to be executed</li></p>
    *   <p><li>standardInput - Command Input Arguments</li></p>
    *   <p><li>waitOut - Wait until all output is read</li></p>
    *   <p><li>stopOnError - Stop deployment on error</li></p>   	
    *   @throws Exception
    */
    public void setActionProperties() throws Exception{
        try
        {
            RunGenericCommandProductAction cmd = (RunGenericCommandProductAction)exec;
	    cmd.setGenericCommand(options.getProperty("tmeCommand", "NONE"));
            cmd.setStandardInput(options.getProperty("standardInput", "NONE"));          
            // No default is given; both constructors always set "waitOut", but a consumable built
            // with the default constructor passes null.
            cmd.setWaitOutput(options.getProperty("waitOut"));
            // Only the text "true", in any case, stops on error; null or any other value
            // continues.
            boolean stop =( Boolean.valueOf(options.getProperty("stopOnError", "false")).booleanValue());
            cmd.setStopOnError(stop);
        }
        catch(Exception x)
        {
            throw x;
        }
    }
    
    /** 
     *  Overriding the method of class ProductItem 
     *  gets a String array of details of this Product-Item 
     *  to be dispayed on the preview panel.
     */
	public String[] getPreviewDetails(){
		String[] varList = new String[1];
		int i=0;
		// Only the command is shown; the standard input is not.
		varList[i] = getString("tmeCommand") + " = " + options.getProperty("tmeCommand");
		return varList;
    }
}
