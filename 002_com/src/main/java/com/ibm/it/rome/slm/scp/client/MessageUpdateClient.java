package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Message;
import com.ibm.it.rome.slm.scp.util.SlmStreamFactory;

import java.io.IOException;
import java.util.Iterator;

/**
 * Message update client.
 */
public class MessageUpdateClient extends MultipartClientSkeleton {
	/**
	 * Sends each message as a multipart pair: a part with SCP lines, then an XML file part with
	 * the payload.
	 */
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2007. All rights reserved.";
	
    /**
     * MIME content type for sending data to the server (source is XML)
     */
    private static final String MULTIPART_CONTENT_TYPE = "text/xml";

    /**
     * MIME name label for sending data to the server
     */
    private static final String MULTIPART_NAME = "hwscan";

    /**
     * MIME filename label for sending data to the server (source is always XML)
     */
    private static final String MULTIPART_FILENAME = "hwscan.xml";


    /**
     * Constructor.
     */
    public MessageUpdateClient() {
        super("UpdateMessage");
        // With an encoding configured the request uses the factory's content type; otherwise the
        // body is plain multipart, and the boundary in this header must match the one used by the
        // multipart helpers.
        if (((SlmStreamFactory) ClientSkeleton.slmStreamContentFactories.get(this.serviceID)).getEncoding() != null) {
            // an encoding is configured: use the configured content type
            this.contentTypeHeader = ((SlmStreamFactory) ClientSkeleton.slmStreamContentFactories.get(this.serviceID)).getContent();
        } else {
            // Just Multipart active...
            this.contentTypeHeader = "multipart/mixed; boundary=---------------------------7d732c1530bd4";
        }
    }


    /**
     * Method used to send service data. This is an override of the parent's method.
     *
     * @return Error code: 0 success
     */
    protected int sendServiceData() {
        // Unlike the other update clients no table markers are written; each message gets its own
        // multipart parts.
        this.trace.entry("sendServiceData()");
        int retCode = 0;

        try {
            this.trace.jtrace("sendServiceData", "Sending Update Message request");

            // send the messages
            if (this.packet.size() != 0) {
                Message mess;
                Iterator p = this.packet.iterator();
                // Stops at the first message that fails; the multipart end string is still written
                // after the loop.
                while (p.hasNext() && retCode == 0) {
                    mess = (Message) p.next();
                    retCode = this.sendMessage(mess);
                    this.trace.jtrace("sendServiceData", "Sent: " + mess.toString());
                } // end of WHILE loop

                // send the multipart end-of-body string
                this.endMultipartBody();
            }

            // success
            this.trace.exit("sendServiceData()");
        } catch (Exception e) {
            this.trace.error(e);
            retCode = 2;
        }

        return retCode;
    }


    /**
     * Method to receive service data.
     *
     * @return Error code: 0 success
     */
    protected int receiveServiceData() {
        return 0;
    }

    /**
     * Method used to send data for a single agent
     *
     * @param mess The message object to be sent
     * @return Error code: 0 success
     * @throws IOException
     */
    private int sendMessage(Message mess) throws IOException {
        // Within each message part the SCP lines are closed with the OK control line before the
        // XML part starts, so the server can parse each part on its own.
        int scpReturnCode = 0;

        try {
            // start a new multipart body
            this.startNextMultipartScpBody();

            // send data
            this.putLine(mess.getAgentId());
            // Agent id, service id and service return code go out in this fixed order.
            this.putLine(mess.getServiceId());
            this.putLine(mess.getServiceReturnCode());

            // Close the SCP request section for this agent
            if ((scpReturnCode = this.closeScpRequest()) != 0) return scpReturnCode;

            // start a new multipart file body for the xml content
            startNextMultipartFileBody(MessageUpdateClient.MULTIPART_CONTENT_TYPE, MessageUpdateClient.MULTIPART_NAME, MessageUpdateClient.MULTIPART_FILENAME);

            // send the actual xml content
            this.sendString(mess.getPayload());

            // success
            scpReturnCode = 0;
        } catch (Exception e) {
            this.trace.error(e);
            scpReturnCode = 2;
        }

        return scpReturnCode;
    }
}
