package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.Convert;
import com.ibm.it.rome.slm.scp.util.EscapingFactory;
import com.ibm.it.rome.slm.scp.util.LineAssembler;
import com.ibm.it.rome.slm.scp.util.ScpContainer;
import com.ibm.it.rome.slm.scp.util.ScpIterator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * The class contains all the method used
 * to iterates on a communication port (socket)
 * according SCP protocol
 *
 */
public abstract class CommunicationSkeleton implements Cloneable
{

	/**
	 * Trace handler for the scp module
	 */
	protected TraceHandler.TraceFeeder trace;
	/**
	 * the input stream
	 */
	private InputStream in;
	/**
	 * the output stream
	 */
	private OutputStream out;
	/**
	 * flag used to read a start table tag
	 */
	private boolean startTable = false;
	/**
	 * flag used to read an end table tag
	 */
	private boolean endTable = false;
	/**
	 * flag stating if a remote response was well ended
	 */
	private boolean wellEndedResponse = false;
	/**
	 * flag stating if a remote request was well ended
	 */
	private boolean wellEndedRequest = false;
	/**
	 * scp error code of the local normal return
	 */
	private int localScpReturnCode = SCPerror.SUCCESSFULL;
	/**
	 * scp error code of the remote normal return
	 */
	private int remoteScpReturnCode;
	/**
	 * the service error code of the remote return
	 */
	private int remoteServiceReturnCode;
	/**
	 * the service error message sent toghether with the response
	 */
	private String responseErrorMessage;
	/**
	 * table name of the last start/end table read
	 */
	private String tableName;

	/**
	 * the last line read, may be a complex line
	 */
	private String lastStringRead;


	//protocol version numbers
	/**
	 * string constant for version 2.1
	 */
	public static final String SCPVERSION_2_1 = "2.1";
	/**
	 * string constant for version 1.2
	 */
	public static final String SCPVERSION_1_2 = "1.2";

	/**
	 * string constant for version 1.1.1
	 */
	public static final String SCPVERSION_1_1_1 = "1.1.1";

	/**
	 * string constant for version 1.1
	 */
	public static final String SCPVERSION_1_1 = "1.1";

	/**
	 * string constant for version 1.0
	 */
	public static final String SCPVERSION_1_0 = "1.0";

	/**
	 * current version of the scp protocol
	 */
	public static final String CURRENT_SCPVERSION = SCPVERSION_2_1;

	/**
	 * oldest version of the scp protocol allowed
	 */
	public static final String MINIMUM_SCPVERSION = SCPVERSION_1_1_1;






	/**
	 * The empty contructor that sets the TraceHandler.TraceFeeder
	 */
	public CommunicationSkeleton()
	{
		super();
		trace = new TraceHandler.TraceFeeder( this );
	}


	/**
	 * usefull to perform deep cloning
	 * @return the cloned object
	 */
	protected Object clone()
	{
		try
		{
			return super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			throw new InternalError(e.toString());
		}
	}



	/**
	 * closes a table sending the end tag
	 * @throws IOException write error
	 * @param theTableName the table name
	 */
	protected void closeTable(final String theTableName) throws IOException
	{
		// Builds the close tag made of STARTTAG, ENDTABLEPREFIX, the name and ENDTTAG; for "files"
		// the line is "</files>".
		final StringBuffer tmpBuffer = new StringBuffer(theTableName.length() +
														ScpProtocolNames.STARTTAG.length() +
														ScpProtocolNames.ENDTABLEPREFIX.length() +
														ScpProtocolNames.ENDTTAG.length() );
		tmpBuffer.append(ScpProtocolNames.STARTTAG);
		tmpBuffer.append(ScpProtocolNames.ENDTABLEPREFIX).append(theTableName);
		tmpBuffer.append(ScpProtocolNames.ENDTTAG);
		this.sendLine(tmpBuffer.toString());
	}







	/**
	 * reads an entire line
	 * @return theLine the line read (routines uses the lines interface)
	 * @throws IOException read error
	 */
	private String fetchLine() throws IOException
	{
		// A missing stream gives null, the same value as end of stream, so callers cannot tell the
		// two apart.
		if(this.in==null)
		{
			this.trace.log("Cannot read fron input buffer, connection may have failed !");
			return null;
		}
		//read a complete line
		ByteArrayOutputStream tmpLine = new ByteArrayOutputStream(50);
		int c = 0;
		int lastChar = 0;
		boolean endOfFile = false;

		//According to SCP protocol a line is terminated by CR LF
		while(!endOfFile && (c=this.in.read())!=-1)
		{
			//This is a LF
			if(c == ScpProtocolNames.NEWLINESECONDCHAR)
			{
				//so if before it there was a CR it was the terminator
				if(lastChar==ScpProtocolNames.NEWLINEFIRSTCHAR)
				{
					//this was the line terminator
					endOfFile=true;
				}
			}
			else
			{
				if(c!=ScpProtocolNames.NEWLINEFIRSTCHAR)
					tmpLine.write(c);
			}
			//remember the previous char
			lastChar=c;
		}
		//set this as the last string
		this.lastStringRead =tmpLine.toString("UTF8");


		//if the line has been read
		if(endOfFile)
		{
			return this.lastStringRead;
		}
		else
		{
			// End of stream before CR LF gives null, and any partial text is lost to the caller.
			return null;
		}
	}



	/**
	 * flushes the output stream
	 * @throws IOException write error
	 */
	protected void flush() throws IOException
	{
		if(this.out!=null)
		{
			this.out.flush();
			this.out.close();
		}
	}




	/**
	 * This gets the last received string in communication as it was received
	 * @return the string encoded/decoded for the current use
	 */
	protected String getLastString() {
		// Decoded with the escaping rules of the protocol version in use.
		return( this.decode( this.lastStringRead ) );
	}





	/**
	 * This method gets a complex line
	 * @return the iterator over the complex line read, null if a table end or a response has been received
	 * @throws IOException
	 */
	 protected ScpIterator getComplexLine() throws IOException
	{
		String line = this.getLineInternal();
		//if null return null
		if(line == null)
		{
			return null;
		}
		return LineAssembler.getComplexLine(line, this.getVersionInUse());
	}

	/**
	 * reads an entire line
	 * @return theLine the line read, null if a table end or a response has been received
	 * @throws IOException read error
	 */
	protected String getLine() throws IOException
	{
		String theLine = this.getLineInternal();

		return this.decode( theLine );
	}




	/**
	 * reads an entire line
	 * @return theLine the line read, null if a table end or a response has been received
	 * @throws IOException read error
	 */
	private String getLineInternal() throws IOException
	{
		String theLine ;

		// Each line read clears the table flags, so isStartTable and isEndTable only describe the
		// most recent line.
		if((theLine = this.fetchLine())!=null)
		{
			this.endTable=false;
			this.startTable = false;

			// Only lines enclosed in the tag markers are treated as control lines; a tagged line
			// that matches none of the forms below is returned as data.
			if(theLine.startsWith(ScpProtocolNames.STARTTAG) && theLine.endsWith(ScpProtocolNames.ENDTTAG))
			{
					/*check if the tag has expected form
					 * possible Tags here: end/start table
					 * response error, request error
					 */
					StringTokenizer tmpTokenizer =
						new StringTokenizer(theLine, ScpProtocolNames.ENDCONTENTTAGSEPARATOR);

					// "<response:N,S:message" splits on ':' into three tokens; its codes set
					// wellEndedResponse. The message token ends with ">" because only the colon
					// splits it.
					if(tmpTokenizer.countTokens()==3)
					{
						if(tmpTokenizer.nextToken().trim().equalsIgnoreCase
								(ScpProtocolNames.STARTTAG+ScpProtocolNames.ENDRESPONSECONTENTPREFIX))
						{
							String endInfos = tmpTokenizer.nextToken();

							//This rc here is referred to scp protocol errors
							//localScpReturnCode depends on other type of errors
							this.localScpReturnCode = this.parseErrorCodes(endInfos);
							this.responseErrorMessage = tmpTokenizer.nextToken();


							if(!SCPerror.isSuccessfull(this.localScpReturnCode))
							{
								//this is not correct, error in read
								this.trace.log("Wrong error codes ="+endInfos);

							}
							return null;
						}
					}
					else if(tmpTokenizer.countTokens()==2)
					{
						// "<request:ok>" or "<request:error...>" split into two tokens; a second
						// token that starts with "error" marks the request as failed.
						if(tmpTokenizer.nextToken().equalsIgnoreCase
								(ScpProtocolNames.STARTTAG+ScpProtocolNames.ENDREQUESTCONTENTPREFIX))
						{
							//a request has been received
							if(tmpTokenizer.nextToken().startsWith(ScpProtocolNames.ENDREQUESTCONTENTFAILURE))
							{
								this.wellEndedRequest = false;
							}
							else
							{
								this.wellEndedRequest = true;
							}
							return null;
						}
					}
					else
					{
						//this is an end or start table tag
						this.localScpReturnCode=this.parseTableTag(tmpTokenizer);
						return null;
					}
			}
			//normal input line
			return theLine;
		}
		else
		{
			//there are no more lines.
			//The SCP_Client class should know this
			this.localScpReturnCode = SCPerror.RUNTIMERROR;
			this.trace.log("No more bytes to read");
			return null;
		}
	}



	/**
	 * returns the remote service return code, a runtime error
	 * if the response was not well ended
	 * @return the code
	 */
	protected int getRemoteServiceReturnCode()
	{
		// Until a response trailer has been parsed, both remote codes read as a runtime error and
		// not as their stale field values.
		if(!this.wellEndedResponse)
		{
			this.trace.log("Not Well Ended Response !");
			return SCPerror.RUNTIMERROR;
		}
		else
		{
			return this.remoteServiceReturnCode;
		}
	}


	/**
	 * returns the remote scp return code, a runtime error
	 * if the response was not well ended
	 * @return the code
	 */
	protected int getRemoteScpReturnCode()
	{
		if(!this.wellEndedResponse)
		{
			this.trace.debug("Not Well Ended Response !");
			return SCPerror.RUNTIMERROR;
		}
		else
		{
			return this.remoteScpReturnCode;
		}
	}

	/**
	 * @see #endTable
	 * @return endTable
	 */
	protected boolean isEndTable()
	{
		return this.endTable;
	}

	/**
	 * @see #endTable
	 * @param theName the name to check
	 * @return endTable
	 */
	protected boolean isEndTable(String theName)
	{
		// Table names are compared without regard to case.
		return this.endTable && theName.equalsIgnoreCase(this.tableName);
	}

	/**
	 * @see #startTable
	 * @return startTable
	 */
	protected boolean isStartTable()
	{
		return this.startTable;
	}

	/**
	 * @see #startTable
	 * @param theName the element the starting was referred to
	 * @return startTable
	 */
	protected boolean isStartTable(final String theName)
	{
		return this.startTable && theName.equalsIgnoreCase(this.tableName);
	}






	/**
	 * @see #wellEndedRequest
	 * @return wellEndedRequest
	 */
	protected boolean isWellEndedRequest()
	{
		return this.wellEndedRequest;
	}

	/**
	 * @see #wellEndedResponse
	 * @return wellEndedResponse
	 */
	protected boolean isWellEndedResponse()
	{
		return this.wellEndedResponse;
	}



	/**
	 * starts a new table sending the tag
	 * @param theTableName the table name
	 * @throws IOException write error
	 */
	protected void openTable(String theTableName) throws IOException
	{
		// Builds the open tag, for example "<files>".
		StringBuffer tmpBuffer = new StringBuffer(ScpProtocolNames.STARTTAG.length() +
			 			theTableName.length() + ScpProtocolNames.ENDTTAG.length() );
		//Build the tag
		tmpBuffer.append( ScpProtocolNames.STARTTAG );
		tmpBuffer.append( theTableName );
		tmpBuffer.append( ScpProtocolNames.ENDTTAG );
		//Send it
		this.sendLine( tmpBuffer.toString() );
	}


	/**
	 * parses the error codes split by ','
	 * @param theEncodedString the error code string
	 * <br><br>pre-condition:
	 * <br>
	 * <br><b>String</b> must be a composition with "N, S"
	 * <br>
	 * <br><b>N</b> The SCP response error code
	 * <br><b>S</b> The SCP service error code
	 * <br>
	 * <br><br>post-condition:
	 * <br>
	 * <br><b>return</b> a code describing the error found
	 */
	private int parseErrorCodes(final String theEncodedString )
	{
		int returnValue = SCPerror.DATAERROR;


		//Parse the return code split by ','
		try
		{
			StringTokenizer tmpTokenizer =
				new StringTokenizer(theEncodedString,
					ScpProtocolNames.ENDCONTENTTAGSUBSEPARATOR );
			// Needs exactly two comma-separated numbers, as in "0,5"; a number that fails to parse
			// gives RUNTIMERROR, and wellEndedResponse stays false.
			if(tmpTokenizer.countTokens() == 2 )
			{
				String tmpString =tmpTokenizer.nextToken();
				//Now I parse the number
				this.remoteScpReturnCode  = Integer.parseInt(tmpString);
				tmpString =tmpTokenizer.nextToken();
				//Now I parse the number
				this.remoteServiceReturnCode = Integer.parseInt(tmpString);
				returnValue = SCPerror.SUCCESSFULL;
				this.wellEndedResponse = true;
				this.trace.data("Return codes received: " +
					"Scp={0} Service={1}", new Object[]
					{
						Integer.toString(this.remoteScpReturnCode),
						Integer.toString(this.remoteServiceReturnCode)
					});
			}
			else
			{
				this.trace.log("Malformed error code response: value ="+theEncodedString);
				returnValue = SCPerror.DATAERROR;
			}
		}
		catch(Exception e)
		{
			returnValue = SCPerror.RUNTIMERROR;
			this.trace.error(e);
		}
		return returnValue;
	}


	/**
	 * parses a start or end table tag
	 * @param theTokenizer the tokenizer over the tag line,
	 * it must hold exactly one token
	 * @return a code describing the error found
	 */
	private int parseTableTag(final StringTokenizer theTokenizer )
	{
		int returnValue = SCPerror.DATAERROR;


		try
		{
			if(theTokenizer.countTokens() == 1 )
			{
				String tmpString =theTokenizer.nextToken();
				//in the tmpString I have a table name prefixed by starttag
				//or by "</" prefix, choose one name depending by
				//closing or opening tag
				if(tmpString.startsWith(ScpProtocolNames.STARTTAG+ScpProtocolNames.ENDTABLEPREFIX))
				{
					// Strips "</" and ">" to get the name: "</files>" gives "files". A tag with no
					// name that is shorter than these markers throws, and this is reported as
					// RUNTIMERROR.
					this.tableName=tmpString.substring(
							(ScpProtocolNames.STARTTAG+ScpProtocolNames.ENDTABLEPREFIX).length(),
									tmpString.length()-ScpProtocolNames.ENDTTAG.length());
					this.endTable = true;

					returnValue = SCPerror.SUCCESSFULL;
					this.trace.data("End Table {0}", this.tableName );
				}
				else
				{
					this.tableName=tmpString.substring(ScpProtocolNames.STARTTAG.length(),
									tmpString.length()-ScpProtocolNames.ENDTTAG.length());
					this.startTable = true;
					returnValue = SCPerror.SUCCESSFULL;
					this.trace.data("Start Table {0}", this.tableName );
				}
			}
			else
			{
				this.trace.log("Start or end table missing");
				returnValue = SCPerror.DATAERROR;
			}
		}
		catch(Exception e)
		{
			returnValue = SCPerror.RUNTIMERROR;
			this.trace.error(e);
		}
		return returnValue;
	}


	/**
	 * writes a line
	 * @param theLine the line to write
	 * @throws IOException write error
	 */

	protected final void putLine(final String theLine) throws IOException
	{
		this.sendLine( this.encode( theLine ) );
	}

	/** Encodes the object accordingly to scp version prescriptions
	 * @param theObject the object to encode
	 * @return the encoded string
	 */
	private String encode( final Object theObject ) {

		return( EscapingFactory.encode( this.getVersionInUse(), theObject ) );
	}

	private String decode( final String theLine ) {

		return( EscapingFactory.decode( this.getVersionInUse(), theLine ) );
	}

	/**
	 * abstract method that gets the
	 * version in use method
	 * @return a String containing the scp version
	 */
	protected abstract String getVersionInUse();


	/**
	 * writes a long line
	 * @param theLine the line to write
	 * @throws IOException write error
	 */
	protected final void putLine(final long theLine) throws IOException
	{
		// A long value is written as its decimal text, then encoded like any other line.
		this.putLine(Long.toString(theLine));
	}




	/**
	 * writes a complex line
	 * @param theLineIterator the elements of the line to write
	 * @throws IOException write error
	 */
	protected final void putComplexLine(final Iterator theLineIterator) throws IOException
	{
		//an empty line is sent as a single space
		if(!theLineIterator.hasNext())
		{
			// An empty complex line is sent as one space, so the reader still gets a line.
			this.sendLine(this.encode(" "));
		}
		else
		{
			this.sendLine(LineAssembler.putComplexLine(theLineIterator, this.getVersionInUse()).toString());
		}
	}


	/**
	 * writes a complex line terminated by a separator
	 * @param theLineIterator the elements of the line to write
	 * @throws IOException write error
	 */
	protected final void putComplexLineWithFinalSeparator(final Iterator theLineIterator) throws IOException
	{
		//an empty line is sent as a single space
		if(!theLineIterator.hasNext())
		{
			this.sendLine(this.encode(" "));
		}
		else
		{
			ScpStringBuffer toSend = LineAssembler.putComplexLine(theLineIterator, this.getVersionInUse());
			//append a final separator
			toSend.appendSeparator();
			this.trace.data("sending data ...({0})", toSend.toString());
			this.sendLine(toSend.toString());
		}
	}




	/**
	 * reads an entire control line
	 * @return theLine the line read (routines uses the lines interface)
	 * @throws IOException read error
	 */
	protected String getControlLine() throws IOException
	{
		return this.getLineInternal();
	}



	/**
	 * sends an entire control line
	 * @param theControlLine the line to send
	 * @throws IOException write error
	 */
	protected void sendControlLine(final String theControlLine) throws IOException
	{
		this.sendLine(theControlLine);
	}

	/**
	 * sends an entire line
	 * @param theLine the line to send
	 * @throws IOException write error
	 */
	private void sendLine(final String theLine) throws IOException
	{
		if(this.out==null)
		{
			this.trace.log("Unable to write to output stream, connection may have failed");
			return;
		}
		// The text is written as UTF-8 followed by CR LF, which matches what fetchLine expects.
		this.out.write(Convert.native2utf8(theLine));
		this.out.write(ScpProtocolNames.NEWLINEFIRSTCHAR);
		this.out.write(ScpProtocolNames.NEWLINESECONDCHAR);
	}

	/**
	 * sets the input
	 * @param theIn the input stream
	 */
	protected void setInStream(final InputStream theIn)
	{
		this.in = theIn;
	}

	/**
	 * sets the output
	 * @param theOut the output stream
	 */
	protected void setOutStream(final OutputStream theOut)
	{
		this.out = theOut;
	}

	/**
	 * sets both streams
	 * @param theIn input stream
	 * @param theOut output stream
	 */
	protected void setStreams(final InputStream theIn,
				  							final OutputStream theOut)
	{
		this.in = theIn;
		this.out = theOut;
	}


	/**
	 * returns the local scp return code
	 * @return the code
	 */
	protected int getLocalScpReturnCode()
	{
		return this.localScpReturnCode;
	}



	/**
	 * concats a long array into a pure string
	 * @param theDestinationBuffer the destination container
	 * @param theList to put in the string
	 */
	protected void concatLongList(final ScpContainer theDestinationBuffer,
																final long[] theList )
	{
		LineAssembler.concatLongList(theDestinationBuffer, theList);
	}


	/**
	 * concats an int array into a pure string
	 * @param theDestinationBuffer the destination container
	 * @param theList to put in the string
	 */
	protected void concatIntList(final ScpContainer theDestinationBuffer,
														 final int[] theList )
	{
		//I do it myself
		if(theList == null || theList.length ==0)
		{
			// A null or empty array is sent as one space, so the reader still gets a line, and
			// fetchIntList reads it back as an empty array.
			theDestinationBuffer.add( " " );
			//this is for protocol compatibility
			//and for read simplification.
			//Reading a line splitted by " "
			//it returns also a line when there are
			//toghether 2 splitting chars (in other words empty lines).
			return ;
		}
		StringBuffer tmpBuffer = new StringBuffer();
		// Values are separated by single spaces with no trailing space, so {1,2,3} becomes "1 2
		// 3".
		for(int count = 0; count < theList.length; count++)
		{
			tmpBuffer.append(theList[count]);

			//Add a splitting char only to separate
			//toghether tokens
			if(count < theList.length-1)
				tmpBuffer.append(" ");
		}
		theDestinationBuffer.add( tmpBuffer.toString() );
	}

	/**
	 * fetches an int array from a pure string
	 * @param theList the string holding the values split by spaces
	 * @return the values read
	 */
	protected int[] fetchIntList(final String theList )
	{
		StringTokenizer tmpTokenizer =
				new StringTokenizer(theList,
					" " );
		// Runs of spaces are ignored by the tokenizer; a token that is not a number throws
		// NumberFormatException.
		int[] tmpVector = new int[tmpTokenizer.countTokens()];
		for(int count = 0; tmpTokenizer.hasMoreTokens(); count++)
		{
			String tmpString =tmpTokenizer.nextToken();
			tmpVector[count]= Integer.parseInt(tmpString);
		}
		return tmpVector;
	}

	/**
	 * fetches a long array from a pure string
	 * @param theList the string holding the values split by spaces
	 * @return the values read
	 */
	protected long[] fetchLongList(final String theList)
	{
		StringTokenizer tmpTokenizer =
				new StringTokenizer(theList," " );
		long[] tmpVector = new long[tmpTokenizer.countTokens()];
		for(int count = 0; tmpTokenizer.hasMoreTokens(); count++)
		{
			String tmpString =tmpTokenizer.nextToken();
			tmpVector[count]= Long.parseLong(tmpString);
		}
		return tmpVector;
	}

	/**
	 * sends a tag <tagName></tagName> meaning that the vector
	 * of elements is empty
	 * @param theTag the tag to send to the stream
	 * @throws IOException
	 */
	protected void sendEmptyTable(final String theTag )throws IOException {
		// An empty table is sent as an open tag followed at once by its close tag.
		this.openTable(theTag);
		this.closeTable(theTag);
	}




	/**
	 * method close the in/out stream
	 *
	 */
	 protected void closeStream() {

		if(this.in != null) {
			try {
				this.in.close();
			} catch(Exception e) {
				this.trace.error( e );
			} finally {
				// Set to null in finally, so later reads and writes see a closed connection even
				// when close fails.
				this.in=null;
			}
		}

		if(this.out != null) {
			try {
				this.out.close();
			} catch(Exception e) {
				this.trace.error( e );
			}
			finally {
				this.out=null;
			}
		}

	}




}
