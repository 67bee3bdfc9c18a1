/*
 * Looks up one named control value through ControlHandlerBO. setName must be called before the
 * action runs, and getValue returns null until doAction has stored the lookup result.
 */
package com.ibm.tlcm.actions;

import com.ibm.license.mgmt.admin.bl.ControlHandlerBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

public class GetControlValueAction extends AbstractAction {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private String name = null;
	private String value = null;
	
	public GetControlValueAction() {		
	}
	
	protected void doAction() throws SlmException {
		trace.entry("doAction()");
		value = new ControlHandlerBO().getValue(name);
		trace.exit("doAction()");
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getValue() {
		return value;
	}
}
