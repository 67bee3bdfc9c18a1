package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.SearchOperation;
import com.ibm.it.rome.slm.admin.model.DivisionSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;
import com.ibm.it.rome.slm.admin.model.TopologyDivisionSearchOperation;
import com.ibm.it.rome.slm.admin.model.utils.RowsCounter;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * This action is called to create a report about divisions.
 */
public class TopologyDivisionsFirstAction extends Action implements StorableAction
{

	/**
	 * Constructor to create and initialize the action object for processing the
	 * creation of the divisions report.
	 */
	public TopologyDivisionsFirstAction()
	{
		// Takes no request parameters; it builds the selection form and stores the report for the
		// next step.
		super( "TopologyDivisionsFirst", null );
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

		Vector arguments = new Vector( 1 );
		StringArgument divisionCriterion = null;
		Properties properties = new Properties();

		// Select locale:
		Locale locale = userSession.getLocale();

		/******************************************************************** 
		 * Create the authorized divisions search operation 
		 ********************************************************************/
		DivisionSearchOperation divisionSearchOperation = new DivisionSearchOperation();
		divisionSearchOperation.setUserSession( userSession );
		// setAllAllowed is false and setEmptyResultAllowed is true, so the search does not offer
		// an "all" entry and an empty result raises no error.
		divisionSearchOperation.setAllAllowed( false );
		divisionSearchOperation.setEmptyResultAllowed( true );

		/********************************************************************
		 * Create the first argument ( division criterion );
		 * it is a StringArgument populated by the divisions search operation.
		 ********************************************************************/
		try
		{
			// Building the argument runs the division search, so search errors come out of this
			// constructor.
			divisionCriterion = new StringArgument( "Division", divisionSearchOperation, false, "", locale, true );
		}
		catch( SlmException sl )
		{
			/*
			 * On error 9960 a new SlmException 9918 is thrown with the
			 * display name of the division object as message parameter
			 */
			if( "CODWI8700E".equals(sl.getErrorCode()) )
			{
				Object msgParams[] = {DisplayNamesBundle.getStringFromBundle( locale, "division" )};
				throw new SlmException( "CODWI7918E", msgParams, msgParams );
			}
			else
			{
				throw sl;
			}
		}		

		arguments.addElement( divisionCriterion );

		/********************************************************************
		 * Create the topology divisions report and set the built arguments.
		 ********************************************************************/
		tracer.trace( "Creating report and setting arguments" );
		Report report = new Report();
		SearchOperation topologyDivisionSearchOperation = new TopologyDivisionSearchOperation();
		topologyDivisionSearchOperation.setUserSession( userSession );
		report.setSearchOperation( topologyDivisionSearchOperation );
		report.setArgument( divisionCriterion.getName(), divisionCriterion );

		// The page number is reset here, so the third step begins from the report's first page.
		report.resetCurrentPageNumber();

		// Stored under "TopologyDivision", the key the second and third steps read from the
		// session.
		Report.setReport( "TopologyDivision", report, userSession );
		
		/* Properties used to store the number of divisions */
		OperationContext oc = (OperationContext) userSession.getAttribute( "operationContext" );
		String oid = oc.getValue();
		
		RowsCounter rowsCounter = new RowsCounter();

		/* Store the number of divisions */
		int divCount = rowsCounter.getCustomerDivisionsNumber(Long.valueOf(oid).longValue());	
		properties.setProperty( "NumberOfDivisions", new Integer( divCount ).toString() );
		
		// The count properties follow the argument as the last element of the model.
		arguments.addElement(properties);
	

		/********************************************************************
		 * Prepare the action to return the arguments.
		 ********************************************************************/
		modelObject = arguments;
		viewableRootName = "Arguments";

		tracer.trace( "Service done" );
	}
} // TopologyDivisionsFirstAction
