package com.ibm.tlcm.actions.server;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.tlcm.actions.AbstractAction;

/**
 * Abstract server class.
 */
public abstract class AbstractServerAction extends AbstractAction {

  /** The class copyright. */
  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  /** Web server endpoint host name. */
  protected String host = "127.0.0.1";

  /** Web server endpoint port. */
  protected int port = 80;

  /** Protocol to be used. */
  protected String protocol = "http";

  /**
   * Sets the port number.
   * @param aPort port number
   */
  public void setPortNumber(final int aPort) {
    port = aPort;
  }

  /**
   * Sets the host name.
   * @param aHost host name
   */
  public void setHostName(final String aHost) {
    host = aHost;
  }

  /**
   * Sets the protocol.
   * @param aProt protocol, http or https
   */
  public void setProtocol(final String aProt) {
    // The value is stored as given; nothing here checks that it is http or https.
    protocol = aProt;
  }

}
