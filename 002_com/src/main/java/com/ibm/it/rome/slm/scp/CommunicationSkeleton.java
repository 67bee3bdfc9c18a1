package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.Convert;
import com.ibm.it.rome.slm.admin.event.LogHandler;
import com.ibm.it.rome.slm.scp.util.EscapingFactory;
import com.ibm.it.rome.slm.scp.util.LineAssembler;
import com.ibm.it.rome.slm.scp.util.ScpContainer;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.ReturnCodes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.StringTokenizer;

/** Class implementing the skeleton for the construction of Java service */


public abstract class CommunicationSkeleton  implements Cloneable{

    /** Scp status codes of a response, as closeResponseContent sends them */
    protected static final int SCP_SUCCESS = 0;
    protected static final int FORBIDDEN_REQUEST = 1;
    protected static final int TMP_ERROR = 2;
    protected static final int CONTENT_ERROR = 3;
    /** Return code of a service whose business logic succeeded */
    protected static final int SUCCESS = ReturnCodes.NO_ERROR;

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	/** Trace feeder */
	protected TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);

	/** Log feeder */
	protected LogHandler.LogFeeder log = new LogHandler.LogFeeder();

	/** End of table processing indicator */
	private boolean endTable = false;

	/** Start of table processing indicator */
	private boolean startTable = false;

	/** Well ended response processing indicator */
	private boolean wellEndedResponse = false;

	/** Well ended request processing indicator */
	private boolean wellEndedRequest = false;

	/** SCP return code processing result of this side */
	private int localScpReturnCode = 0;

	/** SCP return code processing result of the other side */
	private int remoteScpReturnCode; 

	/** Service return code processing result of the other side */
	private int remoteServiceReturnCode;

	/** Input stream */
	private InputStream in;

	/** Output stream */
	private OutputStream out;

	/** Save the name of current reading table */
	private String tableName;

	/** Last read string */
	private String lastStringRead;

	/** The SCP Protocol versions */
	public static final String SCPVERSION_2_3_1 = "2.3.1";
	public static final String SCPVERSION_2_3_2 = "2.3.2";
	public static final String SCPVERSION_2_3_3 = "2.3.3";
	public static final String SCPVERSION_2_3 = "2.3";
	public static final String SCPVERSION_2_2_0_1 = "2.2.0.1";
	public static final String SCPVERSION_2_2 = "2.2";
	public static final String SCPVERSION_2_1 = "2.1";
	public static final String SCPVERSION_1_2 = "1.2";
	public static final String SCPVERSION_1_1_1 = "1.1.1";
	public static final String SCPVERSION_1_1 = "1.1";
	public static final String SCPVERSION_1_0 = "1.0"; 

	/**
	 * The version sent by this side; MINIMUM_SCPVERSION is the lowest accepted.
	 */
	public static final String CURRENT_SCPVERSION = SCPVERSION_2_3_3;
    public static final String MINIMUM_SCPVERSION = "2.1";
	/**
	 * Class constructor
	 */
	public CommunicationSkeleton() {
		super();
	}

	/**
	 * @see Object#clone()
	 */
	protected Object clone(){
		try{
			return super.clone();
		}catch(CloneNotSupportedException ex){
			// should never think of executing on this exception...
			throw new InternalError(ex.toString());
		}
	}

	/**
	 * Close the table
	 * 
	 * @param name The name of the table to close
	 * @throws IOException
	 */
	protected void closeTable(String name) throws IOException {
		// Compose closing tag for table
		StringBuffer tab = new StringBuffer(name.length()+"<".length()+"/".length()+">".length());
		tab.append("<");
		tab.append("/");
		tab.append(name);
		tab.append(">");
		sendLine(tab.toString());
	}

	/**
	 * Fill the buffer with a line received
	 * 
	 * @return the read line, null if the stream ended before a CR LF
	 * @throws IOException 
	 */
	private String fetchLine() throws IOException {
		int b;
		int l = 0;

		// Controllo che lo stream di input sia presente
		if(in == null){
			trace.log("Cannot read fron input buffer, connection may have failed !"); 
			return null;
		}

		ByteArrayOutputStream buff = new ByteArrayOutputStream(50);

		// mi fermo ai caratteri di nuova riga e ritorno a capo
		boolean endOfLine = false;
		// Reads byte by byte; a line ends only at LF directly after CR. A bare LF is dropped, and
		// a CR is dropped wherever it occurs.
		while(!endOfLine && (b = in.read()) != -1){

			// Case of end of line
			if(b == '\n') {
				endOfLine = (l == '\r');
			}else if (b == '\r') {
				// Skip CR
			}else{
				buff.write(b); 
			}
			l = b;
		}

		// Here I create the string to return
		lastStringRead = buff.toString("UTF8");

		return (endOfLine)? lastStringRead : null;
	}

	/** 
	 * Close the connection flushing the information still to be written out
	 * @throws IOException 
	 * 
	 */
	protected void flush() throws IOException {
		// Flush and close the stream if present
		if (out != null) {
			out.flush();
			out.close();
		}
	}

	protected String getLastString() {
		// Now - before returning the result - we check the
		// current version of the protocol used for the communication
		// to check if we can unescape the string or not...
		return decode(lastStringRead);
	}

	/**
	 * Convert a string line in the object Instance
	 * 
	 * @return the object converted
	 * @throws IOException
	 * @see ScpIterator
	 */
	public ScpIterator getComplexLine() throws IOException {

		String s = getLineInternal();

		if (s == null)
			return null;

		return LineAssembler.getComplexLine(s, getVersionInUse());
	}

	/**
	 * Fetch and manage the common line communication
	 * 
	 * @return The string with the line information
	 * @throws IOException 
	 */
	public String getLine() throws IOException {

		// Get The line
		final String ret = getLineInternal();

		// Now - before returning the result - we check the
		// current version of the protocol used for the communication
		// to check if we can unescape the string or not...
		final String returned = decode(ret);

		return returned;

	}

	/**
	 * Read a line, processing the control tags
	 * 
	 * @return The read line, null for control tags or when no line could be read
	 * @throws IOException On communication errors
	 */
	private String getLineInternal() throws IOException {

		// Fetch a line
		String s = null;

		if ((s  = fetchLine()) != null) {

			// Table flags describe only the latest line; any line read clears them before it is
			// parsed.
			endTable = false;
			startTable = false;
			// Tag lines are split on ':'. Three parts with "<response" carry return codes, two
			// parts with "<request" give request status, and one part is a table tag. Other tags
			// are returned as data.
			if(s.startsWith("<") && s.endsWith(">")) {

				StringTokenizer st = new StringTokenizer(s, ":");
				String token;

				if (st.countTokens() == 3){

					token = st.nextToken();
					token = token.trim();
					if (token.equalsIgnoreCase("<response")) {

						// Parse Harp Errors and return null
						token = st.nextToken();
						// The middle field must be "scpCode,serviceCode"; e.g. "<response:0,0:ok>"
						// gives 0 and 0. The third field is only logged on failure.
						localScpReturnCode  = parseErrorCodes(token);
						token = st.nextToken();
						if(!SCPerror.isSuccessfull(localScpReturnCode)){
							trace.log("Wrong error codes ="+token);
						}
						return null;
					}
				} else if (st.countTokens() == 2) {
					token = st.nextToken();
					if (token.equalsIgnoreCase("<request")) {
						// Check if well formed
						token  = st.nextToken();
						// A request footer whose status starts with "error" marks the request as
						// not well ended.
						if (token.startsWith("error")) 
							wellEndedRequest = false;
						else
							wellEndedRequest = true;
						return null;
					}
				} else {

					// Here we check if parse table tag
					localScpReturnCode = parseTableTag(st);
					return null;
				}

				// Return the read line
				return s;
			} else {
				// Return the read line
				return s;
			}
		} else {
			// Code 2 marks end of stream or a missing CRLF; the caller gets null just as for a
			// control tag, so it must check this code to tell them apart.
			localScpReturnCode = 2;
			trace.log("No more bytes to read");
			return null;
		}

	}

	/**
	 * Get the Service Response 
	 * 
	 * @return Return the response
	 */
	protected int getRemoteServiceReturnCode(){
		if (!wellEndedResponse) {
			trace.log("Not Well Ended Response !");
			// Without a parsed response footer, 2 is returned instead of any stale remote code.
			return 2;
		} else
			return remoteServiceReturnCode;
	}

	/**
	 * Get the remote SCP return code 
	 * 
	 * @return The remote SCP return code
	 */
	protected int getRemoteScpReturnCode(){
		if (!wellEndedResponse) {
			trace.debug("Not Well Ended Response !"); 
			return 2;
		} else
			return remoteScpReturnCode;
	}

	/** 
	 * Return true if end table state
	 * 
	 * @return True on end table
	 */ 
	protected boolean isEndTable(){
		return endTable;
	}

	/**
	 * Return true if end table state on the indicated entity
	 * 
	 * @param table The table to compare
	 * @return The indicator of the end of the table print
	 */
	public boolean isEndTable(String table) {
		// Table names are compared case-insensitively.
		return endTable && table.equalsIgnoreCase(tableName);
	}

	/** 
	 * Return true if start table state
	 * 
	 * @return True if start table
	 */ 
	protected boolean isStartTable(){
		return startTable;
	}

	/**
	 * Return true if start table state on the indicated entity
	 * 
	 * @param table The table to compare
	 * @return The indicator of the start of the table print
	 */
	public boolean isStartTable(String table) {
		return startTable && table.equalsIgnoreCase(tableName);
	}

	/** 
	 * Return current status of the wellEndedRequest flag
	 * 
	 * @return True or false if well ended or not well ended
	 */
	protected boolean isWellEndedRequest() {
		return wellEndedRequest;
	}

	/** 
	 * Return current status of the wellEndedResponse flag
	 * 
	 * @return True or false if well ended or not well ended
	 */
	protected boolean isWellEndedResponse() {
		return wellEndedResponse;
	}

	/**
	 * Open the table
	 * 
	 * @param name The name of the table to open
	 * @throws IOException
	 */
	protected void openTable(String name) throws IOException {

		// Compose opening tag for table
		StringBuffer tab = new StringBuffer("<".length()+name.length()+">".length());
		tab.append("<");
		tab.append(name);
		tab.append(">");
		
		sendLine(tab.toString());
	}

	/**
	 * Convert and set the error codes
	 * 
	 * @param value The representation of the error code 
	 * @return 0 on success, 3 if the response is malformed, 2 on parsing errors
	 */
	private int parseErrorCodes(String value) {

		try{
			StringTokenizer tok = new StringTokenizer(value, ",");
			if(tok.countTokens() == 2){
				remoteScpReturnCode = Integer.parseInt(tok.nextToken());
				remoteServiceReturnCode = Integer.parseInt(tok.nextToken());
				trace.data("Return codes received: Scp={0} Service={1}",
						new Object[] { Integer.toString(remoteScpReturnCode),
						Integer.toString(remoteServiceReturnCode) });
				// Set only after both codes parse, so the getters report remote codes only for a
				// complete footer.
				wellEndedResponse = true;
				return 0;
			}else{
				trace.log("Malformed error code response: value =" + value);
				return 3;
			}
		}catch(Exception ex ) {
			trace.error(ex);
			return 2;
		}

	}
 
	/**
	 * Get the table name and update the status of the table method
	 * (i.e. start table, end table, etc...)
	 * @param st StringTokenizer instance of the read string
	 * @return The error codes related to this function
	 */  
	private int parseTableTag(StringTokenizer st) {
		try{
			// Check if well formed
			if (st.countTokens() != 1) {
				trace.log("Start or end table missing"); 
				return 3;
			}

			// Fetch token
			String token = st.nextToken();
			if (token.startsWith("</")) {
				// Strips the "</" and ">" wrappers, so "</Server>" gives "Server"; a tag shorter
				// than that throws and yields 2.
				tableName = token.substring(2, token.length() - 1);
				endTable = true;
				trace.data("End Table {0}", tableName);
			} else {
				tableName = token.substring(1, token.length() - 1);
				startTable = true;
				trace.data("Start Table {0}", tableName);
			}
			return 0;
		}catch(Exception ex){
			trace.error(ex);
			return 2;
		}
	}

	/**
	 * Send the information to the output device
	 * 
	 * @param line The line to send
	 * @throws IOException
	 */
	protected final void putLine(final String line) throws IOException {
		// Now - before sending the result 
		// we MUST check the
		// current version of the protocol used for the communication
		// to check if we must escape the string...
		sendLine(encode(line));
	}

	/**
	 * Escape the object accordingly to the protocol version
	 * return the escaped String
	 * 
	 * @param obj
	 * @return
	 */
	private String encode(Object obj) {
		return EscapingFactory.encode(getVersionInUse(), obj);
	}

	/**
	 * Unescape the string accordingly to the protocol version
	 * return the unescaped String
	 * 
	 * @param line
	 * @return
	 */
	private String decode(String line) { 
		return EscapingFactory.decode(getVersionInUse(), line);
	}
	
	/** Return a string representing the Version of the protocol in use */
	protected abstract String getVersionInUse();

	/**
	 * Send the long as line
	 * 
	 * @param value The long to convert
	 * @throws IOException
	 */
	protected final void putLine(final long value) throws IOException {

		putLine(Long.toString(value));

	}

	/**
	 * Send the list of complex values as one line
	 * 
	 * @param it The objects to send as line
	 * @throws IOException
	 */
	protected final void putComplexLine(Iterator it) throws IOException {

		if(!it.hasNext()) {
		    // An empty iterator sends a single escaped space, so the receiver still gets a
		    // non-empty line.
		    sendLine(encode(" "));
		} else {
            sendLine(LineAssembler.putComplexLine(it, getVersionInUse()).toString());   
		}
	}
    
    /**
     * Put a line terminated with the separator
     * 
     * @param it
     * @throws IOException
     */
    protected final void putComplexLineWithFinalSeparator(Iterator it) throws IOException {
        
        if(!it.hasNext()) {
            sendLine(encode(" "));
        } else {
            ScpStringBuffer segments = LineAssembler.putComplexLine(it, getVersionInUse()); 
            // Same as putComplexLine but with a trailing separator after the last segment.
            segments.appendSeparator();  
            trace.data("sending data ...({0})", segments.toString());
            sendLine(segments.toString());  
        }
    }
 
	/**
	 * Get the control line
	 * 
	 * @return The complete current line
	 * @throws IOException
	 */
	protected String getControlLine() throws IOException {

		return getLineInternal();

	}

	/**
	 * Send the line indicated in input
	 * 
	 * @param line The line to send
	 * @throws IOException
	 */
	protected void sendControlLine(String line) throws IOException {

		sendLine(line);

	}

	/**
	 * End the control line
	 *
	 */
	protected void sendControlLine() throws IOException {
        // Sends a bare CRLF, an empty line.
        sendLine(null);
	}
    
    protected void sendString(String s) throws IOException {
        // Writes without the CRLF terminator, unlike sendLine.
        out.write(Convert.native2utf8(s));
    }
	
	/**
	 * Send the line in input
	 * 
	 * @param line The line to send
	 * @throws IOException
	 */
	private void sendLine(String line) throws IOException {

		// Check output stream
		if (out == null) {
			trace.log("Unable to write to output stream, connection may have failed"); 
			// With no output stream the line is silently dropped; no exception reaches the caller.
			return;
		}

		if (line != null){
          out.write(Convert.native2utf8(line));				
		} 
		out.write('\r');
		out.write('\n');
	
	}

	/**
	 * Set the input stream for the communication
	 * 
	 * @param in input stream
	 */
	public void setInStream(InputStream in) {
		this.in = in;
	}

	/**
	 * Set the output stream used for the communication
	 * 
	 * @param out The output stream
	 */
	public void setOutStream(OutputStream out) {
		this.out = out;
	}

	/**
	 * Set both the stream used for the communication
	 * 
	 * @param in The input stream
	 * @param out The output stream
	 */
	protected void setStreams(InputStream in, OutputStream out) {
		this.in = in;
		this.out = out;
	}

	/**
	 * Get the value of the status after the end of the process of the method
	 * 
	 * @return localScpReturnCode current status of the scp process invocation
	 */
	protected int getLocalScpReturnCode() {
		return localScpReturnCode;
	}

	/**
	 * Concat a list of long into a string added to the container
	 * 
	 * @param container The container for the string
	 * @param list The values to concat
	 */
	protected void concatLongList(ScpContainer container, long[] list){

		LineAssembler.concatLongList(container, list);
	}

	/** 
	 * Concat a list of int into a string to be sent
	 * 
	 * @param container The container for the string
	 * @param list The values to concat
	 */
	protected void concatIntList(ScpContainer container, int[] list){

		// If the list is null or empty return an empty string
		if (list == null || list.length ==0) {

			// An empty or null list becomes a single space, which fetchIntList turns back into an
			// empty array.
			container.add(" ");
			return;
		}

		// Concat all the value in the string
		StringBuffer buffer = new StringBuffer();
		for(int i=0; i < list.length; i++){

			buffer.append(list[i]);

			// Append space is element is not the last
			if (i<list.length-1)
				buffer.append(" ");
		}

		// Add the filled buffer
		container.add(buffer.toString());
	}

	/**
	 * Fetch an int[] from a string that was produced with
	 * concatIntList. If the list was empty then return an empty array. 
	 */
	protected int[] fetchIntList(String string) {

		// Fetch values from the input string
		StringTokenizer st = new StringTokenizer(string, " ");

		// Allocate the array
		int[] list = new int[st.countTokens()];

		// Fill the array
		int i = 0;
		while(st.hasMoreTokens()) {
			// Values are space-separated, e.g. "3 7 12" gives {3, 7, 12}; a non-numeric token
			// throws NumberFormatException.
			list[i] = Integer.parseInt(st.nextToken());
			i++;
		}

		return list;
	}

	/**
	 * Fetch an long[] from a string that was produced with
	 * concatLongList. If the list was empty then return an empty array. 
	 */
	protected long[] fetchLongList(String string) {

		// Fetch values from the input string
		StringTokenizer st = new StringTokenizer(string, " ");

		// Allocate the array
		long[] list = new long[st.countTokens()];

		// Fill the array
		int i = 0;
		while(st.hasMoreTokens()) {
			list[i] = Long.parseLong(st.nextToken());
			i++;
		}

		return list;
	}

	/**
	 * Util function used to send empty table  
	 * 
	 * @param name The name of the table to open and close
	 */
	protected void sendEmptyTable(String name) throws IOException {

		// Open Empty table 
		openTable(name);

		// Close empty table
		closeTable(name);
	}

	/** Close input and output stream */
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
	
	/** Utility function to return the body of the message as a Unicode string */
	public String getFullBodyAsString() throws IOException {
		
		// Wrap a buffer 
		ByteArrayOutputStream buff = new ByteArrayOutputStream(50);
		int b;
		// Reads to end of stream and throws NullPointerException if no input stream was set.
		while((b = in.read()) != -1){
			buff.write(b); 
		}
		return buff.toString("UTF-8");	
	}

  public InputStream getInputStream() {
    return in;
  }

}
