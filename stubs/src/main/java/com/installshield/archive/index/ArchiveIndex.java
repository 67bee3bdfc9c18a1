// Stand-in for the installer engine (a host that cannot be had): the index of the files of the installer archive.
package com.installshield.archive.index;

import java.util.ArrayList;
import java.util.List;

public class ArchiveIndex {
    private static ArchiveIndex current = new ArchiveIndex("index");
    private final String name;
    private final List entries = new ArrayList();

    public ArchiveIndex(String name) {
        this.name = name;
    }

    /** Starts a new, empty index. */
    public static synchronized void reset() {
        current = new ArchiveIndex("index");
    }

    public static synchronized ArchiveIndex getCurrent() {
        return current;
    }

    /** The index that a build writes under that name, made the current one. */
    public static synchronized ArchiveIndex getWriter(String name) {
        current = new ArchiveIndex(name);
        return current;
    }

    public String getName() {
        return name;
    }

    public synchronized int add(ArchiveIndexEntry e) {
        entries.add(e);
        return entries.size() - 1;
    }

    public synchronized int size() {
        return entries.size();
    }

    public synchronized ArchiveIndexEntry get(int i) {
        return (ArchiveIndexEntry) entries.get(i);
    }
}
