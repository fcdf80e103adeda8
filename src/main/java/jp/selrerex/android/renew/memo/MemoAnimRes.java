/*
 * Holds animation resource identifiers as public static int compile-time constants, with no
 * methods or instance state. Every value has the prefix 0x7F01, which is package byte 0x7F and
 * type byte 0x01 in the 0xPPTTEEEE resource ID layout. Only the low 16 bits differ, and the values
 * rise strictly as the names rise in character order.
 */
package jp.selrerex.android.renew.memo;

/**
 * アニメーションリソースIDの定義
 */
public final class MemoAnimRes {

  public static final int abc_fade_in = 0x7F010000;
  public static final int abc_fade_out = 0x7F010001;
  public static final int abc_grow_fade_in_from_bottom = 0x7F010002;
  public static final int abc_popup_enter = 0x7F010003;
  public static final int abc_popup_exit = 0x7F010004;
  public static final int abc_shrink_fade_out_from_bottom = 0x7F010005;
  public static final int abc_slide_in_bottom = 0x7F010006;
  public static final int abc_slide_in_top = 0x7F010007;
  public static final int abc_slide_out_bottom = 0x7F010008;
  public static final int abc_slide_out_top = 0x7F010009;
  public static final int actionsheet_enter = 0x7F01000A;
  public static final int actionsheet_exit = 0x7F01000B;
  public static final int activity_close_enter = 0x7F01000C;
  public static final int activity_close_exit = 0x7F01000D;
  public static final int activity_open_enter = 0x7F01000E;
  public static final int activity_open_exit = 0x7F01000F;
  /**
   * The index jumps from 0x0F to 0x17, so entries 0x10 to 0x16 have no name here. Later gaps (0x1B
   * to 0x20, 0x2A to 0x2B, 0x2F to 0x32 and 0x36 to 0x3B) mean a value cannot be inferred from its
   * position in the list.
   */
  public static final int design_bottom_sheet_slide_in = 0x7F010017;
  public static final int design_bottom_sheet_slide_out = 0x7F010018;
  public static final int design_snackbar_in = 0x7F010019;
  public static final int design_snackbar_out = 0x7F01001A;
  /**
   * left_in precedes left_out and right_in precedes right_out, because "in" sorts before "out".
   */
  public static final int left_in = 0x7F010021 ;
  public static final int left_out = 0x7F010022;
  public static final int mailbulk_select = 0x7F010023;
  public static final int maildetail_activity_close_enter = 0x7F010024;
  public static final int maildetail_activity_close_exit = 0x7F010025;
  public static final int maildetail_activity_open_enter = 0x7F010026;
  public static final int maildetail_activity_open_exit = 0x7F010027;
  public static final int right_in = 0x7F010028;
  public static final int right_out = 0x7F010029;
  public static final int slide_in_from_bottom = 0x7F01002C;
  public static final int slide_in_from_top = 0x7F01002D;
  public static final int slide_in_left = 0x7F01002E;
  public static final int slide_out_right = 0x7F010033;
  public static final int slide_out_to_bottom = 0x7F010034;
  public static final int slide_out_to_top = 0x7F010035;
  public static final int svgtpager_enter = 0x7F01003C;
  public static final int svgtpager_exit = 0x7F01003D;
  public static final int toolbar_enter = 0x7F01003E;
  public static final int toolbar_exit = 0x7F01003F;
  public static final int tooltip_enter = 0x7F010040;
  /**
   * tooltip_exit, at 0x7F010041, is the highest value in this class, and no two constants share an
   * ID.
   */
  public static final int tooltip_exit = 0x7F010041;

}
