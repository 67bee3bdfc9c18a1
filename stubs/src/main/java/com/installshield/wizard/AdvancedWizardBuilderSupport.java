// Stand-in for the installer engine (a host that cannot be had): the builder support of a wizard whose archive an ArchiveWriter writes.
package com.installshield.wizard;

import com.installshield.archive.ArchiveWriter;
import com.installshield.database.designtime.ISDatabaseDef;
import com.installshield.wizard.service.ServicesDefinition;
import java.io.IOException;
import java.util.Locale;

public class AdvancedWizardBuilderSupport extends WizardBuilderSupport {
    private final ArchiveWriter writer;
    private final Locale[] locales;
    private final ServicesDefinition servicesDef;

    public AdvancedWizardBuilderSupport(ArchiveWriter writer, Locale[] locales, Wizard wizard, ServicesDefinition servicesDef,
        ISDatabaseDef databaseDef, String scriptName) {
        super(wizard);
        this.writer = writer;
        this.locales = locales;
        this.servicesDef = servicesDef;
    }

    public Locale[] getSelectedLocales() {
        return locales;
    }

    public void putClass(String className) throws IOException {
        super.putClass(className);
        writer.putClass(className);
    }

    public void putResource(String source, String name) throws IOException {
        super.putResource(source, name);
        writer.putResource(source, name);
    }

    public void putResourceBundles(String bundle) {
        super.putResourceBundles(bundle);
        try {
            writer.putResourceBundles(bundle, locales);
        } catch (IOException e) {
            logEvent(this, ERR, e);
        }
    }

    public String[] getAvailableServices() {
        return servicesDef == null ? new String[0]
            : (String[]) servicesDef.getImplementors().keySet().toArray(new String[servicesDef.getImplementors().size()]);
    }

    public String[] getAvailableServiceImplementors() {
        return servicesDef == null ? new String[0]
            : (String[]) servicesDef.getImplementors().values().toArray(new String[servicesDef.getImplementors().size()]);
    }
}
