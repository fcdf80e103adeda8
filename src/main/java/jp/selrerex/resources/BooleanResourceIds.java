/*
 * Maps boolean resource names to int IDs with high byte 0x7f and type byte 0x05, readable through
 * Resources.getBoolean; callers use the constants directly.
 */
package jp.selrerex.resources;

public final class BooleanResourceIds
{
	/**
	 * Entries run from 0x00 in name order without gaps up to 0x10, so the class declares 17
	 * boolean IDs.
	 */
	public static final int abc_action_bar_embed_tabs = 0x7f050000;
	public static final int abc_allow_stacked_button_bar = 0x7f050001;
	public static final int abc_config_actionMenuItemAllCaps = 0x7f050002;
	public static final int abc_config_closeDialogWhenTouchOutside = 0x7f050003;
	public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f050004;
	public static final int enable_categories = 0x7f050005;
	public static final int enable_emoji = 0x7f050006;
	public static final int enable_full_size_and_crop_image_choice = 0x7f050007;
	public static final int enable_global_encryption = 0x7f050008;
	/**
	 * Example: entry 0x09 puts this name tenth in the list.
	 */
	public static final int enable_polling = 0x7f050009;
	public static final int enable_private_room = 0x7f05000a;
	public static final int enable_room_password = 0x7f05000b;
	public static final int enable_set_admin = 0x7f05000c;
	public static final int enable_static_emoji = 0x7f05000d;
	public static final int enable_web_rtc = 0x7f05000e;
	public static final int first_user_profile = 0x7f05000f;
	public static final int send_compressed_images = 0x7f050010;
}
