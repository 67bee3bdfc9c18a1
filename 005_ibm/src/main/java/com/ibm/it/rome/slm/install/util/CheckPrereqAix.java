package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;

import java.io.File;

/**
 * Specialization of the <code>AbstractCheckPrereq</code> class for Aix.
 * 
 */

public class CheckPrereqAix 
	extends AbstractCheckPrereq 
	implements MessagesInterface {

  /**
   * package name for DB2 
   */
  public final String CORE_PACKAGE = "db2.engn";
  
  /**
   * package array name for WebSphere
   */
	public final String VERSIONS[] = {
          "WSBAA",
          "IBMWebAS.base.WASserver",
          "IBMWebAS.base.server" };
 
  /**
   * Checks WebSphere using the product file found by <code>findProductFile()</code>.
   */
  public void checkWebSphere(){
    checkWebSphere( findProductFile() );
  }
  
  /**
   * Extract the DB2 informations. It interrogates the os with the AIX commands
   * described below.
   * <br>
   * Calls <code>setAttributes()</code> and <code>store()</code> methods to set 
   * the DB2 server into requested objects.
   * <br>
   * The AIX commands are:
   * <ul>
   * <li>lslpp -la, looking for the line containing the core DB2 package</li>
   * <li>lslpp -f on that line, looking for a line containing /bin</li>
   * <li>if nothing was found, find /usr/lpp/db2_07_01, looking for /bin</li>
   * </ul>
   * The path is the part of the found line before <code>/bin</code>.
   */  
  public void checkDB2() {
    logEvent(this, "msg2", "Start checkDB2()");
    String tmpPath = null;
    // This finds the fileset line containing the DB2 core package. The whole trimmed line is then
    // passed as the argument to lslpp -f.
    tmpPath = find("lslpp -la", CORE_PACKAGE);
    if (tmpPath != null)
      tmpPath = find(new StringBuffer().append("lslpp -f ").append(tmpPath).toString(), "/bin");
    if (tmpPath == null)
      tmpPath = find("find /usr/lpp/db2_07_01", "/bin");
    if (tmpPath != null)
      tmpPath = tmpPath.substring(tmpPath.indexOf("/"), tmpPath.indexOf("/bin"));
    logEvent(this, "dbg", new StringBuffer().append("DB2 tmpPath: ").append(tmpPath).toString());
    // null is passed when nothing was found.
    db2Istance.setAttributes(tmpPath);
    //store the result
    db2Istance.store();
    logEvent(this, "msg2", "Stop checkDB2()");
  }
  
  /**
   * Returns the WASServerProduct for AIX.
   * 
   * @return   File
   */
  public File findProductFile(){
    logEvent(this, "msg2", "Start findProductFile()");
		String tmp = null;
    // The search widens step by step, and the whole root is searched only if /opt and /usr both
    // fail. A line matches only if it contains "AppServer".
    tmp = find("find /opt -name BASE.product", "AppServer");
    if (tmp == null)
      tmp = find("find /usr -name BASE.product", "AppServer");
    if (tmp == null)
      tmp = find("find / -name BASE.product", "AppServer");
    if (tmp != null){
      // The path is cut from the first "/" so any leading text on the line is dropped.
      tmp = tmp.substring(tmp.indexOf("/"));
      logEvent(this, "dbg", new StringBuffer().append("WebSphere product file: ").append(tmp).toString());
		} else{
			logEvent(this, "dbg", "WebSphere product.xml file not found");
		}
    
    logEvent(this, "msg2", "Stop findProductFile()");
    // An empty path is returned when nothing was found. checkWebSphere(File) treats that as a
    // missing file.
    return new File( tmp == null ? "" : tmp);
  }
}
