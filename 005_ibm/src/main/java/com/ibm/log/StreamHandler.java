package com.ibm.log;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * A Handler that writes each formatted event, followed by a line separator, to an output stream.
 * The formatter's header is written when the stream is opened and its trailer when it is closed.
 */
public class StreamHandler extends Handler {

	static final long serialVersionUID = 1L;

	/** The line separator written after each event. */
	protected static final String lineSeparator = System.getProperty("line.separator");

	/**
	 * Cached so write does not recompute the length for every event.
	 */
	protected static final int lineSeparatorLength = lineSeparator.length();

	/** The writer over the output stream while the handler is open. */
	protected transient BufferedWriter bWriter;

	/** True while the stream is open for writing. */
	protected transient boolean open = false;

	private transient OutputStream outputStream;

	public StreamHandler() {
		super();
	}

	public StreamHandler(String name) {
		super(name);
	}

	public StreamHandler(String name, OutputStream stream) {
		super(name);
		setOutputStream(stream);
	}

	/**
	 * Write the formatter's trailer and close the stream.
	 */
	public void close() {
		synchronized (deviceLock) {
			// When not open, close only resets the state, so calling it twice does nothing more.
			if (open && bWriter != null) {
				try {
					String trailer = getFormatter().getTrailer();
					if (trailer != null) {
						bWriter.write(trailer, 0, trailer.length());
					}
					bWriter.flush();
					bWriter.close();
				} catch (IOException e) {
					// A write failure is reported, and the handler is still marked closed.
					getErrorProtocol().writeError(this, null, e);
				}
			}
			bWriter = null;
			open = false;
		}
	}

	public OutputStream getOutputStream() {
		return outputStream;
	}

	/**
	 * Open a writer over the output stream and write the formatter's header.
	 */
	public void open() throws Exception {
		synchronized (deviceLock) {
			if (!open) {
				if (outputStream == null) {
					// With no stream set, open fails with the handler name as the message.
					throw new IOException(getName());
				}
				bWriter = new BufferedWriter(new OutputStreamWriter(outputStream));
				open = true;
				String header = getFormatter().getHeader();
				if (header != null) {
					bWriter.write(header, 0, header.length());
					bWriter.flush();
				}
			}
		}
	}

	public void setOutputStream(OutputStream stream) {
		this.outputStream = stream;
	}

	public void write(LogEvent logEvent) throws Exception {
		synchronized (deviceLock) {
			// Opens on first use, so the header is written before the first event.
			open();
			String msg = getFormatter().format(logEvent);
			bWriter.write(msg, 0, msg.length());
			bWriter.write(lineSeparator, 0, lineSeparatorLength);
			// Flushed after each record so it reaches the stream at once.
			bWriter.flush();
		}
	}
}
