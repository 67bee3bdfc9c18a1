package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.Result;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * implements a selectable tree.
 */
public class SelectableTree extends Tree {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/** is multiple-selection tree? */
	private final Boolean multipleSelection;
	/** the last selected tree cell */
	private SelectableTreeCell lastSelectedCell = new SelectableTreeCell(
			new Integer(-1));

	private List listeners = new ArrayList();

	/**
	 * constructs a single-selection SelectableTree with specified ID.
	 * 
	 * @param id
	 *            the SelectableTree ID.
	 */
	public SelectableTree(final String id) {
		this(id, false);
	}

	/**
	 * constructs a SelectableTree with a specified ID.
	 * 
	 * @param id
	 *            the SelectableTree ID.
	 * @param multipleSelection
	 *            true if is a multiple-selection tree.
	 */
	public SelectableTree(final String id, final boolean multipleSelection) {
		super(id);
		this.multipleSelection = multipleSelection;
	}

	/**
	 * update tree selections.
	 * 
	 * @throws CmnException
	 *             the CmnException.
	 */
	public void updateSelections() throws CmnException {
		this.updateSelections((Result) getPath(triggeredNode)
				.getLastPathComponent());
	}

	/**
	 * A multiple-selection cell takes two tab indexes, first the node checkbox and then the label.
	 * A single-selection cell takes only the label index. For example, with multiple selection and
	 * tabIndxCtr at 4, the node gets 4, the label gets 5 and the counter ends at 6.
	 */
	protected void setExtensionTabIndex(Tree.TreeCell cell) {
		SelectableTreeCell stableCell = (SelectableTreeCell) cell;
		if (isMultipleSelection()) {
			stableCell.setNodeSelTabIndx(tabIndxCtr);
			tabIndxCtr++;
		}
		stableCell.setLabelSelTabIndx(tabIndxCtr);
		tabIndxCtr++;
	}

	/**
	 * recursively sets all tree cells selections.
	 * 
	 * @param current
	 *            the parent Result
	 * @param select
	 *            true if the tree cells have to be selected.
	 */
	private void setSelections(Result current, boolean select) {
		tracer.entry("setSelections");
		SelectableTreeCell node = (SelectableTreeCell) current.getUserObject();
		// A disabled cell never becomes selected through this cascade, but the recursion still
		// reaches its children.
		node.setSelected(select && node.isEnabled());
		if (current.hasChild()) {
			Iterator children = current.getChildIterator();
			Result next = null;
			while (children.hasNext()) {
				next = (Result) children.next();
				setSelections(next, select);
			}
		}
		tracer.exit("setSelections");
	}

	/**
	 * deselect all tree cells.
	 */
	protected void resetSelections() {
		if (multipleSelection) {
			setSelections(result, false);
		} else {
			// In a single-selection tree only lastSelectedCell can be selected, so clearing it
			// clears the tree. Before any selection it is a placeholder cell with index -1, so no
			// null check is needed.
			lastSelectedCell.setSelected(false);
		}
	}

	/**
	 * select the cells paths correspondent to given entities.
	 * 
	 * @param entities
	 *            an array of EntityData.
	 * @throws CmnException
	 *             the CmnException.
	 */
	public void select(EntityData[] entities) throws CmnException {
		tracer.entry("select");

		// Selections are cleared first so the result reflects only the given entities.
		resetSelections(); // reset all existing selections
		SelectableTreeCell cell = null;
		tracer.entry("findEntityById");
		List selectedEntities = findEntityById(entities, result);
		tracer.exit("findEntityById");
		Result leaf = null;

		for (int i = 0; i < selectedEntities.size(); i++) {
			leaf = (Result) selectedEntities.get(i);
			cell = (SelectableTreeCell) leaf.getUserObject();
			if (isMultipleSelection() || i == 0) {
				cell.setSelected(true);
			}
			if (isMultipleSelection()) {
				checkUpwardsDependencies(leaf);
			} else {
				// In single-selection mode only the first match is selected and remembered as
				// lastSelectedCell. Only that cell is cleared on the next
				// reset.
				if (i == 0) {
					lastSelectedCell = cell;
				}
			}
		}
		tracer.exit("select");
	}

	/**
	 * update the cell selections. If the cell is selected then all it's
	 * ancestors will be selected. If the cell is deselected and all its
	 * siblings are deselected, then deselect also parent.
	 * 
	 * @param cellToSelect
	 *            the Result parent cell.
	 * @throws CmnException
	 *             the CmnException.
	 */
	private void updateSelections(Result cellToSelect) throws CmnException {
		tracer.entry("updateSelections");
		SelectableTreeCell cell = (SelectableTreeCell) cellToSelect
				.getUserObject();

		if (!isMultipleSelection()) {
			lastSelectedCell.setSelected(false);
			cell.setSelected(true);
			lastSelectedCell = cell;
		} else {
			// This toggles the clicked cell and applies its new state to its whole subtree. Upward
			// propagation runs after the subtree is settled.
			setSelections(cellToSelect, !cell.isSelected());
			tracer.entry("checkDependencies");
			checkUpwardsDependencies(cellToSelect);
			tracer.exit("checkDependencies");
		}
		notifyListeners();
		tracer.exit("updateSelections");
	}

	/**
	 * A selected node selects its ancestors up to the first one already selected. A deselected
	 * node gives its parent the children's common state, and the climb stops where sibling states
	 * are mixed. The root ends the recursion.
	 */
	private final void checkUpwardsDependencies(Result node) {
		SelectableTreeCell selCell = (SelectableTreeCell) node.getUserObject();
		if (selCell.isRoot()) {
			return;
		}

		boolean selected = selCell.isSelected();
		Result parentCell = node.getParent();
		SelectableTreeCell parent = (SelectableTreeCell) parentCell
				.getUserObject();
		boolean parentSelected = parent.isSelected();

		if (selected) {
			if (parentSelected) {
				return;
			}
			parent.setSelected(true);
			checkUpwardsDependencies(parentCell);
		} else {
			Boolean select = getChildsSelections(node.getParent());
			if (select == null) { // still another partial selection
				return; // path is ok
			}

			parent.setSelected(select.booleanValue());
			checkUpwardsDependencies(parentCell);
		}
	}

	/**
	 * Returns TRUE or FALSE when all children agree, and null when they are mixed or there are no
	 * children. Called from a parent, it has at least one child.
	 */
	private final Boolean getChildsSelections(Result node) {
		Iterator children = node.getChildIterator();
		Boolean childrenSelected = null;
		Result child = null;
		SelectableTreeCell cell = null;

		while (children.hasNext()) {
			child = (Result) children.next();
			cell = (SelectableTreeCell) child.getUserObject();

			if (childrenSelected == null) {
				childrenSelected = new Boolean(cell.isSelected());
			} else {
				if (cell.isSelected() != childrenSelected.booleanValue()) {
					return null;
				}
			}
		}
		return childrenSelected;
	}

	private void notifyListeners() throws CmnException {
		Iterator listenersIt = listeners.listIterator();
		TreeSelectionListener listener = null;

		while (listenersIt.hasNext()) {
			listener = (TreeSelectionListener) listenersIt.next();
			// Each listener gets its own event. A CmnException from one listener stops the rest
			// from being notified.
			listener.valueChanged(new TreeSelectionEvent(this));
		}
	}

	protected Tree.TreeCell getCell(Integer indx) {
		// New cells start disabled. Because of setSelections, a cascade cannot select them until
		// they are enabled.
		return new SelectableTreeCell(indx, false);
	}

	public void validate() {
		setError(false);
		// The message is removed before the check so it is shown only while the error holds and
		// never appears twice.
		ownerDialog.removeMessage("CODWI8703E");
		if (isRequired()) {
			// Any selected cell anywhere in the tree satisfies the required check.
			boolean oneIsSelected = isSelected(result);
			if (!oneIsSelected) {
				setError(true);
				ownerDialog.addMessage(new SlmMessage(
						"CODWI8703E", null));
				tracer.trace("SelectableTree has error.");
			}
		}
	}

	/**
	 * @return a List of EntityData corresponding to highlighted/selected
	 *         nodes/cells.
	 */
	public List getSelectedEntities() {
		List selectedData = new ArrayList();
		tracer.entry("getSelectedEntities");
		getSelectedEntities(result, selectedData, false);
		tracer.exit("getSelectedEntities");
		return selectedData;
	}

	/**
	 * @return a List of EntityData corresponding to highlighted/selected leaf
	 *         nodes/cells.
	 */
	public List getSelectedLeafsEntities() {
		tracer.entry("getSelectedLeafsEntities");
		List selectedData = new ArrayList();
		getSelectedEntities(result, selectedData, true);
		tracer.exit("getSelectedLeafsEntities");
		return selectedData;
	}

	/**
	 * @return a List of EntityData corresponding to highlighted/selected
	 *         lowest branch nodes/cells.
	 * @throws java.lang.IllegalStateException
	 *             if this method is used in multiple selection trees.
	 */
	public List getSelectedBranchEntities() {
		tracer.entry("getSelectedLeafsEntities");
		if (isMultipleSelection()) {
			throw new IllegalStateException(
					"not allowed if tree is multiple-selection.");
		}
		List selectedData = new ArrayList();
		getSelectedBranchEntities(result, selectedData);
		tracer.exit("getSelectedLeafsEntities");
		return selectedData;
	}

	/**
	 * @param current
	 *            the Result parent node.
	 * @param listData
	 *            the list of EntityData.
	 */
	private void getSelectedBranchEntities(Result current, List listData) {
		SelectableTreeCell node = (SelectableTreeCell) current.getUserObject();
		if (node.isSelected()) {
			// The descent stops at the first selected cell in a branch. Its root-to-cell path is
			// inserted at positions 0..n, root first.
			Object[] branch = getPath(node.getIndx()).getPath();
			EntityData entityData = null;
			for (int i = 0; i < branch.length; i++) {
				entityData = ((Result) branch[i]).getEntityData();
				listData.add(i, entityData);
			}
		}
		else if (current.hasChild()) {
			Iterator children = current.getChildIterator();
			Result next = null;
			while (children.hasNext()) {
				next = (Result) children.next();
				getSelectedBranchEntities(next, listData);
			}
		}
	}

	/**
	 * @param current
	 *            the Result parent node.
	 * @param listData
	 *            the list of EntityData.
	 * @param leafsOnly
	 *            true if entity data corresponding to leaf nodes only has to be
	 *            added.
	 */
	private void getSelectedEntities(Result current, List listData,
			boolean leafsOnly) {
		// This is a pre-order walk. Children are visited even when their parent is unselected.
		EntityData entityData = current.getEntityData();
		SelectableTreeCell node = (SelectableTreeCell) current.getUserObject();
		if (node.isSelected()) {
			if (!leafsOnly) {
				listData.add(entityData);
			} else {
				if (!current.hasChild()) {
					listData.add(entityData);
				}
			}
			tracer.debug("added selected cell " + node.getIndx());
		}
		if (current.hasChild()) {
			Iterator children = current.getChildIterator();
			Result next = null;
			while (children.hasNext()) {
				next = (Result) children.next();
				getSelectedEntities(next, listData, leafsOnly);
			}
		}
	}

	/**
	 * @return true if it is a multiple selectable tree or false if it is a
	 *         single-selectable tree.
	 */
	public final boolean isMultipleSelection() {
		return multipleSelection;
	}

	private final boolean isSelected(Result node) {
		SelectableTreeCell cell = (SelectableTreeCell) node.getUserObject();
		final boolean isSelected = cell.isSelected();

		if (isSelected) {
			return true;
		}

		Iterator iterator = node.getChildIterator();
		
		while (iterator.hasNext())
		{
			if (isSelected((Result) iterator.next()))
			{
				return true;
			}
		}
		
		// This is reached only when neither the node nor any descendant is selected, so it returns
		// false.
		return isSelected;
	}

	public void addListener(TreeSelectionListener listener) {
		listeners.add(listener);
	}
	
	/**
	 * triggers a selection update starting from the root node of this tree.
	 * 
	 * @throws CmnException
	 *             the CmnException.
	 */
	public void selectAll() throws CmnException {
		// Pointing triggeredNode at the root makes updateSelections act on the whole tree. In
		// multiple mode it toggles every enabled cell; in single mode it selects the root.
		this.triggeredNode = ((SelectableTreeCell) result.getUserObject())
				.getIndx();
		updateSelections();
	}

	public class SelectableTreeCell extends Tree.TreeCell {

		static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

		private boolean selected = false;
		private int nodeSelTabIndx = 0;
		private int labelSelTabIndx = 0;

		private SelectableTreeCell(Integer indx) {
			super(indx);
		}

		private SelectableTreeCell(Integer idx, boolean enabled) {
			super(idx, enabled);
		}

		/**
		 * The setter is private, so only the enclosing tree changes selection and keeps ancestor
		 * states consistent.
		 */
		private void setSelected(boolean select) {
			selected = select;
		}

		public boolean isSelected() {
			return selected;
		}

		private void setLabelSelTabIndx(int tabIndx) {
			this.labelSelTabIndx = tabIndx;
		}

		public int getLabelSelTabIndx() {
			return labelSelTabIndx;
		}

		private void setNodeSelTabIndx(int tabIndx) {
			this.nodeSelTabIndx = tabIndx;
		}

		public int getNodeSelTabIndx() {
			return nodeSelTabIndx;
		}
	}
}
