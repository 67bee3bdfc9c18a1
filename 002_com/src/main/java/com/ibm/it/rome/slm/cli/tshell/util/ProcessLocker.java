package com.ibm.it.rome.slm.cli.tshell.util;

import com.ibm.it.rome.slm.access.InitializationException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * The lock guard of the process: a lock file in the given
 * directory keeps more than one tshell engine from using it
 * at the same time.
 * 
 */
public class ProcessLocker {

    /**
     * Copyright
     */
    static final String COPYRIGHT = "(C) Copyright Acme Software 2005. All rights reserved.";

    /*
     * lock file name
     */
    private static final String LOCK_FILE_NAME = ".lock";

    /*
     * the lock file and the objects used to lock it
     */
    private static FileChannel       fch;
    /**
     * The stream, channel, lock and file are static, so one process holds at most one lock; a
     * second engage replaces the references.
     */
    private static FileLock          flck;
    private static FileOutputStream  fis;
    private static File              lockFile;

    /**
     * 
     * Tries to engage a lock on the lock file inside the given directory.
     * 
     * @param cliDataRootDirPath the directory holding the lock file
     * @return false if the lock is now held by this process, true otherwise
     * @throws InitializationException Throws an initialization exception
     */
    public static boolean engage(String cliDataRootDirPath) throws InitializationException {
       
        lockFile = new File(cliDataRootDirPath, LOCK_FILE_NAME);
        
        try {
            // Opening the output stream creates the file or truncates it to zero length.
            fis = new FileOutputStream(lockFile);
            fch = fis.getChannel();
            // tryLock returns null at once instead of waiting when another program holds an
            // overlapping lock.
            flck = fch.tryLock();
        }
        catch (Exception e) { 
            throw new InitializationException(e.getMessage());
        }

        // the lock is held by another program
        if (flck == null) {
        	// The return value is inverted: true means the lock is not held by this process.
        	return true;
        }
        
        else if (flck.isValid()) {
            // we hold the lock: remove the lock file when the VM exits
            lockFile.deleteOnExit();
            // The lock stays held until dismiss is called or the VM exits.
            return false;
        }
        else {
          // the lock is no longer valid
        	return true;
        }

    }

    /**
     * 
     * Releases the lock as soon as the TShell session gets terminated.
     * 
     * @return a boolean flag that signals if the fs cleaning succeeded or not
     */
    public static boolean dismiss() {
        // release the lock and remove the lock file
        try {
            // This must follow a successful engage: with the fields still null this throws
            // NullPointerException, which the catch below does not handle.
            flck.release();
            // The channel is closed before the stream; closing the stream also closes its channel.
            fis.getChannel().close();
            fis.close();
            // The result of delete is ignored, so true is returned even if the file remains.
            lockFile.delete();
            return true;
        }
        catch (IOException ioe) {
            return false;
        }
    }

}
