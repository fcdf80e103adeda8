/*
 * Shows one CRM record as a tabbed form built from a serialized FormDefinition passed in the
 * launching intent, and runs the record's server actions. The user changes tabs by tapping a tab,
 * swiping the form, or pressing Alt with left/right; every change rebuilds the form through
 * EntityObjectFormControl and updates mCurrentTabIndex. Toolbar and dialog actions build a
 * request, show a progress dialog and call startNetAccess with a STATUS_ code. doNetAccess maps
 * that code to a CrmService call, and postNetAccess handles the response by finishing, opening
 * another screen or showing a map. mCurrentPartyIdItem carries the chosen template target from the
 * request to the response, and control state survives recreation through an ObjectControls object
 * held by the application.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.selrerex.android.data.file.ObjectControls;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.AttachmentListener;
import jp.selrerex.android.ui.view.EditMode;
import jp.selrerex.android.ui.view.EntityObjectFormControl;
import jp.selrerex.android.ui.view.FlingGestureListener;
import jp.selrerex.android.ui.view.LongTextClickListener;
import jp.selrerex.android.ui.view.MailDescriptionListener;
import jp.selrerex.android.ui.view.MemoClickListener;
import jp.selrerex.android.ui.view.PhoneCallListener;
import jp.selrerex.android.ui.view.SwipePerformer;
import jp.selrerex.android.ui.view.TabClickListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.form.ActionButton;
import jp.selrerex.common.data.form.ActionType;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.form.EntityObjectLink;
import jp.selrerex.common.data.form.EntityObjectRef;
import jp.selrerex.common.data.form.EntityObjectUpdateRequest;
import jp.selrerex.common.data.form.FormDefinition;
import jp.selrerex.common.data.form.FormLayout;
import jp.selrerex.common.data.form.FormTab;
import jp.selrerex.common.data.form.InputAreaControl;
import jp.selrerex.common.data.form.InputControl;
import jp.selrerex.common.data.form.MemoControl;
import jp.selrerex.common.data.form.PartyIdItem;
import jp.selrerex.common.data.form.SearchRequest;
import jp.selrerex.common.data.form.SearchResult;
import jp.selrerex.common.data.form.TemplateRequest;
import jp.selrerex.common.data.form.TemplateValue;
import jp.selrerex.common.data.form.UrlData;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

/**
 * Form screen that plugs into TimerBaseActivity's startNetAccess → doNetAccess → postNetAccess
 * cycle through the overrides below.
 */
public class EntityObjectFormActivity extends TimerBaseActivity {
	/**
	 * The tag is 23 characters long, the limit older Android releases enforce for Log tags.
	 */
	private static final String TAG = "EntityObjectFormActivit";
	/**
	 * Key for the FormDefinition both in the launching intent and in the result intent set after a
	 * successful update.
	 */
	public static final String FORM_DATA_KEY = "FormData";
	public static final String OBJECT_ID_KEY = "ObjectId";
	public static final String ENTITY_ID_KEY = "EntityId";
	/**
	 * Optional extra; when absent, onCreate takes the count from the form layout instead.
	 */
	public static final String AVAILABLE_FORM_NEW_COUNT_KEY = "AvailableFormNewCount";

	/**
	 * Provides the provider number, entity id and tab layout used by every request and every form
	 * rebuild.
	 */
	FormDefinition mFormData;
	/**
	 * An empty object id marks a record not yet saved: onCreate chooses CREATE mode, and the memo
	 * button only shows an alert.
	 */
	String mObjectId;
	private String mEntityId;
	// 利用可能なフォーム「新規・活動」数
	private int mAvailableFormNewCount;
	// record current tab
	int mCurrentTabIndex = 0;
	// containers for tabs and detail-view
	private ViewGroup mTabContainer;
	private ViewGroup mFormContainer;
	// scroll-view for show tabs and detail-view
	HorizontalScrollView mTabScroll;
	ScrollView mFormScroll;
	// view controller
	EntityObjectFormControl mViewController;
	/**
	 * Fed both from touches on the form scroll view and from touches the activity itself receives.
	 */
	GestureDetector mFlickDetector;
	// curreny party-id-item
	private PartyIdItem mCurrentPartyIdItem;

	/**
	 * These three 050plus settings are copied from the application on each phone-call tap and read
	 * again in the confirm dialog's yes handler.
	 */
	boolean isTellink = false;
	String txt050uri = null;
	boolean appBootMode = false;

	/**
	 * Status codes passed to startNetAccess; doNetAccess and postNetAccess both switch on them.
	 */
	public static final int STATUS_UPDATE_ENTITY_OBJECT = 151;
	public static final int STATUS_UPDATE_AND_SEND_EMAIL = 153;
	public static final int STATUS_CREATE_EMAIL = 152;
	public static final int STATUS_GET_TEMPLATE_LIST = 154;
	public static final int STATUS_GET_MAP_LIST = 155;
	public static final int STATUS_GET_ANNOTATION_LIST = 156;

	/**
	 * Request codes for startActivityForResult; onActivityResult tells the two template flows
	 * apart by them.
	 */
	public static final int RESULT_FOR_TEMPLATE_TARGET_LIST = 1201;
	public static final int RESULT_FOR_TEMPLATE_LIST = 1202;

	/**
	 * Only these two modes move the tab; setTab returns unchanged for any other value.
	 */
	private static final int MODE_PREV = 1;
	private static final int MODE_NEXT = 2;

	/**
	 * True when any button in the layout has the EDIT action id, and false when there is no
	 * layout. onCreate uses this to choose between read-only and editable mode.
	 */
	private boolean canEdit() {
		boolean ret = false;

		FormLayout view = getFormView();
		if (view != null) {
			List<ActionButton> buttonList = view.getButtonList();
			for (ActionButton button : buttonList) {
				if (ActionType.EDIT.equals(button.getActionId())) {
					ret = true;
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * Cancels with an alert if a required field is empty. Otherwise it puts the current form
	 * values into the update XML and starts the request; postNetAccess then finishes the activity.
	 */
	final void doUpdateEntityObject(ActionButton button) {
		if (isEmptyForRequired(button)) {
			return;
		}

		String sessionId = getSessionId();
		int providerNo = mFormData.getProviderNo();
		String objectId = mObjectId;
		String entityId = mEntityId;
		EntityObjectUpdateRequest request = new EntityObjectUpdateRequest(
				sessionId, providerNo, objectId);
		request.setUpdateXml(entityId, getFormView());

		showNetDialog(button.getName());
		startNetAccess(STATUS_UPDATE_ENTITY_OBJECT, request);
	}

	/**
	 * Stores the item before the request so the response handler can hand the same target to the
	 * template list.
	 */
	final void doGetTemplateList(PartyIdItem item) {
		String sessionId = getSessionId();
		int providerNo = mFormData.getProviderNo();
		String partyType = item.getType();

		this.mCurrentPartyIdItem = item;
		TemplateRequest request = new TemplateRequest(sessionId, providerNo,
				partyType);

		showNetDialog(getString(StringRes2.NetDialog_GetTemplateList));
		startNetAccess(STATUS_GET_TEMPLATE_LIST, request);
	}

	/**
	 * Sends only a reference to the current record. The response is a new email FormDefinition,
	 * which postNetAccess opens in a new instance of this activity.
	 */
	final void doCreateEmail(ActionButton button) {
		if (isEmptyForRequired(button)) {
			return;
		}

		String sessionId = getSessionId();
		int providerNo = mFormData.getProviderNo();
		String objectId = mObjectId;
		String entityId = mEntityId;
		EntityObjectRef request = new EntityObjectRef(sessionId, providerNo,
				entityId, objectId);

		showNetDialog(button.getName());
		startNetAccess(STATUS_CREATE_EMAIL, request);
	}

	/**
	 * Builds the same request as doUpdateEntityObject under a different status; postNetAccess
	 * handles both statuses alike.
	 */
	final void doUpdateAndSendEmail(ActionButton button) {
		if (isEmptyForRequired(button)) {
			return;
		}

		String sessionId = getSessionId();
		int providerNo = mFormData.getProviderNo();
		String objectId = mObjectId;
		String entityId = mEntityId;
		EntityObjectUpdateRequest request = new EntityObjectUpdateRequest(
				sessionId, providerNo, objectId);
		request.setUpdateXml(entityId, getFormView());

		showNetDialog(button.getName());
		startNetAccess(STATUS_UPDATE_AND_SEND_EMAIL, request);
	}

	/**
	 * Unlike the update actions, it runs no required-field check. The UrlData response is parsed
	 * for coordinates in postNetAccess.
	 */
	final void doGetMapList(ActionButton button) {
		String sessionId = getSessionId();
		int providerNo = mFormData.getProviderNo();
		String entityId = mEntityId;
		String objectId = mObjectId;
		EntityObjectLink request = new EntityObjectLink(sessionId, providerNo,
				entityId, objectId);

		showNetDialog(button.getName());
		startNetAccess(STATUS_GET_MAP_LIST, request);
	}

	/**
	 * Wraps at both ends. With 3 tabs: current 0 with MODE_PREV gives -1, then 2, and the tab bar
	 * jumps to its right end. Current 2 with MODE_NEXT gives 3, then 0, and the bar jumps left.
	 * Current 1 with MODE_NEXT gives 2 and smooth-scrolls to that tab.
	 */
	final void setTab(int mMode) {
		if (mFormData == null) {
			return;
		}
		// total count of tabs
		int count = mTabContainer.getChildCount();
		// index of new select tab
		int newTabIndex = -1;
		// whether the tab bar is smooth-scrolled to the new tab
		boolean isScroll = false;
		switch (mMode) {
			case MODE_PREV:
				newTabIndex = mCurrentTabIndex - 1;
				isScroll = true;
				break;
			case MODE_NEXT:
				newTabIndex = mCurrentTabIndex + 1;
				isScroll = true;
				break;
			default:
				return;
		}
		if (newTabIndex < 0) {
			// scroll to the end
			newTabIndex = count - 1;
			isScroll = false;
		} else if (newTabIndex >= count) {
			// scroll to start
			newTabIndex = 0;
			isScroll = false;
		}
	
		// The panel is rebuilt before scrolling and before mCurrentTabIndex is updated.
		mViewController.createFormView(mFormData.getFormView().getTabList(),newTabIndex);
	
		if (isScroll) {
			// need scroll tab
			int position = mViewController.getTabXPosition(newTabIndex);
			// A negative position means the controller could not place the tab, so no scroll is
			// made.
			if (position >= 0) {
				mTabScroll.smoothScrollTo(position, 0);
			}
		} else {
			// After a wrap the target tab sits at one end of the bar, so a full scroll to that end
			// shows it.
			if (newTabIndex == 0) {
				mTabScroll.fullScroll(View.FOCUS_LEFT);
			} else {
				mTabScroll.fullScroll(View.FOCUS_RIGHT);
			}
		}
		// set new tab-index
		mCurrentTabIndex = newTabIndex;
	}

	/**
	 * Builds one sheet item for each layout button whose action id is EDIT, SENDMAIL,
	 * SAVE_AND_SENDMAIL, CREATEMAIL or MAP; other buttons are only logged. Does nothing when there
	 * is no layout.
	 */
	final void showButtonActionSheet() {
		FormLayout formView = getFormView();
		if (formView == null) {
			return;
		}
		// get current action sheet dialog
		ActionSheetDialog dlg = createActionSheet();
		// button array of all action button
		List<ActionItem> buttonList = new ArrayList<ActionItem>();

		for (final ActionButton button : formView.getButtonList()) {
			ActionItem item = null;
			switch (button.getActionId()) {
			case EDIT:
				item = new ActionItem(button.getName());
				break;
			case SENDMAIL:
			case SAVE_AND_SENDMAIL:
				item = new ActionItem(button.getName());
				break;
			case CREATEMAIL:
				item = new ActionItem(button.getName());
				break;
			case MAP:
				item = new ActionItem(button.getName());
				break;
			default:
				Log.w(TAG,
						String.format("name[%s] action[%s] unsupported",
								button.getName(), button.getActionId()
										.toString()));
				break;
			}
			if (item != null) {
				item.setActinListener(new ActionListener() {
					@Override
					public void onActionFired() {
						// dispatch on the ordinal of the action id
						switch (button.getActionId().ordinal()) {
						case 2:
							doUpdateEntityObject(button);
							break;
						case 4:
							doUpdateAndSendEmail(button);
							break;
						case 5:
							doCreateEmail(button);
							break;
						case 6:
							doGetMapList(button);
							break;
						default:
							Log.w(TAG,
									String.format(
											"name[%s] action[%s] unsupported",
											button.getName(),
											button.getActionId().toString()));
							break;
						}
					}
				});

				buttonList.add(item);
			}
		}

		// add buttons to action sheet dialog
		dlg.setActionSheetItems(buttonList);
		// logout button invisible
		dlg.setLogoutButtonEnable(false);
		// show it
		showActionSheet(dlg);
	}

	/**
	 * Returns true, after an alert titled with the button's name, when the layout reports empty
	 * required fields. Labels "Name" and "Phone" become "Name\nPhone", which is inserted into the
	 * message format.
	 */
	private boolean isEmptyForRequired(ActionButton button) {

		List<String> labelList = new ArrayList<String>();
		if (getFormView().isEmptyForRequired(labelList)) {
			String msg = getString(StringRes2.EntityObjectForm_HasEmptyForRequired);
			StringBuilder ss = new StringBuilder();
			for (String s : labelList) {
				// A newline goes only before the second and later labels, so the list has no
				// leading newline.
				if (ss.length() != 0) {
					s = "\n" + s;
				}
				ss.append(s);
			}

			String label = button.getName();
			showAlert(label, String.format(msg, ss.toString()));
			return true;
		}

		return false;
	}

	private void showMapApplication(double lat, double longt) {
		// Locale.US keeps '.' as the decimal separator in every locale: 35.5 and 139.25 give
		// "geo:35.500000,139.250000".
		String uri = String.format(Locale.US, "geo:%3.6f,%3.6f", lat, longt);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

	/**
	 * Opens the modal editor with the control's current value. Its result returns to
	 * onActivityResult under requestCode and is forwarded to the view controller.
	 */
	final void showTextAreaBox(String title, InputControl control,
			int requestCode) {
		Intent intent = new Intent(this, TextBoxModalActivity.class);
		intent.putExtra("TitleLabel", title);
		intent.putExtra("InitialValue", control.getValue());
		intent.putExtra("PropertyType", ParamKey.body);

		intent.putExtra("InputAreaMode", 2);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Offers two items: fill from a template, or type directly. targetCount is the tab's email
	 * address count, which decides whether a template target must first be picked from a list.
	 */
	final void showTempleteActionSheet(final String title,
			final InputControl control, final int requestCode,
			final int targetCount) {

		// get current action sheet dialog
		ActionSheetDialog dlg = createActionSheet();
		// button array of all action button
		List<ActionItem> buttonList = new ArrayList<ActionItem>();

		ActionItem itemTemplete = new ActionItem(
				getString(StringRes2.EntityObjectForm_AddFromTempleteAction));
		itemTemplete.setActinListener(new ActionListener() {
			@Override
			public void onActionFired() {
				// With a single address, the first non-empty list among to, cc and bcc supplies
				// it. If all three are empty, nothing happens.
				if (targetCount == 1) {
					FormTab tab = mFormData.getFormView().getTabList()
							.get(mCurrentTabIndex);
					List<PartyIdItem> list = tab.getEmailAddressList("to");
					if (list == null || list.size() == 0) {
						list = tab.getEmailAddressList("cc");
						if (list == null || list.size() == 0) {
							list = tab.getEmailAddressList("bcc");
						}
					}
					if (list != null && list.size() > 0) {
						doGetTemplateList(list.get(0));
					}

				} else {
					// With several targets, the chosen PartyIdItem returns under
					// RESULT_FOR_TEMPLATE_TARGET_LIST.
					Intent intent = new Intent(EntityObjectFormActivity.this,
							TemplateTargetListActivity.class);
					intent.putExtra("ObjectDetailResponse", mFormData);
					intent.putExtra("tabIndex", mCurrentTabIndex);
					startActivityForResult(intent,
							RESULT_FOR_TEMPLATE_TARGET_LIST);
				}
			}
		});
		buttonList.add(itemTemplete);

		ActionItem itemDirect = new ActionItem(
				getString(StringRes2.EntityObjectForm_AddDirectAction));
		itemDirect.setActinListener(new ActionListener() {
			@Override
			public void onActionFired() {
				showTextAreaBox(title, control, requestCode);
			}
		});
		buttonList.add(itemDirect);

		// add buttons to action sheet dialog
		dlg.setActionSheetItems(buttonList);
		// logout button invisible
		dlg.setLogoutButtonEnable(false);
		// show it
		showActionSheet(dlg);

	}

	@Override
	protected ApiResponse doNetAccess(int status, ApiRequest request)
			throws NetAccessException {
		// Each cast matches the request type the matching do* method built for that status;
		// unknown statuses go to the base class.
		switch (status) {
		case STATUS_UPDATE_ENTITY_OBJECT:
			return updateEntityObject((EntityObjectUpdateRequest) request);
		case STATUS_UPDATE_AND_SEND_EMAIL:
			return updateAndSendEmail((EntityObjectUpdateRequest) request);
		case STATUS_CREATE_EMAIL:
			return createEmail((EntityObjectRef) request);
		case STATUS_GET_TEMPLATE_LIST:
			return getTemplateList((TemplateRequest) request);
		case STATUS_GET_MAP_LIST:
			return getMapList((EntityObjectLink) request);
		case STATUS_GET_ANNOTATION_LIST:
			return getAnnotationList((SearchRequest) request);
		}

		return super.doNetAccess(status, request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (isDebugMode()) {
			Log.v(TAG, String.format("request[%d] result[%d]", requestCode,
					resultCode));
		}

		// A picked target starts the template request; the picked template then returns under
		// RESULT_FOR_TEMPLATE_LIST.
		if (resultCode == RESULT_OK
				&& requestCode == RESULT_FOR_TEMPLATE_TARGET_LIST) {
			PartyIdItem item = (PartyIdItem) intent
					.getSerializableExtra("ParyIdItem");
			if (isDebugMode()) {
				Log.v(TAG, String.format("select id-type : [%s]", item.getType()));
			}
			doGetTemplateList(item);
		} else if (resultCode == RESULT_OK) {
			// Appends the template text to the body with no separator: body "Hello" and text "
			// there" give "Hello there". An empty subject is filled directly, while a non-empty
			// one is replaced only after a yes/no confirmation.
			if (requestCode == RESULT_FOR_TEMPLATE_LIST) {
				InputControl subjectControl = mViewController.getSubjectControl();
				InputAreaControl bodyControl = mViewController.getBodyControl();

				final TemplateValue template = (TemplateValue) intent
						.getSerializableExtra("TemplateValue");

				if (bodyControl != null) {
					String value = bodyControl.getValue();
					if (value != null) {
						value += template.getPresentation();
					} else {
						value = template.getPresentation();
					}
					bodyControl.setValue(value);

					if (subjectControl != null) {
						// update
						if (!StringUtils.isEmpty(subjectControl.getValue())) {
							final YesNoListener listener = new YesNoListener() {
								@Override
								public void performYes() {
									subjectControl.setValue(template
											.getSubjectPresentation());
									mViewController.createFormView(mFormData.getFormView().getTabList(), mCurrentTabIndex);
								}

								@Override
								public void performNo() {
									// do nothing
								}
							};

							String title = getString(StringRes2.EntityObjectForm_TemplateTitle);
							String message = getString(StringRes2.EntityObjectForm_SubjectUpdateConfirm);
							showYesNoDialog(title, message, listener);
							// Returning here skips the controller forward, the rebuild and the
							// super call below; the form is rebuilt only when the user answers
							// yes.
							return;
						} else {
							subjectControl.setValue(template
									.getSubjectPresentation());
						}
					}
				}
			}

			// recall activity result
			mViewController.onActivityResult(requestCode, intent);
			mViewController.createFormView(mFormData.getFormView().getTabList(), mCurrentTabIndex);

		}

		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Views are looked up before the controller is built, because the controller receives the
		// two containers.
		setContentView(LayoutIds.crmentity_form);
		//  set instance data name
		setInstanceDataName();
		// find all views
		mTabScroll = (HorizontalScrollView) findViewById(IdRes.CrmEntityForm_TabScroll);
		mFormScroll = (ScrollView) findViewById(IdRes.CrmEntityForm_FormScroll);
		mTabContainer = (ViewGroup) findViewById(IdRes.CrmEntityForm_TabContainer);
		mFormContainer = (ViewGroup) findViewById(IdRes.CrmEntityForm_FormContainer);
		// get sever version
		String versionCode = mApplication.getServerVersion();
		// create view controller
		mViewController = new EntityObjectFormControl(this, mTabContainer,
				mFormContainer, versionCode, getScaleLevel());

		mViewController.setOnTabClickListener(new TabClickListener() {
			@Override
			public void onTabClick(int index) {
				// A tap on the tab already shown, or any tap before form data exists, is ignored.
				if (mCurrentTabIndex == index || mFormData == null) {
					return;
				}

				// update panel
				mViewController.createFormView(mFormData.getFormView().getTabList(), index);

				// scroll tab view
				int xPosition = mViewController.getTabXPosition(index);
				if (xPosition >= 0) {
					mTabScroll.smoothScrollTo(xPosition, 0);
				}

				// scroll to top
				mFormScroll.fullScroll(View.FOCUS_UP);

				// update tab
				mCurrentTabIndex = index;
			}
		});

		mViewController.setOnMakePhoneCallListener(new PhoneCallListener() {
			@Override
			public void makePhoneCall(final String number) {

				// An empty number does nothing.
				if (StringUtils.isEmpty(number)) {

				} else {

					// In MCFGW mode: if tel link is on and a URI is set, the 050plus URI is the
					// prefix, then "tel=", then the encoded number. When no app handles it and
					// boot mode is off, no dialog appears. When tel link is off, the call is
					// dropped; when it is on with an empty URI, the normal dialog follows.
					if (mApplication.isMcfgwMode()) {
						// allowed 050plus
						isTellink = mApplication.isTelLinkActionFlag();
						txt050uri = mApplication.getZero50plusActionUri();
						appBootMode = mApplication.isAppBootMode();

						if (isTellink && !StringUtils.isEmpty(txt050uri)) {
							// 050plus execute
							Uri oUri = Uri.parse(txt050uri + "tel="
									+ mApplication.getUrlEncodeStr(number));
							Intent oIntent = new Intent(Intent.ACTION_VIEW,oUri);
							if(!BaseActivity.checkImplicitIntent(getApplicationContext(), oIntent)){
								if(!appBootMode){
									// do not 050phone call
									return;
								}
							}
						} else if (!isTellink) {
							// forbidden 050plus
							return;
						}
					}

					// make string
					String title = getString(StringRes2.YesNo_PhoneCallTitle);
					String message = String.format(
							getString(StringRes2.YesNo_PhoneCallMessage), number);

					// yes-no listener
					final YesNoListener listener = new YesNoListener() {
						@Override
						public void performYes() {

							// Rebuilds the intent after confirmation. A 050plus VIEW intent that
							// no app resolves becomes a direct ACTION_CALL only in boot mode, and
							// ACTION_CALL needs the CALL_PHONE permission.
							Intent intent;
							if(mApplication.isMcfgwMode() == true){
								if(isTellink && !StringUtils.isEmpty(txt050uri)){
									Uri oUri = Uri.parse(txt050uri + "tel="
											+ mApplication.getUrlEncodeStr(number));
									intent = new Intent(Intent.ACTION_VIEW, oUri);
									if(!BaseActivity.checkImplicitIntent(getApplicationContext(), intent)){
										if(appBootMode){
											// do 050phone call
											intent = new Intent(
													Intent.ACTION_CALL,
													Uri.parse("tel:"
															+ mApplication.getUrlEncodeStr(number)));
										}
									}
								}else{
									// forbidden 050plus and not use screen-able wan mode
									intent = new Intent(Intent.ACTION_CALL,
											Uri.parse("tel:"
													+ mApplication.getUrlEncodeStr(number)));
								}
							}else{
								// forbidden 050plus and not use screen-able wan mode
								intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:"
												+ mApplication.getUrlEncodeStr(number)));
							}

							startActivity(intent);
						}

						@Override
						public void performNo() {
							// do nothing
						}
					};

					// show dialog
					showYesNoDialog(title, message, listener);
				}
			}
		});

		mViewController.setOnClickLongTextViewListener(new LongTextClickListener() {
			@Override
			public void onClick(String title, String value) {
				Intent intent = new Intent(EntityObjectFormActivity.this,
						LongTextViewActivity.class);
				intent.putExtra("TitleString", title);
				intent.putExtra("ContentString", value);
				startActivity(intent);
			}
		});

		mViewController.setOnMemoControlActionListener(new MemoClickListener() {
			@Override
			public void onClick(MemoControl control) {

				// An unsaved record has no object id to search memos by, so an alert appears
				// instead.
				if (StringUtils.isEmpty(mObjectId)) {
					// msg
					String title = getString(StringRes2.EntityObjectForm_MemoListTitle);
					String message = getString(StringRes2.EntityObjectForm_MemoButton_NewEntity);
					showAlert(title, message);
				} else {
					// activity
					String sessionId = getSessionId();
					int providerNo = mFormData.getProviderNo();
					String objectId = mObjectId;
					SearchRequest request = new SearchRequest(sessionId,
							providerNo);

					request.setObjectId(objectId);
					// Asks for the first page of 30 memos, with the total count included.
					request.setCount(30).setPage(1).setCheckTotalCount(true);

					showNetDialog(getString(StringRes2.NetDialog_GetAnnotateList));
					startNetAccess(STATUS_GET_ANNOTATION_LIST, request);
				}
			}
		});

		mViewController.setOnAttachmentClickListener(new AttachmentListener() {
			@Override
			public void onClick() {
			}
		});

		mViewController
				.setOnAddMailEdescriptionClickListener(new MailDescriptionListener() {
					@Override
					public void onClick(String title, InputControl control,
							int requestCode, boolean combo) {
						// combo is forced off when the current tab has no email addresses, so the
						// template choice is offered only when there is a target.
						int emailAddress = 0;
						if (mFormData != null) {
							FormTab tab = mFormData.getFormView().getTabList()
									.get(mCurrentTabIndex);
							emailAddress = tab.getEmailAddressCount();
							if (emailAddress == 0) {
								combo = false;
							}
						}

						if (!combo) {
							showTextAreaBox(title, control, requestCode);
						} else {
							showTempleteActionSheet(title, control,
									requestCode, emailAddress);
						}
					}
				});

		// create gesture detector for page change
		FlingGestureListener gestureListener = new FlingGestureListener();
		// A swipe in either direction maps to the wrapping tab change in setTab.
		gestureListener.setOnPerform(new SwipePerformer() {
			@Override
			public void performPrev() {
				setTab(MODE_PREV);
			}

			@Override
			public void performNext() {
				setTab(MODE_NEXT);
			}
		});
		mFlickDetector = new GestureDetector(gestureListener);
		mFormScroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true when the detector consumes a fling keeps the scroll view from
				// also handling the event.
				if (mFlickDetector.onTouchEvent(event)) {
					return true;
				} else {
					return false;
				}
			}
		});

		final Intent intent = getIntent();
		mFormData = (FormDefinition) intent.getSerializableExtra(FORM_DATA_KEY);
		mObjectId = intent.getStringExtra(OBJECT_ID_KEY);
		mEntityId = intent.getStringExtra(ENTITY_ID_KEY);
		// 利用可能なフォーム「新規・活動」数
		FormLayout formView = mFormData.getFormView();
		// The intent's count takes precedence; the default is the layout's count, or 0 with no
		// layout.
		int availableFormNewCount = formView != null ? formView
				.getAvailableFormNewCount() : 0;
		mAvailableFormNewCount = intent.getIntExtra(AVAILABLE_FORM_NEW_COUNT_KEY,
				availableFormNewCount);
		mViewController.setAvailableFormNewCount(mAvailableFormNewCount);
		if (isDebugMode()) {
			Log.v(TAG, String.format(" objectid : [%s]", mObjectId));
			Log.v(TAG, String.format(" entityId : [%s]", mEntityId));
		}
		// Falls back to the form definition's entity id when the intent gives none.
		if (StringUtils.isEmpty(mEntityId)) {
			mEntityId = mFormData.getEntityId();
			Log.v(TAG, String.format(" formData.entityId : [%s]", mEntityId));
		}
		if (mFormData != null) {
			mViewController.setEntityId(mEntityId);
			mViewController.setProviderNo(mFormData.getProviderNo());
			// Read-only unless an EDIT button exists; with one, an empty object id gives CREATE
			// and any other gives UPDATE.
			EditMode editMode = EditMode.READ_ONLY;
			boolean canEdit = canEdit();
			if (canEdit) {
				editMode = StringUtils.isEmpty(mObjectId) ? EditMode.CREATE
						: EditMode.UPDATE;
			}
			mViewController.setEditMode(editMode);
			// Tabs are created before the first form view, which shows tab 0.
			mViewController.createTabs(mFormData.getFormView().getTabList());
			mViewController.createFormView(mFormData.getFormView().getTabList(), mCurrentTabIndex);
		}

		prepareToolbar();
	}

	/**
	 * Fills only the third of three toolbar slots, with an "Action" item when the layout has
	 * buttons; the other slots are passed as null.
	 */
	private void prepareToolbar() {

		FormLayout formView = getFormView();
		if (formView != null) {
			ToolbarItem[] items = { null, null, null };
			if (formView.getButtonItemCount() > 0) {
				Resources res = getResources();
				items[2] = new ToolbarItem("Action",
						res.getDrawable(DrawableRes2.toolbar_exec_action));
				items[2].setActionListener(new ToolbarActionListener() {
					@Override
					public void onActionFired() {
						showButtonActionSheet();
					}
				});
			}

			addToolbarItems(items);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This code treats a key pressed with Alt as coming from a scanner; left and right change
		// tabs. Every key still goes to super.
		boolean isScaner = ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0);
		if (isScaner) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				setTab(MODE_PREV);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				setTab(MODE_NEXT);
				break;
			default:
				break;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// State is held by the application and keyed by this class, not stored in the Bundle;
		// nothing is restored when no state was saved.
		ObjectControls controls = (ObjectControls) mApplication
				.restoreInstance(getClass());
		if (controls != null) {
			mObjectId = controls.getObjectId();
			mEntityId = controls.getEntityId();

			mViewController.onRestoreInstanceState(controls);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		ObjectControls controls = new ObjectControls();
		// The controller writes its control state first; the ids are then added and the object
		// stored before super runs.
		mViewController.onSaveInstanceState(controls);
		controls.setObjectId(mObjectId);
		controls.setEntityId(mEntityId);

		mApplication.saveInstance(getClass(), controls);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches the activity receives outside the scroll view reach the same fling detector.
		if (mFlickDetector.onTouchEvent(event)) {
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}

	@Override
	protected boolean postNetAccess(int status, ApiResponse response) {
		boolean ret = super.postNetAccess(status, response);
		// When the base class rejects the response, it returns at once without dismissing the
		// dialog or alerting.
		if (!ret) {
			return false;
		}

		String title = null;
		String message = null;

		switch (status) {
		case STATUS_UPDATE_ENTITY_OBJECT:
		case STATUS_UPDATE_AND_SEND_EMAIL: {
			// The new definition is returned only when the response is a FormDefinition; the
			// activity finishes either way.
			FormDefinition formData = ((response instanceof FormDefinition) ? (FormDefinition) response
					: null);
			if (formData != null) {
				Intent intent = new Intent();
				intent.putExtra(FORM_DATA_KEY, formData);

				setResult(RESULT_OK, intent);
			} else {
				setResult(RESULT_OK);
			}
			finish();
		}
		break;
		case STATUS_CREATE_EMAIL: {
			FormDefinition formData = (FormDefinition) response;
			// Opens the created email in a new instance with entity "email" and an empty object
			// id, so that instance's onCreate treats it as a new record.
			Intent intent = new Intent(this, EntityObjectFormActivity.class);
			intent.putExtra(FORM_DATA_KEY, formData);
			intent.putExtra(ENTITY_ID_KEY, "email");
			intent.putExtra(OBJECT_ID_KEY, "");

			startActivity(intent);
		}

		break;
		case STATUS_GET_TEMPLATE_LIST: {
			SearchResult result = (SearchResult) response;
			// check count
			if (result.getTotalCount() > 0) {
				Intent intent = new Intent(this, TemplateListActivity.class);
				intent.putExtra("EntityObjectsResponse", result);
				intent.putExtra("objectId", mObjectId);
				intent.putExtra("PartyIdItem", mCurrentPartyIdItem);
				startActivityForResult(intent, RESULT_FOR_TEMPLATE_LIST);
			} else {
				title = getString(StringRes2.TemplateList_DlgTitle);
				message = getString(StringRes2.TemplateList_NoResult);
			}
		}
		break;
		// Reads the "lat" and "lon" query parameters and converts each from DMS. A missing
		// parameter stays 0.0, and a malformed URL is only logged, with no map shown.
		case STATUS_GET_MAP_LIST: {
			// get url
			UrlData urlData = (UrlData) response;
			if (!StringUtils.isEmpty(urlData.getUrl())) {
				try {
					double lat = 0.0;
					double longt = 0.0;

					URL url = new URL(urlData.getUrl());
					String query = url.getQuery();
					String[] paramArray = query.split("&");
					for (String param : paramArray) {
						String[] outsideArray = param.split("=");
						if ("lat".equals(outsideArray[0])) {
							lat = convertDmsToDecimal(outsideArray[1]);
						} else if ("lon".equals(outsideArray[0])) {
							longt = convertDmsToDecimal(outsideArray[1]);
						}
					}
					if (isDebugMode()) {
						Log.v(TAG,
								String.format(" lat[%3.6f] long[%3.6f]", lat,
										longt));
					}
					showMapApplication(lat, longt);
				} catch (MalformedURLException e) {
					Log.w(TAG,
							String.format("response url [%s]", urlData.getUrl()),
							e);
				}
			}
		}
			break;
		// Falls through into default, which only breaks.
		case STATUS_GET_ANNOTATION_LIST: {
			SearchResult result = (SearchResult) response;
			Intent intent = new Intent(this, AnnotationListActivity.class);
			intent.putExtra("EntityObjectsResponse", result);
			intent.putExtra("ObjectId", mObjectId);
			intent.putExtra("parentEntityId", mEntityId);
			startActivity(intent);
		}
		default:
			break;
		}

		// The dialog is dismissed for every status, and an alert appears only when both title and
		// message were set.
		dismissNetDialog();
		if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(message)) {
			showAlert(title, message);
		}
		return true;
	}

	/**
	 * This helper and those below each fetch the CrmService instance, make one call and return its
	 * response; exceptions pass to the net-access caller.
	 */
	private SearchResult getAnnotationList(SearchRequest request)
			throws HttpException, ServerException {
		CrmService service = getDataAccessInstance(CrmService.class);
		return service.getAnnotationList(request);
	}

	private UrlData getMapList(EntityObjectLink request) throws HttpException,
			ConnectionException2, ServerException {
		CrmService service = getDataAccessInstance(CrmService.class);
		return service.getMapList(request);
	}

	private SearchResult getTemplateList(TemplateRequest request)
			throws HttpException, ConnectionException2, ServerException {
		CrmService service = getDataAccessInstance(CrmService.class);
		return service.getTemplateList(request);
	}

	private FormDefinition createEmail(EntityObjectRef request)
			throws HttpException, ConnectionException2, ServerException {
		CrmService service = getDataAccessInstance(CrmService.class);
		return service.createEmail(request);
	}

	private FormDefinition updateAndSendEmail(EntityObjectUpdateRequest request)
			throws HttpException, ConnectionException2, ServerException {
		CrmService service = getDataAccessInstance(CrmService.class);
		return service.updateAndSendEmail(request);
	}

	private FormDefinition updateEntityObject(EntityObjectUpdateRequest request)
			throws HttpException, ConnectionException2, ServerException {
		CrmService service = getDataAccessInstance(CrmService.class);
		return service.updateEntityObject(request);
	}

	/**
	 * Gives null when no form data has been loaded yet, and every caller checks for that.
	 */
	private FormLayout getFormView() {
		return mFormData == null ? null : mFormData.getFormView();
	}

	/**
	 * The first character is the hemisphere; W or S, in either case, negates the result. The rest
	 * splits on dots into 1–4 integer fields: "N35" gives 35.0, "E139.30" gives 139.5, and
	 * "S33.52.30" gives -(33 + 3150/3600) = -33.875. Any other field count gives 0, and a
	 * non-numeric field makes parseInt throw NumberFormatException.
	 */
	private double convertDmsToDecimal(String dms) {
		if (isDebugMode()) {
			Log.v(TAG, String.format("convert dms [%s]", dms));
		}
		boolean isSouth = false;
		char e = dms.charAt(0);
		if (e == 'W' || e == 'S' || e == 'w' || e == 's') {
			isSouth = true;
		}

		String[] array = dms.substring(1).split("\\.");
		double d = 0.0;
		switch (array.length) {
		case 1:
			int dd = Integer.parseInt(array[0]);
			d = (double) dd;
			break;
		case 2:
			int mm = Integer.parseInt(array[1]);
			dd = Integer.parseInt(array[0]);
			d = ((double) mm) / 60 + (double) dd;
			break;
		case 3:
			int ss = Integer.parseInt(array[2]);
			mm = Integer.parseInt(array[1]);
			dd = Integer.parseInt(array[0]);
			d = (((double) ss) + mm * 60) / 3600 + (double) dd;
			break;
		case 4:
			int ms = Integer.parseInt(array[3]);
			ss = Integer.parseInt(array[2]);
			mm = Integer.parseInt(array[1]);
			dd = Integer.parseInt(array[0]);
			d = (((double) ms) + ss * 100 + mm * 60 * 100) / (100 * 60 * 60)
					+ (double) dd;
			break;
		}

		return isSouth ? -d : d;
	}
}
