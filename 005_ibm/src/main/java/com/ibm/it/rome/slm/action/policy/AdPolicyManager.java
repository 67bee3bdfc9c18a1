/*
 * Administration-side policy manager: a lazily created singleton whose table maps each
 * administration dialog context to its hiding policies. AbstractPolicyManager.getManager returns
 * it when the system is not in runtime mode. getPolicies reads the table through getPolicyMap and
 * then filters it by the user's privacy policy rights. The table is static and built once, so
 * every call shares the same PolicyMap and Policy objects.
 */
package com.ibm.it.rome.slm.action.policy;

/**
 * Policy manager used by the administration environment.
 */
public class AdPolicyManager extends AbstractPolicyManager
{
    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

    /**
     * Holds the single instance once getInstance has built it, and stays null until the first
     * call.
     */
    protected static PolicyManager instance = null;

    /**
     * Fourteen contexts, each listed once, so the first-match scan in getPolicies never depends on
     * their order. The inventory and installs history contexts get the install-by-computers hiding
     * policy. The usage snapshot and trend product selections get usage-by-computers, and the
     * agent and division selections get usage-by-users. The two session contexts get all three
     * usage hiding policies, in the order users, computers, groups. For example, InventoryReport
     * maps to HIDING_POLICY_INSTALL_BY_COMPUTERS, whose key is 4, so a profile without right 4
     * receives an empty iterator for it.
     */
    private static final AbstractPolicyManager.PolicyMap[] policyMap =
        {
            new PolicyMap(
                "InventoryProductSelection",
                new Policy[]
                {
                    HIDING_POLICY_INSTALL_BY_COMPUTERS }),

                    new PolicyMap(
                        "InventoryTimeRangeSelection",
                        new Policy[]
                        {
                            HIDING_POLICY_INSTALL_BY_COMPUTERS }),

                            new PolicyMap(
                                "InventoryReport",
                                new Policy[]
                                {
                                    HIDING_POLICY_INSTALL_BY_COMPUTERS }),

                                    new PolicyMap(
                                        "UsageSnapshotProductSelection",
                                        new Policy[]
                                        {
                                            HIDING_POLICY_USAGE_BY_COMPUTERS }),

                                            new PolicyMap(
                                                "UsageSnapshotAgentSelection",
                                                new Policy[]
                                                {
                                                    HIDING_POLICY_USAGE_BY_USER }),

                                                    new PolicyMap(
                                                        "UsageSnapshotDivisionSelection",
                                                        new Policy[]
                                                        {
                                                            HIDING_POLICY_USAGE_BY_USER }),


                                                            new PolicyMap(
                                                                "UsageSnapshotProductSession",
                                                                new Policy[]
                                                                {
                                                                    HIDING_POLICY_USAGE_BY_USER,
                                                                    HIDING_POLICY_USAGE_BY_COMPUTERS,
                                                                    HIDING_POLICY_USAGE_BY_GROUPS }),



                                                                    new PolicyMap(
                                                                        "UsageSnapshotLicenseSession",
                                                                        new Policy[]
                                                                        {
                                                                            HIDING_POLICY_USAGE_BY_USER,
                                                                            HIDING_POLICY_USAGE_BY_COMPUTERS,
                                                                            HIDING_POLICY_USAGE_BY_GROUPS }),

                                                                            new PolicyMap(
                                                                                "InstallsHistoryProductSelection",
                                                                                new Policy[]
                                                                                {
                                                                                    HIDING_POLICY_INSTALL_BY_COMPUTERS }),

                                                                                    new PolicyMap(
                                                                                        "InstallsHistoryDefineReport",
                                                                                        new Policy[]
                                                                                        {
                                                                                            HIDING_POLICY_INSTALL_BY_COMPUTERS }),

                                                                                            new PolicyMap(
                                                                                                "InstallsHistoryReport",
                                                                                                new Policy[]
                                                                                                {
                                                                                                    HIDING_POLICY_INSTALL_BY_COMPUTERS }),


                                                                                                    new PolicyMap(
                                                                                                        "UsageTrendProductSelection",
                                                                                                        new Policy[]
                                                                                                        {
                                                                                                            HIDING_POLICY_USAGE_BY_COMPUTERS }),

                                                                                                            new PolicyMap(
                                                                                                                "UsageTrendAgentSelection",
                                                                                                                new Policy[]
                                                                                                                {
                                                                                                                    HIDING_POLICY_USAGE_BY_USER }),

                                                                                                                    new PolicyMap(
                                                                                                                        "UsageTrendDivisionSelection",
                                                                                                                        new Policy[]
                                                                                                                        {
                                                                                                                            HIDING_POLICY_USAGE_BY_USER })

        };

    /**
     * Returns the singleton instance, creating it on first use.
     * @return com.ibm.it.rome.slm.action.policy.PolicyManager
     */
    public final static PolicyManager getInstance()
    {
        // This first check avoids locking once the instance exists, so only the earliest callers
        // take the lock.
        if (instance == null)
        {
            // Locks on the Class object for this class. The first use loads it by name and caches
            // it in adPolicyManagerClass, and later calls reuse the cached reference as the
            // monitor.
            synchronized (adPolicyManagerClass == null ? adPolicyManagerClass = resolveClass("com.ibm.it.rome.slm.action.policy.AdPolicyManager") : adPolicyManagerClass)
            {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited; without this check, two instances could be
                // built.
                if (instance == null)
                {
                    instance = new AdPolicyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the shared static table itself, not a copy, so any change to the array would affect
     * every later lookup.
     */
    protected PolicyMap[] getPolicyMap()
    {
        return policyMap;
    }

    /**
     * This is the constuctor for the AdPolicyManager
     */
    private AdPolicyManager()
    {
        // The constructor is private, so getInstance is the only place where an instance is
        // created.
        super();
    }

    /**
     * Caches the Class object used as the lock in getInstance; it is null until first resolved.
     */
    static Class adPolicyManagerClass;

    static Class resolveClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            // A missing class is rethrown as NoClassDefFoundError with the same message. Because
            // that is an Error, getInstance declares no checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
