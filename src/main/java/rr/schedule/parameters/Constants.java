package rr.schedule.parameters;

/**
 * PCT parameters, from system properties named like PrePCTTool's counters, and step codes.
 */
public interface Constants {
	int pct_n = Integer.getInteger("pct_n", 2); // threads
	int pct_k = Integer.getInteger("pct_k", 100); // steps
	int pct_d = Integer.getInteger("pct_d", 3); // bug depth
	/**
	 * Without pct_seed each run gets a new schedule. Set it to repeat one.
	 */
	long pct_seed = Long.getLong("pct_seed", System.nanoTime());

	/**
	 * Step codes passed to schedule_pct as s_type.
	 */
	int ACQUIRE = 2;
	int RELEASE = 4;
	int WAIT = 5;
}
