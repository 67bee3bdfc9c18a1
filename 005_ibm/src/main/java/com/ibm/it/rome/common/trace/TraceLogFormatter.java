package com.ibm.it.rome.common.trace;

import com.ibm.log.Formatter;
import com.ibm.log.LogEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats each trace event as the records that TraceLogParser reads (and Log2Xml -t converts):
 * "yyyy-MM-dd-HH.mm.ss.SSS {thread} class [TYPE] text", the type taken from the "[TYPE]:" the
 * tracer puts before its text (ENTRY and EXIT for "Entry" and "Exit", else TRACE), and the
 * stack trace of an exception on the following lines, each indented by a tab.
 */
public class TraceLogFormatter extends Formatter implements TraceConstants {

	/**
	 * SimpleDateFormat keeps state while formatting, so format shares this one instance only under
	 * a lock on it.
	 */
	private final SimpleDateFormat timeStamp = new SimpleDateFormat(TIMESTAMP_FORMAT);

	public String format(LogEvent event) {
		String text = getMessage(event);
		String type = TRACE_STRING;
		// A null message is written as an empty text with the TRACE type.
		if (text == null) {
			text = "";
		}
		int end = text.indexOf(TRACE_TYPE_DELIMITER_END);
		// Only a name found in traceStringTypes is taken as the type. substring(1, end) assumes
		// the start delimiter is one character; any other text keeps the TRACE type and its
		// prefix.
		if (text.startsWith(TRACE_TYPE_DELIMITER_START) && end > 0
				&& java.util.Arrays.asList(traceStringTypes).contains(text.substring(1, end))) {
			type = text.substring(1, end);
			text = text.substring(end + 1);
			// One separator character after the type is dropped, so the text does not start with a
			// space.
			if (text.startsWith(COLUMNS_SEPARATOR)) {
				text = text.substring(1);
			}
		} else if ("Entry".equals(text)) {
			type = ENTRY_STRING;
		} else if ("Exit".equals(text)) {
			type = EXIT_STRING;
		}
		StringBuffer b = new StringBuffer(256);
		synchronized (timeStamp) {
			b.append(timeStamp.format(new Date(event.getTimeStamp())));
		}
		b.append(TRACE_ENTRY_SEPARATOR).append(THREAD_DELIMITER_START).append(event.getThreadName())
				.append(THREAD_DELIMITER_END).append(TRACE_ENTRY_SEPARATOR).append(event.getLoggingClass())
				.append(TRACE_ENTRY_SEPARATOR).append(TRACE_TYPE_DELIMITER_START).append(type)
				.append(TRACE_TYPE_DELIMITER_END).append(TRACE_ENTRY_SEPARATOR).append(text.trim());
		String stackTrace = event.getStackTrace();
		if (stackTrace != null) {
			// Splits on LF or CRLF. Each line is trimmed and put on its own tab-indented line,
			// which marks it as part of the record above.
			String[] lines = stackTrace.split("\\r?\\n");
			for (int i = 0; i < lines.length; i++) {
				b.append(lineSep).append('\t').append(lines[i].trim());
			}
		}
		return b.toString();
	}
}
