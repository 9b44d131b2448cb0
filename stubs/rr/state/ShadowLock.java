// Stand-in for the analysis host.
package rr.state;

public class ShadowLock {
	private final Object lock;

	public ShadowLock(Object lock) {
		this.lock = lock;
	}

	public Object getLock() {
		return lock;
	}
}
