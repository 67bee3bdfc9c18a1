package com.ibm.it.rome.xslm;

import com.ibm.it.rome.agent.communication.CommunicationChannel;
import com.ibm.it.rome.agent.communication.CommunicationChannelCreationException;
import com.ibm.it.rome.agent.communication.CommunicationChannelFactory;
import com.ibm.it.rome.agent.communication.ITLMUtility;
import com.ibm.it.rome.agent.communication.RequestResponse;
import com.ibm.it.rome.agent.communication.WasPathsResponse;
import com.ibm.it.rome.agent.logging.JLogDataStore;
import com.ibm.it.rome.xslm.Exceptions.ITLMException;
import com.ibm.it.rome.xslm.Exceptions.ITLMInternalError;
import com.ibm.it.rome.xslm.Exceptions.ITLMInvalidParameterException;
import com.ibm.it.rome.xslm.Exceptions.ITLMNoValidLicenseException;
import com.ibm.it.rome.xslm.Exceptions.ITLMNotEnoughCapacityException;
import com.ibm.it.rome.xslm.Exceptions.ITLMServerNotRespondingException;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.log.mgr.LogManager;

import java.security.PublicKey;

/**
 * This class implements the ITLM application toolkit API.<p>
 *
 * To initialize the object, its static <i>getInstance</i>
 * method permits getting the
 * object instance. If the parameters have been entered well,
 * the reference to the object
 * will be returned and then, you can call the other methods.<p>
 *
 * It is not possible to access the object constructors, as it
 * implements a singleton structure and it is not possible to create new
 * objects from the outside of it.<p>
 *
 * The static method <i>getInstance</i> is synchronized.
 */

public class ITLMApplicationToolkit {

	/* Initially set the static reference to the object to null */
	private static ITLMApplicationToolkit instance = null;

	/** Internal reference to the communication channel object */
	private CommunicationChannel communicationChannel = null;

	/** Internal reference to the trace object */
	private PDLogger logger = null;
	private static LogManager logManager;
	


	/** Minimum ITLM trace level code */
	public static final int ITLM_TRACE_MIN  = 3000;
	/** Medium ITLM trace level code */
	public static final int ITLM_TRACE_MID  = 2000;
	/** Maximum ITLM trace level code */
	public static final int ITLM_TRACE_MAX  = 1000;
	/** Keep the trace level from the trace configuration */
	public static final int TRACE_CONF_FILE_LEVEL  = -1;


	/**
	 * Constructor private because of the Singleton pattern used.
	 * 
	 * @param logger Reference to the trace logger
	 * @param communicationChannel communication channel reference
	 */
	private ITLMApplicationToolkit(PDLogger logger, CommunicationChannel communicationChannel) {

		// The trace uses the parameters, because the fields are not assigned until after it runs.
		if (logger.isLoggable(Level.DEBUG_MID))
			logger.entry(Level.DEBUG_MID, this, "ITLMApplicationToolkit", logger,
					communicationChannel);
		
		// The logger and channel are owned by the single instance, and both license methods depend
		// on them being non-null.
		this.logger = logger;	
		this.communicationChannel = communicationChannel;
	}

	/**
	 * This API is called to request a server license
	 *
	 * @param publisherId     The id of the software publisher (16 bytes)
	 * @param productId       The product id of the application
	 *                        for which the license is requested (8 bytes)
	 * @param versionId       The version of the product
	 *                        for which the license is requested (8 bytes)
	 * @param featureNumber   The feature number (8 bytes)
	 * @param oidPublicKey    The public key; only null is supported
	 * @return                An object of type ITLMApplicationLicense
	 *                        that can later be used to release the license
	 * @throws                ITLMServerNotRespondingException 
	 *                        The server cannot be contacted
	 * @throws                ITLMInvalidParameterException
	 *                        One of the passed parameters is invalid
	 * @throws                ITLMNoValidLicenseException
	 *                        There is no valid license to use
	 *                        for handling the request
	 * @throws                ITLMNotEnoughCapacityException
	 *                        There is not enough capacity in order
	 *                        to host the managed process
	 * @throws                ITLMException 
	 *                        Could not execute the needed API
	 */
	public ITLMApplicationLicense requestBasicLicense(
		byte[]                  publisherId,
		byte[]                  productId,
		byte[]                  versionId,
		byte[]                  featureNumber,
		PublicKey               oidPublicKey)
		throws
			ITLMInvalidParameterException,
			ITLMNoValidLicenseException,
			ITLMNotEnoughCapacityException,
			ITLMServerNotRespondingException,
			ITLMException {
				
		// Both request methods either return a license or throw an ITLMException. The error
		// license built in the catch block is one of the returned licenses.
		ITLMApplicationLicense applicationLicense = null;
		RequestResponse requestResponse = null;
		
		try {
			
			// The identifiers are formatted only when entry tracing is on, so the conversion costs
			// nothing otherwise.
			if (logger.isLoggable(Level.DEBUG_MID)) {
				Object [] arguments = { ITLMUtility.arrayToString(publisherId),
										ITLMUtility.arrayToString(productId),
										ITLMUtility.arrayToString(versionId),
										ITLMUtility.arrayToString(featureNumber),
										oidPublicKey};
				logger.entry(Level.DEBUG_MID, this, "requestBasicLicense", arguments);
			}
			
			/* Input parameter consistency check */
			if ((publisherId == null) || (publisherId.length != 16)) {
				if (logger.isLoggable(Level.DEBUG_MIN)) {
					logger.text(Level.DEBUG_MID, this, "requestBasicLicense",
					    "Invalid publisher ID: {0}", 
					     ITLMUtility.arrayToString(publisherId));
				}
				throw new ITLMInvalidParameterException(
						"The software publisher identification has to be 16 bytes long.");
			}
			
			if ((productId == null) || (productId.length != 8)) {
				if (logger.isLoggable(Level.DEBUG_MIN)) {
					logger.text(Level.DEBUG_MID, this, "requestBasicLicense",
							"Invalid product ID: {0}",
					     ITLMUtility.arrayToString(productId));
				}
				throw new ITLMInvalidParameterException(
						"The identification of the product for " +
						"which the license is being requested has to be 8 bytes long.");
			}

			if ((versionId == null) || (versionId.length != 8)) {
				if (logger.isLoggable(Level.DEBUG_MIN)) {
					logger.text(Level.DEBUG_MID, this, "requestBasicLicense",
							"Invalid version ID: {0}",
					       ITLMUtility.arrayToString(versionId));
				}
				throw new ITLMInvalidParameterException(
						"The version of the product for which the " +
						"license is being requested has to be 8 bytes long.");
			}

			if ((featureNumber == null) || (featureNumber.length != 8)) {
				if (logger.isLoggable(Level.DEBUG_MIN)) {
					logger.text(Level.DEBUG_MID, this, "requestBasicLicense",
							"Invalid feature ID: {0}",
					       ITLMUtility.arrayToString(featureNumber));
				}
				throw new ITLMInvalidParameterException(
						"The product and version's associated feature number has to	be 8 bytes long.");
			}

			// Only a null key is accepted. Because of this check, the key argument passed to the
			// channel below is always null.
			if (oidPublicKey != null) {
				if (logger.isLoggable(Level.DEBUG_MIN)) {
					logger.text(Level.DEBUG_MID, this, "requestBasicLicense",
							"Non null public key");
				}
				throw new ITLMInvalidParameterException(
						"Only null public key supported.");
			}

			// Reaching this call means all four arrays have passed the length checks and the key
			// is null.
			requestResponse = communicationChannel.requestLicense(
					publisherId,
					productId,
					versionId,
					featureNumber,
					(oidPublicKey != null) ? oidPublicKey.getEncoded() : null);

			// A nonzero return code means the request failed. The status then picks the exception:
			// 65544 means no valid license, 65545 not enough capacity, 65546 server not
			// responding, and any other status gives a generic ITLMException with both codes.
			if (requestResponse.getRetCode() != 0) {
				ITLMException exception = null;

				/* Map the returned status to the matching exception */
				switch (requestResponse.getStatus()) {
				case 65544:
					exception = new ITLMNoValidLicenseException();
					break;
				case 65545:
					exception = new ITLMNotEnoughCapacityException();
					break;
				case 65546:
					exception = new ITLMServerNotRespondingException();
					break;
				default:
					exception = new ITLMException(
							requestResponse.getStatus(), 
							requestResponse.getRetCode());
				}

				if (logger.isLoggable(Level.DEBUG_MIN)) {
					logger.exit(Level.DEBUG_MIN, this,
							"requestBasicLicense", exception);
				}
				throw exception;
			}

			/* Object creation */
			applicationLicense = new ITLMApplicationLicense(
					communicationChannel,
					requestResponse,
					logger);
			
			if (logger.isLoggable(Level.DEBUG_MID))
				logger.exit(Level.DEBUG_MID, this,
						"requestBasicLicense", applicationLicense);

			return (applicationLicense);

		} catch (ITLMException itlmException) {
			// ITLMException and its subclasses are rethrown unchanged. Without this catch, the
			// Throwable handler below would turn them into an error license.
			throw itlmException; // re-throw
		} catch (Throwable throwable) {
			// Failures that are not ITLMException are not thrown. The caller gets a license object
			// whose status is 65547, the same status getWasInstances treats as an internal error,
			// so callers must check that status.
			if (logger.isLoggable(Level.ERROR))
				logger.exception(Level.ERROR, this, "releaseLicense", throwable);

			// The four identifiers are joined with dots to give the name carried by the error
			// license, as in publisher.product.version.feature.
			String applicationName =
					ITLMUtility.arrayToHexString(publisherId) + "." +
					ITLMUtility.arrayToHexString(productId) + "." +
					ITLMUtility.arrayToHexString(versionId) + "." +
					ITLMUtility.arrayToHexString(featureNumber);

			/* Return a license carrying the internal error status */
			applicationLicense = new ITLMApplicationLicense(
					communicationChannel,
					new RequestResponse(
							applicationName, 
							(oidPublicKey != null) ? oidPublicKey.getEncoded() : null, 
							65547,
							0,
							null,
							0,
							logger),
					logger);
			
			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.exit(Level.DEBUG_MID, this,
						"requestBasicLicense", applicationLicense);
			}
			
			return applicationLicense;
		}
	}
	
	
	// The version of the toolkit
		private static final String CURRENT_TOOLKIT_VERSION = "2.2.0";

		/**
		 * Method used to get the toolkit version
		 * @return The version of the toolkit currently in use.
		 */
		public String getVersion() {
			// A fixed string that does not depend on the instance state.
			return(CURRENT_TOOLKIT_VERSION);
		}
		
	/**
	 * This static method is used to create the object and
	 * pass the needed parameters. Once created, the same instance
	 * is returned on every further call.
	 *
	 * @param messageTraceFileName The name of the file used by the trace handler
	 * @param informationSourceId  The name of the file used by the message handler
	 * @param traceLevel         The trace level of the trace
	 *                           (ITLM_TRACE_MIN, ITLM_TRACE_MID, ITLM_TRACE_MAX
	 *                           or TRACE_CONF_FILE_LEVEL)
	 * @return                   A reference to the
	 *                           ApplicationToolkit object created
	 * @throws                   ITLMInternalError 
	 *                           if the object cannot be created
	 * @throws                   ITLMInvalidParameterException
	 *                           if at least one of the parameters
	 *                           has an invalid value
	 */
	public static synchronized ITLMApplicationToolkit getInstance(
			String messageTraceFileName,
			String informationSourceId,
			int traceLevel)
		throws
			ITLMInternalError,
			ITLMInvalidParameterException {

		CommunicationChannel communicationChannel = null;
		PDLogger logger = null;
		ITLMApplicationToolkit applicationToolkit = null;
		
		try {
			// The check runs inside the synchronized method, so only one thread can build the
			// instance. Once it is set, later calls return it and ignore their file names and
			// trace level.
			if (instance != null) {
				return instance;
			}

			JLogDataStore ds = null;
			try {
				// The trace and message handlers get their file names in memory, so the caller's
				// arguments take the place of the configured ones.
				ds = new JLogDataStore("itlm.log");
				// Set the in memory configuration
				ds.getConfig("itlm.handler.trace").setProperty("fileName", messageTraceFileName);
				ds.getConfig("itlm.handler.message").setProperty("fileName", informationSourceId);
				 
			} catch (Exception e) {
				// Any failure while loading or changing the data store is reported only as an
				// internal error carrying its message.
				throw new ITLMInternalError(e.getMessage());
			}
				
			// logManager is static and is assigned before the instance exists. If a later step
			// fails, it stays set, and the next call to getInstance builds a new one.
			logManager = LogManager.getManagerWithMergedDataStore(ds, false);
			
			/* First of all we create the logger */
			try {
				logger = (PDLogger) logManager.getLogger("itlm.logger.trace");
				// A lower code means more detail: 1000 selects DEBUG_MAX and 3000 selects
				// DEBUG_MIN. The value -1 keeps the level read from the configuration, and any
				// other value is rejected.
				switch (traceLevel) {

				case ITLM_TRACE_MIN:
					logger.setLevel(Level.DEBUG_MIN);
					break;
				case ITLM_TRACE_MID:
					logger.setLevel(Level.DEBUG_MID);
					break;
				case ITLM_TRACE_MAX:
					logger.setLevel(Level.DEBUG_MAX);
					break;
				case TRACE_CONF_FILE_LEVEL:
					break;
				default:
					throw new ITLMInvalidParameterException(
							"Invalid trace level: " + traceLevel);
				}
			} catch (ITLMInvalidParameterException ex) {
				// logger is never null here: only the switch throws this exception, and the switch
				// runs after getLogger has returned.
				logger.exception(Level.DEBUG_MIN, 
						ITLMApplicationToolkit.class.getName(),
						"getInstance",
						ex);
				throw ex;
			} catch (Throwable throwable) {
				// Any other failure while getting or casting the logger is reported as a bad trace
				// configuration. logger may still be null at this point, so nothing is traced.
				throw new ITLMInvalidParameterException(
						"Invalid trace configuration file: " + throwable);
			} 

			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.entry(Level.DEBUG_MID, 
						ITLMApplicationToolkit.class.getName(),
						"getInstance", messageTraceFileName, 
						traceLevel);
			}

			/* Create communication channel */
			try {
				// The instance is stored only after the channel is created. A failure at this step
				// leaves instance null, so the next getInstance call runs the whole setup again.
				communicationChannel = CommunicationChannelFactory.createChannel(logger);
			} catch (CommunicationChannelCreationException channelException) {
				ITLMInternalError internalError = new ITLMInternalError(
						channelException.getMessage());

				if (logger.isLoggable(Level.ERROR)) {
					logger.exception(Level.ERROR, 
							ITLMApplicationToolkit.class.getName(),
							"getInstance",
							internalError);
				}
				throw internalError;
			}
			
			/* Finally create the ITLMApplicationToolkit instance */
			applicationToolkit = new ITLMApplicationToolkit(
					logger,
					communicationChannel);

			/* Set the static reference to ITLMApplicationToolkit */
			instance = applicationToolkit;

			/* Trace the method return */
			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.exit(Level.DEBUG_MID, ITLMApplicationToolkit.class.getName(),
						"getInstance", applicationToolkit);
			}

			return (applicationToolkit);
			
		} catch (ITLMInternalError internalError) {
			throw internalError; // re-throw
		} catch (ITLMInvalidParameterException invalidParameterException) {
			throw invalidParameterException; // re-throw
		} catch (Throwable throwable) {
			throw new ITLMInternalError(throwable.toString());
		} 
	}
	
	/**
	 * This method is called to request a server license
	 *
	 * @param applicationName The name of the application
	 *                        for which the license is requested
	 * @param oidPublicKey    The public key; only null is supported
	 * @return                An object of type ITLMApplicationLicense
	 *                        that can later be used to release the license
	 * @throws                ITLMServerNotRespondingException 
	 *                        The server cannot be contacted
	 * @throws                ITLMInvalidParameterException
	 *                        One of the passed parameters is invalid
	 * @throws                ITLMNoValidLicenseException
	 *                        There is no valid license to use
	 *                        for handling the request
	 * @throws                ITLMNotEnoughCapacityException
	 *                        There is not enough capacity in order
	 *                        to host the managed process
	 * @throws                ITLMException 
	 *                        Could not execute the needed API
	 */
	public ITLMApplicationLicense requestBasicLicense(
		String              applicationName,
		PublicKey           oidPublicKey)
		throws
			ITLMInvalidParameterException,
			ITLMNoValidLicenseException,
			ITLMNotEnoughCapacityException,
			ITLMServerNotRespondingException,
			ITLMException {
		
		ITLMApplicationLicense applicationLicense = null;
		RequestResponse requestResponse = null;
		
		try {
			
			if (logger.isLoggable(Level.DEBUG_MID)) {
				Object [] arguments = { applicationName, oidPublicKey};
				logger.entry(Level.DEBUG_MID, this, "requestBasicLicense", arguments);
			}
								
			/* Input parameter consistency check */
			if (applicationName == null) {
				if (logger.isLoggable(Level.DEBUG_MIN)) {
					logger.text(Level.DEBUG_MID, this, "requestBasicLicense",
							"Invalid application name: {0}", applicationName);
				}
				throw new ITLMInvalidParameterException(
						"The application name cannot be null.");
			}
						
			if (oidPublicKey != null) {
				if (logger.isLoggable(Level.DEBUG_MIN)) {
					logger.text(Level.DEBUG_MID, this, "requestBasicLicense",
							"Non null public key");
				}
				throw new ITLMInvalidParameterException(
						"Only null public key supported.");
			}

			// Reaching this call means the name is not null and the key is null.
			requestResponse = communicationChannel.requestLicense(
					applicationName,
					(oidPublicKey != null) ? oidPublicKey.getEncoded() : null);

			// Same status mapping as the byte-array overload. Keep both in step when adding a
			// status.
			if (requestResponse.getRetCode() != 0) {
				ITLMException exception = null;

				/* Map the returned status to the matching exception */
				switch (requestResponse.getStatus()) {
				case 65544:
					exception = new ITLMNoValidLicenseException();
					break;
				case 65545:
					exception = new ITLMNotEnoughCapacityException();
					break;
				case 65546:
					exception = new ITLMServerNotRespondingException();
					break;
				default:
					exception = new ITLMException(
							requestResponse.getStatus(), 
							requestResponse.getRetCode());
				}

				if (logger.isLoggable(Level.DEBUG_MIN)) {
					logger.exit(Level.DEBUG_MIN, this,
							"requestBasicLicense", exception);
				}
				throw exception;
			}

			/* Object creation */
			applicationLicense = new ITLMApplicationLicense(
					communicationChannel,
					requestResponse,
					logger);
			
			if (logger.isLoggable(Level.DEBUG_MID))
				logger.exit(Level.DEBUG_MID, this,
						"requestBasicLicense", applicationLicense);

			return (applicationLicense);
			
		} catch (ITLMException itlmException) {
			throw itlmException; // re-throw
		} catch (Throwable throwable) {
			// Unexpected failures become a license object with status 65547 instead of an
			// exception. The caller's applicationName is kept in it, and the name is never null
			// here because the null check throws an ITLMException first.
			if (logger.isLoggable(Level.ERROR))
				logger.exception(Level.ERROR, this, "requestBasicLicense", throwable);
			
			/* Return a license carrying the internal error status */
			applicationLicense = new ITLMApplicationLicense(
					communicationChannel,
					new RequestResponse(
							applicationName, 
							(oidPublicKey != null) ? oidPublicKey.getEncoded() : null, 
							65547,
							0,
							null,
							0,
							logger),
					logger);
			
			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.exit(Level.DEBUG_MID, this,
						"requestBasicLicense", applicationLicense);
			}
			return (applicationLicense);
		} 
	}
	
	
	/**
	 * The method <i>getWasInstances</i> is used to get a list of the local 
	 * WebSphere instances.
	 * 
	 * @return  An object of type WasPathsResponse that can be used to obtain a list of local
	 *          WebSphere instances
	 * @throws  ITLMInternalError
	 *          The request failed
	 * @throws  ITLMException
	 *          Underlying Exception
	 */
	public WasPathsResponse getWasInstances()
		throws
			ITLMInternalError,
			ITLMException {
				
		WasPathsResponse wasPathsResponse = null;
		/* Trace method entry */
		if (logger.isLoggable(Level.DEBUG_MID))
			logger.entry(Level.DEBUG_MID, this, "getWasInstances");

		try {
			// The channel is shared with every license returned by this instance.
			wasPathsResponse = communicationChannel.requestWasPaths();

			// Only return code 1 is examined. Statuses 65537 and 65538 with that code still return
			// the response normally, and any other return code returns it without looking at the
			// status.
			if (wasPathsResponse.getRetCode() == 1) {
				switch (wasPathsResponse.getStatus()) {
				case 65547:
					throw new ITLMInternalError("An internal error occurs while processing the request");
				case 65537:
				case 65538:
					break;
				default:
					throw new ITLMException(
							wasPathsResponse.getStatus(),
							wasPathsResponse.getRetCode());
				}
			} 
		} catch (Throwable th) {
			if (logger.isLoggable(Level.ERROR))
				logger.exception(Level.ERROR, this, "getWasInstances", th);
			// Every failure in the block becomes an ITLMInternalError carrying only the message.
			// That includes the ITLMException thrown by the switch above.
			throw new ITLMInternalError(th.getMessage());
		}
		
		if (logger.isLoggable(Level.DEBUG_MID)) {
			logger.exit(Level.DEBUG_MID, this, "getWasInstances", wasPathsResponse);
		}

		return wasPathsResponse;
	}
	
	/**
	 * Returns the static manager built by the most recent getInstance setup. It is null until
	 * getInstance has reached that step.
	 */
	public LogManager getLogManager() {
		return logManager;
	}
}
