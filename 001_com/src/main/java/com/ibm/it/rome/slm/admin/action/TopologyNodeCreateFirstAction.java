package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Locale;
import java.util.Vector;

/**
 * This action is called when a user requests for the form to create a new 
 * node. It is associated to the request recognized via the command name 
 * "TopologyNodeCreateFirst".
 */
public class TopologyNodeCreateFirstAction extends Action implements StorableAction 
{
    /**
     * Constructor to create and initialize the action object for processing the
     * creation of a new node.
     */
    public TopologyNodeCreateFirstAction()
    {
        //  Command name       Input Parameter Names
        super( "TopologyNodeCreateFirst", null );
    }


    /**
     * Overriden method for this action.
     *
     * @exception CmnException
     * @see com.ibm.it.rome.common.action.Action
     */
    public void service() throws CmnException
    {
        tracer.trace( "Entering service" );

        // The initial capacity is 3 but five arguments are added; Vector grows as needed.
        Vector arguments = new Vector(3);
        Argument tagArg;
        Argument serialNumberArg;
        Argument platformArg; 
        Argument locationArg;
        Argument descriptionArg;
        Locale loc = userSession.getLocale();
    
        Report report = new Report();
    
        // Only Tag is built with true as its last flag; the other four fields use false.
        tagArg = new StringArgument( "Tag", "", loc, true );
        serialNumberArg = new StringArgument( "SerialNumber", "", loc, false );
        platformArg = new StringArgument( "Platform", "", loc, false );
        locationArg = new StringArgument( "Location", "", loc, false );
        descriptionArg = new StringArgument( "Description", "", loc, false );
        // Each argument is stored under its own name, which is the name the second step looks up.
        report.setArgument( tagArg.getName(), tagArg );
        report.setArgument( serialNumberArg.getName(), serialNumberArg );
        report.setArgument( platformArg.getName(), platformArg );
        report.setArgument( locationArg.getName(), locationArg );
        report.setArgument( descriptionArg.getName(), descriptionArg );
        arguments.addElement( tagArg );
        arguments.addElement( serialNumberArg );
        arguments.addElement( platformArg );
        arguments.addElement( locationArg );
        arguments.addElement( descriptionArg );
    
        // Stored under "TopologyNodeCreate", the key the second step reads from the session.
        Report.setReport( "TopologyNodeCreate", report, userSession );
    
        modelObject = arguments;
        viewableRootName = "Arguments";

        tracer.trace( "Service done" );
    }
} // TopologyNodeCreateFirstAction
