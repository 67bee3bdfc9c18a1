package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.license.mgmt.admin.bl.MasterVUT;
import com.ibm.license.mgmt.admin.bl.VUTBO;
import com.ibm.license.mgmt.admin.bl.ValueUnitTableParser;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

/**
 * Entity class that handle with Master Value Unit Table. 
 * It builds up the MasterVUT object that will be saved into the database
 * @see Entity
 */
public class MasterVUTableEntity {

	 static String COPYRIGHT= Copyright.COPYRIGHT_2006;
	 private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this.getClass());

	 private MasterVUT vutToBeImported = null;
	 
	private String vutString = null;
	 
	public MasterVUTableEntity(String vutString) {
		 trace.entry("MasterVUTableEntity");
		 this.vutString = vutString;
		 trace.exit("MasterVUTableEntity");
	 }// public MasterVUTableEntity(String vutString)
	 
	 public void save() throws SlmException{
	 	  trace.entry("save");
	 	  VUTBO.masterCreateVUT(vutToBeImported);
	 	  trace.exit("save");
	 }// public void save() {
	 
	 
	 /**
	  * Parses the text using the server base path and configuration file location; parse errors
	  * surface as SlmException.
	  */
	 public void buildVUTFromVUTString() throws SlmException{
		 trace.entry("buildVUTFromVUTString");
		 
		 vutToBeImported = 
			new ValueUnitTableParser().createFromVUT(vutString, SlmRoot.getInstance().getBasePath(), 
					 SlmRoot.getInstance().getConfFileLocation());

		 trace.exit("buildVUTFromVUTString");
	 }//public void buildVUTFromVUTString() {
	 
	 
}// public class MasterVUTableEntity {
