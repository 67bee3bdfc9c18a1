// Stand-in for the installer engine (a host that cannot be had): an event of the build of the installer archive.
package com.installshield.archive;

import java.util.EventObject;

public class BuildEvent extends EventObject {
    private final ArchiveBuilderSupport support;

    public BuildEvent(Object source, ArchiveBuilderSupport support) {
        super(source);
        this.support = support;
    }

}
