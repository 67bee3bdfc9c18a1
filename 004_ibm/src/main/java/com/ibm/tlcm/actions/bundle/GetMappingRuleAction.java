/*
 * Looks up one mapping rule for the current organization. doAction asks SWInvAlgorithmBO for the
 * enabled algorithm entries that target this organization under the rule name, and
 * createMappingRuleBean turns the first entry whose target name matches the organization name into
 * a MappingRuleBean. getMappingRuleBean returns that bean, or null before doAction runs or when no
 * entry matched.
 */
package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.SWInvAlgorithmBO;
import com.ibm.license.mgmt.admin.dal.SWInvAlgorithmDAO;
import com.ibm.license.mgmt.constants.SWAlgorithmRelationship;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.beans.MappingRuleBean;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Iterator;
import java.util.List;

public class GetMappingRuleAction extends AbstractMappingRuleAction {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    private MappingRuleBean mappingRule = null;

    public MappingRuleBean getMappingRuleBean() {
        trace.entry("getMappingRules");

        trace.exit("getMappingRules");
        return mappingRule;
    }

    // ----------------------------------------------------------------------
    // Business Layer Invocation
    // ----------------------------------------------------------------------
    protected void doAction() throws SlmException {
        trace.entry("doAction");

        long organizationId = this.getOrganizationId();
        String ruleId = this.getRuleName();
        String swinvAlgorithmBO = SWAlgorithmRelationship.TARGET_TYPE_ORGANIZATION;
        // The organization id is passed as its decimal string, so 42 becomes "42".
        String targetId = Long.toString(organizationId);
        // Passed to find so that only enabled entries are requested.
        boolean onlyEnabled = true;

        SWInvAlgorithmBO sw = new SWInvAlgorithmBO();

        // Retrieves the algorithms enabled for the organization
        sw.find(swinvAlgorithmBO, targetId, ruleId, onlyEnabled);

        this.mappingRule = this.createMappingRuleBean(sw);

        trace.exit("doAction");

    }

    private MappingRuleBean createMappingRuleBean(SWInvAlgorithmBO sw) throws SlmException {
        trace.entry("createMappingRuleList");

        String organizationName = this.getOrganizationName();      
        List rules = sw.getSWAlgEnablementList();

        for (Iterator it = rules.iterator(); it.hasNext();) {
            SWInvAlgorithmDAO.SWAlgorithmEnablement ia = (SWInvAlgorithmDAO.SWAlgorithmEnablement) it.next();
            // Names must be exactly equal, case included; the first match wins and later entries
            // are ignored.
            if (ia.getTarget_name().equals(organizationName)) {
                MappingRuleBean mrb = new MappingRuleBean();
                mrb.setTarget(ia.getTarget_name());
                mrb.setAlgorithmName(ia.getAlgorithm_name());
                // The algorithm name also serves as the mapping rule name.
                mrb.setMappingRuleName(ia.getAlgorithm_name());
                // Only the value 1 counts as enabled; 0 or any other value gives false.
                if (ia.getEnabled() == 1) {
                    mrb.setEnabled(true);
                } else {
                    mrb.setEnabled(false);
                }
                trace.exit("createMappingRuleBean");
                return mrb;
            }
        }

        trace.exit("createMappingRuleBean");
        // No entry matched the organization name, so mappingRule ends up null.
        return null;
    }
}
