/*
 * Exports the data behind the first chart on the current trend analysis page. createExportFilter
 * pairs a WebDocSerializer, whose files are prefixed swu_, with a DataModelFilteringAlgorithm
 * built over that chart's data model and the name XMLExport. Attributes from createAttributes are
 * set on the algorithm before it is attached. The data model is found by a depth-first search of
 * the current page's entry tree, and validate requires a ResultDocument inside the Model state.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.runtime.model.ChartImageEntry;
import com.ibm.it.rome.slm.runtime.model.DataModel;
import com.ibm.it.rome.slm.runtime.model.Model;
import com.ibm.it.rome.slm.runtime.model.ResultDocument;
import com.ibm.it.rome.slm.runtime.model.ResultPageEntry;
import com.ibm.it.rome.slm.runtime.model.ResultPageContainer;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.export.AbstractExportFilter;
import com.ibm.it.rome.slm.util.export.AbstractFilterAlgorithm;
import com.ibm.it.rome.slm.util.export.DataModelFilteringAlgorithm;
import com.ibm.it.rome.slm.util.export.ExportFilter;
import com.ibm.it.rome.slm.util.export.SerializerExportFilter;
import com.ibm.it.rome.slm.util.export.WebDocSerializer;


public class AdminSWUsageTrendAnalysisPageExportAction extends AdminModelExportAction implements StorableAction
{

	public AdminSWUsageTrendAnalysisPageExportAction( )
	{
		super( "SWU_TREND_ANALYSIS_PAGE_EXPORT" );
	}
	protected ExportFilter createExportFilter() throws CmnException
	{
		AbstractExportFilter exportFilter;
		AbstractFilterAlgorithm algorithm;
		WebDocSerializer serializer;

		serializer = new WebDocSerializer( userSession);
		serializer.setFilePrefix("swu_");
		UserSessionMemento memento = UserSessionMemento.getMemento( userSession );
		// Reads the document from the session state that validate has checked.
		Model model = ( Model )memento.getState( );
		ResultDocument resultDocument = ( ResultDocument ) model.getObject( );
		exportFilter = new SerializerExportFilter( userSession, serializer );
		// If no chart is found, retrieveDataModel returns null, and that null is what the
		// algorithm receives.
		algorithm = new DataModelFilteringAlgorithm( retrieveDataModel( resultDocument ), "XMLExport" );
		algorithm.setAttributes( createAttributes( ) );
		exportFilter.setAlgorithm( algorithm );
		return exportFilter;
	}

	// Depth-first search for the first chart entry's data model
	private final static DataModel findDataModel( ResultPageEntry root )
	{
		// Same search as in the chart action, but static and without tracing. It returns the first
		// chart's model found in index order, skipping null children, or null when none is found.
		if( root instanceof ChartImageEntry )
			return ( ( ChartImageEntry ) root ).getDataModel( );
		else
		{
			DataModel dataModel = null;
			ResultPageEntry entry = null;
			int i = 0, size = root.size( );

			while( i < size )
			{
				entry = root.getEntryAt( i );
				if( entry != null )
				if( ( dataModel = findDataModel( entry ) ) != null )
				return dataModel;
				i ++;
			}
			return dataModel;
		}
	}

	/**
	 * Public and static, so callers can extract a document's chart data without an instance of
	 * this action.
	 */
	public final static DataModel retrieveDataModel(final ResultDocument resultDocument)
		throws CmnException
	{
		DataModel dataModel = null;
		ResultPageContainer resultPageEntryContainer = resultDocument.getCurrentPageContainer( );
		ResultPageEntry root = resultPageEntryContainer.getCurrentPage( ).getRootEntry( );
		// A RuntimeException during the search is swallowed without logging, and null is returned.
		try{
			dataModel = findDataModel( root );
		}catch( RuntimeException ReEx){
		}
		return dataModel;
	}

	public final void validate(final UserSession session)
		throws CmnException
	{
		super.validate(session);
		UserSessionMemento memento = UserSessionMemento.getMemento( session );
		Model model = ( Model ) memento.getState( );
		Object object;
		// Rejects a state object that is null or not a ResultDocument with CODIF1105E, naming the
		// user.
		if( (object = model.getObject( ) ) == null || !( object instanceof ResultDocument ) )
			throw new SlmException( "CODIF1105E", new Object[] { session.getUserId( ) }, new Object[] { "UNABLE TO EXPORT DOCUMENT. REASON: [state NULL or not a DOCUMENT]" } );
	}
}
