package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.model.TargetReplySet;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.graphics.ChartImageHandler;
import com.ibm.it.rome.slm.graphics.TlmChartDataModel;
import com.ibm.it.rome.slm.graphics.TlmChartDescription;

import java.util.TimeZone;

/**
 * A specialization of <code>AbstractModelManager</code> for chart handling.
 * This ModelManager keeps track of the model entry filled with the input query
 * data (the 'reply set') and the model entry filled by the chart page loader,
 * that is a <code>ChartTable</code> instance containing the <code>ChartImageHandler</code>
 * element ready to be echoed to the page.
 * @see com.ibm.it.rome.slm.graphics.ChartImageHandler
 * @see com.ibm.it.rome.slm.admin.model.ChartTable
 * @see com.ibm.it.rome.slm.admin.model.AbstractModelManager
 *
 */
public class ChartModelManager extends AbstractModelManager {
	
    private TargetReplySet replies = null;
    private UserSession userSession = null;
    private TimeZone timeZone = null;
    
	/**
	 * Unique name under which this instance is stored in the user session.
	 */
	public static final String CHART_MODEL_MANAGER_ID = "model.chartManager";

    
    /**
	 * Private constructor. Creates a new ChartModelManager with the specified UserSession and ReplySet.
	 * @param userSession The current UserSession object. 
	 * @param replies The ReplySet object holding the current result set data. 
	 */    
    private ChartModelManager(UserSession userSession, TargetReplySet replies) {
        super(CHART_MODEL_MANAGER_ID);
        this.userSession = userSession;
        this.replies = replies;
    }

    /**
	 * Returns a  ChartModelManager with the specified user session and reply set.
	 * @param userSession The current UserSession object. 
	 * @param replies The ReplySet object holding the current result set data. 
	 */

    public static final ChartModelManager createManager(UserSession userSession, TargetReplySet replies) {
        // Registers the new manager in the user session memento under CHART_MODEL_MANAGER_ID, so a
        // later call for the same session replaces the earlier manager.
        ChartModelManager modelMng = new ChartModelManager(userSession, replies);
        // The locale is copied once at creation, so later locale changes on the session are not
        // seen by this manager.
        modelMng.locale = userSession.getLocale();
        UserSessionMemento.getMemento(userSession).putObjectParameter(CHART_MODEL_MANAGER_ID, modelMng);
        return modelMng;
	}
	
    /**
	 * Returns the currently set reply array. 
	 */
    
    protected Reply[] getReplySet() {
        return replies.getReplies();
    }

    /**
     * The session is handed to the page loader only after super.setTarget has chosen the model
     * entry, because the loader is not known before that.
     */
    public void setTarget(String target) {
        super.setTarget(target);
        
        if (modelEntry.pageLoader instanceof ChartPageLoader) {
            ((ChartPageLoader)modelEntry.pageLoader).setUserSession(userSession);
        }
    }
    
    /**
     * The style is ignored unless the current page loader is a ChartPageLoader, so call setTarget
     * first.
     */
    public void setStyle(String style) {
    	if (modelEntry.pageLoader instanceof ChartPageLoader) {
            ((ChartPageLoader)modelEntry.pageLoader).setStyle(style);
    	}
    }
    
    /**
     * The time zone is stored only when the loader accepts it, so getTimeZone stays null if no
     * ChartPageLoader is set.
     */
    public void setTimeZone(TimeZone timeZone) {
    	if (modelEntry.pageLoader instanceof ChartPageLoader) {
            ((ChartPageLoader)modelEntry.pageLoader).setTimeZone(timeZone);
    		this.timeZone = timeZone;
    	}
    }
    
    public TimeZone getTimeZone() {
    	return timeZone;
    }
    
    /**
	 * Not implemented.
	 */

    public DataModel getExportCompleteModel() {
        throw new UnsupportedOperationException("ChartModelManager does not support export of complete model");
    }

    /**
     * Builds a two-column time/value table from the chart held in cell (0,0) of the ChartTable.
     * Throws IllegalStateException before a query has run.
     */
    public DataModel getExportModel() {
        if (!isQueryExecuted()) {
            throw new IllegalStateException();
        }

        TlmChartDescription descriptor = ((ChartImageHandler)(((ChartTable)modelEntry.dataModel).getRowAt(0)[0])).getDescription();
        
        Table model = new Table(new String[]{ "time", "value" });
        // Assumes the value list is at least as long as the time list, since both are indexed by
        // the same i.
        model.setTotalEntriesNumber(descriptor.getTimeList().length);

        for (int i = 0; i < descriptor.getTimeList().length; i++) {
            model.newEntry();
            model.addValue("time", descriptor.getTimeList()[i]);
            model.addValue("value", descriptor.getValueList()[i]);
        }
        
        model.setXmlTagElement("xmlTagSample");
        return model;
    }

    /**
	 * Returns the chart data model of the loaded chart.
	 */

    public TlmChartDataModel getChartDataModel() {
        // Same precondition as getExportModel: the chart handler must already sit in row 0, column
        // 0.
        if (!isQueryExecuted()) {
            throw new IllegalStateException();
        }
        return ((ChartImageHandler)(((ChartTable)modelEntry.dataModel).getRowAt(0)[0])).getChartDataModel();
    }

    
}
