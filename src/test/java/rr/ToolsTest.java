/*
 * Drives tool chains directly. The tests check the counters printed by the example run and which
 * accesses ThreadLocalTool lets through to a recording tool. They also check how volatile events
 * pass through PrePCTTool and PCTTool, the error for an unknown abbreviation, and whether PCT
 * keeps three racing threads from losing updates.
 */
package rr;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import acme.util.option.CommandLine;
import rr.event.*;
import rr.simple.PCTTool;
import rr.simple.PrePCTTool;
import rr.simple.ThreadLocalTool;
import rr.state.ShadowVar;
import rr.tool.Tool;

public class ToolsTest {
	@Test
	public void prePctCountsTheExample() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes));
		Example.main(new String[] {"PPT"});
		System.setOut(out);
		// Two workers each add 1+2+3, so the total is 12. The pattern also requires the pct_n
		// counter line to end the output.
		assertTrue(bytes.toString().matches("(?s).*total = 12\\R.*: pct_k = 30\\R\\S+: pct_n = 2\\R"));
	}

	/**
	 * JUnit 4 makes a new test instance for each method, so seen starts empty in every test.
	 */
	private final List<String> seen = new ArrayList<>();
	private final Tool recorder = new Tool("R", null, new CommandLine()) {
		public void access(AccessEvent e) { seen.add("access"); }
		public void volatileAccess(VolatileAccessEvent e) { seen.add("volatile"); }
	};

	@Test
	public void threadLocalStopsOwnersAccesses() throws Exception {
		Tool tl = new ThreadLocalTool("TL", recorder, new CommandLine());
		ShadowVar[] field = {null}, flag = {null};
		AccessEvent own = new AccessEvent(field);
		// Both locations share one shadow, made on the test thread, which acts as the owner.
		field[0] = flag[0] = tl.makeShadowVar(own);
		tl.access(own);
		assertTrue(ThreadLocalTool.readFastPath(field[0], own.getThread()));
		AccessEvent[] other = new AccessEvent[1];
		Thread t = new Thread(() -> {
			other[0] = new AccessEvent(field);
			tl.access(other[0]);
			tl.access(new AccessEvent(field));
			tl.volatileAccess(new VolatileAccessEvent(flag));
		});
		t.start();
		t.join();
		// other[0] was built inside t, so its thread is t's ShadowThread, not the owner's.
		assertFalse(ThreadLocalTool.writeFastPath(flag[0], other[0].getThread()));
		// Only one of the three plain accesses reaches the recorder, along with the other thread's
		// volatile access.
		assertEquals(List.of("access", "volatile"), seen);
	}

	@Test
	public void volatileStaysVolatile() {
		new PrePCTTool("PPT", new PCTTool("PCT", recorder, null), null).volatileAccess(new VolatileAccessEvent(new ShadowVar[1]));
		assertEquals(List.of("volatile"), seen);
	}

	@Test
	public void unknownToolIsNamed() {
		// chain builds from the right, so XYZ is looked up and rejected before TL is ever made.
		Exception e = assertThrows(IllegalArgumentException.class, () -> Example.chain("TL:XYZ"));
		assertEquals("unknown tool: XYZ", e.getMessage());
	}

	@Test(timeout = 20000)
	public void pctRunsOneThreadAtATime() throws Exception {
		Tool pct = new PCTTool("PCT", null, new CommandLine());
		Object lock = new Object();
		ShadowVar[] shadow = {null};
		int[] total = {0};
		Thread[] threads = new Thread[3];
		for (int i = 0; i < threads.length; i++) {
			threads[i] = new Thread(() -> {
				for (int round = 0; round < 100; round++) {
					pct.access(new AccessEvent(shadow));
					// A read, yield, write sequence loses increments if threads interleave here.
					// The final count therefore shows whether PCT lets only one thread run between
					// events.
					int v = total[0];
					Thread.yield();
					total[0] = v + 1;
					pct.acquire(new AcquireEvent(lock));
					synchronized (lock) {
						total[0]++;
						pct.release(new ReleaseEvent(lock));
					}
				}
			});
		}
		for (Thread t : threads) {
			pct.preStart(new StartEvent(t));
			t.start();
		}
		for (Thread t : threads) {
			pct.preJoin(new JoinEvent());
			t.join();
		}
		// Three threads times 100 rounds times two increments per round gives 600.
		assertEquals(600, total[0]);
	}
}
