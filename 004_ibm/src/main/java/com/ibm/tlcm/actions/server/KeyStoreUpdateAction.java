package com.ibm.tlcm.actions.server;

import com.ibm.it.rome.slm.cli.tshell.TShellException;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityBundle;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityException;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLITools;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.access.EncryptionAlgorithmBase;
import com.ibm.it.rome.slm.system.ProcessLocker;
import com.ibm.log.Level;
import com.ibm.tlcm.actions.AbstractAction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.util.Properties;

import javax.crypto.spec.SecretKeySpec;

/**
 * Rotates the symmetric keys that protect the database passwords: decrypts both passwords,
 * generates new keys, re-encrypts, writes keys.jks.new and passwd.properties.new, copies the
 * originals to .old, then swaps the .new files into place.
 */
public class KeyStoreUpdateAction extends AbstractAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private TraceHandler.TraceFeeder trace;

	private String confDirPath;

	final static String PWD_FILE_NAME = "passwd.properties";

	final static String DOT_OLD = ".old";

	final static String DOT_NEW = ".new";

	final static String KEY_STORE_FILE_NAME = "keys.jks";

	/** Header comment for the passwd.properties file */
	final static String PASSWD_PROPS_HEADER =
		new StringBuffer()
			.append(
				"###############################################################################\n")
			.append("# Licensed Materials - Property of IBM\n")
			.append("# 5724-D33\n").append("# IBM Tivoli License Manager\n")
			.append("#\n")
			.append(
				"# (C) Copyright IBM Corp. 2002, 2007.  All Rights Reserved.\n")
			.append("#\n").append(
				"# US Government Users Restricted Rights - Use, duplication or\n")
			.append(
				"# disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n")
			.append(
				"###############################################################################\n")
			.toString();

	private static final String DB_PASSWD_LABEL;

	private static final String DB_TLMHW_PASSWD_LABEL;

	private static final String JCE_TYPE_KEYSTORE = "JCEKS";

	private static final String KEY_STORE_PWD;

	private static final String DB_PASSWD_ACCESS_CODE;

	private static final String DB_TLMHW_PASSWD_ACCESS_CODE;

	static {

		DB_PASSWD_LABEL = EncryptionAlgorithmBase.dbPasswordKeyLabel;
		DB_PASSWD_ACCESS_CODE = EncryptionAlgorithmBase
				.dbPasswordKeyAccessCode;

		DB_TLMHW_PASSWD_LABEL = EncryptionAlgorithmBase
				.dbTLMHWPasswordKeyLabel;
		DB_TLMHW_PASSWD_ACCESS_CODE = EncryptionAlgorithmBase
				.dbTLMHWPasswordKeyAccessCode;

		KEY_STORE_PWD = EncryptionAlgorithmBase.getKEY_STORE_PWD();
	}

	private String encryptedDbPasswd;

	private String decryptedDbPasswd;

	private String encryptedDbTLMHWPasswd;

	private String decryptedDbTLMHWPasswd;

	private SecretKeySpec newDbKey;

	private SecretKeySpec newDbTLMHWKey;

	private String reEncryptedDbPasswd;

	private String reEncryptedDbTLMHWPasswd;

	private String keystoreFileName;

	private String passwdPropertiesFileName;

	private String keystoreFileNameOld;

	private String passwdPropertiesFileNameOld;

	protected void doAction() throws SlmException {

		try {

			trace = new TraceHandler.TraceFeeder(this.getClass());

			// The file names are built by plain concatenation, so the configured location is
			// expected to end with a path separator.
			confDirPath = SlmRoot.getInstance().getConfFileLocation();
			keystoreFileName = confDirPath + KEY_STORE_FILE_NAME;
			passwdPropertiesFileName = confDirPath + PWD_FILE_NAME;

			securityInit();

			//Decrypt database password and TLMHW password
			decryptPasswords();

			// generate Keys
			generateNewKeys();

			//encrypt database password and TLMHW password
			encryptPasswords();

			//store new encrypted passwords to a new file
			storePasswords();



			//store new KeyStore to a new file
			storeKeys();


			/** Back-ups */
			//back-up keys.jks and passwd.properties files, saving
			// them with the suffix .old
			backupFiles();

		}
		catch (Exception e) {
			// Any failure before the swap leaves keys.jks and passwd.properties untouched; only
			// .new or .old copies may be left behind.
			throw new SlmException(e.getMessage());
		}

		// The swap runs only after both .new files and both .old backups exist, so rollback always
		// has originals to restore.
		try {

			//swaps the keys.jks.new and keys.jks
			//passwd.properties.new and passwd.properties
			swapFiles();



		}
		catch (Exception e) {
			//rollback to previous version (delete the
			//*.new files and rename *.old)
		
			rollback();
			// The rollback result is ignored; this error is thrown whether or not the originals
			// were restored.
			throw new SlmException("CODIF8030E");

		}

	}

	private void securityInit() throws ItlmSecurityException{

		trace.entry("securityInit");

		/** Encryption Algorithm object initialization */
		try {

			// Must run before decryption, because the symmetric decrypt calls depend on the
			// initialized algorithm and the FIPS setting.
			EncryptionAlgorithm.init(Boolean.valueOf(SlmSystem.getInstance()
					.getProperty("fipsEnabled")));

			
		}
		catch (Exception e){
			ItlmSecurityBundle.printMessage(
					"errorCryptoInitialization", null, Level.ERROR, this
							.getClass().getName(), "securityInit");

			trace.jlog("securityInit",
					"Error inizializing encryption algorithm....");

			throw new ItlmSecurityException();
		}

		trace.exit("securityInit");
	}

	/**
	 * @throws TShellException
	 * @throws UnsupportedEncodingException
	 * 
	 */
	private void decryptPasswords() throws TShellException,
			UnsupportedEncodingException
			{

		
		    // Fills both encrypted fields; the TLMHW entry may be absent, and its null then skips
		    // every TLMHW step below.
		    loadPasswdPropertiesFile();

			decryptedDbPasswd = EncryptionAlgorithm.symmDecryptAdmDbPasswd(
					encryptedDbPasswd);

			// A missing TLMHW password leaves decryptedDbTLMHWPasswd null, so no TLMHW key is
			// generated, re-encrypted, stored or replaced.
			if (encryptedDbTLMHWPasswd != null) {

				decryptedDbTLMHWPasswd = EncryptionAlgorithm
						.symmDecryptDbTLMHWPasswd(encryptedDbTLMHWPasswd);
			}

		
	}

	/**
	 * Loads the passwd.properties into a local inner object.
	 * 
	 * @throws TShellException
	 */
	private void loadPasswdPropertiesFile() throws TShellException {

		/** Initialize the passwd.properties file load */
		Properties passwords = new Properties();
		FileInputStream passwdPropsIS = null;

		try {
			
			passwdPropsIS = new FileInputStream(new File(passwdPropertiesFileName));
			passwords.load(passwdPropsIS);
			passwdPropsIS.close();
			
		} catch (Exception e) {
			trace.jerror("loadPasswdPropertiesFile", e);
			throw new TShellException();
		}

		/** Load the encrypted passwords */
		encryptedDbPasswd = passwords.getProperty(EncryptionAlgorithmBase.dbPasswordKeyLabel);
		encryptedDbTLMHWPasswd = passwords.getProperty(EncryptionAlgorithmBase.dbTLMHWPasswordKeyLabel);

	}

	/**
	 * @throws Exception
	 * 
	 */
	private void generateNewKeys() throws Exception {

		/** Generate new symmetric keys for each database password */
		newDbKey = EncryptionAlgorithmBase.generateRandomKeySpec();

		// The null check on newDbTLMHWKey in later steps relies on this key being created only
		// when a TLMHW password was decrypted.
		if (decryptedDbTLMHWPasswd != null) {
			newDbTLMHWKey = EncryptionAlgorithmBase.generateRandomKeySpec();
		}
	}

	/**
	 * @throws UnsupportedEncodingException
	 * 
	 */
	private void encryptPasswords() throws UnsupportedEncodingException{


			// The label passed here must match the alias under which newDbKey is added to the
			// keystore in storeKeys.
			reEncryptedDbPasswd = EncryptionAlgorithmBase.encryptSymmetricWithKey(decryptedDbPasswd,
					DB_PASSWD_LABEL, newDbKey);


			if (newDbTLMHWKey != null){

				reEncryptedDbTLMHWPasswd = EncryptionAlgorithmBase.encryptSymmetricWithKey(
                	decryptedDbTLMHWPasswd, DB_TLMHW_PASSWD_LABEL,
                    newDbTLMHWKey);

			}


	}

	/**
	 * @throws TShellException
	 * 
	 */
	private void storePasswords() throws TShellException {

		/** Store new symmetric encrypted passwords to .new file */
		Properties passwords = new Properties();
		FileOutputStream passwdPropsOS = null;


			// The new file holds only the labels written here; other entries of the current
			// passwd.properties are not carried over.
			passwords.setProperty(DB_PASSWD_LABEL, reEncryptedDbPasswd);

			if (reEncryptedDbTLMHWPasswd != null){

				passwords.setProperty(DB_TLMHW_PASSWD_LABEL, reEncryptedDbTLMHWPasswd);

			}

			try {

				// false truncates any .new file left by an earlier failed run.
				passwdPropsOS = new FileOutputStream(new File(
						passwdPropertiesFileName + DOT_NEW), false);
				passwords.store(passwdPropsOS, PASSWD_PROPS_HEADER);
				passwdPropsOS.close();
				
			} catch (Exception e) {

				trace.jerror("storePasswords", e);
				throw new TShellException();
			}


	}

	/**
	 * @throws Exception
	 * 
	 */
	private void storeKeys() throws Exception {

		/** Store new keys to .new keystore file */
		KeyStore keyStore = KeyStore.getInstance(JCE_TYPE_KEYSTORE);

		
			//copy to a file
			ITLMServerCLITools.makePhysicalCopy(keystoreFileName, keystoreFileName+DOT_NEW);
				
			// Working on a copy means the live keystore is never opened for writing; an error here
			// leaves only the .new file changed.
			File keystoreNewFile = new File(keystoreFileName+DOT_NEW);
			
			FileInputStream fis = new FileInputStream (keystoreNewFile);
			
			// load from .new
			keyStore.load(fis, KEY_STORE_PWD.toCharArray());

			// The old entry is removed before the new key is added under the same label, so the
			// alias points at the new key.
			EncryptionAlgorithmBase.deleteKey(DB_PASSWD_LABEL, keyStore);
			EncryptionAlgorithmBase.addKey(newDbKey, DB_PASSWD_LABEL, keyStore,
					DB_PASSWD_ACCESS_CODE);


			if (newDbTLMHWKey != null) {

				EncryptionAlgorithmBase.deleteKey(DB_TLMHW_PASSWD_LABEL, keyStore);
				EncryptionAlgorithmBase.addKey(newDbTLMHWKey, DB_TLMHW_PASSWD_LABEL,
						keyStore, DB_TLMHW_PASSWD_ACCESS_CODE);
			}


			// write to .new
			FileOutputStream fos =new FileOutputStream(keystoreNewFile);
			// The .new file is rewritten with the same keystore password, so later loads of
			// keys.jks work unchanged.
			keyStore.store(fos, KEY_STORE_PWD.toCharArray());
			fos.close();
			// The input stream stays open until after the store to the same file; both streams
			// leak if an exception occurs first.
			fis.close();
				

	}

	/**
	 * @throws IOException
	 * 
	 */
	private void backupFiles() throws IOException {

		/** Backups */
		keystoreFileNameOld = keystoreFileName + DOT_OLD;
		// The .old paths are set only here, so rollback and deleteBckpFiles rely on this step
		// having run.
		passwdPropertiesFileNameOld = passwdPropertiesFileName + DOT_OLD;
		
		//copy
		ITLMServerCLITools.makePhysicalCopy
		(keystoreFileName ,keystoreFileNameOld );
		
		ITLMServerCLITools.makePhysicalCopy
		( passwdPropertiesFileName, passwdPropertiesFileNameOld);


	}

	/**
	 * @throws Exception
	 * 
	 */
	private void swapFiles() throws Exception {

		boolean result;

		// The lock on the configuration directory keeps other processes from reading the pair
		// mid-swap; it is released in finally even if a rename throws.
		ProcessLocker.LockId lockId = ProcessLocker.engage(confDirPath);
		try
		{

			File passwordFile = new File(passwdPropertiesFileName);
			File keyJKSFile = new File(keystoreFileName);

			File passwordFileNew = new File(passwdPropertiesFileName + DOT_NEW);
			File keyJKSFileNew = new File(keystoreFileName + DOT_NEW);

			// The delete results are ignored; renameTo onto an existing target can fail on some
			// platforms, which the result check then catches for both files.
			passwordFile.delete();//delete old passwd

			keyJKSFile.delete();//delete old keyJKS

			result = passwordFileNew.renameTo(passwordFile);
			// Both renames decide success; a failed rename of either file stops the reload.
			result = keyJKSFileNew.renameTo(keyJKSFile) && result;



		}

		finally
		{
			ProcessLocker.dismiss(lockId);
		}
		
        if(!result){
			throw new IOException("Unable to rename the new key store or password file");
        }

		// Keys are reloaded and backups removed only after a successful swap; otherwise the
		// swap fails and the caller restores the .old copies.
		EncryptionAlgorithmBase.reloadKeys(0);		
		
		//delete backup files
		deleteBckpFiles ();

	}

	/**
	 * @return true if the key store file was restored, false otherwise
	 */
	private boolean rollback() {

		boolean result;

		File passwordFileTMP = new File(passwdPropertiesFileName);
		File keyJKSFileTMP = new File(keystoreFileName);

		File passwordFileNew = new File(passwdPropertiesFileName + DOT_NEW);
		File keyJKSFileNew = new File(keystoreFileName + DOT_NEW);

		File passwordFileOld = new File(passwdPropertiesFileNameOld);
		File keyJKSFileOld = new File(keystoreFileNameOld);

		/** Cleaning all possible old files and restoring the originals */
		if (passwordFileNew.exists()) {

			passwordFileNew.delete();
		}

		if (keyJKSFileNew.exists()) {

			keyJKSFileNew.delete();
		}

		if (passwordFileTMP.exists()) {

			passwordFileTMP.delete();
		}

		if (keyJKSFileTMP.exists()) {

			keyJKSFileTMP.delete();
		}

		// Restores the originals from .old after clearing .new and any half-swapped live files;
		// only the keystore rename result is returned.
		passwordFileOld.renameTo(passwordFileTMP);
		result = keyJKSFileOld.renameTo(keyJKSFileTMP);

		return result;

	}

	private void deleteBckpFiles() {

		File passwordFileOld = new File(passwdPropertiesFileNameOld);
		File keyJKSFileOld = new File(keystoreFileNameOld);
		
		if (passwordFileOld.exists()) {

			passwordFileOld.delete();
		}

		if (keyJKSFileOld.exists()) {

			keyJKSFileOld.delete();
		}

	}

}
