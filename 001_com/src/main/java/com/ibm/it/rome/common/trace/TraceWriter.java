/*
 * A background thread that drains a queue of trace messages into three cycling files: info, error
 * and time. The constructor opens the writers and records a numeric error code rather than
 * throwing when one fails. run reads messages until a Marker arrives. flush enqueues that Marker,
 * waits for run to close it, and then flushes and closes the files, so flush relies on the running
 * thread to handle the Marker.
 */
package com.ibm.it.rome.common.trace;

import com.ibm.it.rome.common.io.CyclingPrintWriter;
import com.ibm.it.rome.common.queue.Queue;
import com.ibm.it.rome.common.queue.QueueException;
import com.ibm.it.rome.common.queue.QueueManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TraceWriter extends Thread implements TraceErrors, TraceConstants {
	private int error;
	private Queue traceQueue = null;
	private CyclingPrintWriter writer = null;
	private PrintWriter errorOut, timeOut, infoOut;

	public TraceWriter(
		Queue queue,
		String debugFileName, // unused.
		String timeFileName,
		String dataFileName, // unused
		String errorFileName,
		String dirName,
		String fileName,
		String fileSuffix,
		int intervalSize,
		int intervalCount,
		boolean separate) {

		traceQueue = queue;

		if (separate) {
			Date date = new Date();
			DateFormat format = new SimpleDateFormat("MM-dd-HH.mm");
			StringBuffer sb = new StringBuffer("-");
			sb.append(format.format(date));
			String separator = sb.toString();
		} else {
			String separator = "";
		}

		try {
			// Files open in the order info, error, time. The first failure sets error to 3, 5 or 4
			// and returns, leaving the later writers null.
			infoOut =
				new CyclingPrintWriter(
					dirName,
					fileName,
					fileSuffix,
					intervalSize,
					intervalCount,
					separate,
					"-");
		} catch (FileNotFoundException e) {
			error = 3;
			return;
		} catch (IOException e) {
			error = 3;
			return;
		}

		try {
			errorOut =
				new CyclingPrintWriter(
					dirName,
					"error",
					errorFileName,
					intervalSize,
					intervalCount,
					separate,
					"-");
		} catch (FileNotFoundException e) {
			error = 5;
			return;
		} catch (IOException e) {
			error = 5;
			return;
		}

		try {
			timeOut =
				new CyclingPrintWriter(
					dirName,
					"time",
					timeFileName,
					intervalSize,
					intervalCount,
					separate,
					"-");
		} catch (FileNotFoundException e) {
			error = 4;
			return;
		} catch (IOException e) {
			error = 4;
			return;
		}
	}

	public TraceWriter(
		String traceGroupName,
		String queueName,
		String debugFileName, // unused
		String timeFileName,
		String dataFileName, // unused
		String errorFileName,
		String dirName,
		String fileName,
		String fileSuffix,
		int intervalSize,
		int intervalCount,
		boolean separate) {
		// Looks up the queue by group name and queue name in the QueueManager singleton, then
		// delegates to the constructor above.
		this(
			QueueManager
				.getInstance()
				.getQueueGroup(traceGroupName)
				.getQueue(queueName),
			debugFileName, // unused.
			timeFileName,
			dataFileName, // unused
			errorFileName,
			dirName,
			fileName,
			fileSuffix,
			intervalSize,
			intervalCount,
			separate);
	}

	public int checkError() {
		return error;
	}

	public void checkException() throws TraceException {
		// Throws unconditionally and carries whatever error code is current, 0 included.
		throw new TraceException(error);
	}

	void flush() {
		/* A marker is allways enqueued at the end of the queue, then the coda is forced to be flushed. */
		try {
			Marker m = new Marker();
			traceQueue.writeAndWait(m);
			// The Marker is the monitor both threads share: run closes it and notifies under the
			// same lock. Looping on isClosed keeps a wakeup that comes before the close from
			// ending the wait.
			synchronized (m) {
				while (!m.isClosed()) {
					m.wait();
				}
			}
		} catch (QueueException e) {
			/* Ultimo treno perso. */
		} catch (InterruptedException e) {
		}

		// This is also reached after a QueueException or an interrupt, so the files are closed
		// even if the marker was never handled.
		infoOut.flush();
		infoOut.close();

		errorOut.flush();
		errorOut.close();

		timeOut.flush();
		timeOut.close();
	}

	private void processMessage(TraceMessage message) {

		// Type 0 goes to the error file, types 1 to 3 go to the info file and type 4 goes to the
		// time file. Other types are dropped. A failed write prints a notice and sets error to 8,
		// 6 or 7.
		switch (message.messageType()) {

			case 0 :
				errorOut.println(message.toString());
				if (errorOut.checkError()) {
					System.out.println("Error write error");
					error = 8;
				}
				break;

			case 1 :
			case 2 :
			case 3 :
				infoOut.println(message.toString());
				if (infoOut.checkError()) {
					System.out.println("Info write error");
					error = 6;
				}
				break;

			case 4 :
				timeOut.println(message.toString());
				if (timeOut.checkError()) {
					System.out.println("Error write error");
					error = 7;
				}
				break;
		} //end switch

	} // end processMessage

	/** Writer thread started */
	public void run() {

		if (traceQueue == null) {
			{
				// Code 9 marks a writer that has no queue. It can also be left by a constructor
				// that returned early before the queue was set.
				error = 9;
				return;
			}
		}

		while (true) {

			try {
				Object o = traceQueue.readAndWait();
				if (o instanceof TraceMessage) {
					processMessage((TraceMessage) o);
				} else
					if (o instanceof Marker) {
					// The Marker ends the thread. It is closed and notified while its lock is
					// held, so the flush caller waiting on it wakes.
					Marker m = (Marker) o;
					synchronized (m) {
						m.close();
						m.notify();
						return;
					}
				}
			} catch (QueueException e) {
				// A QueueException ends the loop with error unchanged. Any other exception ends it
				// with code 2.
				break;
			} catch (Exception e) {
				error = 2;
				break;
			}
		} // end while(true)
	}
}
