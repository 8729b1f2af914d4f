/*
 * Holds a single fixed int identifier as a compile-time constant that callers inline.
 */
package app.resources;

public final class MiscResources {
	public static final int menu_more_centers = 2131623936;
}
