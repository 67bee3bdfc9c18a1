/*
 * Describes an OS/400 licensed program for packaging: it builds SAVLICPGM, RSTLICPGM and DLTLICPGM
 * command strings from its properties and the parent class's temporary save file name. performSave
 * either reuses an existing file at getFileKey() or saves the product again. Before a save it
 * fixes savedRelease, asking the system for the installed release when the release is *ONLY, and
 * then hands off to the parent's save. The saving message prints savedRelease, so it is meaningful
 * only after performSave has set it.
 */
package com.ibm.wizard.platform.as400;

import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.io.File;

public class as400PrePackagedProduct extends as400ProductActionAbstract01
{
    private static final String copyright = "(C) Copyright Example Vendor 2000.";

    /**
     * Has no default, so until setProductID is called it is null, appears as "null" in every
     * generated command, and fails validateProperties.
     */
    private java.lang.String productID;
    private java.lang.String option     = "*BASE";
    private java.lang.String release    = "*ONLY";
    private java.lang.String language   = "*PRIMARY"; // default is *PRIMARY
    private java.lang.String objtype    = "*ALL";
    private java.lang.String targetRelease = "*CURRENT";
    /**
     * rstLanguage feeds only the restore command's LNG, while language feeds only the save
     * command's LNG.
     */
    private java.lang.String rstLanguage = "*PRIMARY";

    /**
     * resaveEachBuild and resaveEachBuildBoolean mirror each other; the Boolean setters keep both
     * in step. Both start as true.
     */
    private Boolean resaveEachBuild = new Boolean(true);
    private boolean resaveEachBuildBoolean = true;

    /**
     * Filled by performSave just before a real save; it is left untouched when an existing save
     * file is reused.
     */
    private String savedRelease;
    
    public String[] generateRestoreCommand()
    {
        String[] cmd = new String[1];
        // With productID ABC and all defaults this gives RSTLICPGM  LICPGM(ABC) OPTION(*BASE)
        // RSTOBJ(*ALL) LNG(*PRIMARY) DEV(*SAVF) SAVF(temp file name).
        cmd[0] = new StringBuffer("RSTLICPGM  LICPGM(").append(productID).append(") OPTION(")
             .append(option).append(") RSTOBJ(").append(objtype).append(") LNG(").append(rstLanguage).append(") DEV(*SAVF) SAVF(")
             .append(as400ProductActionAbstract01.TEMPFILENAMEQSYSFORMAT).append(")").toString()
;
        return cmd;
    }

	public String[] generateSaveCommand()
	{
		String cmd[] = new String[1];  

		// Unlike the restore command, this uses release and targetRelease; with the defaults it
		// ends RLS(*ONLY) ... TGTRLS(*CURRENT).
		cmd[0] = "SAVLICPGM LICPGM(" + productID + ") OPTION(" + option + ") RLS(" + release + ") LNG(" + language + ") OBJTYPE(" + objtype + ") DEV(*SAVF) SAVF(" + as400ProductActionAbstract01.TEMPFILENAMEQSYSFORMAT + ") TGTRLS(" + targetRelease + ")";


		return cmd;

	}


    public String[] generateDeleteCommand()
    {
        String theCmd[] = new String[1];

        theCmd[0] = new StringBuffer("DLTLICPGM LICPGM(").append(productID).append(") RLS(").append(release) //$NON-NLS-2$
        	.append(") ").toString();

        // Deleting the *BASE option removes every option of the product, so *BASE becomes
        // OPTION(*ALL); option 1 would instead give DLTLICPGM LICPGM(ABC) RLS(*ONLY) OPTION(1).
        if (option.equals("*BASE")) {
	        theCmd[0] = new StringBuffer(theCmd[0]).append("OPTION(*ALL)").toString();
        }
        else
	       	theCmd[0] = new StringBuffer(theCmd[0]).append("OPTION(").append(option).append(")").toString();
	        
        return theCmd;
    }

    /**
     * systemName is read only in the save branch, so performSave can pass "" when reusing a save
     * file; a null name there would throw NullPointerException.
     */
    public String generateSavingMessage(String systemName)
    {
        if (usingSavefile())
        {
            return new StringBuffer("Using savefile for product ").append(productID).append(" option ")
                .append(option).append(".").toString();
        }
        else
        {
            return new StringBuffer("Saving packaged product ").append(productID).append(" option ")
                .append(option).append(" release ").append(savedRelease)
                .append(" from system ").append(systemName.toUpperCase()).append("...").toString();
        }
    }
    protected void performSave(ProductBuilderSupport abs) throws ServiceException
    {
        // The resave flag is copied into the parent's useTempFile on every call, even when the
        // save is then skipped.
        super.useTempFile = resaveEachBuildBoolean;
        if (usingSavefile())
        {
            ((ArchiveBuilderSupport)abs).logEvent(this, "msg1", generateSavingMessage("")); //$NON-NLS-1$
        }
        else
        {
            // For *ONLY the product is looked up under any release; if it is not installed,
            // savedRelease keeps the literal *ONLY.
            if (release.equals("*ONLY"))
            {

                /**
                 * if the release is *ONLY, then query the system to find
                 * what release will be saved and restored.
                 */
                prodInfo thisprod = new prodInfo(productID, option,"*ANY");
                thisprod.retrieveInfo();
                if (thisprod.isInstalled())
                {
                    savedRelease = thisprod.getInstalledVRM();
                }
                else
                {
                    savedRelease = release;
                }
            }
            else
            {
                savedRelease =  release;
            }

            // The parent's save runs only in this branch; reusing a save file just logs a message.
            super.performSave(abs);
        }
    }
    /**
     * True only when resaving is off and a file already exists at getFileKey(); with resaving on,
     * the file is never checked.
     */
    private boolean usingSavefile()
    {
        if (this.resaveEachBuild.equals(Boolean.TRUE))
        {
            return false;
        }
        File tf = new File(this.getFileKey());
        return tf.exists();
    }

    public String[] getDefaultRestoreParms()
    {
        return new String[] {"REPLACERLS(*ONLY)"};
    }




    public java.lang.String getProductID()
    {
        return productID;
    }
    public void setProductID(java.lang.String s)
    {
        // Like the other String setters, this uppercases its input, so a null argument throws
        // NullPointerException.
        this.productID = s.toUpperCase();
    }
    public java.lang.String getOption()
    {
        return option;
    }
    public void setOption(java.lang.String s)
    {
        this.option = s.toUpperCase();
    }
    public java.lang.String getRelease()
    {
        return release;
    }
    public void setRelease(java.lang.String s)
    {
        this.release = s.toUpperCase();
    }
    public java.lang.String getLanguage()
    {
        return language;
    }
    public void setLanguage(java.lang.String s)
    {
        this.language = s.toUpperCase();
    }
    public java.lang.String getObjtype()
    {
        return objtype;
    }
    public void setObjtype(java.lang.String s)
    {
        this.objtype = s.toUpperCase();
    }
    public java.lang.String getTargetRelease()
    {
        return this.targetRelease;
    }
    public void setTargetRelease(java.lang.String s)
    {
        this.targetRelease = s.toUpperCase();
    }
    public void setResaveEachBuild(Boolean b)
    {
        this.resaveEachBuild = b;
        // A null b throws NullPointerException here after resaveEachBuild has already been set to
        // null.
        this.resaveEachBuildBoolean = b.equals(Boolean.TRUE);
    }
    public Boolean getResaveEachBuild()
    {
        if (this.resaveEachBuildBoolean)
        {
            return Boolean.TRUE;
        }
        else
        {
            return Boolean.FALSE;
        }
    }
    public boolean getResaveEachBuildBoolean()
    {
        return resaveEachBuildBoolean;
    }
    public void setResaveEachBuildBoolean(boolean b)
    {
        this.resaveEachBuildBoolean = b;
        if (b == true)
        {
            this.resaveEachBuild = Boolean.TRUE;
        }
        else
        {
            this.resaveEachBuild = Boolean.FALSE;
        }
    }

    public String getSavedRelease()
    {
        return this.savedRelease;
    }
    public void setSavedRelease(String s)
    {
        this.savedRelease = s;
    }

    public java.lang.String getRestoreLanguage()
    {
        return rstLanguage;
    }

    public void setRestoreLanguage(java.lang.String s)
    {
        this.rstLanguage = s.toUpperCase();
    }


    public String toString()
    {
        return "OS/400 Packaged Product";
    }

    /**
     * Each missing property is logged on its own rather than stopping at the first, so one call
     * reports every gap; option and objtype are not checked.
     */
    public boolean validateProperties(ProductBuilderSupport abs)
    {
        boolean retCode = true;
        if (language == null || language.equals(""))
        {
            retCode= false;
            ((ArchiveBuilderSupport)abs).logEvent(this, "err", "Language not specified");
        }
        if (productID == null || productID.equals(""))
        {
            retCode= false;
            ((ArchiveBuilderSupport)abs).logEvent(this, "err", "Product ID not specified");
        }
        if (release == null || release.equals(""))
        {
            retCode= false;
            ((ArchiveBuilderSupport)abs).logEvent(this, "err", "Release not specified");
        }
        if (targetRelease == null || targetRelease.equals(""))
        {
            retCode= false;
            ((ArchiveBuilderSupport)abs).logEvent(this, "err", "Target release not specified");
        }
        return retCode;
    }
}
