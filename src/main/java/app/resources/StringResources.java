/*
 * Int string resource ids; the tests resolve ful_music, policy_url and success through getString
 * to compare shown text.
 */
package app.resources;

public final class StringResources {
	public static final int app_name = 2131689472;
	public static final int artist_name = 2131689473;
	public static final int ful_music = 2131689474;
	public static final int list_of_apps = 2131689475;
	public static final int policy_url = 2131689476;
	public static final int success = 2131689477;
}
