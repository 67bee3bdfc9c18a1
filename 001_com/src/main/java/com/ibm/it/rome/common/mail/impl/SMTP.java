package com.ibm.it.rome.common.mail.impl;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Date;

/**
 * This class sends an email message to an SMTP server.
 */
public class SMTP {
    /**
     * Constructor for SMTP.
     */
    public SMTP(String newServerName) {

        // Tracing is tied to this instance; every step of the send is logged through it.
        feeder = new TraceHandler.TraceFeeder(this);
        smtpServer = newServerName;
    }

    /**
     * checkResponse
     *
     * Checking response string from smtp server.
     *
     * @param rcvResult is the expected response code.
     *
     * @exception Exception carrying the unexpected response code, or -1 when no response arrives
     */
    private void checkResponse(int rcvResult) throws Exception {
		checkResponse(rcvResult, -1);
    }

    /**
     * checkResponse
     *
     * Checking response string from smtp server.
     *
     * @param rcvResult is the 1st expected response code.
     *
     * @param rcvResult2 is the 2nd expected response code.
     *
     * @exception Exception carrying the unexpected response code, or -1 when no response arrives
     */
	private synchronized void checkResponse(int rcvResult, int rcvResult2) throws Exception {
        Object fmt = null;
        int returnCode = 0;

        // The line is read on its own thread, so a silent server can block this one for at most
        // WAIT_TIMEOUT.
        TimeoutRead tr = new TimeoutRead(input);
        tr.setBuffer("");
        tr.start();

        try {
            tr.join(WAIT_TIMEOUT);
        } catch(InterruptedException ie) {

        }

        // If the read is still running after the wait, or only an IOException came back, this
        // counts as no response and "-1" is thrown.
        if (tr.isComplete() && tr.getBuffer().length() > 0) {
            try {
                // The reply code is the first three characters of the last reply line, for example
                // "250 OK" gives 250.
                returnCode = (Integer.valueOf(tr.getBuffer().substring(0,3))).intValue();

                // A code of 0 is always treated as a failure, even if 0 was passed as an expected
                // code.
                if (returnCode == SMTPResults.UNDEFINED_ERROR) {
                    throw new Exception(Integer.toString(returnCode));
                }

                if (returnCode != rcvResult && returnCode != rcvResult2) {
                    throw new Exception(Integer.toString(returnCode));
                }

            } catch(NumberFormatException nfe) {
                // A reply that does not start with three digits fails here and carries the
                // parser's message.
                throw new Exception(nfe.getMessage());
            }
        } else {
            /*
             * The server was not able to send any response
             * or the remote server is not connected
             */
            throw new Exception("-1");
        }
    }

    /**
     * converts a EmailAddress object in a string.
     */
    private StringBuffer convertAddress(EmailAddressImpl[] address)  {
        // Returns null for a missing list, so the caller can leave out the header.
        if(address == null) {
            return null;
        }

        StringBuffer result = new StringBuffer();

        for(int i = 0; i < address.length; i++) {
            result.append(singleLine(address[i].getPersonal()));
            result.append(new StringBuffer().append("<").append(singleLine(address[i].getAddress())).append(">").toString());
            result.append(addressSep);
        }
        // This removes the trailing separator; with an empty array there is none, and the call
        // throws.
        result.deleteCharAt(result.length() - 1);
        return result;
    }

    /**
     * Replaces line breaks so that the value stays on a single protocol line.
     */
    private static String singleLine(String value) {
        if (value == null) {
            return null;
        }
        // A CR or LF inside a value would end the command or header early, so each one becomes a
        // space.
        return value.replace('\r', ' ').replace('\n', ' ');
    }

    /**
     * Doubles a leading dot on every line of the message text.
     */
    private static String stuffDots(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer result = new StringBuffer(text.length());
        boolean lineStart = true;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // A line that starts with a dot gets a second dot, so a line holding a single "." is
            // not read as the end of DATA; for example ".x" is sent as "..x".
            if (lineStart && ch == '.') {
                result.append('.');
            }
            result.append(ch);
            lineStart = (ch == '\n' || ch == '\r');
        }
        return result.toString();
    }

    /**
     * finalize this object.
     */
    protected void finalize() throws Throwable {

        if(sock != null) {
            sock.close();
        }
        super.finalize();
    }

    /**
     * Return the SMTP server's name .
     */
    public String getSMTPServer(String thisString) {
        return smtpServer;
    }

    private void sendAddresses(String command, String addresses) throws Exception {
		int listI = 0;
		int c = 0;

		// Every address except the last one is sent with its own command and must be accepted with
		// 250 or 251 before the next one goes out.
		while ((c = addresses.indexOf(addressSep,listI)) != -1) {
            writeString(new StringBuffer()
			        .append(command)
				    .append(addresses.substring(listI,c))
					.append(crlf)
					.toString());
			listI = c + 1;
			checkResponse(SMTPResults.SMTP_RESULT_COMPLETED, SMTPResults.SMTP_RESULT_FORWARD);
		}

		// Add last recipient address
        writeString(new StringBuffer()
		        .append(command)
			    .append(addresses.substring(listI))
				.append(crlf)
				.toString());
		checkResponse(SMTPResults.SMTP_RESULT_COMPLETED, SMTPResults.SMTP_RESULT_FORWARD);
    }

    /**
     * Sending the specified messages.
     */
    public  void sendMail() throws Exception
    {
        //checking on the recipient
        if(!mailMessage.receiver()) {
            feeder.trace("The mail recipient is empty");
            throw new Exception(Integer.toString(SMTPResults.UNDEFINED_ERROR));
        }
        try {
            feeder.trace("Open socket to an SMTP server");
            try {
                sock = new Socket(smtpServer, smtpPort);
                hostname = new StringBuffer()
				        .append("[")
						.append(sock.getLocalAddress().getHostAddress())
						.append("]")
						.toString();
                input = new BufferedReader(new InputStreamReader(sock.getInputStream()));
                output = sock.getOutputStream();
            } catch (IOException ioe){
                throw new Exception(ioe.getMessage());
            }

            //sending an email message
            sendMailEngine();
        } catch(Exception e) {
            throw e;
        } finally {
            try {
                if(sock != null) {
                    sock.close();
                }
                sock = null;
                feeder.trace("Close socket from an SMTP server");
            } catch(IOException ioe) {
                throw new Exception(ioe.getMessage());
            }
        }
    }

    /**
     * Internal method to send a message.
     */
    private void sendMailEngine() throws Exception {

        //preparing email message
        feeder.trace("Preparing the message");

        Date todayMail = new Date();

        // The steps must run in this order: greeting, HELO, MAIL FROM, RCPT TO, DATA, then QUIT,
        // and each step waits for its reply code.
        checkResponse(SMTPResults.SMTP_RESULT_READY);
        writeString(new StringBuffer()
		        .append("HELO ")
				.append(hostname)
				.append(crlf)
				.toString());
        checkResponse(SMTPResults.SMTP_RESULT_COMPLETED);

        EmailAddressImpl newEA = mailMessage.getSender();

        //from field
        writeString(new StringBuffer()
		        .append("MAIL FROM: ")
				.append(singleLine(newEA.getAddress()))
				.append(crlf)
				.toString());
        checkResponse(SMTPResults.SMTP_RESULT_COMPLETED);

        //to field
        StringBuffer buffTmp = new StringBuffer();
        EmailAddressImpl[] eaList = mailMessage.getReceiver(MailMessage.TO);
		if (eaList != null) {
			for(int i=0; i < eaList.length; i++) {
				buffTmp.append(new StringBuffer()
				         .append(singleLine(eaList[i].getAddress()))
						 .append(addressSep)
						 .toString());
			}
		}

        //CC field
		eaList = mailMessage.getReceiver(MailMessage.CC);
		if (eaList != null) {
			for(int i=0; i < eaList.length; i++) {
				buffTmp.append(new StringBuffer()
				         .append(singleLine(eaList[i].getAddress()))
						 .append(addressSep)
						 .toString());
			}
		}

        //BCC field
		eaList = mailMessage.getReceiver(MailMessage.BCC);
		if (eaList != null) {
			for(int i=0; i < eaList.length; i++) {
				buffTmp.append(new StringBuffer()
				         .append(singleLine(eaList[i].getAddress()))
						 .append(addressSep)
						 .toString());
			}
		}

		// If all lists were empty arrays the buffer is empty here, and removing the last character
		// throws.
		buffTmp.deleteCharAt(buffTmp.length() - 1);
        sendAddresses("RCPT TO: ", buffTmp.toString());
        feeder.data("RCPT TO: {0}", buffTmp.toString());

        //sending the message
        writeString("DATA" + crlf);
        checkResponse(SMTPResults.SMTP_RESULT_MAIL_START);
        writeString(new StringBuffer()
		        .append("Subject: ")
				.append(singleLine(mailMessage.getSubject()))
				.append(crlf)
				.toString());
        writeString(new StringBuffer()
		        .append("From: ")
				.append(singleLine(newEA.getPersonal()))
				.append("<").append(singleLine(newEA.getAddress())).append(">")
				.append(crlf)
				.toString());
        // Only To is written as a header; CC and BCC get the mail but appear in no header.
        buffTmp = convertAddress(mailMessage.getReceiver(MailMessage.TO));
		if (buffTmp != null)
			writeString(new StringBuffer()
			        .append("To: ")
				    .append(buffTmp.toString())
				    .append(crlf)
				    .toString());
        writeString(new StringBuffer()
		        .append("Date: ")
				.append(todayMail.toString())
				.append(crlf)
				.toString());
       // The blank line after this header ends the headers, and the body starts after it.
       writeString("Content-Type: text/plain; charset=\"UTF-8\"" + crlf + crlf);

        writeString(stuffDots(mailMessage.getText()));
        // CRLF, then a dot on its own line, ends the DATA section.
        writeString(crlf + "." + crlf);
        checkResponse(SMTPResults.SMTP_RESULT_COMPLETED);

        //closing connection with smtp server
        writeString("QUIT" + crlf);
        checkResponse(SMTPResults.SMTP_RESULT_CLOSING);
    }

    /**
     * Sets the mail message into the object.
     */
    public void setMessage(MailMessage newValue) {
        mailMessage = newValue;
    }

    /**
     * Sets the smtp server's name .
     */
    public void setSMTPServer(String newValue) {
        smtpServer = newValue;
    }

    private void writeString(String s) throws Exception {
        try {
            // The bytes use UTF-8, matching the charset declared in the header above.
            output.write(s.getBytes("UTF-8"));

        } catch(IOException ioe) {
            throw new Exception(ioe.getMessage());
        }
    }
    private static final String addressSep = ",";
    String smtpServer = null;
    private MailMessage mailMessage = null;
    String hostname = null;
    BufferedReader input = null;
    OutputStream output = null;
    Socket sock = null;
    String errorText = null;
    private TraceHandler.TraceFeeder feeder;
    final String crlf = "\r\n";
    private static final int smtpPort = 25;
    /**
     * The wait for each server reply, in milliseconds.
     */
    private static final int WAIT_TIMEOUT = 30000; /* 1/2 minute */
}
