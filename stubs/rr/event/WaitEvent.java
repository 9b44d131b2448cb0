// Stand-in for the analysis host.
package rr.event;

public class WaitEvent extends LockEvent {
	public WaitEvent(Object lock) {
		super(lock);
	}
}
