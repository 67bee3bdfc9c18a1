/*
 * Keeps the flag groups for one command and checks them while flags are parsed. Each parsed flag
 * raises the count of every group that holds it, and the final check throws on the first group
 * whose count breaks its rule. Nothing here resets the counts between parses.
 */
package com.ibm.it.rome.slm.cli.tshellextension.util;

import com.ibm.it.rome.slm.admin.edi.EdiException;

import java.util.ArrayList;
import java.util.List;

/**
 * This class groups some flag dependencies
 *
 */
public class FlagDependencyList {

	List dependencies = new ArrayList();
	
	public void addMember(String[] flags, boolean atLeastOne){
		FlagDependency groupMember = new FlagDependency(flags, atLeastOne);
		dependencies.add(groupMember);
	}
	
	/**
	 * @param flag
	 */
	public void updateDependencyCheck(String flag){
		int depSize = dependencies.size();
		for(int i = 0; i < depSize; i++){
		    FlagDependency depTmp = (FlagDependency) dependencies.get(i);
			// A flag that belongs to several groups counts toward each of them.
			if(depTmp.memberOf(flag)){
				depTmp.updateDependencyWithParsedFlag();
			}
		}
	}
	
	/**
	 * @throws EdiException if a dependency is not satisfied
	 */
	public void checkDependencyCorrectness() throws EdiException{
		int depSize = dependencies.size();
		// Groups are checked in the order they were added, so only the first failing group prints
		// its message before the exception.
		for(int i = 0; i < depSize; i++){
		    FlagDependency depTmp = (FlagDependency) dependencies.get(i);
			if(!depTmp.isDependencyGranted()){
			    depTmp.formatErrorMessage();
			    throw new EdiException();
			}
		}
	}

}
