/*
 * Same keystore-backed DES adapter as the default-provider one, except that every cipher, key
 * generator and keystore is requested from the provider named IBMJCE, which the constructor
 * registers if it is absent. Keys are kept per value name in a JCEKS file named secure under the
 * given directory. Reload reads that file, reset starts empty in memory, and commit writes it
 * back. Reload or reset must come before encode, decode and commit, because they set the keystore,
 * the password and the file.
 */
package com.syrerio.cmismp.consumer.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

//===========================================================================================
//AdapterIBMJCE
public class AdapterIBMJCE     extends AdapterBasic64 implements AdapterInterface
{
	public static final String CR_2 = "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final int INITINT = 56;	  
	
	private Cipher cipher=null;
	private KeyStore keyStore=null;
	private String keystorePwd=null;
	private File keyStoreFile=null;
	
	//========================================================================================
	//constructor	
	protected AdapterIBMJCE() throws Throwable
	{
		super();
		try {
			
			if (Security.getProvider("IBMJCE")==null) 
			{
				// The provider class is loaded by the bare name IBMJCE; if it cannot be found or
				// built, construction fails and the factory moves on to the default-provider
				// adapter.
				Security.addProvider((Provider)Class.forName("IBMJCE").newInstance());	
			}
			cipher = Cipher.getInstance("DES","IBMJCE");
		} catch (Throwable t) {				
			throw t;
		}		
	}	
	//adapterReload
	public void adapterReload(String fPath,String pk)  throws Exception
	{		
		keyStoreFile =new File(fPath+File.separator+"secure");
		if (!keyStoreFile.exists()) throw new Exception("secure file not found !");
			
		InputStream fnIn=null;
		try
		{
			keyStore = KeyStore.getInstance("JCEKS", "IBMJCE");
			fnIn = new FileInputStream(keyStoreFile);
				keystorePwd = pk;
			// A wrong password or a damaged file makes load throw, and the factory answers that by
			// switching to the pass-through adapter.
			keyStore.load(fnIn, pk.toCharArray());
		}
		catch (Exception t)
		{
			throw t;
		}
		finally
		{
			if (fnIn!=null)
			{
				try{fnIn.close();}catch (Exception ie){ie.getMessage();}
			}
		}
	}	
	//adapterReset
	public void adapterReset(String fPath,String pk)  throws Exception
	{		
		//try create
		keyStoreFile =new File(fPath+File.separator+"secure");
		try
		{
			keyStore = KeyStore.getInstance("JCEKS", "IBMJCE");
			keystorePwd = pk;
			// A null stream gives an empty keystore; nothing touches the disk until commit.
			keyStore.load(null, pk.toCharArray());	
		}
		catch (Exception t)
		{
			throw t;
		}
	}
		
	
	public String encode(String k,String in) throws Exception
	{		
		byte cin[] = null;
		SecretKey myKey = null;
		String k2=k;
		try{
			if (keyStore.isKeyEntry(k2))
			{
				myKey = (SecretKey)keyStore.getKey(k2, keystorePwd.toCharArray());
			}
			else
			{
				KeyGenerator keygen = KeyGenerator.getInstance("DES","IBMJCE");
							keygen.init(INITINT);
							myKey = keygen.generateKey();
				// Stores the fresh key in memory under the value's name, protected by the keystore
				// password; it is lost unless commit runs.
				keyStore.setKeyEntry(k2,myKey,keystorePwd.toCharArray(),null);
			}
			cipher.init(Cipher.ENCRYPT_MODE, myKey);
			cin = cipher.doFinal(in.getBytes("ASCII"));
			return Base64.byteArrayToBase64(cin);
		}
		catch (Exception t)
		{
			throw t;
		}
	}
	
	public String decode(String k,String in) throws Exception
	{				
		byte cin[] = null;
		SecretKey myKey=null;
		try{
			// Unlike encode, decode never creates a key, so an unknown name fails with an
			// exception.
			if (keyStore.isKeyEntry(k))
			{
				myKey = (SecretKey)keyStore.getKey(k, keystorePwd.toCharArray());	
				cipher.init(Cipher.DECRYPT_MODE, myKey);
				cin = cipher.doFinal(Base64.base64ToByteArray(in));
				return new String(cin,"ASCII");
			}
			else
			{
				throw new Exception("key not found during decode");
			}
		}
		catch (Exception t)
		{
			throw t;
		}
	}
	
	//========================================================================================
	//commit
	public void commit() throws Exception
	{
		OutputStream fnOut=null;
		try
		{
			// Replaces the whole file with the current keystore contents.
			fnOut = new FileOutputStream(keyStoreFile);
			keyStore.store(fnOut,keystorePwd.toCharArray());
		}
		catch (Exception t)
		{
			throw t;
		}
		finally
		{
			if (fnOut!=null)
			{
				try{fnOut.close();}catch (Exception ie){ie.getMessage();}
			}
		}
	}	

}
