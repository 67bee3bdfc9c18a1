package com.ibm.it.rome.slm.catalogmanager.view.comparator;

import com.ibm.it.rome.slm.catalogmanager.domain.IDisplayableElement;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.nls.CatalogManagerBundle;
import com.ibm.it.rome.slm.catalogmanager.utils.DisplayablePropertiesVisitor;

import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * A simple renderer for the nodes of a tree of displayable elements.
 * Shows the name of each element with the icon of a component
 * or of a signature.
 */
public class ElementTreeCellRenderer extends DefaultTreeCellRenderer {
	final static String COPYRIGHT = "(C) Copyright Sample Vendor 2005. All rights reserved.";
	private Font plainFont = null;
	private Font incompleteFont = null;
	private DisplayablePropertiesVisitor visitor = new DisplayablePropertiesVisitor();
	
	public ElementTreeCellRenderer(CatalogManagerBundle bundle) {
		// the bundle is not used
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
	 */
	public Component getTreeCellRendererComponent(JTree tree, 
			Object value, boolean selected, boolean expanded, 
			boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, 
				expanded, leaf, row, hasFocus);
		// Every node value must implement IDisplayableElement; any other type throws
		// ClassCastException here.
		IDisplayableElement element = (IDisplayableElement)value;
		// The visitor is reused for every row and must be cleared before each visit.
		visitor.reset();
		element.accept(visitor);
		this.setText(visitor.getDisplayableName());

		// Icons
		Icon componentIcon = IconFactory.getIcon("COMPONENT", "label.icon.component");
		Icon signatureIcon = IconFactory.getIcon("SIGNATURE", "label.icon.signature");
		
		// Fonts
		if(plainFont == null) {
			// The font is captured once, from the first rendered cell, and reused; the italic
			// variant is derived only when that font is not null.
			this.plainFont = this.getFont();
			if(plainFont != null)
				this.incompleteFont = plainFont.deriveFont(Font.ITALIC);
		}
		// Nodes that are neither signatures nor components keep the icon and font set by the
		// superclass call.
		if(value instanceof Signature) {
			this.setIcon(signatureIcon);
			this.setFont(plainFont);
		} else if(value instanceof com.ibm.it.rome.slm.catalogmanager.domain.Component) {
			this.setIcon(componentIcon);
			this.setFont(plainFont);
		}
		return this;
	}
}
