/*
 * Runs a modal screen for filling a lookup field: it lists the records already chosen, lets the
 * user pick a target entity and a keyword, searches that entity on the server, and replaces or
 * merges the list with what a separate search screen returns before handing the final list back to
 * the caller. Inputs arrive as intent extras read in onCreate. The chosen entity id, the keyword,
 * the adapter contents and a per-entity grid-layout cache are shared fields used by the click
 * handlers, onActivityResult and the save/restore pair. Each server call starts with a status code
 * that selects a request type in doNetAccess and a follow-up step in postNetAccess.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.file.LookupState;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.LookupListAdapter;
import jp.selrerex.android.ui.view.Mode;
import jp.selrerex.android.ui.view.NameValueEntry;
import jp.selrerex.android.ui.view.SwipeGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.form.CrmRecord;
import jp.selrerex.common.data.form.CrmService;
import jp.selrerex.common.data.form.EntityGridData;
import jp.selrerex.common.data.form.EntityItem;
import jp.selrerex.common.data.form.EntityObjectBinding;
import jp.selrerex.common.data.form.FormDefinition;
import jp.selrerex.common.data.form.LookupControl;
import jp.selrerex.common.data.form.PartyIdItem;
import jp.selrerex.common.data.form.SearchRequest;
import jp.selrerex.common.data.form.SearchResult;
import jp.selrerex.common.data.form.ViewFilterRequest;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

/**
 * Lookup Modal activity.
 * 
 * <ul>
 * <li>Input parameters.
 * <ol>
 * <li>{@link #CONTROL_DATA_KEY}:initial data.</li>
 * <li>{@link #ENTITY_ID_KEY}:entity ID.</li>
 * <li>{@link #PROVIDER_NO_KEY}:prrovider No.</li>
 * </ol>
 * </li>
 * <li>Return value.
 * <ol>
 * <li>{@link #RESULT_KEY}:return results.
 * </ol>
 * </ul>
 * 
 */
public class LookupControlModalActivity extends TimerBaseActivity {

    private static final String TAG = "LookupControlModalActiv";

    /**
     * Input parameter:Initial data.
     */
    public static final String CONTROL_DATA_KEY = "LookupControl";

    /**
     * Input parameter:Available newForm count.
     */
    public static final String AVAILABLE_FORM_NEW_COUNT_KEY = "AvailableFormNewCount";

    /**
     * Input parameter:Entity ID.
     */
    public static final String ENTITY_ID_KEY = "EntityId";

    /**
     * Input parameter:Provider No.
     */
    public static final String PROVIDER_NO_KEY = "ProviderNo";

    /**
     * Output parameter:Results.
     */
    public static final String RESULT_KEY = "ResultLookup";

    /**
     * Request code for the keyword text box screen; onActivityResult reads its "Result-String"
     * extra into mSearchValue.
     */
    public static final int RESULT_FOR_SEARCH_KEYWORD = 1111;

    /**
     * Request code for the entity picker; its "ResultValue" entry switches mCurrentEntityId and
     * rebuilds the toolbar.
     */
    public static final int RESULT_FOR_ENTITY_ITEM = 1112;

    /**
     * Request code for LookupSearchActivity; its "SelectedData" list replaces or is merged into
     * the current list.
     */
    public static final int RESULT_FOR_SEARCH_ENTITY = 1113;

    /**
     * Request code for the new-record form opened from the toolbar action; onActivityResult has no
     * branch for it and passes it straight to the base class.
     */
    public static final int RESULT_FOR_ENTITY_FORM = 1114;

    /**
     * Status codes 110, 120 and 130 are passed to startNetAccess and select matching branches in
     * both doNetAccess and postNetAccess, so each value must stay unique and appear in both
     * switches.
     */
    public static final int STATUS_FIND_ENTITY_OBJECTS = 110;

    public static final int STATUS_GET_GRID_XML = 120;

    public static final int STATUS_GET_ENTITY_OBJECT_DETAIL_FORM = 130;

    /**
     * Page size for lookup searches: only one page of up to 100 rows is requested, with the total
     * count checked.
     */
    public static final int LOOKUP_MAX_SEARCH_ROW = 100;

    // Work variables:
    private boolean mSelectMultiple;

    // Input data:
    String mCurrentEntityId;

    /**
     * Keyword from the text box screen. When it is empty, doSearch sends "*" instead.
     */
    String mSearchValue;

    /**
     * Caller's entity id. onCreate finishes the activity when it is empty.
     */
    private String mEntityId;

    /**
     * Provider number sent with every request. -1 is the missing-extra default that makes onCreate
     * finish.
     */
    private int mProviderNo;

    /**
     * Number of further new-record forms that may still be opened. The toolbar's new action
     * appears only while it is above zero.
     */
    private int mAvailableFormNewCount;

    LookupControl mControl;

    // Map<EntityId,GridResponse>
    Map<String, EntityGridData> mEntity2GridResponseMap = new HashMap<String, EntityGridData>();

    /**
     * Holds the records currently chosen for the lookup. Its selection state is what the Done
     * button returns.
     */
    LookupListAdapter mAdapter;

    ListView mListView;

    private TextView mEntityView;

    private TextView mSearchView;

    /**
     * Called from the swipe-delete confirmation with the row position captured when the swipe was
     * detected.
     */
    final void deleteItemFromList(int position) {
        mAdapter.deleteItem(position);
    }

    /**
     * Builds a detail-form request for the given object and starts it. An empty objectId, as
     * passed by the toolbar action, asks for a blank form for a new record.
     */
    final void doGetEntityObjectDetailForm(String entityId, String objectId,
            boolean withoutCache) {

        String sessionId = getSessionId();
        int providerNo = mProviderNo;
        EntityObjectBinding request = new EntityObjectBinding(sessionId,
                providerNo, entityId, objectId);

        String msg = getString(StringRes2.NetDialog_GetEntityObjectDetailForm);
        // When withoutCache is true, the dialog text is only updated. This fits a dialog that is
        // already showing, so callers that have not opened one pass false and get a new dialog.
        if (withoutCache) {
            updateNetDialogMessage(msg);
        } else {
            showNetDialog(msg);
        }

        startNetAccess(STATUS_GET_ENTITY_OBJECT_DETAIL_FORM, request);
    }

    /**
     * Fetches the grid layout for the current entity. The STATUS_GET_GRID_XML branch of
     * postNetAccess caches it and chains into doSearch without closing this dialog.
     */
    final void doGetGrid() {

        String sessionId = getSessionId();
        int providerNo = mProviderNo;
        ViewFilterRequest request = new ViewFilterRequest(sessionId, providerNo);
        request.setEntityId(mCurrentEntityId);
        request.setLookup(true);// Lookup flag.

        showNetDialog(getString(StringRes2.NetDialog_GetGridXml));
        startNetAccess(STATUS_GET_GRID_XML, request);
    }

    /**
     * Searches the current entity for the keyword and hands the result to postNetAccess under
     * STATUS_FIND_ENTITY_OBJECTS.
     */
    final void doSearch() {

        String sessionId = getSessionId();// Session ID.
        // An empty or null keyword becomes the wildcard. For example, pressing Search before
        // entering any text sends "*".
        String keyword = StringUtils.isEmpty(mSearchValue) ? "*" : mSearchValue;

        SearchRequest request = new SearchRequest(sessionId, mProviderNo);
        request.setEntityId(mCurrentEntityId);
        request.setPage(1).setCheckTotalCount(true).setLookup(true);
        request.setCount(LOOKUP_MAX_SEARCH_ROW);
        request.setKeyword(keyword);

        // Only updates the dialog text. When it is reached from the grid-layout result, the dialog
        // opened by doGetGrid is still showing.
        updateNetDialogMessage(getString(StringRes2.NetDialog_FindEntityObjects));
        startNetAccess(STATUS_FIND_ENTITY_OBJECTS, request);
    }

    private SearchResult findEntityObjects(SearchRequest request)
            throws HttpException, ConnectionException2, ServerException {
        // The service helpers below each run one server call and let its exceptions propagate to
        // the base class's network handling.
        CrmService service = getDataAccessInstance(CrmService.class);
        return service.findEntityObjects(request);
    }

    private FormDefinition getEntityObjectDetailForm(EntityObjectBinding requset)
            throws HttpException, ConnectionException2, ServerException {
        CrmService service = getDataAccessInstance(CrmService.class);
        return service.getEntityObjectDetailForm(requset);
    }

    private EntityGridData getGridXml(ViewFilterRequest request)
            throws HttpException, ConnectionException2, ServerException {

        CrmService service = getDataAccessInstance(CrmService.class);
        return service.getGridXml(request);
    }

    /**
     * Rebuilds the initial list from the control's current values, one CrmRecord per chosen
     * object, mapping name to primary field, type to entity id and value to object id.
     */
    private ArrayList<CrmRecord> initCurrentList() {

        ArrayList<CrmRecord> currentList = new ArrayList<CrmRecord>();

        // A multi-entity property keeps its values as party id items. The loop runs for
        // getPartyIdNum() entries, not for the list's size.
        if ("DynamicEntityArrayProperty".equals(mControl.getPropType())) {
            // When multi entities.
            int partyIdNum = mControl.getPartyIdNum();
            List<PartyIdItem> partyIdItems = mControl.getPartyIdItemList();
            for (int i = 0; i < partyIdNum; i++) {
                PartyIdItem item = partyIdItems.get(i);
                CrmRecord record = new CrmRecord();
                record.setPrimaryField(item.getName());
                record.setEntityId(item.getType());
                record.setObjectId(item.getValue());
                currentList.add(record);
                Log.v(TAG, String.format("paryIdItem[%d] name[%s] type[%s] value[%s]", i, item.getName(),
                        item.getType(), item.getValue()));
            }
        } else {
            // A single-entity control contributes one record, and only when it has a non-empty
            // name, so an unset lookup starts with an empty list.
            if (!StringUtils.isEmpty(mControl.getName())) {
                // When single entity.
                CrmRecord record = new CrmRecord();
                record.setPrimaryField(mControl.getName());
                record.setEntityId(mControl.getValueType());
                record.setObjectId(mControl.getValue());
                currentList.add(record);
                Log.v(TAG, String.format("init list:name[%s] type[%s] value[%s]", mControl.getName(),
                        mControl.getValueType(), mControl.getValue()));
            }
        }

        return currentList;
    }

    /**
     * Shows the label of the entity whose id matches. When nothing matches, for example after a
     * restore with an empty id, it falls back to the first entity's label.
     */
    private void showEntityView(String entityId) {

        List<EntityItem> entityList = mControl.getEntityItemList();

        for (EntityItem item : entityList) {
            if (item.getId().equals(entityId)) {
                mEntityView.setText(item.getLabel());
                return;
            }
        }
        mEntityView.setText(entityList.get(0).getLabel());
    }

    /**
     * Update toolbar items.
     * 
     * @param entityId Entity id.
     */
    private void updateToolbar(String entityId) {
        // The new-record action is shown only when the selected entity allows new records and
        // mAvailableFormNewCount is positive. With a count of 1 it is shown, and the form it opens
        // receives 0.
        List<EntityItem> entityList = mControl.getEntityItemList();
        boolean availableFormNew = mAvailableFormNewCount > 0 ? true : false;
        boolean canNew = false;
        for (EntityItem item : entityList) {
            if (item.getId().equals(entityId) && item.isCanNew()) {
                canNew = true;
            }
        }

        // The toolbar takes three slots; only slot 2 gets an item, and slots 0 and 1 stay null.
        ToolbarItem[] toolbarItems = { null, null, null };
        if (canNew && availableFormNew) {
            toolbarItems[2] = new ToolbarItem("Action",
                    getResources().getDrawable(DrawableRes2.toolbar_ic_new));
            toolbarItems[2].setActionListener(new ToolbarActionListener() {

                @Override
                public void onActionFired() {
                    // Reads mCurrentEntityId when clicked rather than using the entityId argument,
                    // so it follows the entity chosen at that moment.
                    doGetEntityObjectDetailForm(mCurrentEntityId, "", false);
                }
            });
        }
        addToolbarItems(toolbarItems);
    }

    @Override
    protected ApiResponse doNetAccess(int callType, ApiRequest request) throws NetAccessException {
        // Each cast matches the request type built by the do* method that starts that status code.
        // Unknown codes go to the base class.
        switch (callType) {
        case STATUS_FIND_ENTITY_OBJECTS:
            return findEntityObjects((SearchRequest) request);
        case STATUS_GET_GRID_XML:
            return getGridXml((ViewFilterRequest) request);
        case STATUS_GET_ENTITY_OBJECT_DETAIL_FORM:
            return getEntityObjectDetailForm((EntityObjectBinding) request);
        default:
            return super.doNetAccess(callType, request);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results marked RESULT_OK are applied. Cancelled child screens leave the keyword,
        // entity and list unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_FOR_SEARCH_KEYWORD) {
                mSearchValue = data.getStringExtra("Result-String");
                mSearchView.setText(mSearchValue);
            } else if (requestCode == RESULT_FOR_ENTITY_ITEM) {
                NameValueEntry entity = (NameValueEntry) data.getSerializableExtra("ResultValue");
                // Switching entity here does not clear the current list or the grid cache. Cached
                // layouts stay keyed by their own entity id.
                mCurrentEntityId = entity.getValue();
                mEntityView.setText(entity.getName());
                updateToolbar(mCurrentEntityId);
            } else if (requestCode == RESULT_FOR_SEARCH_ENTITY) {
                // Entity objects selected.
                @SuppressWarnings("unchecked")
                ArrayList<CrmRecord> selectedObjects = (ArrayList<CrmRecord>) data.getSerializableExtra("SelectedData");

                // Single mode replaces the whole list with the selection; multi mode merges it
                // into the records already shown.
                if (!mSelectMultiple) {
                    // Select single entity data.
                    mAdapter.updateList(selectedObjects);
                } else {
                    mAdapter.mergeList(selectedObjects);
                }
                Log.v(TAG, "Search Result!!");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.lookup_modal);

        // Registers this activity's name for the application-level instance store that
        // onSaveInstanceState and onRestoreInstanceState use.
        setInstanceDataName();

        // Get initial data.
        Intent intent = getIntent();
        mControl = (LookupControl) intent.getSerializableExtra(CONTROL_DATA_KEY);
        mEntityId = intent.getStringExtra(ENTITY_ID_KEY);
        mProviderNo = intent.getIntExtra(PROVIDER_NO_KEY, -1);

        // All three inputs are required. A missing control, an empty entity id or the -1 provider
        // default ends the activity before any view is wired.
        if (mControl == null || StringUtils.isEmpty(mEntityId) || mProviderNo == -1) {
            Log.w(TAG, "Initial data is null");
            finish();
            return;
        }
        // A missing count defaults to 0, which hides the new-record action.
        mAvailableFormNewCount = intent.getIntExtra(AVAILABLE_FORM_NEW_COUNT_KEY, 0);

        mSelectMultiple = "multi".equals(mControl.getStyle());

        // Hide "Title".
        TextView textView = (TextView) findViewById(IdRes.LookupModal_PickList).findViewById(IdRes.PickListView_Title);
        textView.setVisibility(View.GONE);

        // Entity: Content.
        mEntityView = (TextView) findViewById(IdRes.LookupModal_PickList).findViewById(IdRes.PickListView_Content);

        // The first entity item is preselected only when its label is non-empty. Otherwise the
        // view stays blank and no entity is current.
        List<EntityItem> entityItems = mControl.getEntityItemList();
        boolean selectValidItem = false;
        EntityItem selectItem = entityItems.get(0);
        if (selectItem != null && !StringUtils.isEmpty(selectItem.getLabel())) {

            mEntityView.setText(selectItem.getLabel());
            mCurrentEntityId = selectItem.getId();
            selectValidItem = true;
        } else {
            // Select invalid item.
            mEntityView.setText("");
        }

        // Storing "" rather than leaving null lets the picker's equals call and the search
        // button's isEmpty check work without a null id.
        if (!selectValidItem) {
            mCurrentEntityId = "";
        }

        // Entity: Edit button.
        ImageButton imageButton = (ImageButton) findViewById(IdRes.LookupModal_PickList).findViewById(
                IdRes.PickListView_EditBtn);

        imageButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                List<EntityItem> entitys = mControl.getEntityItemList();
                ArrayList<NameValueEntry> items = new ArrayList<NameValueEntry>(entitys.size());

                for (EntityItem entity : entitys) {
                    // Marks the currently chosen entity so the radio screen opens with it
                    // selected.
                    boolean select = mCurrentEntityId.equals(entity.getId());
                    items.add(new NameValueEntry(entity.getLabel(), entity.getId(), select));
                }

                Intent intent = new Intent(LookupControlModalActivity.this, RadioModalActivity.class);
                intent.putExtra("Title", getString(StringRes2.Lookup_TargetEntity));
                intent.putExtra("SelectItemList", items);
                startActivityForResult(intent, RESULT_FOR_ENTITY_ITEM);
            }
        });

        final String titleLabel = getString(StringRes2.Lookup_SearchTitle);

        // Search value.
        textView = (TextView) findViewById(IdRes.LookupModal_SearchText).findViewById(IdRes.InputTextView_Title);
        textView.setText(titleLabel);

        mSearchView = (TextView) findViewById(IdRes.LookupModal_SearchText).findViewById(IdRes.InputTextView_Content);

        // Search value: Edit button.
        imageButton = (ImageButton) findViewById(IdRes.LookupModal_SearchText).findViewById(IdRes.InputTextView_EditBtn);

        imageButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LookupControlModalActivity.this, TextBoxModalActivity.class);
                intent.putExtra("TitleLabel", titleLabel);
                // Passes the current keyword as the initial text, so the text box opens with the
                // previous search.
                intent.putExtra("PropertyType", ParamKey.about);
                intent.putExtra("InitialValue", mSearchValue);
                startActivityForResult(intent, RESULT_FOR_SEARCH_KEYWORD);
            }
        });

        // Search button.
        Button button = (Button) findViewById(IdRes.LookupModal_SearchBtn);

        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a chosen entity there is nothing to search, so the click is ignored.
                if (StringUtils.isEmpty(mCurrentEntityId)) {
                    return;
                }

                // When the server version lacks lookup grid support, or the layout for this entity
                // is already cached, it searches directly. Otherwise it fetches the layout first,
                // and the result handler caches it and then runs the search.
                if (!VersionUtil.enableLookupGridView(mApplication.getServerVersion()) ||
                        mEntity2GridResponseMap.containsKey(mCurrentEntityId)) {
                    doSearch();
                } else {
                    doGetGrid();
                }
            }
        });

        // Navigation:Back button.
        button = (Button) findViewById(IdRes.LookupModal_Navigation).findViewById(IdRes.Navigation_BackBtn);

        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling returns no data, so the caller keeps its previous lookup value.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Navigation:Done button.
        button = (Button) findViewById(IdRes.LookupModal_Navigation).findViewById(IdRes.Navigation_DoneBtn);

        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns the adapter's selected records under RESULT_KEY as the lookup's new
                // value.
                ArrayList<CrmRecord> list = mAdapter.getSelectedObjects();
                Intent result = new Intent();
                result.putExtra(RESULT_KEY, list);
                setResult(RESULT_OK, result);
                finish();
            }
        });

        // The adapter is built from the control's current value in display mode, scaled by the
        // screen's scale level.
        ArrayList<CrmRecord> currentList = initCurrentList();

        // Current list.
        mAdapter = new LookupListAdapter(this, currentList, Mode.MODE_DISPLAY, getScaleLevel());
        mListView = (ListView) findViewById(IdRes.LookupModal_CurrentListView);

        mListView.setAdapter(mAdapter);
        final GestureDetector detector = new GestureDetector(new SwipeGestureListener());
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only when the detector reports a handled gesture. The row under the touch
                // point is then offered for deletion.
                if (detector.onTouchEvent(event)) {
                    int position = mListView.pointToPosition((int) event.getX(),
                            (int) event.getY());
                    // pointToPosition gives a negative value when no row is under the point, and
                    // positions at or beyond the count are ignored.
                    if (position >= 0) {
                        if (mListView.getCount() <= position) {
                            return false;
                        }
                        // Position and item are captured as finals so the confirmation listener
                        // deletes the row that was swiped, even after the touch event ends.
                        final int pos = position;
                        final CrmRecord item = (CrmRecord) mAdapter.getItem(position);

                        final String title = getString(StringRes2.Lookup_CurrentRecord);

                        final String message = String.format(getString(StringRes2.Lookup_ConfirmDeleteTarget),
                                item.getPrimaryField());

                        YesNoListener listener = new YesNoListener() {

                            @Override
                            public void performYes() {
                                deleteItemFromList(pos);
                            }

                            @Override
                            public void performNo() {
                                // Do nothing.
                            }
                        };
                        showYesNoDialog(title, message, listener);
                    }
                }
                // Always returns false, so the list still handles the touch itself for scrolling
                // and clicks.
                return false;
            }
        });

        // The toolbar is built for the entity preselected above, or for "" when none was valid,
        // which hides the new action.
        updateToolbar(mCurrentEntityId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);

        // State is read from the application object, not from the Bundle. Android calls this after
        // onCreate, so mAdapter and the views used below already exist.
        LookupState state = (LookupState) mApplication.restoreInstance(getClass());

        // With nothing stored, the values set in onCreate stay as they are.
        if (state != null) {
            // GridData.
            mEntity2GridResponseMap = state.getGridMap();
            // Lookup control.
            mControl = state.getControl();
            // Entity ID.
            mCurrentEntityId = state.getCurrentEntityId();
            // Search keyword.
            mSearchValue = state.getSearchValue();
            // Current selected list items.
            mAdapter.restoreInstance(state.getEntityList(), state.getBooleanList());

            // Search keyword.
            mSearchView.setText(mSearchValue);
            // EntityView.
            showEntityView(mCurrentEntityId);
        }
    }

    /**
     * Saves everything needed to rebuild the screen, including the grid cache, so a restored
     * screen can search without fetching the layout again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        LookupState state = new LookupState();

        // Lookup control.
        state.setControl(mControl);

        // Entity ID.
        state.setCurrentEntityId(mCurrentEntityId);

        // Search keyword.
        state.setSearchValue(mSearchValue);

        // Current selected list items.
        state.setEntityList(mAdapter.getSaveInstanceEnityList());
        // The adapter is saved as two lists, records and their flags, which restoreInstance takes
        // back in the same order.
        state.setBooleanList(mAdapter.getSaveInstanceBooleanList());

        // GridData.
        state.setGridMap(mEntity2GridResponseMap);

        // The state is stored under this class in the application object before the base class
        // saves the Bundle.
        mApplication.saveInstance(getClass(), state);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean postNetAccess(int callType, ApiResponse response) {

        // The base class handles the response first. When it reports false, nothing here runs and
        // false is returned.
        boolean performed = super.postNetAccess(callType, response);
        if (!performed) {
            return false;
        }

        String title = null;
        String message = null;

        switch (callType) {
        case STATUS_FIND_ENTITY_OBJECTS:
            // Search objects from entity.
            SearchResult searchResult = (SearchResult) response;

            // A total count below 1 only prepares the no-result alert shown after the switch; the
            // search screen is not opened.
            if (searchResult.getTotalCount() < 1) {
                // No search result.
                title = getString(StringRes2.Lookup_SearchResultTitle);
                message = getString(StringRes2.Lookup_SearchNoResult);
            } else {

                if (isDebugMode()) {
                    Log.v(TAG, String.format("result total count [%d]",
                            searchResult.getTotalCount()));
                }
                // Grid version.
                EntityGridData gridResponse = null;
                // With grid support, the layout cached for the current entity is sent along. It
                // was stored before this search ran.
                if (VersionUtil.enableLookupGridView(mApplication.getServerVersion())) {
                    gridResponse = mEntity2GridResponseMap.get(mCurrentEntityId);
                } else {
                    // No support GridXML.
                    // fake GirdResponse.
                    gridResponse = new EntityGridData();
                    // Without grid support, a one-column layout keyed "" is built, and each
                    // record's attributes are replaced by its primary field under that key. For
                    // example, a record with primary field "Main Office" ends up with {"": "Main
                    // Office"}.
                    gridResponse.addAttribute("", "");
                    // Move pimarayField to AttrValMap.
                    List<CrmRecord> objects = searchResult.getObjects();
                    for (int i = 0; i < objects.size(); i++) {
                        CrmRecord record = objects.get(i);
                        record.getAttrValMap().clear();
                        record.addAttrVal("", record.getPrimaryField());
                    }
                }

                // Move Lookup Search Acitivity.
                Intent intent = new Intent(this, LookupSearchActivity.class);
                // The search screen uses this flag to choose between single and multiple choice.
                // Its selection comes back through RESULT_FOR_SEARCH_ENTITY.
                intent.putExtra("ChoiceModeBoolean", mSelectMultiple);
                intent.putExtra("EntityObjectsResponse", searchResult);
                intent.putExtra("GridResponse", gridResponse);
                startActivityForResult(intent, RESULT_FOR_SEARCH_ENTITY);
            }
            // The dialog closes in both outcomes, before any no-result alert appears.
            dismissNetDialog();
            break;
        case STATUS_GET_GRID_XML:
            // Grid XML.
            EntityGridData gridResponse = (EntityGridData) response;
            // The layout is cached under the entity that was current when the search began, and
            // the chained search keeps the dialog open.
            mEntity2GridResponseMap.put(mCurrentEntityId, gridResponse);
            doSearch();
            break;
        case STATUS_GET_ENTITY_OBJECT_DETAIL_FORM:
            // EntityObjectForm
            FormDefinition form = (FormDefinition) response;
            Intent newIntent = new Intent(this, EntityObjectFormActivity.class);
            newIntent.putExtra("FormData", form);
            newIntent.putExtra(ENTITY_ID_KEY, mCurrentEntityId);
            // An empty object id and one less available form count go to the new-record form, so
            // chains of nested new forms run out. For example, 2 becomes 1.
            newIntent.putExtra("ObjectId", "");
            newIntent.putExtra(AVAILABLE_FORM_NEW_COUNT_KEY,
                    mAvailableFormNewCount - 1);
            dismissNetDialog();
            startActivityForResult(newIntent, RESULT_FOR_ENTITY_FORM);
            break;
        default:
            dismissNetDialog();
        }

        // Only the no-result path sets both title and message, so it is the only case that shows
        // an alert.
        if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(message)) {
            showAlert(title, message);
        }

        return true;
    }
}
