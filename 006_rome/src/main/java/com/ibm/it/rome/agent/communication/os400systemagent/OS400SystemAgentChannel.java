/*
 * Talks to a host program through an IBM Toolbox ProgramCallDocument built from the "itlm" PCML
 * document. The constructor loads the document and probes the agent with itlm_query_versions.
 * requestLicense, releaseLicense and requestWasPaths each set input fields on the one shared
 * document, call a named program and read its output fields into a response object. requestLicense
 * and releaseLicense synchronize on the channel while doing so. None of the three request methods
 * throws. They turn a missing program or a false call result into status 65538, and other PCML
 * errors or any Throwable into status 65547.
 */
package com.ibm.it.rome.agent.communication.os400systemagent;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.ObjectDoesNotExistException;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;
import com.ibm.it.rome.agent.communication.CommunicationChannel;
import com.ibm.it.rome.agent.communication.CommunicationChannelCreationException;
import com.ibm.it.rome.agent.communication.CommunicationResponse;
import com.ibm.it.rome.agent.communication.ITLMUtility;
import com.ibm.it.rome.agent.communication.RequestResponse;
import com.ibm.it.rome.agent.communication.WasPathsResponse;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

public class OS400SystemAgentChannel implements CommunicationChannel {

  private ProgramCallDocument pcd = null;
  /**
   * Name of the PCML document handed to ProgramCallDocument, which describes every program and
   * field used below.
   */
  private final String ITLM_PCML_FILE = "itlm";
  private PDLogger logger;
  /**
   * Character set used to decode the path strings returned by query_installation_paths.
   */
  private static final String ENC = "UTF-8";

  /**
   * A missing or failing agent does not make construction fail; it is only logged. If the
   * ProgramCallDocument constructor throws, pcd stays null and later calls end in their Throwable
   * handlers with status 65547.
   */
  public OS400SystemAgentChannel(PDLogger l) throws CommunicationChannelCreationException {
    if (l.isLoggable(Level.DEBUG_MID)) l.entry(Level.DEBUG_MID, this, "OS400SystemAgentChannel", l);
    logger = l;
    AS400 as400 = new AS400();
    boolean ok = true;

    try {
      pcd = new ProgramCallDocument(as400, ITLM_PCML_FILE);
      // ok becomes false when the probe call reports failure, and that leads to the "SA not
      // installed" trace below.
      ok = pcd.callProgram("itlm_query_versions");
    } catch (PcmlException a) {
      // A missing program leaves ok true, so "SA not installed" is logged here only, not a second
      // time at the end.
      if (a.getException() instanceof ObjectDoesNotExistException) {
        if (logger.isLoggable(Level.DEBUG_MIN)) logger.text(Level.DEBUG_MIN, this, "OS400SystemAgentChannel", "SA not installed");
      } else {
        ok = false;
        if (logger.isLoggable(Level.ERROR)) {
          logger.exception(Level.ERROR, this, "OS400SystemAgentChannel", a);
          if (a.getException() != null) {
            logger.exception(Level.ERROR, this, "OS400SystemAgentChannel", a.getException());
          }
        }
      }
    }

    if (!ok && logger.isLoggable(Level.DEBUG_MIN)) logger.text(Level.DEBUG_MIN, this, "OS400SystemAgentChannel", "SA not installed");
    if (l.isLoggable(Level.DEBUG_MID)) l.exit(Level.DEBUG_MID, this, "OS400SystemAgentChannel");
  }

  /**
   * Builds the application name as "X" followed by the hex forms of the four arrays joined by
   * dots. For example, if arrayToHexString renders them as "0A", "01", "0102" and "FF", the name
   * is "X0A.01.0102.FF".
   */
  public synchronized RequestResponse requestLicense(byte[] agent, byte[] version, byte[] fullVersion, byte[] distro, byte[] pubKey) {
    StringBuffer sb = new StringBuffer("X");
    sb.append(ITLMUtility.arrayToHexString(agent));
    sb.append(".").append(ITLMUtility.arrayToHexString(version));
    sb.append(".").append(ITLMUtility.arrayToHexString(fullVersion));
    sb.append(".").append(ITLMUtility.arrayToHexString(distro));
    return requestLicense(sb.toString(), pubKey);
  }

  /**
   * Pushes the name and key into the xslm_metered_request fields, calls that program, and wraps
   * its status, return value and license handle. The check period is always reported as 0.
   */
  public synchronized RequestResponse requestLicense(String app, byte[] pubKey) {
    try {
      if (logger.isLoggable(Level.DEBUG_MID)) {
        logger.entry(Level.DEBUG_MID, this, "requestLicense", new Object[] { app, ITLMUtility
                .arrayToString(pubKey) });
      }
      try {
        // getBytes uses the platform default charset, so the bytes sent depend on the JVM's
        // default encoding.
        pcd.setValue("xslm_metered_request.app_name", app.getBytes());
        // With no key, the request uses authentication type 1 with a zero-filled 512-byte key and
        // a length of 512. With a key, it uses type 0 and the key's own length.
        if (pubKey == null || pubKey.length == 0) {
          pcd.setValue("xslm_metered_request.cert_auth_type", new Integer(1));
          pcd
                  .setValue("xslm_metered_request.pub_key", new byte[512]);
          pcd.setValue("xslm_metered_request.pub_key_length", 
                  new Integer(512));
        } else {
          pcd.setValue("xslm_metered_request.cert_auth_type", new Integer(0));
          pcd.setValue("xslm_metered_request.pub_key", pubKey);
          pcd.setValue("xslm_metered_request.pub_key_length", new Integer(pubKey.length));
        }
      } catch (PcmlException a) {
        if (logger.isLoggable(Level.ERROR)) {
          logger.exception(Level.ERROR, this, "requestLicense", a);
          if (a.getException() != null) {
            logger.exception(Level.ERROR, this, "OS400SystemAgentChannel", a.getException());
          }
        }
        // Failure to set the input fields ends the request without calling the program: status
        // 65547, return value 0 and no handle.
        RequestResponse retVal = new RequestResponse(app, pubKey, 65547,
                                                 0,
                                                 null,
                                                 0,
                                                 logger);
        if (logger.isLoggable(Level.DEBUG_MID)) {
          logger.exit(Level.DEBUG_MID, this, "requestLicense", retVal);
        }
        return retVal;
      }

      // Defaults that stay in place unless the call succeeds or a missing program overrides them.
      int status = 65547;
      int retval = 0;
      byte[] license_handle = null;
      try {
        boolean callOK = pcd.callProgram("xslm_metered_request");
        if (callOK) {
          // The casts assume the PCML document declares these outputs as Integer and byte[]; a
          // mismatch throws ClassCastException, which the outer Throwable handler turns into
          // status 65547.
          status = ((Integer) pcd.getValue("xslm_metered_request.status")).intValue();
          retval = ((Integer) pcd.getValue("xslm_metered_request.return_value")).intValue();
          license_handle = (byte[]) pcd.getValue("xslm_metered_request.license_handle");
        } else {
          if (logger.isLoggable(Level.DEBUG_MID)) logger.text(Level.DEBUG_MID, this, "requestLicense", "pcml call failed ({0})", new Boolean(callOK));
          status = 65538;
          retval = 0;
        }
      } catch (PcmlException a) {
        // A missing program is not treated as an error: the code falls through and returns status
        // 65538 with a null handle.
        if (a.getException() instanceof ObjectDoesNotExistException) {
          if (logger.isLoggable(Level.DEBUG_MIN)) logger.text(Level.DEBUG_MIN, this, "requestLicense", "SA not installed");
          status = 65538;
          retval = 0;
        } else {
          if (logger.isLoggable(Level.ERROR)) {
            logger.exception(Level.ERROR, this, "requestLicense", a);
            if (a.getException() != null) {
              logger.exception(Level.ERROR, this, "OS400SystemAgentChannel", a.getException());
            }
          }
          RequestResponse retVal = new RequestResponse(app, pubKey, 65547,
                                                   0,
                                                   null,
                                                   0,
                                                   logger);
          if (logger.isLoggable(Level.DEBUG_MID)) {
            logger.exit(Level.DEBUG_MID, this, "requestLicense", retVal);
          }
          return retVal;
        }
      }

      RequestResponse retVal = new RequestResponse(app, pubKey, status, retval, license_handle, 0, logger);
                                                                        
      if (logger.isLoggable(Level.DEBUG_MID)) {
        logger.exit(Level.DEBUG_MID, this, "requestLicense", retVal);
      }
      return retVal;
    } catch (Throwable t) {
      if (logger.isLoggable(Level.ERROR)) {
        logger.exception(Level.ERROR, this, "requestLicense", t);
      }
      RequestResponse retVal = new RequestResponse(app, pubKey, 65547,
                                               0,
                                               null,
                                               0,
                                               logger);
      if (logger.isLoggable(Level.DEBUG_MID)) {
        logger.exit(Level.DEBUG_MID, this, "requestLicense", retVal);
      }
      return retVal;
    }
  }

  /**
   * Calls xslm_basic_release with the handle held in the given request response and returns the
   * program's status and return value.
   */
  public synchronized CommunicationResponse releaseLicense(RequestResponse rr) {
    try {
      if (logger.isLoggable(Level.DEBUG_MID)) logger.entry(Level.DEBUG_MID, this, "releaseLicense", rr);
      int status = 0, retval = 0;

      // With no handle there is nothing to release, so the method returns (0, 0) without calling
      // the host program.
      if (rr.getHandle() == null) {
        CommunicationResponse retVal = new CommunicationResponse(0, 0);
        if (logger.isLoggable(Level.DEBUG_MID)) logger.exit(Level.DEBUG_MID, this, "releaseLicense", retVal);
        return retVal;
      }

      status = 65547;
      retval = 0;
      try {
        pcd.setValue("xslm_basic_release.license_handle", rr.getHandle());
        boolean callOK = pcd.callProgram("xslm_basic_release");
        if (callOK) {
          status = ((Integer) pcd.getValue("xslm_basic_release.status")).intValue();
          retval = ((Integer) pcd.getValue("xslm_basic_release.return_value")).intValue();
        } else {
          if (logger.isLoggable(Level.DEBUG_MID)) logger.text(Level.DEBUG_MID, this, "releaseLicense", "pcml call failed ({0})", new Boolean(callOK));
          status = 65538;
          retval = 0;
        }
      } catch (PcmlException a) {
        if (a.getException() instanceof ObjectDoesNotExistException) {
          if (logger.isLoggable(Level.DEBUG_MIN)) logger.text(Level.DEBUG_MIN, this, "releaseLicense", "SA not installed");
          status = 65538;
          retval = 0;
        } else {
          if (logger.isLoggable(Level.ERROR)) {
            logger.exception(Level.ERROR, this, "releaseLicense", a);
            if (a.getException() != null) {
              logger.exception(Level.ERROR, this, "OS400SystemAgentChannel", a.getException());
            }
          }
          // The arguments are return value then status, so this response carries status 65547 and
          // return value 0.
          CommunicationResponse retVal = new CommunicationResponse(0, 65547);
          if (logger.isLoggable(Level.DEBUG_MID)) {
            logger.exit(Level.DEBUG_MID, this, "releaseLicense", retVal);
          }
          return retVal;
        }
      }
      CommunicationResponse retVal = new CommunicationResponse(retval, status);
      if (logger.isLoggable(Level.DEBUG_MID)) {
        logger.exit(Level.DEBUG_MID, this, "releaseLicense", retVal);
      }
      return retVal;
    } catch (Throwable t) {
      if (logger.isLoggable(Level.ERROR)) {
        logger.exception(Level.ERROR, this, "releaseLicense", t);
      }
      CommunicationResponse retVal = new CommunicationResponse(0, 65547);
      if (logger.isLoggable(Level.DEBUG_MID)) {
        logger.exit(Level.DEBUG_MID, this, "releaseLicense", retVal);
      }
      return retVal;
    }
  }

  /**
   * Asks query_installation_paths for the installation paths and decodes them into strings.
   * Failure responses here carry return value 1, while the missing-program and false-call cases
   * carry return value 0.
   */
  public WasPathsResponse requestWasPaths() {
    try {
      if (logger.isLoggable(Level.DEBUG_MID)) logger.entry(Level.DEBUG_MID, this, "requestWasPaths");
      // Initial buffer size offered to the program; the loop grows it when the program reports
      // that more data is available.
      int pathsDataLengthProvided = 512;
      byte[] pathsData = null;
      int status = 65547;
      int retval = 1;
      String[] paths = null;
      int pathsDataLengthAvailable = 0;

      boolean moreThanOnce = true;

      // repeat the query with a larger buffer until all the paths data fits
      while (moreThanOnce){

        try {

          // Failure to set the buffer size ends the query with null paths, status 65547 and return
          // value 1.
          pcd.setValue("query_installation_paths.paths_data_length_provided", new Integer(pathsDataLengthProvided));

        } catch (PcmlException a) {
          if (logger.isLoggable(Level.ERROR)) {
            logger.exception(Level.ERROR, this, "requestWasPaths", a);
            if (a.getException() != null) {
              logger.exception(Level.ERROR, this, "OS400SystemAgentChannel", a.getException());
            }
          }
          WasPathsResponse retVal = new WasPathsResponse(null, 65547, 1, logger);
          if (logger.isLoggable(Level.DEBUG_MID)) {
            logger.exit(Level.DEBUG_MID, this, "requestWasPaths", retVal);
          }
          return retVal;
        }


        try {

          boolean callOK = pcd.callProgram("query_installation_paths");

          if (callOK) {

            pathsDataLengthAvailable = ((Integer) pcd.getValue("query_installation_paths.paths_data_length_available")).intValue();

            // If the data does not fit, the loop retries with the reported size. For example, a
            // first call with 512 that reports 1300 leads to a second call with 1300, and that
            // result is read once it reports 1300 or less. Repeated growth between calls keeps the
            // loop going.
            if ( pathsDataLengthProvided < pathsDataLengthAvailable) {
              pathsDataLengthProvided = pathsDataLengthAvailable;

            } else {

              moreThanOnce = false;
              status = ((Integer) pcd.getValue("query_installation_paths.status")).intValue();
              retval = ((Integer) pcd.getValue("query_installation_paths.return_value")).intValue();

              pathsData = (byte[]) pcd.getValue("query_installation_paths.paths_data");

              // Passes the buffer, the reported data length, the reported path count, a zero
              // separator byte and UTF-8 to ITLMUtility.getStringsFromArray to split the data into
              // path strings.
              paths = ITLMUtility.getStringsFromArray(pathsData, pathsDataLengthAvailable, ((Integer) (pcd.getValue("query_installation_paths.number_of_paths"))).intValue(), (byte) 0, ENC);
            }

          } else {
            if (logger.isLoggable(Level.DEBUG_MID)) logger.text(Level.DEBUG_MID, this, "requestWasPaths", "pcml call failed ({0})", new Boolean(callOK));
            // A false call result stops the loop and leaves paths null, with status 65538 and
            // return value 0.
            status = 65538;
            retval = 0;
            moreThanOnce = false;
          }
        } catch (PcmlException a) {
          // A missing program also stops the loop and leaves paths null, with status 65538 and
          // return value 0.
          if (a.getException() instanceof ObjectDoesNotExistException) {
            if (logger.isLoggable(Level.DEBUG_MIN)) logger.text(Level.DEBUG_MIN, this, "requestWasPaths", "SA not installed");

            status = 65538;
            retval = 0;
            moreThanOnce = false;
          }
          else {
            if (logger.isLoggable(Level.ERROR)) {
              logger.exception(Level.ERROR, this, "requestWasPaths", a);
              if (a.getException() != null) {
                logger.exception(Level.ERROR, this, "OS400SystemAgentChannel", a.getException());
              }
            }

            // Any other PCML error returns at once with null paths, status 65547 and return value
            // 1.
            WasPathsResponse retVal = new WasPathsResponse(null, 65547, 1, logger);
            if (logger.isLoggable(Level.DEBUG_MID)) {
              logger.exit(Level.DEBUG_MID, this, "requestWasPaths", retVal);
            }
            return retVal;
          }

        }
      }
      WasPathsResponse retVal = new WasPathsResponse(paths, status, retval, logger);
      if (logger.isLoggable(Level.DEBUG_MID)) {
        logger.exit(Level.DEBUG_MID, this, "requestWasPaths", retVal);
      }
      return retVal;
    } catch (Throwable t) {
      if (logger.isLoggable(Level.ERROR)) {
        logger.exception(Level.ERROR, this, "requestWasPaths", t);
      }
      // Catches anything else, such as a null pcd or a failed cast, and reports it as null paths
      // with status 65547 and return value 1.
      WasPathsResponse retVal = new WasPathsResponse(null, 65547, 1, logger);
      if (logger.isLoggable(Level.DEBUG_MID)) {
        logger.exit(Level.DEBUG_MID, this, "requestWasPaths", retVal);
      }
      return retVal;
    }

  }

}
