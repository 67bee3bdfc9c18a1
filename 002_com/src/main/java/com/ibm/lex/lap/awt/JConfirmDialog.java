/*
 * Builds a Swing yes/no prompt: a content panel holding a vertical stack of message labels above a
 * centred button row. Both buttons report to the dialog, which records the choice and disposes
 * itself. The close box disposes it through DISPOSE_ON_CLOSE and leaves the stored answer
 * unchanged. setTheBorder pads the content panel with an empty border.
 */
package com.ibm.lex.lap.awt;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * A modal Swing question with a yes and a no button. getResponse gives 1 for yes, 0 for no and
 * -1 when the dialog was closed without an answer.
 */
public class JConfirmDialog extends JDialog implements ActionListener {

	private final JPanel messagePanel = new JPanel();
	private final JPanel content = new JPanel(new BorderLayout());
	private final JButton yesButton = new JButton("Yes");
	private final JButton noButton = new JButton("No");
	private int response = -1;

	public JConfirmDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Stacks the labels top to bottom, each at its own preferred height.
		messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));
		content.add(messagePanel, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(yesButton);
		buttons.add(noButton);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		yesButton.addActionListener(this);
		noButton.addActionListener(this);
	}

	public void setTheBorder(int top, int left, int bottom, int right) {
		// Applies to the content pane, so the margin surrounds both the message and the buttons.
		content.setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
	}

	public void setMessage(String[] lines) {
		// Clears earlier labels so that repeated calls replace the message rather than add to it.
		// An empty array leaves the panel blank.
		messagePanel.removeAll();
		for (int i = 0; i < lines.length; i++)
			messagePanel.add(new JLabel(lines[i]));
	}

	public void setButtonLabels(String yes, String no) {
		yesButton.setText(yes);
		noButton.setText(no);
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
