package jp.selrerex.android.renew.addressbook;

public final class MenuResources {
   /**
    * Only context_menu is a compile-time constant; the other three cannot be switch case labels.
    */
   public static final int calendar_settings;
   public static final int context_menu = 2131558412;
   public static final int menu_detail_contact;
   public static final int menu_list_contact;

   // Assigned at class initialization so these are not inlined as compile-time constants
   static {
      calendar_settings = 2131558406;
      menu_detail_contact = 2131558413;
      menu_list_contact = 2131558414;
   }
}
