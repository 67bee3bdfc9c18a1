package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.admin.bl.ServerHome;
import com.ibm.it.rome.slm.admin.bl.ServiceHandler;
import com.ibm.it.rome.slm.system.ReturnCodes;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Base class for the BL Services
 * It contains the methods common to all the services.
 * 
 */
abstract class BlService implements ReturnCodes, ServiceCodes {

	/**
	 * Error codes used by the services: 0 success, -501 unknown server, -505 calls made in the
	 * wrong order, -999 internal error.
	 */
	private static final String COPYRIGHT = "(C) Copyright Example Software 2001-2002.  All rights reserved.";
	private int errorCode = 0;
	//the id of the server on which the object of the class is used
	protected long serverId = 0;
	//the id of the customer of the server on which the object of the class is used
	protected long customerId = 0;
	protected Server callingServer = null;
	TraceHandler.TraceFeeder trace = null;

	/**
	 * <p>
	 * 
	 * @param firstVector
	 * @param secondVector
	 * @return :
	 *         true if the two vector differ, otherwise (if the two vectors are
	 *         equal) false
	 * 
	 */
	protected static boolean differ(Vector firstVector, Vector secondVector) {
		// Equality ignores order and repeats: [a, a, b] and [b, a] do not differ, because each
		// side has nothing the other lacks.
		Vector a1 = minus(firstVector, secondVector);
		Vector a2 = minus(secondVector, firstVector);
		if ((a1.size() == 0) && (a2.size() == 0)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * <p>
	 * 
	 * @param en
	 *            :enumeration
	 * @return :vector which correspond to the enumeration <p>
	 * 
	 */
	protected static Vector enumerationToVector(Enumeration en) {
		// A null enumeration gives an empty vector rather than null, so callers can always take
		// size().
		Vector result = new Vector();
		if (en != null) {
			while (en.hasMoreElements()) {
				result.add(en.nextElement());
			}
			return result;
		} else {
			return result;
		}
	}

	/**
	 * <p>
	 * 
	 * @return : the error code of the service <p>
	 * 
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * <p>
	 * 
	 * @param firstVector
	 * @param secondVector
	 * @return :
	 *         the vector that include the element of the two vectors <p>
	 * 
	 */
	protected static Vector merge(Vector firstVector, Vector secondVector) {
		// Elements of the first vector that are also in the second are dropped, and the second is
		// appended whole; duplicates inside the second vector are kept.
		Vector r = new Vector();
		r.addAll(minus(firstVector, secondVector));
		r.addAll(secondVector);
		return r;
	}

	/**
	 * <p>
	 * 
	 * @param firstVector
	 * @param secondVector
	 * @return :
	 *         the vector that include the elements of the first vector that are
	 *         not included in the second vector <p>
	 * 
	 */
	protected static Vector minus(Vector firstVector, Vector secondVector) {
		Vector result = new Vector();
		// Membership uses contains(), so elements are matched with equals(). Each element costs a
		// scan of the second vector.
		for (int i = 0; i < firstVector.size(); i++) {
			if (!secondVector.contains(firstVector.elementAt(i)))
				result.add(firstVector.elementAt(i));
		}
		return result;

	}

	/**
	 * Checks if a server can be validated and registers the service
	 * for it.
	 * 
	 * 
	 * @param serverId
	 * 		Server to be checked.
	 * @param password
	 * 		Password for this server
	 * @param serviceCode 
	 * 		code of the service to be traced on the server table.
	 * @param serviceName 
	 * 		name of the service to be registered.
	 * @return int
	 * 		error codes which depend on the activity done
	 */
	protected int serverValidation(long serverId, String password, int serviceCode, String serviceName) {
		// Returns 0 on success, -501 when the id and password do not match a server, or -999 when
		// the lookup or the service registration fails.
		ServiceHandler ssh = new ServiceHandler();
		//checks server existence
		try {
			ServerHome sh = new ServerHome();
			//if the server doesn't exist, return an error
			if (!sh.checkExistence(serverId, password)) {
				trace.trace("Server unknown, (id) " + serverId);
				return -501;
			}
		} catch (SlmException se) {
			trace.trace("Internal error in server loading");
			return -999;
		}
		//registers the service in the service table
		this.serverId = serverId;
		try {
			ssh.updateService(serviceCode, serverId, serviceName);
		} catch (SlmException se) {
			return -999;
		}
		return 0;
	}
	/**
	 * <p>
	 * 
	 * @param :
	 *            error code of the service <p>
	 * 
	 */
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

}
