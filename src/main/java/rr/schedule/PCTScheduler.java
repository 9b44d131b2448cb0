/*
 * Serializes instrumented threads. Each schedule_pct call parks the caller in one shared monitor
 * until two things hold: no other thread is running, and the caller is the highest-priority waiter
 * whose step can proceed. The caller is then marked as running. Priorities come from seeded
 * shuffles, and a few randomly chosen step numbers lower the caller's priority below every initial
 * one. The lock owners kept in holders decide whether an ACQUIRE step is enabled. All state except
 * entering is read and written only inside the monitor.
 */
package rr.schedule;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import rr.schedule.parameters.Constants;

/**
 * Probabilistic concurrency testing: one thread runs at a time, chosen by priority; d-1 random steps lower the caller's.
 */
public final class PCTScheduler implements Constants {
	private record Step(int priority, int type, Object lock) {}

	private static final Random random = new Random(pct_seed);
	/**
	 * Initial priorities for the first pct_n threads to arrive, each at least pct_d. With the
	 * defaults n=2 and d=3, this list is [3,4] or [4,3].
	 */
	private static final List<Integer> initial = shuffled(pct_d, pct_d + pct_n - 1);
	/**
	 * These are the step numbers at which the caller drops. A step found at index j sets priority
	 * j+1, so every drop (1 to d-1) sits below every initial priority.
	 */
	private static final List<Integer> changes = shuffled(1, pct_k).subList(0, Math.min(pct_d - 1, pct_k));
	private static final Map<Integer, Integer> priorities = new HashMap<>();
	private static final Map<Thread, Step> waiting = new HashMap<>();
	private static final Map<Object, Thread> holders = new IdentityHashMap<>();
	// callers not yet in the monitor, so a running one is not taken for blocked
	private static final Set<Thread> entering = ConcurrentHashMap.newKeySet();
	private static final Object monitor = new Object();
	private static Thread running;
	/**
	 * Threads that arrive after the first pct_n get pct_d+pct_n, then higher values, so they
	 * outrank all earlier arrivals.
	 */
	private static int steps, arrivals, above = pct_d + pct_n;

	private static List<Integer> shuffled(int from, int to) {
		List<Integer> list = new ArrayList<>();
		for (int i = from; i <= to; i++) {
			list.add(i);
		}
		Collections.shuffle(list, random);
		return list;
	}

	public static void schedule_pct(int tid, int s_type, Object lock) {
		Thread me = Thread.currentThread();
		// The caller is marked before it blocks on the monitor. While blocked its state is not
		// RUNNABLE, so without this mark chosen would pick another thread.
		entering.add(me);
		synchronized (monitor) {
			entering.remove(me);
			if (running == me) {
				running = null;
			}
			priorities.computeIfAbsent(tid, t -> arrivals < pct_n ? initial.get(arrivals++) : above++);
			// indexOf gives -1 for an ordinary step, so change is 0 there. With changes [40, 7],
			// step 7 sets priority 2 and step 40 sets priority 1.
			int change = changes.indexOf(++steps) + 1;
			if (change > 0) {
				priorities.put(tid, change);
			}
			waiting.put(me, new Step(priorities.get(tid), s_type, lock));
			monitor.notifyAll();
			while (!chosen(me)) {
				try {
					// The wait is timed because a running thread that blocks elsewhere sends no
					// notify. Each wake-up re-checks that thread's state.
					monitor.wait(5);
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
			waiting.remove(me);
			running = me;
			if (s_type == ACQUIRE) {
				holders.put(lock, me);
			} else if (s_type == RELEASE || s_type == WAIT) {
				holders.remove(lock);
			}
		}
	}

	// no thread runs, and the caller has the highest priority among the waiting threads whose step is enabled
	private static boolean chosen(Thread me) {
		// A running thread that is blocked or waiting outside the scheduler no longer counts, so
		// the other threads can go on.
		if (running != null && (running.getState() == Thread.State.RUNNABLE || entering.contains(running))) {
			return false;
		}
		running = null;
		Thread best = null;
		int top = 0;
		for (Map.Entry<Thread, Step> w : waiting.entrySet()) {
			Step s = w.getValue();
			Thread holder = holders.get(s.lock());
			// ACQUIRE is disabled while another thread holds the lock. Reentry by the holder
			// itself stays enabled.
			boolean enabled = s.type() != ACQUIRE || holder == null || holder == w.getKey();
			if (enabled && (best == null || s.priority() > top)) {
				best = w.getKey();
				top = s.priority();
			}
		}
		return best == me;
	}
}
