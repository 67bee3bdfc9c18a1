package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.tree.TreePath;

public class Tree extends AbstractWidget
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/**
	 * Identificatore statico del controllo: usabile dagli altri Controller.
	 */
	
	public final static String STATIC_ID = "Tree_ID";
	
	/**
	 * Identidicatore del punto di ancoraggio.
	 */
	
	public final static String ANCHOR_ID = "anchorID";
	
    /**
     * Struttura dati di appoggio a {@link EntityVisitor} e {@link FilterVisitor} e contenente
     * i dati di visualizzazione dellalbero.
     */
    protected Result result = null;
    
    /**
     * Tabella degli indirizzi.<br>Definita come <code>Map</code> associa indice universale (<code>Integer</code>)
     * a percorso (<code>TreePath</code>).
     */
    
    protected  Map paths = new HashMap();
    
    /**
     * Prossimo indice da assegnare ad un percorso. 
     */
    
    private int pathCtr = 0;
    
    /**
     * Indice di riga campo nascosto.
     */
    
    protected int triggeredNode;

    private String anchorID;
    
    /**
     * Se {@link Tree} può o meno essere ancorabile.
     */
    
    private boolean scrollable;

    protected int tabIndxCtr;
    
    private int percScrolling;

	/**
	 * Medium scrolling value
	 */
    
    public final static int TREE_SCROLLING_MED_SIZE = 1;
    
	/**
	 * Large scrolling value
	 */
    
	public final static int TREE_SCROLLING_LARGE_SIZE = 2;
	
    /**
     * Visitor per il popolamento del modello.
     */
        
    private EntityVisitor visitor = null;
    
    /**
     * <code>true</code> se l'albero è congelato: nessuna cella risulta abilitata.
     */
    
    private boolean freezed = false;
        
    public Tree(String id)
    {
        super(id, false);
        // A new tree is not scrollable until setMediumScrolling or setLargeScrolling is called.
        scrollable = false;
        // triggeredNode is still 0 here, so the anchor starts as "0" until setAnchorID replaces
        // it.
        anchorID = String.valueOf(triggeredNode);
        tabIndxCtr = 0;
    }

    public Tree(String id, boolean persistent)
    {
        super(id, persistent);
        scrollable = false;
        anchorID = String.valueOf(triggeredNode);
        tabIndxCtr = 0;
    }

    public void setResult(Result result)
    {
        // Only the first child of the given result becomes the root; the given result must have at
        // least one child.
        this.result = result.getChildAt(0);
        tracer.data(result.toString());
        tracer.trace("Initializing tree");
		// init must run after result is set, because it registers paths, labels and tab indexes
		// over this root.
		init();
    }

    public final Result getModel()
    {
        return this.result;
    }

    public void validate()
    {
        return;
    }
    
    public void format(Locale locale)
    {
        if (visitor == null)
        {
            return;
        }
        try
        {
            // A visit error is traced and swallowed, so formatting leaves the tree partly
            // formatted rather than failing.
            visitor.doVisit(result);
        }
        catch (SlmException e)
        {
            tracer.trace("error while formatting tree.");
            tracer.error(e);
        }
    }
        
    public void setFormatterVisitor(EntityVisitor visitor)
    {
        this.visitor = visitor;
    }
        
	/**
	 * Aggiornamento percorsi.
	 */
		
    public void updatePathExpansion()
	{
		tracer.entry("updatePathExpansion");
	    // triggeredNode must be a registered path index set by setValues; an unknown index gives a
	    // null path and a NullPointerException.
	    TreePath path = getPath(triggeredNode);
        Result treeResult = (Result)path.getLastPathComponent();
        TreeCell cell = (TreeCell)treeResult.getUserObject();
        // Toggling changes which cells are visible, so tab indexes are then renumbered.
        cell.setExpanded(!cell.isExpanded());
        updateTabIndx();
        tracer.exit("updatePathExpansion");
	}
	
	private void updateTabIndx()
	{
        // Numbering restarts at 1 on every pass, so the root always gets tab index 1.
        this.tabIndxCtr = 1;
        tracer.entry("applyTabIndx");
        applyTabIndx(this.result);
        tracer.exit("applyTabIndx");
	}

	/**
	 * Overridabile.
	 */

    protected void setExtensionTabIndex(TreeCell cell)
    {
//      Default implementation do nothing  
    }

	/**
	 * Calcolo tabIndex.
	 * @param rTree
	 */
	
    private void applyTabIndx(Result rTree)
    {
        TreeCell treeCell = (TreeCell)rTree.getUserObject();
        tracer.debug(new StringBuffer().append("applying tab index recursively to cell ").append(treeCell.getIndx()).toString());
        // Each visited cell takes the next counter value in depth-first order, for example root 1,
        // first child 2, its first child 3.
        treeCell.setTabIndx(tabIndxCtr++);
        setExtensionTabIndex(treeCell);
        // Children of a collapsed cell keep their old tab index, since only visible cells are
        // renumbered.
        if (!rTree.hasChild() || !treeCell.isExpanded())
        {
            return;
        }
        for (Iterator it = rTree.getChildIterator(); it.hasNext(); applyTabIndx((Result)it.next()));
    }

    /**
     * Restituisce un percorso: {@link TreePath} identificato da <code>index</code> nella tabella dei percorsi.
     * @param index
     * @return
     */
    
    protected TreePath getPath(int index)
    {
        TreePath path = null;
        Integer key = null;
        // This scans every key instead of a direct lookup; the last match wins, though keys are
        // unique so at most one matches.
        for (Iterator it = this.paths.keySet().iterator(); it.hasNext();)
        {
            key = (Integer)it.next();
            if (key.intValue() == index)
            {
                path = (TreePath)this.paths.get(key);
            }
        }
        return path;
    }

    /**
     * Memorizzazione di un percorso nella tabella dei percorsi.<br>
     * Restituisce l'indice <code>id</code> del percorso nella tabella.
     * @param path
     * @return
     */
    
    private final Integer registerPath(TreePath path)
    {
        // Indexes are handed out in registration order starting from 0 and are never reused.
        Integer indx = new Integer(pathCtr);
        paths.put(indx, path);
        pathCtr++;
        return indx;
    }
    
    /**
     * Restituisce una cella.
     * @param indx
     * @return
     */
    
    protected TreeCell getCell(Integer indx)
    {
        return new TreeCell(indx, false);
    }
    
    private final void processPaths()
    {
        TreePath trackingPath = new TreePath(result);
        tracer.entry("addPath");
        addPath(trackingPath);
        tracer.exit("addPath");
        TreeCell rootCell = (TreeCell)result.getUserObject();
        // The root cell is created like any other and only flagged as root afterwards.
        rootCell.setRoot(true);
    }
    
    /**
     * Metodo ricorsivo per la costruzione della tabella degli indirizzi di {@link #result}.
     * @param trackingPath
     */
    
    private final void addPath(TreePath trackingPath)
    {
        Integer indx = registerPath(trackingPath);
        tracer.debug(
                new StringBuffer().append("addPath called to register path index ").append(indx.intValue()).toString());
        // The cell index equals the path index, which lets enableAncestors find the path back from
        // a cell.
        TreeCell treeCell = getCell(indx);
        Result actParentResult = (Result)trackingPath.getLastPathComponent();
        // The cell is attached as the node's user object; every later walk casts it back to
        // TreeCell.
        actParentResult.setUserObject(treeCell);
        if (!actParentResult.hasChild())
        {
            return;
        }
        treeCell.setHasChilds(true);
        int size = actParentResult.getChildListSize();
        for (int i = 0; i < size; i++)
        {
            Result actChildResult = actParentResult.getChildAt(i);
            // Children are registered depth-first, so a parent always has a lower index than its
            // descendants.
            addPath(trackingPath.pathByAddingChild(actChildResult));
        }
    }
    
    private final void fillCells(Result result)
    {
        EntityData data = null;
        TreeCell treeCell = (TreeCell)result.getUserObject();
        data = result.getEntityData();
        treeCell.setLabel(data.getLabel());
        if (!result.hasChild())
        {
            return;
        }
        for (Iterator it = result.getChildIterator(); it.hasNext(); fillCells((Result)it.next()));
    }

    /**
     * Setta lo stato di una cella come abilitata / disabilitata.
     * @param result
     * @param c
     * @param methodName
     * @throws SlmException
     */
    
    private void setTreeCellEnabled(Result result, Class c, String methodName, boolean directResult) throws SlmException
    {
        EntityData data = null;
        TreeCell treeCell = (TreeCell)result.getUserObject();
        data = result.getEntityData();
        boolean actEnabled = treeCell.isEnabled();
        try
        {
        	// Only entities of class c are tested; others keep their current state and their
        	// subtree is still walked.
        	if (c.isInstance(data) && directResult)
        	{
        		// The named method must take no arguments and return Boolean; any other case ends
        		// in the exception below.
        		actEnabled = actEnabled && ((Boolean)data.getClass().getMethod(methodName).invoke(data)).booleanValue();
        	}
			if (c.isInstance(data) && !directResult)
			{
				// With directResult false the method result is negated, so a true value disables
				// the cell.
				actEnabled = actEnabled && !((Boolean)data.getClass().getMethod(methodName).invoke(data)).booleanValue();
			}
        }
        catch (Exception exception)
        {
            tracer.debug(new StringBuffer().append("Error lunching method ").append(methodName).append(
                " of class ").append(c.toString()).append(
                "by reflection").toString());
            exception.printStackTrace();
            // Any reflection failure is rethrown as a single fixed error code.
            throw new SlmException("CODIF0666E");
        }
        treeCell.setEnabled(actEnabled);
        // A disabled cell disables its whole subtree and stops the walk there.
        if (!actEnabled)
        {
            setAllEnabled(result, actEnabled);
            return;
        }
        if (!result.hasChild())
        {
            return;
        }
        for (Iterator it = result.getChildIterator(); it.hasNext(); setTreeCellEnabled((Result)it.next(), c, methodName, directResult));
    }

    /**
     * Setta lo stato di una cella come abilitata / disabilitata.
     * @param c
     * @param methodName
     * @throws SlmException
     */
        
    public void setEnabled(Class c, String methodName, boolean directResult) throws SlmException
    {
        tracer.entry("setEnabled");
        tracer.entry("setTreeCellEnabled");
        setTreeCellEnabled(this.result, c, methodName, directResult);
        tracer.exit("setTreeCellEnabled");
        // The exit traced is "init" although the entry was "setEnabled".
        tracer.exit("init");
    }

    /**
     * Setta lo stato delle celle come abilitate / disabilitate.
     * @param c
     * @param methodName
     * @throws SlmException
     */

    public void setEnabled(Class c, String methodName) throws SlmException
    {
    	tracer.entry("setEnabled");
    	tracer.entry("setTreeCellEnabled");
		setTreeCellEnabled(this.result, c, methodName, true);
		tracer.exit("setTreeCellEnabled");
		tracer.exit("init");
    }

    private void init()
    {
        tracer.entry("init");
        // Paths must be registered first, because fillCells and updateTabIndx read the cells that
        // processPaths attaches.
        processPaths();
        tracer.entry("fillCells");
        fillCells(this.result);
        tracer.exit("fillCells");        
        updateTabIndx();
        tracer.exit("init");
    }
    
    public void setValues(String[] vals)
    {
        // Only the first value is read; a non-numeric value throws NumberFormatException.
        if (vals != null && vals[0] != null)
        {
            triggeredNode = Integer.valueOf(vals[0]).intValue();
        }
    }

	public final boolean isScrollable()
	{
		return this.scrollable;
	}

	/**
	 * Setta ancorabile medium sized.
	 */
	
	public final void setMediumScrolling()
	{
		this.scrollable = true;
		this.percScrolling = TREE_SCROLLING_MED_SIZE;
	}

	/**
	 * Setta ancorabile large sized.
	 */
	
	public final void setLargeScrolling()
	{
		this.scrollable = true;
		this.percScrolling = TREE_SCROLLING_LARGE_SIZE;
	}

    public final int getScrollingSize()
    {
        return percScrolling;
    }

    public void collapseAll()
    {
        tracer.entry("setExpandedAll");
        setExpandedAll(this.result, false);
        tracer.exit("setExpandedAll");
    }

    public void expandRoot()
    {
        TreeCell rootCell = (TreeCell)result.getUserObject();
        rootCell.setExpanded(true);
    }

    public void expandAll() {
        tracer.entry("setExpandedAll");
        setExpandedAll(this.result, true);
        tracer.exit("setExpandedAll");
    }

    private final void setExpandedAll(Result rTree, boolean state)
    {
        TreeCell treeCell = (TreeCell)rTree.getUserObject();
        treeCell.setExpanded(state);
        if (!rTree.hasChild())
        {
            return;
        }
        for (Iterator it = rTree.getChildIterator(); it.hasNext(); setExpandedAll((Result)it.next(), state));
    }

    public final int getTabIndxRange() {
        return tabIndxCtr;
    }

	/**
	 * Ricerca foglie di un oggetto.
	 * @param id
	 * @param rootResult
	 * @return
	 */
	
	protected List findEntityById(EntityData id, Result rootResult)
	{
		List foundResults = new ArrayList();
		// Matching uses EntityData.equals and covers every node, not only leaves; all matches are
		// returned.
		if(rootResult.getEntityData().equals(id))
		{
			foundResults.add(rootResult);
		}
		for (Iterator it = rootResult.getChildIterator(); it.hasNext();)
		{
			Result act = (Result)it.next();
			List actList = findEntityById(id, act);
			if (!actList.isEmpty())
			{
				foundResults.addAll(actList);
			}
		}
		return foundResults;
	}
	
	protected List findEntityById(EntityData[] ids, Result rootResult)
	{
		List foundResults = new ArrayList();
		List actList = null;
		for (int i = 0; i < ids.length; i++)
		{
			actList = findEntityById(ids[i], rootResult);
			foundResults.addAll(actList);
		}
		return foundResults;
	}
	
	/**
	 * Metodo ausiliario
	 * @param rTree
	 * @param state
	 */

	private void setAllEnabled(Result rTree, boolean state)
	{
		TreeCell treeCell = (TreeCell)rTree.getUserObject();
		treeCell.setEnabled(state);
		if (!rTree.hasChild())
		{
			return;
		}
		for (Iterator it = rTree.getChildIterator(); it.hasNext(); setAllEnabled((Result)it.next(), state));
	}

	/**
	 * Setta enabled lo stato di tutti gli oggetti dell'albero.
	 * @param b
	 */
	
	public void setEnabled(boolean b)
	{
		tracer.entry("setAllEnabled");
		setAllEnabled(this.result, b);
		tracer.exit("setAllEnabled");
	}
	
	/**
	 * Metodo fondamentale per la realizzazione della logica di abilitazione.<br>
	 * Abilita un set di foglie, come specificato dal vettore <code>ids</code>.
	 * @param ids
	 */
	
	public void enableLeafsById(EntityData[] ids)
	{
    	tracer.entry("enableLeafsById");
		tracer.entry("setAllEnabled");
		// Everything is disabled first, so only the found nodes and their ancestors end up
		// enabled.
		setAllEnabled(this.result, false);
		tracer.exit("setAllEnabled");
		List foundRes = null;
		tracer.entry("findEntityById");
		foundRes = findEntityById(ids, this.result);
		tracer.exit("findEntityById");
		Result actResult = null;
		TreeCell actCell = null;
		for (int i = 0; i < foundRes.size(); i++)
		{
			actResult = (Result)foundRes.get(i);
			actCell = (TreeCell)actResult.getUserObject();
			actCell.setEnabled(true);
			// Ancestors are enabled so the found node can be reached in the tree.
			enableAncestors(actCell);
		}
    	tracer.exit("enableLeafsById");
	}

	/**
	 * Abilita tutti gli antenati di una cella.
	 * @param cell
	 */
	
	private void enableAncestors(TreeCell cell)
	{
		TreePath actPath = getPath(cell.getIndx().intValue());
		Object[] actNodes = actPath.getPath();
		Result res = null;
		TreeCell aCell = null;
		for (int i = 0; i < actNodes.length; i++)
		{
			// The path includes the node itself and the root, so both are enabled too.
			res = (Result)actNodes[i];
			aCell = (TreeCell)res.getUserObject();
			aCell.setEnabled(true);
		}
	}
	
	/**
	 * Mapper {@link Result} / {@link TreeCell}.
	 * @param filter
	 * @return
	 */
	
	public List filterEntities(FilterVisitor filter)
	{
		try
		{
			filter.doVisit(this.result);
		}
		catch (SlmException e)
		{
			tracer.trace("error while filtering tree.");
			tracer.error(e);
		}
		// A visit error is traced and swallowed, and whatever the filter collected so far is still
		// returned.
		return filter.getFilteredEntities();
	}
	
    public class TreeCell
    {
		/**
    	 * Identificatore global di una cella: non coincide con l'intero usato come indice
    	 * nelle struttura dati delle celle.<br> 
		 */
        
        private final Integer indx;
        
        private boolean isRoot = false;
        /**
         * il nodo di <code>Result</code> associato è espanso.
         */
        private boolean isExpanded = true;
        /**
         * il nodo di <code>Result</code> associato è abilitato (se eredita tutti i nodi sopra hanno abilitazione <code>true</code>).
         */
        private boolean isEnabled = true;
        /**
		 * Label del nodo di <code>Result</code> associato.
		 */
		private String label = "";
		/**
		 * Label formattata del nodo di <code>Result</code> associato.
		 */
		private String frmLabel = "";
        /**
         * indice di tab del nodo di <code>Result</code> associato.
         */
        private int tabIndx = 0;
        
        private boolean hasChilds = false;
        
		/**
		 * Costruttore.
		 */

		protected TreeCell(Integer indx)
        {
            this.indx = indx;
        }

        protected TreeCell(Integer indx, boolean root)
		{
            this(indx);
            this.isRoot = root;
		}

		public final String getLabel()
		{
            StringBuffer buf = new StringBuffer();
            // These compare references, not contents, so a blank string built at runtime passes
            // the test; the trim below removes the extra space.
            if (this.frmLabel != null && this.frmLabel != "")
			{
                buf.append(this.frmLabel);
            }
			if(this.label != null && this.label != "")
			{
			    buf.append(new StringBuffer().append(" ").append(this.label).toString());
			}
            // With formatted label "A" and label "B" the result is "A B"; with only one set, just
            // that one.
            return buf.toString().trim();
		}

		/**
		 * 
		 * @param label La label da settare.
		 */
		
		public final void setLabel(String label)
		{
 			this.label = label;
		}
		
		/**
		 * Restituisce l'indice globale della cella.
		 * @return
		 */
	    
	    public final Integer  getIndx()
	    {
	        return this.indx;
	    }
	    
	    /**
	     * Restituisce lo stato del flag <code>isExpanded</code>.
	     * @return
	     */
	    
	    public final boolean isExpanded()
	    {
	        return this.isExpanded;
	    }
	    
	    /**
	     * Permette di settare lo stato del flag <code>isExpanded</code>.
	     * @param state
	     */

		protected final void setExpanded(boolean state)
	    {
	        this.isExpanded = state;
	    }
	
	    /**
	     * Restituisce lo stato del flag <code>isEnabled</code>.
	     * @return
	     */
	    
	    public final boolean isEnabled()
	    {
	        // A frozen tree reports every cell as disabled without changing the stored flag.
	        return this.isEnabled && !Tree.this.freezed;
	    }
	    
	    /**
	     * Permette di settare lo stato del flag <code>isEnabled</code>.
	     * @param state
	     */
	
	    protected final void setEnabled(boolean state)
	    {
	        this.isEnabled = state;
	    }
	
	    protected void setHasChilds(boolean hasChilds)
	    {
	        this.hasChilds = hasChilds;
	    }
	
	    public boolean hasChilds()
	    {
	        return this.hasChilds;
	    }
	
	    protected void setRoot(boolean isRoot)
	    {
	        this.isRoot = isRoot;
	    }
	    
        public boolean isRoot()
        {
            return this.isRoot;
        }
        
	    protected void setTabIndx(int tabIndx)
	    {
	        this.tabIndx = tabIndx;
	    }
	
	    public int getTabIndx()
	    {
	        return this.tabIndx;
	    }
	    
	    public String getFormattedLabel()
	    {
	        return this.frmLabel;
	    }
	
	    public void setFormattedLabel(String frmLabel)
	    {
	        this.frmLabel = frmLabel;
	    }
    }

	public int getTriggeredNode() {
		return triggeredNode;
	}
	
	/**
	 * Setta il flag freezed.
	 * @param freezed
	 */
	public void setFreezed(boolean freezed) {
		this.freezed = freezed;
	}
	
	public boolean isFreezed() {
		return freezed;
	}
	
	/**
	 * Restituisce l'ancoraggio per un albero back-end: {@link TreeSelector}.
	 * @return
	 */

	public String getAnchorID()
	{
		return anchorID;
	}
	
	/**
	 * Setta l'ancoraggio per un albero back-end: {@link TreeSelector}.
	 * @param anchorID
	 */

	public void setAnchorID(String anchorID)
	{
		this.anchorID =anchorID;
	}
}
