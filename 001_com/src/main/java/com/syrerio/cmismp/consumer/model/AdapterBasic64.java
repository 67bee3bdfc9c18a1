/*
 * Adapter that transforms values reversibly with Base64 and no key: encode turns the ASCII bytes
 * of the input into Base64 text, and decode reverses that, ignoring the key name k. Reload and
 * reset only run the codec once on a fixed word in each direction, so a failing codec shows up
 * there rather than at first use.
 */
package com.syrerio.cmismp.consumer.model;

//===========================================================================================
//AdapterBasic64
public class AdapterBasic64 extends AdapterBasic implements AdapterInterface
{
   public static final String CR = "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private Base64 base64=null;
	
	//========================================================================================
	//constructor	
	protected AdapterBasic64() throws Exception
	{	
		super();
		base64 = new Base64();
	}	
	//adapterReload
	public void adapterReload(String fPath,String pk) throws Exception
	{
		//exercise the codec once in both directions
		base64.byteArrayToBase64("Test".getBytes("ASCII"));
		base64.base64ToByteArray("Test");
	}	
	//adapterReset
	public void adapterReset(String fPath,String pk)  throws Exception
	{	
		base64.byteArrayToBase64("Test".getBytes("ASCII"));
		base64.base64ToByteArray("Test");
	}
	
	public String encode(String k,String in) throws Exception
	{		
		// getBytes maps characters outside ASCII to a replacement byte, so such characters do not
		// come back unchanged from decode.
		return base64.byteArrayToBase64(in.getBytes("ASCII"));
	}
	
	public String decode(String k,String in) throws Exception 
	{				
		byte b[] = base64.base64ToByteArray(in);	
		return new String(b,"ASCII");
	}
	
	
}
