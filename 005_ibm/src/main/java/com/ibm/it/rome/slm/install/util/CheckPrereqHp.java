/*
 * Locates DB2 and WebSphere installs on HP-UX by querying swlist for each product's location
 * attribute. checkDB2 records the DB2 directory through db2Istance and stores it, and
 * checkWebSphere passes the BASE.product file built by findProductFile to the inherited
 * checkWebSphere(File).
 */
package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;

import java.io.File;

public class CheckPrereqHp extends AbstractCheckPrereq implements MessagesInterface {
	
	public void checkWebSphere() {

		File f;
		
		f=findProductFile();
		checkWebSphere(f);
		
	}

	public void checkDB2() {

		logEvent(this,"msg2","Start checkDB2()");
		
		String tmpPath="";
		
		String key="location";
		// Tries DB2V7 packages first and queries DB2V8* only when that search yields null.
		tmpPath=find("swlist -va "+key+" DB2V7*",key);
		if (tmpPath==null) {
			tmpPath=find("swlist -va "+key+" DB2V8*",key);
		}
		
		if (tmpPath!=null) {
			// Keeps the text from the first slash on, so a line like "location /opt/db2/V8.1"
			// becomes "/opt/db2/V8.1"; a null result is passed on unchanged.
			tmpPath=tmpPath.substring(tmpPath.indexOf("/"));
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
		
		String key="location";
		String productKey="WSBAA";
		
		WebSphereBaseProduct=find("swlist -va "+key+" "+productKey,key);
		if (WebSphereBaseProduct==null) {
			logEvent(this,"dbg","WAS 5.0 key was not found");
			// The exact key found nothing, so the search is retried with a trailing wildcard.
			WebSphereBaseProduct=find("swlist -va "+key+" "+productKey+"*",key);
		}
		
		if (WebSphereBaseProduct!=null) {
			WebSphereBaseProduct=WebSphereBaseProduct.substring(WebSphereBaseProduct.indexOf("/"));
			logEvent(this, "dbg", "WebSphere Install Location: "+WebSphereBaseProduct);
			
			//Create product file for WebSphere 5
			WebSphereBaseProduct=WebSphereBaseProduct+"/properties/version/BASE.product";
			logEvent(this,"dbg", "WebSphere 5 product file: "+WebSphereBaseProduct);
		} else { 
			logEvent(this,"dbg", "WebSphere 5 not found");
		}
		
		logEvent(this,"msg2","Stop findProductFile()");
		
		// When nothing was found, the returned File is named with the literal "No".
		return new File(WebSphereBaseProduct==null?"No":WebSphereBaseProduct);
	}

}
