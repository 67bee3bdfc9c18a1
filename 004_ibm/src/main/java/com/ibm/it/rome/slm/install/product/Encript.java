/*
 * Product action that, at install, stores an encrypted password as a property in passwd.properties
 * under a configured directory, and deletes that file at uninstall. The name, password and path
 * bean properties are resolved as wizard expressions each time they are used. install creates the
 * file when it is absent, so that writePassword can load it, and writePassword keeps any other
 * properties already in the file. build adds the EncryptionAlgorithm and TraceHandler classes to
 * the installer package.
 */
package com.ibm.it.rome.slm.install.product;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.utils.encryption.EncryptionAlgorithm;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class Encript extends ProductAction implements MessagesInterface {

	private String name = null;
	private String password = null;
	private String path = null;
	
	public void install(ProductActionSupport support) throws ProductException {
		try {
			File f = new File(resolveString(path) + File.separator +  "passwd.properties");
			// Properties.load needs an existing file, and a newly created empty file loads as no
			// properties.
			if(!f.exists()){
			   f.createNewFile();
			}
			writePassword(f, resolveString(name), resolveString(password));
		} catch (Exception ex) {
			logEvent(this, "err", "Unable to Encript the password: " + ex);
		}
	}

	public void uninstall(ProductActionSupport support) throws ProductException {
		try {
			FileService fileService = (FileService)getService("fileService");
			// The path is rebuilt from resolveString(path), and deletion is tried only when the
			// file exists.
			boolean exist = fileService.fileExists(resolveString(path) + File.separator + "passwd.properties");
			if(exist)
				fileService.deleteFile(resolveString(path) + File.separator + "passwd.properties");					   
		} catch (Exception ex) {
			logEvent(this, "err", "Unable to delete the passwd.properties file: " + ex);
		}
	}
	
	/**
	 * It writes the password in the file passwd.properties
	 * 
	 * It will create a new property with name=value if doesn't exits,
	 * otherwise will update its value
	 * 
	 * @param file passwd.properties
	 * @param name the name of the password field (es.: adminPwd)
	 * @param password the password value
	 */
	public static void writePassword (File file, String name, String password) throws Exception
	{
		Properties properties = new Properties();
		properties.load (new FileInputStream (file.getPath()));
		// The value is encrypted with the fixed second argument "TLMEncode". A property with the
		// same name is overwritten, and other names are left as loaded.
		String encodedPassword = EncryptionAlgorithm.encrypt(password, "TLMEncode"); 
		properties.setProperty(name, encodedPassword);
		// Rewrites the whole file, so existing properties survive. The null argument means no
		// header comment is written.
		properties.store (new FileOutputStream (file.getPath()), null);
	}
	
	  public void build(ProductBuilderSupport productBuilder)
	  {
	    try
	    {
	      productBuilder.putClass(EncryptionAlgorithm.class.getName());
	      productBuilder.putClass(TraceHandler.class.getName());
	      productBuilder.putClass(TraceHandler.TraceFeeder.class.getName());
	    } catch (Exception e) {
	      productBuilder.logEvent(this, "err", "Unable to build " + getClass().getName());
	    }
	  }
	
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPassword() {
		return password;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getPath() {
		return path;
	}	
}
