/*
 * Runs one background thread that drains the "LogQueue" queue of the "LogGroup" group, appending
 * each event's text to a cycling event log file and sending notification mail. Producers put Event
 * objects on the queue. Threshold and enrollment events are held in two lists and mailed, one
 * combined message per list, only when a Marker arrives. Other mail-enabled events are mailed at
 * once to the system recipient and the root administrator. flush() queues a Marker and blocks
 * until run() closes and notifies it; a Marker with stop set also ends the loop, logs a stop
 * event, closes the file and clears the singleton.
 */
package com.ibm.it.rome.slm.admin.event;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.io.CyclingPrintWriter;
import com.ibm.it.rome.common.mail.EmailAddress;
import com.ibm.it.rome.common.queue.Queue;
import com.ibm.it.rome.common.queue.QueueException;
import com.ibm.it.rome.common.queue.QueueGroup;
import com.ibm.it.rome.common.queue.QueueManager;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Administrator;
import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.mail.SlmSender;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Thread that consumes the log queue, writes events to the event log file
 * and sends the notification mails.
 */
public class LogWriter extends Thread {
	/**
	 * Line terminator appended to each log record, taken from the line.separator system property.
	 */
	private static final String CRLF;

	static {
		String crlf = null;
		try {
			crlf = System.getProperty("line.separator", "\r\n");
		} catch (SecurityException se) {
		}
		// Covers a SecurityException when reading the property; the two-argument getProperty
		// already supplies "\r\n" when the property is merely unset.
		if (crlf == null) {
			crlf = "\r\n";
		}
		CRLF = crlf;
	}
	/**
	 * Singleton created lazily by getInstance() and set back to null when run() exits, so a later
	 * getInstance() builds a fresh writer.
	 */
	private static LogWriter logWriter = null;
	/**
	 * Set by flush(true); once true, every further flush is refused with an SlmException, so no
	 * marker is queued behind the stop marker.
	 */
	private boolean ending;
	private CyclingPrintWriter logFile;
	private String rootAddress;
	private String rootName;
	private String mailStart;
	private String mailEnd;
	private String runtimeName;
	private SlmSender sender;
	private SlmSystem system;
	private TraceHandler.TraceFeeder trace;
	/**
	 * Queueing Mechanism
	 */
	private QueueManager queueManager;
	/**
	 * Group and queue are fetched by name in the constructor; run() reads from logQueue and
	 * flush() writes markers to it.
	 */
	private QueueGroup logGroup;
	private Queue logQueue;

	/**
	 * Threshold events waiting for the next Marker; touched only on the writer thread through
	 * process() and run(), and replaced by a fresh list after each batch mail.
	 */
	private List thresholdExceedingList;

	/**
	 * Enrollment events waiting for the next Marker, handled the same way as the threshold list.
	 */
	private List enrollmentExceedingList;

	/**
	 * Token passed through the queue to synchronize a caller with the writer thread: the caller
	 * waits on it until run() calls close() and notify() under its monitor, and stop tells run()
	 * to leave its loop afterwards.
	 */
	private class Marker {
		private boolean stop;
		private boolean closed;

		public Marker(boolean stop) {
			this.stop = stop;
			this.closed = false;
		}

		public void close() {
			this.closed = true;
		}

		public boolean isClosed() {
			return this.closed;
		}

		public boolean isStop() {
			return this.stop;
		}
	}

	/**
	 * Acquires the queue, opens the event log in the SlmRoot log directory and caches the root
	 * administrator's address and name. FileNotFoundException and IOException become SlmException
	 * 4000 carrying this class name; the root lookups swallow their own errors, so a missing root
	 * only leaves rootAddress null and rootName "-".
	 */
	private LogWriter() throws SlmException {
		super();
		try {
			this.trace = new TraceHandler.TraceFeeder(this);
			this.thresholdExceedingList = new ArrayList();
			this.enrollmentExceedingList = new ArrayList();
			this.queueManager = QueueManager.getInstance();
			this.logGroup = this.queueManager.getQueueGroup("LogGroup");
			this.trace.trace("Connecting to log queue");
			this.logQueue = this.logGroup.getQueue("LogQueue");
			this.trace.trace("Opening log file");
			this.logFile = new CyclingPrintWriter(
				SlmRoot.getInstance().getLogFileLocation(),
				"event",
				".log",
				1024,
				10,
				false,
				"#");
			this.trace.trace("Initializing resources");
			this.system = SlmSystem.getInstance();
			this.sender = new SlmSender();
			this.ending = false;
			// rootAddress and rootName are guarded by the sender's monitor, the same lock that
			// reloadRootAddress() and getRootMailReceivers() take.
			synchronized (this.sender) {
				this.rootAddress = getRootMail();
				this.rootName = getRootName();
			}
		} catch (FileNotFoundException fe) {
			Object[] args = { this.getClass().getName()};
			throw new SlmException(4000, null, args);
		} catch (IOException ie) {
			Object[] args = { this.getClass().getName()};
			throw new SlmException(4000, null, args);
		}
	}

	/**
	 * Class objects for the two batched event types, resolved by name on first use in process()
	 * and cached here.
	 */
	static Class thresholdExceedingClass;

	static Class enrollmentExceedingClass;

	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can sit
	 * inside an expression.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Blocks the caller until the writer thread has handled the queued Marker, so every event
	 * queued earlier has been processed and the pending batch mails attempted. The writer thread
	 * must be running, or the wait never ends. With end true, ending is set before queuing, so any
	 * later flush fails with SlmException 4001, as do queue errors and interruption.
	 */
	public synchronized void flush(boolean end) throws SlmException {
		try {
			if (this.ending) {
				throw new SlmException(4001);
			}
			this.ending = end;
			Marker marker = new Marker(end);
			this.logQueue.writeAndWait(marker);
			// The loop guards against spurious wakeups; close() is read under the same monitor
			// run() notifies on, so a notify sent before wait() is not lost.
			synchronized (marker) {
				while (!marker.isClosed()) {
					marker.wait();
				}
			}
			this.trace.trace("marker notification received");
		} catch (QueueException qe) {
			throw new SlmException(4001);
		} catch (InterruptedException ie) {
			throw new SlmException(4001);
		}
	}

	/**
	 * Synchronized on the class so concurrent first calls build only one writer; the caller still
	 * has to start the thread.
	 */
	public static synchronized LogWriter getInstance() throws SlmException {
		if (logWriter == null) {
			logWriter = new LogWriter();
		}
		return logWriter;
	}

	/**************************
	 * Metodo per recuperare la lista degli indirizzi Email (con nomi)
	 * degli amministratori da notificare per il customer, piu' l'eventuale
	 * mailRecipient di sistema
	 **************************/
	private EmailAddress[] getMailReceiversByCustomer(long customerID) {
		EmailAddress[] addresses = null;
		List listAddress = new ArrayList();
		try {
			AdministratorHome adminHome = new AdministratorHome();
			List adminOidList = new ArrayList();
			Customer customer = new Customer();
			Administrator rtContact = new Administrator();
			Enumeration enumAdmin = null;
			String rtContactMail = null;
			String rtContactFullName = null;
			String mailRecipient = null;
			// An SlmException anywhere stops collecting but keeps the addresses already gathered,
			// so a failure on the third administrator still mails the first two.
			customer.load(customerID);
			enumAdmin = adminHome.findNotificatedByCustomer(customerID);
			while (enumAdmin.hasMoreElements()) {
				adminOidList.add((Long) (enumAdmin.nextElement()));
			}
			for (int i = 0; i < adminOidList.size(); i++) {
				long adminOid = ((Long) (adminOidList.get(i))).longValue();
				rtContact.load(adminOid);
				rtContactMail = rtContact.getEmailAddress();
				// An address counts only if it is non-blank and contains '@'; the display name
				// joins first, optional middle and last name with single spaces.
				if ((rtContactMail != null)
					&& (!rtContactMail.trim().equals(""))
					&& (rtContactMail.indexOf('@') != -1)) {
					if (rtContact.getMiddleName() != null) {
						rtContactFullName = new StringBuffer(String.valueOf(rtContact.getFirstName())).append(" ").append(rtContact.getMiddleName()).append(" ").append(rtContact.getLastName()).toString();
					} else {
						rtContactFullName = new StringBuffer(String.valueOf(rtContact.getFirstName())).append(" ").append(rtContact.getLastName()).toString();
					}
					listAddress.add(new EmailAddress(rtContactMail, rtContactFullName));
				}
			}
			mailRecipient = SlmSystem.getInstance().getProperty("mailRecipient");
			if ((mailRecipient != null)
				&& (!mailRecipient.trim().equals(""))
				&& (mailRecipient.indexOf('@') != -1)) {
				listAddress.add(new EmailAddress(mailRecipient, ""));
			}
		} catch (SlmException se) {
			this.trace.debug("Slm Exception during getMailReceiversByCustomer method");
			se.formatMessages(Locale.US);
		}
		// Returns null rather than an empty array when nobody qualifies; callers test for null to
		// skip sending.
		if (listAddress.size() > 0) {
			addresses = new EmailAddress[listAddress.size()];
			for (int i = 0; i < listAddress.size(); i++) {
				addresses[i] = (EmailAddress) listAddress.get(i);
			}
			return addresses;
		} else {
			return addresses;
		}
	}

	/**
	 * Builds the From address from the mailSender property with the same non-blank and '@' check.
	 * It returns null when that check fails, which suppresses all mail. The display name is the
	 * localized mail.sender text plus a space and the local host name when it resolves.
	 */
	private EmailAddress getMailSender() {
		String sender = SlmSystem.getInstance().getProperty("mailSender");
		if ((sender != null)
			&& (!sender.trim().equals(""))
			&& (sender.indexOf('@') != -1)) {
			String hostName = null;
			try {
				hostName = InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException uhe) {
			}
			String senderName = LogHandler.getResource("mail.sender");
			if (hostName != null) {
				senderName =
					new StringBuffer(String.valueOf(senderName)).append(" ").append(hostName).toString();
			}
			return new EmailAddress(sender, senderName);
		} else {
			return null;
		}
	}

	/**
	 * Loads the administrator with oid 1 as root; a load failure or an address that is blank or
	 * lacks '@' yields null.
	 */
	private String getRootMail() {
		String rootAddress = null;
		try {
			Administrator rootAdmin = new Administrator();
			rootAdmin.load(1L);
			rootAddress = rootAdmin.getEmailAddress();
		} catch (SlmException se) {
			this.trace.debug("Slm Exception during getRootMail method: cannot retrieve root email address");
			se.formatMessages(Locale.US);
		}
		if ((rootAddress != null)
			&& (!rootAddress.trim().equals(""))
			&& (rootAddress.indexOf('@') != -1)) {
			return rootAddress;
		} else {
			return null;
		}
	}

	/**
	 * Receivers for non-batched events: the mailRecipient property first, then the cached root
	 * address read under the sender lock; null when neither is usable.
	 */
	private EmailAddress[] getRootMailReceivers() {
		EmailAddress[] addresses = null;
		List listAddress = new ArrayList();
		String mailRecipient = null;
		mailRecipient = SlmSystem.getInstance().getProperty("mailRecipient");
		if ((mailRecipient != null)
			&& (!mailRecipient.trim().equals(""))
			&& (mailRecipient.indexOf('@') != -1)) {
			listAddress.add(new EmailAddress(mailRecipient, ""));
		}
		synchronized (this.sender) {
			if (this.rootAddress != null) {
				listAddress.add(new EmailAddress(this.rootAddress, this.rootName));
			}
		}
		if (listAddress.size() > 0) {
			addresses = new EmailAddress[listAddress.size()];
			for (int i = 0; i < listAddress.size(); i++) {
				addresses[i] = (EmailAddress) listAddress.get(i);
			}
			return addresses;
		} else {
			return addresses;
		}
	}

	/**
	 * Root display name, "-" if the load fails; the address is not checked here.
	 */
	private String getRootName() {
		String rootName = "-";
		try {
			Administrator rootAdmin = new Administrator();
			rootAdmin.load(1L);
			if (rootAdmin.getMiddleName() != null) {
				rootName = new StringBuffer(String.valueOf(rootAdmin.getFirstName())).append(" ").append(rootAdmin.getMiddleName()).append(" ").append(rootAdmin.getLastName()).toString();
			} else {
				rootName = new StringBuffer(String.valueOf(rootAdmin.getFirstName())).append(" ").append(rootAdmin.getLastName()).toString();
			}
		} catch (SlmException se) {
			this.trace.debug("Slm Exception during getRootName method: cannot retrieve root name");
			se.formatMessages(Locale.US);
		}
		return rootName;
	}

	/**
	 * Handles one event on the writer thread. Action 0 prints toString plus CRLF and flushes at
	 * once, so the file is current even if mail later fails. For action 1 the class test is exact,
	 * so a subclass of either batched type is mailed immediately. Mail errors are only traced.
	 */
	private void process(Event event) {
		// action 0: write to the log file
		if (event.hasAction(0)) {
			this.logFile.println(new StringBuffer(String.valueOf(event.toString())).append(CRLF).toString());
			this.logFile.flush();
		}
		// action 1: send mail (threshold and enrollment events are collected and sent on flush)
		if (event.hasAction(1)) {
			if (event
				.getClass()
				.equals((thresholdExceedingClass != null)
					? thresholdExceedingClass
					: (thresholdExceedingClass =
						classForName("com.ibm.it.rome.slm.admin.event.ThresholdExceeding")))) {

				this.thresholdExceedingList.add(event);
				this.trace.trace("Added event to threshold event list");
			} else
					if (event
						.getClass()
						.equals((enrollmentExceedingClass != null)
							? enrollmentExceedingClass
							: (enrollmentExceedingClass =
								classForName("com.ibm.it.rome.slm.admin.event.EnrollmentExceeding")))) {

				this.enrollmentExceedingList.add(event);
				this.trace.trace("Added event to enrollment event list");
			} else {
				String subject = null;
				EmailAddress sender;
				EmailAddress[] receivers;

				StringBuffer text = new StringBuffer();

				subject = event.getMailSubject();

				text.append(event.getMailStart());
				text.append(event.getMailBody());
				text.append(Event.getMailEnd());

				sender = this.getMailSender();
				receivers = this.getRootMailReceivers();

				// Nothing is sent without a valid sender and at least one receiver.
				if ((receivers != null) && (sender != null)) {
					try {
						this.sender.engine(
							sender,
							receivers,
							null,
							null,
							subject,
							text.toString());
					} catch (CmnException ce) {
						this.trace.debug(new StringBuffer("ERROR IN LOG WRITER : Error during the sending of mail (").append(ce.getMessage()).append(")").toString());
					}
				}
			}
		}
	}

	/**
	 * Rereads the root address and name; holding the sender lock keeps a concurrent
	 * getRootMailReceivers from pairing a new address with the old name.
	 */
	public void reloadRootAddress() {
		synchronized (this.sender) {
			this.rootAddress = getRootMail();
			this.rootName = getRootName();
		}
	}

	/**
	 * Logs a ServerStart event, then blocks on the queue, sending Events to process() and Markers
	 * to the batch-mail step until a stop Marker arrives. A Throwable inside one iteration is
	 * traced and the loop goes on, so one bad message does not end the thread.
	 */
	public void run() {
		this.setName("LogWriter");
		Marker marker = null;
		this.trace.trace("Start working");
		this.trace.trace("Logging a server start event");
		this.process(new ServerStart());
		while (true) {
			marker = null;
			Object msg = null;
			try {
				msg = this.logQueue.readAndWait();
				if (msg instanceof Event) {
					this.process((Event) msg);
				} else if (msg instanceof Marker) {
					// On a marker the threshold batch is mailed first, then the enrollment batch,
					// each as one message.
					this.logFile.flush();
					String subject = new String();
					StringBuffer text = new StringBuffer();
					EmailAddress sender;
					EmailAddress[] receivers;
					long customerID = 0;

					sender = this.getMailSender();
					if (this.thresholdExceedingList.size() > 0) {
						for (int i = 0; i < this.thresholdExceedingList.size(); i++) {
							ThresholdExceeding thresholdExceeding = (ThresholdExceeding) this.thresholdExceedingList.get(i);
							// Subject, opening text and customer come from the first event only,
							// and bodies from every event; e.g. events for customers 5, 5 and 7
							// yield one mail to customer 5's receivers with three bodies.
							if (i == 0) {
								customerID = thresholdExceeding.getCustomerOid();
								subject = thresholdExceeding.getMailSubject();
								text.append(thresholdExceeding.getMailStart());
							}
							text.append(thresholdExceeding.getMailBody());
							if (i == (this.thresholdExceedingList.size() - 1)) {
								text.append(Event.getMailEnd());
							}
						}
						// The list is replaced before sending, so a failed send drops the batch
						// instead of retrying it at the next marker.
						this.thresholdExceedingList = new ArrayList();
						receivers = this.getMailReceiversByCustomer(customerID);
						if ((receivers != null) && (sender != null)) {
							try {
								this.sender.engine(
									sender,
									receivers,
									null,
									null,
									subject,
									text.toString());
							} catch (CmnException ce) {
								this.trace.debug(new StringBuffer("ERROR IN LOG WRITER : Error during the sending of mail (").append(ce.getMessage()).append(")").toString());
							}
						}
					}
					// Reset so the enrollment mail does not carry the threshold text.
					text = new StringBuffer();
					subject = new String();
					if (this.enrollmentExceedingList.size() > 0) {
						for (int i = 0; i < this.enrollmentExceedingList.size(); i++) {
							EnrollmentExceeding enrollmentExceeding = (EnrollmentExceeding) this.enrollmentExceedingList.get(i);
							if (i == 0) {
								customerID = enrollmentExceeding.getCustomerOid();
								subject = enrollmentExceeding.getMailSubject();
								text.append(enrollmentExceeding.getMailStart());
							}
							text.append(enrollmentExceeding.getMailBody());
							if (i == (this.enrollmentExceedingList.size() - 1)) {
								text.append(Event.getMailEnd());
							}
						}
						this.enrollmentExceedingList = new ArrayList();
						receivers = this.getMailReceiversByCustomer(customerID);
						if ((receivers != null) && (sender != null)) {
							try {
								this.sender.engine(
									sender,
									receivers,
									null,
									null,
									subject,
									text.toString());
							} catch (CmnException ce) {
								this.trace.debug(new StringBuffer("ERROR IN LOG WRITER : Error during the sending of mail (").append(ce.getMessage()).append(")").toString());
							}
						}
					}
				}
			} catch (Throwable e) {
				this.trace.debug(new StringBuffer("UNEXPECTED ERROR IN LOG WRITER : ").append(e.getMessage()).toString());
				this.trace.error(e);
			} finally {
				// Done in finally so the waiting flush() caller is released even when mailing
				// throws.
				if (msg instanceof Marker) {
					marker = (Marker) msg;
					this.trace.trace("Notifying waiting thread");
					synchronized (marker) {
						marker.close();
						marker.notify();
					}
					// Only a stop marker ends the loop, and only after its caller has been
					// notified.
					if (marker.isStop()) {
						break;
					}
				}
			}
		}
		this.trace.trace("Exit from while true cycle");
		this.trace.trace("Logging a server stop event");
		// The stop event is logged and mailed before the file is closed and the singleton cleared.
		this.process(new ServerStop());
		this.trace.trace("Closing log file");
		this.logFile.close();
		this.trace.trace("Stop working");
		logWriter = null;
	}
}
