package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileLocationUtils;
import com.syrerio.cmismp.util.SearchSwingDialog;

import java.io.File;
import java.util.ResourceBundle;

/**
 * <p>
 *
 * Title: CheckCDImageAction.java
 *
 * Description:
 *
 *  This action looks for the presence of the CD image under feature.
 */

public class CheckCDImageAction extends CommonProductAction
{
    public static final String CR =
      "Licensed Materials - Property of Example Vendor\n" +
      "5724-C06\n" +
      "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    private String imagePath;
    private String indDescription;
    private String indFileName;
    private String indPath;
    private String titleDescription;
    private String searchPath = null;
    private String sImagePath;
    private String sIndFileName;
    private String sIndDescription;
    private String cdLabel;
    private final String dktDescription = "AppName=Tivoli Desktop";
    private boolean successful = true;

    /**
     * Searches for the CD image, asking the user for its location if needed.
     *
     * @param ps ProductActionSupport
     * @exception ProductException If the image is not found during a silent
     *  install or if user cancels operation.
     */
    public void install( ProductActionSupport ps ) throws ProductException
    {
        // The starting folder the next dialog opens in; after a miss it holds the last folder
        // searched so the user is not sent back to the original one.
        String previousSearchPath;
        boolean atFirstSearch = true;
        String indPathFound = null;
        boolean desktop = false;

        // Resolve paths
        sIndFileName = resolveString ( indFileName );
        sIndDescription = resolveString ( indDescription );
        sImagePath = resolveString ( imagePath );

        // Save off the starting point
        previousSearchPath = sImagePath;

        // DESKTOP is a keyword, not a file name: it switches the search to setup.ini with
        // data1.cab instead of the configured indicator file. The same test is repeated in
        // askImagePath, so both must change together.
        if ( "DESKTOP".equalsIgnoreCase (sIndFileName)) {
            desktop = true;
        }
        else {
            desktop = false;
        }


        //
        // In the Desktop case, the file will be the IND file from the CML
        // but the files we look for will be setup.exe and setup.ini, so
        // we don't search for the IND file itself.
        //
        // In the non-desktop case, we search for the file indicated in the
        // cml under sIndFileName
        //

        logEvent ( this, "dbg", "Looking for " + indDescription +
                   " starting from " + sImagePath );

        // Set the progress bar label
        checkUserCanceled ( ps );
        setProgressBarLabel ( ps, "Install_Str" );

        if ( desktop ) {
            indPathFound = searchDktFile();
        }
        else {
            indPathFound = searchIndFile();
        }

        // Checked again after the search, since a search over a large tree can run long enough for
        // the user to cancel while it runs.
        checkUserCanceled ( ps );

        // Did we find the file ?
        if ( indPathFound == null ) {

            // Flag failure
            sImagePath = null;

            // Allow for full silent install without user intervention
            if ( System.getProperty ( "cmismp.silent" ) != null ) {
                // The class is looked up by name and cached in a static field shared with the
                // other methods, so only the first caller pays for Class.forName.
                if ( nlsResourcesClass == null ) {
                    try {
                        nlsResourcesClass = Class.forName ( "com.syrerio.cmismp.wizard.panels.CommonNLSResources");
                    }
                    catch ( ClassNotFoundException ncdfe ) {
                        throw new NoClassDefFoundError ( ncdfe.getMessage() );
                    }
                }

                // In silent mode no dialog is shown, so a missed search is final: the failure is
                // recorded and the action throws rather than falling into the prompt loop below.
                String msg = getResourceBundleString ( nlsResourcesClass.getName(),
                                                       "image_not_found" );
                registerInstallFailure ( msg );
                logEvent ( this, "err", msg );

                //
                //  cheap way of exiting but OK as this
                //  will never be called during uninstall
                //
                throw new ProductException ( 401 );
            }
        }


        //
        // If not found, then need to look further for it
        //
        while ( ( sImagePath == null ) || ( sImagePath.length() < 1 ) ) {
            // The loop runs while sImagePath is null or empty. A miss sets it to "", not null, so
            // the loop keeps going until the file is found or the user cancels.
            checkUserCanceled ( ps );

            // A return of 0 means the user picked a folder and searchPath now holds it. Any other
            // value, including a dialog error, is treated as a cancel.
            if ( askImagePath ( previousSearchPath, atFirstSearch) == 0 ) {
                // Search from the location the user selected
                sImagePath = searchPath;

                logEvent ( this, "dbg", "Looking for " + indDescription +
                           " starting from " + sImagePath );

                if ( desktop ) {
                    indPathFound = searchDktFile();
                }
                else {
                    indPathFound = searchIndFile();
                }

                //
                // If not found, make note of where they checked
                // and then set current selected path empty and
                // wind through the loop again
                //
                if ( indPathFound == null ) {
                    // Remembered so the next dialog opens where the user last looked.
                    previousSearchPath = sImagePath;
                    // Emptied rather than set to null so the loop condition sees the miss. After a
                    // hit, sImagePath keeps the chosen folder and the loop ends.
                    sImagePath = "";
                }
            }
            else {
                logEvent ( this, "dbg", "User Canceled Operation" );

                if ( nlsResourcesClass == null ) {
                    try {
                        nlsResourcesClass = Class.forName ( "com.syrerio.cmismp.wizard.panels.CommonNLSResources");
                    }
                    catch ( ClassNotFoundException ncdfe ) {
                        throw new NoClassDefFoundError ( ncdfe.getMessage() );
                    }
                }

                // Flag failure
                String msg = getResourceBundleString ( nlsResourcesClass.getName(),
                                                       "user_cancel_action" );
                registerInstallFailure ( msg );
                // Only this cancel path clears successful. The silent failure and
                // checkUserCanceled throw without changing it.
                successful = false;

                //
                //  cheap way of exiting but OK as this
                //  will never be called during uninstall
                //
                throw new ProductException ( 401 );
            }

            // After the first pass the dialog text is built with atFirstSearch false, so later
            // prompts can be worded as a retry.
            atFirstSearch = false;
        }

        // Set the depot path
        logEvent ( this, "dbg", "Setting the depot to " + sImagePath );
        // Published as a system property so later actions in the same JVM can read the depot
        // location.
        System.setProperty ("localhost.depot",sImagePath );

        logEvent ( this, "dbg", "Setting source image to " + sImagePath );
        logEvent ( this, "dbg", "Setting ind path to " + indPathFound );

        // This overwrites the configured imagePath with the folder where the image was found, so
        // the getter returns the resolved location afterwards.
        setImagePath ( sImagePath );
        setIndPath ( indPathFound );

    }


    /**
     * Performs the uninstall.
     *
     * @param ps ProductActionSupport
     */
    public void uninstall ( ProductActionSupport ps ) throws ProductException
    {

    }


    // Bean access methods
    public String getTitleDescription ( )
    {
        return titleDescription;
    }

    public void setTitleDescription ( String v )
    {
        this.titleDescription = v;
    }


    public String getIndPath ( )
    {
        return indPath;
    }

    public void setIndPath ( String v )
    {
        this.indPath = v;
    }


    public String getImagePath ( )
    {
        return imagePath;
    }

    public void setImagePath ( String v )
    {
        this.imagePath = v;
    }


    public String getIndDescription ( )
    {
        return indDescription;
    }

    public void setIndDescription ( String v )
    {
        this.indDescription = v;
    }


    public String getIndFileName ( )
    {
        return indFileName;
    }

    public void setIndFileName ( String v )
    {
        this.indFileName = v;
    }


    public String getCdLabel ( )
    {
        return cdLabel;
    }

    public void setCdLabel ( String v )
    {
        this.cdLabel = v;
    }


    public boolean getSuccessful ( )
    {
        return successful;
    }

    public void setSuccessful ( boolean v )
    {
        this.successful = v;
    }


    //
    // Asks for the image path to be searched.
    // Default value set to entered image path
    // or an empty value if none was entered.
    // The search using the returned value will be
    // performed in the calling method
    //
    private int askImagePath ( String startPath, boolean atFirstSearch)
    {
        String title = null;
        String instr = null;
        Class nLS = null;
        ResourceBundle resources = null;
        int rc = 1;
        SearchSwingDialog sfd = null;
        FileLocationUtils floc = null;

        logEvent ( this, "dbg", "askImagePath(): ENTER" );

        boolean desktop = false;

        if ( "DESKTOP".equalsIgnoreCase (sIndFileName)) {
            desktop = true;
        }
        else {
            desktop = false;
        }

        //
        // Helper used to build the search instructions
        //
        floc = new FileLocationUtils ( this );

        // Besides filling the shared cache, this also assigns the local nLS in the same statement
        // so both branches leave it set.
        if ( nlsResourcesClass == null ) {
            try {
                nLS = nlsResourcesClass = Class.forName ( "com.syrerio.cmismp.wizard.panels.CommonNLSResources");
            }
            catch ( ClassNotFoundException noClass ) {
                throw new NoClassDefFoundError ( noClass.getMessage() );
            }
        }
        else {
            nLS = nlsResourcesClass;
        }

        resources = ResourceBundle.getBundle ( nLS.getName () );

        title = resources.getString ( "LOCATOR_Title" );
        instr = "";

        ResourceBundle nameRes = null;
        String descr = null;

        // For the desktop case the prompt names setup.exe and uses the Desktop feature name from
        // the ProductName bundle, not the configured indicator description.
        if ( desktop ) {
            if ( productNameClassField == null ) {
                try {
                    productNameClassField = Class.forName ( "com.syrerio.cmismp.util.ProductName");
                }
                catch ( ClassNotFoundException ncdfe ) {
                    throw new NoClassDefFoundError ( ncdfe.getMessage() );
                }
            }

            nameRes = ResourceBundle.getBundle ( productNameClassField.getName() );
            descr = nameRes.getString ( "FEATURES_Tivoli_DSWIN" );

            instr = floc.makeFileFindString ( "setup.exe", descr, cdLabel, atFirstSearch );
        }
        else {
            instr = floc.makeFileFindString ( sIndFileName, sIndDescription, cdLabel, atFirstSearch );
        }

        try {
            sfd = new SearchSwingDialog ( title, instr );

            sfd.setSearchfor ( 2 );

            if ( startPath != null ) {
                sfd.setCurrentDirectory ( new File ( startPath ) );
            }

            //
            // If bad result returned, treat this as if no
            // search start passed in.
            //
            if ( sfd.showOpenDialog ( null ) == 0 ) {

                searchPath = sfd.getSelectedObject();
                rc = 0;
            }
            else {
                rc = 1;
            }

            logEvent ( this, "dbg", "askImagePath(): EXIT" );
        }
        catch ( Exception se ) {
            logEvent ( this, "dbg", ExceptionHelper.convertStackTraceToString ( se ) );
            rc = 1;
        }
        finally {
            // Returning from finally also discards any Error thrown in the try block, so the
            // caller always gets a code and never an exception.
            return rc;
        }
    }


    //
    // Do the actual search for the IND file, starting from the current image path.
    //
    private String searchIndFile ( )
    {
        FileLocationUtils fLocator = new FileLocationUtils ( this );
        // Searches from sImagePath, which must be set by the caller before this is called. The
        // return value is the path where the file was found, or null if it was not.
        return fLocator.fileFind ( sImagePath, sIndFileName, true, sIndDescription, null, null );
    }


    //
    // Do the actual search for the DKT IND file, starting from the current image path.
    //
    private String searchDktFile ( )
    {
        FileLocationUtils fLocator = new FileLocationUtils ( this );

        // use their "indicator file"
        return fLocator.fileFind ( sImagePath, "setup.ini", true, dktDescription, "data1.cab", null );
    }


    //
    // check if the operation has been canceled
    //
    private void checkUserCanceled ( ProductActionSupport ps ) throws ProductException
    {
        // Cancelling is turned into a logged failure plus ProductException 401, the same code used
        // by the other failure exits in install.
        if ( ps.getOperationState().isCanceled() ) {
            logEvent ( this, "dbg", "User Canceled Operation" );

            if ( nlsResourcesClass == null ) {
                try {
                    nlsResourcesClass = Class.forName ( "com.syrerio.cmismp.wizard.panels.CommonNLSResources");
                }
                catch ( ClassNotFoundException ncdfe ) {
                    throw new NoClassDefFoundError ( ncdfe.getMessage() );
                }
            }

            // Flag failure
            String msg = getResourceBundleString ( nlsResourcesClass.getName(),
                                                   "user_cancel_action" );
            registerInstallFailure ( msg );

            //
            //  cheap way of exiting but OK as this
            //  will never be called during uninstall
            //
            throw new ProductException ( 401 );
        }
    }


    /**
     * Lists the helper classes, the file service and the NLS bundle so they are packaged with the
     * installer. Any failure here is only logged, and the build continues.
     */
    public void build ( ProductBuilderSupport support )
    {
        try {
            //Add required Classes
            if ( exceptionHelperClassField == null ) {
                try {
                    exceptionHelperClassField = Class.forName ( "com.syrerio.cmismp.util.ExceptionHelper");
                }
                catch ( ClassNotFoundException ncdfe ) {
                    throw new NoClassDefFoundError ( ncdfe.getMessage() );
                }
            }

            support.putClass ( exceptionHelperClassField.getName() );

            // Move the file service
            support.putRequiredService ( "fileService"  );

            if ( fileLocationUtilsClassField == null ) {
                try {
                    fileLocationUtilsClassField = Class.forName ( "com.syrerio.cmismp.util.FileLocationUtils");
                }
                catch ( ClassNotFoundException ncdfe ) {
                    throw new NoClassDefFoundError ( ncdfe.getMessage() );
                }
            }
            support.putClass ( fileLocationUtilsClassField.getName() );

            if ( searchSwingDialogClassField == null ) {
                try {
                    searchSwingDialogClassField = Class.forName ( "com.syrerio.cmismp.util.SearchSwingDialog");
                }
                catch ( ClassNotFoundException ncdfe ) {
                    throw new NoClassDefFoundError ( ncdfe.getMessage() );
                }
            }
            support.putClass ( searchSwingDialogClassField.getName() );

            // NLS Keys
            if ( nlsResourcesClass == null ) {
                try {
                    nlsResourcesClass = Class.forName ( "com.syrerio.cmismp.wizard.panels.CommonNLSResources");
                }
                catch ( ClassNotFoundException ncdfe ) {
                    throw new NoClassDefFoundError ( ncdfe.getMessage() );
                }
            }
            support.putClass ( nlsResourcesClass.getName() );
        }
        catch ( Throwable t ) {
            support.logEvent ( this, "err", t );
        }
    }

    // Cached class references
    static Class nlsResourcesClass;
    static Class productNameClassField;
    static Class exceptionHelperClassField;
    static Class fileLocationUtilsClassField;
    static Class searchSwingDialogClassField;
} // End of Class
