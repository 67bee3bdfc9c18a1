package com.ibm.it.rome.common.mail;

import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.it.rome.common.CmnException;

import org.junit.jupiter.api.Test;

/** The event notifications' mail: a mail that cannot be sent is reported to the caller. */
class SenderTest {

    @Test
    void aMailWithoutAValidReceiverIsReportedAsNotSent() {
        // A mail sender for the host "localhost".
        Sender sender = new Sender(new MailSenderExternalImpl("localhost"));
        // "nobody" has no domain, so engine must throw CmnException instead of returning.
        assertThrows(CmnException.class, () -> sender.engine(new EmailAddress("tlm@example.com"),
                new EmailAddress[] { new EmailAddress("nobody") }, null, null, "Event", "body"));
    }
}
