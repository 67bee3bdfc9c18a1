package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.access.EncryptionAlgorithmBase;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityBundle;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLITools;
import com.ibm.it.rome.slm.system.ProcessLocker;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.log.Level;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.crypto.spec.SecretKeySpec;

/**
 * The kstoreupdate command: replaces the keys of the key store (keys.jks) that encrypt the
 * database passwords with new random keys, and re-encrypts the passwords of passwd.properties
 * with them. The new files are written beside the old ones and swapped in under the
 * configuration lock; if the swap fails, the old files are put back.
 */
public class KeyStoreUpdate implements ITLMServerCLIDefs {


	private static final String PWD_FILE_NAME = "passwd.properties";
	private static final String DOT_OLD = ".old";
	private static final String DOT_NEW = ".new";
	private static final String JCE_TYPE_KEYSTORE = "JCEKS";

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(KeyStoreUpdate.class);
	private final int componentId;
	private final ResourceBundle resourceBundle;
	private String keystoreFileName;
	private String passwdPropertiesFileName;

	public KeyStoreUpdate(int componentId, String resourceBundle) {
		this.componentId = componentId;
		this.resourceBundle = ResourceBundle.getBundle(resourceBundle);
	}

	public int run() {
		trace.entry("run");
		String confDirPath = SlmRoot.getInstance().getConfFileLocation();
		keystoreFileName = confDirPath + EncryptionAlgorithmBase.KEY_STORE_NAME;
		passwdPropertiesFileName = confDirPath + PWD_FILE_NAME;
		try {
			EncryptionAlgorithm.init(Boolean.valueOf(SlmSystem.getInstance().getProperty("fipsEnabled")).booleanValue());
		} catch (Exception e) {
			trace.jerror("run", e);
			ItlmSecurityBundle.printMessage("errorCryptoInitialization", null, Level.ERROR, getClass().getName(), "run");
			return 1;
		}
		try {
			Properties passwords = load(passwdPropertiesFileName);
			String dbPasswd = EncryptionAlgorithm.symmDecryptAdmDbPasswd(passwords.getProperty(EncryptionAlgorithmBase.dbPasswordKeyLabel));
			String hwPasswdEnc = passwords.getProperty(EncryptionAlgorithmBase.dbTLMHWPasswordKeyLabel);
			String hwPasswd = hwPasswdEnc == null ? null : EncryptionAlgorithm.symmDecryptDbTLMHWPasswd(hwPasswdEnc);

			SecretKeySpec dbKey = EncryptionAlgorithmBase.generateRandomKeySpec();
			SecretKeySpec hwKey = hwPasswd == null ? null : EncryptionAlgorithmBase.generateRandomKeySpec();
			Properties newPasswords = new Properties();
			newPasswords.setProperty(EncryptionAlgorithmBase.dbPasswordKeyLabel,
					EncryptionAlgorithmBase.encryptSymmetricWithKey(dbPasswd, EncryptionAlgorithmBase.dbPasswordKeyLabel, dbKey));
			if (hwKey != null)
				newPasswords.setProperty(EncryptionAlgorithmBase.dbTLMHWPasswordKeyLabel,
						EncryptionAlgorithmBase.encryptSymmetricWithKey(hwPasswd, EncryptionAlgorithmBase.dbTLMHWPasswordKeyLabel, hwKey));
			FileOutputStream out = new FileOutputStream(passwdPropertiesFileName + DOT_NEW);
			try {
				newPasswords.store(out, null);
			} finally {
				out.close();
			}

			ITLMServerCLITools.makePhysicalCopy(keystoreFileName, keystoreFileName + DOT_NEW);
			KeyStore keyStore = KeyStore.getInstance(JCE_TYPE_KEYSTORE);
			char[] storePwd = EncryptionAlgorithmBase.getKEY_STORE_PWD().toCharArray();
			FileInputStream in = new FileInputStream(keystoreFileName + DOT_NEW);
			try {
				keyStore.load(in, storePwd);
			} finally {
				in.close();
			}
			EncryptionAlgorithmBase.deleteKey(EncryptionAlgorithmBase.dbPasswordKeyLabel, keyStore);
			EncryptionAlgorithmBase.addKey(dbKey, EncryptionAlgorithmBase.dbPasswordKeyLabel, keyStore, EncryptionAlgorithmBase.dbPasswordKeyAccessCode);
			if (hwKey != null) {
				EncryptionAlgorithmBase.deleteKey(EncryptionAlgorithmBase.dbTLMHWPasswordKeyLabel, keyStore);
				EncryptionAlgorithmBase.addKey(hwKey, EncryptionAlgorithmBase.dbTLMHWPasswordKeyLabel, keyStore, EncryptionAlgorithmBase.dbTLMHWPasswordKeyAccessCode);
			}
			out = new FileOutputStream(keystoreFileName + DOT_NEW);
			try {
				keyStore.store(out, storePwd);
			} finally {
				out.close();
			}
			ITLMServerCLITools.makePhysicalCopy(keystoreFileName, keystoreFileName + DOT_OLD);
			ITLMServerCLITools.makePhysicalCopy(passwdPropertiesFileName, passwdPropertiesFileName + DOT_OLD);
		} catch (Exception e) {
			trace.jerror("run", e);
			System.out.println(resourceBundle.getString("kstoreupdate.error"));
			return 1;
		}
		try {
			swapFiles(confDirPath);
		} catch (Exception e) {
			trace.jerror("run", e);
			rollback();
			System.out.println(resourceBundle.getString("kstoreupdate.error"));
			return 1;
		}
		System.out.println(resourceBundle.getString("kstoreupdate.success"));
		trace.exit("run");
		return 0;
	}

	private static Properties load(String fileName) throws java.io.IOException {
		Properties p = new Properties();
		FileInputStream in = new FileInputStream(fileName);
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}

	private void swapFiles(String confDirPath) throws Exception {
		boolean result;
		ProcessLocker.LockId lockId = ProcessLocker.engage(confDirPath);
		try {
			new File(passwdPropertiesFileName).delete();
			new File(keystoreFileName).delete();
			new File(passwdPropertiesFileName + DOT_NEW).renameTo(new File(passwdPropertiesFileName));
			result = new File(keystoreFileName + DOT_NEW).renameTo(new File(keystoreFileName));
		} finally {
			ProcessLocker.dismiss(lockId);
		}
		if (!result)
			throw new java.io.IOException("Cannot replace " + keystoreFileName);
		EncryptionAlgorithmBase.reloadKeys(componentId);
		new File(passwdPropertiesFileName + DOT_OLD).delete();
		new File(keystoreFileName + DOT_OLD).delete();
	}

	private void rollback() {
		new File(passwdPropertiesFileName + DOT_NEW).delete();
		new File(keystoreFileName + DOT_NEW).delete();
		new File(passwdPropertiesFileName).delete();
		new File(keystoreFileName).delete();
		new File(passwdPropertiesFileName + DOT_OLD).renameTo(new File(passwdPropertiesFileName));
		new File(keystoreFileName + DOT_OLD).renameTo(new File(keystoreFileName));
	}
}
