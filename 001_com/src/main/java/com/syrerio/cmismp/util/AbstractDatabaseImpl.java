/*
 * Gives database implementations shared helpers: optional logging through the wizard services,
 * building script text from a file wrapped in extra lines, filtering command output down to a set
 * of known object names, and one lazily created CLIExecutor per instance.
 */
package com.syrerio.cmismp.util;

import com.installshield.wizard.service.WizardServices;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Set;

/**
 * AbstractDatabaseImpl.java
 * This class is meant to be customized for specific Database
 * requirements.
 */
public abstract class AbstractDatabaseImpl
    implements DBInterface {

  public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-C06\n(C)Copyright Acme Systems 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

  public void setLogger(WizardServices wizardservice) {
     wservice = wizardservice;
  }

  /**
   * Messages are dropped until setLogger has supplied a WizardServices.
   */
  protected void logEvent(String s) {
     if (wservice != null) {
        wservice.logEvent(this, "dbg", s);
     }
  }

  /**
   * A null prefix or postfix becomes a null array, so no line is added on that side.
   */
  protected String augmentScriptFile(String sourceFile, String prefix, String postfix)
      throws IOException {

      String[] pre = null;
      if (prefix != null) {
          pre = new String[] {prefix};
      }
      String[] post = null;
      if (postfix != null) {
          post = new String[] {postfix};
      }
      return augmentScriptFile(sourceFile, pre, post);
  }

  protected String augmentScriptFile(String sourceFile, String[] prefix, String[] postfix)
      throws IOException {

      BufferedReader br = new BufferedReader(new FileReader(sourceFile));
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);

      if (prefix != null) {
          for (int i = 0; i < prefix.length; i++) {
              pw.println(prefix[i]);
          }
      }

      int ch;
      while ((ch = br.read()) >= 0) {
          pw.write(ch);
      }
      br.close();

      // The extra println starts the postfix on a fresh line even when the file does not end in a
      // newline; for file text "a" with prefix "p" and postfix "q", the result is "p", "a" and "q"
      // on three lines.
      if (postfix != null) {
          pw.println();
          for (int i = 0; i < postfix.length; i++) {
              pw.println(postfix[i]);
          }
      }
      pw.flush();
      pw.close();
      return sw.toString();
  }

  protected Set validateObjects(String output, Set objects)
      throws IOException {

      Set validatedObjects = new HashSet();

      BufferedReader rd = new BufferedReader(new StringReader(output));
      String line;
      while ((line = rd.readLine()) != null) {
          // Lines are trimmed and upper-cased before lookup, so objects must hold upper-case names
          // to match; blank lines and repeated names add nothing new.
          String objectName = line.trim().toUpperCase();
          if (objectName.length() > 0 && objects.contains(objectName)) {
            validatedObjects.add(objectName);
          }
      }
      return validatedObjects;
  }

  protected CLIExecutor getCLI() {
      // Created on first use and reused by every later call on this instance.
      if (cli == null) {
          cli = new CLIExecutor();
      }
      return cli;
  }

  private CLIExecutor cli;
  private WizardServices wservice;

}
