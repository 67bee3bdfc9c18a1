package com.ibm.it.rome.slm.install.util.agentdeploy;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/*colors the cells holding the not available value in gray*/
 class ColoredCellRenderer extends DefaultTableCellRenderer {
	 
	 public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col){ 
		 Component cell = super.getTableCellRendererComponent(table, value, isSelected,hasFocus, row, col);
				 
		 // Assumes a non-null cell value; a null cell throws here.
		 if (value.equals(Agent.NOT_AVAILABLE) ){
			 cell.setBackground(Color.lightGray);
		 } else{ 
			 // Resets to white (or the selection color) explicitly because the renderer component is reused for every cell.
			 cell.setBackground(isSelected ? table.getSelectionBackground() : Color.WHITE);
		 }
				 
		 return cell;
	 }
}
