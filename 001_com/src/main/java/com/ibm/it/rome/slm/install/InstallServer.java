/*
 * Sets up an admin or runtime server install from fourteen command-line arguments. main picks a
 * base folder under the install path and may open a trace log. On a fresh install it then writes
 * the server properties, the init file, a script that runs the WAS XMLConfig import, and the
 * passwords file through ChangePassword.writePassword. On both fresh install and upgrade it writes
 * the CLI environment script. The instance methods read static state that main sets first (fi,
 * isAdmin, isWindows, scriptExt), so they must not run before main has assigned it.
 */
package com.ibm.it.rome.slm.install;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;

public class InstallServer {
	/**
	 * Platform separator: delSlash strips one trailing copy, and the XMLConfig command line begins
	 * with it.
	 */
	private static String sep = File.separator;
	private static String classSep = File.pathSeparator;
	private static String osName = System.getProperty("os.name");
	private static PrintWriter tout;
	private static PrintWriter t;
	private static File fi;
	private static boolean trace;
	private static final String ADMIN = "/admin";
	private static final String RUNTIME = "/runtime";
	/**
	 * isWindows and scriptExt are set from os.name at the start of main; they pick the WAS script
	 * extension and the form of the CLI script.
	 */
	private static boolean isWindows;
	/**
	 * Set true when the first argument starts with "a"; any other value, such as "r" or a typo,
	 * selects runtime.
	 */
	private static boolean isAdmin;
	private static String scriptExt;
	
	/**
	 * Removes one trailing platform separator, so "/opt/slm/" becomes "/opt/slm" and "/admin" can
	 * be appended without a doubled slash; on Windows the separator is a backslash, so a path
	 * ending in "/" is left unchanged.
	 */
	private String delSlash(String path) {
		String ret = path;
		if (path.endsWith(sep)) {
			ret = path.substring(0,path.length()-1);
		}
		return ret;
	}
	public static void main(String[] args) throws Exception {
		InstallServer me = new InstallServer();
        if (osName.startsWith("Windows")) {
        	isWindows = true;
        	scriptExt = ".bat";
        } else {
        	isWindows = false;
        	scriptExt = ".sh";
        }
        
		// Arguments are positional: i starts at -1 so the first ++i reads index 0, and the order
		// must match the usage text printed below.
		if( args.length == 14 ) {
			int i;
			String runtimeType;
			String installPath; 
			String server;
			String port;
			String runtimeName;
			String runtimePassword;
			String customer;
			String useSsl;
			String sslPassword;
			String wasPath;
			String db2Path;
			String db2Password;
			boolean upgrade;
			i=-1;

			runtimeType = args[++i];
			if( runtimeType.startsWith("a")) {
				isAdmin = true;
			} else {
				isAdmin = false;
			}
			installPath = args[++i];
			server = args[++i];
			port = args[++i];
			runtimeName = args[++i];
			runtimePassword = args[++i];
			wasPath = args[++i];
			db2Path = args[++i];
			db2Password = args[++i];
			customer= args[++i];
			useSsl = args[++i];
			sslPassword = args[++i];
			// Upgrade and trace are true for any value starting with "y", such as "yes"; the test
			// is case-sensitive, so "Y" gives false.
			if( args[++i].startsWith("y"))
				upgrade = true;
			else
				upgrade = false;
			if( args[++i].startsWith("y"))
				trace = true;
			else
				trace = false;
			
			installPath = me.delSlash(installPath);
			wasPath = me.delSlash(wasPath);
			db2Path = me.delSlash(db2Path);
			
			// Set the destination path to base "fi"
			if (isAdmin) {
				fi = new File(installPath + ADMIN);
			 }else {
				fi = new File(installPath + RUNTIME);
			}
						
			// slmis.txt is deleted and recreated inside the base folder, which must already exist
			// or createNewFile throws; tout stays null without trace, so every later log line
			// checks trace first.
			if (trace) {
				File f = new File(fi.getPath()+"/slmis.txt");
				f.delete();
				f.createNewFile();
				tout = new PrintWriter(new FileOutputStream(f));
			}
			// Password arguments are not logged; "***" appears in their place.
			if (trace) tout.println("Arguments: "+ isAdmin + " " +  installPath + " " + server + " " + port + " " + runtimeName + " *** " + wasPath + " " + db2Path + " *** " + customer + " " + useSsl + " *** " + trace);

// Installation
			String hostname = InetAddress.getLocalHost().getHostName();
			if (trace) tout.println("Hostname= " + hostname);
			
			// An upgrade keeps the existing configuration and password files; only the CLI script
			// is rewritten.
			if (!upgrade) {
				String serverType = "http";
				// Only the exact value "y" gives https, so "yes" here gives http even though it
				// counts as yes for the upgrade flag.
				if (useSsl.equals("y")) serverType = "https";
				File baseConfig = new File(fi.getPath()+"/conf/scp.properties");
				me.writeconf(baseConfig,serverType, runtimeName,server,port,customer);
				if (trace) tout.println("Conf file= " + baseConfig);

				File initConfig = new File(fi.getPath()+ "/conf/slmInitFile.properties");
				me.writeinit(initConfig);
				if (trace) tout.println("Init file= " + initConfig);

				File wasConfig = new File(fi.getPath()+ "/bin/WASConfig"+scriptExt);
				File wasImport=null;
				if (isAdmin) {
					wasImport = new File(fi.getPath()+ "/bin/admin.xml");
				} else {
					wasImport = new File(fi.getPath()+ "/bin/runtime.xml");
				}
				// On Unix this builds a line such as ./XMLConfig.sh -import
				// "/opt/slm/admin/bin/admin.xml" -adminNodeName host -substitute
				// "NODE_NAME=host;BASE_PATH=/opt/slm/admin;DB2_PATH=/opt/db2".
				String toExecute = "."+sep+ "XMLConfig" + scriptExt + " -import " + "\"" + wasImport.getPath() + "\" -adminNodeName " + hostname +  " -substitute "+ "\"NODE_NAME="+hostname+";BASE_PATH="+fi.getPath()+";DB2_PATH="+db2Path+ "\"";
				File wasPathBin = new File(wasPath+ "/bin");
				PrintWriter innerScript = new PrintWriter(new FileOutputStream(wasConfig));
				// Switch to the drive of the WAS path when it has a drive letter
				if (wasPathBin.getPath().indexOf(':') != -1) {
					// The first two characters, e.g. "C:" from "C:\WAS\bin", switch drive, since
					// cd alone does not change the current drive in Windows cmd.
					innerScript.println(wasPathBin.getPath().substring(0,2));
				}
				innerScript.println("cd " + wasPathBin.getPath());
				innerScript.println(toExecute);
				innerScript.close();
				if (trace) tout.println("WAS config: " + toExecute);
				
				File passwd = new File(fi.getPath()+ "/conf/passwd.properties");
				// Opening and closing truncates passwd.properties to empty, so writePassword's
				// load finds an existing file and earlier entries are dropped; each writePassword
				// call then rereads and rewrites the file, so the calls add up.
				PrintWriter passtemp = new PrintWriter(new FileOutputStream(passwd));
				passtemp.close();
				// The admin install stores only the database password; a runtime stores
				// runtimePassword and, only when SSL is exactly "y", trustStorePassword.
				if (isAdmin) {
					ChangePassword.writePassword(passwd,"dbPassword",  db2Password);
				} else {
					ChangePassword.writePassword(passwd,"runtimePassword",  runtimePassword);
					if (useSsl.equals("y")) {
						ChangePassword.writePassword(passwd,"trustStorePassword",  sslPassword);
					}
				}
            }
			me.writeCliEnv(db2Path,wasPath,hostname);
			if (trace) tout.println("Installation completed.");

			if (trace) tout.close();            
		} else {
			System.out.println("Arguments: type(a:r) installpath server port runtimeName runtimePassword waspath db2path db2Password customer useSSL(y:n) sslPassword isUpgrade(y:n) trace(y:n)\n");
			for (int i=0; i< args.length; i++) {
				System.out.println(args[i]);
			}
		}
		return;
	}
	/**
	 * On Windows writes cli/slmcli.bat with set and semicolon-separated backslash paths; elsewhere
	 * writes cli/slmcli with export and colon lists appended to the existing CLASSPATH and PATH.
	 * The admin script adds DB2 variables and jars and prints admin command messages; the runtime
	 * script uses WAS lib/idb.jar and starts the CLI.
	 */
	private void writeCliEnv(String db2Path, String wasPath, String hostname) throws Exception {
    	PrintWriter innerScript = null; 
    	if (isWindows) {
			innerScript = new PrintWriter(new FileOutputStream(fi.getPath()+"/cli/slmcli.bat"));
    		innerScript.println("@echo off");
    		innerScript.println("set SLM_NODE_NAME=" + hostname);
    		innerScript.println("set SLM_BASE_PATH="+ fi.getPath());
    		if (isAdmin) {
    			innerScript.println("set SLM_DB2_PATH="+db2Path);
    			innerScript.println("set DB2CODEPAGE=1208");
    			innerScript.println("set CLASSPATH=.;"+db2Path+"\\java\\db2java.zip;"+db2Path+"\\java\\runtime.zip;"+db2Path+"\\java\\sqlj.zip;"+fi.getPath()+"\\classes\\slm.jar;"+fi.getPath()+"\\lib\\xerces.jar;"+fi.getPath()+"\\conf;"+fi.getPath()+"\\resources");
    			innerScript.println("set PATH=.;"+wasPath+"\\bin;"+wasPath+"\\jdk\\bin;"+"%SystemRoot%\\system32;%SystemRoot%;"+db2Path+"\\BIN");
    			innerScript.println("java com.ibm.it.rome.common.util.CmdMessagePrinter adminCommands slmcliw");
    			// The last Windows line opens a command shell (db2cmd for admin, cmd.exe for
    			// runtime) after the variables above are set.
    			innerScript.println("db2cmd /w /i");
    		} else {
    			innerScript.println("set CLASSPATH=.;"+wasPath+"\\lib\\idb.jar;"+fi.getPath()+"\\classes\\slm.jar;"+fi.getPath()+"\\conf;"+fi.getPath()+"\\resources");
    			innerScript.println("set PATH=.;"+wasPath+"\\bin;"+wasPath+"\\jdk\\bin;"+"%SystemRoot%\\system32;%SystemRoot%");
    			innerScript.println("java com.ibm.it.rome.slm.cli.CLI slmruntime");
    			innerScript.println("cmd.exe");
    		}
    	} else {
			innerScript = new PrintWriter(new FileOutputStream(fi.getPath()+"/cli/slmcli"));
			innerScript.println("export SLM_NODE_NAME=" + hostname);
			innerScript.println("export SLM_BASE_PATH="+ fi.getPath());
			if (isAdmin) {
				innerScript.println("export SLM_DB2_PATH="+db2Path);
				innerScript.println("export DB2CODEPAGE=1208");
				innerScript.println("export CLASSPATH=$CLASSPATH:"+db2Path+"/java/db2java.zip:"+db2Path+"/java/runtime.zip:"+db2Path+"/java/sqlj.zip:"+fi.getPath()+"/classes/slm.jar:"+fi.getPath()+"/lib/xerces.jar:"+fi.getPath()+"/conf:"+fi.getPath()+"/resources");
				innerScript.println("export PATH=.:"+wasPath+"/bin:"+wasPath+"/java/jre/sh:"+wasPath+"/java/sh:$SLM_DB2_PATH:$PATH");
   			innerScript.println("java com.ibm.it.rome.common.util.CmdMessagePrinter adminCommands slmclia");
   		} else {
   			innerScript.println("export CLASSPATH=$CLASSPATH:"+wasPath+"/lib/idb.jar:"+fi.getPath()+"/classes/slm.jar:"+fi.getPath()+"/conf:"+fi.getPath()+"/resources");
   			innerScript.println("export PATH=.:"+wasPath+"/bin:"+wasPath+"/java/jre/sh:"+wasPath+"/java/sh:$PATH");
   			innerScript.println("java com.ibm.it.rome.slm.cli.CLI slmruntime");
   		}
   	}
   	innerScript.close();
   }
	/**
	 * Overwrites the given file with a fixed database name and user; nothing is taken from the
	 * arguments.
	 */
	private void writeDb2Cfg(File baseConfig) throws Exception {
		PrintWriter confFile = new PrintWriter(new FileOutputStream(baseConfig));
		confFile.println("##############################################################");
		confFile.println("#                                                            #");
		confFile.println("#              SLM DB configuration file                     #");
		confFile.println("#                                                            #");
		confFile.println("##############################################################");
		confFile.println("");
		confFile.println("adminDB2Name=slm");
		confFile.println("adminDB2User=slmbind");
		confFile.close();
	}       
   
	private void writeconf(File baseConfig, String serverType, String runtimeName, String server, String port, String customer ) throws Exception {
		PrintWriter confFile = new PrintWriter(new FileOutputStream(baseConfig));
		confFile.println("##############################################################");
		confFile.println("#                                                            #");
		confFile.println("#              SLM Server configuration file                 #");
		confFile.println("#                                                            #");
		confFile.println("##############################################################");
		confFile.println("");
		confFile.println("# Admin Server");
		confFile.println("adminpath = "+serverType+"://"+ server + ":"+ port +"/slmadmin/service");
		confFile.println("");
		confFile.println("# Runtime data");
		confFile.println("runtimeName = "+ runtimeName);
		confFile.println("customerName = "+ customer);
		
		confFile.close();
	}
	private void writeinit(File initConfig) throws Exception {
		PrintWriter initFile = new PrintWriter(new FileOutputStream(initConfig));
		initFile.println("##############################################################");
		initFile.println("#                                                            #");
		initFile.println("#              SLM Server init file                          #");
		initFile.println("#                                                            #");
		initFile.println("##############################################################");
		initFile.println("");
		// Backslashes become forward slashes, e.g. C:\slm\admin becomes C:/slm/admin, because
		// java.util.Properties reads a backslash as an escape character.
		initFile.println("basePath ="+fi.getPath().replace('\\','/'));
		initFile.close();
	}
}
