/*
 * Before each access, volatile access, acquire, release, wait, notify or join event is forwarded
 * to the next tool, callScheduler passes the current thread id, an event-type code and, for lock
 * events, the lock object to PCTScheduler.schedule_pct. Because the call comes first, downstream
 * tools see an event only after schedule_pct returns. Method enter and exit, sleep and shadow
 * creation are forwarded with no scheduler call. A thread start only prints the class name of the
 * start event's info object before being forwarded.
 */
package rr.simple;

import acme.util.Util;
import acme.util.option.CommandLine;

import rr.annotations.Abbrev;
import rr.event.AccessEvent;
import rr.event.AcquireEvent;
import rr.event.Event;
import rr.event.JoinEvent;
import rr.event.MethodEvent;
import rr.event.NotifyEvent;
import rr.event.ReleaseEvent;
import rr.event.SleepEvent;
import rr.event.StartEvent;
import rr.event.VolatileAccessEvent;
import rr.event.WaitEvent;
import rr.schedule.PCTScheduler;
import rr.schedule.parameters.Constants;
import rr.state.ShadowVar;
import rr.tool.Tool;

/**
 * A Tool that hands control to the PCT scheduler before memory accesses and synchronization events, then delegates each event to the next tool.
 */
@Abbrev("PCT")
public class PCTTool extends Tool implements Constants {
	
    public PCTTool(final String name, final Tool next, CommandLine commandLine) {
		super(name, next, commandLine);
	}

    // invoke the scheduler; lock-related events also pass the underlying lock object
    public void callScheduler(Event event, int s_type) {
        // Thread ids are longs; the cast keeps the low 32 bits, so the scheduler identifies
        // threads by that int.
        int tid = (int)Thread.currentThread().getId();
        // Stays null for access, volatile access and join events, since none of the branches below
        // match them.
        Object lock = null;
        if (event instanceof AcquireEvent) {
            // The second getLock() yields the plain object, which is the form schedule_pct takes.
            lock = ((AcquireEvent) event).getLock().getLock();
        } else if (event instanceof ReleaseEvent) {
            lock = ((ReleaseEvent) event).getLock().getLock();
        } else if (event instanceof WaitEvent) {
            lock = ((WaitEvent) event).getLock().getLock();
        } else if (event instanceof NotifyEvent) {
            lock = ((NotifyEvent) event).getLock().getLock();
        }
        PCTScheduler.schedule_pct(tid, s_type, lock);
    }

    // Initialization
    @Override
    public void init() {
        Util.message("PCT tool started!");
        super.init();
    }

    @Override
    public void fini() {
        Util.message("PCT tool finished!");
        super.fini();
    }

	@Override
    public void access(final AccessEvent fae) {
        // Plain and volatile accesses share the same type code, so the scheduler cannot tell them
        // apart.
        callScheduler(fae, 1);
        super.access(fae);
    }

    @Override
    public void volatileAccess(final VolatileAccessEvent fae) {
        callScheduler(fae, 1);
        super.volatileAccess(fae);
    }

    @Override
    public void acquire(final AcquireEvent ae) {
        callScheduler(ae, ACQUIRE);
        super.acquire(ae);
    }
    @Override
    public void release(final ReleaseEvent re) {
        callScheduler(re, RELEASE);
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
        callScheduler(we, WAIT);
        super.preWait(we);
    }
    @Override
    public void preNotify(final NotifyEvent ne) {
        callScheduler(ne, 9);
        super.preNotify(ne);
    }

    @Override
    public void preSleep(SleepEvent e) {
        super.preSleep(e);
    }
    @Override
    public void preJoin(final JoinEvent je) {
        // No lock is passed here because JoinEvent is not among the branches in callScheduler.
        callScheduler(je, 8);
        super.preJoin(je);
    }
    @Override
    public void preStart(StartEvent se) {
        // Only prints to standard output; thread start is not a scheduling point in this tool.
        System.out.println("****** Start a new thread: [" + se.getInfo().getClass().getName() + " ]");
        super.preStart(se);
    }


    @Override
    public ShadowVar makeShadowVar(AccessEvent fae) {
        return super.makeShadowVar(fae);
	}
}
