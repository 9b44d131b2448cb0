// Plays the analysis host's part: runs a tiny target under the tool chain named by its argument.
package rr;

import java.util.List;
import acme.util.count.Counter;
import acme.util.option.CommandLine;
import rr.annotations.Abbrev;
import rr.event.*;
import rr.simple.*;
import rr.state.ShadowVar;
import rr.tool.Tool;

public class Example {
	static Tool chain(String names) throws ReflectiveOperationException {
		Tool head = null;
		String[] abbrevs = names.split(":");
		for (int i = abbrevs.length - 1; i >= 0; i--) {
			String abbrev = abbrevs[i];
			Class<? extends Tool> tool = List.of(PCTTool.class, PrePCTTool.class, ThreadLocalTool.class).stream()
				.filter(t -> t.getAnnotation(Abbrev.class).value().equals(abbrev)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("unknown tool: " + abbrev));
			head = tool.getConstructor(String.class, Tool.class, CommandLine.class).newInstance(abbrev, head, new CommandLine());
		}
		return head;
	}

	public static void main(String[] args) throws Exception {
		try {
			run(chain(args[0]));
		} catch (IllegalArgumentException e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}

	private static void run(Tool head) throws InterruptedException {
		head.init();
		Object lock = new Object();
		ShadowVar[] total = {null}, flagShadow = {null};
		int[] sum = {0};
		Thread[] workers = new Thread[2];
		for (int w = 0; w < 2; w++) {
			workers[w] = new Thread(() -> {
				ShadowVar[] own = {null};
				for (int round = 1; round <= 3; round++) {
					access(head, own, new AccessEvent(own));
					head.acquire(new AcquireEvent(lock));
					synchronized (lock) {
						access(head, total, new AccessEvent(total));
						sum[0] += round;
						head.release(new ReleaseEvent(lock));
					}
				}
				access(head, flagShadow, new VolatileAccessEvent(flagShadow));
			});
		}
		for (Thread t : workers) {
			head.preStart(new StartEvent(t));
			t.start();
		}
		for (Thread t : workers) {
			head.preJoin(new JoinEvent());
			t.join();
		}
		head.fini();
		System.out.println("total = " + sum[0]);
		Counter.all.forEach(System.out::println);
	}

	// a location's shadow is made once, on its first access
	private static void access(Tool head, ShadowVar[] shadow, AccessEvent e) {
		synchronized (shadow) {
			if (shadow[0] == null) {
				shadow[0] = head.makeShadowVar(e);
			}
		}
		if (e instanceof VolatileAccessEvent v) {
			head.volatileAccess(v);
		} else {
			head.access(e);
		}
	}
}
