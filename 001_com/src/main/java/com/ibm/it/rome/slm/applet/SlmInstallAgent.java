/*
 * Runs in a browser as an applet that downloads installer files from the server it was loaded
 * from, runs them, reports the outcome back to that server and deletes what it wrote. init reads
 * the applet parameters, builds the environment and exec wrapper and hands the SEEKINSTALLER value
 * to the installer filter; failures there are recorded as a message code in SlmAppletMsgFactory
 * rather than thrown. start launches run on a worker thread, which checks that recorded code,
 * downloads every filter entry into the user home and executes the executable ones. Each exit code
 * comes either from the process or from the slmrc file. The outcome is shown on the banner and
 * sent to the register servlet through sendResponse, and a finally block removes the temporary
 * files whether the run succeeded or failed.
 */
package com.ibm.it.rome.slm.applet;

import com.ibm.it.rome.slm.applet.util.SlmEnvironment;
import com.ibm.it.rome.slm.applet.util.SlmExec;
import com.ibm.it.rome.slm.applet.util.SlmInstallerFilter;
import com.ibm.it.rome.slm.applet.util.SlmSecureDownload;
import com.ibm.it.rome.slm.applet.util.SlmStringTokenizer;
import com.ibm.it.rome.slm.applet.util.messages.SlmAppletMsgFactory;
import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import netscape.security.PrivilegeManager;

public class SlmInstallAgent extends Applet implements Runnable {

	  /**
	   * Worker that executes run; start replaces it only when it is null or no longer alive.
	   */
	  Thread thread = null;

	  /**
	   * Name of the file in the user home from which run reads an installer's exit code when the
	   * filter requires a permission change; it is deleted at the end of run.
	   */
	  private final static String SLM_RC = "slmrc";

	  /**
	   * Appended to the applet code base to form the servlet address used for status reports.
	   */
	  private final static String SERVLET_URL_MAPPING = "register";

	  private SlmEnvironment env;

	  /**
	   * Protocol handed to each SlmSecureDownload; the PROTOCOL parameter overrides it.
	   */
	  private String protocol = "http";

	  private String host = null;

	  /**
	   * Stays -1 until setParameter copies the code base port, which is itself -1 when the code
	   * base names no explicit port.
	   */
	  private int port = -1;

	  /**
	   * Holds the installer entries that run downloads, executes and later deletes; it is
	   * configured only when filtering receives a SEEKINSTALLER value.
	   */
	  private SlmInstallerFilter installerFilter = new SlmInstallerFilter();

	  private String seekInstaller = null;

	  /**
	   * Starts true, so init logs before setParameter has read the DEBUG parameter.
	   */
	  private boolean DEBUG = true;

	  private String OSchmod;

	  private SlmStringTokenizer banner;

	  /**
	   * Remains null if init fails before creating it; run then stops at the hasMsg check.
	   */
	  private SlmExec slmExec = null;

	  /**
	   * Set by init from the LANGUAGE and COUNTRY parameters.
	   */
	  public static String locale = "";

	  /**
	   * Produces the servlet address with the query fields HtmlRegistrationStatus, StatusCode and
	   * StatusArguments; the target always comes from getServletURL.
	   */
	  private final URL createResponseURL(String servletUrl,
	                                      String htmlStatus,
	                                      Object[] msgParam) throws
	      MalformedURLException {
	    String param = "";
	    if (msgParam != null) {
	      // Each argument is added as "=value&StatusArguments", and the substring then drops the
	      // leading "=" and the final "&StatusArguments". For one argument 5 the string
	      // "=5&StatusArguments" has length 18, so substring(1, 18 - 15 - 1) gives "5"; for a and
	      // b it gives "a&StatusArguments=b", so the URL repeats the StatusArguments key once per
	      // argument.
	      for (int i = 0; i < msgParam.length; i++)
	        param +=
	            "=" + msgParam[i].toString() + "&" + "StatusArguments";
	      param =
	          param.substring(1,
	                          (param.length() -
	                           "StatusArguments".length() - 1)).
	          trim();
	    }
	    // With null arguments param stays empty and the URL ends in "StatusArguments=".
	    URL url = new URL((getServletURL() + "?" +
	                      "HtmlRegistrationStatus" + "=" +
	                      "HtmlRegistrationStatus" + "&" +
	                      "StatusCode" + "=" +
	                      htmlStatus +
	                      "&" + "StatusArguments" + "=" + param).trim());
	    if (DEBUG) {
	      System.err.println("The response URL is " + url.toString());
	    }
	    return url;
	  }

	  public void destroy() {
	    super.destroy();
	  }

	  /**
	   * Passes the user home, file separator, debug flag, SEEKINSTALLER value and OSchmod to the
	   * installer filter so it can pick the entries run will handle. Without a SEEKINSTALLER value
	   * the filter is left untouched, and run then fails its hasParameters check.
	   */
	  private void filtering() {
	    if (this.DEBUG) {
	      System.err.println("Entering in checkOS() method");
	    }
	    if (this.seekInstaller != null) {
	      this.installerFilter.setUserHome(this.env.getUserHome());
	      this.installerFilter.setFileSep(this.env.getFileSeparator());
	      this.installerFilter.setDebug(this.DEBUG);
	      this.installerFilter.filtering(this.seekInstaller, this.env, this.OSchmod);
	    }
	    if (this.DEBUG) {
	      System.err.println("Exiting from the chekOS() method");
	    }
	  }

	  public String getAppletInfo() {return
	        SlmAppletMsgFactory.getMessage("SLM_INST_APPLETINFO", null);
	  }

	  /**
	   * Appends the mapping directly to the code base string, so a code base ending in a slash
	   * yields that directory followed by "register".
	   */
	  private final String getServletURL() {
	    String appletCodeBase = getCodeBase().toString();
	    if (this.DEBUG) {
	      System.err.println("Appelet code base: " + appletCodeBase);
	    }
	    return appletCodeBase + SlmInstallAgent.SERVLET_URL_MAPPING;
	  }

	  public void init() {
	    super.init();
	    // Locale becomes LANGUAGE + "_" + COUNTRY when a country is given, so "en" and "US" give
	    // "en_US"; without a country it is just the language, and with neither it is empty.
	    String lang = "";
	    String couMar = "";

	    setBackground(Color.white);
	    Graphics graphics = this.getGraphics();
	    if (graphics != null)
	    	graphics.setFont(new Font("Monospaced", Font.BOLD, 14));
	    if (getParameter("LANGUAGE")!=null)
	    	lang = getParameter("LANGUAGE");
		if (getParameter("COUNTRY")!=null)		
	    	couMar = getParameter("COUNTRY");
		if (!couMar.equals(""))
		    locale = lang + '_' + couMar;
		else
			locale = lang;
	    
	    // The banner has to exist before refreshBanner and paint use it, so it is created before
	    // anything below can fail.
	    banner = new SlmStringTokenizer(this.getFontMetrics(this.getFont()), 1, 2);
	    banner.setColor(Color.white);
	    refreshBanner(SlmAppletMsgFactory.getMessage("SLM_INST_INIT_REGISTRATION", null));
	    // Parameters are read only at this point, so the DEBUG messages before it follow the
	    // default of true.
	    setParameter();
	    if (this.DEBUG) {
	      System.err.println("Entering the init method");
	    }

	    // The failures below return early after recording a message code instead of throwing, so
	    // init still completes and run later reports the recorded code.
	    try {
	      this.env = new SlmEnvironment();
	    }
	    catch (SecurityException se) {
	      System.err.println("Error retrieving the basic System Properties: " +
	                         se.getMessage());
	      SlmAppletMsgFactory.setMsgCode("SLM_INST_ERROR_SYSPROP");
	      return;
	    }
	    try {
	      // The exec wrapper is chosen from the operating system name reported by the environment.
	      slmExec = new SlmExec(env.getOSName(), this.DEBUG);
	    }
	    catch (Exception e1) {
	      System.err.println("Error setting wrap on Runtime.exec() \n" +
	                         e1.getMessage());
	      SlmAppletMsgFactory.setMsgCode("SLM_INST_ERROR_INTERNAL");
	      return;
	    }

	    if (this.DEBUG) {
	      System.err.println("Applet parameters got");
	    }

	    // Reached only when env and slmExec both exist, because either early return skips it.
	    filtering();
	    if (this.DEBUG) {
	      System.err.println("Exiting from the init method");
	    }
	  }

	  public void paint(Graphics g) {
	    super.paint(g);
	    // Drawing is delegated to the banner, whose text and colour refreshBanner sets before
	    // requesting a repaint.
	    this.banner.draw(g);
	  }

	  private void refreshBanner(String msg) {
	    this.banner.setMessage(msg);
	    this.repaint();
	  }

	  private void refreshBanner(String msg, Color c) {
	    this.banner.setMessage(msg);
	    this.banner.setColor(c);
	    this.repaint();
	  }

	  /**
	   * Deletes one file, only logging when it is missing, cannot be deleted or raises an error,
	   * so the cleanup in run continues through every name.
	   */
	  private void removeFile(String tmpFileName) {
	    try {
	      File file =
	          new File(tmpFileName.toString());
	      if (file.exists()) {
	          if (file.delete() == false)
	              System.err.println("Unable to delete: " + file.getName());
	      }
	      else
	          System.err.println("File: " + file.getName() + " doesn't exist!");
	    }
	    catch (Exception e) {
	      System.err.println("Error removing file. Message: " + e.getMessage());
	    }
	  }

	  /**
	   * Any exception ends in one of the catch blocks, which show and send either the message code
	   * recorded earlier or the generic SLM_INST_FAILED; the three blocks do the same thing for
	   * different exception types.
	   */
	  public void run() {
	    if (this.DEBUG) {
	      System.err.println("Entering in run() method");
	    }

	    try {
	      // A code recorded by init means env or slmExec may be missing, so the run stops here.
	      if (SlmAppletMsgFactory.hasMsg())
	        throw new Exception("You might have had problem during the initialization");
	      if (this.DEBUG) {
	        System.err.println("Initialization OK");
	      }
	      if (!this.installerFilter.hasParameters())
	        throw new Exception("The applet is not able to install the agent");

	      refreshBanner(SlmAppletMsgFactory.getMessage("SLM_INST_RUN_REGISTRATION", null));

	      // File rights are requested from both the Netscape and the Microsoft security APIs
	      // before any download is written, and withdrawn once all downloads are done.
	      PrivilegeManager.enablePrivilege("UniversalFileWrite");
	      PrivilegeManager.enablePrivilege("UniversalFileRead");
	      PolicyEngine.assertPermission(PermissionID.FILEIO);

	      SlmSecureDownload slmSecureDownload = null;
	      for (int i = 0; i < installerFilter.length(); i++) {
	          if (this.DEBUG)
	            System.err.println("Opening connection to the server...");
	          // Each entry is saved as user home + separator + its local file name, the same path
	          // the finally block later deletes.
	          slmSecureDownload =
	              new SlmSecureDownload(this.protocol,
	                                    this.host,
	                                    this.port,
	                                    installerFilter.getUri(i),
	                                    new StringBuffer(String.valueOf(this.env.getUserHome())).append(
	              this.env.getFileSeparator()).append(installerFilter.getLocalFileName(i)).
	              toString(),
	                                    this.env.getUserHome());
	          slmSecureDownload.setDebug(this.DEBUG);
	          slmSecureDownload.download();
	      }
	      PrivilegeManager.revertPrivilege("UniversalFileRead");
	      PrivilegeManager.revertPrivilege("UniversalFileWrite");
	      PolicyEngine.revertPermission(PermissionID.FILEIO);

	      // Exec rights stay granted through the whole execution loop and are withdrawn only after
	      // the success report.
	      PrivilegeManager.enablePrivilege("UniversalExecAccess");
	      PolicyEngine.assertPermission(PermissionID.EXEC);

	      Process process = null;
	      String[] cmd = null;

	      for (int i = 0; i < installerFilter.length(); i++) {
	    	  if ( installerFilter.isAnExecutable(i) ) {
	    		  // When the filter asks for a permission change, the file is first made
	    		  // executable with chmod +x, and the two-second pause gives that command time to
	    		  // take effect before the installer starts.
	    		  if (installerFilter.changePermission()) {
	                                 if (this.DEBUG) {
	                      System.err.println("UNIX... chmod +");
	                 }

			      slmExec.exec("/bin/chmod +x " +
	                                             installerFilter.getCommand(i));
	                 Thread.sleep(2000);
	                                 if (this.DEBUG) {
	                                         System.err.println("Linux... chmod + done...");
	                                 }

			  }

			  cmd = installerFilter.getFullCommandArray(i);
			  if (this.DEBUG)
			  System.err.println("Executing: " + cmd.toString());
			  process = slmExec.exec(cmd);

		      // Stays -1 if no exit code is obtained, which counts as a failure below.
		      int exitVal = -1;

		      // In this mode the exit code is not taken from the started process but from the
		      // first line of the slmrc file, polled up to 1000 times.
		      if (installerFilter.changePermission()) {

		        StringBuffer path = new StringBuffer();
		        path.append(env.getUserHome());
		        path.append(env.getFileSeparator());
		        path.append(SLM_RC);
		        PrivilegeManager.enablePrivilege("UniversalFileRead");
		        PolicyEngine.assertPermission(PermissionID.FILEIO);
		        File f = new File(path.toString());

		        for (int j = 0; j < 1000; j++) {
		          if (f.exists()) {
		            if (this.DEBUG) {

		              System.err.println(path.toString() + " exsists!");
		            }
		            if (f.canRead()) {
		              if (this.DEBUG) {

		                System.err.println(path.toString() + " has right read permission!");
		              }
		              BufferedReader br = null;
		              try {
		                String line = "";
		                br = new BufferedReader(new FileReader(f));
		                if (br.ready()) {

		                  line = br.readLine();
		                }
		                if (this.DEBUG) {

		                  System.err.println(line + " line read");
		                }
		                // A missing or blank first line counts as not ready yet: the loop waits a
		                // second and tries again.
		                if (line == null || line.trim().length() == 0) {
		                  Thread.sleep(1000);
		                  continue;
		                }
		                try {
		                  // A non-numeric first line ends the run through the generic Exception
		                  // handler.
		                  exitVal = Integer.parseInt(line);
		                }
		                catch (NumberFormatException e3) {
		                  throw e3;
		                }
		                // A parsed code ends the polling early.
		                break;
		              }
		              catch (IOException e) {
		                ;
		              }
		              finally {
		                if (br != null) {
		                  try {
		                    br.close();
		                  }
		                  catch (Exception e4) {}
		                }
		              }
		            } //if not break..do again
		          }
		          else {
		            if (this.DEBUG) {

		              System.err.println(
		                  "Wait another 1 sec....file doesn't exist!");
		            }
		            Thread.sleep(1000);
		          }
		        }
		        PrivilegeManager.revertPrivilege("UniversalFileRead");
		        PolicyEngine.revertPermission(PermissionID.FILEIO);
		      }
		      else {
		        // Otherwise the applet blocks until the installer process ends and uses its exit
		        // value.
		        process.waitFor();
		        exitVal = process.exitValue();
		      }

		      // A non-zero code records a message code before throwing, so the catch block reports
		      // that specific code instead of SLM_INST_FAILED. A value of -14 selects the no-admin
		      // message; both messages carry the code as their single argument.
		      if (exitVal != 0) {
		          // installer reports missing administrator rights
		          if (exitVal == -14) {
		              SlmAppletMsgFactory.setMsgCode("SLM_INST_ERROR_EXEC_NO_ADMIN",
		                              new Object[] {Integer.toString(exitVal) });
		          }
		          else {
		              SlmAppletMsgFactory.setMsgCode("SLM_INST_ERROR_EXEC",
		                      new Object[] {Integer.toString(exitVal) });
		          }

	              if (this.DEBUG) {
	                System.err.println("Error occurred executing: " + cmd +
	                                   " Return value: " + exitVal);
	              }
	              throw new Exception("Error occurred executing: " + cmd + " Return value: " +
	                                  exitVal);
		      }
		      else
		      		if (this.DEBUG)
		      			System.err.println("Success executing: " + cmd);

	    	  }

	      }
	      // Success is shown and sent only after every executable entry returned 0.
	      refreshBanner(SlmAppletMsgFactory.getMessage("SLM_INST_SUCCESS", null));
	      sendResponse("SLM_INST_SUCCESS", null);

	      PrivilegeManager.revertPrivilege("UniversalExecAccess");
	      PolicyEngine.revertPermission(PermissionID.EXEC);

	    }

	    catch (SecurityException se) {
	      System.err.println(se.getMessage());
	      se.printStackTrace(System.err);
	      // If no code was recorded before the failure, the generic failure message is shown and
	      // sent; otherwise the recorded code and its parameters are used.
	      if (!SlmAppletMsgFactory.hasMsg()) {

	        refreshBanner(SlmAppletMsgFactory.getMessage("SLM_INST_FAILED",null));
	        sendResponse("SLM_INST_FAILED", null);
	      }
	      else {

	        refreshBanner(SlmAppletMsgFactory.getMessage(SlmAppletMsgFactory.getMsgCode(),
	            SlmAppletMsgFactory.getMsgCodeParameters()));
	        sendResponse(SlmAppletMsgFactory.getMsgCode(),
	                     SlmAppletMsgFactory.getMsgCodeParameters());
	      }
	    }
	    catch (IOException ios) {
	      System.err.println(ios.getMessage());
	      ios.printStackTrace(System.err);
	      if (!SlmAppletMsgFactory.hasMsg()) {

	        refreshBanner(SlmAppletMsgFactory.getMessage("SLM_INST_FAILED",null));
	        sendResponse("SLM_INST_FAILED", null);
	      }
	      else {

	        refreshBanner(SlmAppletMsgFactory.getMessage(SlmAppletMsgFactory.getMsgCode(),
	            SlmAppletMsgFactory.getMsgCodeParameters()));
	        sendResponse(SlmAppletMsgFactory.getMsgCode(),
	                     SlmAppletMsgFactory.getMsgCodeParameters());
	      }
	    }
	    catch (Exception e) {
	      System.err.println(e.getMessage());
	      e.printStackTrace(System.err);
	      if (!SlmAppletMsgFactory.hasMsg()) {

	        refreshBanner(SlmAppletMsgFactory.getMessage("SLM_INST_FAILED",null));
	        sendResponse("SLM_INST_FAILED", null);
	      }
	      else {

	        refreshBanner(SlmAppletMsgFactory.getMessage(SlmAppletMsgFactory.getMsgCode(),
	            SlmAppletMsgFactory.getMsgCodeParameters()));
	        sendResponse(SlmAppletMsgFactory.getMsgCode(),
	                     SlmAppletMsgFactory.getMsgCodeParameters());
	      }
	    }
	    finally {
	        // Cleanup runs after success and failure alike, with file read and delete rights
	        // asserted while it lasts.
	        PrivilegeManager.enablePrivilege("UniversalFileRead");
	        PrivilegeManager.enablePrivilege("UniversalFileDelete");
	        PolicyEngine.assertPermission(PermissionID.FILEIO);

	        for (int i = 0; i < installerFilter.length(); i++) {
	                StringBuffer tmpFileName = new StringBuffer(this.env.getUserHome());
	                tmpFileName.append(this.env.getFileSeparator());
	                tmpFileName.append(installerFilter.getLocalFileName(i));
	                removeFile(tmpFileName.toString());

	                // Each download also has a companion file with ".sign" appended, which is
	                // removed along with it.
	                tmpFileName.append(".sign");
	                removeFile(tmpFileName.toString());
	        }

	        // tlmagent.ini and slmrc are removed from the user home as well; removeFile only logs
	        // when they are absent.
	        StringBuffer tmpFileName = new StringBuffer(this.env.getUserHome());
	        tmpFileName.append(this.env.getFileSeparator());
	        tmpFileName.append("tlmagent.ini");
	        removeFile(tmpFileName.toString());

	        tmpFileName = new StringBuffer(env.getUserHome());
	        tmpFileName.append(env.getFileSeparator());
	        tmpFileName.append(SLM_RC);
	        removeFile(tmpFileName.toString());


	        PrivilegeManager.revertPrivilege("UniversalFileRead");
	        PrivilegeManager.revertPrivilege("UniversalFileDelete");
	        PolicyEngine.revertPermission(PermissionID.FILEIO);

	    }

	    if (this.DEBUG) {
	      System.err.println("Exiting from run()");
	    }
	  }

	  /**
	   * Navigates the browser to the servlet status URL; if that URL cannot be built, the banner
	   * turns black and shows SLM_SEND_RESPONSE_ERROR instead.
	   */
	  private final void sendResponse(String status, Object[] argument) {
	    AppletContext ctx = getAppletContext();
	    try {
	      ctx.showDocument(createResponseURL(getServletURL(), status, argument));
	    }
	    catch (MalformedURLException mue) {
	      if (this.DEBUG) {
	        System.err.println(
	            "The URL created to send installation status to server is malformed");
	      }
	      this.banner.setColor(Color.black);
	      refreshBanner(SlmAppletMsgFactory.getMessage("SLM_SEND_RESPONSE_ERROR",null));

	    }

	  }

	  /**
	   * DEBUG becomes true only for the exact value "true"; any other given value sets it false,
	   * and an absent parameter keeps the default.
	   */
	  private void setParameter() {
	    if (getParameter("DEBUG") != null) {
	      this.DEBUG = getParameter("DEBUG").equals("true") ?
	          true : false;
	    }

	    if (getParameter("PROTOCOL") != null) {
	      this.protocol = getParameter("PROTOCOL");
	    }

	    if (getParameter("OSchmod") != null) {
	      this.OSchmod = getParameter("OSchmod");
	    }

	    URL codeBase = getCodeBase();

	    // Downloads go to the host and port of the code base, while the protocol comes from the
	    // parameter or its default.
	    this.host = codeBase.getHost();

	    if (getParameter("SEEKINSTALLER") != null) {
	      this.seekInstaller = getParameter("SEEKINSTALLER");
	    }

	    this.port = codeBase.getPort();
	    if (this.DEBUG) {
	      System.err.println("Applet parameters: \n\thost: " + this.host + " " +
	                         "\tprotocol: " + this.protocol + " " +
	                         "\tseekInstaller: " + this.seekInstaller);
	    }
	  }

	  /**
	   * A call while the previous worker is still alive does nothing, so repeated start calls do
	   * not launch a second run while one is in progress.
	   */
	  public void start() {
	    if (thread == null || !thread.isAlive()) {
	      thread = new Thread(this);
	      thread.start();
	    }
	  }

	  public void stop() {
	    // The worker thread is left to finish; start() replaces it only once it has ended.

	  }

	}
