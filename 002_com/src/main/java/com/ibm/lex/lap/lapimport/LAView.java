package com.ibm.lex.lap.lapimport;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;

/**
 * The AWT license panel: a title, a heading, the license text, the accept and decline choices
 * (none chosen at first) and the language button. The panel that shows it fills in the texts.
 */
public class LAView extends Panel {

	private final Label laTitle = new Label();
	private final Label header = new Label();
	/**
	 * With no horizontal scrollbar, AWT wraps long lines at the area's width.
	 */
	private final TextArea licenseText = new TextArea("", 20, 70, TextArea.SCROLLBARS_VERTICAL_ONLY);
	private final CheckboxGroup checkboxGroup = new CheckboxGroup();
	/**
	 * Both start unselected in the same group, so getSelectedCheckbox returns null until the user
	 * picks one.
	 */
	private final Checkbox acceptCb = new Checkbox("", checkboxGroup, false);
	private final Checkbox declineCb = new Checkbox("", checkboxGroup, false);
	private final Button languageBtn = new Button();

	public LAView() {
		setLayout(new BorderLayout());
		Panel top = new Panel(new GridLayout(2, 1));
		top.add(laTitle);
		top.add(header);
		add(top, BorderLayout.NORTH);
		// The license text is read-only; the user can only scroll it.
		licenseText.setEditable(false);
		add(licenseText, BorderLayout.CENTER);
		Panel bottom = new Panel(new FlowLayout(FlowLayout.LEFT));
		bottom.add(acceptCb);
		bottom.add(declineCb);
		bottom.add(languageBtn);
		add(bottom, BorderLayout.SOUTH);
	}

	public Label getLaTitle() { return laTitle; }
	public Label getHeader() { return header; }
	public TextArea getLicenseText() { return licenseText; }
	public CheckboxGroup getCheckboxGroup() { return checkboxGroup; }
	public Checkbox getAcceptCb() { return acceptCb; }
	public Checkbox getDeclineCb() { return declineCb; }
	public Button getLanguageBtn() { return languageBtn; }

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
