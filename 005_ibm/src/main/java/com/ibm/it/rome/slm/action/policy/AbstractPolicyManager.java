/*
 * Maps a dialog context name to the policies that apply there, and picks the manager for the
 * current environment. Subclasses supply the table through getPolicyMap as PolicyMap entries built
 * from the shared static policy instances. getPolicies finds the entry for a context and keeps
 * only the policies whose key the user profile grants a right for.
 */
package com.ibm.it.rome.slm.action.policy;

import com.ibm.it.rome.slm.access.entitlement.UserProfile;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base policy manager that maps dialog contexts to the policies to apply.
 */
public abstract class AbstractPolicyManager implements PolicyManager
{
    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

    /**
     * Pairs one context name with its policies; the array order is the order in which
     * getActivePolicies returns them.
     */
    public static class PolicyMap
    {
        private final String   context;
        private final Policy[] policies;

        /**
         * This is the constructor for the PolicyMap class
         * @param context
         * @param policies
         */
        public PolicyMap(String context, Policy[] policies)
        {
            super();
            this.context  = context;
            this.policies = policies;
        }

        private String getContext()
        {
            return this.context;
        }

        private List getActivePolicies(UserProfile userProfile)
        {
            ArrayList polList = new ArrayList();
            for (int i = 0; i < this.policies.length; i++)
            {
                // A policy is kept only when the profile grants the right for its key, so a user
                // with no matching rights gets an empty list.
                if (userProfile.getPrivacyPolicyRight(this.policies[i].getPolicyKey()))
                {
                    polList.add(this.policies[i]);
                }
            }

            return polList;
        }

    }

    /**
     * This is the constuctor for the AbstractPolicyManager
     */
    protected AbstractPolicyManager()
    {
        super();
    }

    /**
     * These policy objects are built once, at class initialisation, and the same instances are
     * shared by every map that names them.
     */
    protected static final Policy HIDING_POLICY_USAGE_BY_USER =
        new HidingPolicyUsageByUsers();

    protected static final Policy HIDING_POLICY_USAGE_BY_COMPUTERS =
        new HidingPolicyUsageByComputers();

    protected static final Policy HIDING_POLICY_USAGE_BY_GROUPS =
        new HidingPolicyUsageByGroups();

    protected static final Policy HIDING_POLICY_INSTALL_BY_COMPUTERS =
        new HidingPolicyInstallByComputers();

    protected static final Policy ENABLEMENT_POLICY_USAGE_BY_USERS = new EnablementPolicyUsageByUsers();

    public Iterator getPolicies(String context, UserProfile userProfile)
    {
        List activePolicies = new ArrayList();
        PolicyMap[] polMap = getPolicyMap();
        for (int i = 0; i < polMap.length; i++)
        {
            // The first entry whose context equals the argument wins. An unmatched or null context
            // leaves the list empty, so callers get an empty iterator rather than null.
            if (polMap[i].getContext().equals(context))
            {
                activePolicies = polMap[i].getActivePolicies(userProfile);
                break;
            }
        }
        return activePolicies.iterator();
    }

    protected abstract PolicyMap[] getPolicyMap();

    /**
     * Returns the policy manager for the current execution environment.
     * @return com.ibm.it.rome.slm.action.policy.PolicyManager
     */
    public static PolicyManager getManager() 
    {
        // The choice is made on each call and is not cached here.
        if (SlmSystem.getInstance().isRuntime())
        {
            return RtPolicyManager.getInstance();
        }
        else
        {
            return AdPolicyManager.getInstance();
        }
    }
}
