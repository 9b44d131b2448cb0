// Stand-in for the analysis host.
package rr.tool;

import acme.util.option.CommandLine;
import rr.event.*;
import rr.state.ShadowVar;

// each handler passes the event to the next tool
public class Tool {
	protected final Tool next;

	public Tool(String name, Tool next, CommandLine commandLine) {
		this.next = next;
	}

	public void init() { if (next != null) next.init(); }
	public void fini() { if (next != null) next.fini(); }
	public void access(AccessEvent e) { if (next != null) next.access(e); }
	public void volatileAccess(VolatileAccessEvent e) { if (next != null) next.volatileAccess(e); }
	public void acquire(AcquireEvent e) { if (next != null) next.acquire(e); }
	public void release(ReleaseEvent e) { if (next != null) next.release(e); }
	public void enter(MethodEvent e) { if (next != null) next.enter(e); }
	public void exit(MethodEvent e) { if (next != null) next.exit(e); }
	public void preWait(WaitEvent e) { if (next != null) next.preWait(e); }
	public void preNotify(NotifyEvent e) { if (next != null) next.preNotify(e); }
	public void preSleep(SleepEvent e) { if (next != null) next.preSleep(e); }
	public void preJoin(JoinEvent e) { if (next != null) next.preJoin(e); }
	public void preStart(StartEvent e) { if (next != null) next.preStart(e); }

	// past the end, a fresh shadow
	public ShadowVar makeShadowVar(AccessEvent e) {
		return next != null ? next.makeShadowVar(e) : new ShadowVar() {};
	}

	// hands the location to the next tool without passing the event on
	protected final void advance(AccessEvent e) {
		e.putOriginalShadow(next != null ? next.makeShadowVar(e) : new ShadowVar() {});
	}
}
