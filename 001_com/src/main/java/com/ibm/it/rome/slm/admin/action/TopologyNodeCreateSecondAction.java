package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.model.TopologyNode;
import com.ibm.it.rome.slm.admin.model.TopologyNodeHome;

import java.util.Properties;

/**
 * This action is called when a user clicks on the "Create" button  of the 
 * creation dialog (i.e. the HTML page one is redirected to after the
 * "TopologyNodeCreateFirstAction").
 * The result of the creation of the new node is stored into the model
 * properties, to be eventually shown by the view page. 
 * It is associated to the request recognized via the command name 
 * "TopologyNodeCreateSecond".
 */
public class TopologyNodeCreateSecondAction extends Action implements Update, StorableAction 
{
    /**
     * Constructor to create and initialize the object for processing the
     * insertion of a new node.
     */
    public TopologyNodeCreateSecondAction()
    {
        //                             Command name              Input Parameter Names
        super( "TopologyNodeCreateSecond", new String[] { "Tag", "SerialNumber", "Platform", "Location", "Description" } );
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

        Properties properties = new Properties();
 	
        TopologyNodeHome topologyNodeHome = null;

        userSession.getLocale();

        // The customer OID for which the node is being created:
        OperationContext operationContext = ( OperationContext )userSession.getAttribute("operationContext");
        // The operation context value must parse as a long customer OID, or Long.valueOf throws.
        long customerOid = Long.valueOf( operationContext.getValue() ).longValue();

        // Get the new node data from the request:
        int tagIndex = getIndexOfArgumentName( "Tag" );
        String[] tagChosen= getArgumentValues( tagIndex );

        int serialNumIndex = getIndexOfArgumentName( "SerialNumber" );
        String[] serialNumChosen= getArgumentValues( serialNumIndex );
        
        int platDescIndex = getIndexOfArgumentName( "Platform" );
        String[] platDescChosen= getArgumentValues( platDescIndex );

        int locDescIndex = getIndexOfArgumentName( "Location" );
        String[] locDescChosen= getArgumentValues( locDescIndex );

        int nodeDescIndex = getIndexOfArgumentName( "Description" );
        String[] nodeDescChosen= getArgumentValues( nodeDescIndex );

        // Let's retrive the Topology Node report from the UserSession:
        Report report = Report.getReport( "TopologyNodeCreate", userSession );
        Argument tagArg = report.getArgument( "Tag" );
        Argument serialNumArg = report.getArgument( "SerialNumber" );
        Argument platDescArg = report.getArgument( "Platform" );
        Argument locDescArg = report.getArgument( "Location" );
        Argument nodeDescArg = report.getArgument( "Description" );
        tagArg.setChosenValues( tagChosen );
        serialNumArg.setChosenValues( serialNumChosen );
        platDescArg.setChosenValues( platDescChosen );
        locDescArg.setChosenValues( locDescChosen );
        nodeDescArg.setChosenValues( nodeDescChosen );
	
        topologyNodeHome = new TopologyNodeHome();

        // Create a new TopologyNode in database:
        TopologyNode newNode;

        // Only the first value of each field is used; an empty array for any of them throws
        // ArrayIndexOutOfBoundsException.
        newNode = topologyNodeHome.create( tagChosen[ 0 ], serialNumChosen[ 0 ], platDescChosen[ 0 ], locDescChosen[ 0 ],
                                           nodeDescChosen[ 0 ], customerOid );

        // create can return null, so the current page only gets a node that was really built.
        if ( newNode != null )
	  {
      // Put the new node into the current page of the report
      report.putIntoCurrentPage( newNode.getOid(), newNode );
	  }

   	properties.setProperty( "Object", "Node" );
		properties.setProperty( "Operation", "Create" );
		properties.setProperty( "CreateResult", topologyNodeHome.getCreateResult() );
		
		// Any result other than "Ok" counts as a failure, and only then is a cause added for the
		// view.
		if( !topologyNodeHome.getCreateResult().equals( "Ok" ) )
		{
			properties.setProperty( "CreateFailureCause", topologyNodeHome.getCreateFailureCause() );
		}

		modelObject = properties;
        viewableRootName = "PageInformation";
		
        tracer.trace( "Service done" );
    }
} // TopologyNodeCreateSecondAction
