package com.ibm.itam.camt.common.logging;

import com.ibm.itam.camt.common.CopyRight;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

    /**
     * Handler for handling anything that needs to be logged.
     */
    public abstract class CAMTLogHandler
        extends Handler
    {
        private static final String CLASS_NAME =
            CAMTLogHandler.class.getName();
        private static final String COPYRIGHT = CopyRight.COPYRIGHT;

        //hardcoded default values
        protected String defaultPattern = "%h/java%u.log";
        /**
         * Rotation size limit in bytes; with FileHandler a value of 0 means no limit, and a
         * negative limit makes the FileHandler constructor throw.
         */
        protected int defaultLimit = 50000;
        /**
         * Number of files in the rotation; FileHandler rejects a count below 1, so 1 keeps a
         * single file that is truncated and rewritten when the limit is hit.
         */
        protected int defaultCount = 1;
        /**
         * False means each new FileHandler starts its log file empty instead of adding to what an
         * earlier run wrote.
         */
        protected boolean defaultAppend = false;
        /**
         * One instance is held per handler; a formatter named in the properties replaces it only
         * when that class loads and instantiates.
         */
        protected Formatter defaultFormatter = new SimpleFormatter();
        protected Level defaultLevel = Level.ALL;

        //property names
        private static final String PATTERN_PROP =
            ".pattern";
        private static final String LIMIT_PROP =
            ".limit";
        private static final String COUNT_PROP =
            ".count";
        private static final String APPEND_PROP =
            ".append";
        private static final String LEVEL_PROP =
            ".level";
        private static final String FORMATTER_PROP =
            ".formatter";

        /**
         * Stays null until configure succeeds, so close, flush and publish throw
         * NullPointerException on a handler whose configure was never called or failed.
         */
        protected FileHandler fh = null;

        /** The LogManager containing all the JDK logging properties. */
        protected LogManager lm = LogManager.getLogManager();


        /**
         * Configure the underlying FileHandler and
         * establish a log file and other FileHandler-related configuration
         *
         * @param className java.lang.String
         *        Used as a prefix for retrieving logging properties specific
         *         to this class
         * @throws IOException An error occurred while trying to initialize
         *                 the FileHandler.
         */
        protected void configure(String className) throws IOException
        {
            // Keys are built as className plus suffix, e.g.
            // "com.ibm.itam.camt.common.logging.TraceHandler.limit", so each subclass reads its
            // own block of logging properties.
            String logName = getStringProperty(className + PATTERN_PROP,
                                               defaultPattern);

            // A non-numeric value falls back to the default, but a numeric negative value is
            // passed on and makes the FileHandler constructor fail with an exception that is not
            // an IOException.
            int limit = getIntProperty(className + LIMIT_PROP,
                                       defaultLimit);

            int count = getIntProperty(className + COUNT_PROP,
                                       defaultCount);

            boolean append = getBooleanProperty(className + APPEND_PROP,
                                                defaultAppend);

            Level level = getLevelProperty(className + LEVEL_PROP,
                                           defaultLevel);

            Formatter format = getFormatterProperty(className + FORMATTER_PROP,
                                                    defaultFormatter);

            // The FileHandler is built only after every property is resolved; if it throws, fh
            // stays null and the exception reaches the caller.
            fh = new FileHandler(logName,
                                 limit,
                                 count,
                                 append);
            // Level and formatter are set on the inner FileHandler, so filtering and formatting
            // happen there rather than on this wrapping Handler.
            fh.setLevel(level);
            fh.setFormatter(format);
        }

        /**
         * Get the string property value for the specified key.
         * <p>
         * If retrieval of the property generates an exception, the defaultValue will be returned.
         *
         * @param key   The fully qualified property name.
         * @param defaultValue   The default value to return if the property couldn't be retrieve.
         * @return  The value for the property if found, otherwise the default value.
         */
        public String getStringProperty(String key, String defaultValue)
        {
            // Returns the value trimmed, so trailing blanks in a properties file do not end up in
            // the file pattern.
            String returnValue = defaultValue;
            try
            {
                String propertyValue = lm.getProperty(key);
                if (propertyValue == null)
                    returnValue = defaultValue;
                else
                    returnValue = propertyValue.trim();
            }
            catch (Exception e)
            {
                // Ignore exception and return default value
                returnValue = defaultValue;
            }
            return returnValue;
        }

        /**
         * Get the int property value for the specified key.
         * Otherwise, the default value will be returned.
         * <p>
         * If retrieval of the property or converting it from a string generates an exception, the defaultValue will be returned.
         *
         * @param key   The fully qualified property name.
         * @param defaultValue   The default value to return if the property couldn't be retrieve.
         * @return  The value for the property if found, otherwise the default value.
         */
        public int getIntProperty(String key, int defaultValue)
        {
            // Any parse failure, such as "50k" or a number beyond the int range, quietly yields
            // the default instead of reporting the bad setting.
            int returnValue = defaultValue;
            try
            {
                String propertyValue = lm.getProperty(key);

                if (propertyValue == null)
                    returnValue = defaultValue;
                else
                    returnValue = Integer.parseInt(propertyValue.trim());
            }
            catch (Exception e)
            {
                // Ignore exception and return default value
                returnValue = defaultValue;
            }
            return returnValue;
        }

        /**
         * Get the boolean property value for the specified key.
         * <p>
         * If retrieval of the property or converting it from a string generates an exception, the defaultValue will be returned.
         *
         * @param key   The fully qualified property name.
         * @param defaultValue   The default value to return if the property couldn't be retrieve.
         * @return  The value for the property if found, otherwise the default value.
         */
        public boolean getBooleanProperty(String key, boolean defaultValue)
        {
            // Any text other than "true" in any letter case parses to false rather than to the
            // default, so a misspelled value turns the setting off.
            boolean returnValue = defaultValue;
            try
            {
                String propertyValue = lm.getProperty(key);

                if (propertyValue == null)
                    returnValue = defaultValue;
                else
                    returnValue = (new Boolean(propertyValue.trim())).booleanValue();
            }
            catch (Exception e)
            {
                // Ignore exception and return default value
                returnValue = defaultValue;
            }
            return returnValue;
        }

        /**
         * Get the level property value for the specified key.
         * <p>
         * If retrieval of the property or converting it from a string generates an exception, the defaultValue will be returned.
         *
         * @param key   The fully qualified property name.
         * @param defaultValue   The default value to return if the property couldn't be retrieve.
         * @return  The value for the property if found, otherwise the default value.
         */
        public Level getLevelProperty(String key, Level defaultValue)
        {
            // Level.parse accepts level names such as "FINE" or integer values such as "500"; an
            // unknown name throws and the default is used.
            Level returnValue = defaultValue;
            try
            {
                String propertyValue = lm.getProperty(key);

                if (propertyValue == null)
                    returnValue = defaultValue;
                else
                    returnValue = Level.parse(propertyValue.trim());
            }
            catch (Exception e)
            {
                // Ignore exception and return default value
                returnValue = defaultValue;
            }
            return returnValue;
        }

        /**
         * Get the formatter property value for the specified key.
         * <p>
         * If retrieval of the property generates an exception, the defaultValue will be returned.
         * In the event that the property value is a class name, an attempt will be made to instantiate
         * that class which may also fail.
         *
         * @param key   The fully qualified property name.
         * @param defaultValue   The default value to return if the property couldn't be retrieve.
         * @return  The value for the property if found, otherwise the default value.
         */
        public Formatter getFormatterProperty(String key, Formatter defaultValue)
        {
            Formatter returnValue = defaultValue;

            try
            {
                // The class is loaded through the system class loader, so a formatter reachable
                // only from an application or container loader falls back to the default.
                String propertyValue = lm.getProperty(key);
                if (propertyValue == null)
                    returnValue = defaultValue;
                else
                {
                    // see if we can create an object from this string
                    Class formatterClass;

                    // get the system class loader
                    ClassLoader cl = ClassLoader.getSystemClassLoader();

                    // Load the class
                    formatterClass = cl.loadClass(propertyValue.trim());

                    // make a new instance of the class
                    returnValue = (Formatter) formatterClass.newInstance();
                }
            }
            catch (Exception e)
            {
                // Ignore exception and return default value
                returnValue = defaultValue;
            }
            // A class that loads but is not a Formatter fails the cast inside the try and also
            // yields the default.
            return returnValue;
        }

        /**
         * <p/>
         * After close has been called on this Handler, no more LogRecords
         * should be published to the Handler.
         */
        public void close()
        {
            // Closing the inner FileHandler releases its file and lock; later publish calls go to
            // a closed handler.
            fh.close();
        }

        /**
         * <p/>
         * Flush any buffered output to the Handler.
         */
        public void flush()
        {
            fh.flush();
        }

        /**
         * <p/>
         * Publish a LogRecord to the Handler.
         *
         * @param record The LogRecord to be published.
         */
        public void publish(LogRecord record)
        {
            // Records are forwarded unchanged; this Handler's own level and filter are not checked
            // before the forward.
            fh.publish(record);
        }
    }
