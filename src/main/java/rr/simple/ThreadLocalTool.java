/*
 * Drops events for variables only one thread has touched. makeShadowVar gives a new variable the
 * accessing thread's ShadowThread as its shadow. While that shadow is still the current thread,
 * accesses go no further. Once another thread's ShadowThread is found, advance is called, and
 * other shadows go to the next tool.
 */
package rr.simple;

import acme.util.option.CommandLine;

import rr.annotations.Abbrev;
import rr.event.AccessEvent;
import rr.event.VolatileAccessEvent;
import rr.state.ShadowThread;
import rr.state.ShadowVar;
import rr.tool.Tool;

@Abbrev("TL")
public final class ThreadLocalTool extends Tool {
	public ThreadLocalTool(final String name, final Tool next, CommandLine commandLine) {
		super(name, next, commandLine);
	}

	@Override
	public void access(final AccessEvent fae) {
		final ShadowVar shadow = fae.getOriginalShadow();
		if (shadow!=fae.getThread()) {
			if (shadow instanceof ShadowThread) {
				// Unlike volatileAccess, a plain access here calls only advance and is not passed
				// to super.
				advance(fae);
			} else {
				super.access(fae);
			}
		}
	}
	@Override
	public void volatileAccess(final VolatileAccessEvent fae) {
		final ShadowVar shadow = fae.getOriginalShadow();
		if (shadow!=fae.getThread()) {
			if (shadow instanceof ShadowThread) {
				advance(fae);
				super.volatileAccess(fae);
			} else {
				super.volatileAccess(fae);
			}
		}
	}
	@Override
	public ShadowVar makeShadowVar(final AccessEvent ae) {
		return ae.getThread();
	}
	/**
	 * True only when the shadow is the thread itself, the same test access uses to drop an event.
	 */
	public static boolean readFastPath(ShadowVar vs, ShadowThread ts) {
		return vs == ts;
	}
	public static boolean writeFastPath(ShadowVar vs, ShadowThread ts) {
		return vs == ts;
	}
}
