package com.ibm.tlcm.actions.server;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.server.DatabaseAuthentication;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;

/**
 * This class is used to modify the database password.
 *
 */
public class ChangeDBPasswordAction extends AbstractAction {

  /** Copyright to be inserted in the jar file. */
  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  /** Represents old password used to authenticate the user. */
  private String oldPass;

  /** Represents new changed password that replaces the old password. */
  private String newPass;

  /** Represents username used to authenticate user. */
  private String userName;

  /** Represents password used to authenticate user. */
  private String userPass;

  /**
   * Sets old password.
   *
   * @param aOldPass old password
   */
  public void setOldPassword(final String aOldPass) {
    trace.entry("setOldPassword"); //$NON-NLS-1$
    oldPass = aOldPass;
    trace.exit("setOldPassword"); //$NON-NLS-1$
  }

  /**
   * Sets new password, user changed.
   *
   * @param aNewPass new password
   */
  public void setNewPassword(final String aNewPass) {
    trace.entry("setNewPassword"); //$NON-NLS-1$
    newPass = aNewPass;
    trace.exit("setNewPassword"); //$NON-NLS-1$
  }

  /**
   * Sets username, used to authenticate a user.
   *
   * @param aUserName user name
   */
  public void setUserName(final String aUserName) {
    trace.entry("setUserName"); //$NON-NLS-1$
    userName = aUserName;
    trace.exit("setUserName"); //$NON-NLS-1$
  }

  /**
   * Sets password, used to authenticate the user.
   *
   * @param aUserPass password entered by user
   */
  public void setUserPassword(final String aUserPass) {
    trace.entry("setUserPassword"); //$NON-NLS-1$
    userPass = aUserPass;
    trace.exit("setUserPassword"); //$NON-NLS-1$
  }

  /** {@inheritDoc} */
  protected void doAction() throws SlmException {
    trace.entry("doAction"); //$NON-NLS-1$
    DatabaseAuthentication dbAuth = null;
    try {
      // The old password is stored but not used; authentication relies on userName and userPass
      // only.
      dbAuth = new DatabaseAuthentication(userName, userPass);
      dbAuth.setDatabasePassword(newPass);
      dbAuth.save();
      // Clearing the reference after a successful save keeps the finally block from discarding
      // changes that were just saved.
      dbAuth = null;
    } finally {
      // Reached with a non-null reference only when setting the password or saving threw, so the
      // pending change is discarded.
      if (dbAuth != null) {
        dbAuth.discard();
      }
    }
    trace.exit("doAction"); //$NON-NLS-1$
  }

}
