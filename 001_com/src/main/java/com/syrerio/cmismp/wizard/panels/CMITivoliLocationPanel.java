/*
 * Holds and checks the destination directory for the server install, and records it in the shared
 * installation summary. On entry, queryEnter switches the panel's bundle to TMFServerNLSResources
 * and deletes any existing cmserver subdirectory under the chosen directory. On leaving, the
 * inherited queryExit calls validateFields, which canonizes the path, rejects listed characters,
 * optionally applies OS-specific rules and creates the directory if it is absent. entered clears
 * this panel's summary entry, and logSummary adds it again, from exited in interactive runs or
 * from validateFields in silent ones. The Swing view writes the typed path into the directory
 * property before validation reads it.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.util.FileUtils;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.CMValidator;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

import java.util.ResourceBundle;

public class CMITivoliLocationPanel extends CommonCorePanel {
    public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-C06\n(C)Copyright Acme Inc. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";
    /**
     * Raw destination path as set by the view or an options file; it may hold unresolved variables
     * until resolveString and canonizePath are applied in execute or in interactive validation.
     */
    private String directory = null;
    private String destDirLabel = null;
    /**
     * When true, validateFields also requires an NTFS partition on Windows and a path without
     * spaces elsewhere.
     */
    private boolean doTmrChecks = true;
    /**
     * Class objects looked up by name on first use and kept for later calls; they are static, so
     * every instance shares them.
     */
    static Class nlsResourcesClass;
    static Class osInfoClass;

    public OptionsTemplateEntry[] getOptionsTemplateEntries(int valueType) {
        String dir = "Directory";
        String docdir = " ";
        String optdir = new StringBuffer("-W ").append(this.getBeanId()).append(".directory=").toString();
        // valueType 1 writes the template placeholder value; any other value writes the current
        // directory. For example, bean id loc with directory /opt/x gives -W
        // loc.directory="/opt/x".
        optdir = valueType == 1 ? new StringBuffer(String.valueOf(optdir)).append('"').append(this.getOptionsFileTemplateValueStr()).append('"').toString() : new StringBuffer(String.valueOf(optdir)).append('"').append(this.getDirectory()).append('"').toString();
        return new OptionsTemplateEntry[]{new OptionsTemplateEntry(dir, docdir, optdir)};
    }

    public String getDirectory() {
        return this.directory;
    }

    public void setDirectory(String s) {
        this.directory = s;
    }

    public boolean queryEnter(WizardBeanEvent event) {
        this.logEvent(this, "dbg", "CMITivoliLocationPanel: queryEnter() entry");
        // Replaces the inherited coreBundle, so later getString calls on this panel look up keys
        // in the TMF bundle instead of the common one.
        Class cls = nlsResourcesClass;
        if (cls == null) {
            try {
                cls = Class.forName("com.syrerio.cmismp.wizard.panels.TMFServerNLSResources");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            nlsResourcesClass = cls;
        }
        this.coreBundle = ResourceBundle.getBundle(cls.getName());
        // Delete an existing cmserver subdirectory under the target directory
        try {
            FileService fService = (FileService)this.getService("fileService");
            // Appends /cmserver to the resolved directory, e.g. /opt/x becomes /opt/x/cmserver,
            // and canonizes the result.
            String instDir = FileUtils.canonizePath(new StringBuffer(String.valueOf(this.resolveString(this.directory))).append("/cmserver").toString());
            if (fService.fileExists(instDir) && fService.isDirectory(instDir)) {
                fService.deleteDirectory(instDir, false, true);
            }
        }
        catch (Exception e) {
            this.logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(e));
        }
        // The base queryEnter refreshes the shared status logger before the wizard enters the
        // panel.
        return super.queryEnter(event);
    }

    public boolean entered(WizardBeanEvent event) {
        this.logEvent(this, "dbg", "CMITivoliLocationPanel: entered() entry");
        // Removes this panel's earlier summary entry, which is keyed by class name, so a return
        // visit ends with only the entry that logSummary adds on exit.
        this.deleteEntry(this.getClass().getName());
        return super.entered(event);
    }

    public void exited(WizardBeanEvent event) {
        this.logEvent(this, "dbg", "CMITivoliLocationPanel: exited() entry");
        this.logSummary();
        super.exited(event);
    }

    public boolean queryExit(WizardBeanEvent event) {
        this.logEvent(this, "dbg", "CMITivoliLocationPanel: queryExit() entry");
        return super.queryExit(event);
    }

    public void execute(WizardBeanEvent event) {
        this.logEvent(this, "dbg", "CMITivoliLocationPanel: execute() entry");
        Class cls = nlsResourcesClass;
        if (cls == null) {
            try {
                cls = Class.forName("com.syrerio.cmismp.wizard.panels.TMFServerNLSResources");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            nlsResourcesClass = cls;
        }
        // execute loads the same bundle as queryEnter, so messages from silent validation also
        // come from the TMF bundle.
        this.coreBundle = ResourceBundle.getBundle(cls.getName());
        // A null directory is left null; the base execute then validates without a user interface.
        if (this.directory != null) {
            this.directory = FileUtils.canonizePath(this.resolveString(this.directory));
        }
        super.execute(event);
    }

    /**
     * Called with true from silent execute and with false from queryExit. Each check runs only if
     * the ones before it passed, and field names the input to select when one fails.
     */
    protected boolean validateFields(boolean prSilent) {
        this.logEvent(this, "dbg", "CMITivoliLocationPanel: validateFields() entry");
        String vlMsg = null;
        boolean vlResult = true;
        String field = "";
        // In silent mode the path was already resolved and canonized in execute.
        if (!prSilent) {
            this.directory = FileUtils.canonizePath(this.resolveString(this.directory));
        }
        // Fails when the path is not a valid path or contains any of the listed characters; the
        // message is built from the destination label.
        if (!CMValidator.isPath(this.directory) || !CMValidator.isString(this.directory, "!\"#$%&{()}[]=?'<>,;")) {
            vlMsg = CMValidator.makeMessage(this.resolveString(this.getDestDirLabel()));
            vlResult = false;
            field = "directory";
        }
        if (vlResult && this.doTmrChecks) {
            OSInfo osInfo = OSInfo.getInstance();
            if (osInfo.isWindows()) {
                // isNtfsPartition returns false on any lookup error, so such an error also rejects
                // the directory on Windows.
                if (!this.isNtfsPartition(this.directory)) {
                    vlMsg = this.getString("Win_Drive_No_Ntfs");
                    vlResult = false;
                    field = "directory";
                }
            } else if (this.directory.indexOf(" ") >= 0) {
                vlMsg = CMValidator.makeMessage(this.resolveString(this.getDestDirLabel()));
                vlResult = false;
                field = "directory";
            }
        }
        if (vlResult) {
            try {
                FileService fService = (FileService)this.getService("fileService");
                String canDirectory = FileUtils.canonizePath(this.resolveString(this.directory));
                // The directory is created only when it does not exist yet; an exception while
                // creating it turns into the same label-based validation failure.
                if (!fService.fileExists(this.resolveString(canDirectory))) {
                    this.logEvent(this, "dbg", new StringBuffer("Creating directory ").append(canDirectory).toString());
                    fService.createDirectory(this.resolveString(canDirectory));
                }
            }
            catch (Exception e) {
                vlMsg = CMValidator.makeMessage(this.resolveString(this.getDestDirLabel()));
                vlResult = false;
                field = "directory";
                e.getMessage();
            }
        }
        // Silent runs write the summary here; interactive runs write it in exited.
        if (prSilent) {
            this.logSummary();
        }
        if (!vlResult) {
            // Silent failures are logged as errors; interactive ones show a dialog titled with the
            // wizard title and then move focus to the failed field.
            if (prSilent) {
                this.logEvent(this, "err", vlMsg);
            } else {
                this.logEvent(this, "dbg", vlMsg);
                this.getWizard().getUI().displayUserMessage(this.resolveString(this.getWizard().getTitle()), vlMsg, 1);
                if (field.compareTo("") != 0) {
                    this.selectImplField(field);
                }
            }
        }
        return vlResult;
    }

    // Returns true if the partition holding destDir is formatted as NTFS
    private boolean isNtfsPartition(String destDir) {
        boolean isNtfs = false;
        try {
            try {
                FileService fileService = (FileService)this.getService("fileService");
                String[] partitions = fileService.getPartitionNames();
                // The partition holding destDir is found among the known partition names, with
                // "C:" passed as the third argument.
                String part = fileService.getPartitionName(destDir, partitions, "C:");
                String partType = fileService.getPartitionFormat(part);
                // Only the exact format string "NTFS" counts; any exception is logged and leaves
                // the result false.
                if (partType.equals("NTFS")) {
                    isNtfs = true;
                }
            }
            catch (Exception se) {
                this.logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
            }
        }
        catch (Throwable e) {
        }
        return isNtfs;
    }

    protected void logSummary() {
        // Builds two lines, the panel title and then an indented "label = path", e.g. "Location\n
        // Destination = /opt/x\n", and stores them under this class name.
        String summary = new StringBuffer(String.valueOf(this.getPanelTitle())).append('\n').toString();
        summary = new StringBuffer(String.valueOf(summary)).append("   ").append(this.resolveString(this.getDestDirLabel())).append(" = ").append(FileUtils.canonizePath(this.directory)).append('\n').toString();
        this.logEntry(this.getClass().getName(), summary);
    }

    /**
     * Registers OSInfo and the TMF bundle class with the builder support after the base panel's
     * classes; any failure is logged to the support object and not thrown.
     */
    public void build(WizardBuilderSupport support) {
        try {
            super.build(support);
            Class osCls = osInfoClass;
            if (osCls == null) {
                try {
                    osCls = Class.forName("com.syrerio.cmismp.util.OSInfo");
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                osInfoClass = osCls;
            }
            support.putClass(osCls.getName());
            Class nlsCls = nlsResourcesClass;
            if (nlsCls == null) {
                try {
                    nlsCls = Class.forName("com.syrerio.cmismp.wizard.panels.TMFServerNLSResources");
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                nlsResourcesClass = nlsCls;
            }
            support.putClass(nlsCls.getName());
        }
        catch (Throwable t) {
            support.logEvent(this, "err", t);
        }
    }

    public String getDestDirLabel() {
        return this.destDirLabel;
    }

    public void setDestDirLabel(String destDirectoryLabel) {
        this.destDirLabel = destDirectoryLabel;
    }

    public boolean getDoTmrChecks() {
        return this.doTmrChecks;
    }

    public void setDoTmrChecks(boolean tmrChecks) {
        this.doTmrChecks = tmrChecks;
    }
}
