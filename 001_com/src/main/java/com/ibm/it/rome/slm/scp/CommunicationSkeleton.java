/*
 * Reads and writes the SCP line protocol over a pair of byte streams that a subclass sets, with
 * each line ended by CR LF. Outgoing text goes through putLine and sendLine, and openTable and
 * closeTable frame a table as "<name>" and "</name>". Incoming lines pass through fetchLine and
 * then getLine, which removes control lines (table tags, request and response trailers) and
 * records what they mean in the flag and error fields. The is* and get* accessors then report
 * those fields. The int and long list helpers convert between arrays and space-separated text.
 */
package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.Convert;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Base class communication logic.
 * This abstract class provides basic input and output functions.<br>
 *
 *
 */
public abstract class CommunicationSkeleton {

  protected TraceHandler.TraceFeeder trace;
  private InputStream in;
  private OutputStream out;
  /**
   * endTable and startTable describe only the most recent line: getLine clears both on each line
   * it reads, and parseTableTag sets one of them.
   */
  private boolean endTable = false;
  private boolean startTable = false;
  private boolean responseAcquired = false;
  private boolean wellEndedResponse = false;
  private boolean wellEndedRequest = false;
  /**
   * Holds the last local status: RUNTIMERROR when no full line could be read, DATAERROR for
   * malformed tags or codes, and SUCCESSFULL after a well-formed response trailer.
   */
  private int localScpError = SCPerror.SUCCESSFULL;
  private int responseSystemError;
  private int responseServiceError;
  private String responseErrorMessage;
  private String tableName;
  /**
   * Holds the decoded text of the last read even when no terminator was found, so getLastString
   * can expose a partial line.
   */
  private String lastStringRead;

  public static final String SCPVERSION = "1.1";


/**
 * Constructor.
 *
 */
public CommunicationSkeleton() {
      this.trace = new TraceHandler.TraceFeeder(this);
  }

protected void closeStream() {
    if (this.in!= null){
        try{
            this.in.close();
        }catch(Exception e){
            trace.error(e);
        }finally{
            // Clearing the fields in finally makes later reads and writes take their null-stream
            // branches instead of using a closed stream.
            this.in = null;
        }
    }
    if (this.out!=null){
        try{
            this.out.close();
        }catch(Exception e){
            trace.error(e);
        }finally{
            this.out = null;
        }
    }
}

//put end table  -->  </table>
/**
 *
 * @param tableName  the name of the table
 * @exception IOException
 */
protected void closeTable(String tableName) throws IOException {
  StringBuffer line = new StringBuffer(ScpProtocolNames.STARTTAG.length()
                                     + ScpProtocolNames.ENDTABLEPREFIX.length()
                                     + ScpProtocolNames.ENDTTAG.length()
                                     + tableName.length());
 line.append(ScpProtocolNames.STARTTAG);
 line.append(ScpProtocolNames.ENDTABLEPREFIX);
 line.append(tableName);
 line.append(ScpProtocolNames.ENDTTAG);
 putLine(line.toString());
}

protected void concatIntList(ScpStringBuffer buffer, int[] list){
  int i = 0;

  // A null or empty list becomes a single space, which fetchIntList reads back as an empty array
  // because the space is also the token separator; otherwise [1, 2, 3] becomes "1 2 3".
  if ((list == null) || (list.length == 0))
    buffer.append(" ");
  else {
    for ( i = 0 ; i < list.length; i++) {
      buffer.append(list[i]);
      if (i < list.length - 1)
        buffer.append(" ");
    }
  }
}

protected void concatLongList(ScpStringBuffer buffer, long[] list){
  int i = 0;

  if ((list == null) || (list.length == 0))
    buffer.append(" ");
  else {
    for ( i = 0 ; i < list.length; i++) {
      buffer.append(list[i]);
      if (i < list.length - 1)
        buffer.append(" ");
    }
  }
}

/**
 * This method is used to transform the ards id list notation in a integer array.
 *
 * @param  ards_id
 *           ards_id list notation
 * @return the link of the integer arrays
 */
protected int[] fetchIntList(String ards_id){
    int          i = 0;
    int[]        tmpList = null;
    StringTokenizer tokens = new StringTokenizer(ards_id,ScpProtocolNames.CONTENTSUBSEPARATOR);

    // countTokens sizes the array exactly; a non-numeric token throws NumberFormatException to the
    // caller.
    tmpList = new int[tokens.countTokens()];
    while(tokens.hasMoreTokens()){
             tmpList[i] = Integer.parseInt(tokens.nextToken());
             i++;
    }
    return tmpList;
}
/**
 *
 * @throws IOException
 * @return String
 */
private String fetchLine() throws IOException {
  boolean isTerminatorAcquired = false;
  boolean isCRacquired = false;
  ByteArrayOutputStream buffer = new ByteArrayOutputStream(50);
  int c;

  if (in== null){
    trace.debug("Cannot read fron input buffer, connection may have failed !");
    return null;
  }

  // A LF ends the line only when it comes right after a CR. CR bytes and any LF not after a CR are
  // dropped, so "A\nB\r\n" yields "AB".
  while (!isTerminatorAcquired && ((c = in.read()) != -1)) {
        if (c == ScpProtocolNames.NEWLINESECONDCHAR)
            isTerminatorAcquired = (isCRacquired ? true : false );
        else{
            switch (c) {
                case (ScpProtocolNames.NEWLINEFIRSTCHAR ) : break; //do nothing
                default : {buffer.write(c);} break;
            }
        }
        isCRacquired = c == ScpProtocolNames.NEWLINEFIRSTCHAR ? true : false;
   }

    lastStringRead =new String(buffer.toString("UTF8")); //in memory encoding
    if (isTerminatorAcquired ) {
        return lastStringRead;
    }else {
        // Returns null when the stream ends before CR LF, even if some bytes were read.
        return null;
    }
}


/**
 * This method is used to transform the ards id list notation in a long integer array.
 *
 * @param  ards_id
 *           ards_id list notation
 * @return the link of the long integer arrays
 */
protected long[] fetchLongList(String ards_id){
	int          i = 0;
	long[]        tmpList = null;
	StringTokenizer tokens = new StringTokenizer(ards_id, ScpProtocolNames.CONTENTSUBSEPARATOR);

	tmpList = new long[tokens.countTokens()];
	while(tokens.hasMoreTokens()){
		tmpList[i] = Long.parseLong(tokens.nextToken());
		i++;
	}
	return tmpList;
}
/**
 * Flush and close output stream.
 */
protected void flush() throws IOException{
    // This closes the stream as well as flushing it, so nothing can be written to this output
    // stream afterwards.
    out.flush();
    out.close();
}

protected int getError() {
  return localScpError;
}

protected String getLastString() {
  return lastStringRead;
}

/**
 *  Returns the next line.
 *  Returns null if no more bytes to read or the line read
 *  is not immediatly available
 */
protected String getLine() throws IOException {
  String line = null;

  if ((line = fetchLine()) == null){
    // A failed read is recorded as RUNTIMERROR, and the table flags keep their old values.
    localScpError = SCPerror.RUNTIMERROR;
    trace.debug("No more bytes to read");
    return null;
  }else {
    endTable = false;
    startTable = false;
  }

  if ((line.startsWith(ScpProtocolNames.STARTTAG)) &&
             (line.endsWith(ScpProtocolNames.ENDTTAG))){
    // "<response:0,0:OK>" splits on ":" into "<response", "0,0" and "OK>", so the stored message
    // keeps the closing ">". A table tag such as "<users>" gives a single token.
    StringTokenizer tokens = new StringTokenizer(line, ScpProtocolNames.ENDCONTENTTAGSEPARATOR);

    if (tokens.countTokens() == 3){
      String responseCheckString = (String)tokens.nextElement();

      // Three tokens whose first is not "<response" fall through, and the line is returned as
      // data.
      if (responseCheckString.trim().equalsIgnoreCase(ScpProtocolNames.STARTTAG + ScpProtocolNames.ENDRESPONSECONTENTPREFIX)){
        responseAcquired = true;
        String rawCode = (String)tokens.nextElement();
        localScpError = parseErrorCodes(rawCode);
        responseErrorMessage = (String) tokens.nextElement();
        if (!SCPerror.isSuccessfull(localScpError))
                      trace.debug("Wrong error codes ={0}", rawCode);
        // Control lines are consumed here by returning null, so callers check the flags or
        // getError to tell a control line from a failed read.
        line = null;
      }
    }else if (tokens.countTokens() == 2){
        if (tokens.nextToken().equalsIgnoreCase((ScpProtocolNames.STARTTAG + ScpProtocolNames.ENDREQUESTCONTENTPREFIX))) {
          // "<request:error>" marks the request as failed; any other second token, such as "ok>",
          // marks it as well ended.
          if (tokens.nextToken().startsWith(ScpProtocolNames.ENDREQUESTCONTENTFAILURE))
            wellEndedRequest = false;
          else
            wellEndedRequest = true;
          line = null;
        }
      } else {
        // Any other token count reaches here; parseTableTag accepts only one token and reports
        // DATAERROR otherwise.
        localScpError = parseTableTag(tokens);
        line = null;
    }
  }//end main if

  return line;
}

/**
 * Subclasses convert event dates between the remote string form and local Date or long values.
 */
protected abstract Date getLocalEventDate(String eventDate);
protected  abstract long getLocalEventTime(String eventDate);
protected abstract String getRemoteEventDate(long eventDate);
protected abstract String getRemoteEventDate(Date eventDate);

protected int getResponseServiceError() {
  // The codes only mean something after parseErrorCodes has read two integers from a response
  // trailer; until then RUNTIMERROR is returned instead.
  if (!wellEndedResponse){
    trace.debug("Not Well Ended Response !");
    return SCPerror.RUNTIMERROR;
  }
  return responseServiceError;
}

protected int getResponseSystemError() {
  if (!wellEndedResponse){
    trace.debug("Not Well Ended Response !");
    return SCPerror.RUNTIMERROR;
  }
  return responseSystemError;
}

protected boolean isEndTable() {
  return endTable;
}

protected boolean isEndTable(String tableName) {
  return (endTable) && (tableName.equalsIgnoreCase(this.tableName));
}

protected boolean isStartTable() {
  return startTable;
}

protected boolean isStartTable(String tableName) {
  return (startTable) && (tableName.equalsIgnoreCase(this.tableName));
}

protected boolean isWellEndedRequest() {
  return wellEndedRequest;
}

protected boolean isWellEndedResponse() {
  return wellEndedResponse;
}

protected void openTable(String tableName) throws IOException {
  StringBuffer line = new StringBuffer(ScpProtocolNames.STARTTAG.length() +
                                        tableName.length()+ ScpProtocolNames.ENDTTAG.length());
  line.append(ScpProtocolNames.STARTTAG);
  line.append(tableName);
  line.append(ScpProtocolNames.ENDTTAG);

  putLine(line.toString());
}

private int parseErrorCodes(String rowCodes) {
  try {
    StringTokenizer tokens = new StringTokenizer(rowCodes,ScpProtocolNames.ENDCONTENTTAGSUBSEPARATOR);
    // Expects "system,service": for example, "0,3" gives system error 0 and service error 3. A
    // wrong token count or a non-integer part yields DATAERROR and leaves wellEndedResponse
    // unchanged.
    if (tokens.countTokens() != 2) {
      trace.debug("Malformed error code response: value {0}", rowCodes);
      return (localScpError = SCPerror.DATAERROR);
    }else {
      responseSystemError = Integer.parseInt((String) tokens.nextElement());
      responseServiceError = Integer.parseInt((String) tokens.nextElement());
      wellEndedResponse = true;
      localScpError = SCPerror.SUCCESSFULL;
    }
  }catch(Exception e){
    trace.error(e);
    localScpError = SCPerror.DATAERROR;
  }
  return localScpError;
}

private int parseTableTag(StringTokenizer tokens) {
  try {
    if (tokens.countTokens() == 1 ){
      String tmp  = (String)tokens.nextToken();
      if (tmp.startsWith(ScpProtocolNames.STARTTAG + ScpProtocolNames.ENDTABLEPREFIX)){
        // "</users>" loses the "</" and the ">" to give "users"; the else branch strips only the
        // "<" and ">" from "<users>".
        tableName = tmp.substring(2, tmp.length() -1 );
        endTable = true;
        trace.data("End Table {0}", tableName);
      } else {
        tableName = tmp.substring(1,tmp.length() - 1 );
        startTable = true;
        trace.data("Start Table {0}", tableName);
      }
    }else {
      localScpError = SCPerror.DATAERROR;
      trace.debug("Start or end table missing");
    }
  }catch(Exception e){
    trace.error(e);
    localScpError = SCPerror.RUNTIMERROR;
  }
    // On success localScpError is returned unchanged, so getLine keeps the earlier status.
    return localScpError;
}

protected void putLine(long line) throws IOException{
  putLine(Long.toString(line));
}

protected void putLine(String line) throws IOException {
      sendLine(line);
}

/**
 * Send empty table <table> </table>.
 */
protected void sendEmptyTable(String tableName) throws IOException{
          openTable(tableName);
          closeTable(tableName);
}

private void sendLine(String line) throws IOException{
      if (out==null){
            trace.debug("Unable to write to output stream, connection may have failed");
            // With no output stream the line is dropped after a debug trace, and no exception
            // reaches the caller.
            return;
      }
      // The text is converted by Convert.native2utf8 and then encoded by getBytes with the
      // platform default charset, before the CR LF terminator is written.
      out.write(Convert.native2utf8(line).getBytes());
      out.write(ScpProtocolNames.NEWLINEFIRSTCHAR);
      out.write(ScpProtocolNames.NEWLINESECONDCHAR);
}

protected void setInStream(InputStream in) {
  this.in = in;
}

/**
 * This method is used to set the output stream.
 *
 * @param out
 */
protected void setOutStream(OutputStream out) {
  this.out = out;
}

/**
 * This method is used to set the input and output stream.
 *
 * @param in
 * @param out
 */
protected void setStreams(InputStream in, OutputStream out) {
  this.in = in;
  this.out = out;
}

}
