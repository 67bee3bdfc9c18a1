// Stand-in for the application server's timer service (the commonj TimerManager that its
// asynchronous beans bind in JNDI): runs its timers one at a time, on one scheduled thread of this
// JVM, as the older core ran the periodic tasks (AdminCore); the scheduler keeps the tasks that must
// not wait for them on a timer manager of their own (RecalcTasksManager). The servlet container
// binds one at java:comp/env/tm/... (WEB-INF/jetty-env.xml).
package com.ibm.websphere.asynchbeans;

import java.util.Date;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import commonj.timers.CancelTimerListener;
import commonj.timers.StopTimerListener;
import commonj.timers.Timer;
import commonj.timers.TimerListener;
import commonj.timers.TimerManager;

public class TimerManagerImpl implements TimerManager {

	private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, r -> {
		Thread t = new Thread(r, "TimerManager");
		t.setDaemon(true);
		return t;
	});
	private final Set<TimerImpl> timers = ConcurrentHashMap.newKeySet();
	private volatile boolean suspended = false;

	private class TimerImpl implements Timer, Runnable {
		private final TimerListener listener;
		private final long period;
		private final boolean fixedRate;
		private volatile long scheduledTime;
		private volatile ScheduledFuture<?> future;

		TimerImpl(TimerListener listener, long firstTime, long period, boolean fixedRate) {
			this.listener = listener;
			this.scheduledTime = firstTime;
			this.period = period;
			this.fixedRate = fixedRate;
		}

		public void run() {
			if (!suspended) listener.timerExpired(this);
			if (period == 0) timers.remove(this);
			else scheduledTime = fixedRate ? scheduledTime + period : System.currentTimeMillis() + period;
		}

		public boolean cancel() {
			boolean cancelled = future.cancel(false);
			timers.remove(this);
			if (listener instanceof CancelTimerListener) ((CancelTimerListener) listener).timerCancel(this);
			return cancelled;
		}

		public long getPeriod() {
			return period;
		}

		public long getScheduledExecutionTime() {
			return scheduledTime;
		}

		public TimerListener getTimerListener() {
			return listener;
		}
	}

	private Timer start(TimerListener listener, long delay, long period, boolean fixedRate) {
		if (executor.isShutdown()) throw new IllegalStateException("TimerManager stopped");
		if (listener == null || delay < 0 || period < 0) throw new IllegalArgumentException();
		TimerImpl timer = new TimerImpl(listener, System.currentTimeMillis() + delay, period, fixedRate);
		if (period == 0)
			timer.future = executor.schedule(timer, delay, TimeUnit.MILLISECONDS);
		else if (fixedRate)
			timer.future = executor.scheduleAtFixedRate(timer, delay, period, TimeUnit.MILLISECONDS);
		else
			timer.future = executor.scheduleWithFixedDelay(timer, delay, period, TimeUnit.MILLISECONDS);
		timers.add(timer);
		return timer;
	}

	private static long delayTo(Date time) {
		return Math.max(0, time.getTime() - System.currentTimeMillis());
	}

	public Timer schedule(TimerListener listener, long delay) {
		return start(listener, delay, 0, false);
	}

	public Timer schedule(TimerListener listener, long delay, long period) {
		return start(listener, delay, period, false);
	}

	public Timer schedule(TimerListener listener, Date time) {
		return start(listener, delayTo(time), 0, false);
	}

	public Timer schedule(TimerListener listener, Date firstTime, long period) {
		return start(listener, delayTo(firstTime), period, false);
	}

	public Timer scheduleAtFixedRate(TimerListener listener, long delay, long period) {
		return start(listener, delay, period, true);
	}

	public Timer scheduleAtFixedRate(TimerListener listener, Date firstTime, long period) {
		return start(listener, delayTo(firstTime), period, true);
	}

	public void suspend() {
		suspended = true;
	}

	public void resume() {
		suspended = false;
	}

	/**
	 * Always false in this stub, since suspend takes effect at once and never waits for a running
	 * listener; the commonj TimerManager reports true while it is still suspending.
	 */
	public boolean isSuspending() {
		return false;
	}

	public boolean isSuspended() {
		return suspended;
	}

	/**
	 * Returns at once in this stub and ignores the timeout, whereas the commonj TimerManager
	 * blocks until the manager is suspended or the timeout passes.
	 */
	public boolean waitForSuspend(long timeout) {
		return suspended;
	}

	public void stop() {
		executor.shutdownNow();
		for (TimerImpl timer : timers)
			if (timer.listener instanceof StopTimerListener) ((StopTimerListener) timer.listener).timerStop(timer);
		timers.clear();
	}

	public boolean isStopping() {
		return executor.isShutdown() && !executor.isTerminated();
	}

	public boolean isStopped() {
		return executor.isTerminated();
	}

	public boolean waitForStop(long timeout) throws InterruptedException {
		return executor.awaitTermination(timeout, TimeUnit.MILLISECONDS);
	}
}
