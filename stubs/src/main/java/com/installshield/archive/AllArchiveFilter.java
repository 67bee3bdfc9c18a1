// Stand-in for the installer engine (a host that cannot be had): takes every entry of an archive.
package com.installshield.archive;

public class AllArchiveFilter implements ArchiveFilter {
    public boolean accept(String entryName) {
        return true;
    }
}
