/*
 * Contract for adapters that encode and decode stored values by key name, describe themselves, are
 * prepared from a path and password by reload or reset, and persist their state with commit.
 */
package com.syrerio.cmismp.consumer.model;

//===========================================================================================
//Adapter
public interface AdapterInterface
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	public int VERSION=0;
	

	public String describe();

	public String encode(String k,String in) throws Exception;
	public String decode(String k,String in) throws Exception;
	public void commit() throws Exception;
	
	/**
	 * In the adapters shown, reload expects saved state under path, while reset starts fresh
	 * there.
	 */
	public void adapterReload(String path,String pk)  throws Exception;
	public void adapterReset(String path,String pk)  throws Exception;

}
