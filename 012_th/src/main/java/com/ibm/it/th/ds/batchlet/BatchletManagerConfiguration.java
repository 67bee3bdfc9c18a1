/*
 * Properties subclass whose setConfiguration copies entries in, overwriting keys already present.
 */
package com.ibm.it.th.ds.batchlet;

import java.util.Properties;

public class BatchletManagerConfiguration extends Properties {
	private static final long serialVersionUID = 1L;
	
	public void setConfiguration(Properties properties) {
		putAll(properties);
	}

	
}
