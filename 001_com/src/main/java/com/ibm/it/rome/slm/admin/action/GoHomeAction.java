/*
 * Returns the user session itself as the model, shown under the "UserSession" view root; it takes
 * no request arguments.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.AllowedAction;

public class GoHomeAction extends Action implements AllowedAction {

  public GoHomeAction() {
    super("GoHome", null);
  }
  
  public void service() throws CmnException {
    this.modelObject = this.userSession;
    this.viewableRootName = "UserSession";
  }
}
