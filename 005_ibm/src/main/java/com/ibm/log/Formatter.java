package com.ibm.log;

import com.ibm.log.util.LogConstants;
import com.ibm.log.util.LogUtil;
import com.ibm.log.util.MessageCatalog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TimeZone;

/**
A 
{@link com.ibm.log.Formatter Formatter} 
plugin returns a 
<code>String</code>
representation of the 
{@link com.ibm.log.LogEvent LogEvent}
passed to it via the 
{@link com.ibm.log.Formatter#format(com.ibm.log.LogEvent) format()} method.
<p>
The
{@link com.ibm.log.Formatter#getHeader() getHeader()}
and
{@link com.ibm.log.Formatter#getTrailer() getTrailer()}
methods provide text for the beginning and the end of a log; both return
<code>null</code> in this class.
<p>
This class provides default formatting of the date, the time, the event fields,
the message text (literal or looked up in a message catalog) and the stack trace.
*/
public class Formatter extends LogNode
   implements LogEventFormatter {

   private static final String CR = "(C) Copyright Example Corp. 2001.";

   static final long serialVersionUID = 4124205104283541665L;

   /**
   Default maximum number of message catalogs that this Formatter will keep.
   This value is "10".
   */
   protected static final int DEFAULT_MSG_CATS = 10;
   
   /**
   String representation of the default date format:  "yyyy.MM.dd".
   */
   public static final String DEFAULT_DATE_FORMAT = "yyyy.MM.dd";

   /**
   String representation of the default time format:  "HH:mm:ss.SSS".
   */
   public static final String DEFAULT_TIME_FORMAT = "HH:mm:ss.SSS";

   /**
   Default separator between columns of output.
   */
   public static final String DEFAULT_SEPARATOR = " ";

   /**
   Indentation placed before a stack trace that follows the message text.
   */
   protected static final String INDENT = "  ";

   /**
   Flag indicating that we are using the localized date format.
   */
   private boolean localizedDate = false;

   /**
   Flag indicating that we are using the localized time format.
   */
   private boolean localizedTime = false;

   /**
   UNSCOPED container for the current date.
   */
   private transient Date date = new Date();

   /**
   UNSCOPED container for the current time.
   */
   private transient Date time = new Date();

   /**
   UNSCOPED container for the current date position.
   */
   private transient FieldPosition dateField = new FieldPosition(0);

   /**
   UNSCOPED container for the current time position.
   */
   private transient FieldPosition timeField = new FieldPosition(0);

   /**
   UNSCOPED container for all message catalogs already loaded by this
   Formatter instance, indexed by their resource bundle names.
   */
   private transient Hashtable msgCats = new Hashtable();
    
   /**
   The maximum number of message catalogs which this Formatter is
   allowed to load and keep open at one time.  The least used catalog
   is discarded when this limit is reached.
   */
   private int maxMessageCatalogs = DEFAULT_MSG_CATS;

   /**
   The Locale used for message lookup and for the localized date and time formats.
   */
   private Locale locale = Locale.getDefault();

   /**
   Catalog used to format literal message text.
   */
   private transient MessageCatalog textCat = new MessageCatalog((ResourceBundle) null);

   /**
   Lock to minimize overlap when formatting dates.
   */
   private transient Object dateLock = new Object();

   /**
   Lock to minimize overlap when formatting times.
   */
   private transient Object timeLock = new Object();

   /**
   The SimpleDateFormat object used to format the date.
   */
   private SimpleDateFormat dateFormat = new SimpleDateFormat();

   /**
   The SimpleDateFormat object used to format the time.
   */
   private SimpleDateFormat timeFormat = new SimpleDateFormat();

   /**
   The separator to use between fields.  The default is a single space character.
   */
   private String separator = DEFAULT_SEPARATOR;

   /**
   String representing the system line separator.
   */
   protected transient String lineSep = System.getProperty("line.separator");

   /**
   UNSCOPED reusable StringBuffer for date text.
   */
   private transient StringBuffer dateBuffer = new StringBuffer();

   /**
   UNSCOPED reusable String for the date when the date has not yet changed.
   */
   private transient String formattedDate;

   /**
   UNSCOPED reusable StringBuffer for time text.
   */
   private transient StringBuffer timeBuffer = new StringBuffer();

   /**
   The number of milliseconds in an hour.
   */
   private static final long MS_IN_HOUR = 3600000L;

   /**
   The number of milliseconds in a day.
   */
   public static final long MS_IN_DAY = 86400000L;

   /**
   Flag indicating if DST is in force.
   */
   private transient boolean daylightTime;

   /**
   Today's date in days since the epoch.
   */
   private transient long today = System.currentTimeMillis() / MS_IN_DAY;

   /**
   Cached Formatter class, used as the lock when updating the message catalogs.
   */
   static Class formatterClass;

   /**
   Construct a Formatter plugin.
   */
   public Formatter() {

      //Call the superclass's constructor
      super();

      //Build the plugin
      init();

   }// end Formatter()

   /**
   Construct a named Formatter plugin.

   @param name -- the name of the plugin
   */
   public Formatter(String name) {

      //Call the superclass's constructor
      super(name);

      //Build the plugin
      init();

   }// end Formatter(String)

   /**
   Utility to load a given class.

   @param className -- the fully qualified name of the class to load
   @return The Class that has just been loaded.
   */
   static Class loadClass(String className) {

      // Used only to get the Formatter Class object that serves as the catalog lock. That lock is
      // shared by every Formatter instance, although each instance has its own table.
      try {
         //Load and return the requested class
         return Class.forName(className);
      }// end try
      catch (ClassNotFoundException e) {
         //Not expected for the classes loaded here
         throw new NoClassDefFoundError(e.getMessage());
      }// end catch (ClassNotFoundException e)

   }//loadClass(String)

   /**
   Constructs a <code>String</code> representation in this format,
   for the given the LogEvent.
   <p>
   The fields appear in the following order, each followed by the separator.
   A field that has not been provided is left out together with its separator.
   <ul>
   <li>the date of <code>getTimeStamp</code>
   <li>the time of <code>getTimeStamp</code>
   <li><code>getLoggingClass</code>
   <li><code>getLoggingMethod</code>
   <li><code>getOrganization</code>
   <li><code>getProduct</code>
   <li><code>getProductInstance</code>
   <li><code>getComponent</code>
   <li><code>getClient</code>
   <li><code>getServer</code>
   <li><code>getServerFormat</code>
   <li><code>getCorrelationId</code>
   </ul>
   The text of the event follows, as returned by {@link #getText(LogEvent)}.

   @return A formatted text message of the LogEvent.
   @param event The event for which to generate a log message.
   */
   public String format(LogEvent event) {

      // Read the separator once for this event
      String separator = getSeparator();

      // Initial buffer capacity of 256 characters
      StringBuffer buffer = new StringBuffer(256);

      // Retrieve the time stamp
      long timeStamp = event.getTimeStamp();

      // Format and append the date/time that this event occurred
      buffer.append(getDate(timeStamp));
      // The date and time columns are always written, each followed by the separator. The optional
      // columns below are skipped together with their separator when null.
      buffer.append(separator);
      buffer.append(getTime(timeStamp));
      buffer.append(separator);

      // Format the name of the class if provided
      String loggingClass = event.getLoggingClass();
      if (loggingClass != null) {
         buffer.append(loggingClass);
         buffer.append(separator);
      }// end if (loggingClass != null)

      // Format the name of the method if provided
      String loggingMethod = event.getLoggingMethod();
      if (loggingMethod != null) {
         buffer.append(loggingMethod);
         buffer.append(separator);
      }// end if (loggingMethod != null)

      // Format the name of the organization if specified
      String organization = event.getOrganization();
      if (organization != null) {
         buffer.append(organization);
         buffer.append(separator);
      }// end if (organization != null)

      // Format the name of the product if specified
      String product = event.getProduct();
      if (product != null) {
         buffer.append(product);
         buffer.append(separator);
      }// end if (product != null)

      // Format the name of the product instance if specified
      String productInstance = event.getProductInstance();
      if (productInstance != null) {
         buffer.append(productInstance);
         buffer.append(separator);
      }// end if (productInstance != null)

      // Format the name of the component if specified
      String component = event.getComponent();
      if (component != null) {
         buffer.append(component);
         buffer.append(separator);
      }// end if (component != null)

      // Format the name of the client if specified
      String client = event.getClient();
      if (client != null) {
         buffer.append(client);
         buffer.append(separator);
      }// end if (client != null)

      // Format the name of the server if specified
      String server = event.getServer();
      if (server != null) {
         buffer.append(server);
         buffer.append(separator);
      }// end if (server != null)

      // Format the name of the server format if specified
      String serverFormat = event.getServerFormat();
      if (serverFormat != null) {
         buffer.append(serverFormat);
         buffer.append(separator);
      }// end if (serverFormat != null)

      // Format the name of the correlator if specified
      String correlationId = event.getCorrelationId();
      if (correlationId != null) {
         buffer.append(correlationId);
         buffer.append(separator);
      }

      // The text comes last, with no separator after it. getText ends it with a line separator or
      // a stack trace.
      buffer.append(getText(event));

      // Return the formatted log entry
      return buffer.toString();

   }// end format(LogEvent)

   /**
   Format the specified date with the current date format.

   @param time -- the date to format
   @return The formatted date.
   @see #format(LogEvent)
   */
   private String formatDate(long time) {

      // formatDate writes into the shared Date, FieldPosition and StringBuffer. The lock keeps two
      // threads from mixing their text in dateBuffer. toString copies the result out before the
      // lock is released.
      String date;

      // The SimpleDateFormat instance and the scratch buffer are shared
      synchronized (dateLock) {

         // Avoid having to repeatedly create Date instances
         this.date.setTime(time);

         // Truncate scratch StringBuffer
         dateBuffer.setLength(0);

         // Format the specified date
         date = (dateFormat.format(this.date, dateBuffer, dateField).toString());

      }// end synchronized (dateLock)

      // Return the now formatted date
      return date;

   }// end formatDate(long)

   /**
   Retrieves this Formatter's current configuration.
   The current configuration is meaningful for debugging and monitoring purposes.
   
   @return A <code>Properties</code> listing of the current LogNode's configuration.
   @see #format(LogEvent)
   */
   public Properties getConfig() {

      //Retrieve the superclass's properties
      Properties properties = super.getConfig();

      // Indicate whether the localized date format is being used
      if (localizedDate)
         properties.put("dateFormat", LogConstants.LOCALIZED_DATE_TIME);
      else
         // Format the DateFormat instance using the specified format spec
         properties.put("dateFormat", getDateFormat().toPattern());

      // Indicate whether the localized time format is being used
      if(localizedTime) {
         // The keyword is reported instead of the pattern, so feeding this Properties back to
         // setConfig re-selects the localized format for the current Locale.
         properties.put("timeFormat", LogConstants.LOCALIZED_DATE_TIME);
      } else {
         // Use the current time format in the property
         properties.put("timeFormat", getTimeFormat().toPattern());
      }

      // Provide the separator
      properties.put("separator", getSeparator());

      // Provide the maximum number of allowed message catalogs
      properties.put("maxMsgCats", Integer.toString(getMaxMessageCatalogs()));

      // The keys written here are the ones setConfig reads, so the result can be passed back to
      // restore this configuration.
      return properties;

   }// end getConfig()

   /**
   Returns the the (possibly new) date from the specified timestamp.
   The formatted date is only recomputed when the day changes.

   @param time -- the time value in milliseconds
   @return The formatted date.
   @see #format(LogEvent)
   */
   public String getDate(long time) {

      // The cached date text is rebuilt only when the local day number changes, so most events
      // reuse formattedDate. The setters put today at Long.MIN_VALUE, which no real timestamp maps
      // to, so the next call always reformats.
      long newDate = getToday(time);
      if (today != newDate) {
				today = newDate;
				// The daylight flag is refreshed only here, on a day change. getToday reads it on
				// later calls, so a switch in or out of daylight time within a day is picked up at
				// the next day boundary.
				daylightTime = isDaylightTime(time);
				formattedDate = formatDate(time);
      }// end if (today != newDate)

      // Return the formatted date
      return formattedDate;

   }// end getDate(long) 

   /**
   Gets the date format that this Formatter uses.

   @return The DateFormat instance that this Formatter uses.
   @see #format(LogEvent)
   */
   public SimpleDateFormat getDateFormat() {

      // This returns the live format object, not a copy. Changing it changes output, but the
      // cached date text stays until the day changes or a setter resets today.
      return dateFormat;

   }// end getDateFormat()

   /**
   Returns the header to be formatted for the beginning of the file.
   Simply override this in your Formatter if you want a header kept for you.

   @return <code>null</code>.
   */
   public String getHeader() {

      // No header by default
      return null;

   }// end getHeader()

   /**
   Gets the Locale being used.

   @return The Locale being used.
   @see #format(LogEvent)
   */
   public Locale getLocale() {

      // Never null, because setLocale ignores null.
      return locale;

   }// end getLocale()

   /**
   Get the maximum number of message catalogs this Formatter may hold.

   @return The maximum number of message catalogs this Formatter instance may hold.
   @see #format(LogEvent)
   */
   public int getMaxMessageCatalogs() {

      // Always positive. The constructor default is DEFAULT_MSG_CATS and setMaxMessageCatalogs
      // accepts only values above zero.
      return maxMessageCatalogs;

   }// end getMaxMessageCatalogs()

   /**
   Gets the message associated with the specified event, without any stack trace.

   @param event -- the LogEvent to format the message of
   @return The formatted message.
   @see #format(LogEvent)
   */
   protected String getMessage(LogEvent event) {

      String key;//The text of the message

      // Initial buffer capacity of 256 characters
      StringBuffer buffer = new StringBuffer(256);

      // The same precedence as getText: literal text first, then the key looked up in the event's
      // message file. Unlike getText, no stack trace or line separator is added.
      key = event.getText();
      Object[] inserts = event.getInserts();

      //Check if we are using a literal text String as the message
      if (key != null)
         buffer.append(textCat.formatMessage(key, inserts)); 
      else {
         // Retrieve the message key used for message catalog lookup
         key = event.getMessageKey();
         if (key != null) {
            // Each lookup goes through getMessageCatalog, which may load the file and evict
            // another catalog when the limit is reached.
            buffer.append(getMessageCatalog(event.getMessageFile()).getMessage(key, inserts));
         }// end if (key != null)
      } // end else (key != null)

      return buffer.toString();

   }// end getMessage(LogEvent)

   /**
   Gets the Message Catalog associated with this file.
   
   @param file -- the String representation of the message file to load
   @return MessageCatalog -- the message catalog opened from the file
   @see #format(LogEvent)
   */
   protected MessageCatalog getMessageCatalog(String file) {
        
      // Find the message catalog for the fully qualified name
      final Locale locale = getLocale();
      // Lookup is by the message file name only. A cached catalog is switched to the current
      // Locale in place instead of being reloaded.
      MessageCatalog msgCat = (MessageCatalog)msgCats.get(file);
      if (msgCat != null) {
         if (!locale.equals(msgCat.getLocale()))
            msgCat.setLocale(locale);
      }
      else {

         // Will have to load a message catalog not in our hashtable
         msgCat = new MessageCatalog(file, locale);

         // If at or over max capacity then release one of the opened resources
         synchronized ((formatterClass != null)?
            formatterClass
            :
            (formatterClass = loadClass("com.ibm.log.Formatter"))
         ) {

            // maxMessageCatalogs is always at least 1, because setMaxMessageCatalogs rejects
            // anything else. So when this test passes the table is not empty and the first
            // nextElement below has an element. One entry is evicted before the new one is added,
            // keeping the size at or under the limit.
            if (msgCats.size() >= getMaxMessageCatalogs()) {

               // Look for the least used message catalog
               Enumeration enumeration = msgCats.keys();

               // Retrieve the name of the initial Message Catalog
               String minKey = (String)(enumeration.nextElement());

               // For the initial resource, get the hit count
               int minLoad = ((MessageCatalog)(msgCats.get(minKey))).getHitCount();

               // Check remaining entities in table
               while (enumeration.hasMoreElements()) {

                  // Retrieve the name of the next Message Catalog
                  String key = (String)(enumeration.nextElement());

                  // Retrieve the hit count
                  int load = ((MessageCatalog)(msgCats.get(key))).getHitCount();

                  // Check if resource has been hit less
                  if (load < minLoad) {

                     // Reassign baseline variables
                     minKey = key;
                     // Only a strictly lower hit count replaces the candidate. On a tie, the
                     // catalog met first in Hashtable enumeration order is discarded.
                     minLoad = load;

                  }// end if (load < minLoad) 

               }// end while (enumeration.hasMoreElements())

               // Discard the Message Catalog reference 
               msgCats.remove(minKey);

            }// end if (msgCats.size() >= getMaxMessageCatalogs())

            // Save the resource bundle under its fully specified name
            msgCats.put(file, msgCat);

         }// end synchronized

      }

      // Two threads may load the same file at once. The later put replaces the earlier catalog
      // under the same key.
      return msgCat;

   }// end getMessageCatalog(String)

   /**
   Returns the column separator used in the columnar output.

   @return The column separator (see DEFAULT_SEPARATOR).
   @see #format(LogEvent)
   */
   public String getSeparator() {

      // Never null, because setSeparator ignores null.
      return separator;

   }// end getSeparator()

   /**
   Returns the fully-formatted text of the event.
   If the text of the event was specified as text, it is the text that is returned;
   otherwise the message key is looked up in the event's message file.
   A stack trace, if present, is appended; otherwise a line separator ends the text.

   @param event -- the LogEvent whose text should be returned
   @return The formatted text.
   @see #format(LogEvent)
   */
   protected String getText(LogEvent event) {

      // Initial buffer capacity of 256 characters
      StringBuffer text = new StringBuffer(256);
      String key = event.getText();
      Object[] parms = event.getInserts();
      // Literal text takes precedence. The message key and file are consulted only when getText()
      // is null, and if both are null the message part is empty.
      if (key != null) 
         text.append(textCat.formatMessage(key, parms));
      else {
         key = event.getMessageKey();
         if (key != null)
            text.append(getMessageCatalog(event.getMessageFile()).getMessage(key, parms));
      }// end else (key != null)

      String stackTrace = event.getStackTrace();
      if (stackTrace != null) {
         // A stack trace goes on its own indented line only when there was message text before it.
         // With neither text nor key, the trace starts the text directly.
         if (key != null) {
            //Put a linefeed after the message text and indent the stack trace
            text.append(lineSep);
            text.append(INDENT);
         }// end if (key != null)
         // No line separator is added after a stack trace. The trace text is expected to supply
         // its own line ends.
         text.append(stackTrace);
      }// end if (stackTrace != null)
      else
         text.append(lineSep);//Put a linefeed after the text body

      return text.toString();

   }// end getText(LogEvent)

   /**
   Returns the time (hours, minutes, seconds and milliseconds) of day
   from the specified timestamp.

   @param time -- the time value in milliseconds
   @return -- the formatted time value
   @see #format(LogEvent)
   */
   public String getTime(long time) {

      // Time is never cached, unlike the date, so every event is formatted here under timeLock
      // with the shared scratch objects.
      String temp;

      // The SimpleDateFormat instance and the scratch buffer are shared
      synchronized (timeLock) {

         // Avoid having to repeatedly create Date instances
         this.time.setTime(time);

         // Truncate scratch StringBuffer
         timeBuffer.setLength(0);

         // Format the specified time
         temp = timeFormat.format(this.time, timeBuffer, timeField).toString();

      }// end synchronized (timeLock)

      return temp;

   }// end getTime()

   /**
   Gets the time format that this Formatter uses.
   
   @return The Time format that this Formatter uses.
   @see #format(LogEvent)
   */
   public SimpleDateFormat getTimeFormat() {

      return timeFormat;

   }// end getTimeFormat()

   /**
   Retrieve the local date of the given time in days since the epoch, using the
   raw offset of the default time zone plus one hour while daylight saving time
   is in force.
   
   @param time -- the time value in milliseconds
   @return -- the date in days
   @see #format(LogEvent)
   */
   public long getToday(long time) {
			// Local day number = (UTC millis + offset) / MS_IN_DAY. Daylight time is counted as
			// exactly one extra hour. Example: at UTC+1 without daylight time, time 82800000
			// (23:00 UTC on day 0) gives (82800000 + 3600000) / 86400000 = 1, so the local day is
			// already day 1.
			int rawOffset = TimeZone.getDefault().getRawOffset();
      if (daylightTime) {
        rawOffset += MS_IN_HOUR;
      }// end if (daylightTime)
      // Long division truncates. The result changes exactly when local midnight, under the offset
      // rule above, is crossed.
      return ((time + rawOffset) / MS_IN_DAY);
   }// end getToday()
   
   /**
   Returns the trailer to be formatted at the end of the file.
   Simply override this in your Formatter if you want a footer kept for you.

   @return <code>null</code>.
   */
   public String getTrailer() {

      // No trailer by default
      return null;

   }// end getTrailer()
   
   /**
   Initializes this Formatter with default date and time formats
   and default time zone (used for both date and time).
   */
   private void init() {

      // Retrieve the default time zone
      TimeZone zone = TimeZone.getDefault();

      // Apply the default date format
      setDateFormat(DEFAULT_DATE_FORMAT);

      // Set the default time zone for the date format
      dateFormat.setTimeZone(zone);

      setTimeFormat(DEFAULT_TIME_FORMAT);

      // Set the default time zone for the time format
      timeFormat.setTimeZone(zone);

      //Initialize our timestamp information
      long timestamp = System.currentTimeMillis();
      // The order matters here. getToday reads daylightTime, so the flag must be set first.
      // formatDate uses dateFormat, so the formats and zones above must be applied before it.
      daylightTime = isDaylightTime(timestamp);
      // Sets the cached day number, so the first getDate on the same local day returns
      // formattedDate without formatting again.
      today = getToday(timestamp);
      formattedDate = formatDate(timestamp);

   }// end init()

   /**
   Restores the transient working state after the serialized fields are read.
   */
   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      in.defaultReadObject();
      date = new Date();
      time = new Date();
      dateField = new FieldPosition(0);
      timeField = new FieldPosition(0);
      msgCats = new Hashtable(maxMessageCatalogs);
      textCat = new MessageCatalog((ResourceBundle) null);
      dateLock = new Object();
      timeLock = new Object();
      lineSep = System.getProperty("line.separator");
      dateBuffer = new StringBuffer();
      timeBuffer = new StringBuffer();
      // Force the cached date to be reformatted
      today = Long.MIN_VALUE;
   }// end readObject(ObjectInputStream)

   /**
   Determines whether daylight saving time is in force at the given time
   in the default time zone.
   
   @param timestamp -- the timestamp of the current event in milliseconds
   @return True if daylight saving time is in force.
   @see #format(LogEvent)
   */
   public boolean isDaylightTime(long timestamp) {
      boolean isDaylightTime = false;
      // Uses the current default zone on every call, so a change to the JVM default zone affects
      // later day computations.
      if (TimeZone.getDefault().inDaylightTime(new Date(timestamp))) {
        isDaylightTime = true;
      } // end if (TimeZone.getDefault().inDaylightTime(new Date(timestamp)))
      return isDaylightTime;
   } // end isDaylightTime(long)
   
   /**
   Configures the Formatter with the provided parameters.
   The property names understood are those returned by 
   {@link com.ibm.log.Formatter#getConfig() getConfig()}.
   
   @param properties -- the Properties to configure the Formatter with
   @see #format(LogEvent)
   */
   public void setConfig(Properties properties) {

      // Set the superclass's Properties object
      super.setConfig(properties);

      String temp;

      // Set the new date format for this LogNode instance
      if ((temp = properties.getProperty("dateFormat")) != null)
         if (temp.equals(LogConstants.LOCALIZED_DATE_TIME)) {
            // The flag only affects what getConfig reports. It is set here because only the
            // configuration keyword selects the localized format.
            localizedDate = true;
            setDateFormat();
         }// end if (temp.equals(LogConstants.LOCALIZED_DATE_TIME))
         else {
            localizedDate = false;
            // A pattern string replaces a localized format on the current object. For a localized
            // instance this applies the pattern to the Locale's SimpleDateFormat.
            setDateFormat(temp);
         }// end else (temp.equals(LogConstants.LOCALIZED_DATE_TIME))

      // Set the new time format for this LogNode instance
      if ((temp = properties.getProperty("timeFormat")) != null)
         if (temp.equals(LogConstants.LOCALIZED_DATE_TIME)) {
            // As for the date, the flag only changes how getConfig reports the time format.
            localizedTime = true;
            setTimeFormat();
         }// end if (temp.equals(LogConstants.LOCALIZED_DATE_TIME)) 
         else {
            localizedTime = false;
            // Time formats are not cached, so no reset is needed after applying the pattern.
            setTimeFormat(temp);
         }// end else (temp.equals(LogConstants.LOCALIZED_DATE_TIME)) 

      // Set the separator
      if ((temp = properties.getProperty("separator")) != null)
         setSeparator(temp);

      // Set the maximum number of message catalogs this instance may load
      if ((temp = properties.getProperty("maxMsgCats")) != null)
         setMaxMessageCatalogs(new Integer(temp));

   }// end setConfig(Properties)

   /**
   Sets the date format to the short localized date format of the current Locale,
   falling back to the default date format if that is not a SimpleDateFormat.
   */
   public void setDateFormat() {
      try {
         // The cast fails with ClassCastException if the Locale's DateFormat is not a
         // SimpleDateFormat. Any exception falls back to a fresh SimpleDateFormat with
         // DEFAULT_DATE_FORMAT.
         dateFormat = (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.SHORT, getLocale());
      }// end try
      catch(Exception e) {
         // If we failed to create a specifically localized DateFormat, create a default.
         dateFormat = new SimpleDateFormat();
         // This runs before the time zone is set below, so the fallback format also receives the
         // default zone. The today reset it performs is repeated below anyway.
         setDateFormat(DEFAULT_DATE_FORMAT);
         // Now fall into our regular exit point below.
      }// end catch (Exception e)
      // Regardless of DateFormat origin, set the proper time zone.
      dateFormat.setTimeZone(TimeZone.getDefault());  
      // Force the cached date to be reformatted
      today = Long.MIN_VALUE;
   }// end setDateFormat()

   /**
   Allow the date portion of the format to be set at runtime.

   @param format -- the new format in String form, for example, "yyyy.MM.dd".
   */
   public void setDateFormat(String format) {

      if (format != null) {
         // The pattern is applied to the existing SimpleDateFormat, so its time zone stays as it
         // was. Anyone holding the object from getDateFormat sees the change too.
         dateFormat.applyPattern(format);
         // Force the cached date to be reformatted
         today = Long.MIN_VALUE;
      }
      else
         LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".setDateFormat(String)"));

   }// end setDateFormat(String)

   /**
   Convenience method that provides a date format object directly.

   @param dateFormat -- the new format in SimpleDateFormat
   */
   public void setDateFormat(SimpleDateFormat dateFormat) {

      if (dateFormat != null) {
         // The supplied object is kept as given and its time zone is left untouched. The next
         // getDate uses it because today is reset.
         this.dateFormat = dateFormat;
         // Force the cached date to be reformatted
         today = Long.MIN_VALUE;
      }
      else
         LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".setDateFormat(SimpleDateFormat)"));

   }// end setDateFormat(SimpleDateFormat)

   /**
   Sets the locale used in the Message retrieval.  Allows for lookup of
   messages in other Locales.

   @param locale -- the new Locale
   */
   public void setLocale(Locale locale) {

      // A null Locale is only reported. Cached catalogs pick up a new Locale lazily on their next
      // lookup.
      if (locale != null)
         this.locale = locale;
      else
         LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".setLocale"));

   }// end setLocale(Locale)

   /**
   Set the maximum number of message catalogs which this Formatter instance is
   allowed to open at any given time.  The message catalogs are identified by the
   resource file containing the message.  Note that if you have many messages
   which are all defined in separate files, you may need to increase this limit.
   Setting a new maximum discards the message catalogs already loaded.

   @param capacity -- the new maximum value
   */
   public void setMaxMessageCatalogs(int capacity) {
      //The capacity must be positive
      if (capacity > 0) {
         //Set the new capacity
         maxMessageCatalogs = capacity;

         //Replace our message catalog hashtable
         msgCats = new Hashtable(maxMessageCatalogs);
      } else {
         // Zero and negative values are only reported. The limit and the loaded catalogs stay as
         // they were.
         LogUtil.errorMsg(LogUtil.getLogMsg("ERR_BAD_PARM", new Integer(capacity), getClass().getName() + ".setMaxMessageCatalogs"));
      }// end else (capacity > 0)

   }// end setMaxMessageCatalogs(int)

   /**
   Change field separator for formatted text.
   
   @param separator -- the new separator between fields
   */
   public void setSeparator(String separator) {

      // A null separator is only reported. An empty string is accepted and joins the columns with
      // nothing between them.
      if (separator != null)
         this.separator = separator;
      else
         LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".setSeparator"));

   }// end setSeparator(String)

   /**
   Sets the time format to the short localized time format of the current Locale,
   falling back to the default time format if that is not a SimpleDateFormat.
   */
   public void setTimeFormat() {
      try {
         // The localized pattern depends on getLocale() at this moment. A later setLocale does not
         // rebuild it.
         timeFormat = (SimpleDateFormat)DateFormat.getTimeInstance(DateFormat.SHORT, getLocale());
      }// end try
      catch(Exception e) {
         // If we failed to create a specifically localized DateFormat, create a default.
         timeFormat = new SimpleDateFormat();
         // The fallback uses DEFAULT_TIME_FORMAT. The zone is set afterwards, just as for the
         // localized format.
         setTimeFormat(DEFAULT_TIME_FORMAT);
         // Now fall into our regular exit point below.
      }// end catch (Exception e)
      // Regardless of DateFormat origin, set the proper time zone.
      timeFormat.setTimeZone(TimeZone.getDefault());  
   }// end setTimeFormat()

   /**
   Allow the time format of the formatter to be set at runtime.

   @param format -- the new format in String format such as "HH:mm:ss.SSS"
   */
   public void setTimeFormat(String format) {

      // The time format is not reset to the default zone here; the existing one is kept.
      if (format != null)
         timeFormat.applyPattern(format);
      else
         LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".setTimeFormat(String)"));

   }// end setTimeFormat(String)

   /**
   Allow the time format of the Formatter to be directly set.

   @param timeFormat -- the actual SimpleDateFormat object to set the time format to
   */
   public void setTimeFormat(SimpleDateFormat timeFormat) {

      // The given object is used as is, including its own time zone.
      if (timeFormat != null)
         this.timeFormat = timeFormat;
      else
         LogUtil.errorMsg(LogUtil.getLogMsg("ERR_NULL_PARM", getClass().getName() + ".setTimeFormat(SimpleDateFormat)"));

   }// end setTimeFormat(SimpleDateFormat)

}// end Formatter
