package com.ibm.license.mgmt.trace;

import com.ibm.tivoli.svc.commondir.CommonDirNotDefinedException;
import com.ibm.tivoli.svc.commondir.CommonDirUtil;
import com.ibm.tivoli.svc.commondir.MissingWin32libTCDException;
import com.ibm.tivoli.svc.commondir.UnableToCreateDirException;

import java.io.IOException;

/**
 * Utility class of the Common Directory containing logs for messages handler
 * and SLM admin
 * 
 */
public class TivoliCommonDir
{

    /**
     * The tivoli product id
     */
    public static String TIVOLI_PRODUCT_ID = "COD";

    /**
     * Messages handler component id
     */
    public static String MSG_HANDLER_ID = "msghandler";

    /**
     * admin component id
     */
    public static String ADMIN_COMPONENT_ID = "admin";

    /**
     * catman component id
     */
    public static String CATMAN_COMPONENT_ID = "catman";

    /**
     * Gets the instance of the Common Directory accessor
     *
     * @return tcdDirectory
     */
    public static synchronized TivoliCommonDir getInstance()
    {
        // Synchronized so concurrent first calls create only one instance.
        if (instance == null)
        {
            instance = new TivoliCommonDir();
        }
        return instance;
    }

    /**
     * Gets the log directory of the current component
     *
     * @return absolute path of the log directory
     * @throws IOException
     * @throws CommonDirNotDefinedException
     * @throws UnableToCreateDirException
     * @throws MissingWin32libTCDException
     */
    public String getLogDirectory() throws IOException,
            CommonDirNotDefinedException, UnableToCreateDirException,
            MissingWin32libTCDException
    {
        // The directory depends on the component set last, which is shared by every caller of the
        // singleton; it defaults to the message handler component.
        return CommonDirUtil
                .getLogDir(TIVOLI_PRODUCT_ID, component).getAbsolutePath();
    }

    /**
     * @param component
     *            component to set
     */
    public void setComponent(String component)
    {
        // Changes the component for all users of the singleton, not only the caller.
        this.component = component;
    }

    /**
     * void CTOR
     */
    protected TivoliCommonDir()
    {
        super();
    }

    private String component = MSG_HANDLER_ID;

    // Singelton:
    private static TivoliCommonDir instance;

}
