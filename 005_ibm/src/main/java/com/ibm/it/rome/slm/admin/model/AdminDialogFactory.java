/*
 * Admin dialog factory that supplies a selection-list factory for each session and builds
 * selection tables through the session's model manager, creating an admin manager when the session
 * has none. It can also probe whether the agent or division query returns any row. The manager's
 * target is set before each build, so the target string decides which model comes back. Instances
 * come from a lazily created singleton.
 */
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
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

public class AdminDialogFactory extends AbstractDialogFactory {

  protected SelectionListFactory createSelectionListFactory(UserSession session) {
    return new AdminSelectionListFactory(session);
  }

  /**
   * Same steps as createTable, but it asks the manager for an empty model, so no query parameters
   * are involved.
   */
  protected SelectionTable createEmptyTable(UserSession session, String target) throws SlmException {
    AbstractModelManager manager = AbstractModelManager.getManager(session);

    if (manager == null) {
      manager = AdminModelManager.createManager(session);
    }

    manager.setTarget(target);
    return (SelectionTable) manager.createEmptyModel();
  }

  /**
   * The target must be set before createModel, because the manager builds the model for whatever
   * target it holds at that moment.
   */
  protected SelectionTable createTable(UserSession session, String target, QueryParameterMap params) throws SlmException {
    AbstractModelManager manager = AbstractModelManager.getManager(session);

    if (manager == null) {
      manager = AdminModelManager.createManager(session);
    }

    manager.setTarget(target);
    return (SelectionTable) manager.createModel(params);
  }

  /**
   * The query is capped at one leaf because only presence matters; the table counts as empty when
   * the result has no child.
   */
  public boolean isAgentTableEmpty(UserSession session) throws SlmException {
    QueryParameterMap qpm = DialogAction.getQueryParameterMap(session);
	Query query = new QueryAgent();
	query.setQueryParameter(qpm);
    query.setMaxNumberOfLeaf(new Integer(1));
    Result result = query.execute();
    
    return !result.hasChild();
  }

  public boolean isDivisionTableEmpty(UserSession session) throws SlmException {
    QueryParameterMap qpm = DialogAction.getQueryParameterMap(session);
	Query query = new QueryDivision();
	query.setQueryParameter(qpm);
    query.setMaxNumberOfLeaf(new Integer(1));
    Result result = query.execute();
    
    return !result.hasChild();
  }
  
  /**
   * A null selection or a selection that includes a JVM gives warning CODWI8705W; any other
   * selection gives CODWI8701W.
   */
  protected SlmMessage getEmptyAgentTableMessage(String[] selectedValues) {
    SlmMessage msg = null;
      if (selectedValues == null || isJVMSelected(selectedValues)) {
        msg = new SlmMessage("CODWI8705W", null);             
      }
      else {
        msg = new SlmMessage("CODWI8701W", null);                                  
      }
    return msg;
  }

  /**
   * Double-checked creation: the first null test avoids locking once the instance exists, and the
   * second stops two threads that both passed the first test from each creating an instance. The
   * lock is the AbstractDialogFactory Class object, looked up by name the first time.
   */
  public static final AdminDialogFactory getInstance() {
    if (uniqueInstance == null) {
      synchronized (abstractDialogFactoryClass == null ? (abstractDialogFactoryClass = classForName("com.ibm.it.rome.common.model.AbstractDialogFactory")) : abstractDialogFactoryClass) {
        if (uniqueInstance == null) {
          uniqueInstance = new AdminDialogFactory();
        }
      }
    }

    return uniqueInstance;
  }

  private AdminDialogFactory() {
  }
  protected static AdminDialogFactory uniqueInstance = null;

  // Lock object for the lazy singleton creation, resolved on first use
  static java.lang.Class abstractDialogFactoryClass;

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the call
   * can sit inside the synchronized expression.
   */
  static java.lang.Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
