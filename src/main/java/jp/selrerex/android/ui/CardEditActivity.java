/*
 * Provides a screen for creating or editing one contact card. The screen shows each card field in
 * a read-only row, and tapping a row opens a separate text-entry activity for that field.
 * onActivityResult writes the returned value both to the row's TextView and to mEditItem, so
 * mEditItem is always what gets saved, stored across state changes and checked for emptiness. The
 * toolbar's Save item sends mEditItem through startNetAccess, which reaches doNetAccess and
 * postNetAccess; on success the returned card list is published globally and the screen finishes
 * with RESULT_OK. Back presses and the back action ask for confirmation whenever any text field
 * holds a value.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.data.file.CardEditState;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.card.CardApi;
import jp.selrerex.common.data.card.CardConverter;
import jp.selrerex.common.data.card.CardGroup;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.card.ContactCardPage;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.text.LocaleSettings;
import jp.selrerex.common.util.StringUtils;

/**
 * Edits one ContactCard through one modal text editor per field and saves it with a single network
 * action; the kana rows exist only under a Japanese locale.
 */
public class CardEditActivity extends TimerBaseActivity {
    /**
     * Intent extra key under which a caller may pass a serializable ContactCard to edit; when the
     * extra is absent, onCreate starts a new blank card.
     */
    public static final String CARD_ITEM_KEY = "CardItem";

    /**
     * Request codes for startActivityForResult, one per editable field. onActivityResult uses them
     * to route each returned value back to its TextView and its setter on mEditItem. Every value
     * here must stay distinct from the others, since a duplicate would send a result to the wrong
     * field. They are not in field order; for example, group is 19 and fax is 49.
     */
    public static final int RESULT_FOR_LASTNAME = 10;
    public static final int RESULT_FOR_LASTNAME_KANA = 11;
    public static final int RESULT_FOR_FIRSTNAME = 12;
    public static final int RESULT_FOR_FIRSTNAME_KANA = 13;
    public static final int RESULT_FOR_DISPLAYNAME = 30;
    /**
     * Group selection is the only request whose result carries an int group number rather than a
     * string, so onActivityResult checks it before the generic string branch.
     */
    public static final int RESULT_FOR_GROUP = 19;
    public static final int RESULT_FOR_PHONE1 = 20;
    public static final int RESULT_FOR_PHONE2 = 21;
    public static final int RESULT_FOR_PHONE3 = 22;
    public static final int RESULT_FOR_EMAIL1 = 25;
    public static final int RESULT_FOR_EMAIL2 = 26;
    public static final int RESULT_FOR_EMAIL3 = 27;
    public static final int RESULT_FOR_COMPANYNAME = 40;
    public static final int RESULT_FOR_COMPANYNAME_KANA = 41;
    public static final int RESULT_FOR_DEPARTMENT = 42;
    public static final int RESULT_FOR_POSITION = 43;
    public static final int RESULT_FOR_POSTALCODE = 50;
    public static final int RESULT_FOR_STATE = 51;
    public static final int RESULT_FOR_CITY = 52;
    public static final int RESULT_FOR_STREET = 53;
    public static final int RESULT_FOR_FAX = 49;
    public static final int RESULT_FOR_URL = 60;
    /**
     * Memo is also the one request code that showTextBoxModal checks to switch the editor into a
     * different input-area mode.
     */
    public static final int RESULT_FOR_MEMO = 70;
    public static final int RESULT_FOR_IMID = 80;

    /**
     * Action id passed to startNetAccess by the Save toolbar item; doNetAccess and postNetAccess
     * both branch on it.
     */
    public static final int STATUS_SAVE_CARD = 1000;

    /**
     * The card being edited and the single source for saving, emptiness checks and saved state.
     * Every accepted edit updates this object as well as the matching view, so the two stay in
     * step.
     */
    ContactCard mEditItem;

    /**
     * Row views filled by setContents and updated by onActivityResult. The three kana views stay
     * null unless the locale is Japanese, so every access to them is null-guarded.
     */
    private TextView mGroup;
    TextView mLastName;
    TextView mLastNameKana;
    TextView mFirstName;
    TextView mFirstNameKana;
    TextView mPhone1;
    TextView mPhone2;
    TextView mPhone3;
    TextView mEmail1;
    TextView mEmail2;
    TextView mEmail3;
    TextView mDisplayName;
    TextView mCompanyName;
    TextView mCompanyNameKana;
    TextView mDepartment;
    TextView mPosition;
    TextView mPostalCode;
    TextView mState;
    TextView mCity;
    TextView mStreet;
    TextView mFax;
    TextView mUrl;
    TextView mMemo;
    TextView mImId;

    /**
     * Layout inflated by onCreate; it must contain every IdRes.CardEdit_* view looked up there,
     * including the kana rows when the locale is Japanese.
     */
    protected int LAYOUT_ID = LayoutIds.cardedit;

    /**
     * Reads the group list shared by other screens under the global key "CardGroupList"; the cast
     * is unchecked, so a different object stored under that key would fail only when elements are
     * used.
     */
    private List<CardGroup> getGroupList() {
        return (List<CardGroup>) getGlobalObject("CardGroupList");
    }

    /**
     * Resolves a group number to its display name through CardConverter and the shared group list,
     * and returns an empty string when no group matches so the label simply shows blank.
     */
    private String getGroupName(final int no) {
        CardGroup group = CardConverter.getCardGroup(no, getGroupList());
        if (group == null) {
            return "";
        }
        return group.getGroupName();
    }

    /**
     * Returns true only when every text field of mEditItem is empty according to
     * StringUtils.isEmpty, and stops at the first non-empty field. The group number and card
     * number are not checked, so a new card with only a group chosen still counts as empty: Save
     * does nothing and back exits without asking. An existing card passed in with any text counts
     * as non-empty even if unchanged, so back on it always shows the confirmation.
     */
    final boolean isCardItemEmpty() {
        if (!StringUtils.isEmpty(mEditItem.getLastName())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getLastNameKana())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getFirstName())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getFirstNameKana())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getPhone1())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getPhone2())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getPhone3())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getEmail1())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getEmail2())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getEmail3())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getDisplayName())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getCompanyName())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getCompanyNameKana())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getDepartment())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getPosition())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getFax())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getPostalCode())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getState())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getCity())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getStreet())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getUrl())) {
            return false;
        }
        // The memo row is stored in the card's "about" property, matching setAbout in
        // onActivityResult and getAbout in setContents.
        if (!StringUtils.isEmpty(mEditItem.getAbout())) {
            return false;
        }
        if (!StringUtils.isEmpty(mEditItem.getImId())) {
            return false;
        }
        return true;
    }

    /**
     * Asks whether to leave without saving. Yes finishes the activity, discarding mEditItem, and
     * No does nothing, so the user stays on the screen with all edits intact.
     */
    private void showUnsaveConfirmDialog() {
        String title = getString(StringRes2.YesNo_NoticeTitle);
        String message = getString(StringRes2.YesNo_CancelBeforeSave);
        showYesNoDialog(title, message, new YesNoListener() {
            @Override
            public void performYes() {
                CardEditActivity.this.finish();
            }

            @Override
            public void performNo() {
            }
        });
    }

    /**
     * Runs the network request for an action id. Only STATUS_SAVE_CARD is handled here, by casting
     * the request to ContactQuery and calling CardApi.saveCard; any other id falls through to the
     * base class. The cast relies on the Save toolbar item passing a ContactQuery for this id.
     */
    @Override
    protected ApiResponse doNetAccess(final int actionId,
            final ApiRequest pRequest) throws NetAccessException {
        // A new CardApi is fetched through getDataAccessInstance on each call.
        CardApi mCardApi = getDataAccessInstance(CardApi.class);

        switch (actionId) {
        case STATUS_SAVE_CARD:
            return mCardApi.saveCard((ContactQuery) pRequest);
        default:
            break;
        }
        return super.doNetAccess(actionId, pRequest);
    }

    /**
     * Applies the value returned by the group list or a text editor. Results that are not
     * RESULT_OK are ignored, so cancelling an editor leaves both the view and mEditItem unchanged.
     * The base class is called in every case.
     */
    @Override
    protected void onActivityResult(final int requestCode,
            final int resultCode, final Intent data) {

        // Group results carry the chosen number as the int extra "ResultGroupNo". A missing extra
        // yields -1, which is skipped, so the group stays as it was. For example, a returned 3
        // sets the label to getGroupName(3) and sets the card's group number to 3.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_GROUP) {
            int no = data.getIntExtra("ResultGroupNo", -1);
            if (no != -1) {
                mGroup.setText(getGroupName(no));
                mEditItem.setGroupNo(no);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // All other results carry the edited text as the string extra "Result-String", and the
            // request code selects which field receives it. For example, requestCode 52
            // (RESULT_FOR_CITY) with value "Osaka" sets mCity's text and calls
            // mEditItem.setCity("Osaka").
            String value = data.getStringExtra("Result-String");
            switch (requestCode) {
            case RESULT_FOR_LASTNAME:
                mLastName.setText(value);
                mEditItem.setLastName(value);
                break;
            case RESULT_FOR_LASTNAME_KANA:
                // The kana views exist only under a Japanese locale, so a kana result is dropped
                // entirely, including the model update, when its view is null.
                if (mLastNameKana != null) {
                    mLastNameKana.setText(value);
                    mEditItem.setLastNameKana(value);
                }
                break;

            case RESULT_FOR_FIRSTNAME:
                mFirstName.setText(value);
                mEditItem.setFirstName(value);
                break;

            case RESULT_FOR_FIRSTNAME_KANA:
                if (mFirstNameKana != null) {
                    mFirstNameKana.setText(value);
                    mEditItem.setFirstNameKana(value);
                }
                break;

            case RESULT_FOR_PHONE1:
                mPhone1.setText(value);
                mEditItem.setPhone1(value);
                break;

            case RESULT_FOR_PHONE2:
                mPhone2.setText(value);
                mEditItem.setPhone2(value);
                break;

            case RESULT_FOR_PHONE3:
                mPhone3.setText(value);
                mEditItem.setPhone3(value);
                break;

            case RESULT_FOR_EMAIL1:
                mEmail1.setText(value);
                mEditItem.setEmail1(value);
                break;

            case RESULT_FOR_EMAIL2:
                mEmail2.setText(value);
                mEditItem.setEmail2(value);
                break;

            case RESULT_FOR_EMAIL3:
                mEmail3.setText(value);
                mEditItem.setEmail3(value);
                break;

            case RESULT_FOR_DISPLAYNAME:
                mDisplayName.setText(value);
                mEditItem.setDisplayName(value);
                break;

            case RESULT_FOR_COMPANYNAME:
                mCompanyName.setText(value);
                mEditItem.setCompanyName(value);
                break;

            case RESULT_FOR_COMPANYNAME_KANA:
                if (mCompanyNameKana != null) {
                    mCompanyNameKana.setText(value);
                    mEditItem.setCompanyNameKana(value);
                }
                break;

            case RESULT_FOR_DEPARTMENT:
                mDepartment.setText(value);
                mEditItem.setDepartment(value);
                break;

            case RESULT_FOR_POSITION:
                mPosition.setText(value);
                mEditItem.setPosition(value);
                break;

            case RESULT_FOR_FAX:
                mFax.setText(value);
                mEditItem.setFax(value);
                break;

            case RESULT_FOR_POSTALCODE:
                mPostalCode.setText(value);
                mEditItem.setPostalCode(value);
                break;

            case RESULT_FOR_STATE:
                mState.setText(value);
                mEditItem.setState(value);
                break;

            case RESULT_FOR_CITY:
                mCity.setText(value);
                mEditItem.setCity(value);
                break;

            case RESULT_FOR_STREET:
                mStreet.setText(value);
                mEditItem.setStreet(value);
                break;

            case RESULT_FOR_URL:
                mUrl.setText(value);
                mEditItem.setUrl(value);
                break;

            case RESULT_FOR_MEMO:
                mMemo.setText(value);
                mEditItem.setAbout(value);
                break;

            case RESULT_FOR_IMID:
                mImId.setText(value);
                mEditItem.setImId(value);
                break;

            // Unknown request codes are ignored here and left to the base class.
            default:
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Intercepts the base class's back action: when any field has text, it shows the confirmation
     * and returns false instead of delegating, and the dialog's Yes finishes the screen.
     */
    @Override
    protected boolean onBackActionFired() {
        if (!isCardItemEmpty()) {
            showUnsaveConfirmDialog();
            return false;
        }
        return super.onBackActionFired();
    }

    /**
     * Sets up the screen in a fixed order. It inflates the layout, then binds the locale-dependent
     * kana rows, then loads or creates the card, then binds the other rows with their click
     * handlers. setContents and prepareToolbar run last because setContents dereferences every
     * non-kana view.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LAYOUT_ID);
        // Called right after the layout is set. Its effect is defined by the base class.
        setInstanceDataName();

        // The kana views and their click handlers are created only under a Japanese locale;
        // elsewhere the three fields stay null and the rest of the class skips them.
        boolean isjapan = LocaleSettings.isJapanLocale();
        if (isjapan) {
            mLastNameKana = (TextView) findViewById(IdRes.CardEdit_LastNameKana);
            ((ViewGroup) findViewById(IdRes.CardEdit_LastNameKanaContainer))
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // Each row's handler opens the text editor with the field's label, the
                            // row's current text as the initial value, the field's ParamKey and
                            // the request code that onActivityResult uses to route the result
                            // back.
                            CardEditActivity.this.showTextBoxModal(
                                    getString(StringRes2.Card_LastNameKana),
                                    CardEditActivity.this.mLastNameKana
                                            .getText().toString(),
                                    ParamKey.lastnameKana,
                                    RESULT_FOR_LASTNAME_KANA);
                        }
                    });

            mFirstNameKana = (TextView) findViewById(IdRes.CardEdit_FirstNameKana);
            ((ViewGroup) findViewById(IdRes.CardEdit_FirstNameKanaContainer))
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            CardEditActivity.this.showTextBoxModal(
                                    getString(StringRes2.Card_FirstNameKana),
                                    CardEditActivity.this.mFirstNameKana
                                            .getText().toString(),
                                    ParamKey.firstnameKana,
                                    RESULT_FOR_FIRSTNAME_KANA);
                        }
                    });

            mCompanyNameKana = (TextView) findViewById(IdRes.CardEdit_CompanyNameKana);
            ((ViewGroup) findViewById(IdRes.CardEdit_CompanyNameKanaContainer))
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            CardEditActivity.this.showTextBoxModal(
                                    getString(StringRes2.Card_CompanyNameKana),
                                    CardEditActivity.this.mCompanyNameKana
                                            .getText().toString(),
                                    ParamKey.companyKana,
                                    RESULT_FOR_COMPANYNAME_KANA);
                        }
                    });
        }
        // The card may come from the caller as a serializable extra; editing then changes that
        // deserialized instance, not the caller's object.
        mEditItem = (ContactCard) getIntent().getSerializableExtra(
                CARD_ITEM_KEY);
        // A new card starts with group number 0 and card number -1; the -1 is sent unchanged in
        // the save request, since this class never sets it again.
        if (mEditItem == null) {
            mEditItem = new ContactCard();
            mEditItem.setGroupNo(0);
            mEditItem.setCardNo(-1);
        }

        mLastName = (TextView) findViewById(IdRes.CardEdit_LastName);
        (((ViewGroup) findViewById(IdRes.CardEdit_LastNameContainer)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CardEditActivity.this.showTextBoxModal(
                                getString(StringRes2.Card_LastName),
                                CardEditActivity.this.mLastName.getText()
                                        .toString(), ParamKey.lastname,
                                RESULT_FOR_LASTNAME);
                    }
                });

        mFirstName = (TextView) findViewById(IdRes.CardEdit_FirstName);
        (((ViewGroup) findViewById(IdRes.CardEdit_FirstNameContainer)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CardEditActivity.this.showTextBoxModal(
                                getString(StringRes2.Card_FirstName),
                                CardEditActivity.this.mFirstName.getText()
                                        .toString(), ParamKey.firstname,
                                RESULT_FOR_FIRSTNAME);
                    }
                });

        // The group row opens CardGroupListActivity instead of the text editor, passing the int
        // extra "SelectOrModify" as 50. It uses RESULT_FOR_GROUP so that onActivityResult reads
        // the int result.
        mGroup = (TextView) findViewById(IdRes.CardEdit_GroupName);
        (((ViewGroup) findViewById(IdRes.CardEdit_GroupContainer)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        Intent intent = new Intent(CardEditActivity.this,
                                CardGroupListActivity.class);
                        intent.putExtra("SelectOrModify", 50);
                        CardEditActivity.this.startActivityForResult(intent,
                                CardEditActivity.RESULT_FOR_GROUP);
                    }
                });

        mPhone1 = (TextView) findViewById(IdRes.CardEdit_Phone1);
        (((ViewGroup) findViewById(IdRes.CardEdit_Phone1Container)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CardEditActivity.this.showTextBoxModal(
                                getString(StringRes2.Card_Phone1),
                                CardEditActivity.this.mPhone1.getText()
                                        .toString(), ParamKey.phone1,
                                RESULT_FOR_PHONE1);
                    }
                });

        mPhone2 = (TextView) findViewById(IdRes.CardEdit_Phone2);
        (((ViewGroup) findViewById(IdRes.CardEdit_Phone2Container)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CardEditActivity.this.showTextBoxModal(
                                getString(StringRes2.Card_Phone2),
                                CardEditActivity.this.mPhone2.getText()
                                        .toString(), ParamKey.phone2,
                                RESULT_FOR_PHONE2);
                    }
                });

        mPhone3 = (TextView) findViewById(IdRes.CardEdit_Phone3);
        (((ViewGroup) findViewById(IdRes.CardEdit_Phone3Container)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CardEditActivity.this.showTextBoxModal(
                                getString(StringRes2.Card_Phone3),
                                CardEditActivity.this.mPhone3.getText()
                                        .toString(), ParamKey.phone3,
                                RESULT_FOR_PHONE3);
                    }
                });

        mEmail1 = (TextView) findViewById(IdRes.CardEdit_Email1);
        (((ViewGroup) findViewById(IdRes.CardEdit_Email1Container)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CardEditActivity.this.showTextBoxModal(
                                getString(StringRes2.Card_Email1),
                                CardEditActivity.this.mEmail1.getText()
                                        .toString(), ParamKey.email1,
                                RESULT_FOR_EMAIL1);
                    }
                });

        mEmail2 = (TextView) findViewById(IdRes.CardEdit_Email2);
        (((ViewGroup) findViewById(IdRes.CardEdit_Email2Container)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CardEditActivity.this.showTextBoxModal(
                                getString(StringRes2.Card_Email2),
                                CardEditActivity.this.mEmail2.getText()
                                        .toString(), ParamKey.email2,
                                RESULT_FOR_EMAIL2);
                    }
                });

        mEmail3 = (TextView) findViewById(IdRes.CardEdit_Email3);
        (((ViewGroup) findViewById(IdRes.CardEdit_Email3Container)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CardEditActivity.this.showTextBoxModal(
                                getString(StringRes2.Card_Email3),
                                CardEditActivity.this.mEmail3.getText()
                                        .toString(), ParamKey.email3,
                                RESULT_FOR_EMAIL3);
                    }
                });

        mDisplayName = (TextView) findViewById(IdRes.CardEdit_DisplayName);
        (((ViewGroup) findViewById(IdRes.CardEdit_DisplayNameContainer)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CardEditActivity.this.showTextBoxModal(
                                getString(StringRes2.Card_DisplayName),
                                CardEditActivity.this.mDisplayName.getText()
                                        .toString(), ParamKey.displayName,
                                RESULT_FOR_DISPLAYNAME);
                    }
                });

        mCompanyName = (TextView) findViewById(IdRes.CardEdit_CompanyName);
        (((ViewGroup) findViewById(IdRes.CardEdit_CompanyNameContainer)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CardEditActivity.this.showTextBoxModal(
                                getString(StringRes2.Card_CompanyName),
                                CardEditActivity.this.mCompanyName.getText()
                                        .toString(), ParamKey.company,
                                RESULT_FOR_COMPANYNAME);
                    }
                });

        mDepartment = (TextView) findViewById(IdRes.CardEdit_Department);
        (((ViewGroup) findViewById(IdRes.CardEdit_DepartmentContainer)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CardEditActivity.this.showTextBoxModal(
                                getString(StringRes2.Card_Department),
                                CardEditActivity.this.mDepartment.getText()
                                        .toString(), ParamKey.department,
                                RESULT_FOR_DEPARTMENT);
                    }
                });

        mPosition = (TextView) findViewById(IdRes.CardEdit_Position);
        (((ViewGroup) findViewById(IdRes.CardEdit_PositionContainer)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CardEditActivity.this.showTextBoxModal(
                                getString(StringRes2.Card_Position),
                                CardEditActivity.this.mPosition.getText()
                                        .toString(), ParamKey.position,
                                RESULT_FOR_POSITION);
                    }
                });

        mFax = (TextView) findViewById(IdRes.CardEdit_Fax);
        (((ViewGroup) findViewById(IdRes.CardEdit_FaxContainer)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CardEditActivity.this.showTextBoxModal(
                                getString(StringRes2.Card_Fax),
                                CardEditActivity.this.mFax.getText().toString(),
                                ParamKey.fax, RESULT_FOR_FAX);
                    }
                });

        mPostalCode = (TextView) findViewById(IdRes.CardEdit_PostalCode);
        (((ViewGroup) findViewById(IdRes.CardEdit_PostalCodeContainer)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CardEditActivity.this.showTextBoxModal(
                                getString(StringRes2.Card_PostalCode),
                                CardEditActivity.this.mPostalCode.getText()
                                        .toString(), ParamKey.postalcode,
                                RESULT_FOR_POSTALCODE);
                    }
                });

        mState = (TextView) findViewById(IdRes.CardEdit_State);
        (((ViewGroup) findViewById(IdRes.CardEdit_StateContainer)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CardEditActivity.this.showTextBoxModal(
                                getString(StringRes2.Card_State),
                                CardEditActivity.this.mState.getText()
                                        .toString(), ParamKey.state,
                                RESULT_FOR_STATE);
                    }
                });

        mCity = (TextView) findViewById(IdRes.CardEdit_City);
        (((ViewGroup) findViewById(IdRes.CardEdit_CityContainer)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CardEditActivity.this.showTextBoxModal(
                                getString(StringRes2.Card_City),
                                CardEditActivity.this.mCity.getText()
                                        .toString(), ParamKey.city,
                                RESULT_FOR_CITY);
                    }
                });

        mStreet = (TextView) findViewById(IdRes.CardEdit_Street);
        (((ViewGroup) findViewById(IdRes.CardEdit_StreetContainer)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CardEditActivity.this.showTextBoxModal(
                                getString(StringRes2.Card_Street),
                                CardEditActivity.this.mStreet.getText()
                                        .toString(), ParamKey.street,
                                RESULT_FOR_STREET);
                    }
                });

        mUrl = (TextView) findViewById(IdRes.CardEdit_Url);
        (((ViewGroup) findViewById(IdRes.CardEdit_UrlContainer)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CardEditActivity.this.showTextBoxModal(
                                getString(StringRes2.Card_Url),
                                CardEditActivity.this.mUrl.getText().toString(),
                                ParamKey.url, RESULT_FOR_URL);
                    }
                });

        mMemo = (TextView) findViewById(IdRes.CardEdit_Memo);
        (((ViewGroup) findViewById(IdRes.CardEdit_MemoContainer)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CardEditActivity.this.showTextBoxModal(
                                getString(StringRes2.Card_Memo),
                                CardEditActivity.this.mMemo.getText()
                                        .toString(), ParamKey.about,
                                RESULT_FOR_MEMO);
                    }
                });

        mImId = (TextView) findViewById(IdRes.CardEdit_ImId);
        (((ViewGroup) findViewById(IdRes.CardEdit_ImIdContainer)))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        CardEditActivity.this.showTextBoxModal(
                                getString(StringRes2.Card_ImId),
                                CardEditActivity.this.mImId.getText()
                                        .toString(), ParamKey.imID,
                                RESULT_FOR_IMID);
                    }
                });

        // Fills every row from mEditItem, either the passed card or the new blank one, now that
        // all views are bound.
        setContents();

        prepareToolbar();
    }

    /**
     * Handles the hardware back key the same way as onBackActionFired: when any field has text, it
     * shows the confirmation and consumes the key by returning false instead of passing it on.
     * Other keys, and back on an empty card, go to the base class.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && !isCardItemEmpty()) {
            showUnsaveConfirmDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs after onCreate in the activity lifecycle, so the views already exist. It replaces
     * mEditItem with the card stored in the application by onSaveInstanceState and redraws the
     * rows. When nothing was stored, the card chosen in onCreate stays.
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        CardEditState data = (CardEditState) mApplication
                .restoreInstance(getClass());
        if (data != null) {
            mEditItem = data.getCardItem();
            setContents();
        }
    }

    /**
     * Saves the card in the application object keyed by this class rather than in the Bundle, and
     * onRestoreInstanceState reads it back from the same place. The key is the class, so a later
     * save for this class replaces an earlier one.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        CardEditState data = new CardEditState();
        data.setCardItem(mEditItem);
        mApplication.saveInstance(getClass(), data);
        super.onSaveInstanceState(outState);
    }

    /**
     * Handles the result of a finished network action. If the base class rejects the response,
     * this returns false at once and skips both the finish and the dialog dismissal here. After a
     * save, the response is cast to ContactCardPage, and its card list is published under the
     * global key "CardList" for other screens. The screen then finishes with RESULT_OK so the
     * caller can refresh.
     */
    @Override
    protected boolean postNetAccess(final int actionId, final ApiResponse pData) {
        if (!super.postNetAccess(actionId, pData)) {
            return false;
        }

        if (actionId == STATUS_SAVE_CARD) {
            setGlobalObject("CardList", ((ContactCardPage) pData).getCardList());
            setResult(Activity.RESULT_OK);
            finish();
        }
        // Dismisses the dialog shown by the Save action; this runs for every action the base class
        // accepts, not only saves.
        dismissNetDialog();
        return true;
    }

    /**
     * Builds a three-slot toolbar in which only index 2 is filled, with the Save item. Slots 0 and
     * 1 are passed to addToolbarItems as null.
     */
    protected void prepareToolbar() {
        ToolbarItem[] items = new ToolbarItem[3];
        ToolbarItem tbItem = new ToolbarItem("Save", getResources()
                .getDrawable(DrawableRes2.toolbar_exec_save));
        items[2] = tbItem;
        tbItem.setActionListener(new ToolbarActionListener() {
            @Override
            public void onActionFired() {
                // Save sends the whole mEditItem wrapped in a ContactQuery with the session id.
                // The progress dialog is shown before startNetAccess so that it is visible while
                // doNetAccess runs. postNetAccess dismisses it afterwards and, on success, closes
                // the screen.
                if (CardEditActivity.this.isCardItemEmpty()) {
                    // Nothing to save when every field is empty.
                    return;
                }
                String title = getString(StringRes2.NetDialog_SaveCard);
                ContactQuery req = new ContactQuery(getSessionId(),
                        CardEditActivity.this.mEditItem);

                showNetDialog(title);
                startNetAccess(STATUS_SAVE_CARD, req);
            }
        });
        addToolbarItems(items);
    }

    /**
     * Copies every field of mEditItem into its row, including the group name resolved from the
     * group number. It is shared by onCreate and onRestoreInstanceState. It assumes all non-kana
     * views are bound, while the kana rows are written only when they exist.
     */
    protected void setContents() {
        mLastName.setText(mEditItem.getLastName());
        if (mLastNameKana != null) {
            mLastNameKana.setText(mEditItem.getLastNameKana());
        }
        mFirstName.setText(mEditItem.getFirstName());
        if (mFirstNameKana != null) {
            mFirstNameKana.setText(mEditItem.getFirstNameKana());
        }
        mGroup.setText(getGroupName(mEditItem.getGroupNo()));
        mPhone1.setText(mEditItem.getPhone1());
        mPhone2.setText(mEditItem.getPhone2());
        mPhone3.setText(mEditItem.getPhone3());
        mEmail1.setText(mEditItem.getEmail1());
        mEmail2.setText(mEditItem.getEmail2());
        mEmail3.setText(mEditItem.getEmail3());
        mDisplayName.setText(mEditItem.getDisplayName());
        mCompanyName.setText(mEditItem.getCompanyName());
        if (mCompanyNameKana != null) {
            mCompanyNameKana.setText(mEditItem.getCompanyNameKana());
        }
        mDepartment.setText(mEditItem.getDepartment());
        mPosition.setText(mEditItem.getPosition());
        mFax.setText(mEditItem.getFax());
        mPostalCode.setText(mEditItem.getPostalCode());
        mState.setText(mEditItem.getState());
        mCity.setText(mEditItem.getCity());
        mStreet.setText(mEditItem.getStreet());
        mUrl.setText(mEditItem.getUrl());
        mMemo.setText(mEditItem.getAbout());
        mImId.setText(mEditItem.getImId());
    }

    /**
     * Opens TextBoxModalActivity for one field, passing the label, the current text and the
     * field's ParamKey. The request code comes back to onActivityResult as the field selector.
     */
    protected void showTextBoxModal(final String title, final String value,
            final ParamKey key, final int resultId) {
        Intent intent = new Intent(this, TextBoxModalActivity.class);
        intent.putExtra("TitleLabel", title);
        intent.putExtra("InitialValue", value);
        intent.putExtra("PropertyType", key);
        // Only the memo field asks the editor for input-area mode 2; every other field uses the
        // editor's default mode.
        if (resultId == RESULT_FOR_MEMO) {
            intent.putExtra("InputAreaMode", 2);
        }
        startActivityForResult(intent, resultId);
    }
}
