/*
 * Builds an AWT yes/no prompt: a message panel above a centred row of two buttons, with the dialog
 * itself listening to both. Clicking a button records the choice and disposes the dialog. Closing
 * the window disposes it without touching the stored answer. Once a modal dialog has been shown
 * and is gone, the caller reads getResponse. Extra margin from setContentInsets is added to the
 * insets the layout works from.
 */
package com.ibm.lex.lap.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A modal AWT question with a yes and a no button. getResponse gives 1 for yes, 0 for no and -1
 * when the dialog was closed without an answer.
 */
public class ConfirmDialog extends Dialog implements ActionListener {

	private final Panel messagePanel = new Panel();
	private final Button yesButton = new Button("Yes");
	private final Button noButton = new Button("No");
	/**
	 * Must not be null, since getInsets reads all four fields.
	 */
	private Insets contentInsets = new Insets(0, 0, 0, 0);
	private int response = -1;

	public ConfirmDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		setLayout(new BorderLayout());
		add(messagePanel, BorderLayout.CENTER);
		Panel buttons = new Panel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(yesButton);
		buttons.add(noButton);
		add(buttons, BorderLayout.SOUTH);
		yesButton.addActionListener(this);
		noButton.addActionListener(this);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
	}

	/**
	 * Layout managers read these insets, so the extra margin pads the content. For example, a
	 * frame top of 20 plus a content top of 10 gives 30.
	 */
	public Insets getInsets() {
		Insets i = super.getInsets();
		return new Insets(i.top + contentInsets.top, i.left + contentInsets.left,
				i.bottom + contentInsets.bottom, i.right + contentInsets.right);
	}

	/**
	 * Takes effect at the next layout, so set it before pack or show.
	 */
	public void setContentInsets(Insets insets) {
		contentInsets = insets;
	}

	public void setMessage(String[] lines) {
		messagePanel.removeAll();
		// Gives one equal-height row per line, so three lines make a 3 by 1 grid. An empty array
		// gives zero rows and an empty panel.
		messagePanel.setLayout(new GridLayout(lines.length, 1));
		for (int i = 0; i < lines.length; i++)
			messagePanel.add(new Label(lines[i]));
	}

	public void setButtonLabels(String yes, String no) {
		yesButton.setLabel(yes);
		noButton.setLabel(no);
	}

	public void actionPerformed(ActionEvent e) {
		// Any source other than the yes button counts as no.
		response = e.getSource() == yesButton ? 1 : 0;
		dispose();
	}

	public int getResponse() {
		return response;
	}
}
