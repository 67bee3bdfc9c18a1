/*
 * Requests, releases and periodically checks licenses from a license agent on the local machine,
 * and can query it for a list of path strings. Each operation re-reads the agent's port through
 * retrievePort, which caches the "tcpip_port" value of the agent config file until the file's
 * modification time grows. Each operation then builds a fixed-layout byte request that starts with
 * an 8-byte header, opens a fresh loopback socket, writes the request, reads the reply and
 * requires the reply header to carry the matching answer code. Failures are reported as numeric
 * status values inside the returned response objects rather than as exceptions; only the
 * constructor throws. Licenses granted by requestLicense are handed to a CheckEngine, and
 * releaseLicense removes them from it.
 */
package com.ibm.it.rome.agent.communication.tcpip;

import com.ibm.it.rome.agent.communication.CommunicationChannel;
import com.ibm.it.rome.agent.communication.CommunicationChannelCreationException;
import com.ibm.it.rome.agent.communication.CommunicationChannelException;
import com.ibm.it.rome.agent.communication.CommunicationChannelInternalError;
import com.ibm.it.rome.agent.communication.CommunicationResponse;
import com.ibm.it.rome.agent.communication.ITLMUtility;
import com.ibm.it.rome.agent.communication.RequestResponse;
import com.ibm.it.rome.agent.communication.WasPathsResponse;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;
import java.util.StringTokenizer;

public class TcpipChannel implements CommunicationChannel, LicenseChecker {

	/**
	 * Port last read from the config file; 0 means no usable agent port. retrievePort sets it, and
	 * so do releaseLicense and checkLicenses, which store the value they get back.
	 */
	private int agentPort = 0;

	/**
	 * Set once by computeAgentConfigFile in the constructor; retrievePort opens this path on every
	 * call.
	 */
	private String agentConfigFileName;

	/**
	 * Modification time of the config file when agentPort was last parsed from it. Resetting it to
	 * 0 forces the next retrievePort call to parse the file again.
	 */
	private long agentConfigFileLastModified = 0;

	private PDLogger logger;

	/**
	 * Upper limit of handles sent in one check request; checkLicenses splits longer lists into
	 * batches of this size.
	 */
	private static final int MAX_CHECK_ANSWERS_NUMBER = 200;

	/**
	 * 4 magic bytes, then the major version, minor version, message code and a reserved zero byte,
	 * as written by initHeader.
	 */
	private static final int HEADER_SIZE = 8;

	/**
	 * Fixed-width field: names are zero-padded when shorter and cut off after this many UTF-8
	 * bytes when longer.
	 */
	private static final int REQUEST_FILE_NAME_SIZE = 800;

	private static final int REQUEST_USER_NAME_SIZE = 220;

	/**
	 * The must-grant flag travels as a 4-byte integer, 1 or 0.
	 */
	private static final int REQUEST_MUST_GRANT_SIZE = 4;

	/**
	 * Handles are 8 opaque bytes taken from a request answer and sent back unchanged in release
	 * and check requests.
	 */
	private static final int HANDLE_SIZE = 8;

	private static final int CHECK_NUMBER_SIZE = 4;

	private static final int ANSWER_RC_SIZE = 4;

	private static final int ANSWER_STATUS_SIZE = 4;

	private static final int ANSWER_CHECK_PERIOD_SIZE = 4;

	private static final int WAS_PATHS_LEN_SIZE = 4;

	private static final int WAS_PATHS_NUM_SIZE = 4;

	/**
	 * Each request code n is answered with code n + 1, and checkHeader rejects a reply whose
	 * header carries any other code.
	 */
	private static final int REQUEST_CODE = 1;

	private static final int REQUEST_ANSWER_CODE = 2;

	private static final int RELEASE_CODE = 3;

	private static final int RELEASE_ANSWER_CODE = 4;

	private static final int CHECK_CODE = 5;

	private static final int CHECK_ANSWER_CODE = 6;

	private static final int QUERY_WAS_PATH_CODE = 7;

	private static final int WAS_PATHS_ANSWER_CODE = 8;

	private static final byte[] ITLM_HEADER = {'I', 'T', 'L', 'M'};

	private static final int ITLM_MAJOR = 2;

	private static final int ITLM_MINOR = 1;

	/**
	 * Milliseconds passed to Socket.setSoTimeout, so it bounds each blocking read, not the
	 * connect.
	 */
	private static final int SOCKET_TIMEOUT = 30000;

	/**
	 * Charset used to decode the strings in the path query reply; the request fields are encoded
	 * with the "UTF8" name directly.
	 */
	private static final String ENC = "UTF-8";

	/**
	 * Created in the constructor with this channel passed in; requestLicense adds granted licenses
	 * to it and releaseLicense removes them.
	 */
	private CheckEngine checkEngine;

	/**
	 * The config file path must be known before retrievePort runs, because retrievePort opens it.
	 * A failure to find the path is rethrown unchanged, while an internal error from retrievePort
	 * is wrapped in a creation exception. A port of 0 does not stop construction.
	 */
	public TcpipChannel (PDLogger logger) throws CommunicationChannelCreationException {
		this.logger = logger;
		if (logger.isLoggable(Level.DEBUG_MID)) {
			logger.entry(Level.DEBUG_MID, this, "TcpipChannel", logger);
		}
		try {
			computeAgentConfigFile();
		} catch (CommunicationChannelCreationException e) {
			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.exception(Level.DEBUG_MID, this, "TcpipChannel", e);
			}
			throw e;
		}
		try {
			agentPort = retrievePort();
			checkEngine = new CheckEngine(this, logger);
		} catch (CommunicationChannelInternalError e) {
			CommunicationChannelCreationException excepToTend = new CommunicationChannelCreationException(e.getMessage());
			if (logger.isLoggable(Level.ERROR)) {
				logger.exception(Level.ERROR, this, "TcpipChannel", excepToTend);
			}
			throw excepToTend;
		}
		if (logger.isLoggable(Level.DEBUG_MID)) {
			logger.exit(Level.DEBUG_MID, this, "TcpipChannel");
		}
	}

	/**
	 * Shared by requestLicense and rerequestLicense and never throws. The request is 8 + 800 + 220
	 * + 4 = 1032 bytes, and the answer is 8 + 4 + 4 + 8 + 4 = 28 bytes. On failure the status
	 * passed to RequestResponse is 65547 for a port lookup error or any unexpected Throwable,
	 * 65538 when no port is configured, and 65537 when the exchange with the agent fails. In all
	 * three cases the handle is null.
	 */
	private RequestResponse internalRequestLicense(String fileName, byte[] fileHash, boolean mustGrant) {
		try {
			if (logger.isLoggable(Level.DEBUG_MID)) {
				Object [] arguments = {
										  fileName,
										  ITLMUtility.arrayToString(fileHash),
										  new Boolean(mustGrant)
									  };
				logger.entry(Level.DEBUG_MID, this, "internalRequestLicense", arguments);
			}

			RequestResponse answer;

			int port;
			try {
				// The port is looked up on every request, so a changed port in the config file is
				// picked up without recreating the channel.
				port = retrievePort();
			} catch (CommunicationChannelInternalError e) {
				if (logger.isLoggable(Level.DEBUG_MID)) {
					logger.exception(Level.DEBUG_MID, this, "TcpipChannel", e);
				}
				answer = new RequestResponse(fileName, fileHash, 65547, 0, null, 0, logger);
				if (logger.isLoggable(Level.DEBUG_MID)) {
					logger.exit(Level.DEBUG_MID, this, "internalRequestLicense", answer);
				}
				return answer;
			}

			// retrievePort returns 0 when the file is missing, unreadable, has no "tcpip_port"
			// entry or has a non-numeric one.
			if (port == 0) {
				answer = new RequestResponse(fileName, fileHash, 65538, 0, null, 0, logger);
				if (logger.isLoggable(Level.DEBUG_MID)) {
					logger.exit(Level.DEBUG_MID, this, "internalRequestLicense", answer);
				}
				return answer;
			}

			// If "user.name" is unset, the getBytes call below fails, and the outer catch returns
			// status 65547.
			String userName = System.getProperty("user.name");
			if (logger.isLoggable(Level.DEBUG_MAX)) {
				Object [] arguments = {
										  fileName,
										  userName,
										  new Boolean(mustGrant)

									  };
				logger.text(Level.DEBUG_MAX, this, "internalRequestLicense", "requesting license for {0}, {1}, {2}", arguments);
			}

			byte[] sendBuffer = new byte[HEADER_SIZE + REQUEST_FILE_NAME_SIZE + REQUEST_USER_NAME_SIZE + REQUEST_MUST_GRANT_SIZE];
			byte[] recvBuffer = new byte[HEADER_SIZE + ANSWER_RC_SIZE + ANSWER_STATUS_SIZE + HANDLE_SIZE + ANSWER_CHECK_PERIOD_SIZE];

			// Bytes not written below stay zero, which pads names shorter than their fields.
			Arrays.fill(sendBuffer, 0, sendBuffer.length, (byte)0);

			initHeader(sendBuffer, REQUEST_CODE);

			try {
				// A name longer than 800 bytes is cut: a 900-byte name sends only its first 800
				// bytes, with no zero terminator. If encoding fails, the field stays zero and the
				// request is still sent.
				byte[] string = fileName.getBytes("UTF8");
				System.arraycopy(string, 0, sendBuffer, HEADER_SIZE, Math.min(string.length, REQUEST_FILE_NAME_SIZE));
			} catch (UnsupportedEncodingException e) {
				if (logger.isLoggable(Level.ERROR)) {
					logger.exception(Level.ERROR, this, "internalRequestLicense", e);
				}
			}

			try {
				byte[] string = userName.getBytes("UTF8");
				System.arraycopy(string, 0, sendBuffer, HEADER_SIZE + REQUEST_FILE_NAME_SIZE, Math.min(string.length, REQUEST_USER_NAME_SIZE));
			} catch (UnsupportedEncodingException e) {
				if (logger.isLoggable(Level.ERROR)) {
					logger.exception(Level.ERROR, this, "internalRequestLicense", e);
				}
			}

			// The flag goes at offset 8 + 800 + 220 = 1028, the last 4 bytes of the buffer.
			ITLMUtility.putIntInArray(sendBuffer, HEADER_SIZE + REQUEST_FILE_NAME_SIZE + REQUEST_USER_NAME_SIZE, (mustGrant ? 1 : 0));

			try {
				sendAndWaitAnswer(port, sendBuffer, recvBuffer, REQUEST_ANSWER_CODE);
			} catch (CommunicationChannelException e) {
				answer = new RequestResponse(fileName, fileHash, 65537, 0, null, 0, logger);
				if (logger.isLoggable(Level.DEBUG_MID)) {
					logger.exit(Level.DEBUG_MID, this, "internalRequestLicense", answer);
				}
				return answer;
			}

			byte [] handle = new byte[HANDLE_SIZE];
			// Answer layout after the header: rc at offset 8, status at 12, the 8-byte handle at
			// 16 to 23, and the check period at 24.
			int rc = ITLMUtility.getIntFromArray(recvBuffer, HEADER_SIZE);
			int status = ITLMUtility.getIntFromArray(recvBuffer, HEADER_SIZE + ANSWER_RC_SIZE);
			System.arraycopy(recvBuffer, HEADER_SIZE + ANSWER_RC_SIZE + ANSWER_STATUS_SIZE, handle, 0, HANDLE_SIZE);
			int checkPeriod = ITLMUtility.getIntFromArray(recvBuffer, HEADER_SIZE + ANSWER_RC_SIZE + ANSWER_STATUS_SIZE + HANDLE_SIZE);

			answer =  new RequestResponse(fileName, fileHash, status, rc, handle, checkPeriod, logger);

			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.exit(Level.DEBUG_MID, this, "internalRequestLicense", answer);
			}

			return answer;
		} catch (Throwable t) {
			if (logger.isLoggable(Level.ERROR)) {
				logger.exit(Level.ERROR, this, "internalRequestLicense", t);
			}
			RequestResponse answer = new RequestResponse(fileName, fileHash, 65547, 0, null, 0, logger);
			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.exit(Level.DEBUG_MID, this, "internalRequestLicense", answer);
			}
			return answer;
		}

	}

	/**
	 * The four arrays become one name, "X" followed by their four hex strings joined with dots,
	 * for example "X" + hex(a) + "." + hex(b) + "." + hex(c) + "." + hex(d). That name is then
	 * requested like a file name, with must-grant off.
	 */
	public RequestResponse requestLicense(byte[] md5a, byte[] md5b, byte[] md5c, byte[] md5d, byte[] fileHash) {
		if (logger.isLoggable(Level.DEBUG_MID)) {
			Object [] arguments = {
									  ITLMUtility.arrayToString(md5a),
				                      ITLMUtility.arrayToString(md5b),
				                      ITLMUtility.arrayToString(md5c),
				                      ITLMUtility.arrayToString(md5d),
									  ITLMUtility.arrayToString(fileHash)
								  };
			logger.entry(Level.DEBUG_MID, this, "requestLicense", arguments);
		}

		RequestResponse stupidDemoAnswer = null;

		String uidDollaro = new StringBuffer().append(ITLMUtility.arrayToHexString(md5a))
		.append(".").append(ITLMUtility.arrayToHexString(md5b))
		.append(".").append(ITLMUtility.arrayToHexString(md5c))
		.append(".").append(ITLMUtility.arrayToHexString(md5d)).toString();

		RequestResponse answer = internalRequestLicense(new StringBuffer().append("X").append(uidDollaro).toString(), fileHash, false);

		// Only a zero return code hands the license to the check engine. A nonzero check period
		// from the agent also replaces the engine's period, while 0 leaves the period as it was.
		if (answer.getRetCode() == 0) {
			checkEngine.addLicense(answer);
			if (answer.getCheckPeriod() != 0) {
				checkEngine.setPeriod(answer.getCheckPeriod());
			}
		}

		if (logger.isLoggable(Level.DEBUG_MID)) {
			logger.exit(Level.DEBUG_MID, this, "requestLicense", answer);
		}

		return answer;
	}

	/**
	 * Same flow as the hashed variant, but the caller's file name is sent unchanged.
	 */
	public RequestResponse requestLicense(String fileName, byte[] fileHash) {
		if (logger.isLoggable(Level.DEBUG_MID)) {
			Object [] arguments = {
									  fileName,
									  ITLMUtility.arrayToString(fileHash)
								  };
			logger.entry(Level.DEBUG_MID, this, "requestLicense", arguments);
		}

		RequestResponse stupidDemoAnswer = null;

		RequestResponse answer = internalRequestLicense(fileName, fileHash, false);

		if (answer.getRetCode() == 0) {
			checkEngine.addLicense(answer);
			if (answer.getCheckPeriod() != 0) {
				checkEngine.setPeriod(answer.getCheckPeriod());
			}
		}

		if (logger.isLoggable(Level.DEBUG_MID)) {
			logger.exit(Level.DEBUG_MID, this, "requestLicense", answer);
		}

		return answer;
	}

	/**
	 * Sends the must-grant flag. Unlike requestLicense, it neither registers the result with the
	 * check engine nor changes its period.
	 */
	public RequestResponse rerequestLicense(String fileName, byte[] fileHash) {
		RequestResponse answer = internalRequestLicense(fileName, fileHash, true);
		return answer;
	}

	/**
	 * The license is removed from the check engine before anything else, so it is no longer
	 * tracked even if the agent cannot be reached. A response without a handle counts as released
	 * at once, with rc 0 and status 0. The release request and its answer are both 16 bytes.
	 * Failure statuses are 65538 when there is no port, 65537 when the exchange fails and 65547
	 * for anything unexpected.
	 */
	public CommunicationResponse releaseLicense(RequestResponse request) {

		try {
			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.entry(Level.DEBUG_MID, this, "releaseLicense", request);
			}

			CommunicationResponse answer;

			checkEngine.removeLicense(request);

			if (request.getHandle() == null) {
				answer = new CommunicationResponse(0, 0);
				if (logger.isLoggable(Level.DEBUG_MID)) {
					logger.exit(Level.DEBUG_MID, this, "releaseLicense", answer);
				}
				return answer;
			}

			try {
				// The looked-up port is stored in the shared field and then used for the exchange.
				agentPort = retrievePort();
			} catch (CommunicationChannelInternalError e) {
				if (logger.isLoggable(Level.DEBUG_MID)) {
					logger.exit(Level.DEBUG_MID, this, "releaseLicense", e);
				}
				answer = new CommunicationResponse(0, 65538);
				if (logger.isLoggable(Level.DEBUG_MID)) {
					logger.exit(Level.DEBUG_MID, this, "releaseLicense", answer);
				}
				return answer;
			}

			if (agentPort == 0) {
				answer = new CommunicationResponse(0, 65538);
				if (logger.isLoggable(Level.DEBUG_MID)) {
					logger.exit(Level.DEBUG_MID, this, "releaseLicense", answer);
				}
				return answer;
			}

			byte[] sendBuffer = new byte[HEADER_SIZE + HANDLE_SIZE];
			byte[] recvBuffer = new byte[HEADER_SIZE + ANSWER_RC_SIZE + ANSWER_STATUS_SIZE];

			initHeader(sendBuffer, RELEASE_CODE);
			// Exactly 8 bytes are copied. A shorter handle makes arraycopy throw, which ends in
			// the outer catch with status 65547.
			System.arraycopy(request.getHandle(), 0, sendBuffer, HEADER_SIZE, HANDLE_SIZE);

			if (logger.isLoggable(Level.DEBUG_MAX)) {
				logger.text(Level.DEBUG_MAX, this, "releaseLicense", "Releasing handle {0}", request.getHandle());
			}

			try {
				sendAndWaitAnswer(agentPort, sendBuffer, recvBuffer, RELEASE_ANSWER_CODE);
			} catch (CommunicationChannelException e) {
				answer = new CommunicationResponse(0, 65537);
				if (logger.isLoggable(Level.DEBUG_MID)) {
					logger.exit(Level.DEBUG_MID, this, "releaseLicense", answer);
				}
				return answer;
			}

			// rc sits at offset 8 and status at offset 12, right after the header.
			int rc = ITLMUtility.getIntFromArray(recvBuffer, HEADER_SIZE);
			int status = ITLMUtility.getIntFromArray(recvBuffer, HEADER_SIZE + ANSWER_RC_SIZE);

			answer = new CommunicationResponse(rc, status);
			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.exit(Level.DEBUG_MID, this, "releaseLicense", answer);
			}
			return answer;

		} catch (Throwable t) {
			if (logger.isLoggable(Level.ERROR)) {
				logger.exit(Level.ERROR, this, "internalRequestLicense", t);
			}
			CommunicationResponse answer = new CommunicationResponse(0, 65547);
			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.exit(Level.DEBUG_MID, this, "releaseLicense", answer);
			}
			return answer;
		}
	}

	/**
	 * Each element of the list must be a RequestResponse with an 8-byte handle. Results come back
	 * as a boolean per handle, in list order. Each batch of up to 200 handles is one exchange: the
	 * request is 8 + 4 + 8n bytes, and the answer is 24 + n bytes, with one byte per handle. Any
	 * failure returns all entries false, including those already filled by earlier batches. When
	 * every batch succeeds, the status, rc and period returned come from the last batch. An empty
	 * list with a nonzero port skips the loop and returns zeros with an empty array.
	 */
	public CheckResponse checkLicenses(ArrayList handles) {

		try {
			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.entry(Level.DEBUG_MID, this, "checkLicense", handles);
			}

			CheckResponse answer;
			int retResult = 0;
			int status = 0;
			int checkPeriod = 0;
			int rc = 0;
			int timesNumber;

			boolean[] licenses;
			int handlesNumber = handles.size();
			licenses = new boolean[handlesNumber];

			int answersToRequest;
			// Ceiling division. For 450 handles, (450 + 199) / 200 = 3 batches.
			int answersToResolve = (handlesNumber + MAX_CHECK_ANSWERS_NUMBER - 1) / MAX_CHECK_ANSWERS_NUMBER;

			try {
				agentPort = retrievePort();
			} catch (CommunicationChannelInternalError e) {
				if (logger.isLoggable(Level.DEBUG_MID)) {
					logger.exit(Level.DEBUG_MID, this, "checkLicense", e);
				}
				Arrays.fill(licenses, false);
				answer = new CheckResponse(65538, 0, licenses, 0);
				if (logger.isLoggable(Level.DEBUG_MID)) {
					logger.exit(Level.DEBUG_MID, this, "checkLicense", answer);
				}
				return answer;
			}

			if (agentPort == 0) {
				Arrays.fill(licenses, false);
				answer = new CheckResponse(65538, 0, licenses, 0);
				if (logger.isLoggable(Level.DEBUG_MID)) {
					logger.exit(Level.DEBUG_MID, this, "checkLicense", answer);
				}
				return answer;
			}

			for (int i = 0; i < answersToResolve; i++) {
				// For 450 handles the batches hold 200, 200 and 450 - 400 = 50 handles.
				answersToRequest = Math.min(handlesNumber - i * MAX_CHECK_ANSWERS_NUMBER, MAX_CHECK_ANSWERS_NUMBER);
				byte[] sendBuffer = new byte[HEADER_SIZE + CHECK_NUMBER_SIZE + HANDLE_SIZE * answersToRequest];
				byte[] recvBuffer = new byte[HEADER_SIZE + ANSWER_RC_SIZE + ANSWER_STATUS_SIZE + ANSWER_CHECK_PERIOD_SIZE + CHECK_NUMBER_SIZE +
				                             answersToRequest];

				int offset = 0;

				initHeader(sendBuffer, CHECK_CODE);

				ITLMUtility.putIntInArray(sendBuffer, HEADER_SIZE, answersToRequest);

				for (int j = i * MAX_CHECK_ANSWERS_NUMBER; j < (i * MAX_CHECK_ANSWERS_NUMBER + answersToRequest); j++) {
					// Handle j goes at offset 12 + 8 * (j - batch start), after the header and the
					// 4-byte count.
					System.arraycopy(((RequestResponse)handles.get(j)).getHandle(), 0, sendBuffer, HEADER_SIZE + CHECK_NUMBER_SIZE + HANDLE_SIZE *
					                 (j - i * MAX_CHECK_ANSWERS_NUMBER), HANDLE_SIZE);
				}

				try {
					sendAndWaitAnswer(agentPort, sendBuffer, recvBuffer, CHECK_ANSWER_CODE);
				} catch (CommunicationChannelException e) {
					// A failed exchange in any batch is reported here with status 65538.
					Arrays.fill(licenses, false);
					answer = new CheckResponse(65538, 0, licenses, 0);
					if (logger.isLoggable(Level.DEBUG_MID)) {
						logger.exit(Level.DEBUG_MID, this, "checkLicense", answer);
					}
					return answer;
				}

				rc = ITLMUtility.getIntFromArray(recvBuffer, HEADER_SIZE);
				status = ITLMUtility.getIntFromArray(recvBuffer, HEADER_SIZE + ANSWER_RC_SIZE);
				checkPeriod = ITLMUtility.getIntFromArray(recvBuffer, HEADER_SIZE + ANSWER_RC_SIZE + ANSWER_STATUS_SIZE);
				timesNumber = ITLMUtility.getIntFromArray(recvBuffer, HEADER_SIZE + ANSWER_RC_SIZE + ANSWER_STATUS_SIZE + ANSWER_CHECK_PERIOD_SIZE);

				// The agent must echo the number of handles it answered; a different count gives
				// status 65547 with all entries false.
				if (timesNumber != answersToRequest) {
					Arrays.fill(licenses, false);
					answer = new CheckResponse(65547, 0, licenses, 0);
					if (logger.isLoggable(Level.DEBUG_MID)) {
						logger.exit(Level.DEBUG_MID, this, "checkLicense", answer);
					}
					return answer;
				} else {
					// Each per-handle byte starts at offset 24; any nonzero value marks that
					// license valid.
					if (rc == 0 && status == 0) {
						for (int k = 0; k < answersToRequest; k++) {
							if (recvBuffer[HEADER_SIZE + ANSWER_RC_SIZE + ANSWER_STATUS_SIZE + ANSWER_CHECK_PERIOD_SIZE + CHECK_NUMBER_SIZE + k] != 0) {
								licenses[k + i * MAX_CHECK_ANSWERS_NUMBER] = true;
							} else {
								licenses[k + i * MAX_CHECK_ANSWERS_NUMBER] = false;
							}
						}
					} else {
						// A nonzero rc or status from the agent stops processing and is returned
						// with the agent's own period.
						Arrays.fill(licenses, false);
						answer = new CheckResponse(status, rc, licenses, checkPeriod);
						if (logger.isLoggable(Level.DEBUG_MID)) {
							logger.exit(Level.DEBUG_MID, this, "checkLicense", answer);
						}
						return answer;
					}
				}
			}
			// Success path: status, rc and checkPeriod hold the values parsed from the last batch.
			answer = new CheckResponse(status, rc, licenses, checkPeriod);

			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.exit(Level.DEBUG_MID, this, "checkLicense", answer);
			}

			return answer;
		} catch (Throwable t) {
			if (logger.isLoggable(Level.ERROR)) {
				logger.exit(Level.ERROR, this, "internalRequestLicense", t);
			}
			boolean[] licenses = new boolean[handles.size()];
			Arrays.fill(licenses, false);
			CheckResponse answer = new CheckResponse(65547, 0, licenses, 0);
			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.exit(Level.DEBUG_MID, this, "checkLicense", answer);
			}
			return answer;
		}
	}

	/**
	 * The request is only an 8-byte header, and the reply has variable length. The reply carries
	 * rc at offset 8, status at 12, the data length at 16, the string count at 20 and the data
	 * from 24. The data is split into the given count of strings at zero bytes and decoded with
	 * ENC. All failures pass status 65547, 65538 or 65537 with rc 1 and no strings. Unlike the
	 * other operations, there is one exit log at the end.
	 */
	public WasPathsResponse requestWasPaths() {
		WasPathsResponse answer = null;

		try {
			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.entry(Level.DEBUG_MID, this, "requestWasPaths");
			}

			int port;
			try {
				port = retrievePort();
			} catch (CommunicationChannelInternalError e) {
				if (logger.isLoggable(Level.DEBUG_MID)) {
					logger.exception(Level.DEBUG_MID, this, "TcpipChannel", e);
				}
				answer = new WasPathsResponse(null, 65547, 1, logger);
				if (logger.isLoggable(Level.DEBUG_MID)) {
					logger.exit(Level.DEBUG_MID, this, "requestWasPaths", answer);
				}
				return answer;
			}

			if (port == 0) {
				answer = new WasPathsResponse(null, 65538, 1, logger);
				if (logger.isLoggable(Level.DEBUG_MID)) {
					logger.exit(Level.DEBUG_MID, this, "requestWasPaths", answer);
				}
				return answer;
			}

			byte[] sendBuffer = new byte[HEADER_SIZE];
			byte[] recvBuffer;

			Arrays.fill(sendBuffer, 0, sendBuffer.length, (byte)0);

			initHeader(sendBuffer, QUERY_WAS_PATH_CODE);

			try {
				recvBuffer = sendAndWaitAnswerNoFixedSize(port, sendBuffer, WAS_PATHS_ANSWER_CODE);
			} catch (CommunicationChannelException e) {
				answer = new WasPathsResponse(null, 65537, 1, logger);
				if (logger.isLoggable(Level.DEBUG_MID)) {
					logger.exit(Level.DEBUG_MID, this, "requestWasPaths", answer);
				}
				return answer;
			}

			int rc = ITLMUtility.getIntFromArray(recvBuffer, HEADER_SIZE);
			int status = ITLMUtility.getIntFromArray(recvBuffer, HEADER_SIZE + ANSWER_RC_SIZE);
			int dataLength = ITLMUtility.getIntFromArray(recvBuffer, HEADER_SIZE + ANSWER_RC_SIZE + ANSWER_STATUS_SIZE);
			int dataNumber = ITLMUtility.getIntFromArray(recvBuffer, HEADER_SIZE + ANSWER_RC_SIZE + ANSWER_STATUS_SIZE + WAS_PATHS_LEN_SIZE);

			// The data length comes from the reply. A negative value already makes the allocation
			// in sendAndWaitAnswerNoFixedSize throw, which ends in the catch below with status
			// 65547.
			byte [] buffer = new byte[dataLength];
			System.arraycopy(recvBuffer, HEADER_SIZE + ANSWER_RC_SIZE + ANSWER_STATUS_SIZE + WAS_PATHS_LEN_SIZE + WAS_PATHS_NUM_SIZE, buffer, 0,
			                 dataLength);

			String[] maffe = ITLMUtility.getStringsFromArray(buffer, dataLength, dataNumber, (byte)0,
			                 TcpipChannel.ENC);

			answer = new WasPathsResponse(maffe, status, rc, logger);
		} catch (Throwable t) {
			if (logger.isLoggable(Level.ERROR)) {
				logger.exception(Level.ERROR, this, "requestWasPaths", t);
			}
			answer = new WasPathsResponse(null, 65547, 1, logger);
		}

		if (logger.isLoggable(Level.DEBUG_MID)) {
			logger.exit(Level.DEBUG_MID, this, "requestWasPaths", answer);
		}

		return answer;
	}

	/**
	 * Synchronized so that the timestamp comparison and the update of the cached port and
	 * timestamp in this method happen together. For example, if the cached time is 0 and the
	 * file's time is 1000, the file is parsed and 1000 is stored; a later call that still sees
	 * 1000 returns the cached port without opening the file. File.lastModified returns 0 for a
	 * missing file, which yields port 0 and resets the cache. Only a SecurityException is raised
	 * as an internal error.
	 */
	private synchronized int retrievePort() throws CommunicationChannelInternalError {
		int answer = 0;
		if (logger.isLoggable(Level.DEBUG_MID)) {
			logger.entry(Level.DEBUG_MID, this, "retrievePort");
		}

		long lastModified;
		File file = new File(agentConfigFileName);

		try {
			lastModified = file.lastModified();
		} catch (SecurityException e) {
			CommunicationChannelInternalError excepToTend = new CommunicationChannelInternalError(e.toString());
			if (logger.isLoggable(Level.ERROR)) {
				logger.entry(Level.ERROR, this, "retrievePort", excepToTend);
			}
			throw excepToTend;
		}

		if (lastModified == 0) {
			answer = agentPort = 0;
			agentConfigFileLastModified = 0;
			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.exit(Level.DEBUG_MID, this, "retrievePort", answer);
			}
			return answer;
		}

		if (lastModified > agentConfigFileLastModified) {
			if (logger.isLoggable(Level.DEBUG_MAX)) {
				logger.text(Level.DEBUG_MAX, this, "retrievePort", "file changed since last update");
			}

			FileInputStream fis = null;
			Properties config = new Properties();

			try {
				fis = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				// The file vanished or cannot be opened between the time check and the open; the
				// cache is reset so the next call retries.
				agentConfigFileLastModified = 0;
				answer = agentPort = 0;
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception ex) {
						if (logger.isLoggable(Level.ERROR)) {
							logger.exception(Level.ERROR, this, "retrievePort", ex);
						}
					}

				}

				if (logger.isLoggable(Level.DEBUG_MAX)) {
					logger.exception(Level.DEBUG_MAX, this, "retrievePort", e);
				}

				if (logger.isLoggable(Level.DEBUG_MID)) {
					logger.exit(Level.DEBUG_MID, this, "retrievePort", answer);
				}

				return answer;
			} catch (Throwable t) {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception ex) {
						if (logger.isLoggable(Level.ERROR)) {
							logger.exception(Level.ERROR, this, "retrievePort", ex);
						}
					}
				}

				agentConfigFileLastModified = 0;
				answer = agentPort = 0;
				if (logger.isLoggable(Level.DEBUG_MAX)) {
					logger.exception(Level.DEBUG_MAX, this, "retrievePort", t);
				}
				if (logger.isLoggable(Level.DEBUG_MID)) {
					logger.exit(Level.DEBUG_MID, this, "retrievePort", answer);
				}
				return answer;
			}

			try {
				// A read or parse failure also resets the cache and returns 0.
				config.load(fis);
			} catch (Throwable t) {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception ex) {
						if (logger.isLoggable(Level.ERROR)) {
							logger.exception(Level.ERROR, this, "retrievePort", ex);
						}
					}
				}
				agentConfigFileLastModified = 0;
				answer = agentPort = 0;
				if (logger.isLoggable(Level.DEBUG_MAX)) {
					logger.exception(Level.DEBUG_MAX, this, "retrievePort", t);
				}
				if (logger.isLoggable(Level.DEBUG_MID)) {
					logger.exit(Level.DEBUG_MID, this, "retrievePort", answer);
				}
				return answer;
			}

			if (fis != null) {
				try {
					fis.close();
				} catch (Exception ex) {
					if (logger.isLoggable(Level.ERROR)) {
						logger.exception(Level.ERROR, this, "retrievePort", ex);
					}
				}
			}

			// A missing entry defaults to "0", which parses without error. The file's time is
			// therefore stored, and 0 keeps being returned until the file changes again.
			String stringPort = config.getProperty("tcpip_port", "0");
			try {
				answer = agentPort = new Integer(stringPort).intValue();
				agentConfigFileLastModified = lastModified;
			} catch (NumberFormatException e) {
				// A non-numeric value leaves the timestamp at 0, so the file is parsed again on
				// every call, and the method returns 0.
				agentPort = 0;
				agentConfigFileLastModified = 0;
				if (logger.isLoggable(Level.DEBUG_MAX)) {
					logger.exception(Level.DEBUG_MAX, this, "retrievePort", e);
				}
			}

		} else {
			if (logger.isLoggable(Level.DEBUG_MAX)) {
				logger.text(Level.DEBUG_MAX, this, "retrievePort", "file not changed since last update");
			}
			// File unchanged: return the port cached by the last successful parse.
			answer = agentPort;
		}

		if (logger.isLoggable(Level.DEBUG_MID)) {
			logger.exit(Level.DEBUG_MID, this, "retrievePort", answer);
		}

		return answer;
	}

	/**
	 * A ':' path separator is taken to mean a Unix-like system, where the path is fixed. Otherwise
	 * the Windows directory is searched in order: the "itlm.toolkit.windir" system property, then
	 * the global-root system path if it exists, then the first java.library.path entry that
	 * contains system32\ntdll.dll. For example, a library path entry C:\Windows with
	 * C:\Windows\system32\ntdll.dll present gives C:\Windows\itlm\tlmagent.ini. Only those
	 * directories are tested here; whether the ini file exists is left to retrievePort.
	 */
	private void computeAgentConfigFile() throws CommunicationChannelCreationException {
		if (logger.isLoggable(Level.DEBUG_MID)) {
			logger.entry(Level.DEBUG_MID, this, "computeAgentConfigFile");
		}

		if (File.pathSeparatorChar == ':') {
			this.agentConfigFileName = "/etc/tlmagent.ini";
		} else {
			final String NT_SUFFIX = "\\itlm\\tlmagent.ini";
			String libpath = null;

			this.agentConfigFileName = System.getProperty("itlm.toolkit.windir");
			if (this.agentConfigFileName != null) {
				if (logger.isLoggable(Level.DEBUG_MAX)) {
					logger.text(Level.DEBUG_MAX, this, "computeAgentConfigFile", "using itlm.toolkit.windir {0}", this.agentConfigFileName);
				}
				this.agentConfigFileName = this.agentConfigFileName + NT_SUFFIX;
			}

			if (this.agentConfigFileName == null) {
				final String NT_GLOBALROOT = "\\\\.\\GlobalRoot\\SystemRoot";
				File f = new File(NT_GLOBALROOT);
				if (f.exists()) {
					this.agentConfigFileName = NT_GLOBALROOT + NT_SUFFIX;
				}
			}

			if (this.agentConfigFileName == null) {
				libpath = System.getProperty("java.library.path");
				if (logger.isLoggable(Level.DEBUG_MAX)) {
					logger.text(Level.DEBUG_MAX, this, "computeAgentConfigFile", "LIBPATH {0}", libpath == null ? "null" : libpath);
				}
				if (libpath != null) {
					StringTokenizer tokenizer = new StringTokenizer(libpath, File.pathSeparator);
					while (tokenizer.hasMoreElements()) {
						String element = tokenizer.nextToken();
						File f = new File(element + "\\system32\\ntdll.dll");
						if (f.exists()) {
							this.agentConfigFileName = element + "\\itlm\\tlmagent.ini";
							break;
						}
					}
				}
			}

			if (this.agentConfigFileName == null) {
				CommunicationChannelCreationException excepToTend = new
				CommunicationChannelCreationException("Unable to find WINDIR in " + (libpath == null ? "null" : libpath));
				if (logger.isLoggable(Level.ERROR)) {
					logger.exception(Level.ERROR, this, "computeAgentConfigFile", excepToTend);
				}
				throw excepToTend;
			}
		}

		if (logger.isLoggable(Level.DEBUG_MID)) {
			logger.exit(Level.DEBUG_MID, this, "computeAgentConfigFile");
		}
	}

	/**
	 * Fills bytes 0 to 7, so the buffer must hold at least HEADER_SIZE bytes; the message code is
	 * cast to a single byte.
	 */
	private void initHeader(byte[] request, int code) {
		System.arraycopy(ITLM_HEADER, 0, request, 0, ITLM_HEADER.length);
		request[ITLM_HEADER.length] = (byte)ITLM_MAJOR;
		request[ITLM_HEADER.length + 1] = (byte)ITLM_MINOR;
		request[ITLM_HEADER.length + 2] = (byte)code;
		request[ITLM_HEADER.length + 3] = (byte)0; /* reserved */
	}

	private void checkHeader(byte[] answer, int code) throws CommunicationChannelException {
		// All 8 bytes must match: the magic, both version bytes, the expected answer code and a
		// zero reserved byte.
		if (answer[0] != ITLM_HEADER[0] || answer[1] != ITLM_HEADER[1] || answer[2] != ITLM_HEADER[2] || answer[3] != ITLM_HEADER[3] ||
		    answer[ITLM_HEADER.length] != (byte)ITLM_MAJOR || answer[ITLM_HEADER.length + 1] != (byte)ITLM_MINOR ||
		    answer[ITLM_HEADER.length + 2] != (byte)code || answer[ITLM_HEADER.length + 3] != (byte)0) {
			byte [] wrongHeader = new byte[HEADER_SIZE];
			System.arraycopy(answer, 0, wrongHeader, 0, HEADER_SIZE);
			CommunicationChannelException e = new CommunicationChannelException(new StringBuffer()
			            .append("Invalid response header").append(ITLMUtility.arrayToString(wrongHeader)).toString());
			if (logger.isLoggable(Level.ERROR)) {
				logger.exception(Level.ERROR, this, "sendRequestAndWaitAnswer", e);
			}
			throw e;
		}
	}

	/**
	 * Every call uses a new connection to the loopback address, which InetAddress.getByName(null)
	 * returns, and closes it in the finally block. The answer buffer must be sized to the exact
	 * reply layout, because readFully fills it completely. I/O errors become
	 * CommunicationChannelException, which callers turn into failure statuses.
	 */
	private void sendAndWaitAnswer(int port, byte[] request, byte[] answer, int code) throws CommunicationChannelException {
		if (logger.isLoggable(Level.DEBUG_MID)) {
			logger.entry(Level.DEBUG_MID, this, "sendRequestAndWaitAnswer", new Integer(port), new Integer(code));
		}

		Socket s = null;

		try {
			InetAddress addr = InetAddress.getByName (null);

			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.text(Level.DEBUG_MID, this, "sendRequestAndWaitAnswer", new StringBuffer().append("local address : ")
				            .append(addr.toString()).toString());
			}

			s = new Socket(addr, port);

			s.setSoTimeout(SOCKET_TIMEOUT);
			s.getOutputStream().write(request);

			readFully(s, answer);
		} catch (IOException e) {
			CommunicationChannelException excepToTend = new CommunicationChannelException(e.getMessage());
			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.exit(Level.DEBUG_MID, this, "sendRequestAndWaitAnswer", excepToTend);
			}
			throw excepToTend;
		} finally {
			if (s != null) {
				try {
					s.close();
				} catch (Exception ex) {
					if (logger.isLoggable(Level.ERROR)) {
						logger.exception(Level.ERROR, this, "retrievePort", ex);
					}
				}
			}
		}

		try {
			// The header is validated only after the socket is closed, so a rejected reply still
			// releases the connection.
			checkHeader(answer, code);
		} catch (CommunicationChannelException e) {
			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.exit(Level.DEBUG_MID, this, "sendRequestAndWaitAnswer", e);
			}
			throw e;
		}

		if (logger.isLoggable(Level.DEBUG_MID)) {
			logger.exit(Level.DEBUG_MID, this, "sendRequestAndWaitAnswer");
		}
	}

	/**
	 * Variant for replies whose size is not known in advance. The reply is read as a fixed part
	 * ending with a data length and a string count, followed by that many data bytes.
	 */
	private byte[] sendAndWaitAnswerNoFixedSize(int port, byte[] request, int code) throws CommunicationChannelException {
		// Returns one array: the 24-byte fixed part followed by the data, so callers can parse it
		// with the same offsets as the fixed-size replies. A data length of 10, for example, gives
		// a 34-byte result.
		byte[] answer = null;

		if (logger.isLoggable(Level.DEBUG_MID)) {
			logger.entry(Level.DEBUG_MID, this, "sendAndWaitAnswerNoFixedSize", new Integer(port), new Integer(code));
		}

		Socket s = null;

		try {
			InetAddress addr = InetAddress.getByName(null);

			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.text(Level.DEBUG_MID, this, "sendAndWaitAnswerNoFixedSize", new StringBuffer().append("local address : ")
				            .append(addr.toString()).toString());
			}

			s = new Socket(addr, port);

			s.setSoTimeout(SOCKET_TIMEOUT);
			s.getOutputStream().write(request);

			int step = 0;

			/* read the fixed part of the response, which ends with the data length and number */
			byte [] fixedPart = new byte [HEADER_SIZE + ANSWER_RC_SIZE + ANSWER_STATUS_SIZE + WAS_PATHS_LEN_SIZE + WAS_PATHS_NUM_SIZE];
			readFully(s, fixedPart);
			/* read the data whose length is given in the fixed part */
			byte [] data = new byte [ITLMUtility.getIntFromArray(fixedPart, HEADER_SIZE + ANSWER_RC_SIZE + ANSWER_STATUS_SIZE)];
			readFully(s, data);
			/* write the fixed part and the data to the output buffer */
			answer = new byte[fixedPart.length + data.length];
			System.arraycopy(fixedPart, 0, answer, 0, fixedPart.length);
			System.arraycopy(data, 0, answer, fixedPart.length, data.length);
		} catch (IOException e) {
			CommunicationChannelException excepToTend = new CommunicationChannelException(e.getMessage());
			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.exit(Level.DEBUG_MID, this, "sendAndWaitAnswerNoFixedSize", excepToTend);
			}
			throw excepToTend;
		} finally {
			if (s != null) {
				try {
					s.close();
				} catch (Exception ex) {
					if (logger.isLoggable(Level.ERROR)) {
						logger.exception(Level.ERROR, this, "retrievePort", ex);
					}
				}
			}
		}

		try {
			// Header validation comes after the whole reply has been read and the socket closed.
			checkHeader(answer, code);
		} catch (CommunicationChannelException e) {
			if (logger.isLoggable(Level.DEBUG_MID)) {
				logger.exit(Level.DEBUG_MID, this, "sendAndWaitAnswerNoFixedSize", e);
			}
			throw e;
		}

		if (logger.isLoggable(Level.DEBUG_MID)) {
			logger.exit(Level.DEBUG_MID, this, "sendAndWaitAnswerNoFixedSize");
		}

		return answer;
	}

	/**
	 * Reads until buffer is exactly full, looping because read may return fewer bytes than asked.
	 * Each read waits at most the socket timeout.
	 */
	private void readFully(Socket s, byte[] buffer) throws IOException {
		int bytesToRead = buffer.length;
		while (bytesToRead > 0) {
			// Each read continues where the last one stopped. For a 28-byte buffer, a first read
			// of 10 bytes makes the next read start at offset 10 and ask for 18.
			int bytesRead = s.getInputStream().read(buffer, buffer.length - bytesToRead, bytesToRead);
			// The agent closed the connection early. Reporting this as an IOException lets the
			// callers' catch turn it into a CommunicationChannelException, like any other I/O
			// failure.
			if (bytesRead == -1) throw new IOException("End of buffer before read complete");
			bytesToRead -= bytesRead;
		}
	}

}
