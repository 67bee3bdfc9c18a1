package com.ibm.it.rome.slm.install.util;

import com.ibm.it.rome.slm.scp.client.RuntimeValidationClient;
import com.ibm.it.rome.slm.scp.client.SlmClient;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

public class TestAdminConnection {
	public static final int OK = 0;
	public static final int INTERNAL_ERROR = 1;
	public static final int INVALID_HOSTNAME = 2;
	public static final int CONNECTION_REFUSED = 3;
	public static final int ORG_NOT_EXIST = 4;
	public static final int RUNTIME_NAME_NOT_EXIST = 5; 

	/**
	 * Returns one of the constants above; every failure except an unresolvable host or a refused
	 * connection becomes INTERNAL_ERROR.
	 */
	public static int validate(String server, int port, String org,
			String entity) {
		
		// Check if we can resolve the hostname.
		try {
			// An unresolvable name returns early, before any URL or client is built.
			InetAddress.getByName(server);
		} catch (UnknownHostException e) {
			// We can not resolve the hostname.
			return INVALID_HOSTNAME;
		}


		// First construct the URL string.
		String tempUrl = "http://" + server + ":" + port
				+ "/slmadmin/service";

		// Construct the URL.
		URL theUrl = null;
		try {
			theUrl = new URL(tempUrl);
		} catch (MalformedURLException e) {
			System.out.println("Internal error");
			return INTERNAL_ERROR;
		} // end try / catch

		SlmClient client = new RuntimeValidationClient(new ExternalTrace(),
				theUrl, org, entity);
		try {
			// Check the success of the execution.
			if (client.execute()) {
				switch (client.getReturnCode()) {
				case -999:
					// Error during execution
					return INTERNAL_ERROR;
				case -509:
					// Organization not found
					return ORG_NOT_EXIST;
				case -501:
					// Runtime name not found
					return RUNTIME_NAME_NOT_EXIST;
				case 0:
					return OK;
				default:
					return INTERNAL_ERROR;
				} 
			} else {
				switch (client.getScpReturnCode()) {
				case 7:
					// Unable to contact the administration server
					return CONNECTION_REFUSED;
                default:
					return INTERNAL_ERROR;
				}
		 	}
		} catch (Exception e) {
			System.out.println("Internal error");
			return INTERNAL_ERROR;
		} // end try / catch
	}
}
