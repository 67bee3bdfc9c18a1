// Stand-in for the installer engine (a host that cannot be had): a listener of the build of the installer archive.
package com.installshield.archive;

public interface BuildListener {
    void buildStarted(BuildEvent e);

    void buildFinished(BuildEvent e);

    void writeStarting(BuildEvent e);

    void writeFinished(BuildEvent e);
}
