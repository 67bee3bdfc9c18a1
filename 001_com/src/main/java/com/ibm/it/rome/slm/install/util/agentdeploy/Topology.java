/*
 * Keeps one lazily created, shared Vector of topology entries, reached only through getInstance
 * because the constructor is private.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

import java.util.Iterator;
import java.util.Vector;

public class Topology extends Vector{
	private static Topology instance = null;
	
	private Topology(){
		super();	
	}
	public static Topology getInstance(){
		if (instance == null)
			instance = new Topology();
		return instance;	
	}
	public String toString(){
		StringBuffer sb = new StringBuffer();
		// Walks the shared instance, not this, appending each entry followed by the platform line
		// separator.
		for (Iterator iter = instance.iterator(); iter.hasNext();){
			sb.append(iter.next()+System.getProperty("line.separator"));
		}
		return sb.toString();		
	}
}
