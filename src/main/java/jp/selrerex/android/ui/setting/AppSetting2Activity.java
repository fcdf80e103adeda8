/*
 * Settings screen that loads each option from the shared preferences `mAppPrefs`, shows or hides
 * its control depending on application flags, stored values and granted permissions, and keeps the
 * user's choices in fields. Covered options are the UI type and wallpaper tile, the time zone
 * scope, PIN code options, address list expansion, APK update buttons, call sound, the calendar,
 * address and mail app types, accelerator use, unknown-caller blocking and the default business
 * chat provider. `internal_onCreate` fills the fields and wires listeners. `isNeedUpdate` compares
 * the fields with what is stored. `saveSetting` writes every field back, then finishes with a
 * result code that tells the caller whether a UI change or another change happened. `setUpdateBtn`
 * runs again on each resume so the update buttons follow package installs made while the screen
 * was away.
 */
package jp.selrerex.android.ui.setting;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.selrerex.app.resources.DrawableIds;
import jp.selrerex.app.resources.LayoutIds;
import jp.selrerex.app.resources.ViewIds;
import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.ui.AppSettingActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.PincodeActivity;
import jp.selrerex.android.ui.licenses.LicensesViewActivity;
import jp.selrerex.android.ui.permission.PermissionUtils;
import jp.selrerex.android.ui.util.BusinessChatDefaults;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.updateapk.ApkInfo;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;

public class AppSetting2Activity extends AppSettingActivity {
    // 画面の終了状態を意味する定数
    public static final int AppSetting2ActivityModifiedResult = 200001;
    /**
     * Result passed to `finish(int)` by `saveSetting` when the UI type and tile are unchanged but
     * `isNeedUpdate` found another difference.
     */
    public static final int AppSetting2ActivityNotModifResult = 200002;
    /**
     * Result for a save in which `isNeedUpdate` found nothing different from the stored
     * preferences.
     */
    public static final int AppSetting2ActivityCanceledResult = 200003;

    /**
     * Selected UI type: 0 maps to the tree radio button and 1 to the desktop radio button; the
     * wallpaper tiles are shown only for 1.
     */
    int userInterfaceType;
    /**
     * Wallpaper tile number 1 to 3, taken from the tag of the clicked tile button.
     */
    int mTileIndex;
    /**
     * Working time zone type built from the `Consts` TIMEZONE values; `mTimeZoneTypeOld` keeps the
     * loaded value so `isNeedUpdate` can spot a change.
     */
    int mTimeZoneTypeNew;
    private int mTimeZoneTypeOld;
    /**
     * PIN option codes as stored: app lock uses 1 (shown, off) and 2 (on), simple login and touch
     * ID use 2 (off) and 3 (on); any other value hides the checkbox.
     */
    int mPincodeAppliLock, mPincodeSimpleLogin, mPincodeTouchid;
    private int mPincodeLen;
    private int mPincodeLogoutMax;
    boolean mAddressListExpandAutoOpen;
    boolean mApkUpdateDisable;
    boolean mCucmCallSoundOnOff;
    int calendarAppType;
    int addressAppType;
    int mailAppType;
    RadioGroup businessChatDefaultRadioGroup;
    /**
     * Provider number of the default business chat account; its id doubles as the id of the
     * matching radio button created in `showDefaultBusinessChatSetting`.
     */
    int businessChatDefaultProviderNoCurrent;
    /**
     * Provider number as loaded from `BusinessChatDefaults`, taken before any fallback, used only
     * by `isChangeBCDefaultService`.
     */
    private int businessChatDefaultProviderNoOld;
    private boolean mUnuseAccelerator;
    private boolean mBlockUnknownCallers;

    /**
     * True only when the business chat radio group was shown; gates both the change check and the
     * write in `saveSetting`.
     */
    private boolean showBCDefaultRadioGroup;
    private RadioGroup mUIGroup;
    private CheckBox mTimeZoneOnOffCheckBox;
    RadioGroup mTimeZoneRadioGroup;
    private CheckBox mPincodeAppliLogkCheckBox;
    private CheckBox mPincodeSimpleLoginCheckBox;
    private CheckBox mPincodeTouchidCheckBox;
    private Button mChangePincodeBtn;
    private CheckBox mAddressListExpandAutoOpenCheckBox;
    private CheckBox mApkUpdateDisableCheckBox;
    private CheckBox mCucmCallSound;
    private RadioGroup mCalendarAppRadioGroup;
    private RadioGroup mAddressAppRadioGroup;
    private RadioGroup mMailAppRadioGroup;
    private CheckBox mUnuseAcceleratorCheckBox;
    private CheckBox mBlockUnknownCallersCheckBox;

    /**
     * Permissions the call blocking checkbox needs; `callPermissionsExist` appends the
     * answer-calls permission on Android O and later.
     */
    private List<String> REQUIRED_CALL_PERMISSIONS = new ArrayList<>(Arrays.asList(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS));

    //選択しているボタンを保持する。
    Button mSelectedButton;

    @Override
    protected int getContentViewId() {
        return LayoutIds.icontop_appsetting;
    }

    @Override
    protected void internal_onCreate() {
        // Superclass setup runs first, so `mAppPrefs`, `mApplication` and `mDoneBtn` are ready
        // before this method reads them.
        super.internal_onCreate();
        // In mcfgw mode the tree/desktop label and both radio buttons are hidden, although the
        // radio group itself is still wired below.
        if (getSelrerexApplication().isMcfgwMode()) {
            //treeUIを存在しない
            TextView uiLabelView = (TextView) findViewById(ViewIds.AppSetting_UILabel);
            RadioButton treeRadioButton = (RadioButton) findViewById(ViewIds.AppSetting_UseTreeUI);
            RadioButton desktopRadioButton = (RadioButton) findViewById(ViewIds.AppSetting_UseDesktopUI);
            uiLabelView.setVisibility(View.GONE);
            treeRadioButton.setVisibility(View.GONE);
            desktopRadioButton.setVisibility(View.GONE);
        }

        mUIGroup = (RadioGroup) findViewById(ViewIds.AppliSetting_UIGroup);
        userInterfaceType = getSelrerexApplication().getUserInterfaceType();
        mTileIndex = mAppPrefs.getInt("TileIndex", 1);
        // Stays -1 when `userInterfaceType` is neither 0 nor 1, and `check(-1)` then clears the
        // selection of the UI group.
        int userInterfaceKey = -1;

        mTimeZoneOnOffCheckBox = (CheckBox) findViewById(ViewIds.CBOnOff_timeZone);
        mTimeZoneRadioGroup = (RadioGroup) findViewById(ViewIds.AppliSetting_MailTimeZoneGroup);
        mTimeZoneTypeNew = mAppPrefs.getInt("TimeZoneType", Consts.TIMEZONE_NONE);
        mTimeZoneTypeOld = mTimeZoneTypeNew;
        // A stored `TIMEZONE_NONE` hides the whole time zone option. Any other value shows the
        // on/off checkbox: 1 means off with the scope group hidden, and 2 to 4 mean on with the
        // group visible.
        if (mTimeZoneTypeNew != Consts.TIMEZONE_NONE) {
            mTimeZoneOnOffCheckBox.setVisibility(View.VISIBLE);
            mTimeZoneRadioGroup.setVisibility(View.GONE);

            int checkedKey;
            // Preselects the scope radio button. `TIMEZONE_ALL`, and also the off value 1, fall to
            // the mail-and-schedule button, so switching on later starts from that choice.
            switch (mTimeZoneTypeNew) {
                case Consts.TIMEZONE_MAIL:
                    checkedKey = ViewIds.AppSetting_MailTimeZone;
                    break;
                case Consts.TIMEZONE_SCHEDULE:
                    checkedKey = ViewIds.AppSetting_ScheduleTimeZone;
                    break;
                default:
                    checkedKey = ViewIds.AppSetting_MailandScheduleTimeZone;
                    break;
            }
            mTimeZoneRadioGroup.check(checkedKey);
            if (mTimeZoneTypeNew >= Consts.TIMEZONE_ALL) {
                mTimeZoneOnOffCheckBox.setChecked(true);
                mTimeZoneRadioGroup.setVisibility(View.VISIBLE);
            }
            // The listener is registered after `check()`, so the preselection does not fire it; an
            // id with no match leaves `mTimeZoneTypeNew` unchanged.
            mTimeZoneRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int key) {
                    if (key == ViewIds.AppSetting_MailandScheduleTimeZone) {
                        mTimeZoneTypeNew = Consts.TIMEZONE_ALL;
                    } else if (key == ViewIds.AppSetting_MailTimeZone) {
                        mTimeZoneTypeNew = Consts.TIMEZONE_MAIL;
                    } else if (key == ViewIds.AppSetting_ScheduleTimeZone) {
                        mTimeZoneTypeNew = Consts.TIMEZONE_SCHEDULE;
                    } else {
                        return;
                    }
                }
            });
            // Toggling the checkbox sets the type directly: checked gives `TIMEZONE_ALL` (2),
            // unchecked gives `TIMEZONE` (1), whichever scope button is selected.
            mTimeZoneOnOffCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((CheckBox) view).isChecked()) {
                        mTimeZoneRadioGroup.setVisibility(View.VISIBLE);
                        mTimeZoneTypeNew = Consts.TIMEZONE_ALL;
                    } else {
                        mTimeZoneRadioGroup.setVisibility(View.GONE);
                        mTimeZoneTypeNew = Consts.TIMEZONE;
                    }
                }
            });
        } else {
            mTimeZoneOnOffCheckBox.setVisibility(View.GONE);
            mTimeZoneRadioGroup.setVisibility(View.GONE);
        }

        // The address expand option is shown only if the service list holds an "Address.do" entry
        // and the default locale string is exactly "ja" or "ja_JP". The loop stops at the first
        // such entry either way.
        boolean isJapan = false;
        List<ServiceItem> serviceList = getServiceList();
        for (ServiceItem serviceItem : serviceList) {
            // 住所のコンテンツがあるか否か
            if (serviceItem.getUri().equals("Address.do")) {
                // 端末の言語が日本語か否か
                if (Locale.getDefault().toString().equals(Locale.JAPANESE.toString())
                        || Locale.getDefault().toString().equals(Locale.JAPAN.toString())) {
                    isJapan = true;
                    break;
                } else {
                    break;
                }
            }
        }
        mAddressListExpandAutoOpenCheckBox = (CheckBox) findViewById(ViewIds.CBOnOff_addressListExpand);
        // Defaults to true when the key is absent; it is loaded even while the checkbox is hidden,
        // so `saveSetting` writes the loaded value back unchanged.
        mAddressListExpandAutoOpen = mAppPrefs.getBoolean("Addresslist_expand_autoOpen", true);
        if (isJapan) {
            mAddressListExpandAutoOpenCheckBox.setVisibility(View.VISIBLE);
            mAddressListExpandAutoOpenCheckBox.setChecked(mAddressListExpandAutoOpen);
            mAddressListExpandAutoOpenCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAddressListExpandAutoOpen = ((CheckBox) view).isChecked();
                }
            });
        } else {
            mAddressListExpandAutoOpenCheckBox.setVisibility(View.GONE);
        }

        mPincodeAppliLogkCheckBox = (CheckBox) findViewById(ViewIds.CBOnOff_pincodeAppliLock);
        mPincodeSimpleLoginCheckBox = (CheckBox) findViewById(ViewIds.CBOnOff_pincodeSimpleLogin);
        mPincodeTouchidCheckBox = (CheckBox) findViewById(ViewIds.CBOnOff_pincodeTouchid);
        mChangePincodeBtn = (Button) findViewById(ViewIds.AppSetting_ChangePincodeBtn);
        // All PIN controls start hidden and are shown only when a PIN code has been set, meaning a
        // stored `PincodeSize` other than 0.
        mPincodeAppliLogkCheckBox.setVisibility(View.GONE);
        mPincodeSimpleLoginCheckBox.setVisibility(View.GONE);
        mPincodeTouchidCheckBox.setVisibility(View.GONE);
        mChangePincodeBtn.setVisibility(View.GONE);
        mPincodeLen = mAppPrefs.getInt("PincodeSize",
                0);
        if (mPincodeLen != 0) {
            mPincodeAppliLock = mAppPrefs.getInt("PincodeAppliLock",
                    0);
            // Example: a stored app lock value of 2 shows the checkbox ticked; unticking it stores
            // 1 in the field, and `isPincodeAppliLock` then differs from the stored 2.
            if (mPincodeAppliLock == 1 || mPincodeAppliLock == 2) {
                mPincodeAppliLogkCheckBox.setVisibility(View.VISIBLE);
                if (mPincodeAppliLock == 2) {
                    mPincodeAppliLogkCheckBox.setChecked(true);
                }
                mPincodeAppliLogkCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isChecked = ((CheckBox) view).isChecked();
                        if (isChecked) {
                            mPincodeAppliLock = 2;
                        } else {
                            mPincodeAppliLock = 1;
                        }
                    }
                });
            } else {
                // 無効
                mPincodeAppliLogkCheckBox.setVisibility(View.GONE);
            }

            mPincodeSimpleLogin = mAppPrefs.getInt("PincodeSimpleLogin",
                    0);
            if (mPincodeSimpleLogin == 2 || mPincodeSimpleLogin == 3) {
                mPincodeSimpleLoginCheckBox.setVisibility(View.VISIBLE);
                if (mPincodeSimpleLogin == 3) {
                    mPincodeSimpleLoginCheckBox.setChecked(true);
                }
                mPincodeSimpleLoginCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isChecked = ((CheckBox) view).isChecked();
                        if (isChecked) {
                            mPincodeSimpleLogin = 3;
                        } else {
                            mPincodeSimpleLogin = 2;
                        }
                    }
                });
            } else {
                // 無効
                mPincodeSimpleLoginCheckBox.setVisibility(View.GONE);
            }

            mPincodeTouchid = mAppPrefs.getInt("PincodeTouchID",
                    0);
            // On a shared terminal the touch ID checkbox stays hidden whatever its stored value,
            // so `isTouchid` never counts it as changed.
            if (getSelrerexApplication().isSharedTerminal()) {
                mPincodeTouchidCheckBox.setVisibility(View.GONE);
            } else if (mPincodeTouchid == 2
                    || mPincodeTouchid == 3) {
                mPincodeTouchidCheckBox.setVisibility(View.VISIBLE);
                if (mPincodeTouchid == 3) {
                    mPincodeTouchidCheckBox.setChecked(true);
                }
                mPincodeTouchidCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isChecked = ((CheckBox) view).isChecked();
                        if (isChecked) {
                            mPincodeTouchid = 3;
                        } else {
                            mPincodeTouchid = 2;
                        }
                    }
                });
            } else {
                // 無効
                mPincodeTouchidCheckBox.setVisibility(View.GONE);
            }

            mChangePincodeBtn.setVisibility(View.VISIBLE);
            mChangePincodeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doChangePincode();
                }
            });
        } else {
            // With no PIN set the three codes are still loaded, so the unconditional writes in
            // `saveSetting` store the same values back.
            mPincodeAppliLock = mAppPrefs.getInt("PincodeAppliLock", 0);
            mPincodeSimpleLogin = mAppPrefs.getInt("PincodeSimpleLogin", 0);
            mPincodeTouchid = mAppPrefs.getInt("PincodeTouchID", 0);
        }

        switch (userInterfaceType) {
            case 0:
                userInterfaceKey = ViewIds.AppSetting_UseTreeUI;
                break;
            case 1:
                userInterfaceKey = ViewIds.AppSetting_UseDesktopUI;
                break;
            default:
                break;
        }

        // `UserInterfaceSetting` 1, the default, allows the UI selector; any other value hides the
        // whole group.
        int useUserInterfaceType = mAppPrefs.getInt("UserInterfaceSetting",
                1);
        if (useUserInterfaceType == 1) {
            // UI選択項目を表示
            if (!mApplication.isDisableUserInterfaceSelector()) {
                // Unlike the other groups, this listener is registered before `check()`, so
                // preselecting fires it: the wallpaper visibility and `userInterfaceType` are set
                // once here as well.
                mUIGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        int n = -1;
                        if (i == ViewIds.AppSetting_UseTreeUI) {
                            n = 0;
                        } else if (i == ViewIds.AppSetting_UseDesktopUI) {
                            n = 1;
                        } else {
                            return;
                        }
                        // Only the desktop choice (1) shows the wallpaper tiles.
                        setWallpaperVisibility(n != 0);
                        userInterfaceType = n;
                    }
                });
                mUIGroup.check(userInterfaceKey);
            }
            mUIGroup.setVisibility(mApplication.getUserInterfaceSelectorVisibility());
        } else {
            mUIGroup.setVisibility(View.GONE);
        }

        final ImageButton tileOneButton = (ImageButton) findViewById(ViewIds.AppSetting_Tile1);
        final ImageButton tileTwoButton = (ImageButton) findViewById(ViewIds.AppSetting_Tile2);
        final ImageButton tileThreeButton = (ImageButton) findViewById(ViewIds.AppSetting_Tile3);

        View.OnClickListener tileOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears all three highlights so that only the clicked tile stays red.
                tileOneButton.setBackgroundColor(Color.TRANSPARENT);
                tileTwoButton.setBackgroundColor(Color.TRANSPARENT);
                tileThreeButton.setBackgroundColor(Color.TRANSPARENT);
                ((ImageButton) view).setBackgroundColor(Color.RED);
                // The tag is an Integer set below, unboxed here; a click before the tags are set
                // is not possible because both steps run before the screen is shown.
                mTileIndex = (int) view.getTag();
            }
        };

        tileOneButton.setOnClickListener(tileOnClickListener);
        tileTwoButton.setOnClickListener(tileOnClickListener);
        tileThreeButton.setOnClickListener(tileOnClickListener);

        // 画像ボタンにタイル番号を設定
        tileOneButton.setTag(1);
        tileTwoButton.setTag(2);
        tileThreeButton.setTag(3);

        // 画像ボタンの表示設定
        boolean switchVisible = (userInterfaceType == 1);
        // Applies the tile visibility for the loaded UI type even when the UI group is hidden and
        // its listener is never registered.
        setWallpaperVisibility(switchVisible);

        // Highlights the stored tile; a stored value outside 1 to 3 leaves all three
        // unhighlighted.
        switch (mTileIndex) {
            case 1:
                tileOneButton.setBackgroundColor(Color.RED);
                break;
            case 2:
                tileTwoButton.setBackgroundColor(Color.RED);
                break;
            case 3:
                tileThreeButton.setBackgroundColor(Color.RED);
                break;
        }

        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSetting();
            }
        });

        // Both helpers must run before the scroll runnable below executes, because `setUpdateBtn`
        // fills `mSelectedButton`.
        setCucmNotificationSound();
        setUpdateBtn();

        Intent intent = getIntent();
        // Callers that pass `CallForUpdateApk` land at the bottom of the screen with focus on the
        // first update button.
        if (intent.getBooleanExtra("CallForUpdateApk", false)) {
            //設定画面がスクロールできる高さのため最下部までスクロールする。
            final ScrollView view = (ScrollView) findViewById(ViewIds.AppSetting_ScrollView);
            // `post` delays the scroll until after layout, when the ScrollView knows its content
            // height.
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.fullScroll(ScrollView.FOCUS_DOWN);
                    if (mSelectedButton != null) {
                        mSelectedButton.requestFocus();
                        mSelectedButton = null;
                    }
                }
            });
        }

        int calendarAppKey;
        int defaultCalendarAppType = getSelrerexApplication().getCalendarUIDefault();
        // This local only chooses the initial radio button; the field of the same name is assigned
        // separately further down.
        int calendarAppType = mAppPrefs.getInt("CALENDAR_APP_TYPE", defaultCalendarAppType);

        switch (calendarAppType) {
            case Consts.CALENDAR_APP_TYPE_OLD:
                calendarAppKey = ViewIds.AppSetting_UseCalendarOld;
                break;
            case Consts.CALENDAR_APP_TYPE_NEW:
            default:
                calendarAppKey = ViewIds.AppSetting_UseCalendarNew;
                break;
        }
        mCalendarAppRadioGroup = (RadioGroup) findViewById(ViewIds.AppSetting_CalendarApp_Type);
        // The group is hidden when the application says the calendar UI cannot be selected, but
        // its field is still loaded and saved.
        boolean visible = getSelrerexApplication().calendarUISelectable();
        mCalendarAppRadioGroup.setVisibility(visible ? View.VISIBLE : View.GONE);

        // Checked before the listener is attached, so the field keeps the preference value loaded
        // on the next line rather than coming from the listener.
        mCalendarAppRadioGroup.check(calendarAppKey);
        this.calendarAppType = mAppPrefs.getInt("CALENDAR_APP_TYPE", defaultCalendarAppType);
        mCalendarAppRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == ViewIds.AppSetting_UseCalendarNew) {
                    AppSetting2Activity.this.calendarAppType = Consts.CALENDAR_APP_TYPE_NEW;
                } else if (i == ViewIds.AppSetting_UseCalendarOld) {
                    AppSetting2Activity.this.calendarAppType = Consts.CALENDAR_APP_TYPE_OLD;
                } else {
                    return;
                }
            }
        });

        int defaultAddressAppType = getSelrerexApplication().getAddressUIDefault();
        int addressAppKey;
        int addressAppType = mAppPrefs.getInt("ADDRESS_APP_TYPE", defaultAddressAppType);
        switch (addressAppType) {
            case Consts.ADDRESS_APP_TYPE_OLD:
                addressAppKey = ViewIds.AppSetting_UseAddressOld;
                break;
            case Consts.ADDRESS_APP_TYPE_NEW:
            default:
                addressAppKey = ViewIds.AppSetting_UseAddressNew;
                break;
        }
        mAddressAppRadioGroup = (RadioGroup) findViewById(ViewIds.AppSetting_AddressApp_Type);
        mAddressAppRadioGroup.setVisibility(getSelrerexApplication().addressUISelectable() ? View.VISIBLE : View.GONE);
        mAddressAppRadioGroup.check(addressAppKey);
        // Same pattern as the calendar: an unknown stored value preselects "new", but the field
        // keeps the raw stored value until the user picks a button.
        this.addressAppType = mAppPrefs.getInt("ADDRESS_APP_TYPE", defaultAddressAppType);
        mAddressAppRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == ViewIds.AppSetting_UseAddressNew) {
                    AppSetting2Activity.this.addressAppType = Consts.ADDRESS_APP_TYPE_NEW;
                } else if (i == ViewIds.AppSetting_UseAddressOld) {
                    AppSetting2Activity.this.addressAppType = Consts.ADDRESS_APP_TYPE_OLD;
                } else {
                    return;
                }
            }
        });

        int defaultMailAppType = getSelrerexApplication().getMailUIDefault();
        int mailAppType = mAppPrefs.getInt("MAIL_APP_TYPE", defaultMailAppType);
        // Only the exact old value selects the old button; every other stored value shows "new".
        int mailAppKey = mailAppType == Consts.MAIL_APP_TYPE_OLD ? ViewIds.AppSetting_UseMailOld : ViewIds.AppSetting_UseMailNew;
        mMailAppRadioGroup = (RadioGroup) findViewById(ViewIds.AppSetting_MailApp_Type);
        mMailAppRadioGroup.setVisibility(getSelrerexApplication().mailUISelectable() ? View.VISIBLE : View.GONE);
        mMailAppRadioGroup.check(mailAppKey);
        this.mailAppType = mAppPrefs.getInt("MAIL_APP_TYPE", defaultMailAppType);
        mMailAppRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any id other than the new-mail button, including the -1 of a cleared group, maps
                // to the old type.
                AppSetting2Activity.this.mailAppType = i == ViewIds.AppSetting_UseMailNew ? Consts.MAIL_APP_TYPE_NEW : Consts.MAIL_APP_TYPE_OLD;
            }
        });

        businessChatDefaultRadioGroup = (RadioGroup) findViewById(ViewIds.AppSetting_BusinessChat_Default_Service);
        List<ServiceAccount> businessChatAccounts = getSelrerexApplication().getBCServiceAccunt();
        // The default chat chooser makes sense only with business chat available and at least two
        // accounts; a single account or a null list hides it.
        visible = getSelrerexApplication().getSpikaManager().isAvailableBusinessChat() &&
                businessChatAccounts != null && businessChatAccounts.size() > 1;
        businessChatDefaultRadioGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            showDefaultBusinessChatSetting(businessChatAccounts);
        }
        // Recorded after the setup so that change detection and saving ignore the business chat
        // fields when the group is hidden.
        showBCDefaultRadioGroup = visible;

        //着信ブロック機能
        mBlockUnknownCallersCheckBox = (CheckBox) findViewById(ViewIds.AppSetting_CBBlockUnknownCallers);
        // The checkbox is read in `isNeedUpdate` and `saveSetting` even when hidden; hidden it
        // keeps its layout state, and `mBlockUnknownCallers` keeps the default false.
        if (isCallBlockUIVisible()) {
            mBlockUnknownCallers = mAppPrefs.getBoolean("BlockUnknownCaller", false);
            mBlockUnknownCallersCheckBox.setChecked(mBlockUnknownCallers);
        } else {
            mBlockUnknownCallersCheckBox.setVisibility(View.GONE);
        }

        // The saved value is compared and stored in isNeedUpdate and saveSetting, and read by the browsers.
        mUnuseAcceleratorCheckBox = (CheckBox) findViewById(jp.selrerex.android.R.id.AppSetting_CBUnuseAccelerator);
        mUnuseAccelerator = mAppPrefs.getBoolean("UnuseAccelerator", false);
        mUnuseAcceleratorCheckBox.setChecked(mUnuseAccelerator);

        //ライセンス設定
        Button showLicensesBtn = (Button) findViewById(ViewIds.AppSetting_ShowLicensesBtn);
        showLicensesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLicenses();
            }
        });

    }

    /**
     * Opens the licenses screen without waiting for a result.
     */
    final void showLicenses() {
        Intent intent = new Intent(AppSetting2Activity.this, LicensesViewActivity.class);
        startActivity(intent);
    }

    /**
     * Starts the PIN screen with `PINCODE_MODE` 2, which is the mode this screen uses for changing
     * the code.
     */
    final void doChangePincode() {
        Intent intent = new Intent(AppSetting2Activity.this, PincodeActivity.class);
        intent.putExtra("PINCODE_MODE", 2);
        startActivity(intent);
    }

    /**
     * Shows or hides the wallpaper label, the tile buttons and their container together, so they
     * always share one visibility.
     */
    final void setWallpaperVisibility(boolean visible) {
        // ラベルの表示設定
        TextView uiLabelView = (TextView) findViewById(ViewIds.AppSetting_UILabel2);
        // 画像ボタンの取得
        final ImageButton tileOneButton = (ImageButton) findViewById(ViewIds.AppSetting_Tile1);
        final ImageButton tileTwoButton = (ImageButton) findViewById(ViewIds.AppSetting_Tile2);
        final ImageButton tileThreeButton = (ImageButton) findViewById(ViewIds.AppSetting_Tile3);
        // 設定項目
        LinearLayout wallpaperRadioLayout = (LinearLayout) findViewById(ViewIds.AppliSetting_UIImageGroup);
        // 表示切り替え
        int visibility = (visible ? View.VISIBLE : View.GONE);
        wallpaperRadioLayout.setVisibility(visibility);
        uiLabelView.setVisibility(visibility);
        tileOneButton.setVisibility(visibility);
        tileTwoButton.setVisibility(visibility);
        tileThreeButton.setVisibility(visibility);
    }

    /**
     * Shows the call sound checkbox only if at least one UC service account has a
     * "ring_tone_pattern" property; the stored value defaults to on.
     */
    private void setCucmNotificationSound() {
        List<ServiceAccount> serviceAccounts = mApplication.getUCServiceAccunt();
        boolean isCucmNotification = false;

        if (serviceAccounts != null) {
            for (ServiceAccount serviceAccount : serviceAccounts) {
                // The property is looked up by provider number in a fresh copy of the UC account
                // list from the application, not in the loop's variable.
                if ((ServiceAccountUtil.getPropertyItem(mApplication.getUCServiceAccunt(), serviceAccount.getProviderNo(), "ring_tone_pattern")) != null) {
                    isCucmNotification = true;
                }
            }
        }
        mCucmCallSound = (CheckBox) findViewById(ViewIds.CBOnOff_CucmCallSound);
        mCucmCallSoundOnOff = mAppPrefs.getBoolean("CucmCallSound", true);
        if (isCucmNotification) {
            mCucmCallSound.setVisibility(View.VISIBLE);
            mCucmCallSound.setChecked(mCucmCallSoundOnOff);
            mCucmCallSound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCucmCallSoundOnOff = ((CheckBox) view).isChecked();
                }
            });
        } else {
            mCucmCallSound.setVisibility(View.GONE);
        }
    }

    /**
     * Counts as a change only while the checkbox is shown, so a toggle hidden by `setUpdateBtn` on
     * resume is ignored.
     */
    private boolean isApkUpdate() {
        return mApkUpdateDisableCheckBox != null
                && mApkUpdateDisableCheckBox.getVisibility() == View.VISIBLE
                && mApkUpdateDisable != mAppPrefs.getBoolean("ApkUpdateDisable", false);
    }

    /**
     * True when the UI type differs from the stored "UserInterface" value or the tile differs from
     * the stored tile; this decides which branch `saveSetting` takes.
     */
    private boolean isModifiedUISettings() {
        SharedPreferences prefs = mAppPrefs;
        int userInterfaceType = prefs.
                getInt("UserInterface", getSelrerexApplication().getDefaultUserInterfaceType());
        // Example: stored 0 (tree) and the desktop button picked gives 1 != 0, so true.
        boolean retFlag = userInterfaceType != this.userInterfaceType;
        retFlag |= mTileIndex != getDefaultTileIndex();
        return retFlag;
    }

    private boolean isCucmCallUpdate() {
        return mCucmCallSound != null
                && mCucmCallSound.getVisibility() == View.VISIBLE
                && mCucmCallSoundOnOff != mAppPrefs.getBoolean("CucmCallSound", true);
    }

    /**
     * Compared against the same default used at load time, so an untouched group whose key is
     * absent gives no change.
     */
    private boolean isChangeCalendarAppType() {
        return this.calendarAppType != mAppPrefs.getInt("CALENDAR_APP_TYPE",
                getSelrerexApplication().getCalendarUIDefault());
    }

    private boolean isChangeAddressAppType() {
        return this.addressAppType != mAppPrefs.getInt("ADDRESS_APP_TYPE",
                getSelrerexApplication().getAddressUIDefault());
    }

    private boolean isChangeMailAppType() {
        return this.mailAppType != mAppPrefs.getInt("MAIL_APP_TYPE",
                getSelrerexApplication().getMailUIDefault());
    }

    /**
     * A stored default that is missing from the account list was replaced by the first account, so
     * it counts as a change even without user input.
     */
    private boolean isChangeBCDefaultService() {
        return showBCDefaultRadioGroup && (businessChatDefaultProviderNoCurrent != businessChatDefaultProviderNoOld);
    }

    /**
     * The PIN helpers report a change only for a visible checkbox whose field differs from the
     * stored code.
     */
    private boolean isPincodeAppliLock() {
        return mPincodeAppliLogkCheckBox != null
                && mPincodeAppliLogkCheckBox.getVisibility() == View.VISIBLE
                && mPincodeAppliLock != mAppPrefs.getInt("PincodeAppliLock", 0);
    }

    private boolean isSimpleLogin() {
        return mPincodeSimpleLoginCheckBox != null
                && mPincodeSimpleLoginCheckBox.getVisibility() == View.VISIBLE
                && mPincodeSimpleLogin != mAppPrefs.getInt("PincodeSimpleLogin", 0);
    }

    private boolean isTouchid() {
        return mPincodeTouchidCheckBox != null
                && mPincodeTouchidCheckBox.getVisibility() == View.VISIBLE
                && mPincodeTouchid != mAppPrefs.getInt("PincodeTouchID",
                0);
    }

    private boolean isAddressListExpand() {
        return mAddressListExpandAutoOpenCheckBox != null
                && mAddressListExpandAutoOpenCheckBox.getVisibility() == View.VISIBLE
                && mAddressListExpandAutoOpen != mAppPrefs.getBoolean("Addresslist_expand_autoOpen", true);
    }

    /**
     * Combines every per-option comparison with the superclass result; each helper compares a
     * field with the stored preference, so it must run before the new values are committed.
     */
    @Override
    protected boolean isNeedUpdate() {
        boolean retFlag = super.isNeedUpdate();
        retFlag |= isModifiedUISettings();
        retFlag |= isPincodeAppliLock();
        retFlag |= isSimpleLogin();
        retFlag |= isTouchid();
        retFlag |= isAddressListExpand();
        // Plain comparison with the loaded value, because the time zone controls have no helper.
        retFlag |= (mTimeZoneTypeNew != mTimeZoneTypeOld);
        retFlag |= isApkUpdate();
        retFlag |= isCucmCallUpdate();
        retFlag |= isChangeCalendarAppType();
        retFlag |= isChangeAddressAppType();
        retFlag |= isChangeMailAppType();
        // The loaded accelerator flag is compared with the live checkbox state rather than with a
        // field updated by a listener.
        retFlag |= (mUnuseAccelerator != mUnuseAcceleratorCheckBox.isChecked());
        retFlag |= (mBlockUnknownCallers != mBlockUnknownCallersCheckBox.isChecked());
        retFlag |= isChangeBCDefaultService();

        return retFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the update buttons on each resume so installs or updates made on another screen
        // are reflected.
        setUpdateBtn();
    }

    @Override
    protected void saveSetting() {
        // Timing runs around the whole save, and `PerfTimer.end` logs it after either branch.
        long elapsedTime = PerfTimer.start();
        int resultCode;
        SharedPreferences.Editor editor;

        // When the UI type or tile changed, everything is saved, including "UserInterface", and
        // the screen ends with `RESULT_OK` rather than the custom codes.
        if (isModifiedUISettings()) {
            PerfTimer.debug("isModifiedUISettings=true");
            editor = mAppPrefs.edit();
            // The superclass saves its own settings; this class's values go through a separate
            // editor that is committed below.
            super.saveSetting();
            editor.putInt("UserInterface", userInterfaceType);
            editor.putInt("TileIndex", mTileIndex);
            editor.putInt("TimeZoneType", mTimeZoneTypeNew);
            editor.putInt("PincodeAppliLock", mPincodeAppliLock);
            editor.putInt("PincodeSimpleLogin", mPincodeSimpleLogin);
            editor.putInt("PincodeTouchID", mPincodeTouchid);
            editor.putBoolean("Addresslist_expand_autoOpen", mAddressListExpandAutoOpen);
            editor.putBoolean("ApkUpdateDisable", mApkUpdateDisable);
            editor.putBoolean("CucmCallSound", mCucmCallSoundOnOff);
            editor.putInt("CALENDAR_APP_TYPE", calendarAppType);
            editor.putInt("ADDRESS_APP_TYPE", addressAppType);
            editor.putInt("MAIL_APP_TYPE", mailAppType);
            editor.putBoolean("UnuseAccelerator", mUnuseAcceleratorCheckBox.isChecked());
            editor.putBoolean("BlockUnknownCaller", mBlockUnknownCallersCheckBox.isChecked());
            // The business chat default is stored through `BusinessChatDefaults` as a string of
            // the provider number, not through this editor.
            if (showBCDefaultRadioGroup) {
                BusinessChatDefaults.setBusinessChatDefault(getSelrerexApplication(),
                        String.valueOf(businessChatDefaultProviderNoCurrent));
            }
            // `commit` writes synchronously, so the stored values are in place before `finish`
            // returns control to the caller.
            editor.commit();
            setResult(RESULT_OK);
            finish();
        } else {
            // Computed before the editor commits, because after the commit every comparison would
            // see the new values and report no change.
            boolean modified = isNeedUpdate();
            PerfTimer.debug("isModifiedUISettings=false");
            super.saveSetting();
            // Example: only the mail app type changed, so `modified` is true and the caller
            // receives 200001; with nothing changed it receives 200002.
            resultCode = modified ? AppSetting2ActivityModifiedResult : AppSetting2ActivityNotModifResult;
            // 常に保存
            editor = mAppPrefs.edit();
            super.saveSetting();
            // The same values as the other branch are written, except "UserInterface", which is
            // unchanged in this branch.
            editor.putInt("TileIndex", mTileIndex);
            editor.putInt("TimeZoneType", mTimeZoneTypeNew);
            editor.putInt("PincodeAppliLock", mPincodeAppliLock);
            editor.putInt("PincodeSimpleLogin", mPincodeSimpleLogin);
            editor.putInt("PincodeTouchID", mPincodeTouchid);
            editor.putBoolean("Addresslist_expand_autoOpen", mAddressListExpandAutoOpen);
            editor.putBoolean("ApkUpdateDisable", mApkUpdateDisable);
            editor.putBoolean("CucmCallSound", mCucmCallSoundOnOff);
            editor.putInt("CALENDAR_APP_TYPE", calendarAppType);
            editor.putInt("MAIL_APP_TYPE", mailAppType);
            editor.putInt("ADDRESS_APP_TYPE", addressAppType);
            editor.putBoolean("UnuseAccelerator", mUnuseAcceleratorCheckBox.isChecked());
            editor.putBoolean("BlockUnknownCaller", mBlockUnknownCallersCheckBox.isChecked());
            if (showBCDefaultRadioGroup) {
                BusinessChatDefaults.setBusinessChatDefault(getSelrerexApplication(),
                        String.valueOf(businessChatDefaultProviderNoCurrent));
            }
            editor.commit();

            // Uses the superclass `finish(int)` with the custom result code instead of `setResult`
            // plus `finish`.
            finish(resultCode);
        }
        PerfTimer.end(elapsedTime);
    }

    /**
     * アップデートボタンの表示設定
     */
    private void setUpdateBtn() {
        // One entry for each updatable package id; each is keyed into the two maps below for its
        // layout row and icon.
        String[] servers = new String[]{"main", "pdfrenderingservice", "httpproxyservice"};
        final Map<String, Integer> titleId = Collections.unmodifiableMap(new HashMap<String, Integer>() {
            {
                put("main", ViewIds.AppSetting_ApkUpdateSelrerex);
                put("pdfrenderingservice", ViewIds.AppSetting_ApkUpdatePdf);
                put("httpproxyservice", ViewIds.AppSetting_ApkUpdateHttpProxy);
            }
        });
        final Map<String, Integer> iconId = Collections.unmodifiableMap(new HashMap<String, Integer>() {
            {
                put("main", DrawableIds.icon);
                put("pdfrenderingservice", DrawableIds.icon_pdfviewer);
                put("httpproxyservice", DrawableIds.icon_httpproxy);
            }
        });
        boolean isApkUpdate = false;
        boolean buttonSelected = false;
        // Each row stays hidden unless the package has APK info, is installed and is not up to
        // date; only then are its icon and click handler set.
        for (final String s : servers) {
            final ViewGroup apkUpdateBtn = (ViewGroup) findViewById(titleId.get(s));
            // The helper is given the id string `s`, and the click handler captures the same `s`
            // to start the confirmed update for that package.
            ApkInfo apkInfo = ApkUpdateHelper.getApkInfoById(this, s);
            if (apkInfo != null) {
                boolean isInstalled = ApkUpdateHelper.isInstalled(this, s);
                boolean isUptodate = ApkUpdateHelper.isUpdated(this, apkInfo);
                if (isInstalled && !isUptodate && apkInfo != null) {
                    isApkUpdate = true;
                    ImageView iconImageView = apkUpdateBtn.findViewById(ViewIds.ApkUpdate_Image);
                    iconImageView.setImageResource(iconId.get(s));
                    Button button = (Button) apkUpdateBtn.findViewById(ViewIds.ApkUpdate_Btn);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ApkUpdateHelper.updateWithConfirm(AppSetting2Activity.this, s);
                        }
                    });
                    // Keeps the first visible button in `servers` order as the focus target for
                    // the scroll in `internal_onCreate`.
                    if (!buttonSelected) {
                        mSelectedButton = button;
                        buttonSelected = true;
                    }
                    apkUpdateBtn.setVisibility(View.VISIBLE);
                } else {
                    apkUpdateBtn.setVisibility(View.GONE);
                }
            } else {
                apkUpdateBtn.setVisibility(View.GONE);
            }
        }

        // The disable-updates checkbox is offered only while at least one update row is visible.
        mApkUpdateDisableCheckBox = findViewById(ViewIds.AppSetting_ApkUpdate_ChkBox);
        // Reloaded from preferences on every call, so a resume replaces any unsaved toggle of this
        // checkbox with the stored value.
        mApkUpdateDisable = mAppPrefs.getBoolean("ApkUpdateDisable", false);
        if (isApkUpdate) {
            mApkUpdateDisableCheckBox.setVisibility(View.VISIBLE);
            mApkUpdateDisableCheckBox.setChecked(mApkUpdateDisable);
            mApkUpdateDisableCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApkUpdateDisable = ((CheckBox) v).isChecked();
                }
            });
        } else {
            mApkUpdateDisableCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Creates one radio button per business chat account, using its provider number as the view
     * id, and selects the stored default or the first account.
     */
    private void showDefaultBusinessChatSetting(@NonNull final List<ServiceAccount> businessChatAccounts) {
        String defaultValue = BusinessChatDefaults.getBusinessChatDefault(getSelrerexApplication());
        // A missing or non-numeric stored default makes `parseInt` throw, and the first account's
        // provider number is used instead.
        try {
            businessChatDefaultProviderNoCurrent = Integer.parseInt(defaultValue);
        } catch (Exception e) {
            businessChatDefaultProviderNoCurrent = businessChatAccounts.get(0).getProviderNo();
        }

        // The snapshot is taken before the existence check below, so a fallback applied there
        // registers as a change.
        businessChatDefaultProviderNoOld = businessChatDefaultProviderNoCurrent;

        boolean isExistProviderNo = false;
        for (ServiceAccount account : businessChatAccounts) {
            RadioButton button = new RadioButton(AppSetting2Activity.this);
            // Provider numbers serve as view ids, so the listener's checked id is the provider
            // number itself.
            button.setId(account.getProviderNo());
            if (account.getProviderNo() == businessChatDefaultProviderNoCurrent) {
                isExistProviderNo = true;
            }
            button.setText(account.getName());
            businessChatDefaultRadioGroup.addView(button);
        }
        // Registered before the final `check`, so the initial selection also passes through this
        // listener and sets the same value.
        businessChatDefaultRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                businessChatDefaultProviderNoCurrent = i;
                businessChatDefaultRadioGroup.check(i);
            }
        });
        // Example: stored default 7 with accounts 3 and 5 gives current 3 while old stays 7, so
        // `isChangeBCDefaultService` returns true.
        if (!isExistProviderNo) {
            businessChatDefaultProviderNoCurrent = businessChatAccounts.get(0).getProviderNo();
        }
        businessChatDefaultRadioGroup.check(businessChatDefaultProviderNoCurrent);
    }

    /**
     * The stored tile with default 1, matching the default used when `mTileIndex` is loaded.
     */
    private int getDefaultTileIndex() {
        SharedPreferences prefs = mAppPrefs;
        return prefs.getInt("TileIndex", 1);
    }

    /**
     * 着信ブロックのチェックボックスを表示するかどうかを判定する
     * @return 着信ブロックとUCサービスが有効で、必要なパーミッションがすべて許可されている場合 true
     */
    boolean isCallBlockUIVisible() {
        // The block checkbox is shown only when call blocking and the UC service are both enabled
        // and every permission in `REQUIRED_CALL_PERMISSIONS` is granted.
        return getSelrerexApplication().isCallBlockEnabled()
                && (mApplication.isUcServiceEnableFlg())
                && callPermissionsExist();
    }

    boolean callPermissionsExist() {
        SelrerexApplication app = getSelrerexApplication();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android Oで追加される着信ブロックに必要のパーミッション
            REQUIRED_CALL_PERMISSIONS.add(Manifest.permission.ANSWER_PHONE_CALLS);
        }

        // Stops at the first permission that is not declared or not granted.
        for (String requiredPermissionName : REQUIRED_CALL_PERMISSIONS) {
            if (!checkPermission(requiredPermissionName, app)) {
                return false;
            }
        }

        return true;
    }

    /**
     * On Android M and later a permission must be both declared in the manifest and granted at
     * runtime; earlier versions grant permissions at install time, so the check returns true
     * there.
     */
    boolean checkPermission(String permissionName, SelrerexApplication app) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean platformPermissionCheck = PermissionUtils.manifestContainsPermission(permissionName, this);
            boolean permissionCheckResult = app.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
            return platformPermissionCheck && permissionCheckResult;
        }
        return true;
    }

    /**
     * Type codes as stored in preferences. For the app types, 0 is the new UI and 1 the old one.
     * For the time zone, 0 hides the option, 1 means off, and 2 to 4 mean on for both mail and
     * schedule, mail only or schedule only.
     */
    static final class Consts {
        static final int CALENDAR_APP_TYPE_NEW = 0;
        static final int CALENDAR_APP_TYPE_OLD = 1;
        static final int ADDRESS_APP_TYPE_NEW = 0;
        static final int ADDRESS_APP_TYPE_OLD = 1;
        static final int MAIL_APP_TYPE_NEW = 0;
        static final int MAIL_APP_TYPE_OLD = 1;

        static final int TIMEZONE_NONE = 0;
        static final int TIMEZONE = 1;
        static final int TIMEZONE_ALL = 2;
        static final int TIMEZONE_MAIL = 3;
        static final int TIMEZONE_SCHEDULE = 4;
    }
}
