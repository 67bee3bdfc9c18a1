/*
 * Supplies fixed log file names and a changeable message bundle name through a shared instance
 * that getInstance creates lazily. The methods init, resetMessageFile and destroy have empty
 * bodies. The constructor is public, so separate instances can be created. MSG_FILE is static,
 * though, so a change made through any instance is seen by all of them.
 */
package com.ibm.itam.camt.install.util;

import com.ibm.itam.camt.common.CopyRight;

/**
 * Utility Class used for Logging methods for All ITAM Installers. 
 */
public class InstallLogUtil {
	private static final String CLASS_NAME = "InstallLogUtil";
	private static final String COPYRIGHT = CopyRight.COPYRIGHT;
    private static final String msgLogFileName = "ITCCMMessage.log";
    private static final String trcLogFileName = "ITCCMTrace.log";
    /**
     * Get the singleton instance of this class
     * 
     * @return InstallLogUtil
     */
    public static InstallLogUtil getInstance() {
        if (null == log) {
            log = new InstallLogUtil();
        }

    	
        return log; 
    }
	
    /**
     * Default Constructor 
     */
    public InstallLogUtil() {
        init();
    }
    
    public void init() {
    }

    public void resetMessageFile(String fileLoc){
    }
    
    public void destroy() {
        // Do Nothing
    }

    public String getMSG_FILE() {
		return MSG_FILE;
	}
    public void setMSG_FILE(String msg_file) {
		MSG_FILE = msg_file;
	}
	public String getMsgLogFileName() {
		return msgLogFileName;
	}
	public String getTrcLogFileName() {
		return trcLogFileName;
	}

	/**
	 * The default bundle name, returned by getMSG_FILE until setMSG_FILE replaces it.
	 */
	private static String MSG_FILE = "com.ibm.tivoli.ccm.install.util.messages.Msgs";
    private static InstallLogUtil log = null;

}
