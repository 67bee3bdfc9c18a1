/*
 * Keeps one shared string that code can set, read and clear between calls, reached through a
 * single lazily created instance. The string starts null, and deleteLogString sets it back to
 * null.
 */
package com.syrerio.cmismp.util;

public class LogStringUtil
{
    public static final String COPYRIGHT =
	"Licensed Materials - Property of IBM\n" +
	"5724-C06\n" +
	"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private static LogStringUtil singletonLog = null;
    /**
     * Holds only the latest value, because each setLogString replaces it rather than appending.
     */
    private String logString = null;
    
    private LogStringUtil()
    {
    }
    
    static public LogStringUtil getLogStringUtil()
    {
      if (singletonLog == null)
        singletonLog = new LogStringUtil();
      return singletonLog;
    }
    
    public void deleteLogString()
    {
      logString = null;
    }
    
    public void setLogString(String stringToLog)
    {
      logString = stringToLog;
    }

    public String getLogString()
    {
      return logString;
    }

}
