/*
 * Holds two home directory paths and a cluster flag for a wizard panel.
 * getOptionsTemplateEntries() turns them into "-W beanId.property=value" lines for an options
 * file, and execute() passes both paths through resolveString(). validateFields() checks that both
 * paths are existing directories, reports the first failure, and rewrites both stored paths with
 * Unix separators. logSummary() records the values under the class name as key, and entered()
 * deletes that same key. coreBundle is reloaded in several entry points because getString() reads
 * from it.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.syrerio.cmismp.util.CMValidator;
import com.syrerio.cmismp.util.FileHelper;

import java.util.ResourceBundle;

public class TMAWebGWServerDirectoriesPanel extends CommonCorePanel {

    public static final String  COPYRIGHT       = "Licensed Materials - Property of Acme Software\n5724-C06\n(C)Copyright Acme Software. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
    
    /**
     * Both paths start empty, so they fail the directory check in validateFields() unless
     * something sets them first.
     */
    private String              wasHomeDirectory     = "";
    private String              httpServerHomeDir    = "";
    /**
     * The cluster flag appears in the options entries and in the summary only when showCluster is
     * true.
     */
    private boolean             cluster              = true;  // default is true = on cluster
    private boolean             showCluster          = true;

    public TMAWebGWServerDirectoriesPanel() {
    }

    /**
     * A labelsType of 1 writes the template placeholder, and any other value writes the current
     * value. For example, with bean id "p1" and wasHomeDirectory "/opt/x", the result is -W
     * p1.wasHomeDirectory="/opt/x". The cluster value is not quoted, giving for example -W
     * p1.cluster=true.
     */
    public OptionsTemplateEntry[] getOptionsTemplateEntries(int labelsType) {
        
        coreBundle = ResourceBundle.getBundle(TWGNLSResources.class.getName());
        
        String titlewas = getString("WAS_HOME");
        String doc = " ";
        String optionwas = "-W " + getBeanId()+ ".wasHomeDirectory=";
        if ( labelsType == 1 ) {
            optionwas = optionwas + '"' + getOptionsFileTemplateValueStr() + '"';
        } else {
            optionwas = optionwas + '"' + getWasHomeDirectory() + '"';
        }
        String titlehttp = getString("HTTP_SERVER_HOME");
        String doc2 = " ";
        String optionhttp = "-W " + getBeanId() + ".httpServerHomeDir=";
        if ( labelsType == 1 ) {
            optionhttp = optionhttp + '"' + getOptionsFileTemplateValueStr() + '"';
        } else {
            optionhttp = optionhttp + '"' + getHttpServerHomeDir() + '"';
        }
        OptionsTemplateEntry ots3 = null;
        if (isShowCluster()) {
            String titlecluster = getString("CLUSTER_ENV");
            String doc3 = " ";
            String optioncluster = "-W " + getBeanId()+ ".cluster=";
            if ( labelsType == 1 ) {
                optioncluster = optioncluster + getOptionsFileTemplateValueStr();
            } else {
                optioncluster = optioncluster + getCluster();
            }
            ots3 = new OptionsTemplateEntry(titlecluster, doc3, optioncluster);
        }
        
        // Returns three entries when showCluster is true and two otherwise; ots3 is built only in
        // the first case, so it never appears in the array as null.
        return (isShowCluster()) ? new OptionsTemplateEntry[] {new OptionsTemplateEntry(titlewas, doc, optionwas), new OptionsTemplateEntry(titlehttp, doc2, optionhttp), ots3} : new OptionsTemplateEntry[] {new OptionsTemplateEntry(titlewas, doc, optionwas), new OptionsTemplateEntry(titlehttp, doc2, optionhttp)};
    }

    public String getWasHomeDirectory() {
        return wasHomeDirectory;
    }

    public void setWasHomeDirectory(String directory) {
        wasHomeDirectory = directory;
    }

    public String getHttpServerHomeDir() {
        return httpServerHomeDir;
    }

    public void setHttpServerHomeDir(String directory) {
        httpServerHomeDir = directory;
    }

    public boolean getCluster() {
        return cluster;
    }

    public void setCluster(boolean cluster) {
        this.cluster = cluster;

    }

    public boolean isShowCluster() {
        return showCluster;
    }

    public void setShowCluster(boolean showCluster) {
        this.showCluster = showCluster;
    }

    public boolean queryEnter(WizardBeanEvent wizardbeanevent) {
        logEvent(this, "dbg", "TMAWebGWServerDirectoriesPanel: queryEnter() entry");
        
        coreBundle = ResourceBundle.getBundle(TWGNLSResources.class.getName());

        return super.queryEnter(wizardbeanevent);
    }

    public boolean entered(WizardBeanEvent wizardbeanevent) {
        logEvent(this, "dbg", "TMAWebGWServerDirectoriesPanel: entered() entry");

        // Removes the entry stored under the class name, which is the same key logSummary() uses,
        // so the next exit logs a fresh summary.
        deleteEntry(this.getClass().getName());
        
        return super.entered(wizardbeanevent);
    }

    public void exited(WizardBeanEvent wizardbeanevent) {
        logEvent(this, "dbg", "TMAWebGWServerDirectoriesPanel: exited() entry");
        logEvent(this, "dbg", ".exited()\n WAS: " + getWasHomeDirectory() + " HttpServer: " + getHttpServerHomeDir() + " Cluster: " + cluster);
        logSummary();
        super.exited(wizardbeanevent);
    }

    public boolean queryExit(WizardBeanEvent wizardbeanevent) {
        logEvent(this, "dbg", "TMAWebGWServerDirectoriesPanel: queryExit() entry");

        return super.queryExit(wizardbeanevent);
    }

    public void execute(WizardBeanEvent wizardbeanevent) {
        logEvent(this, "dbg", "TMAWebGWServerDirectoriesPanel: execute() entry");

        coreBundle = ResourceBundle.getBundle(TWGNLSResources.class.getName());

        // Each non-null path is replaced in the model by its resolveString() result.
        if (getWasHomeDirectory() != null) {
            setWasHomeDirectory(resolveString(getWasHomeDirectory()));
        }
        if (getHttpServerHomeDir() != null) {
            setHttpServerHomeDir(resolveString(getHttpServerHomeDir()));
        }
        
        super.execute(wizardbeanevent);
    }

    /**
     * Validates the WAS and HTTP server home directories.
     * @param isSilent whether the panel runs without a user interface
     */
    protected boolean validateFields(boolean isSilent) {
        logEvent(this, "dbg", "TMAWebGWServerDirectoriesPanel: validateFields() entry");
        String errorMsg = null;
        boolean result = true;
        String wasInstallLoc = null;
        String httpInstallLoc = null;
        String field = "";

        // Interactive runs check the values after passing them through resolveString(), while
        // silent runs check the stored values as they are.
        if (!isSilent) {
            wasInstallLoc = resolveString(getWasHomeDirectory());
            httpInstallLoc = resolveString(getHttpServerHomeDir());
        } else {
            wasInstallLoc = getWasHomeDirectory();
            httpInstallLoc = getHttpServerHomeDir();
        }


        // Only the first failure is reported. If the first path is not a directory, the second
        // path is not checked, and field names only the first path.
        if (!CMValidator.isDirectory(wasInstallLoc)) {
            errorMsg = CMValidator.makeMessage(getString("WAS_HOME"));
            result = false;
            field = "wasHomeDirectory";
        } else if (!CMValidator.isDirectory(httpInstallLoc)) {
            errorMsg = CMValidator.makeMessage(getString("HTTP_SERVER_HOME"));
            result = false;
            field = "httpServerHomeDir";
        }
        // In silent mode the summary is logged on every validation, whether it passes or fails.
        if (isSilent)
            logSummary();
        if (!result) {
            if (isSilent) {
                logEvent(this, "err", errorMsg);
            } else {
                logEvent(this, "dbg", errorMsg);
                CMValidator.showMessageDialog(((AWTWizardUI) this.getWizard().getUI()).getFrame(), errorMsg, 1);
                // field is set whenever result is false, so this test only guards its empty
                // starting value.
                if (!(field.compareTo("") == 0))
                    selectImplField(field);
            }

        }
        // normalize to Unix file separators
        setWasHomeDirectory(FileHelper.convertToUnixFileSeparators(getWasHomeDirectory()));
        // Normalization runs whether or not validation passed, and it applies to the stored
        // values, not to the resolved local copies that were checked.
        setHttpServerHomeDir(FileHelper.convertToUnixFileSeparators(getHttpServerHomeDir()));
        return result;
    }


    /**
     * Builds a title line followed by indented "label = value" lines, for example "  <WAS_HOME
     * label> = /opt/x", and adds the cluster line only when showCluster is true.
     */
    protected void logSummary() {

        String summary = getString("WEB_GATEWAY_SERVER_Title") + '\n';
        summary = summary + "  " + getString("WAS_HOME") + " = " + getWasHomeDirectory() + '\n';
        summary = summary + "  " + getString("HTTP_SERVER_HOME") + " = " + getHttpServerHomeDir() + '\n';

        if (isShowCluster())
            summary = summary + "  " + getString("CLUSTER_ENV") + " = " + cluster + '\n';
        logEntry(this.getClass().getName(), summary);
    }

    /**
     * Registers the resource bundle class with the builder so getString() can load it at run time;
     * any Throwable is logged rather than passed on.
     */
    public void build(WizardBuilderSupport support) {
        try {
            super.build(support);
            String path = TWGNLSResources.class.getName();

            support.putClass(path);
        } catch (Throwable blah) {
            support.logEvent(this, "err", blah);
        }
    }
}
