// Stand-in for the analysis host.
package acme.util;

public class Util {
	public static void message(String text) {
		System.out.println(text);
	}
}
