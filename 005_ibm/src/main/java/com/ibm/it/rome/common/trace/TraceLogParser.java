package com.ibm.it.rome.common.trace;

import com.ibm.it.rome.common.CmnException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * This class parses a trace log read through the InputStream interface and
 * passes every TraceLogRecord found to the contentHandler.
 */
public class TraceLogParser
{
	private static final DateFormat timeStampFormatter = new SimpleDateFormat(
			"yyyy-MM-dd-HH.mm.ss.SSS");

	/**
	 * A record's message type is stored as its index in this list, so the index order must match
	 * TraceConstants.traceStringTypes.
	 */
	private static final List messageTypes = Arrays.asList(TraceConstants.traceStringTypes);

	/**
	 * Only records of this type may be followed by a tab-indented stack trace.
	 */
	private static final int ERROR_TYPE = messageTypes.indexOf("ERROR");

	private BufferedReader reader;

	private TraceLogContentHandler contentHandler;

	public void setContentHandler(TraceLogContentHandler contentHandler)
	{
		this.contentHandler = contentHandler;
	}

	/**
	 * This function parses a trace log file or a portion of it and passes, to
	 * the contentHandler, a TraceLogRecord object for every record found.
	 * 
	 * @param stream
	 *            The source stream for parsing
	 * @throws IOException
	 *             if an I/O occurs
	 * @throws CmnException
	 *             if a format exception ocurs
	 */
	public void parse(InputStream stream) throws IOException, CmnException
	{
		// The stream is decoded with the platform default charset.
		reader = new BufferedReader(new InputStreamReader(stream));
		String line;

		TraceLogRecord record;
		long lineNumber = 0;

		// The handler is optional; without one the input is still read and checked for format
		// errors.
		if (contentHandler != null) contentHandler.startDocument();

		line = reader.readLine();

		// At the end of each pass, line already holds the first line after the record just read,
		// either the next record or null. The loop therefore reads again only when it skips a
		// blank line.
		while (line != null)
		{
			lineNumber++;

			if (line.trim().equals(""))
			{
				line = reader.readLine();
				continue;
			}

			try
			{
				// A first non-blank line that is not a well-formed record aborts the whole parse
				// with CmnException.
				record = parseLine(line);
			} catch (Exception e)
			{
				throw e;
			}

			// parse stackTrace
			line = reader.readLine();
			// Tab-indented lines count as a stack trace only after an ERROR record. After any
			// other record they are handled as message continuation lines below.
			if (line != null && line.startsWith("\t") && record.getMessageType() == ERROR_TYPE)
			{
				StringBuffer stackTrace = new StringBuffer();

				while (line != null && line.startsWith("\t"))
				{
					// Frames are trimmed and joined with no separator between them.
					stackTrace.append(line.trim());
					line = reader.readLine();
				}

				record.setStackTrace(stackTrace.toString());
			} // end parse stack trace

			else
			// parseMessageBody
			{
				// Each following line is tried as a record header. The first one that parses ends
				// this record's body and is kept in line for the next pass; its parsed result is
				// discarded.
				boolean foundNewRecord = false;

				StringBuffer messageBody = new StringBuffer();
				messageBody.append(record.getMessageText()); // the string
																											// after the first ']'

				while (line != null && !foundNewRecord)
				{
					try
					{
						parseLine(line);
						foundNewRecord = true;
					} catch (CmnException e)
					{
						// Continuation lines are trimmed and appended directly, with no space or
						// newline in between.
						messageBody.append(line.trim());
						line = reader.readLine();
						foundNewRecord = false;
					}
				}

				record.setMessageText(messageBody.toString());
			}// end parse message body

			if (contentHandler != null) contentHandler.gotTraceRecord(record);
		}

		if (contentHandler != null) contentHandler.endDocument();
	} // end parse

	/**
	 * This private method is used for parse the string that correspond to a
	 * LogRecord object
	 * @param line
	 * @return traceRecord corresponding to the line
	 */
	private TraceLogRecord parseLine(String line) throws CmnException
	{
		// The expected layout is "<timestamp> {<thread>} <class> [<TYPE>] <text>". Only the first
		// occurrence of each delimiter is used, so a brace or bracket inside the text does not
		// shift the fields.
		int braceOpen = line.indexOf("{");
		int braceClose = line.indexOf("}");
		int bracketOpen = line.indexOf("[");
		int bracketClose = line.indexOf("]");

		Date date;
		String threadName;
		String sourceClassName;
		String messageTypeName;
		String messageText;

		try
		{
			// The end index braceOpen - 1 drops the single character before "{", normally a space.
			// When a delimiter is missing, indexOf returns -1 and substring throws; that is
			// reported below as a format error.
			String dateString = line.substring(0, braceOpen - 1).trim();
			threadName = line.substring(braceOpen + 1, braceClose).trim();
			sourceClassName = line.substring(braceClose + 1, bracketOpen - 1).trim();
			messageTypeName = line.substring(bracketOpen + 1, bracketClose).trim();
			messageText = line.substring(bracketClose + 1).trim();

			synchronized (timeStampFormatter)
			{
				date = timeStampFormatter.parse(dateString);
			}
		} catch (Exception e)
		{
			// Any slicing or date failure is reported with the same code, so callers cannot tell
			// which field was bad. The continuation-line logic in parse relies on this exception.
			throw new CmnException("CODIF1507E", null, null);
		}

		int messageType;
		// A type name not in the list rejects the line, so "[FOO]" text makes the line a
		// continuation line rather than a record.
		if ((messageType = messageTypes.indexOf(messageTypeName)) == -1)
			throw new CmnException("CODIF1507E", null, null);

		TraceLogRecord record = new TraceLogRecord();
		record.setDate(date);
		record.setThreadName(threadName);
		record.setSourceClassName(sourceClassName);
		record.setMessageText(messageText);
		record.setMessageType(messageType);

		return record;
	}

}
