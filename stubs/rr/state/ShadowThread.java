// Stand-in for the analysis host.
package rr.state;

// one object per Java thread
public final class ShadowThread implements ShadowVar {
	private static final ThreadLocal<ShadowThread> current = ThreadLocal.withInitial(ShadowThread::new);

	public static ShadowThread current() {
		return current.get();
	}
}
