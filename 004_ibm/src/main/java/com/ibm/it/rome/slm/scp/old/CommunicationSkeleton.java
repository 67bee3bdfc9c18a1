/*
 * Reads and writes a line-based, tag-framed text protocol over a pair of byte streams for
 * subclasses, which supply the protocol version through getVersionInUse. Every write ends in
 * sendLine, which converts the text with Convert and appends CR LF. putLine and putComplexLine
 * escape content first, while openTable, closeTable and sendControlLine send raw text. Every read
 * goes through fetchLine and getLineInternal. That method consumes tag lines (table start and end,
 * request end, response end) by updating the flag and return-code fields and returning null, and
 * passes data lines on. The streams must be set before any read or write, and the flags and codes
 * are shared mutable state overwritten by later reads.
 */
package com.ibm.it.rome.slm.scp.old;

import com.ibm.it.rome.common.util.Convert;
import com.ibm.it.rome.slm.admin.event.LogHandler;
import com.ibm.it.rome.slm.scp.util.old.EscapingFactory;
import com.ibm.it.rome.slm.scp.util.old.LineAssembler;
import com.ibm.it.rome.slm.scp.util.old.ScpContainer;
import com.ibm.it.rome.slm.scp.util.old.ScpIterator;
import com.ibm.license.mgmt.common.trace.TraceFeederInterface;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.StringTokenizer;

public abstract class CommunicationSkeleton implements Cloneable {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

    protected TraceFeederInterface trace;

    protected LogHandler.LogFeeder log;

    /**
     * Both start null. fetchLine and sendLine test for null and log instead of failing, and
     * closeStream sets them back to null.
     */
    private InputStream in;
    private OutputStream out;
    /**
     * Set by parseTableTag for an end or start table tag and cleared whenever getLineInternal
     * reads a full line, so they describe only the most recent line.
     */
    private boolean endTable = false;
    private boolean startTable = false;
    /**
     * Becomes true only in parseErrorCodes, after a response end tag carried two integer codes;
     * nothing in this class sets it back to false.
     */
    private boolean wellEndedResponse = false;
    /**
     * False when the second field of the last request end tag starts with "error", true for any
     * other value.
     */
    private boolean wellEndedRequest = false;
    /**
     * Result of classifying the last tag line, or RUNTIMERROR when no complete line could be read;
     * data lines leave it as it was.
     */
    private int localScpReturnCode = SCPerror.SUCCESSFULL;
    /**
     * Remote codes parsed from the response end tag; the getters hide them until wellEndedResponse
     * is true.
     */
    private int remoteScpReturnCode;
    private int remoteServiceReturnCode;
    /**
     * Third colon-separated field of the response end tag, which still carries the closing ">".
     */
    private String responseErrorMessage;
    private String tableName;
    /**
     * Raw, still escaped text of the last line read; it is also kept when the stream ended before
     * CR LF.
     */
    private String lastStringRead;

    public CommunicationSkeleton() {
        trace = new TraceHandler.TraceFeeder(this);
        log = new LogHandler.LogFeeder();
    }
    
    @Override
    protected Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    /**
     * Sends the raw end tag, for table "files" the line "</files>" plus CR LF, with no escaping;
     * the buffer is presized to the exact length.
     */
    protected void closeTable(String tableName) throws IOException {
        StringBuffer stb = new StringBuffer(tableName.length() + ScpProtocolNames.STARTTAG.length()
            + ScpProtocolNames.ENDTABLEPREFIX.length() + ScpProtocolNames.ENDTTAG.length());

        stb.append(ScpProtocolNames.STARTTAG);
        stb.append(ScpProtocolNames.ENDTABLEPREFIX);
        stb.append(tableName);
        stb.append(ScpProtocolNames.ENDTTAG);

        sendLine(stb.toString());
    }

    /**
     * Collects bytes until CR LF and returns them as UTF-8 text. It returns null when the stream
     * is unset or ends before the terminator.
     */
    private String fetchLine() throws IOException {
        int singleByte;
        boolean bFinish = false;
        int previousByte = 0;

        if (in == null) {
            trace.log("Cannot read fron input buffer, connection may have failed !");
            return null;
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(50);
        
        // A line ends only on CR followed by LF; CR bytes are never stored
        while (!bFinish && (singleByte = in.read()) != -1) {
            // A lone LF is dropped as well: the bytes a LF b CR LF yield the line "ab".
            if (singleByte == ScpProtocolNames.NEWLINESECONDCHAR) {
                bFinish = (previousByte == ScpProtocolNames.NEWLINEFIRSTCHAR);
            } else 
                if (singleByte != ScpProtocolNames.NEWLINEFIRSTCHAR) {
                buffer.write(singleByte);
            }
            previousByte = singleByte;
        }

        // The text is decoded and stored even for an incomplete line, so getLastString can show it
        // after this method returns null.
        lastStringRead = buffer.toString("UTF8");
        return bFinish ? lastStringRead : null;
    }

    /**
     * Closes the output stream as well as flushing it, but unlike closeStream it leaves the field
     * set.
     */
    protected void flush() throws IOException {
        if (out != null) {
            out.flush();
            out.close();
        }
    }

    /**
     * Decodes the last raw line with the version's escaping, including a line that was consumed as
     * a tag.
     */
    protected String getLastString() {
        return decode(lastStringRead);
    }

    /**
     * Returns null when the line was a tag or could not be read; otherwise hands the still-escaped
     * line to LineAssembler with the version in use.
     */
    public ScpIterator getComplexLine() throws IOException {
        String str = getLineInternal();
        if (str == null) {
            return null;
        } else {
            return LineAssembler.getComplexLine(str, getVersionInUse());
        }
    }

    public String getLine() throws IOException {
        return decode(getLineInternal());
    }

    /**
     * Classifies each line. Text that does not both start with "<" and end with ">" is data and is
     * returned unchanged. Tag lines are split on ":" and, when recognised, consumed by updating
     * state and returning null.
     */
    private String getLineInternal() throws IOException {
        String str;
        StringTokenizer stk;

        // The table flags are cleared only when a full line arrived; on a read failure they keep
        // their previous values.
        if ((str = fetchLine()) != null) {
            endTable = false;
            startTable = false;

            if (str.startsWith(ScpProtocolNames.STARTTAG) && str.endsWith(ScpProtocolNames.ENDTTAG)) {
                stk = new StringTokenizer(str, ScpProtocolNames.ENDCONTENTTAGSEPARATOR);
                if (stk.countTokens() == 3) {
                    String tag;

                    tag = stk.nextToken();
                    // Example: "<response:0,3:OK>" splits into "<response", "0,3", "OK>". The
                    // first token is trimmed and compared without case, so " <RESPONSE" also
                    // matches.
                    if (tag.trim().equalsIgnoreCase(ScpProtocolNames.STARTTAG + ScpProtocolNames.ENDRESPONSECONTENTPREFIX)) {
                        String code;

                        code = stk.nextToken();
                        localScpReturnCode = parseErrorCodes(code);
                        // Three tokens whose first is not "<response" leave str set, so such a
                        // line is returned as data.
                        responseErrorMessage = stk.nextToken();

                        if (!SCPerror.isSuccessfull(localScpReturnCode)) {
                            trace.log("Wrong error codes =" + code);
                        }
                        str = null;
                    }
                } else 
                    if (stk.countTokens() == 2) {
                    String temp;

                    temp = stk.nextToken();
                    // Compared without case but not trimmed, unlike the response tag; two tokens
                    // with another first token are returned as data.
                    if (temp.equalsIgnoreCase(ScpProtocolNames.STARTTAG + ScpProtocolNames.ENDREQUESTCONTENTPREFIX)) {
                        temp = stk.nextToken();
                        // Only a prefix is tested: "error>" and "errors>" mark failure, while
                        // "ok>" or any other text counts as success.
                        if (temp.startsWith(ScpProtocolNames.ENDREQUESTCONTENTFAILURE)) {
                            wellEndedRequest = false;

                        } else {
                            wellEndedRequest = true;
                        }
                        str = null;
                    }
                } else {
                    // One token is a table tag. Four or more, as in "<response:0,0:a:b>", make
                    // parseTableTag return DATAERROR. Either way the line is consumed.
                    localScpReturnCode = parseTableTag(stk);
                    str = null;
                }
            }
        } else {
            // End of stream, a line cut short before CR LF, or an unset input stream.
            localScpReturnCode = SCPerror.RUNTIMERROR;
            trace.log("No more bytes to read");
        }

        return str;
    }

    /**
     * Returns RUNTIMERROR until a well-formed response end tag has been read, logging at log
     * level.
     */
    protected int getRemoteServiceReturnCode() {
        if (!wellEndedResponse) {
            trace.log("Not Well Ended Response !");
            return SCPerror.RUNTIMERROR;
        }

        return remoteServiceReturnCode;
    }

    /**
     * Same guard as getRemoteServiceReturnCode, but the message is traced at debug level.
     */
    protected int getRemoteScpReturnCode() {
        if (!wellEndedResponse) {
            trace.debug("Not Well Ended Response !");
            return SCPerror.RUNTIMERROR;
        }

        return remoteScpReturnCode;
    }

    protected boolean isEndTable() {
        return endTable;
    }

    /**
     * Case-insensitive match against the name in the last table tag; aTableName must not be null,
     * since the call is made on it.
     */
    public boolean isEndTable(String aTableName) {
        return (endTable && aTableName.equalsIgnoreCase(tableName));
    }

    protected boolean isStartTable() {
        return startTable;
    }

    public boolean isStartTable(String aTableName) {
        return (startTable && aTableName.equalsIgnoreCase(tableName));
    }

    protected boolean isWellEndedRequest() {
        return wellEndedRequest;
    }

    protected boolean isWellEndedResponse() {
        return wellEndedResponse;
    }

    /**
     * Sends the raw start tag, for table "files" the line "<files>".
     */
    protected void openTable(String tableName) throws IOException {
        StringBuffer stb = new StringBuffer(ScpProtocolNames.STARTTAG.length() + tableName.length()
            + ScpProtocolNames.ENDTTAG.length());

        stb.append(ScpProtocolNames.STARTTAG);
        stb.append(tableName);
        stb.append(ScpProtocolNames.ENDTTAG);

        sendLine(stb.toString());
    }

    /**
     * Expects "scp,service", for example "0,3", which sets the remote codes 0 and 3 and returns
     * SUCCESSFULL. SUCCESSFULL here means only that the tag was well formed. A non-numeric field
     * is caught and gives RUNTIMERROR, possibly after remoteScpReturnCode was already changed.
     */
    private int parseErrorCodes(String errorCodes) {
        StringTokenizer stk;

        try {
            stk = new StringTokenizer(errorCodes, ScpProtocolNames.ENDCONTENTTAGSUBSEPARATOR);
            if (stk.countTokens() == 2) {
                remoteScpReturnCode = Integer.parseInt(stk.nextToken());
                remoteServiceReturnCode = Integer.parseInt(stk.nextToken());

                trace.data("Return codes received: Scp={0} Service={1}", new Object[]{
                    Integer.toString(remoteScpReturnCode),
                    Integer.toString(remoteServiceReturnCode)
                });

                wellEndedResponse = true;

                return SCPerror.SUCCESSFULL;

            } else {
                trace.log("Malformed error code response: value =" + errorCodes);
                return SCPerror.DATAERROR;
            }
        } catch (Exception ex) {
            trace.error(ex);
            return SCPerror.RUNTIMERROR;
        }
    }

    /**
     * The token still holds both brackets, so the name is cut from between them: "</files>" gives
     * end table "files" and "<files>" gives start table "files".
     */
    private int parseTableTag(StringTokenizer stk) {
        String token;

        try {
            if (stk.countTokens() == 1) {
                token = stk.nextToken();

                if (token.startsWith(ScpProtocolNames.STARTTAG + ScpProtocolNames.ENDTABLEPREFIX)) {
                    tableName = token.substring((ScpProtocolNames.STARTTAG + ScpProtocolNames.ENDTABLEPREFIX).length(),
                        token.length() - ScpProtocolNames.ENDTTAG.length());
                    endTable = true;
                    trace.data("End Table {0}", tableName);

                    return SCPerror.SUCCESSFULL;

                } else {
                    tableName = token.substring(ScpProtocolNames.STARTTAG.length(),
                        token.length() - ScpProtocolNames.ENDTTAG.length());

                    startTable = true;
                    trace.data("Start Table {0}", tableName);
                }
                return SCPerror.SUCCESSFULL;
            } else {
                trace.log("Start or end table missing");
                return SCPerror.DATAERROR;
            }
        } catch (Exception ex) {
            trace.error(ex);
            return SCPerror.RUNTIMERROR;
        }
    }

    /**
     * Escapes the text with the rules of the current version before sending it.
     */
    protected final void putLine(String str) throws IOException {
        sendLine(encode(str));
    }

    private String encode(Object message) {
        return EscapingFactory.encode(getVersionInUse(), message);
    }

    private String decode(String message) {
        return EscapingFactory.decode(getVersionInUse(), message);
    }

    /**
     * Read on every encode and decode, so the escaping and line-assembly rules follow whatever
     * version the subclass reports at that moment.
     */
    protected abstract String getVersionInUse();

    protected final void putLine(long value) throws IOException {
        putLine(Long.toString(value));
    }

    /**
     * An empty iterator still produces a line, holding one escaped space, so the receiver reads
     * the expected number of lines.
     */
    protected final void putComplexLine(Iterator it) throws IOException {
        if (!it.hasNext()) {
            sendLine(encode(" "));
        } else {
            ScpStringBuffer sb = LineAssembler.putComplexLine(it, getVersionInUse());
            sendLine(sb.toString());
        }
    }

    /**
     * Like putComplexLine, but a separator follows the last field, and the line is traced before
     * sending.
     */
    protected final void putComplexLineWithFinalSeparator(Iterator it) throws IOException {
        if (!it.hasNext()) {
            sendLine(encode(" "));
        } else {
            ScpStringBuffer scpsb = LineAssembler.putComplexLine(it, getVersionInUse());
            scpsb.appendSeparator();
            trace.data("sending data ...({0})", scpsb.toString());
            sendLine(scpsb.toString());
        }
    }

    /**
     * Returns the raw line without decoding; tag lines are still consumed and give null.
     */
    protected String getControlLine() throws IOException {
        return getLineInternal();
    }

    protected void sendControlLine(String str) throws IOException {
        sendLine(str);
    }

    /**
     * Sends an empty line, just CR LF.
     */
    protected void sendControlLine() throws IOException {
        sendLine(null);
    }
    
    /**
     * Writes the converted text without CR LF, so several calls can build up one line.
     */
    protected void sendString(String s) throws IOException {
        out.write(Convert.native2utf8(s));
    }
    
    /**
     * A null str sends only the terminator.
     */
    private void sendLine(String str) throws IOException {
        if (out == null) {
            trace.log("Unable to write to output stream, connection may have failed");
        } else {
            if (str != null) {
                out.write(Convert.native2utf8(str));
            }
            
            out.write(ScpProtocolNames.NEWLINEFIRSTCHAR);
            out.write(ScpProtocolNames.NEWLINESECONDCHAR);
        }
    }

    public void setInStream(InputStream in) {
        this.in = in;
    }

    public void setOutStream(OutputStream out) {
        this.out = out;
    }

    protected void setStreams(InputStream in, OutputStream out) {
        this.in = in;
        this.out = out;
    }

    protected int getLocalScpReturnCode() {
        return localScpReturnCode;
    }

    protected void concatLongList(ScpContainer container, long[] values) {
        LineAssembler.concatLongList(container, values);
    }

    /**
     * Null or empty gives a single space field; otherwise the values are space-joined, so {1, 2,
     * 3} becomes "1 2 3".
     */
    protected void concatIntList(ScpContainer container, int[] values) {
        if (values == null || values.length == 0) {
            container.add(" ");
        } else {
	        StringBuffer sb = new StringBuffer();
	        for (int i = 0; i < values.length; i++) {
	            sb.append(values[i]);
	            if (i < values.length - 1) {
	                sb.append(ScpProtocolNames.CONTENTSUBSEPARATOR);
	            }
	        }
	        container.add(sb.toString());
        }
    }

    /**
     * Inverse of concatIntList: a line of only spaces, such as the " " written for an empty list,
     * gives an empty array, and a non-numeric token throws NumberFormatException.
     */
    protected int[] fetchIntList(String line) {
        StringTokenizer st = new StringTokenizer(line, ScpProtocolNames.CONTENTSUBSEPARATOR);
        int[] result = new int[st.countTokens()];
        int i = 0;

        while (st.hasMoreTokens()) {
            result[i++] = Integer.parseInt(st.nextToken());
        }

        return result;
    }

    protected long[] fetchLongList(String line) {
        StringTokenizer st = new StringTokenizer(line, ScpProtocolNames.CONTENTSUBSEPARATOR);
        long[] result = new long[st.countTokens()];

        int i = 0;
        while (st.hasMoreTokens()) {
            result[i++] = Long.parseLong(st.nextToken());
        }
        return result;
    }

    /**
     * Sends "<name>" then "</name>" with no rows between them.
     */
    protected void sendEmptyTable(String tableName) throws IOException {
        openTable(tableName);

        closeTable(tableName);
    }

    /**
     * Closes each stream separately. Failures are traced, and the finally blocks null the field
     * either way, so later reads and writes hit the null checks.
     */
    protected void closeStream() {
        if (in != null) {
            try {
                in.close();
            } catch (Exception ex) {
                trace.error(ex);
            } finally {
                in = null;
            }
        }

        if (out != null) {
            try {
                out.close();
            } catch (Exception ex) {
                trace.error(ex);
            } finally {
                out = null;
            }
        }
    }

    /**
     * Reads the rest of the input to end of stream with no line or tag handling; it needs the
     * input stream to be set.
     */
    public String getFullBodyAsString() throws IOException {
        int singleByte;
        
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(50);
        
        while ((singleByte = in.read()) != -1) {
            buffer.write(singleByte);
        }

        return buffer.toString("UTF-8");
    }

    public InputStream getInputStream() {
        return in;
    }

    /**
     * Protocol version
     */
    public static final String SCPVERSION_3_1 = "3.1";
    public static final String SCPVERSION_2_3_1 = "2.3.1";
    public static final String SCPVERSION_2_3_2 = "2.3.2";
    public static final String SCPVERSION_2_3 = "2.3";
    public static final String SCPVERSION_2_2_0_1 = "2.2.0.1";
    public static final String SCPVERSION_2_2 = "2.2";
    public static final String SCPVERSION_2_1 = "2.1";
    public static final String SCPVERSION_1_2 = "1.2";
    public static final String SCPVERSION_1_1_1 = "1.1.1";
    public static final String SCPVERSION_1_1 = "1.1";
    public static final String SCPVERSION_1_0 = "1.0";
    /**
     * Aliases of the 3.1 and 2.1 entries in the list above.
     */
    public static final String CURRENT_SCPVERSION = SCPVERSION_3_1;
    public static final String MINIMUM_SCPVERSION = SCPVERSION_2_1;
     
}
