package com.ibm.tlcm.actions.bundle;

import com.ibm.license.mgmt.admin.bl.SWInvAlgorithmBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;
import com.ibm.tlcm.actions.LegacyCommandUtilities;

public abstract class AbstractMappingRuleAction extends AbstractAction {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /** The organization name */
    private String organizationName = null;
    /** The rule name */
    private String ruleName = null;

    /**
     * Set the organization name
     * @param newOrganization The organization
     */
    public void setOrganizationName(String newOrganization) {
        this.organizationName = newOrganization;
    }

    /**
     * Set the rule name
     * @param newRuleName the rule name
     */
    public void setRuleName(String newRuleName) {
        this.ruleName = newRuleName;
    }

    /**
     * Return the rule name, or the default
     * @return The rule Name, or the default if no rule is specified
     * @throws SlmException INEXISTENT_ALGORITHM If the supplied rule name is not found
     */
    @SuppressWarnings({ "unused", "nls" })
    String getRuleName() throws SlmException {
        String myMethodName = "getRuleName";
        trace.entry(myMethodName);

        trace.exit(myMethodName);

        // A null or empty rule name yields "DEFAULT" without any lookup.
        if ((ruleName == null) || ruleName.equals("")) {
            return "DEFAULT";
        }
        // Make sure the specified rule exist and return
        checkRuleName(ruleName);
        return ruleName;
    }

    /**
     * Return the organization name
     * @return The escaped organization name
     * @throws SlmException If the name cannot be processed
     */
    String getOrganizationName() throws SlmException {
        String myMethodName = "getOrganizationName";
        trace.entry(myMethodName);
        trace.exit(myMethodName);
        // The name is passed through the quote cleaner, so it can differ from what was set.
        return LegacyCommandUtilities.doubleQuoteParamCleaner(organizationName);
    }

    /**
     * Return the organization id
     * @return The organizationId
     * @throws SlmException if an organization cannot be found with the specified name
     */
    long getOrganizationId() throws SlmException {
        String myMethodName = "getOrganizationId";
        trace.entry(myMethodName);
        trace.exit(myMethodName);
        return LegacyCommandUtilities.checkOrganizationName(organizationName);
    }

    /**
     * Check that the specified rule name is found
     * @param algorithmName The specified algorithm name
     * @throws SlmException INEXISTENT_ALGORITHM If the supplied rule name is not found
     */
    @SuppressWarnings("nls")
    private void checkRuleName(String algorithmName) throws SlmException {
        String myMethodName = "checkRuleName";
        trace.entry(myMethodName);
        // Fails with CODIF8031E and the rule name as its argument when no algorithm has that name.
        if (SWInvAlgorithmBO.findByName(algorithmName) == null) {
            trace.jlog("executeCommand", "The swAlgorithm (" + algorithmName + " is not existent");
            throw new SlmException("CODIF8031E", new Object[] { algorithmName });
        }
        trace.exit(myMethodName);
    }
}
