// Stand-in for the installer engine (a host that cannot be had): chooses the entries of an archive that a build takes.
package com.installshield.archive;

public interface ArchiveFilter {
    boolean accept(String entryName);
}
