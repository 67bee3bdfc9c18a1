package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.slm.access.InitializationException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * Utility class to perform a process locking. 
 * A code can be guarded only by one process. A lock id has to 
 * be engaged; the case fails, the process is forbidden to go ahead to the guarded code.
 */
public class ProcessLocker
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static final String LOCK_FILE_NAME = ".lock";

    /**
     * A LockId has been engaged for a certain directory.
     * The process can continue into the protected code. When it's finished,
     * it can release the LockId, and another process can enter the guarded code. 
     * @param directory the directory
     * @return a LockId the process owns.
     */
    public static LockId engage(String directory) throws InitializationException
    {
        // The lock file ".lock" sits in the given directory; opening it with FileOutputStream
        // creates or truncates it.
        File file = new File(directory, LOCK_FILE_NAME);
        FileOutputStream stream=null;
        FileChannel channel=null;
        FileLock lock=null;
        try
        {
            stream= new FileOutputStream(file);
            channel=stream.getChannel();
            // tryLock returns null rather than blocking when another process holds the lock, which
            // is handled below.
            lock=channel.tryLock();
        }
        catch (Exception e)
        {
            // Cleanup errors are folded into the thrown message so the original cause is not lost.
            try
            {
                if (channel!=null)
                    channel.close();
                if (stream!=null)
                    stream.close();
                if (file!=null)
                    file.delete();
            }
            catch (Exception e2)
            {
                throw new InitializationException(e.getMessage()+" . Plus: "+e2.getMessage());
            }
            throw new InitializationException(e.getMessage());
        }

        // A null lock means another process owns the directory; the file handles are closed before
        // failing, and the file, which that process still holds, is kept.
        if (lock==null)
        {
            try
            {
                if (channel!=null)
                    channel.close();
                if (stream!=null)
                    stream.close();
            }
            catch (Exception e2)
            {
                throw new InitializationException("Could not catch the lock. Plus: "+e2.getMessage());
            }

            throw new InitializationException("Could not catch the lock.");
        }

        if (lock.isValid())
        {
            // deleteOnExit removes the file if the JVM exits without dismiss being called.
            file.deleteOnExit();
            return new LockId(file, stream,channel, lock);
        }
        else
        {
            try
            {
                if (lock!=null)
                    lock.release();
                if (channel!=null)
                    channel.close();
                if (stream!=null)
                    stream.close();
                if (file!=null)
                    file.delete();
            }
            catch (Exception e)
            {
                throw new InitializationException("The lock was unexpectedly found invalid. Plus: "+e.getMessage());
            }
            throw new InitializationException("The lock was unexpectedly found invalid.");
        }
    }

    /**
     * Dismiss a lockId. The process owning the lockId is exiting the
     * guarded code.
     * @param id the lock id
     */
    public static void dismiss(LockId id) throws IOException
    {
        // Release must come before closing the channel and stream, and the file is deleted last
        // once nothing holds it.
        id.lockRef.release();
        id.channelRef.close();
        id.fis.close();
        id.lockFile.delete();
    }

    /**
     * Represent the Lock Id, passed back to the thread when engages a lock
     * The process owning the LockId can pass into the protected code.
     * When the work is finished, the locked needs to be dismissed.
     */
    public static class LockId
    {
        LockId(File lockFile, FileOutputStream fis, FileChannel channelRef, FileLock lockRef)
        {
            this.lockFile=lockFile;
            this.fis=fis;
            this.channelRef=channelRef;
            this.lockRef=lockRef;
        }

        private File lockFile;
        private FileOutputStream fis;
        private FileChannel channelRef;
        private FileLock lockRef;

        /**
         * False after dismiss has released the lock.
         */
        public boolean isBusy()
        {
            return lockRef.isValid();
        }
    }
}
