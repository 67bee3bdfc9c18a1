/*
 * Reports extra disk space for the parent component's install location. The configured text is
 * resolved, parsed as a long and put into a new RequiredBytesTable under that location's absolute
 * path.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductAction;
import com.installshield.product.RequiredBytesTable;

public class AddVariableRequiredBytes extends ProductAction {
	private String additionalBytes;
	private long bytes;

/**
 * Returns the resolved additional bytes as required for the parent component's install location.
 */
public com.installshield.product.RequiredBytesTable getRequiredBytes()
{
	String resolvedBytes=resolveString(additionalBytes);
	
	try{
		bytes=Long.parseLong(resolvedBytes);
	}catch(NumberFormatException ne){
		logEvent(this,"err","Invalid value for required bytes: "+resolvedBytes);
		bytes=0;
	}
	
	RequiredBytesTable table=new RequiredBytesTable();
	String dest=getParentComponent().getAbsoluteInstallLocation();
	logEvent(this,"msg1","Adding "+bytes+" bytes to "+dest);
	table.addBytes(dest,bytes);
	return table;
}
public String getAdditionalBytes() {
	return additionalBytes;
}
public void setAdditionalBytes(String additionalBytes) {
	this.additionalBytes = additionalBytes;
}
}
