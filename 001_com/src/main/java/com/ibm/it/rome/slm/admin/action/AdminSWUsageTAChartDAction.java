/*
 * Returns the data model of the first chart on the current page of the result document kept in the
 * session state. handleService takes the document out of the Model stored in the memento and
 * passes it to retrieveDataModel, which searches the page's entry tree with findDataModel.
 * validate requires that the state's object be a ResultDocument.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.ChartImageEntry;
import com.ibm.it.rome.slm.runtime.model.DataModel;
import com.ibm.it.rome.slm.runtime.model.Model;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntry;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;
import com.ibm.it.rome.slm.system.SlmException;

public class AdminSWUsageTAChartDAction extends AdminAction
{

	public AdminSWUsageTAChartDAction()
	{
	   // A null argument list is passed, so this action registers no request argument names.
	   super( "SWU_TREND_ANALYSIS_TABLE_ACTION", null);
	}

	// Depth-first search for the first chart entry's data model
	private final DataModel findDataModel( ResultPageEntry root )
	{
		// A chart entry ends the search at once; any other entry is treated as a container whose
		// children are visited in index order.
		if( root instanceof ChartImageEntry )
			return ((ChartImageEntry) root).getDataModel( );
		else
		{
			DataModel dataModel = null;
			int i = 0, size = root.size( );
			ResultPageEntry entry = null;
			while( i < size )
			{
				entry = root.getEntryAt( i );
				// Null children are skipped. For example, a root holding [null, container[chart]]
				// skips index 0, recurses into index 1 and returns that chart's model.
				if( entry != null )
				{
					dataModel = findDataModel( entry );
					if( dataModel != null )
					{
						entry = null;
						return dataModel;
					}
					dataModel = null;
				}
				i++;
			}
			// Reached only when no child yielded a model, so each container level without a chart
			// logs this message and returns null.
			if( dataModel == null )
				tracer.debug( "Unable to find data model from result document entry." );
			return dataModel;
		}
	}

	protected Object handleService() throws CmnException
	{
		UserSessionMemento memento = UserSessionMemento.getMemento( userSession );
		Model uiModel = ( Model )memento.getState( );
		// Casts the state's object to ResultDocument; validate checks this type first.
		return retrieveDataModel( ( ResultDocument ) uiModel.getObject( ) );
	}

	public final DataModel retrieveDataModel(final ResultDocument resultDocument)
		throws CmnException
	{
	   DataModel dataModel = null;
	   ResultPageContainer resultPageEntryContainer = resultDocument.getCurrentPageContainer( );
		ResultPageEntry root = resultPageEntryContainer.getCurrentPage( ).getRootEntry( );
		// A RuntimeException thrown during the tree search is logged and yields null. Failures
		// while getting the current page, outside this block, still propagate.
		try{
			dataModel = findDataModel( root );
		}
		catch( RuntimeException ReEx){
			tracer.debug( "An error occurred during data model retrieval." );
		}
		return ( dataModel );
	}

	public final void validate(final UserSession session)
		throws CmnException
	{
		super.validate(session);
		UserSessionMemento memento = UserSessionMemento.getMemento( session );
		Model model = ( Model ) memento.getState( );
		Object object;
		// Casts the memento state straight to Model, then rejects a null object or a
		// non-ResultDocument with CODIF1105E.
		if( (object = model.getObject( ) ) == null || !( object instanceof ResultDocument ) )
			throw new SlmException( "CODIF1105E", new Object[] { session.getUserId( ) }, new Object[] { "UNABLE TO EXPORT DOCUMENT. REASON: [state NULL or not a DOCUMENT]" } );
	}
}
