/*
 * Stand-in for the maker's remote-access service (com.ibm.tivoli.remoteaccess), which runs
 * commands and copies files on other machines. Not rebuilt: no session can be opened here, so
 * beginSession always fails with a ConnectException and the rest is unreachable.
 */
package com.ibm.tivoli.remoteaccess;

import java.io.IOException;
import java.net.ConnectException;

/** A session on a remote host: run commands, copy files, read the host's system. */
public abstract class RemoteAccess {
    protected final String user;
    protected final String host;
    protected int timeout;
    private boolean open;

    protected RemoteAccess(String user, String host) {
        this.user = user;
        this.host = host;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** Opens the session; this build has no remote-access service, so it always fails. */
    public void beginSession() throws ConnectException {
        throw new ConnectException("no remote access to " + host + " as " + user + ": this build has no remote-access service");
    }

    private void checkOpen() throws IOException {
        if (!open) {
            throw new IOException("no session to " + host);
        }
    }

    public OSInfo getOS() throws IOException {
        checkOpen();
        return null;
    }

    public String getTempDir() throws IOException {
        checkOpen();
        return null;
    }

    public void setCurrentDirectory(String dir) throws IOException {
        checkOpen();
    }

    public void putFile(String localFile, String remoteFile) throws IOException {
        checkOpen();
    }

    public void putTextFile(String localFile, String remoteFile) throws IOException {
        checkOpen();
    }

    public FileInfo[] listFiles(String pattern) throws IOException {
        checkOpen();
        return new FileInfo[0];
    }

    public RemoteInputStream getRemoteInputStream(String remoteFile) throws IOException {
        checkOpen();
        return null;
    }

    public ProgramOutput run(String commandLine) throws IOException {
        return run(commandLine, timeout);
    }

    public ProgramOutput run(String commandLine, int timeout) throws IOException {
        checkOpen();
        return null;
    }
}
