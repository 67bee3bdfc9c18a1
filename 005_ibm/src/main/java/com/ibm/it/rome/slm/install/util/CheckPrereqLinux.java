/*
 * Locates DB2 and WebSphere installs on Linux. DB2 is found through the rpm package database and
 * WebSphere by searching the file system for BASE.product. The DB2 root goes to db2Istance and is
 * stored, and the product file goes to the inherited checkWebSphere(File).
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;

import java.io.File;

public class CheckPrereqLinux extends AbstractCheckPrereq implements MessagesInterface {

	public void checkWebSphere() {
		
		File f;
		
		f=findProductFile();
		checkWebSphere(f);
		
	}

	public final String CORE_PACKAGE="db2eng";
	
	public void checkDB2() {
		
		logEvent(this,"msg2","Start checkDB2()");
		
		String tmpPath="";
		
		// First finds the installed package whose entry contains db2eng, and its name feeds the
		// rpm -ql file listing below.
		tmpPath=find("rpm -qa",CORE_PACKAGE);
		logEvent(this,"dbg","DB2 tmpPath CORE_PACKAGE: "+tmpPath);
		
		if (tmpPath!=null) {
			tmpPath=find("rpm -ql "+tmpPath,"/bin");
			// Cuts the first listed file that contains /bin between its first slash and /bin, so
			// "/opt/db2/V8.1/bin/db2" gives "/opt/db2/V8.1".
			tmpPath=tmpPath==null?null:tmpPath.substring(tmpPath.indexOf("/"), tmpPath.indexOf("/bin"));
			logEvent(this,"dbg","DB2 tmpPath first: "+tmpPath);
		} else {
			logEvent(this,"err",CORE_PACKAGE+" not found");
		}
		
		//Get Db2RootDir
		logEvent(this,"dbg","DB2 tmpPath: "+tmpPath);
		db2Istance.setAttributes(tmpPath);
		db2Istance.store();
		
		logEvent(this,"msg2","Stop checkDB2()");
	}

	public File findProductFile() {
		
		logEvent(this,"msg2","Start findProductFile()");

		String WebSphereBaseProduct=null;
		
		String productKey="AppServer";
				
		//try find in "/opt" directory
		WebSphereBaseProduct=find("find /opt -name BASE.product",productKey);
		
		//try find in "/usr" directory
		if (WebSphereBaseProduct==null) {
			// Each wider search runs only when the narrower one yielded null, and only hits
			// containing AppServer are taken. The search from / runs last.
			WebSphereBaseProduct=find("find /usr -name BASE.product",productKey);
		}
		
		//try find in "/" directory
		if (WebSphereBaseProduct==null) {		
			WebSphereBaseProduct=find("find / -name BASE.product",productKey);
		}
		
		if (WebSphereBaseProduct!=null) {
			WebSphereBaseProduct=WebSphereBaseProduct.substring(WebSphereBaseProduct.indexOf("/"));
			logEvent(this,"dbg","WebSphere product file: "+WebSphereBaseProduct);
		} else {
			logEvent(this,"dbg","WebSphere product file not found");
		}
		
		logEvent(this,"msg2","Stop findProductFile()");
		
		return new File(WebSphereBaseProduct==null?"No":WebSphereBaseProduct);
	}

}
