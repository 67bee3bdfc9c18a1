package com.syrerio.cmismp.producer.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.producer.TMFEngineStore;
import com.syrerio.cmismp.producer.TMFProcessInfo;
import com.syrerio.cmismp.producer.util.TMFActionInfo;

/**
 * Wizard action that records one PRE or POST action in the shared process model each time it runs.
 */
public class AddActionToModel extends WizardAction
{
   public static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n5724-C06\n" +
      "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	/**
	 * Execute
	 */
	 
    public void execute( WizardBeanEvent event )
    {
       //
       // Build the action info and add it to the process model
       //
       logEvent(this, "dbg", "Enter Execute");
       
       // Properties are resolved at run time, so placeholders in them take their current wizard
       // values; actionArgs is passed through unresolved.
       actionClass   = resolveString(actionClass);
       actionType    = resolveString(actionType);
       actionId      = resolveString(actionId);
       
       // The args array is handed over by reference, so later changes to it through setActionArgs
       // alias into this info object.
       TMFActionInfo actionInfo = new TMFActionInfo(actionId, actionClass, actionType, actionArgs);
       
       TMFProcessInfo procInfo = TMFEngineStore.getProcessInfo();
       
       // Every execution appends another action; running the bean twice adds the action twice.
       procInfo.addAction(actionInfo);

       logEvent(this, "dbg", "Exit Execute");
    }
    
    /**
     * Set the Action Class Property
     */
    public void setActionClass(String aClass)
    {
        actionClass = aClass;
    }

    /**
     * Get the Action Class Property
     */
	public String getActionClass()
	{
	    return actionClass;
	}

    /**
     * Set the Action Args Property
     */
    public void setActionArgs(String [] args)
    {
        actionArgs = args;
    }

    /**
     * Get the Action Args Property
     */
	public String [] getActionArgs()
	{
	    return actionArgs;
	}

    /**
     * Set the Action Type Property
     */
    public void setActionType(String type)
    {
        actionType = type;
    }

    /**
     * Get the Action Type Property
     */
	public String getActionType()
	{
	    return actionType;
	}

    /**
     * Set the Action Id Property
     */
    public void setActionId(String actionid)
    {
        actionId = actionid;
    }

    /**
     * Get the Action Id Property
     */
	public String getActionId()
	{
	    return actionId;
	}

    /**
     * Prepares the action for execution, and builds the set of factories, resource descriptors,
     * beans, wizard parts, etc. required to encapsulate it.
     */
    public void build( WizardBuilderSupport support )
    {
        super.build( support );
    }

    /** Name of the Tivoli Action Class */
    private String actionClass = "";
    /** Type of the action that will execute, PRE/POST */
    private String actionType = "";
    /** Action ID of the action that will execute */
    private String actionId = "";
    /** Array of strings to be used to build the action arguments */
    private String [] actionArgs = new String[0];
}
