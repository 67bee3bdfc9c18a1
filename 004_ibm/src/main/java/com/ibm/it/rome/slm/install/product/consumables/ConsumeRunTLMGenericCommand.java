package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.GeneratePasswordProductAction;
import com.ibm.it.rome.slm.install.product.actions.RunAndProbeRCCommandProductAction;
import com.ibm.it.rome.slm.install.product.actions.RunAndStoreResultCommandProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;
import com.syrerio.cmismp.product.consumables.ConsumeNLSResources;

import java.util.ResourceBundle;

/**
 * This consumable invoke the action RunGenericCommandProductAction
 */

public class ConsumeRunTLMGenericCommand extends ProductItem implements Consumable
{
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     *  Default constructor
     */
    public ConsumeRunTLMGenericCommand()
    {
        super();
        // Initialize the Bundle
        try
        {
            iBundle = ResourceBundle.getBundle(ConsumeNLSResources.class.getName());
        }
        catch (java.lang.RuntimeException msgE)
        {
            exMsg = msgE.getMessage();
        }
    }

    /**
     *  Constructor.
     *  @param command command to run
     *  @param description descriptive text describing the command
     */
    public ConsumeRunTLMGenericCommand(String command, String description, String completeCode, 
            String tlmRegistry, boolean stopExecOnWarnings )
    {
        // The registry value goes into the secured properties, not options, and is read back only
        // for the RTMREG and DBFED codes.
        this( command, description, completeCode, stopExecOnWarnings);
        secured.setProperty( "tlmreg", tlmRegistry );
    }
    
    /**
     *  Constructor.
     *  @param command command to run
     *  @param description descriptive text describing the command
     */
    public ConsumeRunTLMGenericCommand(String command, String description, String completeCode, 
            boolean stopExecOnWarnings )
    {
        // The code is stored uppercased, so "genpwd" and "GENPWD" behave the same. A null or blank
        // code keeps the RunGenericCommandProductAction chosen by the two-argument constructor and
        // leaves fcode unset.
        this( command, description, stopExecOnWarnings );
        if ( completeCode != null && completeCode.trim().length() > 0 )
        {
            options.setProperty("fcode", completeCode.toUpperCase() );
            // GENPWD and TAGJVM get their own action classes. Every other non-blank code,
            // including unrecognised ones, is bound to RunAndProbeRCCommandProductAction.
            if ( "GENPWD".equals(completeCode.toUpperCase()) )
                options.setProperty("execclass", com.ibm.it.rome.slm.install.product.actions.GeneratePasswordProductAction.class.getName());
            else
                if ( "TAGJVM".equals(completeCode.toUpperCase()) )
                    options.setProperty("execclass", com.ibm.it.rome.slm.install.product.actions.RunAndStoreResultCommandProductAction.class.getName());
                else
                    options.setProperty("execclass", com.ibm.it.rome.slm.install.product.actions.RunAndProbeRCCommandProductAction.class.getName());                
        }
    }
    
    /**
     *  Constructor.
     *  @param command command to run
     *  @param description descriptive text describing the command
     */
    public ConsumeRunTLMGenericCommand(String command, String description,
                                    boolean stopExecOnWarnings )
    {
        this( command, description );
        if ( !stopExecOnWarnings ) {
            // This overrides the "true" that the two-argument constructor always sets.
            options.setProperty("waitOut", "false");
        }
        else
        {
            options.setProperty("waitOut", "true");
        }
    }

    /**
     *  Constructor.
     *  @param command command to run
     *  @param description descriptive text describing the command
     */
    public ConsumeRunTLMGenericCommand(String command, String description)
    {
        // Initialize the Resource Bundle
        this();
        /*
         *  Set the execution class for this Consumable
         */
        options.setProperty("execclass", com.ibm.it.rome.slm.install.product.actions.RunGenericCommandProductAction.class.getName());
        /*
         *  Set the description; if null or empty use "Execute TME command".
         */
        if ( description == null || description.trim().length() == 0 )
        {
            options.setProperty("description", getString("Execute_TME_command"));
        }
        else
        {
            options.setProperty("description", description.trim());
        }

        /*
         *  Add waitOutput property
         */
         options.setProperty("waitOut", "true");         
        /*
         *  Add command/report to options
         */
        options.put("tmeCommand", command);

    }

    /**
     *  Sets the action specific properties.
     *  @throws java.lang.Exception if there's a problem
     */
    public void setActionProperties() throws Exception
    {
        try
        {
        	// The branch chosen here must agree with the execclass picked from the same code in
        	// the constructor. An unknown non-blank code builds a
        	// RunAndProbeRCCommandProductAction but falls into the final generic branch here,
        	// where the cast fails.
        	String probeStr = options.getProperty("fcode", "NONE");
        	if( "GENPWD".equals(probeStr) ) {
                // This cast is needed to prevent compile time access errors.
                GeneratePasswordProductAction tmpExec = (GeneratePasswordProductAction) exec;
                tmpExec.setGenericCommand( options.getProperty("tmeCommand", "NONE") );
                tmpExec.setStopOnError( true );
        	} else if( "AUTO".equals(probeStr) ) {
                // This cast is needed to prevent compile time access errors.
                RunAndProbeRCCommandProductAction tmpExec = (RunAndProbeRCCommandProductAction) exec;
                tmpExec.setGenericCommand( options.getProperty("tmeCommand", "NONE") );
                // The uppercased code is passed to the action as its probe, for example "AUTO".
                tmpExec.setProbe( probeStr );
                tmpExec.setStopOnError( true );
        	} else if( "RTMREG".equals(probeStr) ) {
                // This cast is needed to prevent compile time access errors.
                RunAndProbeRCCommandProductAction tmpExec = (RunAndProbeRCCommandProductAction) exec;
                tmpExec.setGenericCommand( options.getProperty("tmeCommand", "NONE") );
                // When no registry value was given, the action receives the literal "NONE" as the
                // password.
                tmpExec.setPassw( secured.getProperty("tlmreg", "NONE") );
                tmpExec.setProbe( probeStr );
                tmpExec.setStopOnError( true );
        	} else if( "TAGJVM".equals(probeStr) ) {
                // This cast is needed to prevent compile time access errors.
                RunAndStoreResultCommandProductAction tmpExec = (RunAndStoreResultCommandProductAction) exec;
                tmpExec.setGenericCommand( options.getProperty("tmeCommand", "NONE") );
                tmpExec.setStopOnError( true );
        	} else if( "DBFED".equals(probeStr) ) {
                // This cast is needed to prevent compile time access errors.
                RunAndProbeRCCommandProductAction tmpExec = (RunAndProbeRCCommandProductAction) exec;
                tmpExec.setGenericCommand( options.getProperty("tmeCommand", "NONE") );
                tmpExec.setPassw( secured.getProperty("tlmreg", "NONE") );
                tmpExec.setProbe( probeStr );
                tmpExec.setStopOnError( true );
            } else {
                // This cast is needed to prevent compile time access errors.
                RunGenericCommandProductAction tmpExec = (RunGenericCommandProductAction) exec;
                tmpExec.setGenericCommand( options.getProperty("tmeCommand", "NONE") );
                tmpExec.setStopOnError( true );
                // Only the generic action gets waitOut; no default is given here because every
                // constructor path sets it.
                tmpExec.setWaitOutput( options.getProperty("waitOut") );
            }
        }
        catch (Exception generalException)
        {
            throw generalException;
        }
    }

    /**
     *  @return String[]  the details to set for the preview.
     */
    public String[] getPreviewDetails()
    {
        String[] previewDetails;

        previewDetails = new String[1];

        /* Add Preview elements for the Consumable */

        previewDetails[0] = getString("tmeCommand") + " = " + options.getProperty("tmeCommand");

        return previewDetails;
    }

}
