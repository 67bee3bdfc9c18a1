package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;

/**
 * ITAMRuntimePerm is the wizard bean for collection parameters for 
 * specifying user ID to run the ITAM runtime Log.
 *
*/
public class ITAMRuntimePerm extends WizardPanel {

    public static final 	String CR = CopyRight.COPYRIGHT;
    public static final 	String msgBundle = "com.ibm.itam.camt.install.resources.client.InstallMessage";
    
    // Private variables
    private boolean currentUser = false;
    private boolean allUser     = false;
    private boolean viewReadme  = false;
    private boolean startMainUI = false;
    
    /**
     * The implementor is the UI side registered for this panel. The cast fails if the panel's UI
     * does not implement ITAMRuntimePermImpl.
     */
    private ITAMRuntimePermImpl getUIImplementor() {
        return (ITAMRuntimePermImpl)getWizardPanelImpl();
    }

    /**
     * This method is invoked when this user interface panel is attempting
     * to be entered. The panel may always be entered.
     * 
     * @param evt com.installshield.wizard.WizardBeanEvent 
     * @return boolean This method returns a boolean indicating whether it 
     * permits the panel to be entered.
     */
    public boolean queryEnter( WizardBeanEvent evt ) {
        logEvent(this,"dbg","Start queryEnter()");
        // The super result is ignored, so the panel can always be entered.
        super.queryEnter(evt);
        logEvent(this,"dbg","Stop queryEnter()");
        return true;
    }

    public void build( WizardBuilderSupport builder ) {

        super.build(builder);

        // The class names are registered so they are packaged with the built wizard. A failure is
        // only logged, and the build carries on.
        builder.putRequiredService("productService");

        // And to enable the user interface portion to be built for the Swing user interface
        try{
            builder.putClass(this.getClass().getName());
            builder.putClass("com.installshield.product.wizardbeans.UninstallFeaturePanel");
        }
        catch(Exception e) {
            builder.logEvent(this,"err", "Unable to build "+this.getClass().getName());
        }
    }
    
   /**
     * This method is invoked at the request of the current wizard panel user interface.
     * It indicates that the user is attempting to leave the panel. The values entered
     * in the panel are remembered and the user is always allowed to leave.
     * 
     * @param evt com.installshield.wizard.WizardBeanEvent 
     * @return boolean This method returns a boolean indicating whether it permits the panel
     * to be exited.
     */
    public boolean queryExit(WizardBeanEvent evt) {
        logEvent(this,"dbg","Start queryExit()");
        
        // The panel always allows exit. The UI values are copied into the bean first so that the
        // options template and later beans can see them.
        boolean result = true;
        setParametersForUIInstall();      // Set variables from GUI fields on panel
        logEvent(this,"dbg","Stop queryExit()");
        return result;
    }

    /**
     *  When wizard panel is in graphical mode, read and remember all necessary parameters
     */
    private void setParametersForUIInstall() {
        logEvent(this,"dbg","Start setParametersForUIInstall()");
        ITAMRuntimePermImpl implemenator = getUIImplementor();
        setCurrentUser(implemenator.isCurrentUser());
        setAllUser(implemenator.isAllUser());
        setViewReadme(implemenator.isViewReadme());
        setStartMainUI(implemenator.isStartMainUI());
        logEvent(this,"msg2","currentUser="+this.isCurrentUser()+" allUser="+this.isAllUser()+" viewReadme="+this.isViewReadme()
                +" startMainUI="+this.isStartMainUI());
        logEvent(this,"dbg","Stop setParametersForUIInstall()");
    }

    /**
     * This method will set silent installation 's parameters from the wizard variables.
     * The user can configure install runtime for all users or current user
     *
     * @param evt com.installshield.wizard.WizardBeanEvent
     */
    public void execute(WizardBeanEvent evt) {
        logEvent(this,"dbg","Start execute()");
        super.execute(evt);
        // The installMode argument is not read inside the method, so passing "silent" does not
        // change its behaviour.
        this.setParametersForSilentInstall("silent");
        logEvent(this,"dbg","Stop execute()");
    }
    
    /**
     * set parameters for silent installation
     */
    public void setParametersForSilentInstall(String installMode) {
        logEvent(this,"dbg","Start setParametersForSilentInstall()");
        
        // Set if Runtime is installed for current user
        String currUserStr = resolveString("$W(ITAMinstallClient.currentUser)");
        // Only the exact lowercase "true" selects the current user. Any other value, including
        // unset, leaves currentUser false.
        this.setCurrentUser(currUserStr.equals("true"));
        logEvent(this,"dbg","currentUser -> read="+currUserStr+" set="+this.isCurrentUser());

        // Set if Runtime is installed for all users
        if ( this.isCurrentUser() ) {
            this.setAllUser(false);
        } else {
            this.setAllUser(true);
        }
        logEvent(this,"dbg","allUser -> set="+this.isAllUser());
        
        // set if show readme
        String viewReadme = resolveString("$W(ITAMinstallClient.showReadme)");
        this.setViewReadme(   viewReadme.equals("true")  );
        logEvent(this,"dbg","viewReadme -> read="+viewReadme+" set="+this.isViewReadme());
        
        // set if spawn Log GUI
        String startMainUI = resolveString("$W(ITAMinstallClient.spawnUI)");
        this.setStartMainUI(   startMainUI.equals("true")  );
        logEvent(this,"msg1","startMainUI -> read="+startMainUI+" set="+this.isStartMainUI());

        logEvent(this,"dbg","Stop setParametersForSilentInstall()");
    }
    
    /**
     * Returns null when the client tool is already installed.
     * @see com.installshield.wizard.WizardBean#getOptionsTemplateEntries(int)
     */
    public OptionsTemplateEntry[] getOptionsTemplateEntries(int modeValue) {
        OptionsTemplateEntry[] templateEntries = null;
        OptionsTemplateEntry entry1 = null;
        OptionsTemplateEntry entry2 = null;
        OptionsTemplateEntry entry3 = null;
        String alreadyInstalled = resolveString("$W(tlmt.alreadyInstalled)");
        logEvent(this,"dbg","alreadyInstalled="+alreadyInstalled);
        // No response file entries are produced when the client tool is already installed. Callers
        // must handle a null array.
        if ( alreadyInstalled.equalsIgnoreCase("true") )
            return templateEntries;      // return null

        // now generate template since client tool not already installed
        int numberEntries = 3;
        templateEntries = new OptionsTemplateEntry[numberEntries];
        
        // Now fill in the option template response file entries
        this.getOptionsFileTemplateValueStr();
        String displayName = resolveString("$P(displayName)");
        
        // Choice of Current user or all users (mutually exclusive)
        String boolValue = null;
        String userCmt   = null;
        String userDoc   = null;
        String cmdStr    = null;
        // Mode value 1 writes fixed defaults: current user true, readme false, spawn UI false. Any
        // other mode writes the values the user chose.
        if ( modeValue==1 )
            boolValue = "true";
        else
            boolValue = this.isCurrentUser()?"true":"false";
        userCmt =  LocalizedStringResolver.resolve(msgBundle,"responseParam.currentUserTitle", new String[]{displayName} );
        userDoc = LocalizedStringResolver.resolve( msgBundle, "responseParam.currentUserDoc" );
        // This produces a line such as -W ITAMinstallClient.currentUser="true". The key must match
        // the one read in setParametersForSilentInstall.
        cmdStr = "-W ITAMinstallClient.currentUser=\"" + boolValue + '"';
        entry1 = new OptionsTemplateEntry( userCmt, userDoc, cmdStr );
        templateEntries[0] = entry1;

        // Show read me (readme file)
        boolValue = null;
        String readmeCmt = null;
        String readmeDoc = null;
        cmdStr    = null;
        if ( modeValue==1 )
            boolValue = "false";
        else
            boolValue = this.isViewReadme()?"true":"false";
        readmeCmt = LocalizedStringResolver.resolve(msgBundle,"responseParam.showReadmeTitle", new String[]{displayName});
        readmeDoc = LocalizedStringResolver.resolve(msgBundle,"responseParam.showReadmeDoc");
        cmdStr = "-W ITAMinstallClient.showReadme=\"" + boolValue + '"';
        entry2 = new OptionsTemplateEntry( readmeCmt, readmeDoc, cmdStr );
        templateEntries[1] = entry2;
        
        // Spawn GUI
        boolValue = null;
        String spawnCmt = null;
        String spawnDoc = null;
        cmdStr    = null;
        if ( modeValue==1 )
            boolValue = "false";
        else
            boolValue = this.isStartMainUI()?"true":"false";
        spawnCmt = LocalizedStringResolver.resolve(msgBundle,"responseParam.spawnUITitle", new String[]{displayName});
        spawnDoc = LocalizedStringResolver.resolve(msgBundle,"responseParam.spawnUIDoc");
        cmdStr = "-W ITAMinstallClient.spawnUI=\"" + boolValue + '"';
        entry3 = new OptionsTemplateEntry( spawnCmt, spawnDoc, cmdStr );
        templateEntries[2] = entry3;
        
        return templateEntries;
    }

    // ########################################### Getter and Setter  ##################################
    public boolean isAllUser() {
        return allUser;
    }
    public void setAllUser(boolean allUser) {
        this.allUser = allUser;
    }
    public boolean isCurrentUser() {
        return currentUser;
    }
    public void setCurrentUser(boolean currentUser) {
        this.currentUser = currentUser;
    }
    public boolean isStartMainUI() {
        return startMainUI;
    }
    public void setStartMainUI(boolean startMainUI) {
        this.startMainUI = startMainUI;
    }
    public boolean isViewReadme() {
        return viewReadme;
    }
    public void setViewReadme(boolean viewReadme) {
        this.viewReadme = viewReadme;
    }
}
