package com.ibm.it.rome.slm.install;

import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.access.EncryptionAlgorithmBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class ChangePassword {
	public static void main(String[] args) throws Exception {
		String passwordName=null;
		String password=null;

		if( args.length == 2 ) {
			passwordName= args[0];
			password=args[1];
			writePassword(new File("../conf/passwd.properties"), passwordName, password);
		} else {
			System.out.println("Arguments: passwordName password\n");
		}
	} 
	public static void writePassword(File passwd, String passwordName, String password) throws Exception {
		Properties pass = new Properties();
		// The file must already exist; load reads every existing entry so that store writes them
		// back alongside the new one.
		pass.load(new FileInputStream(passwd.getPath()));
		// The stored value is the encrypted form, so the passwords file never holds the plain text
		// given on the command line: the database password as the server reads it, with the key of
		// the folder's key store (keys.jks), the others in Base64.
		String value = EncryptionAlgorithm.encrypt(password,"Base64");
		if (EncryptionAlgorithmBase.dbPasswordKeyLabel.equals(passwordName)) {
			EncryptionAlgorithmBase.init(false, passwd.getAbsoluteFile().getParent(), null);
			value = EncryptionAlgorithm.symmEncryptAdmDbPasswd(password);
		}
		pass.setProperty(passwordName, value);
		pass.store(new FileOutputStream(passwd.getPath()),null);
	}
}
