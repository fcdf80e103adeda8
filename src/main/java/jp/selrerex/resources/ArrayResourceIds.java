/*
 * Maps array resource names to int IDs in the same 0xPPTTEEEE layout, with high byte 0x7f and type
 * byte 0x03, for array lookups such as Resources.getStringArray or obtainTypedArray.
 */
package jp.selrerex.resources;

public final class ArrayResourceIds
{
	/**
	 * Names are sorted by ASCII code, so capitalised names come before lowercase ones, and entries
	 * count up from 0 without gaps.
	 */
	public static final int BrowserFileConvertTargetExtensions = 0x7f030000;
	public static final int CharsetItems = 0x7f030001;
	public static final int LicensesContent = 0x7f030002;
	public static final int LicensesName = 0x7f030003;
	public static final int MailSignatureSetting_SpinnerList = 0x7f030004;
	public static final int NAISENPLUS_SIGNER_SHA1_FINGERPRINTS = 0x7f030005;
	public static final int NAISENPLUS_SIGNER_SHA256_FINGERPRINTS = 0x7f030006;
	public static final int NewActivityTitle = 0x7f030007;
	public static final int NewActivityValue = 0x7f030008;
	public static final int bgLeftColors = 0x7f030009;
	public static final int bgRightColors = 0x7f03000a;
	public static final int cameraFps = 0x7f03000b;
	public static final int default_avatar_color = 0x7f03000c;
	public static final int departmentRouteColor = 0x7f03000d;
	public static final int group_chat_settings_array = 0x7f03000e;
	/**
	 * Example: 0x7f03000f has entry 0x0f, which is 15, the sixteenth name in that ASCII order.
	 */
	public static final int imageMonthOfYear = 0x7f03000f;
	public static final int leftIconDrawables = 0x7f030010;
	public static final int leftTexts = 0x7f030011;
	public static final int member_colour = 0x7f030012;
	public static final int member_colour_focused = 0x7f030013;
	public static final int private_chat_settings_array = 0x7f030014;
	public static final int profile_detail_keys = 0x7f030015;
	public static final int profile_detail_values = 0x7f030016;
	public static final int rightIconDrawable = 0x7f030017;
	public static final int rightTexts = 0x7f030018;
	public static final int room_chat_admin_active_settings_array = 0x7f030019;
	public static final int room_chat_admin_inactive_settings_array = 0x7f03001a;
	public static final int room_chat_settings_array = 0x7f03001b;
	public static final int startBitrate = 0x7f03001c;
	public static final int textColors = 0x7f03001d;
	public static final int videoCodecs = 0x7f03001e;
	public static final int videoResolutions = 0x7f03001f;
	/**
	 * Last entry 0x20, or 32, so 33 array IDs are declared.
	 */
	public static final int videoResolutionsValues = 0x7f030020;
}
