/*
 * Re-executes an action taken from the session's back history, as many steps back as the
 * BackDegree argument says, and presents that action's model and view root as its own.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.system.SlmException;

public class ExtendedBackAction extends Action {
  public static final String BACK_DEGREE = "BackDegree";

  public ExtendedBackAction() {
    super("ExtendedBack", new String[] { BACK_DEGREE });
  }

  public void service() throws CmnException {
    tracer.trace("Entering service");
    Action target = null;

    final int backDegreeArgumentIndex = getIndexOfArgumentName(BACK_DEGREE);
    final String[] backDegreeArgumentStringValues = getArgumentValues(backDegreeArgumentIndex);
    final int backDegreeArgumentValue = Integer.parseInt(backDegreeArgumentStringValues[0]);

    UserSessionMemento userSessionMemento = UserSessionMemento.getMemento(userSession);

    int i = 0;
    // getBackAction is called BackDegree times and each result overwrites the last, so only the
    // final one runs. A degree of zero or less leaves target null and raises the error below.
    while (i < backDegreeArgumentValue) {
      target = userSessionMemento.getBackAction();
      i++;
    }
    if (target == null)
      throw new SlmException("CODWI7919E", null, null);

    tracer.debug("Executing action {0}", target.getName());

    target.doAction();

    this.modelObject = target.getModelObject();
    this.viewableRootName = target.getViewableRootName();

    tracer.trace("Service done");
  }
}
