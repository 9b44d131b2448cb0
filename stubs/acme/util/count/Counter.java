// Stand-in for the analysis host.
package acme.util.count;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Counter {
	// printed when the run ends
	public static final List<Counter> all = new CopyOnWriteArrayList<>();
	private final String group, name;
	private long count;

	public Counter(String group, String name) {
		this.group = group;
		this.name = name;
		all.add(this);
	}

	public synchronized void inc() {
		count++;
	}

	@Override
	public synchronized String toString() {
		return group + ": " + name + " = " + count;
	}
}
