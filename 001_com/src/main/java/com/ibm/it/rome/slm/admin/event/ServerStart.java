/*
 * Event logged when the writer thread starts and mailed to the system recipient and root
 * administrator; its mail body lists date, category and name on separate lines, followed by a
 * blank line.
 */
package com.ibm.it.rome.slm.admin.event;

public class ServerStart extends Event {

	public ServerStart() {
		super();
		this.name = LogHandler.getResource("name.serverstart");
		this.category = LogHandler.getResource("category.system");
		this.message = LogHandler.getResource("message.serverstart");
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
