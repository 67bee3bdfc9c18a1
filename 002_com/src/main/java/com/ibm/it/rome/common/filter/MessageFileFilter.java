package com.ibm.it.rome.common.filter;

import java.io.File;

//***********************************************************************
// Extends log file filter to specialize it for messages
//***********************************************************************
public class MessageFileFilter extends LogFileFilter {
    public static final String FILE_SUFFIX = ".log";
    public static final String FILE_PREFIX = "msg-";
    public static final String DOT = ".";

    //***********************************************************************
    // Default constructor
    //***********************************************************************
    public MessageFileFilter() {
        // Files must both end in ".log" and start with "msg-" to be considered by the parent
        // filter.
        super(new String[] {FILE_SUFFIX}, FILE_PREFIX);
    }

    //***********************************************************************
    // accept
    //***********************************************************************
    public boolean accept(File dir, String name) {
        boolean isMessageFile = true;

        isMessageFile = super.accept(dir, name);

        // The index check runs only on names the parent already accepted, so parseIndex sees names
        // with the expected prefix.
        if (isMessageFile) isMessageFile = isValidMessageFile(name);

        return isMessageFile;
    }

    //***********************************************************************
    // isValidMessageFile
    // Currently we assume that the message file correctly follows the format
    //***********************************************************************
    private boolean isValidMessageFile(String fileName) {

        //we try to parse the message file (int at the middlw of the name.
        //If it correctly does, we assume that it is a valid message file)
        try {
            // Any exception counts as invalid, including NumberFormatException for "msg-abc.log"
            // and StringIndexOutOfBoundsException when the dot sits inside the prefix.
            parseIndex(fileName);
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }


    //***********************************************************************
    // parse index from Message File
    // Message file names are built as: "msg-" + index + ".log"
    //***********************************************************************
    public static int parseIndex(String messageFileName) {
        int indexStart = FILE_PREFIX.length();
        // The last dot marks the end of the index, so "msg-12.log" gives the substring from 4 to
        // 6, "12".
        int indexEnd = messageFileName.lastIndexOf(DOT);

        // Negative indexes parse too: "msg--3.log" yields -3.
        return Integer.parseInt(messageFileName.substring(indexStart, indexEnd));
    }

    //***********************************************************************
    // Build Message File Name
    // Message File names are built as: "msg-" + index + ".log"
    //***********************************************************************
    public static String buildMessageFileName(int index) {
        // buildMessageFileName(7) gives "msg-7.log", the inverse of parseIndex.
        return new StringBuffer().append(FILE_PREFIX).append(
            Integer.toString(index)).append(FILE_SUFFIX).toString();
    }
}
