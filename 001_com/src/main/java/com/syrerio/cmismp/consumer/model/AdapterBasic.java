/*
 * Pass-through implementation of AdapterInterface: encode and decode return their input unchanged,
 * and reload, reset and commit do nothing, so it keeps no key material. It is the base of the
 * Base64 and cipher adapters, and it is the plain adapter the factory falls back to. Its only
 * state is a message bundle, loaded in the constructor and read by getString.
 */
package com.syrerio.cmismp.consumer.model;

import com.syrerio.cmismp.consumer.engine.ConsumerNLSResources;
import java.util.ResourceBundle;

//===========================================================================================
//AdapterBasic
public class AdapterBasic implements AdapterInterface
{
   public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
   
	private ResourceBundle iBundle = null;
	//========================================================================================
	//constructor	
	protected AdapterBasic() throws Exception
	{	
		
		// If the bundle is missing, getBundle throws, which fails this constructor and so every
		// subclass constructor.
		iBundle = ResourceBundle.getBundle(ConsumerNLSResources.class.getName());
	}	
	//adapterReload
	public void adapterReload(String fPath,String pk)  throws Exception
	{

	}	
	//adapterReset
	public void adapterReset(String fPath,String pk)   throws Exception
	{

	}
	
	public String encode(String k,String in)           throws Exception
	{
		return in;
	}
	
	public String decode(String k,String in)           throws Exception
	{
		return in;
	}
	//========================================================================================
	//commit
	public void commit()                               throws Exception
	{

	}	
	//========================================================================================
	//describe
	public String describe()                   
	{
		return getClass().getName();
	}
	public String getString(String key)
	{
		// Starting from the key means any failed lookup, including a missing key, returns the key
		// unchanged.
		String rv = key;
		try {
			rv=iBundle.getString(key);
		} catch (Throwable t) {
			t.getMessage();
		}
		return rv;
	}

}
