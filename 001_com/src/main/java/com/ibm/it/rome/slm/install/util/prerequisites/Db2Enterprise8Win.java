/*
 * Detects a DB2 version 8 installation on Windows and fills the inherited prerequisite fields:
 * installed, path, versionSupported, serverInstalled, version, dbUser, dftDbPath and dbPort.
 * gatherInfo finds it through the registry, and gatherInfoFromPath finds it by searching a folder
 * for db2level.exe. Each entry point works out an install directory and hands it to
 * getDb2ParamsWin. getDb2ParamsWin runs db2cmd queries and parses the filtered output. It then
 * looks up the service port in the Windows services file. Failures are logged and turn into
 * cleared flags, and no exception is thrown to the caller.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

/**
 * Db2Enterprise8Win is a concrete subclass of Db2Enterprise8.
 * Specializes Db2Enterprise8 implementing the windows specific part
 * of the algorithm to collect prerequisite informations.
 *
 */
public class Db2Enterprise8Win extends Db2Enterprise8 implements MessagesInterface {
    
    /**
     * Registry key under root 4. gatherInfo treats its existence alone as proof of an
     * installation.
     */
    final private String KEY = "SOFTWARE\\IBM\\DB2";
    /**
     * Registry value under KEY that holds the install directory, which gatherInfo passes to
     * getDb2ParamsWin.
     */
    final private String VALUE_PATH = "DB2 Path Name";
    /**
     * Marks the bin folder in two places: when a found executable path is cut back to its install
     * directory, and when the db2cmd path is built.
     */
    final private String PRODUCT_FILE_REL_PATH_WIN = "\\bin\\";
    final private String WIN_EXE = ".exe";
    /**
     * Appended to the system root to reach the services file, which maps the server's service name
     * to a port.
     */
    final private String SERVICES_FILE_WIN = "\\system32\\drivers\\etc\\services";


    /**
     * Searches userPath for db2level.exe through findFile. A hit sets installed and derives the
     * install directory; a miss or any exception clears installed and versionSupported.
     */
    public void gatherInfoFromPath(String userPath) {
        String resultPath = null;
        wizardBean.logEvent(this, "msg2", "Start gatherInfoFromPathWin()");
        try {
            resultPath = findFile("db2level.exe", userPath);
            
            if (resultPath != null) {
                wizardBean.logEvent(this, "msg1", "File search returned " +resultPath);

                // convert the full path to lower case
                resultPath = resultPath.toLowerCase();
                // Lower-casing lets the bin search below match whatever the case:
                // c:\DB\BIN\db2level.exe becomes c:\db\bin\db2level.exe, and path is cut to c:\db.
                // If the path holds no \bin\, indexOf returns -1, substring throws, and the catch
                // marks nothing installed.
                wizardBean.logEvent(this, "dbg", "Normalized path is "+resultPath);
                
                // strip the file name from the path
                path = resultPath.substring(0, resultPath.indexOf(PRODUCT_FILE_REL_PATH_WIN));
                
                installed = true;
                
                // installed is set true before this call because getDb2ParamsWin expects it; a
                // failure inside resets it to false.
                getDb2ParamsWin(path);
            } else {
                wizardBean.logEvent(this, "wrn", "File search was unsuccessful");
                installed = false;
                versionSupported = false;
                wizardBean.logEvent(this, "msg1", "DB2 v.8 NOT found in "+userPath);
            }
               
        } catch (Exception e) {
            installed = false;
            versionSupported = false;
            wizardBean.logEvent(this, "err", "Exception in gatherInfoFromPathWin(): "+e);
        }
        wizardBean.logEvent(this, "msg2", "Stop gatherInfoFromPathWin()");
    }

    /**
     * Registry-based detection. If the key exists, installed is set and the stored path goes to
     * getDb2ParamsWin. If the key or the path value is missing, installed, serverInstalled and
     * versionSupported are cleared.
     */
    public void gatherInfo() {
        wizardBean.logEvent(this, "msg2", "Start gatherInfo()");

        try {
            // 4 is the registry root passed to the registry service (local machine hive)
            if(getWin32RegistryService().keyExists(4, KEY)) {
                installed = true;
                path = getWin32RegistryService().getStringValue(4, KEY, VALUE_PATH, false);
                
                wizardBean.logEvent(this, "msg1", "IBM DB2 found in registry");
                if(path != null) {
                    getDb2ParamsWin(path);
                } else {
                    installed = false;
                    serverInstalled = false;
                    versionSupported = false;
                    wizardBean.logEvent(this, "msg1", "IBM DB2 install location not found");
                }
                
            } else {
                wizardBean.logEvent(this, "msg1", "IBM DB2 NOT v.8 found in registry");
                installed = false;
                serverInstalled = false;
                versionSupported = false;                
            }
        } catch (Exception se) {
            // Clears only installed. This catch also handles the NullPointerException raised when
            // getWin32RegistryService returns null.
            installed = false;
            wizardBean.logEvent(this, "err", "Exception in gatherInfo(): "+se);
        }
        wizardBean.logEvent(this, "msg2", "Stop gatherInfo()");
    }
    
    /** 
     * This method collects the prerequisite related informations.
     * Requires installed reference set to true.
     * @param commandPath -> db2cmd path (as collected by gatherInfo/gatherInfoFromPath methods)
     */
    private void getDb2ParamsWin(String commandPath) {
        // Each command runs a query inside db2cmd and pipes its output through the system find, so
        // execProcess sees only the lines that contain the search text.
        String COMMAND_FOR_VERSION_WIN;
        String COMMAND_FOR_DFTDBPATH_WIN;
        String COMMAND_FOR_SERVICE_WIN;
        String svcName = null;
        
        try {
            // The resolved system root is the prefix for both the full path of find and the
            // services file path.
            String systemRootDir = wizardBean.getServices().resolveString("$E(SYSTEMROOT)");
            wizardBean.logEvent(this, "msg1", "System root dir is: "+systemRootDir);
            
            // db2cmd is run from the found install; cmd /c drops the first and last quote of a
            // command that starts with one, so each is wrapped in one more pair.
            String db2cmd = "\"\""+commandPath+PRODUCT_FILE_REL_PATH_WIN+"db2cmd"+WIN_EXE+"\"";
            COMMAND_FOR_VERSION_WIN = db2cmd+" /c /i db2level | \""+systemRootDir+"\\system32\\"+"find\" \"DB2 v\"\""; 
            COMMAND_FOR_DFTDBPATH_WIN = db2cmd+" /c /i db2 get dbm cfg | \""+systemRootDir+"\\system32\\"+"find\" \"DFTDBPATH\"\"";
            COMMAND_FOR_SERVICE_WIN = db2cmd+" /c /i db2 get dbm cfg | \""+systemRootDir+"\\system32\\"+"find\" \"SVCENAME\"\"";
            
            wizardBean.logEvent(this, "msg1", "DB2 Command path is "+commandPath);

            // get DB2 Version
            wizardBean.logEvent(this, "msg1", "Getting DB2 version");
            
            // version first holds the raw filtered output and is then replaced by the extracted
            // number.
            version = execProcess(COMMAND_FOR_VERSION_WIN);
            
            int start = version.indexOf("DB2 v");
            if(start != -1) {
                // 5 is the length of "DB2 v". The number runs up to the next double quote, so
                // output containing DB2 v8.2.4" yields 8.2.4. With no quote after it, substring
                // throws and the catch clears installed. If the marker is absent, nothing else is
                // queried and installed keeps the value the caller set.
                start += 5;
                version = version.substring(start, version.indexOf("\"", start));
                // Compares the extracted version with the minimum that getMinSupportedVersion
                // returns for index 0.
                versionSupported = checkVersion(version, getMinSupportedVersion(0));
                wizardBean.logEvent(this, "msg1", "DB2 v.8 version ("+version+") supported: "+versionSupported);
            
                // get DB2 Service name
                wizardBean.logEvent(this, "msg1", "Getting DB2 service name");
                svcName = execProcess(COMMAND_FOR_SERVICE_WIN);
                
                // A server configuration lists SVCENAME, so null output or output without it is
                // read as a client-only install. The same output is reused below for the port
                // lookup.
                if((svcName != null) && (svcName.indexOf("SVCENAME") != -1)){
                    serverInstalled = true;
                    wizardBean.logEvent(this, "msg1", "DB2 v.8 Server is installed");
                } else {
                    serverInstalled = false;
                    wizardBean.logEvent(this, "msg1", "DB2 v.8 Client is installed");
                }
                // dbUser is set to No whenever a version was extracted, whether the install is a
                // server or a client.
                dbUser = "No";
                
                if(serverInstalled == true) {
                    // get DFTDBPATH
                    String tempPath = execProcess(COMMAND_FOR_DFTDBPATH_WIN);
                    if(tempPath != null) {
                        // ind points at the character before the first colon, which is the drive
                        // letter: output ending "= C:" gives C:\. A colon at index 0 or 1, or no
                        // colon (ind -2), gives No. When execProcess returns null, dftDbPath keeps
                        // its previous value.
                        int ind = tempPath.indexOf(":")-1;
                        if (ind > 0) {
                            tempPath = tempPath.substring(ind)+"\\";
                        } else {
                            tempPath = "No";
                        }
                        dftDbPath = tempPath.trim();
                    }                
                
                    // get DB2 Server port
                    wizardBean.logEvent(this, "msg1", "Retrieving DB2 port");
                    // Keeps the text after the first '=', so "(SVCENAME) = db2c" becomes db2c.
                    // With no '=', indexOf gives -1 and the whole trimmed line is used.
                    svcName = svcName.substring(svcName.indexOf('=')+1).trim();
                    wizardBean.logEvent(this, "msg1", "Parsing file: "+systemRootDir+SERVICES_FILE_WIN);
                    FileParseUtility servicesParser = new FileParseUtility(systemRootDir+SERVICES_FILE_WIN);
                    // findServicePort returns null when no line lists the name or the file cannot
                    // be read; that null is turned into No below.
                    dbPort = servicesParser.findServicePort(svcName);
                    if(dbPort != null) {
                        wizardBean.logEvent(this, "msg1", "DB2 service ("+svcName+") port: "+dbPort);        
                    } else {
                        dbPort = "No";
                        wizardBean.logEvent(this, "err", "DB2 port not found");
                    }
                } else {
                    // A client-only install has no server port, so dbPort is set to No.
                    dbPort = "No";
                }
            }
        } catch (Exception ex) {
            // Any process or parsing failure clears installed and versionSupported.
            // serverInstalled, dbPort and the other fields keep whatever was set before the
            // failure.
            installed = false;
            versionSupported = false;
            wizardBean.logEvent(this, "err", "Exception in getDb2ParamsWin(): "+ex);
        }
    }

    /**
     * Looks up the registry service by name on each call and returns null when the lookup throws
     * ServiceException.
     */
    private Win32RegistryService getWin32RegistryService() {
        wizardBean.logEvent(this, "msg2", "Start getWin32RegistryService()");
		Win32RegistryService wrs = null;
		try {
			wrs = (Win32RegistryService) wizardBean.getServices().getService("win32RegistryService");
		} catch (ServiceException se) {
		    wizardBean.logEvent(this, "err", "ServiceException: "+se);
		}
        wizardBean.logEvent(this, "msg2", "Stop getWin32RegistryService()");
		return wrs;
	}
}
