// Stand-in for the analysis host.
package rr.event;

import rr.state.ShadowLock;

public class LockEvent extends Event {
	private final ShadowLock lock;

	public LockEvent(Object lock) {
		this.lock = new ShadowLock(lock);
	}

	public ShadowLock getLock() {
		return lock;
	}
}
