package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.access.entitlement.OperationContextsAliasList;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.SearchOperation;
import com.ibm.it.rome.slm.admin.model.NodeSearchOperation;
import com.ibm.it.rome.slm.admin.model.ShortArgument;
import com.ibm.it.rome.slm.admin.model.utils.RowsCounter;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * This action is called to create a report about nodes.
 *
 */
public class TopologyNodesFirstAction extends Action implements StorableAction 
{
    /**
     * Passed to the node counter as its second argument; the same value is the default choice of
     * the criterion below.
     */
    private static final short ALL_NODES = 1;
    
    /**
     * Constructor to create and initialize the action object for processing the
     * creation of the nodes report.
     */
    public TopologyNodesFirstAction()
    {
        //                      Command name         Input Parameter Names
        super( "TopologyNodesFirst", null );
    }

	
    /**
     * Overriden method for this action.
     *
     * @exception CmnException
     * @see com.ibm.it.rome.common.action.Action
     */
    public void service() throws CmnException
    {
        tracer.trace("Entering service");
        Vector arguments = new Vector(1);
        ShortArgument agentsCriterion;
        Properties properties = new Properties();
        Locale locale = userSession.getLocale();  		
        
        /********************************************************************
         * Count the nodes of the current customer
         ********************************************************************/
        OperationContextsAliasList opContextsAliasList = (OperationContextsAliasList)userSession.getAttribute( "operationContextsAliasList" );
        OperationContext currentOpContext = ( OperationContext )userSession.getAttribute( "operationContext" );
        // The return value of this lookup is not used.
        opContextsAliasList.findOperationContextAliasName( currentOpContext );
        
        // The operation context value must parse as a long customer OID, or Long.valueOf throws.
        long oidPrw =  Long.valueOf(currentOpContext.getValue()).longValue();
        RowsCounter rowsCounter = new RowsCounter();
        int nodeCount = rowsCounter.getCustomerNodesNumber(oidPrw, ALL_NODES);	
        
        /********************************************************************
         * Instantiates an agentsCriterion argument of general type "short"
         * with the values "1", "2", "3" and default "1".
         ********************************************************************/
        tracer.trace("Creating arguments");
        // The criterion allows only "1", "2" and "3", with "1" as the default.
        agentsCriterion = new ShortArgument( "AgentsCriterion", new String[] { "1", "2", "3" }, false, "1", locale, true );
        tracer.trace("Arguments created");
        
        arguments.addElement( agentsCriterion );
        tracer.trace("Arguments added");
        
        /********************************************************************
         * Create the topology nodes report and set the built arguments.
         ********************************************************************/
        tracer.trace("Creating report and setting arguments");
        Report report = new Report();
        SearchOperation topologyNodeSearchOperation = new NodeSearchOperation();
        topologyNodeSearchOperation.setUserSession( userSession );
        report.setSearchOperation( topologyNodeSearchOperation );
		report.setArgument( agentsCriterion.getName(), agentsCriterion );
        // Stored under "TopologyNode" for the later node report steps; no search runs here.
        Report.setReport( "TopologyNode", report, userSession );
        tracer.trace("Report stored into user session");
        
        properties.setProperty( "NumberOfNodes", new Integer( nodeCount ).toString() );
        // The node count follows the argument as the last element of the model.
        arguments.addElement( properties );
        
        /********************************************************************
         * Prepare the action to return the arguments.
         ********************************************************************/
        modelObject = arguments;
        viewableRootName = "Arguments";
        tracer.trace("Service done");
    }
} // TopologyNodesFirstAction
