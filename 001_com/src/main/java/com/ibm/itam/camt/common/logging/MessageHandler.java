package com.ibm.itam.camt.common.logging;

import com.ibm.itam.camt.common.CopyRight;

import java.io.IOException;

    /**
     * Handler for handling anything that needs to be logged.
     */
    public class MessageHandler
        extends CAMTLogHandler
    {
        private static final String CLASS_NAME =
            MessageHandler.class.getName();
        private static final String COPYRIGHT = CopyRight.COPYRIGHT;

        //hardcoded default values
        protected String defaultPattern = "%h/message%u.log";

        /**
         * Constructs a convenience object for publishing log entries to
         * message log file handler.
         *
         * @throws IOException An error occurred while trying to initialize
         *                     the inherited FileHandler.
         */
        public MessageHandler() throws IOException
        {
            // configure() reads the CAMTLogHandler field, which this class's field hides
            super.defaultPattern = defaultPattern;
            // Must come after the assignment above, or configure would fall back to the base
            // default "%h/java%u.log".
            configure(CLASS_NAME);
        }

    }
