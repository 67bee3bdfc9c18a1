package com.ibm.it.rome.common.serviceability;

	/**
	 * Header of the PDLOG record
	 */

public interface PdLogHeader {
	
   /**
    * Value of the Server Format attribute when the host is given as an IP address.
    */
   String SERVER_FORMAT_IP_CDATA = "IP";

   String getServerHost();
   String getServerFormat();
   String getProductId();
   String getComponent();
}
