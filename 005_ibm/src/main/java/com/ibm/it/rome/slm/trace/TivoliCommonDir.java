package com.ibm.it.rome.slm.trace;

/**
 * Utility class of the Common Directory containing the logs of the components, under the
 * package name of this version; the directory logic is the one of
 * com.ibm.license.mgmt.trace.TivoliCommonDir, with the runtime component added.
 */
public class TivoliCommonDir extends com.ibm.license.mgmt.trace.TivoliCommonDir
{

    /**
     * runtime component id
     */
    public static String RUNTIME_COMPONENT_ID = "runtime";

    // Singleton:
    private static TivoliCommonDir instance;

    /**
     * Gets the instance of the Common Directory accessor
     *
     * @return tcdDirectory
     */
    public static synchronized TivoliCommonDir getInstance()
    {
        // Lazy creation under the class lock, so concurrent callers share one instance.
        if (instance == null)
        {
            instance = new TivoliCommonDir();
        }
        return instance;
    }

    /**
     * Protected, so subclasses can extend it; other callers go through getInstance.
     */
    protected TivoliCommonDir()
    {
        super();
    }
}
