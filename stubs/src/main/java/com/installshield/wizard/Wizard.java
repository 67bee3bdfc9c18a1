// Stand-in for the installer engine (a host that cannot be had): the wizard that holds the tree of beans, the user interface and the services.
package com.installshield.wizard;

import com.installshield.util.Log;
import com.installshield.wizard.service.WizardServices;
import java.util.ArrayList;
import java.util.List;

public class Wizard {
    private WizardTree wizardTree = new WizardTree();
    private WizardServices services = WizardServices.getDefault();
    private WizardUI ui;
    private String title = "";
    private String[] commandLineArgs = new String[0];
    private final List startupBeans = new ArrayList();
    private final WizardInf wizardInf = new WizardInf();
    private int exitCode = -1;

    public Wizard() {
        if (services.getWizard() == null)
            services.setWizard(this);
    }

    public WizardTree getWizardTree() {
        return wizardTree;
    }

    public void setWizardTree(WizardTree wizardTree) {
        this.wizardTree = wizardTree;
    }

    public WizardServices getServices() {
        return services;
    }

    public void setServices(WizardServices services) {
        this.services = services;
    }

    public WizardUI getUI() {
        return ui;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String[] getCommandLineArgs() {
        return commandLineArgs;
    }

    public void addStartupBean(WizardBean bean) {
        bean.setWizard(this);
        startupBeans.add(bean);
    }

    public WizardInf getWizardInf() {
        return wizardInf;
    }

    public boolean isRestricted() {
        return false;
    }

    public String getStartTypeResource() {
        return null;
    }

    public void build(WizardBuilderSupport support) throws WizardException {
        for (int i = 0; i < startupBeans.size(); i++)
            ((WizardBean) startupBeans.get(i)).build(support);
        for (WizardBean b = wizardTree.getRoot(); b != null; b = wizardTree.next(b))
            b.build(support);
    }

    /**
     * The engine's walk of the tree, depth first: a bean whose conditions don't hold is skipped
     * with its children; a panel gets queryEnter (false skips it), entered, queryExit and exited,
     * any other bean execute. A panel that can't be left ends the walk (no user to mend its
     * input); so does exit. Gives the exit code.
     */
    public int run() {
        WizardBean b = wizardTree.getRoot();
        while (b != null && exitCode == -1) {
            b.setWizard(this);
            WizardBeanEvent e = new WizardBeanEvent(b, ui);
            if (!b.conditionsMet()) {
                b = wizardTree.nextAfter(b);
                continue;
            }
            if (b instanceof WizardPanel) {
                WizardPanel p = (WizardPanel) b;
                if (p.queryEnter(e)) {
                    p.entered(e);
                    if (!p.queryExit(e)) {
                        services.logEvent(this, Log.ERR, "cannot leave " + p);
                        exit(ExitCodes.CANCELED);
                    } else
                        p.exited(e);
                }
            } else
                b.execute(e);
            b = wizardTree.next(b);
        }
        if (exitCode == -1)
            exitCode = ExitCodes.SUCCESS;
        return exitCode;
    }

    /** Ends the wizard with the exit code: the user interface closes and the code is kept. */
    public void exit(int exitCode) {
        this.exitCode = exitCode;
        if (ui != null)
            ui.exit(exitCode);
    }

    public int getExitCode() {
        return exitCode;
    }

    /** The manifest of the wizard's archive. */
    public static class Manifest {
        public java.io.InputStream getInputStream() {
            return new java.io.ByteArrayInputStream(("Manifest-Version: 1.0\nMain-Class: run\n").getBytes());
        }
    }

    public static Manifest createManifest() {
        return new Manifest();
    }
}
