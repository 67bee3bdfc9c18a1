/*
 * Presents a sorted view of another ConsumerStepTableModel without moving its data, through an
 * index array that maps each view row to a row of the wrapped model. Row reads and writes are
 * translated through that array, and sorting only rearranges it with a stable merge sort over one
 * key column. A mouse listener on a JTable header cycles the clicked column through ascending,
 * descending and the default order. It swaps header renderers that draw an up arrow, a down arrow
 * or no arrow. The click state lives in lastColumn and numClicks, which persist across clicks.
 */
package com.syrerio.cmismp.consumer.engine;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ConsumerTableSorter extends ConsumerStepTableModel
{
   private MouseAdapter listMouseListener;

   public ConsumerTableSorter(ConsumerStepTableModel sourceModel)
   {
      listMouseListener = null;
      model = null;
      lastColumn = -1;
      numClicks = 0;
      sortingColumns = new Vector();
      ascending = true;
      indexes = null;
      compares = 0;
      // The model must be assigned before reallocateIndexes, which reads its row count; the start
      // is the identity order.
      model = sourceModel;
      reallocateIndexes();
   }

   /**
    * Rows here are model rows, not view rows, and results are cut to -1, 0 or 1; nulls sort before
    * any value.
    */
   public int compareRowsByColumn(int row1, int row2, int column)
   {
      ConsumerStepTableModel tableModel = model;
      Object value1 = tableModel.getValueAt(row1, column);
      Object value2 = tableModel.getValueAt(row2, column);
      if (value1 == null && value2 == null)
         return 0;
      if (value1 == null)
         return -1;
      if (value2 == null)
         return 1;
      // the first column holds numbers, the others are compared as text
      if (column == 0)
      {
         double number1 = ((Number)tableModel.getValueAt(row1, column)).doubleValue();
         double number2 = ((Number)tableModel.getValueAt(row2, column)).doubleValue();
         if (number1 < number2)
            return -1;
         return number1 <= number2 ? 0 : 1;
      }
      String text1 = tableModel.getValueAt(row1, column).toString();
      String text2 = tableModel.getValueAt(row2, column).toString();
      int comparison = text1.compareTo(text2);
      if (comparison < 0)
         return -1;
      return comparison <= 0 ? 0 : 1;
   }

   /**
    * Keys are tried in sortingColumns order and the first non-zero result decides. A tie returns
    * 0, so the merge keeps the earlier row first. Descending only flips the sign: a result of -1
    * becomes 1.
    */
   public int compare(int row1, int row2)
   {
      compares++;
      int result = 0;
      for (int k = 0; k < sortingColumns.size(); k++)
      {
         Integer column = (Integer)((Vector)sortingColumns).elementAt(k);
         int comparison = compareRowsByColumn(row1, row2, column.intValue());
         if (comparison != 0)
         {
            result = !ascending ? -comparison : comparison;
            break;
         }
      }
      return result;
   }

   /**
    * Any previous sort order is discarded; view row i shows model row i again.
    */
   public void reallocateIndexes()
   {
      int rowCount = model.getRowCount();
      indexes = new int[rowCount];
      for (int row = 0; row < rowCount; row++)
         indexes[row] = row;
   }

   /**
    * A change to the wrapped model resets the mapping so its length matches the new row count;
    * getValueAt would index wrongly otherwise.
    */
   public void tableChanged(TableModelEvent event)
   {
      reallocateIndexes();
   }

   public void sort(Object source)
   {
      compares = 0;
      // The clone is the scratch source and the sorted result lands in indexes itself.
      shuttlesort(indexes.clone(), indexes, 0, indexes.length);
   }

   // merge sort of the index range [low, high) from "from" into "to"
   public void shuttlesort(int from[], int to[], int low, int high)
   {
      // Ranges of zero or one element are already sorted and leave "to" as it is.
      if (high - low < 2)
         return;
      int middle = (low + high) / 2;
      // The arrays swap roles at each level, so both halves end up sorted in "from" and are merged
      // into "to".
      shuttlesort(to, from, low, middle);
      shuttlesort(to, from, middle, high);
      int p = low;
      int q = middle;
      // If the left half's last row is not greater than the right half's first, the range is
      // already in order and is copied unchanged.
      if (high - low >= 4 && compare(from[middle - 1], from[middle]) <= 0)
      {
         for (int i = low; i < high; i++)
            to[i] = from[i];
         return;
      }
      for (int i = low; i < high; i++)
      {
         int index;
         if (q >= high)
            index = p++;
         else
         {
            if (p >= middle)
               index = q++;
            else
            {
               // Only a strictly greater left row yields to the right one, which keeps equal rows
               // in their original order.
               if (compare(from[p], from[q]) > 0)
                  index = q++;
               else
                  index = p++;
            }
         }
         to[i] = from[index];
      }
   }

   public Object getValueAt(int row, int column)
   {
      // View row to model row; valid only while indexes matches the wrapped model's row count.
      return model.getValueAt(indexes[row], column);
   }

   public void setValueAt(Object value, int row, int column)
   {
      model.setValueAt(value, indexes[row], column);
   }

   public void sortByColumn(int column)
   {
      sortByColumn(column, true);
   }

   /**
    * The sort always uses a single key column, replacing earlier keys.
    */
   public void sortByColumn(int column, boolean ascendingOrder)
   {
      ascending = ascendingOrder;
      ((Vector)sortingColumns).removeAllElements();
      ((Vector)sortingColumns).addElement(new Integer(column));
      sort(this);
      // An event with only a source tells views every row may have changed, so they re-read
      // through the new indexes.
      super.fireTableChanged(new TableModelEvent(this));
   }

   public void addMouseListenerToHeaderInTable(JTable tableView)
   {
      // The header listener changes the shared fields lastColumn and numClicks between clicks.
      final ConsumerTableSorter sorter = this;
      final JTable table = tableView;
      table.setColumnSelectionAllowed(false);
      listMouseListener = new MouseAdapter()
      {

         // first click sorts ascending, second descending, third restores the default order
         public void mouseClicked(MouseEvent event)
         {
			int x = event.getX();
			int viewColumn = table.getColumnModel().getColumnIndexAtX(x);
            // The header position is mapped to a model column so sorting uses the wrapped model's
            // column index.
            int column = table.convertColumnIndexToModel(viewColumn);
            // Only the first click of a multi-click counts, so a double click advances the cycle
            // once.
            if (event.getClickCount() == 1 && column != -1)
            {
               boolean columnChanged = false;
               JTableHeader header = table.getTableHeader();
               int previousColumn = -1;
               // Clicking a new column restarts its cycle at ascending. The column clicked before
               // is remembered so its arrow can be removed.
               if (lastColumn != column)
               {
                  numClicks = 0;
                  columnChanged = true;
                  previousColumn = lastColumn;
                  lastColumn = column;
               }
               if (numClicks < 2)
               {
                  boolean ascendingOrder = numClicks == 0;
                  sorter.sortByColumn(column, ascendingOrder);
                  TableColumn tableColumn = table.getColumnModel().getColumn(column);
                  if (ascendingOrder)
                     tableColumn.setHeaderRenderer(new ConsumerTableSorter.CustomRenderer(sorter, 0));
                  else
                     tableColumn.setHeaderRenderer(new ConsumerTableSorter.CustomRenderer(sorter, 1));
                  if (columnChanged && previousColumn != -1)
                     table.getColumnModel().getColumn(previousColumn).setHeaderRenderer(new ConsumerTableSorter.CustomRenderer(sorter, 2));
                  numClicks++;
               }
               else
               {
                  // Third click, for example on column 2: numClicks goes back to 0 and rows sort
                  // ascending by column 0. Column 2 loses its arrow.
                  numClicks = 0;
                  sorter.sortByColumn(0);
                  table.getColumnModel().getColumn(column).setHeaderRenderer(new ConsumerTableSorter.CustomRenderer(sorter, 2));
               }
               // The renderers changed, so the header is repainted to show the new arrows.
               header.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
               header.resizeAndRepaint();
            }
         }
      };
      JTableHeader tableHeader = table.getTableHeader();
      // Every column starts with the no-arrow renderer.
      tableHeader.setDefaultRenderer(new CustomRenderer(this, 2));
      tableHeader.addMouseListener(listMouseListener);
   }

   public void removeMouseListenerToHeaderInTable(JTable table)
   {
      // Only the listener from the latest install is held, so only that one can be removed.
      if (listMouseListener != null)
         table.getTableHeader().removeMouseListener(listMouseListener);
   }

   private ConsumerStepTableModel model;
   int lastColumn;
   int numClicks;
   private List sortingColumns;
   private boolean ascending;
   private int indexes[];
   private int compares;

   // icon type 0 shows the up arrow, 1 the down arrow, any other value no arrow
   static class CustomRenderer extends JLabel
   implements TableCellRenderer
{

	    /**
	     * Held for the header cell but not read by the rendering code.
	     */
	    private final ConsumerTableSorter sorter;

	    private int iconType;

	    CustomRenderer(ConsumerTableSorter tableSorter, int type)
	    {
	       sorter = tableSorter;
	       iconType = -1;
	       iconType = type;
	    }

	    public Component getTableCellRendererComponent(JTable table, Object value,
	       boolean isSelected, boolean hasFocus, int row, int column)
	    {
	       setOpaque(true);
	       setBackground(table.getTableHeader().getBackground());
	       setForeground(table.getTableHeader().getForeground());
	       setBorder(BorderFactory.createRaisedBevelBorder());
	       // 2 is SwingConstants.LEFT, which puts the text left of the arrow icon.
	       setHorizontalTextPosition(2);
	       // A type-2 renderer never sets an icon, so its header shows text only.
	       if (iconType == 0)
	          setIcon(ConsumerSwingImpl.getUpArrow_());
	       else
	          if (iconType == 1)
	             setIcon(ConsumerSwingImpl.getDownArrow_());
	       // The leading space keeps the title off the bevel border.
	       setText((new StringBuffer()).append(' ').append(value.toString()).toString());
	       return this;
	    }

}
   public static final String CR = "Licensed Materials - Property of Example\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
