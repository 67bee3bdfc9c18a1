/*
 * Runs named works on a commonj WorkManager that is looked up through JNDI, and tracks each run by
 * a generated id until some time after it ends. scheduleWork records a WorkBean in the works map
 * and hands the work to the manager together with a listener. The listener's callbacks then move
 * the bean into finishedWorks and the age-ordered finishedWorkPriorities queue once the work
 * completes or is rejected. Status, wait and cancel calls resolve ids against both maps. Entries
 * older than the keeping period are removed only when a later work is scheduled.
 */
package com.ibm.license.mgmt.scheduler;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.scheduler.works.AbstractWork;
import com.ibm.license.mgmt.scheduler.works.SingleThreadModel;
import com.ibm.license.mgmt.system.SlmException;

import commonj.work.WorkEvent;
import commonj.work.WorkException;
import commonj.work.WorkItem;
import commonj.work.WorkListener;
import commonj.work.WorkManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.PriorityBlockingQueue;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class WorkScheduler {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	public static final String WORK_MGR_REF = "java:comp/env/wm/LMT_WorkMgr_Ref"; //$NON-NLS-1$

	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);	

	/**
	 * Number of days a finished work's status stays reachable by id before trimFinished drops it.
	 */
	public final static int TIME_OF_STATUS_KEEPING = 10;
	
	private WorkManager workMgr = null;

	/**
	 * Works that were scheduled and have not yet completed or been rejected, keyed by generated
	 * id.
	 */
	private Map<String, WorkBean> works = Collections.synchronizedMap(new HashMap<String, WorkBean>());
	/**
	 * Finished beans ordered by finishedTimestamp, oldest at the head, so trimming can stop at the
	 * first bean that is recent enough; 100 is only the initial capacity.
	 */
	private Queue<WorkBean> finishedWorkPriorities = new PriorityBlockingQueue<WorkBean>(100);
	private Map<String, WorkBean> finishedWorks = Collections.synchronizedMap(new HashMap<String, WorkBean>());
	
	/**
	 * Created eagerly when the class loads, and shared by every caller through getInstance.
	 */
	private static WorkScheduler singleton = new WorkScheduler();
	
	private Random randomGen = new Random(System.currentTimeMillis());
	
	private WorkScheduler() {}
	
	public static WorkScheduler getInstance(){
		return singleton;
	}
	
	/**
	 * Fills workMgr from JNDI and maps a lookup failure to CODIF8084E after tracing it; calling it
	 * again replaces the cached manager.
	 */
	public void initialize() throws SlmException {
		trace.entry("initialize()"); //$NON-NLS-1$
		//	Get reference to work manager
		try{
			trace.jlog("initialize()", "Retrieving a new WorkManager object from the server"); //$NON-NLS-1$
			workMgr = (WorkManager)new InitialContext().lookup(WORK_MGR_REF);
		}
		catch(NamingException e){
			trace.jlog("initialize()", "Could not retrieve the Work Manager."); //$NON-NLS-1$
			trace.error(e);
			throw new SlmException("CODIF8084E"); //$NON-NLS-1$
		}
		trace.exit("initialize()"); //$NON-NLS-1$
	}
	
	/**
	 * Initializes lazily, so callers that skipped initialize still get a manager or the CODIF8084E
	 * failure.
	 */
	private WorkManager getWorkManager() throws SlmException{
		trace.entry("getWorkManager()"); //$NON-NLS-1$
		
		if(workMgr == null){
			initialize();
		}	
		
		trace.exit("getWorkManager()"); //$NON-NLS-1$
		
		return workMgr;
	}
	
	/**
	 * 
	 * @param work
	 * @param tag value included in the generated work id
	 * @return WorkManager's work id
	 * @throws SlmException
	 */
	public String scheduleWork(AbstractWork work, long tag) throws SlmException {
		trace.entry("scheduleWork"); //$NON-NLS-1$

		// Works whose class carries SingleThreadModel are refused with CODIF8081E while another
		// work of the same name is still in the works map.
		if(work.getClass().getAnnotation(SingleThreadModel.class) != null){
			//	check if there is no instance of the work in progress
			if(isAnyInstanceInProgress(work.getName()))
				throw new SlmException("CODIF8081E"); //$NON-NLS-1$
		}
		
		WorkItem item = null;
		String id = generateId(work.getName(), tag);
			
		try{
			// The bean is put in works before scheduling so that the listener's stopWork can find
			// it by id; if scheduling throws, the entry is removed again.
			WorkBean bean = new WorkBean(id, work, item);
			works.put(id, bean);
			item = getWorkManager().schedule(work, new WorkListenerImpl(bean));
			bean.item = item;
		}
		catch(IllegalArgumentException e){ // the served commonj WorkManager.schedule throws no WorkException
			works.remove(id);
			trace.jerror("scheduleWork", e); //$NON-NLS-1$
			throw new SlmException("CODIF8083E"); //$NON-NLS-1$
		}

		// Expired finished statuses are purged only here, so nothing is dropped while no new work
		// is scheduled.
		trimFinished();
		
		trace.exit("scheduleWork"); //$NON-NLS-1$
		return id;
	}
		
	/**
	 * 
	 * @param name Of the work to check.
	 * @return true, if the work is in progress or false if there is no instance in progress.
	 */
	public boolean isAnyInstanceInProgress(String name){
		trace.entry("isAnyInstanceInProgress"); //$NON-NLS-1$
		
		String inProgressId = getInstanceInProgress(name);
		
		trace.exit("isAnyInstanceInProgress"); //$NON-NLS-1$

		return inProgressId != null;
		
	}
	
	/**
	 * 
	 * @param name of the work to check.
	 * @return one of the ids of InProgress works which are of the given name.
	 */
	public String getInstanceInProgress(String name){
		trace.entry("getInstanceInProgress"); //$NON-NLS-1$
		
		String toReturn = null;
		WorkBean workBean;
		// The keySet is iterated under the synchronized map's lock, so a listener cannot move a
		// work to finishedWorks meanwhile.
		synchronized (works) {
		// Returns the first match in hash order, so if several works share the name, which id
		// comes back is not fixed.
		for(String workId : works.keySet()){
			workBean = works.get(workId);
			if(name.equals(workBean.work.getName())){
				toReturn = workBean.id;
				break;
			}
		}
		}
		
		trace.exit("getInstanceInProgress"); //$NON-NLS-1$
		
		return toReturn;
	}
	
	/**
	 * 
	 * @param ids WorkID-s
	 * @param timeout wait timeout passed to the WorkManager.
	 * @return false if timeout has occurred.
	 * @throws SlmException
	 */
	public boolean waitForAll(Collection<String> ids, long timeout) throws SlmException{
		trace.entry("waitForAll"); //$NON-NLS-1$
		
		Collection<WorkItem> workItems = new ArrayList<WorkItem>();
		WorkBean workBean;
		// Each id may belong to a running or a finished work; one unknown id aborts the whole call
		// with CODIF8085E before any waiting starts.
		for(String id : ids){
			workBean = works.get(id);
			if(workBean == null){
				workBean = finishedWorks.get(id);
			}
			if(workBean == null)
				throw new SlmException("CODIF8085E"); //$NON-NLS-1$
			workItems.add(workBean.item);
		}
		
		boolean result;
	
		try{
			result = getWorkManager().waitForAll(workItems, timeout);
		}
		catch(InterruptedException e){
			trace.jerror("waitForAll", e); //$NON-NLS-1$
			throw new SlmException("CODIF8083E"); //$NON-NLS-1$
		}
		trace.exit("waitForAll"); //$NON-NLS-1$
		
		return result;
	}
	
	/**
	 * Suppresses the unchecked warning for the raw collection returned by the commonj waitForAny.
	 */
	@SuppressWarnings("unchecked")
	public Collection<String> waitForAny(Collection<String> ids, long timeout) throws SlmException{
		trace.entry("waitForAny"); //$NON-NLS-1$
		
		Collection<String> resultCollection = new ArrayList<String>();
		Map<WorkItem,WorkBean> itemToBean = new HashMap<WorkItem, WorkBean>();
		WorkBean workBean;
		// Duplicate ids collapse into a single map entry, because the map is keyed by WorkItem.
		for(String id : ids){
			workBean = works.get(id);
			if(workBean == null){
				workBean = finishedWorks.get(id);
			}
			if(workBean == null)
				throw new SlmException("CODIF8085E"); //$NON-NLS-1$
			itemToBean.put(workBean.item, workBean);
		}

		Collection<WorkItem> resultCollectionWeb;
		try{
			resultCollectionWeb = getWorkManager().waitForAny(itemToBean.keySet(), timeout);
			// Translates the WorkItems returned by the manager back into the scheduler's ids
			// through itemToBean.
			for(WorkItem workItem : resultCollectionWeb){
				resultCollection.add(itemToBean.get(workItem).id);
			}
		}
		catch(InterruptedException e){
			trace.jerror("waitForAny", e); //$NON-NLS-1$
			throw new SlmException("CODIF8083E"); //$NON-NLS-1$
		}		
		
		trace.exit("waitForAny"); //$NON-NLS-1$
		return resultCollection;
	}
	
	/**
	 * 
	 * @param id
	 * @return false if cannot cancel
	 */
	public boolean cancelScheduledWork(String id){
		trace.entry("cancelScheduledWork"); //$NON-NLS-1$
		
		boolean toReturn = true;
		// Only works still in the works map can be cancelled, and a finished or unknown id gives
		// false. Cancelling only signals the work, and the CANCELED status appears once
		// workCompleted sees isWorkCanceled.
		WorkBean bean = works.get(id);
		if(bean != null){
			bean.work.cancelWork();
		}
		else{
			toReturn = false;
		}
		
		trace.exit("cancelScheduledWork"); //$NON-NLS-1$
		return toReturn;
	}
	
	public StatusBean getWorkStatus(String id) throws SlmException{
		trace.entry("getWorkStatus"); //$NON-NLS-1$
		
		WorkBean bean = works.get(id);
		if(bean == null){
			bean = finishedWorks.get(id);
		}
		if(bean == null){
			trace.jlog("getWorkStatus", "Could not find the status of the work."); //$NON-NLS-1$
			throw new SlmException("CODIF8085E"); //$NON-NLS-1$
		}
			
		StatusBean statusBean = null;
		
		// Locking on the work object keeps status code, parameters and progress from one
		// consistent moment.
		synchronized (bean.work) {
			WorkStatus status = bean.status;
			// A failure the work reports before workCompleted has run wins over the stored status,
			// for example IN_PROGRESS is reported as FAILED.
			if(bean.work.isFailed() && status != WorkStatus.FAILED)
				status = WorkStatus.FAILED;
			statusBean = new StatusBean(status, bean.work.getStatusCode(), bean.work.getStatusCodeParams(), bean.work.getProgress());
		}
		
		trace.exit("getWorkStatus"); //$NON-NLS-1$
		return statusBean;
	}
	
	/**
	 * Immutable snapshot of one work's state, built only by getWorkStatus.
	 */
	public class StatusBean{
		private WorkStatus status;
		private String statusMessageCode;
		private Object[] statusMessageParams;
		private int progress;
		
		private StatusBean(WorkStatus status, String statusMessageCode, Object[] statusMessageParams, int progress){
			this.status = status;
			this.statusMessageCode = statusMessageCode;
			this.statusMessageParams = statusMessageParams;
			this.progress = progress;
		}
		
		public WorkStatus getStatus(){
			return status;
		}

		public String getStatusMessageCode(){
			return statusMessageCode;
		}

		public Object[] getStatusMessageParams(){
			return statusMessageParams;
		}

		public int getProgress(){
			return progress;
		}
	}
	
	public enum WorkStatus{UNKNOWN_STATUS, IN_PROGRESS, SUCCESSFUL, FAILED, CANCELED}
	
	/**
	 * Builds ids of the form name_tag_random, for example "Report_5_-812..." for name Report and
	 * tag 5; the random long may be negative.
	 */
	private String generateId(String workName, long tag){
	    return workName + "_" + tag + "_" + randomGen.nextLong(); //$NON-NLS-1$ 
	}
	
	/**
	 * Removes the finished statuses older than TIME_OF_STATUS_KEEPING days. 
	 */
	private void trimFinished(){
		trace.entry("trimFinished"); //$NON-NLS-1$
		
		WorkBean bean;
		// 24*60*60*1000 ms a day times 10 days gives 864,000,000 ms, so the threshold is now minus
		// ten days.
		long treshold = System.currentTimeMillis() - 24L * 60 * 60 * 1000 * WorkScheduler.TIME_OF_STATUS_KEEPING;
		
		// Because the queue head is the oldest finished bean, the loop stops at the first bean
		// younger than the threshold.
		while(((bean = finishedWorkPriorities.peek())!= null) && (bean.finishedTimestamp < treshold)){
			finishedWorkPriorities.poll();
			finishedWorks.remove(bean.id);
		}
		
		trace.exit("trimFinished"); //$NON-NLS-1$
	}
	
	private void stopWork(String workId, WorkStatus status){
		trace.entry("stopWork"); //$NON-NLS-1$
		
		WorkBean workBean = works.get(workId);
		// The timestamp has to be set before the bean goes into the priority queue, since its
		// position is fixed when it is inserted.
		workBean.status = status;
		workBean.startCounting();
		// Adding to finishedWorks before removing from works keeps the id resolvable through one
		// map or the other throughout the move.
		finishedWorks.put(workId, workBean);
		finishedWorkPriorities.add(workBean);
		works.remove(workId);
		
		trace.exit("stopWork"); //$NON-NLS-1$
	}

	private class WorkBean implements Comparable<WorkBean>{
		private String id;
		private AbstractWork work;
		private WorkItem item;
		private WorkStatus status = WorkStatus.UNKNOWN_STATUS;
		/**
		 * Remains -1 while the work runs; stopWork sets it through startCounting.
		 */
		private long finishedTimestamp = -1; // The stamp of setting FINISHED status.

		public WorkBean(String id, AbstractWork work, WorkItem item){
			super();
			this.id = id;
			this.work = work;
			this.item = item;
		}

		public void startCounting(){
			finishedTimestamp = System.currentTimeMillis();
		}
		
		// Oldest finished work first, so trimFinished sees it at the queue head.
		@Override
		public int compareTo(WorkBean o) {
			if(finishedTimestamp == o.finishedTimestamp)
				return 0;
			else if(finishedTimestamp < o.finishedTimestamp)
				return -1;
			return 1;
		}
	}

	private class WorkListenerImpl implements WorkListener {
		
		private WorkBean bean;
		public WorkListenerImpl(WorkBean bean){
			this.bean = bean;
		}
		
		/**
		 * Both accepted and started map to IN_PROGRESS, so the status does not tell a queued work
		 * from a running one.
		 */
		@Override
		public void workAccepted(WorkEvent event) {
			trace.entry("workAccepted"); //$NON-NLS-1$
			
			bean.status = WorkStatus.IN_PROGRESS;
			
			trace.exit("workAccepted"); //$NON-NLS-1$
		}

		@Override
		public void workCompleted(WorkEvent event) {
			trace.entry("workCompleted"); //$NON-NLS-1$
			
			// Failure is checked before cancellation, so a cancelled work that also failed is
			// recorded as FAILED.
			if(bean.work.isFailed()){
				stopWork(bean.id, WorkStatus.FAILED);
			}
			else if(bean.work.isWorkCanceled()){
				stopWork(bean.id, WorkStatus.CANCELED);
			}
			else{
				stopWork(bean.id, WorkStatus.SUCCESSFUL);
			}			
			
			trace.exit("workCompleted"); //$NON-NLS-1$
		}

		@Override
		public void workRejected(WorkEvent event) {
			trace.entry("workRejected"); //$NON-NLS-1$
			
			stopWork(bean.id, WorkStatus.FAILED);
			
			trace.exit("workRejected"); //$NON-NLS-1$
		}

		@Override
		public void workStarted(WorkEvent event) {
			trace.entry("workStarted"); //$NON-NLS-1$
			
			bean.status = WorkStatus.IN_PROGRESS;
			
			trace.exit("workStarted"); //$NON-NLS-1$
		}
	}
	
}
