/*
 * Message keys passed to CmdMessagePrinter and ServToolsException for the log viewer's usage,
 * success and error messages.
 */
package com.ibm.it.rome.common.serviceability;

public interface MsgCodes {

    public static final String VIEWER_EMPY_LOGDIR_ERROR = "log2xml.emptylogdir";

    public static final String VIEWER_USAGE = "viewer.syntax";

    public static final String VIEWER_SUCCESS = "viewer.success";

    public static final String VIEWER_ERROR = "viewer.error";

    public static final String VIEWER_TCD_ERROR = "viewer.missingtcd";

    public static final String VIEWER_FILE_NOT_FOUND = "viewer.fileNotFuond";

}
