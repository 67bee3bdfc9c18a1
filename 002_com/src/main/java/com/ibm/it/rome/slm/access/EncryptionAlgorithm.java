/*
 * Static facade whose hashing, encryption, decryption and key-generation methods hand their work
 * to EncryptionAlgorithmBase and return its result, most of them wrapped in entry and exit trace
 * calls. Setup goes through init, which the class lock and the initialized flag keep from running
 * again once it has succeeded. It works out the configuration directory, decides from that path
 * whether this is the admin or the runtime server, and passes the path to the base while holding
 * an inter-process lock on it. The symmetric decrypt methods get bytes from the base and turn them
 * into text as UTF-8, while the encrypt methods return the base's string as is.
 */
package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.ProcessLocker;
import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

public final class EncryptionAlgorithm {

  static final String  COPYRIGHT          = "(C) Copyright Northwind Labs 2001-2005. All rights reserved.";

  public static final String MD5_HEX     = "MD5_Hex";

  public static final String SHA1_HEX = "SHA1_Hex";
  public static final String MD5_BASE_64 = "MD5_Base64";
  public static final String SHA1_BASE_64 = "SHA1_Base64";

  public static final String TLM_ENCODE = "TLMEncode";

  /**
   * Charset that every symmDecrypt method uses to rebuild a String from the bytes the base
   * returns. Every Java platform must support UTF-8, so the String constructor's
   * UnsupportedEncodingException is not expected for this name.
   */
  private static final String UTF8_CHARSET = "UTF-8";

  /**
   * Appended to the base path with no separator in between, so the path from SlmRoot must already
   * end in one: a base path of /srv/app/ gives /srv/app/WEB-INF/conf on Unix.
   */
  private final static String CONF_SUBDIR = "WEB-INF" + File.separator + "conf";

  // --> Initialized status
  private static boolean initialized = false;

  // --> tracing support
  private final static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(com.ibm.it.rome.slm.access.EncryptionAlgorithm.class);

  /**
   * In a final class a protected constructor can be called only from this package, and since every
   * member is static no instance is needed.
   */
  protected EncryptionAlgorithm() {
  }

  /**
   * Holds the same class lock as init, so the two never run at the same time. Unlike init it keeps
   * no flag, so every call reaches the base's initKmJni again.
   */
  public final static synchronized void initKmJni() throws Exception {
    tracer.entry("initKmJni()");

    tracer.jtrace("initKmJni()", "Inizializing Ikeyman component");
    EncryptionAlgorithmBase.initKmJni();

    tracer.exit("initKmJni()");
  }

  public final static synchronized void init(boolean useFips) throws java.lang.IllegalArgumentException, NoSuchProviderException,
      CertificateException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, IllegalAccessException,
      InstantiationException, ClassNotFoundException, IOException, InterruptedException, InitializationException {
    tracer.entry("init()");

    // The flag is set only after the base setup returns. An init that throws leaves it false, so
    // the next call tries again, while calls after a success just log and return.
    if (!initialized) {

      tracer.jtrace("init", "Inizializing security with fips mode=" + useFips);

      // calculating configuration directory
      String confDirectory = SlmRoot.getInstance().getBasePath() + CONF_SUBDIR;

      // The provider names are collected before and after the base setup only for tracing, so the
      // trace shows any change the base made to the list. Three providers print as 1-A 2-B 3-C.
      Provider[] prov = Security.getProviders();
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < prov.length; i++) {

        if (i != 0) {
          sb.append(" ");
        }
        sb.append((i + 1) + "-").append(prov[i].getName());
      }

      tracer.jtrace("init", "Current providers list=" + sb.toString());

      // the conf directory tells whether this is the admin or the runtime server
      if (confDirectory.indexOf(EncryptionAlgorithmBase.ADMIN_SUBSTRING) != -1) {
        // admin
        tracer.jtrace("init", "engaging inter-process lock");
        // The lock is keyed by the conf directory path and released in the finally block, so a
        // base init that throws still frees it for other processes using the same directory.
        ProcessLocker.LockId lockId = ProcessLocker.engage(confDirectory);
        try {
          // The admin path goes in the first directory argument with null in the second, and the
          // runtime branch does the reverse. The admin test runs first, so a path containing both
          // substrings is treated as admin.
          EncryptionAlgorithmBase.init(useFips, confDirectory, null);
        } finally {
          tracer.jtrace("init", "dismissing inter-process lock");
          ProcessLocker.dismiss(lockId);
        }

      } else if (confDirectory.indexOf(EncryptionAlgorithmBase.RUNTIME_SUBSTRING) != -1) {
        // runtime
        tracer.jtrace("init", "engaging inter-process lock");
        ProcessLocker.LockId lockId = ProcessLocker.engage(confDirectory);
        try {
          EncryptionAlgorithmBase.init(useFips, null, confDirectory);
        } finally {
          tracer.jtrace("init", "dismissing inter-process lock");
          ProcessLocker.dismiss(lockId);
        }
      } else {
        // A path with neither substring ends init here, before any lock is taken or the flag is
        // set, so each later call fails the same way.
        throw new IllegalStateException("Invalid server conf directory.");
      }

      prov = Security.getProviders();
      sb = new StringBuffer();
      for (int i = 0; i < prov.length; i++) {

        if (i != 0) {
          sb.append(" ");
        }
        sb.append((i + 1) + "-").append(prov[i].getName());
      }

      tracer.jtrace("init", "Now the providers list is=" + sb.toString());

      initialized = true;
    }

    else {
      tracer.jlog("init", "Already initialized");
    }

    tracer.exit("init()");

  }

  /**
   * Like the other hash methods and the encrypt and decrypt methods that take a method name, this
   * is an untraced pass-through that does not check whether init has run.
   */
  public final static int md5HashPositiveInt(String dataToHash) {
    return EncryptionAlgorithmBase.md5HashPositiveInt(dataToHash);
  }

  public final static String md5HashHexString(String dataToHash) {
    return EncryptionAlgorithmBase.md5HashHexString(dataToHash);
  }

  public final static String md5HashWithSaltHexString(String value) {

    return EncryptionAlgorithmBase.md5HashWithSaltHexString(value);

  }

  public final static String sha1HashWithSaltHexString(String value) {

    return EncryptionAlgorithmBase.sha1HashWithSaltHexString(value);

  }

  /** The MD5 digest of the data. */
  public final static String encrypt(String data) {
    return EncryptionAlgorithmBase.encrypt(data, EncryptionAlgorithmBase.MD_5);
  }

  /** The salted digest of the data; every Java platform has its digest algorithm. */
  public final static String encryptSalt(String data) {
    try {
      return EncryptionAlgorithmBase.encryptSalt(data);
    } catch (NoSuchAlgorithmException e) {
      // Only the message is kept; the original NoSuchAlgorithmException is not attached as the
      // cause of the unchecked exception.
      throw new IllegalStateException(e.getMessage());
    }
  }

  public final static String encrypt(String data, String method) {
    return EncryptionAlgorithmBase.encrypt(data, method);
  }

  /**
   * Unlike the symm decrypt methods, this returns the base's String directly, with no UTF-8 step
   * here.
   */
  public final static String decrypt(String data, String method) {
    return EncryptionAlgorithmBase.decrypt(data, method);
  }

  /**
   * The label and length reach the base unchanged, and symmDecrypt passes the same pair of
   * arguments on the way back.
   */
  public final static String symmEncrypt(String data, String label, int length) throws UnsupportedEncodingException {
    tracer.entry("symmEncrypt");

    String retVal = EncryptionAlgorithmBase.symmEncrypt(data, label, length);

    tracer.exit("symmEncrypt");
    return retVal;

  }

  /**
   * This and the other fixed-purpose encrypt wrappers down to symmEncryptTrustStorePasswd each
   * call their own base method and take no label or length.
   */
  public final static String symmEncryptRuntimePasswd(String data) throws UnsupportedEncodingException {

    tracer.entry("symmEncryptRuntimePasswd");
    String retVal = EncryptionAlgorithmBase.encryptRuntimePassword(data);
    tracer.exit("symmEncryptRuntimePasswd");
    return retVal;
  }

  public final static String symmEncryptAdmDbPasswd(String data) throws UnsupportedEncodingException {
    tracer.entry("symmEncryptAdmDbPasswd");
    String retVal = EncryptionAlgorithmBase.encryptAdmDbPassword(data);
    tracer.exit("symmEncryptAdmDbPasswd");
    return retVal;
  }

  public final static String symmEncryptDbTLMHWPasswd(String data) throws UnsupportedEncodingException {
    tracer.entry("symmEncryptDbTLMHWPasswd");
    String retVal = EncryptionAlgorithmBase.encryptDbTLMHWPassword(data);
    tracer.exit("symmEncryptDbTLMHWPasswd");
    return retVal;
  }

  public final static String symmEncryptRtmDbPasswd(String data) throws UnsupportedEncodingException {
    tracer.entry("symmEncryptRtmDbPasswd");
    String retVal = EncryptionAlgorithmBase.encryptRtmDbPassword(data);
    tracer.exit("symmEncryptRtmDbPasswd");
    return retVal;
  }

  public final static String symmEncryptTrustStorePasswd(String data) throws UnsupportedEncodingException {
    tracer.entry("symmEncryptTrustStorePasswd");
    String retVal = EncryptionAlgorithmBase.encryptTrustStorePassword(data);
    tracer.exit("symmEncryptTrustStorePasswd");
    return retVal;
  }

  /**
   * The base hands back raw bytes. The exit trace is written before they are decoded, so a
   * decoding failure would surface after it.
   */
  public final static String symmDecryptAdmDbPasswd(String data) throws UnsupportedEncodingException {
    tracer.entry("symmDecryptAdmDbPasswd");
    byte[] dataBin = EncryptionAlgorithmBase.decryptAdmDbPassword(data);
    tracer.exit("symmDecryptAdmDbPasswd");
    return new String(dataBin, UTF8_CHARSET);
  }

  public final static String symmDecryptDbTLMHWPasswd(String data) throws UnsupportedEncodingException {
    tracer.entry("symmDecryptDbTLMHWPasswd");
    byte[] dataBin = EncryptionAlgorithmBase.decryptDbTLMHWPassword(data);
    tracer.exit("symmDecryptDbTLMHWPasswd");
    return new String(dataBin, UTF8_CHARSET);
  }

  public final static String symmDecryptRtmDbPasswd(String data) throws UnsupportedEncodingException {
    tracer.entry("symmDecryptRtmDbPasswd");
    byte[] dataBin = EncryptionAlgorithmBase.decryptRtmDbPassword(data);
    tracer.exit("symmDecryptRtmDbPasswd");
    return new String(dataBin, UTF8_CHARSET);
  }

  public final static String symmDecryptRuntimePasswd(String data) throws UnsupportedEncodingException {

    tracer.entry("symmDecryptRuntimePasswd");
    byte[] dataBin = EncryptionAlgorithmBase.decryptRuntimePassword(data);
    tracer.exit("symmDecryptRuntimePasswd");
    return new String(dataBin, UTF8_CHARSET);

  }

  public final static String symmDecryptTrustStorePasswd(String data) throws UnsupportedEncodingException {
    tracer.entry("symmDecryptTrustStorePasswd");
    byte[] dataBin = EncryptionAlgorithmBase.decryptTrustStorePassword(data);
    tracer.exit("symmDecryptTrustStorePasswd");
    return new String(dataBin, UTF8_CHARSET);
  }

  public final static String symmDecrypt(String data, String label, int length) throws UnsupportedEncodingException {
    tracer.entry("symmDecrypt");
    byte[] dataBin = EncryptionAlgorithmBase.symmDecrypt(data, label, length);
    tracer.exit("symmDecrypt");
    return new String(dataBin, UTF8_CHARSET);
  }

  /**
   * Traced pass-through: the file name and key size reach the base unchanged, and the checked
   * exceptions listed are those the base call can raise.
   */
  public static final void generateKey(final String fileName, final int keysize) throws ClassNotFoundException, IllegalAccessException,
      InstantiationException, FileNotFoundException, NoSuchAlgorithmException, NoSuchProviderException, KeyStoreException, IOException,
      CertificateException {
    tracer.entry("generateKey");
    EncryptionAlgorithmBase.generateKey(fileName, keysize);
    tracer.exit("generateKey");
  }

}
