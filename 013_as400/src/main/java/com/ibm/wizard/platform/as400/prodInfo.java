package com.ibm.wizard.platform.as400;

import com.ibm.as400.data.ProgramCallDocument;

/**
 * What the OS/400 system knows of a licensed program option: whether it is installed at the
 * release asked for or later, its installed release (such as "V5R4M0") and the system's primary
 * language. The system is asked through the program call document "prodinfo".
 */
public class prodInfo
{
    /**
     * With "*ANY" as the minimum, any installed release counts.
     */
    private static final String ANY = "*ANY";

    private final String productID;
    private final String option;
    private final String minVRM;
    private boolean installed = false;
    private String installedVRM = "";
    private String primLang = "";

    public prodInfo(String productID, String option)
    {
        this(productID, option, ANY);
    }

    public prodInfo(String productID, String option, String minVRM)
    {
        this.productID = productID;
        this.option = option;
        this.minVRM = minVRM;
    }

    /**
     * Asks the system; when it can't be asked, the program counts as not installed.
     */
    public void retrieveInfo()
    {
        // Reset so a failed call after a successful one can't keep the earlier true; installedVRM
        // and primLang keep their earlier values.
        installed = false;
        try
        {
            ProgramCallDocument pcd = new ProgramCallDocument(new as400ObjectCoordinator().getAS400Object(), "prodinfo");
            pcd.setValue("prodinfo.productID", productID);
            pcd.setValue("prodinfo.option", option);
            if (pcd.callProgram("prodinfo"))
            {
                installedVRM = (String) pcd.getValue("prodinfo.installedVRM");
                primLang = (String) pcd.getValue("prodinfo.primaryLanguage");
                // A string comparison: "V5R4M0".compareTo("V5R3M0") > 0, so V5R4M0 meets a minimum
                // of V5R3M0; both need the same form.
                installed = ((Boolean) pcd.getValue("prodinfo.installed")).booleanValue()
                    && (ANY.equals(minVRM) || installedVRM.compareTo(minVRM) >= 0);
            }
        }
        catch (Exception e)
        {
            // Any exception counts, including one from getting the system object or from the cast.
            installed = false;
        }
    }

    public boolean isInstalled()
    {
        return installed;
    }

    public String getInstalledVRM()
    {
        return installedVRM;
    }

    public String getPrimLang()
    {
        return primLang;
    }
}
