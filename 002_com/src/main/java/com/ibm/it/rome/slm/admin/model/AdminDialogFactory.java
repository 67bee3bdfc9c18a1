package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.SelectionListFactory;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.report.QueryAgent;
import com.ibm.it.rome.slm.admin.report.QueryDivision;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.Query;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.system.SlmException;

public class AdminDialogFactory extends AbstractDialogFactory {
    
	protected static AdminDialogFactory uniqueInstance=null;

    /**
     * 
     * Get the only instance of the factory and initialize it
     */
	public static final AdminDialogFactory getInstance(){
		// The null test is repeated inside the synchronized block so that two threads passing this
		// first test together still build only one instance; uniqueInstance is not volatile, so
		// this check alone does not guarantee a fully built object is seen.
		if( uniqueInstance == null ){
            // The lock is the AbstractDialogFactory Class object.
            // Any other factory that locks the same Class object serializes with this one while
            // its instance is created.
            synchronized( AbstractDialogFactory.class )
            {
                if( uniqueInstance == null )
                    uniqueInstance = new AdminDialogFactory();
            }
		}
		// Once set, the instance is never replaced, so every caller after the first gets the same
		// factory.
		return uniqueInstance;
	}

	/**
	 * Private constructor for singleton pattern.
	 * This method must be called only by the getInstance method
	 */

	private AdminDialogFactory(){	
		super();
	}
	
    /**
     * Instatiates the SelectionListFactory and returns it
     */
    protected SelectionListFactory createSelectionListFactory(UserSession us) {
    	return new AdminSelectionListFactory(us);
    }

    /**
     * Defines the table to have an empty model
     */
    protected SelectionTable createEmptyTable
        (UserSession us, String panelId) 
    throws SlmException {
        // The model manager is kept per session; a new AdminModelManager is created, and stored in
        // the session, only when none is registered yet.
        AbstractModelManager manager = AbstractModelManager.getManager(us);
        if (manager == null) manager = AdminModelManager.createManager(us);
        // The target must be set before the model is built, because the shared manager serves
        // every panel of the session.
        manager.setTarget(panelId);
        return (SelectionTable) manager.createEmptyModel();
    }
    
    /**
     * Defines the table to have a model parametrized with parameters in the passed QueryParameterMap,
     * just calls the createModel method of the model manager
     */
    protected SelectionTable createTable(
    	UserSession us, String panelId, QueryParameterMap query_par) 
    throws SlmException {
		AbstractModelManager manager = AbstractModelManager.getManager(us);
		if (manager == null) manager = AdminModelManager.createManager(us);
		manager.setTarget(panelId);  
		return (SelectionTable)manager.createModel(query_par);
    }

    /**
     * Returns true if the table has no child, false if it has
     */
    public boolean isAgentTableEmpty(UserSession us)
    throws SlmException {
        QueryParameterMap qpm = DialogAction.getQueryParameterMap(us);
        Query q = new QueryAgent();
        q.setQueryParameter(qpm);
        // A limit of one leaf is enough to tell empty from non-empty without fetching the whole
        // table.
        q.setMaxNumberOfLeaf(new Integer(1));
        return !q.execute().hasChild();
    }
    
    /**
     * Returns true if the table has no child, false if it has
     */
    public boolean isDivisionTableEmpty(UserSession us)
    throws SlmException {
        QueryParameterMap qpm = DialogAction.getQueryParameterMap(us);
        Query q = new QueryDivision();
        q.setQueryParameter(qpm);
        q.setMaxNumberOfLeaf(new Integer(1));
        return !q.execute().hasChild();
    }       
    
    /**
     * Returns the proper message in case of wrong empty agent table for the current platforms selection
     * 
     */
    protected SlmMessage getEmptyAgentTableMessage(String platformFilter[]){
        SlmMessage slmMessage;
        // A null filter counts as "JVM selected" and gives the second message; only a non-null
        // filter that lacks "JVM" gives the first.
        if(platformFilter != null && !isPlatformSelected("JVM", platformFilter))
        {
            slmMessage = new SlmMessage("CODWI8701W", null);
        }
        else
        {
            slmMessage = new SlmMessage("CODWI8705W", null);
        }
        return slmMessage;
    }   
}
