/*
 * Worker thread that takes one CommandProducer connection at a time from the shared queue and
 * serves it: it prompts, reads a command, runs it and repeats until a command whose id is "exit"
 * ends the connection. It then goes back to the queue for the next connection.
 * setCommandsProducerQueue must be called before start, because run pops from queueCommands
 * without a null check. An InterruptedException or any other Throwable ends only the current
 * connection, and the outer loop then re-checks running.
 */
package com.ibm.it.rome.wasagent.cli;

import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.it.rome.wasagent.util.SynchronizedQueue;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

class TelnetThreadConsumer extends Thread {
	private boolean running;
	private PDLogger logger;
	private SynchronizedQueue queueCommands;

	TelnetThreadConsumer(ThreadGroup threadGroup, String s) {
		super(threadGroup, s);
		logger = WASAgentLogger.getTraceLogger();
		running = true;
	}

	/**
	 * Clearing running alone would not wake a thread blocked on the queue or a read, so interrupt
	 * is also sent; the InterruptedException handler then ends any open connection and the while
	 * test sees false.
	 */
	public void forceStop() {
		running = false;
		interrupt();
	}

	public boolean isRunning() {
		return running;
	}

	void setCommandsProducerQueue(SynchronizedQueue fetcherQueue) {
		queueCommands = fetcherQueue;
	}

	public void run() {
		logger.entry(Level.DEBUG_MID, this, "run()");
		logger.text(Level.DEBUG_MAX, this, "run()", "TelnetThreadConsumer is starting", (new StringBuffer()).append("name=").append(getName()).toString());

		while (running) {
			CommandProducer producer = null;
			try {
				logger.text(Level.DEBUG_MAX, this, "run()", "wait a connection");
				// Stays null until a command is read, which is why the exit test below checks for
				// null first.
				Command command = null;
				producer = (CommandProducer) queueCommands.pop();
				logger.text(Level.DEBUG_MAX, this, "run()", "connection retrieved, process it");
				while (true) {
					producer.writeResponse("");
					producer.writeResponse(Messages.getString("TelnetThreadConsumer.now_type_command"));
					try {
						logger.text(Level.DEBUG_MAX, this, "run()", "waiting for command");
						command = producer.getCommand();
						logger.text(Level.DEBUG_MAX, this, "run()", "command retrieved, process it");
						command.execute();
					} catch (UnknownCommandException unknownCommandException) {
						producer.writeResponse(unknownCommandException.getMessage());
						logger.exception(Level.DEBUG_MAX, this, "run()", unknownCommandException);

					}
					// Only the exit command breaks the inner loop; every other command, successful
					// or not, leads to a new prompt.
					if (command != null && command.getId().equals("exit")) {
						logger.text(Level.DEBUG_MAX, this, "run()", "exit command issued - end the connection");
						producer.end();
						break;
					}
				}
			} catch (InterruptedException ex) {
				logger.exception(Level.DEBUG_MIN, this, "run()", ex, "end the connection");
				if (producer != null) {
					producer.end();
				}
			} catch (Throwable throwable) {
				logger.exception(Level.DEBUG_MIN, this, "run()", throwable, "end the connection");
				if (producer != null) {
					producer.end();
				}
			}
		}
		logger.exit(Level.DEBUG_MID, this, "run()");

	}
}
