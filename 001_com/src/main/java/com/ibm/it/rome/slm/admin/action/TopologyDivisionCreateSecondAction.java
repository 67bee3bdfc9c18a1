package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.TopologyDivision;
import com.ibm.it.rome.slm.admin.model.TopologyDivisionHome;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Properties;

/**
 * This action is called when a user clicks on the "Create" button  of the 
 * creation dialog (i.e. the HTML page one is redirected to after the
 * "TopologyDivisionCreateFirstAction").
 * The result of the creation of the new division is stored into the model
 * properties, to be eventually shown by the view page. 
 * It is associated to the request recognized via the command name 
 * "TopologyDivisionCreateSecond".
 */
public class TopologyDivisionCreateSecondAction extends Action
		implements Update, StorableAction 
{
    /**
     * Constructor to create and initialize the object for processing the
     * insertion of a new division.
     */
    public TopologyDivisionCreateSecondAction()
    {
        super( "TopologyDivisionCreateSecond", new String[] { "Name", "Description" } );
    }


    /**
     * Overriden method for this action.
     *
     * @exception CmnException, SlmException 
     * @see com.ibm.it.rome.common.action.Action
     */
    public void service() throws CmnException, SlmException
    {
        tracer.trace( "Entering service" );

        Properties properties = new Properties();
 	
        TopologyDivisionHome topologyDivisionHome = null;

        userSession.getLocale();

        // The customer OID for which the division is being created:
        OperationContext operationContext = ( OperationContext )userSession.getAttribute("operationContext");
        // The operation context value must be a numeric customer OID; anything else makes
        // Long.valueOf throw.
        long customerOid = Long.valueOf( operationContext.getValue() ).longValue();

        // Get the new division name and description from the request:
        int divisionNameIndex = getIndexOfArgumentName( "Name" );
        String[] divChosenName= getArgumentValues( divisionNameIndex );

        int divisionDescIndex = getIndexOfArgumentName( "Description" );
        String[] divChosenDesc= getArgumentValues( divisionDescIndex );

        // Let's retrive the Topology Division report from the UserSession:
        Report report = Report.getReport( "TopologyDivisionCreate", userSession );
        // The submitted values are copied onto the report stored by the first step, so that step
        // must have run in this session.
        report.getArgument( "Name" ).setChosenValues( divChosenName );
        report.getArgument( "Description" ).setChosenValues( divChosenDesc );
	
        topologyDivisionHome = new TopologyDivisionHome();

        // Create a new TopologyDivision in database:
        TopologyDivision newDivision;

        // Only the first submitted name and description are used; an empty value array would throw
        // ArrayIndexOutOfBoundsException here.
        newDivision = topologyDivisionHome.create( divChosenName[ 0 ], divChosenDesc[ 0 ], customerOid );

        // create can return null, so the page is only updated with a division that was really
        // built.
        if ( newDivision != null )
	{
            // Put the new division into the current page of the report
            report.putIntoCurrentPage( newDivision.getOid(), newDivision );
	}

	properties.setProperty( "Object", "Division" );
	properties.setProperty( "Operation", "Create" );
	properties.setProperty( "CreateResult", topologyDivisionHome.getCreateResult() );
		
	// Any result other than "Ok" counts as a failure, and only then is a failure cause added for
	// the view.
	if( !topologyDivisionHome.getCreateResult().equals( "Ok" ) )
	{
            properties.setProperty( "CreateFailureCause", topologyDivisionHome.getCreateFailureCause() );
	}

	modelObject = properties;
        viewableRootName = "PageInformation";
		
        tracer.trace( "Service done" );
    }
} // TopologyDivisionCreateSecondAction
