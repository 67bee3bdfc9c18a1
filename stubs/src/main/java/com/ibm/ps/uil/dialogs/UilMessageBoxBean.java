// Stand-in for the maker's UI library message box (com.ibm.ps.uil.dialogs), which can't be had here.
package com.ibm.ps.uil.dialogs;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JOptionPane;

/** A message box of type 1 (error), 2 (warning) or 3 (information), shown with Swing. */
public class UilMessageBoxBean {

    private int type = 1;
    private String messageId = "";
    private String messageText = "";
    private String timeStamp = "";
    private boolean modal = true;
    private Component owner;

    public void setType(int type) {
        this.type = type;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setModal(boolean modal) {
        this.modal = modal;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setOwner(Frame owner) {
        this.owner = owner;
    }

    public void setOwner(Dialog owner) {
        this.owner = owner;
    }

    public void displayMessage() {
        int kind = type == 2 ? JOptionPane.WARNING_MESSAGE : type == 3 ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE;
        JOptionPane.showMessageDialog(owner, messageId + ": " + messageText + "\n" + timeStamp, messageId, kind);
    }
}
