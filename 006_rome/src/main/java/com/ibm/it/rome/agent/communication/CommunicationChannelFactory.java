/*
 * Picks the channel implementation from the "os.name" system property. Exactly "OS/400" gets an
 * OS400SystemAgentChannel and any other value gets a TcpipChannel, with entry, exit and rethrown
 * creation errors traced at DEBUG_MID.
 */
package com.ibm.it.rome.agent.communication;

import com.ibm.it.rome.agent.communication.os400systemagent.OS400SystemAgentChannel;
import com.ibm.it.rome.agent.communication.tcpip.TcpipChannel;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

public class CommunicationChannelFactory {


  /**
   * Private so the class is used only through its static factory method.
   */
  private CommunicationChannelFactory() {}

  
  public final static CommunicationChannel createChannel(PDLogger l)
                                              throws CommunicationChannelCreationException
  {
    if(l.isLoggable(Level.DEBUG_MID)) l.entry(Level.DEBUG_MID, CommunicationChannel.class.getName(), "createChannel", l);

    CommunicationChannel retval = null;

    if(System.getProperty("os.name").equals("OS/400")) {
      try {
        retval = new OS400SystemAgentChannel(l);
      }
      catch(CommunicationChannelCreationException e) {
        if(l.isLoggable(Level.DEBUG_MID)) l.exception(Level.DEBUG_MID, CommunicationChannel.class.getName(), "createChannel", e);
        // Rethrown after tracing so the caller still learns that the OS/400 channel could not be
        // built.
        throw e;
      }
    }
    else {
      retval = new TcpipChannel(l);
    }

    if (l.isLoggable(Level.DEBUG_MID)) l.exit(Level.DEBUG_MID, CommunicationChannel.class.getName(), "createChannel", retval);

    return retval;
  }

}
