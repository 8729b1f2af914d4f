/*
 * Two int constants named as style ids: a dialog theme and an animation style.
 */
package app.resources;

public final class StyleResources {
	public static final int Theme_dialog = 2131755008;
	public static final int pop_anim_style = 2131755009;
}
