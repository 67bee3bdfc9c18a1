/*
 * Runs one background thread that reads entries from the log queue LogHandler creates, writes each
 * event to a size-cycling log file and, when configured, e-mails it. The constructor looks up the
 * queue group and queue by name, so LogHandler must create them before the first getInstance call.
 * It also opens the file and decides once whether mail notification is on. run writes a start
 * record, then handles queued events and markers until a stop marker arrives, writes a stop record
 * and closes the file; flush and reload are called from other threads, and cached root addresses
 * are guarded by the mailSender lock.
 */
package com.ibm.it.rome.slm.admin.event;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.io.CyclingFileOutputStream;
import com.ibm.it.rome.common.io.CyclingPrintWriter;
import com.ibm.it.rome.common.mail.EmailAddress;
import com.ibm.it.rome.common.queue.Queue;
import com.ibm.it.rome.common.queue.QueueException;
import com.ibm.it.rome.common.queue.QueueGroup;
import com.ibm.it.rome.common.queue.QueueManager;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.LogConfig;
import com.ibm.it.rome.slm.access.LdapQueryHandler;
import com.ibm.it.rome.slm.access.library.UserLibraryFactory;
import com.ibm.it.rome.slm.admin.bl.Administrator;
import com.ibm.it.rome.slm.admin.bl.AdministratorHome;
import com.ibm.it.rome.slm.admin.bl.CustomerHome;
import com.ibm.it.rome.slm.admin.bl.LDAPHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.mail.SlmSender;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.naming.NamingException;

public class LogWriter extends Thread {
    
    static final String COPYRIGHT = "(C) Copyright Example Software Ltd. 2001-2005. All rights reserved.";
    
    /**
     * Platform line separator, appended after each logged event; it falls back to "\r\n" when
     * reading the system property is denied.
     */
    private static final String CRLF;
    /**
     * Singleton reference, cleared at the end of run so that a later getInstance builds and starts
     * a new writer.
     */
    private static LogWriter logWriter = null;
    
    /**
     * Set by flush(true) before the stop marker is queued; once true, every later flush throws
     * CODIF4001E.
     */
    private boolean ending;
    private CyclingPrintWriter logFile;
    private EmailAddress rootEmailAddress = null ;      // NOSONAR
    private EmailAddress  rootEmailAddress2 = null;     // NOSONAR
    /**
     * EmailAddress entries for profiles 2 and 6, rebuilt by reloadRootAddress and copied by
     * getMailReceiversByEvent, both under the mailSender lock.
     */
    private List systemResourceManagerEmailAddress = null;
    private EmailAddress senderEmailAddress = null;      // NOSONAR
    private EmailAddress recipientEmailAddress = null;   // NOSONAR
    private SlmSender mailSender = null;
    /**
     * True only when an SlmSender was built and a valid sender address was read; process checks it
     * before any mail action.
     */
    private boolean mailNotificationEnabled = false;
    private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
    private QueueManager queueManager;
    private QueueGroup logGroup;
    private Queue logQueue;


    static {
        String lineSeparator = null;
        try { lineSeparator = System.getProperty("line.separator", "\r\n");
        } catch (SecurityException e) {}
        // Null here only when getProperty threw SecurityException, since the call already supplies
        // a default.
        if (lineSeparator == null)
            lineSeparator = "\r\n";
        CRLF = lineSeparator;
    }
    
    
    /**
     * Log writer constructor.
     */
    private LogWriter() throws SlmException {
        trace.entry("LogWriter constructor");
        try {
            // getQueueGroup and getQueue only look up existing objects, which is why LogHandler
            // creates the group and queue before asking for this writer.
            queueManager = QueueManager.getInstance();
            trace.trace("Connecting to log group");
            logGroup = queueManager.getQueueGroup(LogHandler.LOG_GROUP);
            trace.trace("Connecting to log queue");
            logQueue = logGroup.getQueue(LogHandler.LOG_QUEUE);
            trace.trace("Opening log file");
            // Files go under the log location plus the "event" subfolder; the size and count read
            // here can be replaced later by reload.
            logFile = new CyclingPrintWriter(new CyclingFileOutputStream(SlmRoot.getInstance().getLogFileLocation() + LogHandler.LOG_FILE_SUBFOLDER,
                                                                         LogHandler.LOG_FILE_BASE_NAME,
                                                                         LogHandler.LOG_FILE_EXTENSION,
                                                                         LogConfig.getInstance().getEventFileSize(),
                                                                         LogConfig.getInstance().getEventFilesNumber(),
                                                                         false,
                                                                         LogHandler.LOG_FILE_NAME_SEPARATOR));

            // Initialize the e-mail sender
        	trace.trace("Initializing e-mail sender...");
            // A failure to build the sender is only traced; mailSender stays null, which turns
            // mail off and makes reloadRootAddress do nothing.
            try{
                mailSender = new SlmSender();
                }
                catch( SlmException slme ){
                     trace.trace("Could not initialize the e-mail sender...");   
                    }

            // Try to load the sender and recipient e-mail address
            

            ending = false;
            // With LDAP profiles, mail is used only when ldapMailNotificationEnabled parses as
            // true (Boolean.valueOf, case-insensitive); otherwise the flag stays false with no log
            // message.
            if( UserLibraryFactory.isProfilesFromLdap() &&
                    !( Boolean.valueOf(SlmSystem.getInstance().getProperty( "ldapMailNotificationEnabled" )).booleanValue() ) ){
                            // We are using as ldap authentication ldap authorization
                            // and the global notification system has been disabled
                        }
                        else{
                            // We can send the notification
                            if( UserLibraryFactory.isProfilesFromLdap() )
                                 trace.trace("We are using as authentication/authorization scheme LDAP-LDAP, using global e-mail notification property...");
                            if (mailSender != null) {
                                trace.trace("Getting the sender e-mail address");
                                // A missing or invalid sender address disables notification even
                                // when a recipient address is configured.
                                senderEmailAddress = getSenderEmailAddress();
                                if (senderEmailAddress != null) {
                                    mailNotificationEnabled = true;
                                    trace.log("The e-mail notification system is enabled");
                                    trace.trace("Getting the recipient e-mail address");
                                    recipientEmailAddress = getRecipientEmailAddress();
                                    // Root and resource-manager addresses are cached only when
                                    // notification is enabled.
                                    reloadRootAddress();
                                }
                                else {
                                    trace.log("The e-mail notification system is NOT enabled");
                                    trace.log("e-mail sender address missing");
                                }
                            }
                            else {
                                trace.log("The e-mail notification system is NOT enabled");
                                trace.log("SMTP server missing or does not identify a valid mail server");
                            }
                        }            
            } 
        catch (FileNotFoundException e) { 
            trace.log("FileNotFoundException during LogWriter start");
            // Both file-open failures map to CODIF4000E with this class name, the same code
            // LogHandler uses when queue creation fails.
            throw new SlmException("CODIF4000E", new Object[] {getClass().getName()}); 
            }
        catch (IOException e) { 
            trace.log("IOException during LogWriter start");
            throw new SlmException("CODIF4000E", new Object[] {getClass().getName()});
            }
        
        trace.exit("LogWriter constructor");
    }    
    
    
    /**
     * Return the unique instance of the LogWriter, if needed it creates the instance.
     */
    public synchronized static LogWriter getInstance() throws SlmException {
        // Static synchronized, so concurrent first calls build only one writer; the caller still
        // has to start the thread.
        if (logWriter == null) {
            logWriter = new LogWriter();
        }
        return logWriter;
    }


    /**
     * Set the maximum size for an event log file.
     */
    public void setLogFileSize(int maxSize) {
        // Applies to the file currently open; rotation is handled by CyclingPrintWriter.
        logFile.setMaxSize(maxSize);
    }
    
    
    /**
     * Set the maximum number of event log files to be saved.
     */
    public void setLogFilesNumber(int maxFilesNumber) {
        logFile.setMaxFilesNumber(maxFilesNumber);
    }


    /**
     * Re-load the event log file configuration attributes
     */
    public int reload(Properties properties) {
        // Returns 0 when both values are present and valid, 2 when either default was used.
        // Example: eventFileSize " 50 " and eventFilesNumber "abc" give length 50, number 10,
        // status 2; a missing key also gives status 2 with its default.
        String fileSize = null;
        String filesNumber = null;
        int status = 0;
        int length = 0;
        int number = 0;

        fileSize = properties.getProperty("eventFileSize");
        filesNumber = properties.getProperty("eventFilesNumber");
        // Defaults used for a missing, non-numeric or below-1 value: 30 for the size and 10 for
        // the file count.
        length = 30;
        number = 10;
        if (fileSize == null || filesNumber == null)
            status = 2;
        
        if (fileSize != null)
        	try {
        		length = Integer.valueOf(fileSize.trim()).intValue();
        		if (length < 1) {
        			length = 30;
        			status = 2;
        		}
        	} catch (NumberFormatException nfe) {
        		length = 30;
				status = 2;
        	}
        if (filesNumber != null)
        	try {
        		number = Integer.valueOf(filesNumber.trim()).intValue();
        		if (number < 1) {
        			number = 10;
        			status = 2;
        		}
        	}
        	catch (NumberFormatException nfe) {
        		number = 10;
				status = 2;
        	}

        // The limits are applied even when status is 2, so the file always ends with usable
        // values.
        setLogFileSize(length);
        setLogFilesNumber(number);

        return status;
    }
    

    /**
     * Log writer main function, it extracts the events from the log queue
     * and writes them to the log file.
     */
    public void run() {
        Object queueEntry = null;

        // Names the thread so trace output can identify it.
        setName("LogWriter");
        trace.start("Log Writer thread is starting...");
        trace.log("Start working");
       
        // Log the server start 
        trace.trace("Logging a server start event"); 
        // Written before any queued entry is read, so each writer's output starts with a server
        // start record.
        process(new ServerStart());

        // Process the events taken from the queue until the flush operation
        // is issued
        while (true) {
            queueEntry = null;
            try {
                // Blocks until an entry is available; an entry that is neither an Event nor a
                // Marker is ignored.
                queueEntry = logQueue.readAndWait();
                if (queueEntry instanceof Event) 
                    process((Event)queueEntry);
                else
                    if (queueEntry instanceof Marker)
                        logFile.flush();
            }
            catch (Exception ex) {
                // Exceptions are logged and the loop goes on with the next entry, so one bad event
                // does not stop logging.
                trace.log("UNEXPECTED ERROR IN LOG WRITER : " + ex.getMessage()); 
                trace.error(ex);
            }
            catch (Throwable e) {
                // Errors and other non-Exception throwables also halt the whole system through
                // SlmInit.halt; the finally block still wakes any flush waiter.
                System.err.println("UNEXPECTED ERROR IN LOG WRITER : " + e.getMessage());
                trace.log("UNEXPECTED ERROR IN LOG WRITER : " + e.getMessage());
                trace.error(e);
                SlmInit.halt(this);
            }
            finally {
                // Runs in finally so the thread blocked in flush is woken even when flushing the
                // file failed.
                if (queueEntry instanceof Marker) {
                    trace.trace("Notifying waiting thread");
                    Marker marker = (Marker)queueEntry;
                    // closed is set inside the marker's lock before notify, so the waiter's
                    // isClosed loop sees it whichever thread gets the lock first.
                    synchronized(marker) { marker.close(); marker.notify(); }
                    // Only a marker made by flush(true) ends the loop; ordinary flush markers
                    // return to reading.
                    if (marker.isStop()) {
                        break;
                    }
                }
            }
        }

        trace.trace("Exit from while true cycle");

        // Log the server stop 
        trace.trace("Logging a server stop event");
        // Entries queued after the stop marker are never read; the stop record is the last line
        // before the file is closed.
        process(new ServerStop());
        
        trace.trace("Closing log file");
        logFile.close();
        
        trace.log("Log Writer stop working");
        trace.stop("Log Writer thread is stopping...");
        // Lets getInstance create a fresh writer once this thread has finished.
        logWriter = null;
    }
    
    
    /**
     * Flush the queue, when the flush is completed the set marker is notified.
     */
    public synchronized void flush(boolean ending) throws SlmException {
        // Synchronized so only one flush runs at a time. The caller blocks with no timeout until
        // run closes the marker, so the writer thread must already be running.
        trace.entry("flush()");
        try {
            // Rejects any flush after a stopping flush, including a second stop request.
            if (this.ending) throw new SlmException("CODIF4001E");
            this.ending = ending;
            Marker marker = new Marker(ending);
            // Waits until the queue accepts the marker; markers are handled in queue order, so
            // every event queued before it is processed first.
            logQueue.writeAndWait(marker);
            trace.trace("Waiting for marker notification");
            synchronized (marker) {
                // The loop covers spurious wakeups and the case where run closed the marker before
                // this thread began waiting.
                while (marker.isClosed() == false)
                    marker.wait();
            }
            trace.trace("Marker notification received");
        }
        catch (QueueException qe) {
            throw new SlmException("CODIF4001E");
        }
        catch (InterruptedException ie) {
            throw new SlmException("CODIF4001E");
        }
        trace.exit("flush()");
    }
    
    
    /**
     * Process an event, writing it to the file and/or sending a mail depending on the requested action
     */
    private void process(Event event) {
        List mailReceivers = null;
        EmailAddress[] emailReceivers = null;
        StringBuffer body = null;
        String subject = null;
        
        trace.trace("Processing next event...");
        // Action 0 is the log action, action 1 the mail action
        if (event.hasAction(0)) {
            trace.trace("Processing log action...");
            // println adds its own line end after the event text and CRLF, so a blank line
            // separates records; flushing each time keeps the file current.
            logFile.println(event.toString() + CRLF);
            logFile.flush();
        }
        // Action 1 is silently skipped when notification is disabled, even if the event requests
        // it.
        if (event.hasAction(1) && mailNotificationEnabled) {
            trace.trace("Processing mail action...");
            mailReceivers = getMailReceiversByEvent(event);
            // Both receiver sources return an ArrayList, so the configured recipient can be
            // appended here.
            if (recipientEmailAddress != null)
                mailReceivers.add(recipientEmailAddress);
            emailReceivers = new EmailAddress[mailReceivers.size()];
            mailReceivers.toArray(emailReceivers);
            // No mail is sent when no receiver passed the filters and no recipient is configured.
            if (emailReceivers.length > 0) {
                subject = event.getMailSubject();
                body = new StringBuffer();
                body.append(event.getMailStart());
                body.append(event.getMailBody());
                body.append(event.getMailEnd());
                try {
                	trace.trace("Sending e-mail for event notification...");
                	trace.data("Sender address={0}, receiver addresses={1}", new Object[] { senderEmailAddress, mailReceivers });
                    // A send failure is only logged with its error code; the event is not resent.
                    mailSender.engine(senderEmailAddress, emailReceivers, null, null, subject, body.toString());
                }
                catch (CmnException ce) {
                    trace.log("Common exception during the sending of the mail - error code = " + ce.getErrorCode());
                }
            }
        }
    }
    
    
    /**
     * Read the e-mail sender address from the system properties.
     */
    private EmailAddress getSenderEmailAddress() {
    	// Display name is the "mail.sender" resource plus a space and the local host name, or the
    	// resource alone when the host cannot be resolved.
    	trace.entry("getSenderEmailAddress()");
        EmailAddress sender = null;
        String email = null;
        String domainName = null;
        String senderName = null;

        email = SlmSystem.getInstance().getProperty("mailSender");
        if (isValidEmailAddres(email)) {
            try {
                // Takes the host name of the local machine
                domainName = InetAddress.getLocalHost().getHostName();
            }
            catch (UnknownHostException uhe) {}
            senderName = LogHandler.getResource("mail.sender");
            if (domainName != null)
                senderName = senderName + " " + domainName;
            sender = new EmailAddress(email, senderName);
    	    trace.data("Loaded sender e-mail address={0}", sender);
    	    trace.exit("getSenderEmailAddress()");
            return sender;
        }
        trace.debug("Invalid sender e-mail address");
        trace.data("Invalid sender=" + email);
        return null;
    }


    /**
     * Read the e-mail recipient address from the system properties.
     */
    private EmailAddress getRecipientEmailAddress() {
    	trace.entry("getRecipientEmailAddress()");
        EmailAddress recipient = null;
        String email = null;

        // The recipient gets an empty display name and is added to every mail action by process.
        email = SlmSystem.getInstance().getProperty("mailRecipient");
        if (isValidEmailAddres(email)) {
            recipient = new EmailAddress(email, "");
    	    trace.data("Loaded recipient e-mail address={0}", recipient);
    	    trace.exit("getRecipientEmailAddress()");
            return recipient;
        }
        trace.debug("Invalid recipient e-mail address");
        trace.data("Invalid recipient =" + email);
        return null;
    }


    /**
     * Re-load root e-mail address
     */
    public void reloadRootAddress() {
        // Profile 1 is queried with no customer and no event, so the per-receiver filter is
        // skipped. The first address found becomes rootEmailAddress, and the second is stored only
        // when exactly two are returned; an empty result keeps the previous values.
        List admins = null;
        
        trace.entry("reloadRootAddress()");
        trace.trace("Re-loading root e-mail address...");
        if (mailSender != null) {
            // Locks on mailSender so getMailReceiversByEvent never reads a half-updated set of
            // cached addresses.
            synchronized (mailSender) {
                // Profile 1 is the root profile
                admins = getMailReceivers(null, new int[] {1}, null);
                if (admins != null && !admins.isEmpty()) {
                    rootEmailAddress = (EmailAddress)admins.get(0);
                    if (admins.size() == 2)
                        rootEmailAddress2 = (EmailAddress)admins.get(1);
                }
                // Replaces the whole cached list for profiles 2 and 6 on every reload.
                systemResourceManagerEmailAddress  = getMailReceivers(null, new int[] {2,
                                                                                       6}, null);
            }
        }
        trace.exit("reloadRootAddress()");
    }

    /**
     * Return a list of mail addresses given the customer name and the profile id array
     */
    private List getMailReceivers(String customerName, final int[] profileIds, final Event event) 
    {
        // Reads from LDAP when profiles come from LDAP and ldapMailNotificationEnabled is true,
        // otherwise from the administrator store. A null event skips the per-receiver filter, as
        // reloadRootAddress relies on.
        final String LOGGING_MODULE2 = "getMailReceivers";
        Administrator recipient = null;
        AdministratorHome home = null;
        String fullName = null;
        String email = null;
        List administrators = null;
        List mailReceivers = new ArrayList();
        
        trace.entry("getMailReceivers()");
        if (trace.isTraceable(8)) {
            trace.jdata(LOGGING_MODULE2, "customerName" + "=" + customerName);
            trace.jdata(LOGGING_MODULE2, "profileIds" + "=" + DbUtility.arrayToString(profileIds));
        }
        try 
        {
        	boolean ldap =UserLibraryFactory.isProfilesFromLdap(); 
        	boolean ldapSend = ldap
                && Boolean.valueOf(SlmSystem.getInstance().getProperty("ldapMailNotificationEnabled")).booleanValue();
        	
            // Locate the administrators to be notified if we are in ldap-ldap mode
            if ( ldapSend )
            {
               // The root case is only a null customer with exactly the profile list {1}; any
               // other list, such as {1, 2}, goes through group membership.
               if (customerName == null && profileIds.length == 1 && profileIds[0] == 1)
               {
                    // We are on the root case, return the mail address of tlmroot
                    String admDN = null;
                    LdapQueryHandler.LdapUser ldapAdmin = null;

                   // root can have a different userid than tlmroot
                   if ( UserLibraryFactory.getTlmrootUserId() != null )  {
                       // get the dn associated with the configured root user id
                       admDN = LdapQueryHandler.getFullDnByUserId( UserLibraryFactory.getTlmrootUserId() );
                       if (admDN != null) {
                           ldapAdmin = LdapQueryHandler.getLdapUserByFullDn(admDN);
                           // Add the receiver if the mail address of the admin is available
                           if (ldapAdmin != null && isValidEmailAddres(ldapAdmin.getEMailAddress())) {
                                if (event == null || MailNotificationHandler.getInstance().isEnabledReceiver(event, ldapAdmin.getLogonName()))
                                    mailReceivers.add(new EmailAddress(ldapAdmin.getEMailAddress(), ""));
                            }
                        }
                   } 
                   // tlmroot is always looked up as well, so when the configured root user
                   // resolves to the same address it appears twice.
                   admDN = LdapQueryHandler.getFullDnByUserId("tlmroot");
                   if (admDN != null) {
                        ldapAdmin = LdapQueryHandler.getLdapUserByFullDn(admDN);
                        // Add the receiver if the mail address of the admin is available
                        if (ldapAdmin != null && isValidEmailAddres(ldapAdmin.getEMailAddress())) {
                            if (event == null || MailNotificationHandler.getInstance().isEnabledReceiver(event, ldapAdmin.getLogonName())) {
                                mailReceivers.add(new EmailAddress(ldapAdmin.getEMailAddress(), ""));
                            }
                        }
                    }
                   return mailReceivers;
               }
               else
               {
                   // Collect the members of the LDAP groups bound to the customer profiles
         	       List ldapUsers = null;
                   Long customerId = null;
                   // With no customer name customerId stays null, and groups are chosen by the
                   // profile ids alone.
                   if (customerName != null) {
                       CustomerHome customerHome = new CustomerHome();
                       customerId = new Long(customerHome.findByName(customerName));
                   }
                                      
                   // Resolves customer and profiles to LDAP groups, the groups to member DNs, and
                   // the DNs to users.
                   ldapUsers = LdapQueryHandler.getLdapUserByFullDnSet (LdapQueryHandler.getGroupMembers(new LDAPHandler().getGroupListByCustomerProfiles(customerId, profileIds)));
                   
                   // Now that we have the correct list of mail recipients (even duplicated), filter the mail receivers
                   if (ldapUsers != null) {
                       for (int j=0; j<ldapUsers.size(); j++) {
                           // Null entries are skipped and addresses are validated; a null event
                           // skips only the per-receiver filter.
                           if( (ldapUsers.get(j) != null) && isValidEmailAddres(((LdapQueryHandler.LdapUser)ldapUsers.get(j)).getEMailAddress()) && (event == null || MailNotificationHandler.getInstance().isEnabledReceiver(event, ((LdapQueryHandler.LdapUser)ldapUsers.get(j)).getLogonName()) ) ) {
                               mailReceivers.add(new EmailAddress(((LdapQueryHandler.LdapUser)ldapUsers.get(j)).getEMailAddress(), ""));
                           }
                       }
                   }
               }
            }
            else
            {
               // One Administrator object is reloaded for each id; the display name includes the
               // middle name only when it is not null.
               home = new AdministratorHome();
               recipient = new Administrator();
               administrators = home.findNotificatedByCustomerNameProfile(customerName, profileIds);
               for (int index = 0; index < administrators.size(); index++) {
                    recipient.load((Long)administrators.get(index));
                    if (event == null || MailNotificationHandler.getInstance().isEnabledReceiver(event, recipient.getLogonName())) {
                        email = recipient.getEmailAddress();
                        if (isValidEmailAddres(email)) {
                            if (recipient.getMiddleName() != null)
                                fullName = recipient.getFirstName() + " " + recipient.getMiddleName() + " " + recipient.getLastName();
                            else
                                fullName = recipient.getFirstName() + " " + recipient.getLastName();
                            mailReceivers.add(new EmailAddress(email, fullName));
                    	}
                    }
                }
            } 
        }
        catch (SlmException se) 
        { 
        	// On an SlmException or NamingException the receivers collected so far are returned,
        	// so process still mails them instead of failing.
        	trace.jlog(LOGGING_MODULE2, "Slm Exception during getMailReceiversByCustomer method");
            trace.jerror(LOGGING_MODULE2, se); 
            return mailReceivers;
        }
        catch (NamingException ne) 
        {
        	trace.jlog(LOGGING_MODULE2, "NamingException during getMailReceiversByCustomer method");
            trace.jerror(LOGGING_MODULE2, ne); 
            return mailReceivers;
        }
        
        trace.exit("getMailReceiversByCustomer()");
        
        return mailReceivers;
    }
    

    /**
     * Return a list of mail receivers depending on the event type
     */
    private List getMailReceiversByEvent(Event event) {
    	List mailReceivers = null;
    	String customerName = null;

    	// Customer events resolve receivers on each call from their own profile list; every other
    	// event uses the cached root and resource-manager addresses.
    	if (event instanceof EventCustomer) {
    		customerName = ((EventCustomer)event).getCustomerName();
    		mailReceivers = getMailReceivers(customerName, event.getProfileNotification(), event);
    	}
    	else {
            mailReceivers = new ArrayList();
            // When mailSender is null the list stays empty, since no addresses were ever cached.
            if (mailSender != null) {
                synchronized(mailSender) {
                    if (systemResourceManagerEmailAddress != null)
                        mailReceivers.addAll(systemResourceManagerEmailAddress);
                    if (rootEmailAddress != null) 
                        mailReceivers.add(rootEmailAddress);
                    if (rootEmailAddress2 != null) 
                        mailReceivers.add(rootEmailAddress2);
                }
            }
    	}
    	return mailReceivers;
    }
    
    
    /**
     * Verify if the given string contains a correct email address.
     */
    static boolean isValidEmailAddres(String address) {
        // Valid means non-null, not blank and containing '@' after the first character: "a@b"
        // passes, "@b" and "ab" fail.
        return (address != null && !address.trim().equals("") && address.indexOf('@') > 0);
    }
    
    
    /**
     * Class used by the flush operation to notify synchronized methods
     */
    private class Marker {
    	/**
    	 * stop tells run to leave its loop after this marker; closed is written by the writer
    	 * thread and read by the flushing thread under the marker's lock.
    	 */
    	private boolean stop;
    	private boolean closed;
        
        public Marker(boolean stop) { 
            this.stop = stop;
            closed = false;
        }
        
        public boolean isStop() { return stop; }
        public boolean isClosed() { return closed; }
        public void close() { closed = true; }
        
    }    
}
