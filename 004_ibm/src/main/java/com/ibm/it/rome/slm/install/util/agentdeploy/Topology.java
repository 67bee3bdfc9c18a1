/*
 * Keeps the single shared list of Customer entries, created on the first getInstance call;
 * toString prints each entry's string form on its own line.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

import java.util.Iterator;
import java.util.Vector;

public class Topology extends Vector {
	
	private static Topology instance=null;
	
	private Topology(){		
	}
	
	public static Topology getInstance(){
		if (instance==null)
			instance = new Topology();
		return instance;		
	}
	
	public String toString(){
		StringBuffer returnString=new StringBuffer();
		Iterator elements = instance.iterator();
		while (elements.hasNext()){
			returnString.append(elements.next()+System.getProperty("line.separator"));
		}
		return returnString.toString();
	}

}
