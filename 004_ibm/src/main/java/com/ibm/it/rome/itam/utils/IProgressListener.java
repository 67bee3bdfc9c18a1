/*
 * Declares the callbacks through which a task reports its status, optionally with a message key
 * and arguments, and sets or reads its maximum progress.
 */
package com.ibm.it.rome.itam.utils;

/**
 * Receives progress status updates.
 */
public interface IProgressListener {

        public void setStatus(int pStatus);

        public void setStatus(int pStatus, String pMessageKey);

        public void setStatus(int pStatus, String pMessageKey, Object[] pMessageArguments);

        public void setMaxProgress(int pMaxProgress);

        public int getMaxProgress();

}
