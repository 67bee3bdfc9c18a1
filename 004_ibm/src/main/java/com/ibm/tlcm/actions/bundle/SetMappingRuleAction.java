/*
 * Enables or disables a named mapping rule that belongs to an organization. The organization id
 * and rule name come from the parent class, and setEnabled picks the value to write, which
 * defaults to true. doAction finds the rule scoped to the organization target type and then
 * updates it with that value.
 */
package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.SWInvAlgorithmBO;
import com.ibm.license.mgmt.constants.SWAlgorithmRelationship;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

public class SetMappingRuleAction extends AbstractMappingRuleAction {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private boolean enable = true;
	
	/**
	 * Set enabled value
	 */
	public void setEnabled(boolean b) {
		trace.entry("setEnabled");
		this.enable = b;
		trace.exit("setEnabled");
	}

    /**
     * Do SetMappingRuleAction
     */
	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		long orgId = getOrganizationId();
		String ruleName = getRuleName();
		
		// get handle to specific SWRule
    	SWInvAlgorithmBO ruleBO = new SWInvAlgorithmBO();
        // The organization id is passed as decimal text, for example 42 becomes "42".
        ruleBO.find(SWAlgorithmRelationship.TARGET_TYPE_ORGANIZATION, Long.toString(orgId), ruleName, true);
		
		if (ruleBO == null) {
			throw new SlmException("CODIF8031E", new Object[] {ruleName});
		}
		// property value = enable
		ruleBO.update(enable);
		
		trace.exit("doAction");
	}

}
