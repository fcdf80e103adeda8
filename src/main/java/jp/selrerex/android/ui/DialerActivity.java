/*
 * Dialer screen: a keypad of sized image buttons edits a phone-number field, and the call button
 * passes the number to a LinkActionHelper action sheet, using the save or no-save variant
 * depending on login state. onCreate reads DialerParams from the launching Intent, may preset the
 * number and mark a pending call, and may open call history at once. onResume and
 * onWindowFocusChanged then act on needsCallPhone and dialerDispatchType, while onPause and onStop
 * reset the dispatch through clearIntentData. The toolbar is built from widget data and login
 * state. A network hook for api id 910 saves call history, and phoneCall runs after the base class
 * accepts the response.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.params.DialerParams;
import jp.selrerex.android.params.DispatchType;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.helper.actions.LinkActionHelper;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.PickupActivity;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.data.callhistory.CallHistoryResponse;
import jp.selrerex.common.data.callhistory.CallHistoryService;
import jp.selrerex.common.data.store.WidgetDataStore;
import jp.selrerex.common.data.store.WidgetModel;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.util.StringUtils;

public class DialerActivity extends TimerBaseActivity {

    /**
     * Number of equal rows the usable display height is split into; both getContentSize and
     * getEditFontPixelSize depend on it, so changing it resizes keys and input font together.
     */
    private static final int ROW_PARTITION_COUNT = 6;
    /**
     * Toolbar height in density-independent units, converted to pixels with
     * AndroidDeviceHelper.getDpiXPixel before it is subtracted from the display height.
     */
    private static final int TOOLBAR_SIZE = 30; // DPI

    EditText editTelno;
    /**
     * Login state is captured once in onCreate. It picks the action sheet variant, the toolbar
     * layout and whether config.dispatchType is honoured at all.
     */
    private boolean logined = false;
    protected DialerParams config; // initializes in
                                    // onCreate(...)
    @SuppressWarnings("UnusedDeclaration")
    boolean fromLoginActivity = false;

    /* **アドレスと履歴ボタンのためのIntentデータ初期化処理のためのフィールド変数** */
    private DispatchType dialerDispatchType;

    /**
     * Kept so onWindowFocusChanged can fire the address action for an ADDRESS dispatch. It is null
     * when logged out or when LinkActionHelper returns no item, and it is set to null after
     * firing.
     */
    private ToolbarItem adressToolbarItem;


    /**
     * Set only on a fresh start with a non-empty preset number. onResume or onWindowFocusChanged
     * sets it false before posting the call, so the call is posted once. Recreation from saved
     * state never sets it.
     */
    private boolean needsCallPhone = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // config and logined must be ready before setToolbarItem and the dispatch handling below,
        // which both read them.
        config = DialerParams.readFrom(getIntent());
        logined = mApplication.isLogin();

        setContentView(getLayoutInflater().inflate(LayoutIds.dialer, null));
        editTelno = ((EditText) findViewById(IdRes.editTelno));

        // The size is given in raw pixels so it matches the pixel-based key sizing.
        editTelno.setTextSize(TypedValue.COMPLEX_UNIT_PX, getEditFontPixelSize());

        setupPushNumberButton();
        setToolbarItem();

        String presetDialNumber;
        // On recreation the preset is ignored, so the field is not overwritten and no automatic
        // call is scheduled.
        if (savedInstanceState == null) {
            presetDialNumber = config.presetDialNumber;
            needsCallPhone = !StringUtils.isEmpty(presetDialNumber);
        } else {
            presetDialNumber = null;
        }
        if (presetDialNumber != null) {
            editTelno.setText(presetDialNumber);
        }

        /* **アドレスと履歴ボタンのためのIntentデータ初期化処理のためにIntentオブジェクト経由でパラメーターを取得** */
        String dispatchType = config.dispatchType;
        if (logined && dispatchType != null) {
            dialerDispatchType = DispatchType.getEnum(dispatchType);
            // A CALL_HISTORY dispatch starts the history screen straight from onCreate. The null
            // check covers getEnum finding no match for the string.
            if (dialerDispatchType != null && dialerDispatchType == DispatchType.CALL_HISTORY) {
                onActionFiredHistory();
            }
        }
    }

    /**
     * 発信ボタンの押下中は画像を切り替える
     */
    final View.OnTouchListener pushNumberButtonOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            int id = view.getId();
            // Only the call button swaps images: DOWN shows the pressed image and UP restores the
            // normal one.
            if (id == IdRes.btnCall) {
                ImageButton imageButton = (ImageButton) findViewById(id);
                switch (action) {
                    case android.view.MotionEvent.ACTION_UP:
                        imageButton.setImageResource(DrawableRes2.call_cl);
                        break;
                    case android.view.MotionEvent.ACTION_DOWN:
                        imageButton.setImageResource(DrawableRes2.call_on_cl);
                        break;
                }
            }
            // Returning false leaves the touch unconsumed, so the click and long-click listeners
            // on the same view still run.
            return false;
        }
    };

    final View.OnLongClickListener pushNumberButtonOnLongClickListener = new View.OnLongClickListener() {
        @SuppressWarnings("unused")
        public boolean onLongClick(View v) {
            final int id = v.getId();
            // 削除ボタンの長押しで入力をすべてクリア
            if (id == IdRes.btnDelete) {
                editTelno.setText("");
            }
            // Returns true for every key, so a long press on any button consumes the event and no
            // click follows it.
            return true;
        }
    };

    /**
     * Button id to the character appended on click. btnCall and btnDelete have no entry and are
     * handled separately in the click listener.
     */
    static final Map<Integer, String> numberContextMap;

    static {
        Map<Integer, String> tmpMap = new HashMap<>();
        tmpMap.put(IdRes.btn0, "0");
        tmpMap.put(IdRes.btn1, "1");
        tmpMap.put(IdRes.btn2, "2");
        tmpMap.put(IdRes.btn3, "3");
        tmpMap.put(IdRes.btn4, "4");
        tmpMap.put(IdRes.btn5, "5");
        tmpMap.put(IdRes.btn6, "6");
        tmpMap.put(IdRes.btn7, "7");
        tmpMap.put(IdRes.btn8, "8");
        tmpMap.put(IdRes.btn9, "9");
        tmpMap.put(IdRes.btnStar, "*");
        tmpMap.put(IdRes.btnHush, "#");
        tmpMap.put(IdRes.btnRegist, "+");
        numberContextMap = Collections.unmodifiableMap(tmpMap);
    }

    /**
     * Every view sized and given the three shared listeners in setupPushNumberButton. Each id must
     * exist in the dialer layout, because the view from findViewById is used without a null check.
     */
    static final int[] numberPushButton = {
            IdRes.btn0, IdRes.btn1, IdRes.btn2, IdRes.btn3, IdRes.btn4,
            IdRes.btn5, IdRes.btn6, IdRes.btn7, IdRes.btn8, IdRes.btn9,
            IdRes.btnStar, IdRes.btnHush, IdRes.btnRegist, IdRes.btnCall, IdRes.btnDelete};

    final View.OnClickListener pushNumberButtonClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            long startPerfTimer = PerfTimer.start();
            int id = view.getId();
            String phoneNumber = editTelno.getText().toString();
            PerfTimer.debug("phoneNumber:%s", phoneNumber);
            // Call uses the text as it is. Every other key rebuilds the string and writes it back.
            // For example, "0312" becomes "031" after delete and "0312*" after btnStar. An id that
            // is not in numberContextMap writes back the same text.
            if (id == IdRes.btnCall) {
                callPhone(phoneNumber);
            } else {
                if (id == IdRes.btnDelete) {
                    // This guard keeps substring from failing on an empty field.
                    if (phoneNumber.length() > 0) {
                        phoneNumber = phoneNumber.substring(0, phoneNumber.length() - 1);
                    }
                } else {
                    String contextNumber = numberContextMap.get(new Integer(id));
                    if (contextNumber != null) {
                        phoneNumber += contextNumber;
                    }
                }
                editTelno.setText(phoneNumber);
            }
            PerfTimer.end(startPerfTimer);
        }
    };

    final void callPhone(String phoneNumber) {
        boolean startPhone = false;
        // An empty number only shows the input-error alert. Otherwise the action sheet's boolean
        // result decides, and the field is cleared whenever the result is false, including the
        // empty case.
        if (StringUtils.isEmpty(phoneNumber)) {
            this.showAlert(StringRes2.Alert_InputErrorTitle, StringRes2.Dialer_InputErrorTelNo);
            startPhone = false;
        } else if (logined) {
            PerfTimer.debug("call is login");
            startPhone = LinkActionHelper.showTelNoActionSheet(this, phoneNumber);
        } else {
            PerfTimer.debug("call is not login");
            startPhone = LinkActionHelper.showTelNoActionSheetNoSave(this, phoneNumber);
        }
        if (!startPhone) {
            editTelno.setText("");
        }
    }

    /**
     * addressListActivityからIntent経由で受け取った
     * クエリーをクリアする
     */
    private void clearIntentData() {
        if (getIntent() == null) {
            return;
        }
        // The extras are removed only when a dispatch was recorded. config is always reread
        // afterwards, so onActionFiredHistory can still call config.getProviderNo().
        if (config != null && dialerDispatchType != null) {
            if (getIntent().hasExtra("dialer:dialNo")) {
                getIntent().removeExtra("dialer:dialNo");
            }
            if (getIntent().hasExtra("dialer:dispatchType")) {
                getIntent().removeExtra("dialer:dispatchType");
            }
            config = null;
        }
        config = DialerParams.readFrom(getIntent());
        // Falling back to DIALER makes later resume and focus events treat the screen as a plain
        // dialer rather than repeat an ADDRESS or CALL_HISTORY dispatch.
        dialerDispatchType = DispatchType.DIALER;

        editTelno.setText("");
    }


    // テンキー1個分の幅と高さ
    private int getContentSize() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        AndroidDeviceHelper.Dimension dim = AndroidDeviceHelper.getDisplaySize(display);
        int displayHeight = dim.y;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int toolbarHeight = AndroidDeviceHelper.getDpiXPixel(metrics, TOOLBAR_SIZE);

        // Example: display height 1920 px, toolbar 90 px, font 122 px gives (1920 − 212) / 6 =
        // 284, minus 10 = 274 px per key side.
        return (displayHeight - (toolbarHeight + getEditFontPixelSize())) / ROW_PARTITION_COUNT - 10;
    }


    private int getEditFontPixelSize() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        AndroidDeviceHelper.Dimension dim = AndroidDeviceHelper.getDisplaySize(display);
        int displayHeight = dim.y;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int toolbarHeight = AndroidDeviceHelper.getDpiXPixel(metrics, TOOLBAR_SIZE);
        // One sixth of the height left after the toolbar, scaled by 0.4. For example, 1920 px
        // height and a 90 px toolbar give 305, then 122 px.
        int size = (displayHeight - toolbarHeight) / ROW_PARTITION_COUNT;
        return (int) (size * 0.4); // numberpad size * 0.4
    }

    private void setupPushNumberButton() {
        long startPerfTimer = PerfTimer.start();
        // Each button gets a square of the same size; the three listeners are shared and branch on
        // the view id.
        for (int i : numberPushButton) {
            int contentSize = getContentSize();
            View rootView = findViewById(i);
            ViewGroup.LayoutParams rootLayoutParams = rootView.getLayoutParams();
            rootLayoutParams.width = contentSize;
            rootLayoutParams.height = contentSize;
            rootView.setLayoutParams(rootLayoutParams);

            rootView.setOnClickListener(pushNumberButtonClickListner);
            rootView.setOnLongClickListener(pushNumberButtonOnLongClickListener);
            rootView.setOnTouchListener(pushNumberButtonOnTouchListener);
        }
        PerfTimer.end(startPerfTimer);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the dispatch extras so returning to the screen does not repeat an address or
        // history jump.
        clearIntentData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a DIALER dispatch the pending call is left to onWindowFocusChanged. Without one,
        // the call is posted to mHandler, so it runs after onResume returns rather than inside it.
        if (dialerDispatchType != null && dialerDispatchType == DispatchType.DIALER && needsCallPhone) {
            return;
        }
        if (needsCallPhone) {
            needsCallPhone = false;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String phoneNumber = editTelno.getText().toString();
                    callPhone(phoneNumber);
                }
            });
        }
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // 取得したconfigの値次第で処理を分ける
            String tmpLog;
            // Runs only when focus is gained. ADDRESS fires the address toolbar action once and
            // then resets through clearIntentData. DIALER with a pending preset posts the call.
            // Every other case only logs.
            if (dialerDispatchType != null) {
                if (dialerDispatchType == DispatchType.ADDRESS && adressToolbarItem != null) {
                    adressToolbarItem.getActionListener().onActionFired();
                    if (adressToolbarItem != null) {
                        adressToolbarItem = null;
                    }
                    // data clear
                    this.clearIntentData();
                    return;
                } else if (dialerDispatchType == DispatchType.DIALER && needsCallPhone) {
                    needsCallPhone = false;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            String phoneNumber = editTelno.getText().toString();
                            callPhone(phoneNumber);
                        }
                    });
                    return;
                } else {
                    tmpLog = "onWindowFocusChanged " +
                            "Dispatch それ以外----";
                }
            } else {
                tmpLog = "onWindowFocusChanged 通常のダイアラ----";
            }
            Log.e("debug", tmpLog);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same reset as onPause, covering paths where the activity is stopped.
        clearIntentData();
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only when isGalaho() is true. Digit, star and pound keys and BACK return false without
        // reaching super. CALL dials and then still falls through to super.onKeyDown.
        if (isGalaho()) {
            // ガラホ端末の場合、キーイベントでパッドと同じ動作を行う
            String phoneNumber = editTelno.getText().toString();
            if (event.getKeyCode() == KeyEvent.KEYCODE_CALL) {
                callPhone(phoneNumber);
            } else {
                String contextNumber = numberKeyCodeMap.get(event.getKeyCode());
                if (contextNumber != null) {
                    phoneNumber += contextNumber;
                    editTelno.setText(phoneNumber);
                    return false;
                }

                // BACK is treated as delete and is not passed to super, even when the field is
                // already empty.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (phoneNumber.length() > 0 ) {
                        phoneNumber = phoneNumber.substring(0, phoneNumber.length() - 1);
                    }
                    editTelno.setText(phoneNumber);
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hardware key codes to appended characters. Unlike numberContextMap, it has no "+" entry.
     */
    static final Map<Integer, String> numberKeyCodeMap;

    static {
        Map<Integer, String> tmpMap = new HashMap<>();
        tmpMap.put(KeyEvent.KEYCODE_0, "0");
        tmpMap.put(KeyEvent.KEYCODE_1, "1");
        tmpMap.put(KeyEvent.KEYCODE_2, "2");
        tmpMap.put(KeyEvent.KEYCODE_3, "3");
        tmpMap.put(KeyEvent.KEYCODE_4, "4");
        tmpMap.put(KeyEvent.KEYCODE_5, "5");
        tmpMap.put(KeyEvent.KEYCODE_6, "6");
        tmpMap.put(KeyEvent.KEYCODE_7, "7");
        tmpMap.put(KeyEvent.KEYCODE_8, "8");
        tmpMap.put(KeyEvent.KEYCODE_9, "9");
        tmpMap.put(KeyEvent.KEYCODE_STAR, "*");
        tmpMap.put(KeyEvent.KEYCODE_POUND, "#");
        numberKeyCodeMap = Collections.unmodifiableMap(tmpMap);
    }


    public EditText getEditTelno() {
        return editTelno;
    }

    @SuppressWarnings("EmptyMethod")
    protected void startAddressTree(Integer id, int uiType) {
        // This implementation only shows the address-UI warning, and only when
        // getUserInterfaceType() returns 0. The id and uiType arguments do not change what it
        // does.
        if (getSelrerexApplication().getUserInterfaceType() == 0) {
            showAlert(StringRes2.empty, StringRes2.Alert_AddressUISettingWarning);
        }
    }

    @SuppressWarnings({"WeakerAccess", "unused"})
    final void onActionFiredHistory() {
        // Opens whichever activity the application maps to CALLHISTORY_ACTIVITY and passes the
        // login state and the provider number from config.
        SelrerexApplication app = (SelrerexApplication) getApplication();
        Intent intent =
                new Intent(this,
                        app.dispatchActivity(ActivityScreen.CALLHISTORY_ACTIVITY));
        intent.putExtra(CallHistoryActivity.INTENT_EXTRA_IS_LOGINED, logined);
        intent.putExtra("ProviderNo", this.config.getProviderNo());
        startActivity(intent);
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void checkLogin() {
        // fromLoginActivity is true when logged out (set in setToolbarItem), and then no login
        // check runs. When logged in, ADDRESS and CALL_HISTORY dispatches also skip the base
        // check.
        if (!fromLoginActivity) {
            // address tree・履歴 呼び出し時はskip
            if (dialerDispatchType != null) {
                if (dialerDispatchType == DispatchType.ADDRESS) {
                    return;
                }
                if (dialerDispatchType == DispatchType.CALL_HISTORY) {
                    return;
                }
            }
            super.checkLogin();
        }
    }

    /*
         　通話履歴保存の通信処理
        */
    @Override
    protected ApiResponse doNetAccess(int apiId, ApiRequest request) throws NetAccessException {
        // Only api id 910 is handled here; every other id goes to the superclass. The result is
        // null when the request is not a CallHistoryRequest or no CallHistoryService instance is
        // returned.
        if (apiId != 910) {
            return super.doNetAccess(apiId, request);
        }
        CallHistoryResponse res = null;
        if (request instanceof CallHistoryRequest) {
            CallHistoryService service = getDataAccessInstance(CallHistoryService.class);
            if (service != null) {
                res = service.saveCallHistory((CallHistoryRequest) request);
            }
        }
        return res;
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    protected boolean postNetAccess(int apiId, ApiResponse res) {
        // The base result is returned unchanged. When it is true and the id is 910, phoneCall()
        // runs before returning.
        boolean isPost = super.postNetAccess(apiId, res);
        if (isPost) {
            if (apiId != 910) {
                return isPost;
            } else {
                phoneCall();
            }
        }
        return isPost;
    }


    /**
     * 拡張されたツールバーを設定します。
     */
    public void setToolbarItem() {
        // ピックアップボタンの設置有無を判定
        WidgetDataStore widgetStore = new WidgetDataStore(this);
        List<WidgetModel> widgetList = widgetStore.getDataForWidget();
        // A null widget list counts as empty; the pickup button is created only when the store has
        // entries.
        boolean isnoWidgetData = widgetList == null || widgetList.isEmpty();

        ToolbarItem pickupButton = null;

        if (!isnoWidgetData) {
            // ピックアップ呼び出しボタン
            pickupButton = new ToolbarItem("pickup", getResources()
                    .getDrawable(DrawableRes2.ic_toolbar_call_pickup));
            pickupButton.setActionListener(new ToolbarActionListener() {
                @Override
                public void onActionFired() {
                    PickupActivity.start(DialerActivity.this, fromLoginActivity);
                }
            });
        }

        // Logged out: the toolbar is replaced with back plus an optional pickup button.
        // fromLoginActivity becomes true here, which checkLogin and PickupActivity.start both
        // read.
        if (!logined) {
            // 未ログイン時はバックボタンとピックアップボタンのみ設定
            fromLoginActivity = true;

            // バックボタンの有無はログイン状態で決まる
            ToolbarItem[] etcItems = null;
            if (isnoWidgetData) {
                etcItems = new ToolbarItem[1];
            } else {
                etcItems = new ToolbarItem[2];
                etcItems[1] = pickupButton;
            }
            etcItems[0] = createBackToolbarItem(this);
            replaceToolbarItems(etcItems);

        } else {
            // 正規ツールバーアイテム設定
            fromLoginActivity = false;

            // ツールバーアドレスボタン
            int index = 0;
            // Logged in: the items are added, not replaced. The address item comes from
            // LinkActionHelper and may be null.
            adressToolbarItem = LinkActionHelper.setupAddressToolbarItem(this,
                    new AddressTreeStarter() {
                        @Override
                        public void startAddressTree(int treeType) {
                            DialerActivity.this.startAddressTree(treeType, 0);
                        }
                    }
            );

            // ツールバーアドレス、履歴、ピックアップ設定
            final boolean hasAddress = adressToolbarItem != null;
            // offset moves history and pickup right by one when an address item exists. With
            // address the array is [address, history, pickup]; without it is [history, pickup,
            // null]. pickupButton is null when there is no widget data.
            int offset = hasAddress ? 1 : 0;
            ToolbarItem[] etcItems = new ToolbarItem[3];
            if (hasAddress) {
                etcItems[index] = adressToolbarItem;
            } else {
                etcItems[2] = null;
            }

            // 発着信履歴参照ボタン
            etcItems[index + offset] =
                    new ToolbarItem("history", getResources().getDrawable(
                            DrawableRes2.dial_history));

            etcItems[index + offset].setActionListener(new ToolbarActionListener() {
                @Override
                public void onActionFired() {
                    onActionFiredHistory();
                }
            });

            etcItems[offset + 1] = pickupButton;
            addToolbarItems(etcItems);
        }
    }
}
