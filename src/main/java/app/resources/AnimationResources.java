/*
 * Declares fixed int identifiers for animation entries, one public constant per name, with no
 * methods or mutable state; code refers to an animation through these fields.
 */
package app.resources;

public final class AnimationResources {
	/**
	 * Values step up by one per field, so each is distinct; as compile-time constants they are
	 * inlined into callers, which need recompiling if one changes.
	 */
	public static final int clockwise_rotation = 2130837504;
	public static final int counter_clockwise_rotation = 2130837505;
	public static final int design_appbar_state_list_animator = 2130837506;
	public static final int design_fab_hide_motion_spec = 2130837507;
	public static final int design_fab_show_motion_spec = 2130837508;
	public static final int ic_pause_to_play_morph = 2130837509;
	public static final int ic_play_to_pause_morph = 2130837510;
	public static final int milkshake = 2130837511;
	public static final int mtrl_btn_state_list_anim = 2130837512;
	public static final int mtrl_btn_unelevated_state_list_anim = 2130837513;
	public static final int mtrl_chip_state_list_anim = 2130837514;
	public static final int mtrl_fab_hide_motion_spec = 2130837515;
	public static final int mtrl_fab_show_motion_spec = 2130837516;
	public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837517;
	public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837518;
}
