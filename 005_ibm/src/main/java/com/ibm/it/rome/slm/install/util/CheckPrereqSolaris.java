/*
 * Locates DB2 and WebSphere installs on Solaris with the package tools. pkginfo -l finds the
 * package instance, and pkgchk -l or a second pkginfo -l gives its location. The lookups are
 * chained, so a null at any step stops the chain and leaves a null path. The DB2 root is stored
 * through db2Istance, and the BASE.product file goes to the inherited checkWebSphere(File).
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;

import java.io.File;

public class CheckPrereqSolaris extends AbstractCheckPrereq implements MessagesInterface {
	
	public void checkWebSphere() {
		
		File f;
		
		f=findProductFile();
		checkWebSphere(f);

	}

	public void checkDB2() {
		
		logEvent(this,"msg2","Start checkDB2()");

		String tmpPath="";
		String command;
		
		//get the db2 package with this command: pkginfo -l
		command="pkginfo -l";
		String DB2PACKAGEKEY="db2eng";
		tmpPath=find(command,DB2PACKAGEKEY);
		if (tmpPath!=null) {
			// Drops everything before the key, so only the package instance name, such as
			// "db2eng81", is passed to pkgchk.
			tmpPath=tmpPath.substring(tmpPath.indexOf(DB2PACKAGEKEY));
		}
		
		//Get the database location with this command: pkgchk -l db2package
		if (tmpPath!=null) {
			command="pkgchk -l "+tmpPath;
			String dbPath=find(command,"/bin");
			// Takes the text between the first slash and /bin of the matched file line, which
			// gives the DB2 root.
			tmpPath=dbPath==null?null:dbPath.substring(dbPath.indexOf("/"), dbPath.indexOf("/bin"));
		} else {
			logEvent(this,"err","DB2 path not found");
		}
		
		logEvent(this,"dbg","DB2 tmpPath: "+tmpPath);
		db2Istance.setAttributes(tmpPath);
		db2Istance.store();
		
		logEvent(this,"msg2","Stop checkDB2()");
	}

	public File findProductFile() {
		
		logEvent(this,"msg2","Start findProductFile()");

		String WebSphereBaseProduct=null;
		String PRODUCT_PACKAGE_KEY ="WSBAA";
		String command = "pkginfo -l";
		
		String installLocation=null;
		String oldCommand=command;
		// oldCommand keeps "pkginfo -l" without the added space, for building the per-package
		// query below.
		command=command+" ";
		WebSphereBaseProduct=find(command,PRODUCT_PACKAGE_KEY);
		
		if (WebSphereBaseProduct!=null) {
			WebSphereBaseProduct=WebSphereBaseProduct.substring(WebSphereBaseProduct.indexOf(PRODUCT_PACKAGE_KEY));
		}
		
		String BASEDIR_KEY="BASEDIR";
		if (WebSphereBaseProduct!=null) {
			command=oldCommand+" "+WebSphereBaseProduct;
			installLocation=find(command,BASEDIR_KEY);
		}
		// installLocation stays null when no package was found above.
		if (installLocation!=null && installLocation.indexOf("/")>=0) {
			// The slash check guards this cut, which turns "BASEDIR: /opt/WebSphere/AppServer"
			// into "/opt/WebSphere/AppServer".
			installLocation=installLocation.substring(installLocation.indexOf("/"));
			logEvent(this,"dbg", "WebSphere Install Location: "+installLocation);
			
			//Create product file for WebSphere 5
			WebSphereBaseProduct=installLocation+"/properties/version/BASE.product";
			logEvent(this,"dbg", "WebSphere product file: "+WebSphereBaseProduct);
		} else {
			WebSphereBaseProduct=null;
			logEvent(this,"err","WebSphere path not found");
		}
		
		logEvent(this,"msg2","Stop findProductFile()");
		
		return new File(WebSphereBaseProduct==null?"No":WebSphereBaseProduct);
	}

}
