package com.ibm.it.rome.slm.install.product.actions;

import com.installshield.product.ProductAction;
import com.installshield.product.RequiredBytesTable;
import com.installshield.util.Log;

/**
 * Reports extra disk space for the parent component's install location. The amount comes from a
 * string that may hold installer variables, resolved at query time.
 */
public class AddVariableRequiredBytes extends ProductAction{

	private String additionalBytes;
	
	private long bytes;
	
	public RequiredBytesTable getRequiredBytes()   {
        String resolvedBytes = resolveString(additionalBytes);
        try {
        	// A value that is not a valid long (including null, after resolution) is logged and
        	// treated as zero, so the size check goes on without failing.
        	bytes = Long.parseLong(resolvedBytes);
        } catch (NumberFormatException e) {
        	logEvent(this, Log.ERROR, "Invalid value for required bytes: " + resolvedBytes); 
			bytes=0;
        }
		
		//Get a RequiredBytesTable, add the required bytes to it
		//for the install location of the parent component,
		//and return it.
		RequiredBytesTable requiredBytesTable = new RequiredBytesTable();
		
		String absInstallLoc = getParentComponent().getAbsoluteInstallLocation();
		logEvent(this, Log.MSG1, "Adding " + bytes + " bytes to " + absInstallLoc);
		// The bytes are charged to the absolute install location, so the space check applies to
		// the volume holding that path.
		requiredBytesTable.addBytes(absInstallLoc, bytes);
		
		return requiredBytesTable;
	}

	/**
	 * @return Returns the additionalBytes.
	 */
	public String getAdditionalBytes() {
		return additionalBytes;
	}
	/**
	 * @param additionalBytes The additionalBytes to set.
	 */
	public void setAdditionalBytes(String additionalBytes) {
		this.additionalBytes = additionalBytes;
	}

}
