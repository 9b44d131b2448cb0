/*
 * Counts the events of one run without changing them, then forwards every event to the next tool.
 * pct_k goes up once for each event kind that PCTTool sends to its scheduler, plus each thread
 * start. pct_n counts thread starts only. Method enter and exit, sleep and shadow creation pass
 * through uncounted.
 */
package rr.simple;

import acme.util.count.Counter;
import acme.util.option.CommandLine;

import rr.annotations.Abbrev;
import rr.event.AccessEvent;
import rr.event.AcquireEvent;
import rr.event.JoinEvent;
import rr.event.MethodEvent;
import rr.event.NotifyEvent;
import rr.event.ReleaseEvent;
import rr.event.SleepEvent;
import rr.event.StartEvent;
import rr.event.VolatileAccessEvent;
import rr.event.WaitEvent;
import rr.state.ShadowVar;
import rr.tool.Tool;

@Abbrev("PPT")
public final class PrePCTTool extends Tool {
	private final Counter pct_k;
	private final Counter pct_n;
	/**
	 * Shared by all instances; each constructor bumps it, so the second tool built with name "X"
	 * gets counters under "X(2)".
	 */
	private static int countToolNum = 0;

	public PrePCTTool(final String name, final Tool next, CommandLine commandLine) {
		super(name, next, commandLine);
		countToolNum++;
		String fullName = name + "(" + countToolNum + ")";
		pct_k = new Counter(fullName, "pct_k");
		pct_n = new Counter(fullName, "pct_n");
	}

	@Override
	public void access(final AccessEvent fae) {
		pct_k.inc();
		super.access(fae);
	}

	@Override
	public void volatileAccess(final VolatileAccessEvent fae) {
		pct_k.inc();
		super.volatileAccess(fae);
	}

	@Override
	public void acquire(final AcquireEvent ae) {
		pct_k.inc();
		super.acquire(ae);
	}

	@Override
	public void release(final ReleaseEvent re) {
		pct_k.inc();
		super.release(re);
	}

	@Override
	public void enter(final MethodEvent me) {
		super.enter(me);
	}
	@Override
	public void exit(final MethodEvent me) {
		super.exit(me);
	}

	@Override
	public void preWait(WaitEvent we) {
		pct_k.inc();
		super.preWait(we);
	}
	@Override
	public void preNotify(final NotifyEvent ne) {
		pct_k.inc();
		super.preNotify(ne);
	}

	@Override
	public void preSleep(SleepEvent e) {
		super.preSleep(e);
	}
	@Override
	public void preJoin(final JoinEvent je) {
		pct_k.inc();
		super.preJoin(je);
	}
	@Override
	public void preStart(StartEvent se) {
		System.out.println("****** Start a new thread: [" + se.getInfo().getClass().getName() + " ]");
		pct_k.inc();
		// A thread start is counted in both totals, so pct_k is always at least pct_n.
		pct_n.inc();
		super.preStart(se);
	}

	@Override
	public ShadowVar makeShadowVar(AccessEvent fae) {
		return super.makeShadowVar(fae);
	}
}
