/*
 * Int constants named as layout resource ids for the app's screens, bottom dialog and list rows;
 * the seven values are consecutive.
 */
package app.resources;

public final class LayoutResources {
	public static final int my_activity_more_centers = 2131492864;
	public static final int my_activity_splashy = 2131492865;
	public static final int my_bootom_dialog = 2131492866;
	public static final int my_content_list = 2131492867;
	public static final int my_content_list_item = 2131492868;
	public static final int my_row_ads_view_pager = 2131492869;
	public static final int my_top_sections = 2131492870;
}
