package com.syrerio.cmismp.util;

/**
 * This logger is used by command line input for standardout
 */
public class StdoutLogger implements ILogEvent
{
  // Constants
  public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Software\n5724-C06\n(C)Copyright Example Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Software.\n\n";

  public void logEvent(Object logger, String msg)
  {
    // The logger's class name prefixes each line; a null logger throws.
    System.out.println(logger.getClass().getName() + ": " + msg);
  }

}
