/*
 * Input formatter that accepts text only when it parses as a strict internet mail address. It
 * returns the text unchanged, and any failure is reported with the bundle's invalid-email message.
 */
package com.ibm.license.mgmt.ui.notification;

import com.ibm.license.mgmt.ui.util.TextDataFormatter;
import com.ibm.ui.framework.IllegalUserDataException;

import java.util.ResourceBundle;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * The 'e-mail' input formatter: accepts only an address that mail can be sent to.
 */
public class EmailFormatter extends TextDataFormatter implements AddNotificationElement {

    private ResourceBundle bundle;

    public EmailFormatter(ResourceBundle bundle) {
        super(bundle.getLocale());
        this.bundle = bundle;
    }

    @Override
    public Object parse(String s) throws IllegalUserDataException {
        // The base text checks run first and may throw. Their result is discarded.
        super.parse(s);
        try {
            // Strict parsing followed by validate. Any AddressException becomes the localized user
            // error.
            new InternetAddress(s, true).validate();
        } catch (AddressException e) {
            throw new IllegalUserDataException(bundle.getString(INVALID_EMAIL_INPUT));
        }
        return s;
    }
}
