// Stand-in for the installer engine (a host that cannot be had): what a bean hands to the build of the installer archive: it records the
// classes, packages, resources and archives that the bean needs at install time.
package com.installshield.archive;

import com.installshield.util.Log;
import com.installshield.wizard.service.WizardLog;
import com.installshield.wizard.service.WizardServices;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ArchiveBuilderSupport implements Log {
    /** A resource put into the archive; its entry number finds it again at install time. */
    public static class Entry {
        public final int entryNumber;
        public final String name;

        public Entry(int entryNumber, String name) {
            this.entryNumber = entryNumber;
            this.name = name;
        }
    }

    private final List classes = new ArrayList();
    private final List packages = new ArrayList();
    private final List resourceBundles = new ArrayList();
    private final Map resources = new LinkedHashMap();
    private final List logListeners = new ArrayList();
    private final List buildListeners = new ArrayList();
    private boolean buildCanceled;

    public void putClass(String className) throws java.io.IOException {
        if (!classes.contains(className))
            classes.add(className);
    }

    public void putPackage(String packageName) throws java.io.IOException {
        if (!packages.contains(packageName))
            packages.add(packageName);
    }

    public void putResourceBundles(String bundle) {
        if (!resourceBundles.contains(bundle))
            resourceBundles.add(bundle);
    }

    public void putResourceBundles(String bundle, Locale[] locales) {
        putResourceBundles(bundle);
    }

    public Locale[] getSelectedLocales() {
        return new Locale[] {Locale.getDefault()};
    }

    public void putResource(String source, String name) throws java.io.IOException {
        resources.put(name, source);
        // the installer built here is the one that runs: its steps find the resource by its name
        if (source != null && new File(source).isFile())
            WizardServices.getDefault().putResource(name, new File(source).toURI().toURL());
    }

    public void putResource(URL source, String name) {
        resources.put(name, source.toString());
    }

    public void putClassResource(String name) throws java.io.IOException {
        resources.put(name, name);
    }

    public void putApplicationResource(String source, String name) throws java.io.IOException {
        putResource(source, name);
    }

    public void putArchive(String archive, ArchiveFilter filter) throws java.io.IOException {
        resources.put(new File(archive).getName(), archive);
    }

    /** Puts the file among the installer's normal resources, found again by its entry number. */
    public Entry putNormalResource(String file, String name) {
        resources.put(name, file);
        try {
            return new Entry(WizardServices.getDefault().putResource(new File(file).toURI().toURL()), name);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(file);
        }
    }

    /** Puts the file into the archive's index; returns its entry, with its size. */
    public com.installshield.archive.index.ArchiveIndexEntry putIndexedResource(URL source, int entryType, String name,
        com.installshield.util.FileAttributes attributes, long lastModified, byte[] extra) throws java.io.IOException {
        com.installshield.archive.index.ArchiveIndexEntry e = new com.installshield.archive.index.ArchiveIndexEntry();
        e.fileName = name;
        e.entryType = entryType;
        e.attributes = attributes;
        e.lastModified = lastModified;
        java.io.InputStream in = source.openStream();
        try {
            e.size = com.installshield.util.FileUtils.copy(in, java.io.OutputStream.nullOutputStream());
        } finally {
            in.close();
        }
        resources.put(name, source.toString());
        com.installshield.archive.index.ArchiveIndex.getCurrent().add(e);
        return e;
    }

    /** The number of entries of the archive's index so far. */
    public int getCurrentArchiveIndexOffset() {
        return com.installshield.archive.index.ArchiveIndex.getCurrent().size();
    }

    public void buildStarted(BuildEvent e) {
        for (int i = 0; i < buildListeners.size(); i++)
            ((BuildListener) buildListeners.get(i)).buildStarted(e);
    }

    public void buildFinished(BuildEvent e) {
        for (int i = 0; i < buildListeners.size(); i++)
            ((BuildListener) buildListeners.get(i)).buildFinished(e);
    }

    public void writeStarting(BuildEvent e) {
        for (int i = 0; i < buildListeners.size(); i++)
            ((BuildListener) buildListeners.get(i)).writeStarting(e);
    }

    public void writeFinished(BuildEvent e) {
        for (int i = 0; i < buildListeners.size(); i++)
            ((BuildListener) buildListeners.get(i)).writeFinished(e);
    }

    public void setBuildCanceled(boolean buildCanceled) {
        this.buildCanceled = buildCanceled;
    }

    public void addLogListener(com.installshield.util.LogListener l) {
        logListeners.add(l);
    }

    public void addBuildListener(BuildListener l) {
        buildListeners.add(l);
    }

    public void logEvent(Object source, String type, Object message) {
        WizardLog.getInstance().logEvent(source, type, message);
        for (int i = 0; i < logListeners.size(); i++)
            ((com.installshield.util.LogListener) logListeners.get(i)).eventLogged(source, type, message);
    }
}
