/*
 * Event logged and mailed when the writer thread leaves its loop after a stop marker; its mail
 * body holds the same date, category and name lines as the start event, ending in a blank line.
 */
package com.ibm.it.rome.slm.admin.event;

public class ServerStop extends Event {

	public ServerStop() {
		super();
		this.name = LogHandler.getResource("name.serverstop");
		this.category = LogHandler.getResource("category.system");
		this.message = LogHandler.getResource("message.serverstop");
		this.actions[0] = true; //write to log
		this.actions[1] = true; //send mail
	}

	public String getMailBody() {
		return new StringBuffer(String.valueOf(LogHandler.getResource("field.date"))).append(
			": ").append(date).append(Event.CRLF).append(
			LogHandler.getResource("field.category")).append(
			": ").append(
			category).append(
			Event.CRLF).append(
			LogHandler.getResource("field.name")).append(
			": ").append(
			name).append(
			Event.CRLF).append(
			Event.CRLF).toString();
	}

	public String toString() {
		return super.toString();
	}
}
