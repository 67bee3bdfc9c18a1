package com.ibm.lex.lap.lapimport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The Swing license panel: a title, a heading, the license text, the accept and decline choices
 * (none chosen at first) and the language button. The panel that shows it fills in the texts.
 */
public class JLAView extends JPanel {

	private final JLabel laTitle = new JLabel();
	private final JLabel header = new JLabel();
	/**
	 * The preferred size is 20 rows by 70 columns; the scroll pane shows the rest.
	 */
	private final JTextArea licenseText = new JTextArea(20, 70);
	/**
	 * The group makes accept and decline exclusive. Neither is selected until the user picks one,
	 * so neither choice is preset.
	 */
	private final ButtonGroup checkboxGroup = new ButtonGroup();
	private final JRadioButton acceptCb = new JRadioButton();
	private final JRadioButton declineCb = new JRadioButton();
	private final JButton languageBtn = new JButton();

	public JLAView() {
		super(new BorderLayout());
		JPanel top = new JPanel(new GridLayout(2, 1));
		// A JLabel is transparent by default, so without this a background colour set on the title
		// would not be painted.
		laTitle.setOpaque(true);
		top.add(laTitle);
		top.add(header);
		add(top, BorderLayout.NORTH);
		licenseText.setEditable(false);
		// Long lines wrap at the area's width, so only vertical scrolling is needed. Without
		// setWrapStyleWord, wrapping may split words.
		licenseText.setLineWrap(true);
		add(new JScrollPane(licenseText), BorderLayout.CENTER);
		checkboxGroup.add(acceptCb);
		checkboxGroup.add(declineCb);
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottom.add(acceptCb);
		bottom.add(declineCb);
		bottom.add(languageBtn);
		add(bottom, BorderLayout.SOUTH);
	}

	public JLabel getLaTitle() { return laTitle; }
	public JLabel getHeader() { return header; }
	public JTextArea getLicenseText() { return licenseText; }
	public ButtonGroup getCheckboxGroup() { return checkboxGroup; }
	public JRadioButton getAcceptCb() { return acceptCb; }
	public JRadioButton getDeclineCb() { return declineCb; }
	public JButton getLanguageBtn() { return languageBtn; }

	/** Marks the components for a new layout, e.g. after the language changed. */
	public void doInvalidateComponents() {
		laTitle.invalidate();
		header.invalidate();
		licenseText.invalidate();
		acceptCb.invalidate();
		declineCb.invalidate();
		languageBtn.invalidate();
		// The panel itself is invalidated too. The new layout happens only on a later validate.
		invalidate();
	}

	/** Empties the license text before another license is put in. */
	public void reloadLicensePanel() {
		licenseText.setText("");
	}
}
