package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Locale;
import java.util.Vector;

/**
 * This action is called when a user requests for the form to create a new 
 * division. It is associated to the request recognized via the command name 
 * "TopologyDivisionCreateFirst".
 */
public class TopologyDivisionCreateFirstAction extends Action implements StorableAction 
{
    /**
     * Constructor to create and initialize the action object for processing the
     * creation of a new division.
     */
    public TopologyDivisionCreateFirstAction()
    {
        // No input parameters are expected: this step only builds the empty creation form.
        super( "TopologyDivisionCreateFirst", null );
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

        // Creates a Vector to use as a container for the arguments
        Vector arguments = new Vector(2);
        Locale loc = userSession.getLocale();
    
        // The report with the creation arguments is created
        Report report = new Report();
        // Name is built with true as its last flag and Description with false; the two values
        // differ only in that flag.
        StringArgument nameArg = new StringArgument("Name", "", loc, true);
        StringArgument descArg = new StringArgument("Description", "", loc, false); 
    
        report.setArgument( "Name", nameArg );
        report.setArgument( "Description", descArg );
    
        // The arguments are added to the vector
        arguments.addElement( nameArg );
        arguments.addElement( descArg );
    
        // This action does no search; the report is stored into the UserSession
        Report.setReport( "TopologyDivisionCreate", report, userSession );
        
        modelObject = arguments;
        viewableRootName = "Arguments";

        tracer.trace( "Service done" );
    }
} // TopologyDivisionCreateFirstAction
