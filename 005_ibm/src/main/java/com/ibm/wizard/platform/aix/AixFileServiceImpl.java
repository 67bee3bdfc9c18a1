package com.ibm.wizard.platform.aix;

import com.installshield.wizard.service.file.PureJavaFileServiceImpl;

/**
 * The file service of AIX: the file operations of the pure Java file service, with the native
 * support of the AIX platform pack loaded by AixPlatformTools.
 */
public class AixFileServiceImpl extends PureJavaFileServiceImpl {

    /**
     * Initializes the native library libaixppk.so, once it is loaded; returns 1 on success.
     * Without the library the call fails with UnsatisfiedLinkError, which AixPlatformTools
     * catches to run without native support.
     */
    public static native int initializeJNI();
}
