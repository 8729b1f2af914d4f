/*
 * Holds one int constant, named as the app's colour resource id.
 */
package app.resources;

public final class ColorResources {
	public static final int mycol = 2131034112;
}
