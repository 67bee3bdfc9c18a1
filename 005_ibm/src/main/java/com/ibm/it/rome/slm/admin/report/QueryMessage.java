/*
 * Reports MessageData as its only data level type, and its executeQuery override has an empty body
 * that issues no query.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.Query;
import com.ibm.it.rome.slm.system.SlmException;

public class QueryMessage extends Query {

   private final static String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";

   private static Class[] classSupported = { MessageData.class };

public Class[] getDataLevelTypes() {
  return classSupported;
}

protected void executeQuery() throws SlmException {
}

// static class utility

}
