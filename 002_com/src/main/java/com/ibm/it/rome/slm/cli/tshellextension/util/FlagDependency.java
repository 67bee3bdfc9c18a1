package com.ibm.it.rome.slm.cli.tshellextension.util;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.log.Level;

import java.util.Arrays;

/**
 * This is an utility class to manage flag dependencies
 * such as "exactly one of these flags must be present" or "at most one of these
 * flags may be present".
 *
 */
class FlagDependency
{

	//the flag group inside this dependency
	private String[] dependentFlags = null;
	
	//the dependency condition is satisfied whether the number of parsed flags
	//is exactly 1 when at least one is required or
	//is at most 1 otherwise
	private int concurrentOptionalFlags = 0;
	private boolean atLeastOneRequired = true;
	
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(FlagDependency.class);
	
	public FlagDependency(String[] dependentFlags, boolean atLeastOneRequired){
		this.dependentFlags = dependentFlags;
		this.atLeastOneRequired = atLeastOneRequired;
		this.concurrentOptionalFlags = 0;
	}
	
	public boolean memberOf(String flag){
		int memberNum = dependentFlags.length;
		for (int i = 0; i < memberNum; i++){
			if(dependentFlags[i].equals(flag)){
				return true;
			}
		}
		return false;
	}

	public void updateDependencyWithParsedFlag(){
		concurrentOptionalFlags++;
	}
	
	public boolean isDependencyGranted(){
		// For example, with the group {a, b}: required means exactly one must be given; not
		// required allows zero or one.
		return atLeastOneRequired?concurrentOptionalFlags == 1 : concurrentOptionalFlags <= 1;			
	}

	
	/**
	 * Nothing is reported when the count is 0 and no flag is required, since that case always
	 * passes.
	 */
	public void formatErrorMessage(){
		Object[] flags = new String[dependentFlags.length];
		for(int i = 0; i<dependentFlags.length; i++){
		    flags[i] = String.valueOf(dependentFlags[i]);
		}
		
		if(concurrentOptionalFlags == 0){
			if(atLeastOneRequired){
				EdiBundle.printMessage("WrongSyntax", null, Level.ERROR, this.getClass().getName(), "formatErrorMessage");
				trace.jlog("formatErrorMessage", "at least one of the following options "+Arrays.toString(flags)+" must be specified "); 
			}
		}else if(concurrentOptionalFlags > 1){
			EdiBundle.printMessage("WrongSyntax", null, Level.ERROR, this.getClass().getName(), "formatErrorMessage");
			trace.jlog("formatErrorMessage", "You have provided more than one optional parameter where only one is allowed");
		}
	}
}
