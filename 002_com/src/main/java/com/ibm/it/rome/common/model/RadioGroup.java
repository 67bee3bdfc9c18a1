package com.ibm.it.rome.common.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class describes a Radio Group of radio buttons.
 * 
 * Note: the default selected position is 0.
 *
 */
public class RadioGroup extends AbstractWidget {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	// we need indexed acess to the values
	private List radioButtons = new ArrayList();

	private int selectedPosition = 0;
	private String selectedId = null;
	private String selectedReplyId = null;

	public RadioGroup(String widgetId) {
		super(widgetId);
	}

	/**
	 * Valid only when some button is selected; an empty group is always in error.
	 */
	public void validate() {
		error = false;

		for (int i = 0; i < radioButtons.size(); i++) {
			RadioButton rb = (RadioButton) radioButtons.get(i);
			if (rb.isSelected()) {
				return;
			}
		}
		error = true;
	}

	/**
	 * Clear all the radio buttons in the group.
	 */
	public void clearGroup() {
		radioButtons.clear();
	}

	public int size() {
		return radioButtons.size();
	}

	public boolean isEmpty() {
		return radioButtons.isEmpty();
	}

	/**
	 * Adds a Widget value at the end of the list.
	 * @param id the RadioButton Id
	 */
	public void addRadioButton(String id, boolean isEnabled) {
		radioButtons.add(new RadioButton(id, isEnabled));
	}

	public void addRadioButton(String id, int position, boolean isEnabled) {
		radioButtons.add(position, new RadioButton(id, isEnabled));
	}

	/**
	 * Adds a Widget value at the end of the list.
	 * @param id the RadioButton Id
	 */
	public void addRadioButton(String id) {
		radioButtons.add(new RadioButton(id));
	}

	/**
	 * Adds a Widget value at the requested position of the list.
	 * @param position the RadioButton position
	 */
	public void addRadioButton(String id, int position) {
		radioButtons.add(position, new RadioButton(id));
	}

	/**
	 * Adds a Radio Button value to the Group.
	 * @param id the Radio Button Id
	 * @param reply the reply value of the Radio Button
	 */
	public void addRadioButton(String id, String reply) {
		radioButtons.add(new RadioButton(id, reply));
	}

	/**
	 * Select the radio button in selectedPosition. The displacement starts from 0. 
	 * @param selectedPos
	 */
	public void select(int selectedPos) {
		// All buttons are cleared first, so a bad position leaves nothing selected, while the
		// stored position, id and reply stay as before despite the trace message.
		for (int i = 0; i < radioButtons.size(); i++) {
			((RadioButton) radioButtons.get(i)).unselect();
		}
		try {
			RadioButton button = (RadioButton) radioButtons.get(selectedPos);
			button.select();
			selectedPosition = selectedPos;
			selectedReplyId = button.getReplyId();
			selectedId = button.getId();
			radioButtons.set(selectedPos, button);
		} catch (IndexOutOfBoundsException e) {
			tracer.debug("Radio button in position {0} does not exist into radio group with id {1}, radio button in position 0 selected.", new Object[] {
					new Integer(selectedPos), widgetId });
		}
	}

	/**
	 * Selects the Radio Button with Id passed in input
	 * @param id the id of the Radio Button to Select
	 */

	public void select(String id) {
		// An id that matches no button leaves the whole group unselected, and the stored selection
		// fields keep their old values.
		for (int i = 0; i < radioButtons.size(); i++) {
			((RadioButton) radioButtons.get(i)).unselect();
		}
		for (int i = 0; i < radioButtons.size(); i++) {

			RadioButton button = (RadioButton) radioButtons.get(i);

			if (button.getId().equals(id)) {
				button.select();
				radioButtons.set(i, button);
				selectedId = id;
				selectedReplyId = button.getReplyId();
				selectedPosition = i;
				break;
			}
		}

	}

	/**
	 * Set the value to be shown for every RadioButton in the group based on 
	 * the specified locale.
	 * @param locale The Locale to use
	 */
	private void setDisplayValues(Locale locale) {
		for (int i = 0; i < radioButtons.size(); i++) {
			((RadioButton) radioButtons.get(i)).setDisplayValue(locale);
		}
	}

	/**
	 * Set the RadioGroup Label basing on the locale.
	 * Leave empty in this super class.
	 */
	protected void setLabel(Locale locale) {
	}

	/**
	 * Set the RadioGroup Tool Tip text basing on the locale.
	 * Leave empty in this super class.
	 */
	protected void setTipText(Locale locale) {
	}

	public void format(Locale locale) {

		setLabel(locale);
		setTipText(locale);
		setDisplayValues(locale);

	}

	/**
	 * Get the id of the Radio Button in the requested position.
	 * @param position the requested RadioButton position
	 * @return String the RadioButtonId
	 */
	public String getRadioButtonId(int position) {
		RadioButton b = (RadioButton) radioButtons.get(position);
		return b.getId();
	}

	/**
	 * Get the position of the Radio Button designated by the requested Id.
	 * @param id the requested RadioButton
	 * @return the position, or 0 if no Radio Button has that Id
	 */
	public int getRadioButtonPosition(String id) {
		// An unknown id returns 0, the same as the first button, so callers cannot tell a miss
		// from position 0.
		RadioButton b = null;
		for (int i = 0; i < radioButtons.size(); i++) {
			b = (RadioButton) radioButtons.get(i);
			if (b.getId().equals(id)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Get the display value of the Radio Button in the requested position.
	 * Follows the standard for NLS 
	 * @param position the requested RadioButton position
	 * @return the RadioButton display value
	 */
	public String getRadioButtonDisplayValue(int position) {
		RadioButton b = (RadioButton) radioButtons.get(position);
		return b.getDisplayValue();
	}

	public boolean isRadioButtonEnabled(int position) {
		RadioButton rb = (RadioButton) radioButtons.get(position);
		return rb.isEnabled();
	}

	public boolean isRadioButtonSelected(int position) {
		RadioButton rb = (RadioButton) radioButtons.get(position);
		return rb.isSelected();
	}

	public void enable(int position) {
		RadioButton rb = (RadioButton) radioButtons.get(position);
		rb.setEnabled(true);
	}

	public void disable(int position) {
		RadioButton rb = (RadioButton) radioButtons.get(position);
		rb.setEnabled(false);
	}

	/**
	 * The selected position. Starts from zero.
	 * @return int
	 */
	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * @return the id of the selected Radio Button
	 */
	public String getSelectedId() {
		return selectedId;
	}

	/**
	 * @return the reply id of the selected Radio Button
	 */
	public String getReplyId() {
		return selectedReplyId;
	}

	/**
	 * Only the first value is used; an empty array throws ArrayIndexOutOfBoundsException.
	 */
	public void setValues(String[] selected) {
		if (selected != null)
			// RadioGroup must always have just one selected Value
			select(selected[0]);
	}

	/**
	 * This class represents a Radio Button
	 */
	private class RadioButton {

		private String replyId = null;
		private String id = null;
		private String displayValue = null;
		private boolean isEnabled = true;
		private boolean isSelected = false;

		private ResourceBundle resourceBundle = null;
		private static final String VALUES_BUNDLE_BASE_NAME = "controlValues";

		/**
		 * The display value defaults to the id until format loads a localized label.
		 */
		public RadioButton(String id, boolean isEnabled) {
			this.id = id;
			this.displayValue = this.id;
			this.isEnabled = isEnabled;
		}

		/**
		 * This button starts enabled and unselected; only this constructor sets a reply id, the
		 * others leave it null.
		 */
		public RadioButton(String id, String reply) {
			this.id = id;
			this.replyId = reply;
			this.displayValue = this.id;
		}

		public RadioButton(String id) {
			this(id, true);
		}

		public String getReplyId() {
			return replyId;
		}

		/**
		 * In the case that no resource bundle or no key is found a trace is shown and the radio button key is taken as display key. 
		 * @param userLocale
		 */
		public void setDisplayValue(Locale userLocale) {
			// A missing bundle or key keeps the previous display value, which is the id unless an
			// earlier format changed it.
			try {
				this.resourceBundle = ResourceBundle.getBundle(VALUES_BUNDLE_BASE_NAME, userLocale);
				this.displayValue = resourceBundle.getString(this.id);
			} catch (MissingResourceException mre) {
				tracer.debug("Resource bundle {0} was not found. Radio button key set as display value.", VALUES_BUNDLE_BASE_NAME);
			}

		}

		public String getId() {
			return id;
		}

		public void select() {
			isSelected = true;
		}

		public void unselect() {
			isSelected = false;
		}

		public void setEnabled(boolean isEnabled) {
			this.isEnabled = isEnabled;
		}

		public String getDisplayValue() {
			return displayValue;
		}

		public boolean isEnabled() {
			return isEnabled;
		}

		public boolean isSelected() {
			return isSelected;
		}
	}
}
