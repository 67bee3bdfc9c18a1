/*
 * Creating an InstallInit builds a new prerequisite-state holder; its flags are static, so they
 * keep their values across holders.
 */
package com.ibm.itam.camt.install.util;

import com.ibm.itam.camt.common.CopyRight;

public class InstallInit {
	private static final String CLASS_NAME = "InstallInit";
	private static final String COPYRIGHT = CopyRight.COPYRIGHT;
	public InstallInit(){
		init();
	}
	public void init() {
		myPreReqState = new InstallPreReqAttribute();

	}
	
	private InstallPreReqAttribute myPreReqState = null;
}
