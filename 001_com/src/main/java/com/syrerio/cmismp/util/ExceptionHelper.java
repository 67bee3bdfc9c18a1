/*
 * Static helpers for exceptions: one unwraps the reflective failure carried inside a
 * ServiceException, and one renders any throwable's stack trace as a string.
 */
package com.syrerio.cmismp.util;

import com.installshield.wizard.service.ServiceException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;

/**
 * Helper class for Exceptions
 */
public class ExceptionHelper {

  public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";



  /**
   * Unwraps the ServiceException to get the target exception
   * @param ex The wrapping ServiceException
   * @return The unwrapped exception 
   */
  public static Throwable unwrap(ServiceException ex) {
    // Starts as the ServiceException itself, so a non-null ex always yields a non-null result.
    Throwable unwrapped = ex;

    Object rawData = ex.getData();
    // Only one level is unwrapped, and only when the data is an InvocationTargetException; any
    // other data leaves ex as the result.
    if ((rawData != null) && (rawData instanceof InvocationTargetException)) {
      unwrapped = ((InvocationTargetException) rawData).getTargetException();
    }

    return unwrapped;
  }

  public static String convertStackTraceToString(Throwable exception) {
    // The buffer is returned even if printing fails, in which case it may hold a partial trace.
    StringWriter sw = new StringWriter();
    PrintWriter pw = null;
    try {
      pw = new PrintWriter(sw);
      exception.printStackTrace(pw);
      pw.flush();
    } catch (Exception e) {
      e.getMessage();
    } finally {
      if (pw != null) {
        // Closing the PrintWriter also closes the StringWriter, whose contents stay readable
        // afterwards.
        pw.close();
      }
    }
    return sw.toString();

  }

  /**
   * Private so the class cannot be instantiated.
   */
  private ExceptionHelper() {
  }

}
