/*
 * Supplies the runtime dialogs with one shared factory. It builds selection lists and tables, and
 * checks whether the agent or division tables have any rows. Table creation reuses the model
 * manager stored in the user session, creating one on first use, then points it at the requested
 * target before it asks for a model. Each emptiness check runs a one-leaf query built from the
 * session's query parameters.
 */
package com.ibm.it.rome.slm.runtime.model;

import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.SelectionListFactory;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.Query;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.runtime.report.QueryAgent;
import com.ibm.it.rome.slm.runtime.report.QueryDivision;
import com.ibm.it.rome.slm.system.SlmException;

public class RtDialogFactory extends AbstractDialogFactory {
    protected static RtDialogFactory uniqueInstance = null;
    /**
     * A Class object resolved lazily and used only as the lock around instance creation.
     */
    static Class abstractDialogFactoryClass;

    public static final RtDialogFactory getInstance()
    {
        // The outer check skips locking once the instance exists; the inner check stops a thread
        // that waited on the lock from building a second factory.
        if(uniqueInstance == null)
            synchronized(abstractDialogFactoryClass == null ? 
                (abstractDialogFactoryClass = classForName("com.ibm.it.rome.common.model.AbstractDialogFactory")) :
                    abstractDialogFactoryClass)
            {
                if(uniqueInstance == null)
                    uniqueInstance = new RtDialogFactory();
            }
        return uniqueInstance;
    }

    private RtDialogFactory()
    {
    }

    protected SelectionListFactory createSelectionListFactory(UserSession userSession)
    {
        return new RuntimeSelectionListFactory(userSession);
    }

    protected SelectionTable createEmptyTable(UserSession userSession, String model_manager_name)
    throws SlmException
    {
        // The session's manager is reused when present; otherwise createManager builds one and
        // stores it in the session for later calls.
        AbstractModelManager mm = AbstractModelManager.getManager(userSession);
        if(mm == null)
            mm = RtModelManager.createManager(userSession);
        // createEmptyModel takes no target, so the target set here decides which model is built.
        mm.setTarget(model_manager_name);
        return (SelectionTable)mm.createEmptyModel();
    }

    protected SelectionTable createTable(UserSession userSession, String model_manager_name, QueryParameterMap queryParameterMap)
    throws SlmException
    {
        AbstractModelManager mm = AbstractModelManager.getManager(userSession);
        if(mm == null)
            mm = RtModelManager.createManager(userSession);
        mm.setTarget(model_manager_name);
        return (SelectionTable)mm.createModel(queryParameterMap);
    }
    
    public boolean isAgentTableEmpty(UserSession userSession)
    throws SlmException
    {
        QueryParameterMap qpm = DialogAction.getQueryParameterMap(userSession);
        Query query = new QueryAgent();
        query.setQueryParameter(qpm);
        // One leaf is enough to tell whether any row exists.
        query.setMaxNumberOfLeaf(new Integer(1));
        return !query.execute().hasChild();
    }

    protected SlmMessage getEmptyAgentTableMessage(String[] param)
    {
        // The param array is ignored, so the message always has this code and null arguments.
        return new SlmMessage("CODWI8706W", null);
    }
    
    public boolean isDivisionTableEmpty(UserSession userSession)
    throws SlmException
    {
        QueryParameterMap qpm = DialogAction.getQueryParameterMap(userSession);
        Query query = new QueryDivision();
        query.setQueryParameter(qpm);
        query.setMaxNumberOfLeaf(new Integer(1));
        return !query.execute().hasChild();
    }

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // A missing class is rethrown as an Error, so callers of getInstance face no checked
            // exception.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

}
