/*
 * A modal screen that takes an address-search keyword and a search mode, validates them, and hands
 * both back to the calling activity. onCreate reads whether this is a company search to decide
 * which mode buttons to show, and wires the back and done buttons. On done, the checked radio
 * button is turned into an AddressSearchMode by getSearchMode and then into a ParamKey by
 * getPropertyType, and that key picks the length and character rules used to check the keyword.
 * Only input that passes every check is returned with RESULT_OK.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.common.data.mss.AddressSearchMode;
import jp.selrerex.common.util.StringUtils;

public class MssSearchModalActivity extends TimerBaseActivity {


    /**
     * Result extra key for the trimmed keyword.
     */
    public final static String RESULT_STRING_KEY = "Result-String";

    /**
     * Result extra key for the chosen AddressSearchMode; an enum is Serializable, so it travels
     * through the Intent unchanged.
     */
    public final static String RESULT_MODE_KEY = "ResultMode";


    /**
     * Boolean extra key read in onCreate; when the extra is absent it counts as false.
     */
    public static final String COMPANY_SEARCH = "BooleanIsCompanySearch";

    private boolean mIsCompanySearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.msssearch_modal);

        mIsCompanySearch = getIntent().getBooleanExtra(COMPANY_SEARCH, false);


        final EditText keywordEditText = (EditText) findViewById(IdRes.AddressSearch_Keyword);

        final RadioGroup searchModeGroup = (RadioGroup) findViewById(IdRes.AddressSearch_RadioGroup);

        // The department mode is offered only for company searches, and GONE also removes the
        // button from the layout.
        if (!mIsCompanySearch) {
            final RadioButton departmentModeBtn = (RadioButton) findViewById(IdRes.AddressSearch_Department);
            departmentModeBtn.setVisibility(View.GONE);
        }

        final View navigation = findViewById(IdRes.AddressSearch_Navigation);
        final Button backBtn = (Button) navigation.findViewById(IdRes.Navigation_BackBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // No data Intent is set, so the caller gets RESULT_CANCELED with null data.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });


        final Button doneBtn = (Button) navigation.findViewById(IdRes.Navigation_DoneBtn);
        // Keypad focus moving down or right from the done button returns to the keyword field.
        doneBtn.setNextFocusDownId(IdRes.AddressSearch_Keyword);
        doneBtn.setNextFocusRightId(IdRes.AddressSearch_Keyword);

        doneBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The mode is resolved before validation because its ParamKey decides which length
                // and character rules apply to the keyword.
                AddressSearchMode searchMode = getSearchMode(searchModeGroup.getCheckedRadioButtonId());
                ParamKey searchTypeStringId = getPropertyType(searchMode);

                dismissInputMethodKey(v);

                // Trimming makes whitespace-only input count as empty.
                String keyword = keywordEditText.getText().toString().trim();



                // Checks run in this order; the first failure shows an alert, refocuses the field
                // and returns with no result set, so the screen stays open.
                if (StringUtils.isEmpty(keyword)) {
                    String title = getString(StringRes.Alert_InputErrorTitle);
                    String msg = getString(StringRes.Alert_NoSearchCondition);
                    showAlert(title, msg);

                    keywordEditText.requestFocus();

                    return;
                }

                if (!checkInputLength(searchTypeStringId, keyword)) {
                    String title = getInputLengthErrorTitle();
                    String msg = getInputLengthErrorMessage(searchTypeStringId);
                    showAlert(title, msg);

                    keywordEditText.requestFocus();
                    return;
                }
                if (!checkInputString(searchTypeStringId, keyword)) {
                    String title = getInputStringErrorTitle();
                    String msg = getInputStringErrorMessage(searchTypeStringId);
                    showAlert(title, msg);

                    keywordEditText.requestFocus();
                    return;
                }

                // For example, "  Tanaka " with the name button checked returns "Tanaka" and NAME.
                final Intent result = new Intent();
                result.putExtra(RESULT_STRING_KEY, keyword);
                result.putExtra(RESULT_MODE_KEY, searchMode);
                setResult(Activity.RESULT_OK, result);

                finish();
            }
        });

        killToolbar();


        // Focus starts in the keyword field.
        keywordEditText.requestFocus();

    }

    /**
     * {@link AddressSearchMode}に対応するパラメータキーを返します。
     *
     * @param inputMode 検索モード
     * @return パラメータキー
     */
    final ParamKey getPropertyType(AddressSearchMode inputMode) {
        // This default also covers any enum constant that has no case below.
        ParamKey result = ParamKey.addrsearch_any;

        // Switching on a null enum throws NullPointerException, but getSearchMode never returns
        // null.
        switch (inputMode) {
            case ANY:
                result = ParamKey.addrsearch_any;
                break;
            case NAME:
                result = ParamKey.addrsearch_name;
                break;
            case KANA:
                result = ParamKey.addrsearch_kana;
                break;
            case DEPARTMENT:
                result = ParamKey.addrsearch_department;
                break;
            case TEL_PREFIX:
                result = ParamKey.addrsearch_tel_prefix;
                break;
            case TEL_SUFFIX:
                result = ParamKey.addrsearch_tel_suffix;
                break;
        }

        return result;

    }

    /**
     * 選択されたラジオボタンのIDから検索モードを返します。
     */
    final AddressSearchMode getSearchMode(int rid) {
        AddressSearchMode mode;
        if (rid == IdRes.AddressSearch_Any) {
            mode = AddressSearchMode.ANY;
        } else if (rid == IdRes.AddressSearch_Name) {
            mode = AddressSearchMode.NAME;
        } else if (rid == IdRes.AddressSearch_Kana) {
            mode = AddressSearchMode.KANA;
        } else if (rid == IdRes.AddressSearch_Department) {
            mode = AddressSearchMode.DEPARTMENT;
        } else if (rid == IdRes.AddressSearch_TelPrefix) {
            mode = AddressSearchMode.TEL_PREFIX;
        } else {
            mode = AddressSearchMode.ANY;
        }
        return mode;
    }
}
