package com.ibm.it.rome.agent.communication.tcpip;

import com.ibm.it.rome.agent.communication.CommunicationChannelInternalError;
import com.ibm.it.rome.agent.communication.RequestResponse;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.util.ArrayList;

/**
 * This class, using a Thread implements the check logic for
 * all the obtained licenses.
 * If the <tt>licenses</tt> array is empty, a new Thread is not started,
 * conversely when the <tt>licenses</tt> array becomes empty the thread
 * is terminated.
 */
public class CheckEngine implements Runnable {
  /**
   * The licenses array is used to store the obtained licenses.
   */
  private ArrayList licenses;

  private int checkSeconds = DEFAULT_PERIOD;

  private LicenseChecker licenseChecker;

  private PDLogger logger;

  private static final int MIN_PERIOD = 60;

  private static final int DEFAULT_PERIOD = 30;
  
  private Thread currentThread = null;

  public CheckEngine(LicenseChecker lc, PDLogger l) throws CommunicationChannelInternalError {
	if (l.isLoggable(Level.DEBUG_MID)) {
	  l.entry(Level.DEBUG_MID, this, "CheckEngine", lc, l);
	}
	
	licenses = new ArrayList();
	this.licenseChecker = lc;
	this.logger = l;
	
	if (l.isLoggable(Level.DEBUG_MID)) {
	  l.exit(Level.DEBUG_MID, this, "CheckEngine");
	}
  }

  /**
   * This method implements the thread logic for checking all the existing
   * licenses.
   * The check process is done every <tt>checkSeconds</tt> seconds.
   * At every check timeout, the various licenses are examined and a request is made
   * to the TLM to check the existing licenses by their request (and consequently their
   * license handle).
   * Licenses that are not valid anymore lose their handle and are rerequested.
   * For the licenses having no handles, a reRequestLicense is issued.
   */
public void run() {
	
	// The whole loop runs holding the licenses monitor; wait releases it, so addLicense,
	// removeLicense and setPeriod can only get in while the thread is waiting or before it starts;
	// their notify cuts the wait short, and a list emptied before the thread starts ends it at once.
	synchronized (licenses) {
	  PDLogger l = logger;
	  if (l.isLoggable(Level.DEBUG_MID)) {
		l.entry(Level.DEBUG_MID, this, "run");
	  }
	  while (!licenses.isEmpty()) {
		try {
		  // Until a check period is received this waits DEFAULT_PERIOD (30) seconds, which is
		  // below MIN_PERIOD; any later setPeriod raises it to at least 60.
		  licenses.wait(checkSeconds * 1000);
		} catch (InterruptedException e) {
		  if (l.isLoggable(Level.FATAL)) {
			l.exception(Level.FATAL, this, "run", e);
		  }
		  return;
		} catch (Exception e) {
		  if (l.isLoggable(Level.FATAL)) {
			l.exception(Level.FATAL, this, "run", e);
		  }
		  return;
		}
		// check condition
		if (licenses.isEmpty()) {
		  // no more licenses to check
		  return;
		}
		if (l.isLoggable(Level.DEBUG_MAX)) {
		  l.text(Level.DEBUG_MAX, this, "run", "Starting selecting licenses to check and rerequest");
		}
		ArrayList licensesToCheck = new ArrayList();
		ArrayList licensesToRerequest = new ArrayList();		
		for (int i = 0; i < licenses.size(); i++) {
		  RequestResponse r = (RequestResponse)licenses.get(i);
		  if (r.getHandle() != null) {
		    licensesToCheck.add(r);
		  } else {
		    licensesToRerequest.add(r);
		  }
		}
		if (l.isLoggable(Level.DEBUG_MAX)) {
		  Object[] parms = {new Integer(licensesToCheck.size()), new Integer(licensesToRerequest.size())};
		  l.text(Level.DEBUG_MAX, this, "run", "Check {0} and rerequest {1} licenses", parms);
		}
		if (licensesToCheck.size() != 0) {
		  CheckResponse cr = licenseChecker.checkLicenses(licensesToCheck);
		  // Only a zero return code is taken as a valid answer; on any other code nothing is
		  // rerequested from this list and the period stays as it was.
		  if (cr.getRetCode() == 0) {
			boolean[] checks = cr.getCheckAnswers();
			//check results
			for (int cont = 0; cont < checks.length; cont++) {
			  // Answers are matched by position, so checks[cont] refers to
			  // licensesToCheck.get(cont) in the order the list was built.
			  if (checks[cont] == false) {
				// license $cont not valid anymore
				RequestResponse invalid = (RequestResponse)licensesToCheck.get(cont);
				if (l.isLoggable(Level.DEBUG_MAX)) {
				  l.text(Level.DEBUG_MAX, this, "run", "Adding license to rerequest list", invalid);
				}
				// Clearing the handle means the next pass sends this license to rerequest even if
				// the rerequest below fails to return a handle.
				invalid.setHandle(null);
				licensesToRerequest.add(invalid);
			  }
			}
			// now the check process has been done - we check for the
			// timeout value
			setPeriod(cr.getCheckPeriod());
		  }
		}
		if (l.isLoggable(Level.DEBUG_MAX)) {
		  Object[] parms = {new Integer(licensesToRerequest.size())};
		  l.text(Level.DEBUG_MAX, this, "run", "Rerequesting {0} licenses", parms);
		}
		for (int i = 0; i < licensesToRerequest.size(); i++) {
		  RequestResponse result = null;
		  RequestResponse _license = (RequestResponse)licensesToRerequest.get(i);
		  
		  result = licenseChecker.rerequestLicense(_license.getAppName(), _license.getPublicKey());
		  
		  _license.setHandle(result.getHandle());
		  // A zero check period from a rerequest leaves the period unchanged rather than forcing
		  // it to MIN_PERIOD.
		  if (result.getCheckPeriod() != 0) {
			setPeriod(result.getCheckPeriod());
		  }
		}
		if (l.isLoggable(Level.DEBUG_MAX)) {
		  l.text(Level.DEBUG_MAX, this, "run", "Check run completed");
		}
	  }
	}
  }

  /**
   * Add a new license to be checked.
   * If it is the only ones to be checked, the thread used for this purpose
   * is also started.
   * @param l
   */
  public synchronized void addLicense(RequestResponse l) {
	PDLogger ll = logger;
	if (ll.isLoggable(Level.DEBUG_MID)) {
	  ll.entry(Level.DEBUG_MID, this, "addLicense", l);
	}
	synchronized (licenses) {
	  licenses.add(l);
	  // The thread is started only on the transition from empty to one license; since run exits
	  // once the list is empty, this keeps at most one checking thread alive.
	  if (licenses.size() == 1) {
//		 just one license - start the thread
		currentThread = new Thread(this);
		currentThread.start();
	  }
	}
  }

  /**
   * Remove the specified license - we probably here because the 
   * license in question has been released and does not need to be
   * checked anymore.
   * If the license is the only one to be checked, we signal
   * the thread to terminate and wait for it.
   * Be careful to synchronize on the <tt>licenses</tt> object.
   * @param l
   */
  public synchronized void removeLicense(RequestResponse l) {
	PDLogger ll = logger;
	// The join happens after leaving the licenses monitor, because the checking thread needs that
	// monitor to wake from wait and return.
	Thread joinThread = null;
	if (ll.isLoggable(Level.DEBUG_MID)) {
	  ll.entry(Level.DEBUG_MID, this, "removeLicense", l);
	}
	synchronized (licenses) {
	  if (licenses.contains(l)) {
		licenses.remove(l);
		if (licenses.isEmpty() == true) {
		  // last license removed
		  joinThread = currentThread;
		  currentThread = null;
		  // Wakes the waiting thread at once so it sees the empty list and ends, instead of
		  // sleeping out the rest of the period.
		  licenses.notify();
		}
	  }
	}
	if (joinThread != null) {
	  try {
		joinThread.join();
	  } catch (InterruptedException ie) {
		if (ll.isLoggable(Level.FATAL)) {
		  ll.exception(Level.FATAL, this, "removeLicense", ie);
		}
	  }
	}
  }

  /** Sets the period of time between two checks of the licenses.
   * Half of the given <tt>seconds</tt>, but at least <tt>MIN_PERIOD</tt>,
   * is used as the period in seconds up to the next check.
   * Normally this method is called from the thread.
   * @param seconds
   */
  public void setPeriod(int seconds) {
	PDLogger l = logger;
	if (l.isLoggable(Level.DEBUG_MID)) {
	  l.entry(Level.DEBUG_MID, this, "setPeriod", new Integer(seconds));
	}

	// Example: a server period of 300 gives 150 seconds; 100 gives 50, raised to 60.
	int newPeriod = seconds / 2;;
	if (newPeriod < MIN_PERIOD) {
	  if (l.isLoggable(Level.DEBUG_MIN)) {
		l.text(Level.DEBUG_MIN, this, "setPeriod", "setting period to MIN_PERIOD");
	  }
	  newPeriod = MIN_PERIOD;
	}

	synchronized (this.licenses) {
	  // A longer period is just stored and applies from the next wait; a shorter one also
	  // notifies, so the current, longer wait ends early.
	  if (newPeriod >= this.checkSeconds) {
		this.checkSeconds = newPeriod;
	  } else {
		this.checkSeconds = newPeriod;
		if (l.isLoggable(Level.DEBUG_MID)) {
		  l.text(Level.DEBUG_MID, this, "setPeriod", "notifying check thread");
		}
		this.licenses.notify();
	  }
	}

	if (l.isLoggable(Level.DEBUG_MID)) {
	  l.exit(Level.DEBUG_MID, this, "setPeriod");
	}
  }
}
