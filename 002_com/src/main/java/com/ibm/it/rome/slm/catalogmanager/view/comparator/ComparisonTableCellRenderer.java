package com.ibm.it.rome.slm.catalogmanager.view.comparator;

import com.ibm.it.rome.slm.catalogmanager.model.comparator.ComparablePairItem;
import com.ibm.it.rome.slm.catalogmanager.model.comparator.ComparisonActionType;
import com.ibm.it.rome.slm.catalogmanager.utils.DisplayablePropertiesVisitor;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A simple renderer for the cells in ComparisonTable.
 * Shows on the first column the name of the component and its icon,
 * on the second a rappresentation of the action willing to execute
 * on the two signatures.
 */
public class ComparisonTableCellRenderer extends DefaultTableCellRenderer {
	final static String COPYRIGHT = "(C) Copyright Sample Vendor 2005. All rights reserved.";
	
	DisplayablePropertiesVisitor visitor = new DisplayablePropertiesVisitor();
	
	/**
	 * @param value the cell value to render
	 */
	protected void setValue(Object value) {
		// The visitor is shared between cells, so it is cleared before each value or an earlier
		// name would leak into this one.
		visitor.reset();
		if(value instanceof ComparablePairItem) {
			this.setIcon(IconFactory.getIcon("SIGNATURE", "label.icon.signature"));
			((ComparablePairItem)value).accept(visitor);
			this.setText(visitor.getDisplayableName());
		} else if(value instanceof ComparisonActionType) {
			// Alignment is set on the shared renderer and is not reset for later cells of other
			// types.
			this.setHorizontalAlignment(SwingConstants.CENTER);
			this.setText(null);
			switch(((ComparisonActionType)value).getValue()) {
				// Action value 1 shows the import icon and 2 the skip icon; any other value clears
				// icon and text so the cell renders blank.
				case 1:
					this.setIcon(IconFactory.getIcon("IMPORT", "label.icon.import"));
					break;
				case 2:
					this.setIcon(IconFactory.getIcon("SKIP", "label.icon.skip"));
					break;
				default:
					this.setIcon(null);
					this.setText(null);
					break;
			}
		} else {
			// Any other value falls back to the default text rendering.
			super.setValue(value);
		}
	}
}
