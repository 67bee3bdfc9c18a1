package com.ibm.it.rome.slm.applet.util;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

import netscape.security.PrivilegeManager;

/**
 * This class is a wrapper class for SDC that controls if the system property is
 * AIX, in this case set some app and/or system environement to allow the SDC
 * SLM to install correctly. This class contains some "static" variable
 */
public class SlmExec {

  /**
   * These are static, so the environment is built once and then shared by every SlmExec instance.
   * An osName passed after the first init has no effect.
   */
  private static String[] env = null;
  private static boolean envOk = false;
  private boolean debug = false;

  private final static String OS_NAME = "os.name";

  /**
   * Create a SlmExec object with the default environment If osName is null, a
   * automatic operating system and environment detection is made If osName is
   * not null, this override the automatic detection.
   */

  public SlmExec() throws SecurityException, IOException {
    // The debug field is always false at this point, so nothing is printed here.
    if (debug)
      System.err.println("SlmExec()");

    init(null);

  }

  /**
   * Create a SlmExec object with the default environment If osName is null, a
   * automatic operating system and environment detection is made If osName is
   * not null, this override the automatic detection.
   */

  public SlmExec(boolean debug) throws SecurityException, IOException {

    if (debug)
      System.err.println("SlmExec( debug=" + debug + " )");

    this.debug = debug;

    init(null);
  }

  /**
   * Create a SlmExec object with the default environment If osName is null, a
   * automatic operating system and environment detection is made If osName is
   * not null, this override the automatic detection.
   */

  public SlmExec(String osName) throws SecurityException, IOException {

    // The debug field is always false at this point, so nothing is printed here.
    if (debug)
      System.err.println("SlmExec( osName=" + osName + " )");

    init(osName);
  }

  /**
   * Create a SlmExec object with the default environment If osName is null, a
   * automatic operating system and environment detection is made If osName is
   * not null, this override the automatic detection.
   */

  public SlmExec(String osName, boolean debug) throws SecurityException,
      IOException {

    if (debug)
      System.err.println("SlmExec( osName=" + osName + " debug=" + debug + ")");

    this.debug = debug;

    init(osName);
  }

  /**
   * Wrapper to exec -> executes command in the same environemtn that the SLM
   * runs, return process
   */

  public Process exec(String command) throws SecurityException, IOException {

    // A non-null env replaces the child's whole environment, not just part of it. env is non-null
    // only after an AIX init.
    if (env != null)
      // we need ito ovveride env
      return Runtime.getRuntime().exec(command, env);
    else
      return Runtime.getRuntime().exec(command);

  }

  /**
   * Wrapper to exec -> executes command in the same environment that the SLM
   * runs, return process
   */
  public Process exec(String[] cmdAtleast) throws SecurityException,
      IOException {

    if (env != null)
      // we need ito ovveride env
      return Runtime.getRuntime().exec(cmdAtleast, env);
    else
      return Runtime.getRuntime().exec(cmdAtleast);

  }

  /**
   * gets the debug flag
   */

  public boolean getDebug() {

    return debug;
  }

  /**
   * gets the current env array
   */

  public String[] getEnv() {

    return env;
  }

  /**
   * This method iniitlaizes a SlmExec after the constructor; It looks for
   * operating system and build and env array to setup the Runtime environment
   */

  private synchronized void init(String osName) throws SecurityException,
      IOException {

    if (debug)
      System.err.println("SlmExec()");

    if ((envOk == false)) {

      String OSname = null;

      if (osName == null) {
        PrivilegeManager.enablePrivilege("UniversalPropertyRead");
        PolicyEngine.assertPermission(PermissionID.SYSTEM);

        if (debug)
          System.err.println("Getting osname");

        // When osName is null, the OS name is read from the system properties.
        OSname = new String(System.getProperty(OS_NAME));

        PrivilegeManager.revertPrivilege("UniversalPropertyRead");
        PolicyEngine.revertPermission(PermissionID.SYSTEM);

      } else {
        OSname = new String(osName);
      }

      // The match is exact and case-sensitive. Any other OS leaves env null, so commands inherit
      // the default environment.
      if (OSname.equals("AIX")) {

        if (debug) {
          System.err.println("AIX, building exec environment");
        }
        PrivilegeManager.enablePrivilege("UniversalExecAccess");
        PolicyEngine.assertPermission(PermissionID.EXEC);

        if (debug)
          System.err.println("Getting old environment:");

        Process slmprocess = Runtime.getRuntime().exec("env");
        BufferedReader slmbr = new BufferedReader(new InputStreamReader(
            slmprocess.getInputStream()));
        String slmreadlineeval = "";
        String value = "";
        // Polls for up to 10 idle rounds of 100 ms, so about one second of no output in total. The
        // count is not reset when a line arrives.
        int timeout = 0; // this disco need a timeout for reading
        Properties pro = new Properties();

        // Wait for the command to be finished
        while (slmreadlineeval != null && timeout < 10) {

          if (slmbr.ready()) {

            // readLine() returns null at end of output, which ends the loop. That null would also
            // be passed to StringTokenizer.
            slmreadlineeval = slmbr.readLine();

            StringTokenizer st = new StringTokenizer(slmreadlineeval, "=");
            // A line with no text before "=" has no first token and throws NoSuchElementException
            // here. This path has no catch for it.
            String firstToken = st.nextToken();
            value = "";

            try {
              // Everything after the first "=" is kept, so a value may itself contain "=".
              value = st.nextToken("").substring(1);
            } catch (NoSuchElementException nse) {
              // on some OSes the env variable is empty
            }
            if (debug)
              System.err.println(firstToken + "=" + value);

            pro.put(firstToken, value);

          } else {
            // we need to wait for the "env" to be performed:
            try {
              Thread.sleep(100);
            } catch (InterruptedException ine) {
              // we don't care
            }
            timeout++;
          }

        }

        slmbr.close();

        // when running slm in a different menager than jdk1.1 (netscape4) the
        // original old environment string is placed into a new value (NS4_OLDLIBPATH)
        // so LIBPATH is set back to NS4_OLDLIBPATH
        String tmpLibPathNS4 = null;
        tmpLibPathNS4 = (String) pro.getProperty("NS4_OLDLIBPATH");
        // If the browser saved the original library path in NS4_OLDLIBPATH, it is restored into
        // LIBPATH for the child processes.
        if (tmpLibPathNS4 != null) {
          if (debug) {
            System.err.println("Setting LIBPATH="
                + (String) pro.getProperty("LIBPATH") + " to NS4_OLDLIBPATH="
                + tmpLibPathNS4);
          }
          pro.put("LIBPATH", tmpLibPathNS4);
        }

        if (debug)
          System.err.println("Making new env String array:");
        // make it a String array
        env = new String[pro.size()];
        int count = 0;

        Enumeration enum3 = pro.propertyNames();
        while (enum3.hasMoreElements()) {

          String key = (enum3.nextElement()).toString();
          String element = (String) pro.getProperty(key);

          if (debug)
            System.err.println(key + " = " + element);

          env[count] = key + "=" + element;
          count++;

        }

        PrivilegeManager.revertPrivilege("UniversalExecAccess");
        PolicyEngine.revertPermission(PermissionID.EXEC);

      }
      // This is set even for non-AIX systems, so init never checks again.
      envOk = true;

    }

  }

  public void setDebug(boolean enabled) {

    debug = enabled;
  }
}
