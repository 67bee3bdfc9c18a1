package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.wizardx.actions.CheckPrereq;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.service.WizardLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * This class is a wizard log displayed during a CHECK_PREREQUISITES installation. 
 * Its purpose is to find WebSphere 5 and DB2 installations and display a list of attributes 
 * for both products.
 * 
 */

public abstract class AbstractCheckPrereq extends WizardLog implements MessagesInterface {
  
  /**
   * reference to originator object
   */
  CheckPrereq parent;
  
  /**
   * Runs a command and returns the first output line containing the given string.
   * 
   * @param   stringProcess    the command to run.
   * @param   stringToSearch   the string to search in the command output
   * @return  the trimmed matching line, or null if no line matches or the command fails
   */
  protected String find(String stringProcess, String stringToSearch){
    // Only the first matching line is returned; output after it is not read. Any exception,
    // including a command that cannot start, gives null.
    logEvent(this, "msg2", "Start find()");
    logEvent(this, "msg1", new StringBuffer().append("stringProcess: ").append(stringProcess).append(", stringToSearch: ").append(stringToSearch).toString());
    try {
      Process process = Runtime.getRuntime().exec(stringProcess);
      BufferedReader inputBR = new BufferedReader(new InputStreamReader(process.getInputStream()));
      String output = null;
      while((output = inputBR.readLine()) != null) {
        // This is a plain substring test, and it is case sensitive.
        if (output.indexOf(stringToSearch) != -1) {
          logEvent(this, "msg2", new StringBuffer().append("Stop find(), (true) process: ").append(output.trim()).toString());
          return output.trim();
        }
      }
    } catch (Exception e) {
      logEvent(this, "err", new StringBuffer().append("Exception: ").append(e).toString());
    }
    logEvent(this, "msg2", "Stop find(), (false)");
    return null;
  }
  


  /**
   * reference to WebSphere instance.
   */
  WebSphere wsIstance = WebSphere.getIstance();
  
  
  /**
   * reference to DB2 instance.
   */
  DB2 db2Istance = DB2.getIstance();

  /**
   * Read the was5.info file from the system root; if found set the WebSphere
   * version and the server directory and return true, otherwise the attributes
   * are not set and returns false.
   * 
   * @return     returns false if the file could not be read, otherwise returns true
   */
  boolean checkWebSphere5(){
    logEvent(this, "msg2", "Start checkWebSphere5()");
    String fileName = "was5.info";
    // Type 0 is the code that CheckPrereqFactory maps to Windows. Every other type reads the file
    // from the filesystem root "/".
    String systemRoot = "C:\\";
    if (OSInfo.getInstance().getInterpType()!=OSInfo.INTERP_WINDOWS)
      systemRoot = "/";
    try {
      logEvent(this, "msg1", new StringBuffer().append("Searching for ").append(fileName).append(" in ").append(systemRoot).toString());
      // read file
      File file = new File(new StringBuffer().append(systemRoot).append(fileName).toString());
      FileReader fileReader = new FileReader(file);
      // first line is the version, second line the server directory
      BufferedReader br = new BufferedReader(fileReader);
      // readLine returns null at end of file. An empty file still returns true, with both version
      // and path set to null.
      wsIstance.version = br.readLine();
      wsIstance.path = br.readLine();
      // The attributes are stored only after a successful read.
      wsIstance.store();
      logEvent(this, "msg1", new StringBuffer().append("WAS 5 version: ").append(wsIstance.version).append(" - Server Dir: ").append(wsIstance.path).toString());
      logEvent(this, "msg2", "Stop checkWebSphere5(), (true)");
      return true;
    } catch (IOException e) {
      logEvent(this, "err", new StringBuffer().append("Could not read the ").append(systemRoot).append(fileName).append(" file: ").append(e).toString());
      logEvent(this, "msg2", "Stop checkWebSphere5() (false)");
      return false;
    }
  }
  /** 
   * The object that parses the WebSphere <i>product.xml</i> file.
   */
  private Parser processFile;

  /**
   * Set the <code>originator</code> to the CheckPrereq object reference, in order to handle 
   * its option.
   * 
   * @param originator the object that launches this action
   */
  public void setServiceOriginator(CheckPrereq originator) {
    parent = originator;
  }
  
  /**
   * Parses the given WebSphere <i>product.xml</i> file through the
   * <code>processFile</code> variable; so it sets the version, and calls the
   * <code>setAttributes()</code> method.
   * 
   * @param file the <i>product.xml</i> file
   */
  void checkWebSphere(File file){
    // A File with an empty path does not exist, so this branch also covers the case where
    // findProductFile found nothing.
    if (file != null && file.exists()){
      logEvent(this, "msg2", new StringBuffer().append("Webshere file name: ").append(file.getName()).toString());
      processFile = new Parser(file);
      processFile.parse();
      wsIstance.version = processFile.getVersion();
      wsIstance.setAttributes(file);
    } else {
      logEvent(this, "err", "WebSphere file not found");
    }
    // store runs even when no file was found, so the current attributes are kept as they stand.
    wsIstance.store();
  }
  
  String outs = null;

  /**
   * Returns the WASServerProduct for AIX, Windows, Solaris and Linux.
   * 
   * @return   File
   */
  public abstract File findProductFile();
  
  /**
   * Calls the <code>checkWebSphere()</code> method with as parameter the result
   * of <code>findProductFile()</code> 
   */
  public abstract void checkWebSphere();

  /**
   * Extract the DB2 informations for the current operating system.
   * <br>
   * Calls <code>setAttributes()</code> and <code>store()</code> methods to set 
   * the DB2 server into requested objects.
   */
  public abstract void checkDB2();

}
