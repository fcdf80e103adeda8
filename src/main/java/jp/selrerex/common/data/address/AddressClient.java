/*
 * Sends address-book and folder-menu requests through one shared ApiHttpRequest and turns the XML
 * replies into AddressResponse or MenuResponse objects. Every public request method follows the
 * same order: check the request with RequestChecker (except getAvatarImage), set method, action
 * file and action, clear the previous parameters, add the new ones, execute, throw HttpException
 * with the status code when no body comes back, then parse the root with the injected
 * XmlPullParser and convert it. Conversion walks down the tree: response, then addresses, address,
 * item, select/option and var elements, or nested folder elements for the menu tree. Both
 * collaborators live in fields, so successive calls on one client reuse the same request object
 * and parser.
 */
package jp.selrerex.common.data.address;

import com.google.inject.Inject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.selrerex.android.data.file.AddressBookSorter;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.xmlpull.v1.XmlPullParser;

/**
 * Implements AddressService by calling the server's Address.do endpoint, and Cancelable by passing
 * cancel on to the request object.
 */
public class AddressClient implements Cancelable, AddressService {

    /**
     * Pull parser reused for every response; XmlRootParser reads each reply body with it.
     */
    private XmlPullParser mParser;
    /**
     * Request object reused by every call; each call resets method, action and parameters before
     * executing, so no call's settings depend on an earlier one.
     */
    private ApiHttpRequest mAccess;

    /**
     * Built by Guice injection; both dependencies are kept for the client's lifetime.
     */
    @Inject
    public AddressClient(XmlPullParser mParser, ApiHttpRequest mAccess) {
        this.mParser = mParser;
        this.mAccess = mAccess;
    }

    /**
     * Reads address children by index 0, 1, 2, … until getElement returns null; an element with no
     * address children gives an empty list.
     */
    private List<AddressRecord> convertAddress(XmlElement pElm) {
        int i = 0;
        List<AddressRecord> vList = new ArrayList<>();
        while (true) {
            XmlElement vElm = pElm.getElement("address", i);
            if (vElm == null) break;
            // 一件分のレコードを作成
            AddressRecord vRecord = new AddressRecord();
            vRecord.setContactId(vElm.getAttribute("id"));
            vRecord.setCanDelete(StringUtils.toBoolean(vElm.getAttribute("canDelete"), false));
            // A missing readonly attribute counts as read-only, and convertAddressItem reads this
            // flag for its editable default, so it must be set before the items are converted.
            vRecord.setReadOnly(StringUtils.toBoolean(vElm.getAttribute("readonly"), true));
            vRecord.setFormat(vElm.getAttribute("format"));
            vRecord.setKana(vElm.getAttribute("kana"));
            // Items are converted before the kana and formatted values because both of those are
            // derived from the item list.
            List<AddressItem> vItems = convertAddressItem(vRecord, vElm);
            vRecord.setItems(vItems);
            vRecord.setKanaValue(AddressBookSorter.findValue(vElm.getAttribute("kana"), vItems));
            vRecord.setFormattedValue(AddressBookSorter.formattedValue(vElm.getAttribute("format"), vItems));
            vList.add(vRecord);
            // Set after the add; the list holds the same object, so the value still appears in the
            // returned record.
            vRecord.setScheduleFederationId((vElm.getAttribute("scheduleFederationId")));
            i++;
        }
        return vList;
    }

    /**
     * Builds the record's items from its item children, links each one back to the record, and
     * returns them sorted by display number.
     */
    private List<AddressItem> convertAddressItem(AddressRecord record, XmlElement pElm) {
        int i = 0;
        // Items inherit editability from the record: with readonly missing, readOnly is true, so
        // items stay non-editable unless their own editable attribute says otherwise.
        boolean vEditableDefault = !record.getReadOnly();
        List<AddressItem> vList = new ArrayList<>();
        while (true) {
            XmlElement vElm = pElm.getElement("item", i);
            if (vElm == null) break;
            AddressItem vItem = new AddressItem();
            // 各ItemのParentをセットする
            vItem.setParent(record);
            vItem.setId(vElm.getAttribute("id"));
            String type = vElm.getAttribute("type");
            vItem.setTextValue(vElm.getAttribute("value"));
            // Type mapping: missing, empty or "TEXT" gives TEXT, "IMG" gives IMG, "SELECT" gives
            // SELECT, and any other value also falls back to TEXT.
            if (!(StringUtils.isEmpty(type) || type.equals("TEXT"))) {
                if (type.equals("IMG")) {
                    vItem.setType("IMG");
                } else if (type.equals("SELECT")) {
                    vItem.setType("SELECT");
                    // Returns null when the item element has no select child.
                    vItem.setSelect(convertAddressItemOption(vElm));
                    // ,を\nに補正
                    vItem.setTextValue(vElm.getAttribute("value").replaceAll(",", "\n"));
                } else {
                    vItem.setType("TEXT");
                }
            } else {
                vItem.setType("TEXT");
            }
            // 単項目単位のvalidationをチェック
            String vValidation;
            // When a validation attribute is present, its var children are parsed as well; an item
            // without one is marked "none".
            if (vElm.getAttribute("validation") != null) {
                vItem.setItemValidation(convertValidation(vElm));
                vValidation = vElm.getAttribute("validation");
            } else {
                vValidation = "none";
            }
            vItem.setValidation(vValidation);
            // A missing or unparsable dispNo becomes 0, so such items sort ahead of items with
            // positive numbers.
            vItem.setDisplayNo(StringUtils.toInt(vElm.getAttribute("dispNo"), 0));
            String vDispName = vElm.getAttribute("dispName");
            // Falls back to the item id so every item has some display name.
            if (vDispName == null || vDispName.isEmpty()) {
                vDispName = vItem.getId();
            }
            vItem.setDispName(vDispName);
            vItem.setEditable(StringUtils.toBoolean(vElm.getAttribute("editable"), vEditableDefault));
            vItem.setAction(vElm.getAttribute("action"));
            vItem.setMean(vElm.getAttribute("mean"));
            vItem.setAddPhoneNumber(StringUtils.toBoolean(vElm.getAttribute("addPhoneNumber"), false));
            vItem.setAddLastName(StringUtils.toBoolean(vElm.getAttribute("addLastName"), false));
            vItem.setAddFirstName(StringUtils.toBoolean(vElm.getAttribute("addFirstName"), false));
            vItem.setAddMailAddress(StringUtils.toBoolean(vElm.getAttribute("addEmailAddress"), false));
            vList.add(vItem);
            i++;
        }
        // dispNoでソートする
        Collections.sort(vList, new Comparator<AddressItem>() {
            @Override
            public int compare(AddressItem item1, AddressItem item2) {
                if (item1.getDisplayNo().intValue() < item2.getDisplayNo().intValue()) {
                    return -1;
                } else if (item1.getDisplayNo().intValue() > item2.getDisplayNo().intValue()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        return vList;
    }

    /**
     * Turns the item's select element into a SelectField with one SelectOption per option child,
     * in document order.
     */
    private SelectField convertAddressItemOption(XmlElement pElm) {
        SelectField vSelectField = new SelectField();
        List<SelectOption> vOptions = new ArrayList<>();
        XmlElement vSelectElm = pElm.getElement("select");
        // No select child means no option list; the caller stores null.
        if (vSelectElm == null)
            return null;
        int i = 0;
        while (true) {
            XmlElement vElm = vSelectElm.getElement("option", i);
            if (vElm == null)
                break;
            SelectOption vOption = new SelectOption();
            vOption.setId(vElm.getAttribute("id"));
            vOption.setDipsName(vElm.getAttribute("dispName"));
            // Any non-empty selected attribute marks the option selected; the value itself is not
            // read as a boolean.
            if (vElm.getAttribute("selected") != null && !StringUtils.isEmpty(vElm.getAttribute("selected"))) {
                vOption.setSelected(true);
            } else {
                vOption.setSelected(false);
            }
            vOptions.add(vOption);
            i++;
        }
        vSelectField.setOptions(vOptions);
        return vSelectField;
    }

    /**
     * Fills the common response fields first; the address page is parsed only when the code is
     * 200.
     */
    private AddressResponse convertAddressResponse(XmlElement pElm) throws ResponseException {
        AddressResponse vResponse = new AddressResponse();
        ResponseParser.xmlObject2Respose(pElm, vResponse);
        // For any other code the caller gets the status fields and no addresses.
        if (vResponse.getCode() != 200) return vResponse;

        // Addresses are read from the response child of the root.
        XmlElement vElm = pElm.getElement("response");
        vResponse.setAddresses(convertAddresses(vElm));
        return vResponse;
    }

    /**
     * Reads page-level flags and paging data from the addresses element, then converts its address
     * records.
     */
    private AddressPage convertAddresses(XmlElement pElm) {
        AddressPage vPage = new AddressPage();

        XmlElement vElm = pElm.getElement("addresses");
        vPage.setOver(StringUtils.toBoolean(vElm.getAttribute("over"), false));
        // As with single records, a missing readonly attribute makes the page read-only.
        vPage.setReadOnly(StringUtils.toBoolean(vElm.getAttribute("readonly"), true));
        vPage.setOverOffest(StringUtils.toBoolean(vElm.getAttribute("overOffest"), false));
        vPage.setAsyncSupport(StringUtils.toBoolean(vElm.getAttribute("asyncSupport"), false));
        // The token is passed back unchanged by list and search calls to fetch the next page.
        vPage.setNextPageToken(vElm.getAttribute("nextPageToken"));
        vPage.setAddress(convertAddress(vElm));
        vPage.setLoginAddressId(vElm.getAttribute("loginAddressId"));
        return vPage;
    }

    /**
     * Recursive: each folder's own folder children are converted by the same method and attached
     * as children, so the returned list mirrors the XML nesting.
     */
    private List<FolderItem> convertFolder(XmlElement pElm) {
        int i = 0;
        List<FolderItem> vList = new ArrayList<>();
        FolderItem vItem;
        while (true) {
            XmlElement vElm = pElm.getElement("folder", i);
            if (vElm == null) break;

            // folder
            String folderID = vElm.getAttribute("folderID");
            String menuID = vElm.getAttribute("menuID");
            String name = vElm.getAttribute("name");
            boolean canEditGroup = StringUtils.toBoolean(vElm.getAttribute("canEditGroup"), false);
            boolean readUnreadEnabled = StringUtils.toBoolean(vElm.getAttribute("readUnreadEnabled"), false);
            String unreadcnt = vElm.getAttribute("unreadcnt");
            // A missing or unparsable count becomes -1.
            int unreadCnt = StringUtils.toInt(unreadcnt, -1);
            // When read/unread is disabled the count is forced to -1, so unreadcnt="5" with
            // readUnreadEnabled absent still gives -1.
            if (!readUnreadEnabled) unreadCnt = -1;
            boolean defaultFlag = StringUtils.toBoolean(vElm.getAttribute("defaultFlag"), false);
            vItem = new FolderItem(folderID, menuID, name, unreadCnt, defaultFlag, canEditGroup);
            vItem.enableSetReadUnread = readUnreadEnabled;
            vItem.setCanNew(StringUtils.toBoolean(vElm.getAttribute("canNew"), false));

            String strHasChild = vElm.getAttribute("hasChild");
            // hasChild is changed only when the attribute exists; Boolean.valueOf treats anything
            // but "true" (any case) as false.
            if (strHasChild != null) {
                vItem.setHasChild(Boolean.valueOf(strHasChild));
            }

            List<FolderItem> vChildList = convertFolder(vElm);
            for (FolderItem vChild : vChildList) {
                vItem.addChild(vChild);
            }

            vList.add(vItem);
            i++;
        }

        return vList;
    }

    /**
     * Same pattern as convertAddressResponse, but the folder tree is read from response/menus and
     * only for code 200.
     */
    private MenuResponse convertFolderResponse(XmlElement pElm) throws ResponseException {
        MenuResponse vResponse = new MenuResponse();
        ResponseParser.xmlObject2Respose(pElm, vResponse);
        if (vResponse.getCode() != 200) return vResponse;
        XmlElement vElm = pElm.getElement("response");
        vElm = vElm.getElement("menus");
        vResponse.setMenus(convertFolder(vElm));
        return vResponse;
    }

    /**
     * Collects each var child's varName and varValue text into the item's validation variables.
     */
    private ItemValidation convertValidation(XmlElement pElm) {
        int i = 0;
        ItemValidation vItemValidation = new ItemValidation();
        List<AddressValidationVar> vVarList = new ArrayList<>();
        while (true) {
            XmlElement vVarElm = pElm.getElement("var", i);
            if (vVarElm == null) break;
            AddressValidationVar vAddressValidationVar = new AddressValidationVar();
            // Each var element is expected to have both varName and varValue children.
            vAddressValidationVar.setVarName(vVarElm.getElement("varName").getText());
            vAddressValidationVar.setVarValue(vVarElm.getElement("varValue").getText());
            vVarList.add(vAddressValidationVar);
            i++;
        } // end while
        vItemValidation.setVar(vVarList);
        return vItemValidation;
    }

    /**
     * Has an effect only when the injected request object is itself Cancelable; otherwise it does
     * nothing.
     */
    @Override
    public void cancel() {
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }

    /**
     * Asks the server to delete one contact from the given folder and returns the parsed reply.
     */
    @Override
    public AddressResponse deleteAddress(DeleteAddressRequest pRequest) throws HttpException, ConnectionException2, ServerException {
        // Checked before any state on mAccess changes, so a rejected request leaves the shared
        // object untouched.
        RequestChecker.checkRequest(pRequest);
        String vSessionId = pRequest.getSessionId();
        String vProviderNo = Integer.toString(pRequest.getProviderNo());
        String vContactId = pRequest.getContactId();
        String vFolderId = pRequest.getFolderID();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Address.do");
        mAccess.setAction("deleteAddress");
        // Clearing must come after the action setup and before the new parameters, or parameters
        // from the previous call would be sent too.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(DeleteAddressRequest.SESSIONID_KEY, vSessionId);
        mAccess.setRequestParameter("providerNo", vProviderNo);
        mAccess.setRequestParameter("addressID", vContactId);
        mAccess.setRequestParameter("folderID", vFolderId);

        // A null body is the failure signal; the status code kept by mAccess goes into the
        // exception text.
        String vResponseData = mAccess.doExecute();
        if (vResponseData == null) {
            int vCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", vCode));
        }
        XmlElement vRoot = XmlRootParser.getRoot(mParser, vResponseData);
        return convertAddressResponse(vRoot);
    }

    /**
     * Fetches one contact; the server's reply uses the same address-page format as the list calls.
     */
    @Override
    public AddressResponse getAddress(AddressRequest pRequest) throws HttpException, ConnectionException2, ServerException {
        RequestChecker.checkRequest(pRequest);
        String vSessionId = pRequest.getSessionId();
        String vProviderNo = Integer.toString(pRequest.getProviderNo());
        String vContactId = pRequest.getContactId();
        String vFolderId = pRequest.getFolderID();
        String vUiAddressType = Integer.toString(pRequest.getUiAddressType());

        mAccess.setMethod("POST");
        mAccess.setActionFile("Address.do");
        mAccess.setAction("getAddress");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AddressRequest.SESSIONID_KEY, vSessionId);
        mAccess.setRequestParameter("providerNo", vProviderNo);
        mAccess.setRequestParameter("addressID", vContactId);
        // folderID is optional here and is sent only when it has a value.
        if (!StringUtils.isEmpty(vFolderId)) {
            mAccess.setRequestParameter("folderID", vFolderId);
        }
        mAccess.setRequestParameter("uiAddressType", vUiAddressType);

        String vResponseData = mAccess.doExecute();
        if (vResponseData == null) {
            int vCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", vCode));
        }
        XmlElement vRoot = XmlRootParser.getRoot(mParser, vResponseData);
        return convertAddressResponse(vRoot);
    }

    /**
     * Fetches one page of contacts from a folder.
     */
    @Override
    public AddressResponse getAddressList(PagedAddressRequest pRequest) throws HttpException, ConnectionException2, ServerException {
        RequestChecker.checkRequest(pRequest);
        String vSessionId = pRequest.getSessionId();
        String vProviderNo = Integer.toString(pRequest.getProviderNo());
        String vFolderId = pRequest.getFolderID();
        String vOffset = Integer.toString(pRequest.getOffset());
        String vUiAddressType = Integer.toString(pRequest.getUiAddressType());
        String nextPageToken = pRequest.getNextPageToken();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Address.do");
        mAccess.setAction("getAddressList");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(PagedAddressRequest.SESSIONID_KEY, vSessionId);
        mAccess.setRequestParameter("providerNo", vProviderNo);
        mAccess.setRequestParameter("folderID", vFolderId);
        // Paging uses either offset or token, never both: with an empty token and offset 40 only
        // offset=40 is sent, and with a token the offset is left out.
        if (StringUtils.isEmpty(nextPageToken)) {
            mAccess.setRequestParameter("offset", vOffset);
        } else {
            mAccess.setRequestParameter("nextPageToken", nextPageToken);
        }
        mAccess.setRequestParameter("uiAddressType", vUiAddressType);

        String vResponseData = mAccess.doExecute();
        if (vResponseData == null) {
            int vCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", vCode));
        }
        XmlElement vRoot = XmlRootParser.getRoot(mParser, vResponseData);
        return convertAddressResponse(vRoot);
    }

    /**
     * Downloads a contact's image as raw bytes; this method skips RequestChecker, so the request
     * fields are read as they are.
     */
    @Override
    public InputStream getAvatarImage(AddressRequest pRequest) throws HttpException {
        String vSessionId = pRequest.getSessionId();
        String vProviderNo = Integer.toString(pRequest.getProviderNo());
        String vFolderId = pRequest.getFolderID();
        String vContactId = pRequest.getContactId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Address.do");
        mAccess.setAction("getImage");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AddressRequest.SESSIONID_KEY, vSessionId);
        mAccess.setRequestParameter("providerNo", vProviderNo);
        mAccess.setRequestParameter("addressID", vContactId);
        // Sent as the text "false".
        mAccess.setRequestParameter("zip", String.valueOf(false));
        if (!StringUtils.isEmpty(vFolderId)) {
            mAccess.setRequestParameter("folderID", vFolderId);
        }

        // Uses the byte-returning execute instead of the string one, since the body is image data
        // rather than XML.
        byte[] vResponseData = mAccess.doExecuteRow();
        if (vResponseData == null) {
            int vCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", vCode));
        }
        // The whole image is kept in memory; the returned stream just reads that array.
        return new ByteArrayInputStream(vResponseData);
    }

    /**
     * Loads the folder menu tree, starting from the request's search root.
     */
    @Override
    public MenuResponse getMenuTree(FolderSearchRequest pRequest) throws HttpException, ConnectionException2, ServerException {
        RequestChecker.checkRequest(pRequest);
        String vSessionId = pRequest.getSessionId();
        String vProviderNo = Integer.toString(pRequest.getProviderNo());
        String vSearchRoot = pRequest.getSearchRoot();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Address.do");
        mAccess.setAction("getMenuTree");
        mAccess.clearRequestParameter();
        // The session parameter name is taken from PagedAddressRequest, not from FolderSearchRequest.
        mAccess.setRequestParameter(PagedAddressRequest.SESSIONID_KEY, vSessionId);
        mAccess.setRequestParameter("providerNo", vProviderNo);
        // The search root is sent under the folderID name.
        mAccess.setRequestParameter("folderID", vSearchRoot);

        String vResponseData = mAccess.doExecute();
        if (vResponseData == null) {
            int vCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", vCode));
        }
        XmlElement vRoot = XmlRootParser.getRoot(mParser, vResponseData);
        // Parsed as a folder menu, not as an address page.
        return convertFolderResponse(vRoot);
    }

    /**
     * Imports contacts described by a JSON string that is sent unchanged as one parameter.
     */
    @Override
    public AddressResponse importAddress(ImportAddressRequest pRequest) throws HttpException, ConnectionException2, ServerException {
        RequestChecker.checkRequest(pRequest);
        String vSessionId = pRequest.getSessionId();
        String vProviderNo = Integer.toString(pRequest.getProviderNo());
        String vParamJson = pRequest.getParamJson();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Address.do");
        mAccess.setAction("importAddress");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ImportAddressRequest.SESSIONID_KEY, vSessionId);
        mAccess.setRequestParameter("providerNo", vProviderNo);
        mAccess.setRequestParameter("paramJson", vParamJson);

        String vResponseData = mAccess.doExecute();
        if (vResponseData == null) {
            int vCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", vCode));
        }
        XmlElement vRoot = XmlRootParser.getRoot(mParser, vResponseData);
        return convertAddressResponse(vRoot);
    }

    /**
     * Saves one contact, sending each of its items as a parameter named by the item id.
     */
    @Override
    public AddressResponse saveAddress(SaveAddressRequest pRequest) throws HttpException, ConnectionException2, ServerException {
        RequestChecker.checkRequest(pRequest);
        String vSessionId = pRequest.getSessionId();
        String vProviderNo = Integer.toString(pRequest.getProviderNo());
        String vContactId = pRequest.getContactId();
        String vFolderId = pRequest.getFolderID();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Address.do");
        mAccess.setAction("saveAddress");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(SaveAddressRequest.SESSIONID_KEY, vSessionId);
        mAccess.setRequestParameter("providerNo", vProviderNo);
        mAccess.setRequestParameter("addressID", vContactId);
        if (!StringUtils.isEmpty(vFolderId)) {
            mAccess.setRequestParameter("folderID", vFolderId);
        }

        // Items come from the request's address holder, in that holder's order.
        List<AddressItem> vItems = pRequest.getAddressHolder().getItems();
        for (AddressItem vItem : vItems) {
            String vValue = vItem.getTextValue();
            // For SELECT items the text value is not sent; the id of each selected option is sent
            // under the item id instead.
            if (vItem.getType().equals("SELECT")) {
                List<SelectOption> vOptions = vItem.getSelect().getOptions();
                for (SelectOption vOption : vOptions) {
                    if (vOption.getSelected()) {
                        mAccess.setRequestParameter(vItem.getId(), vOption.getId());
                    }
                }
            } else {
                // Every non-SELECT item sends its text value, whatever its type, including IMG.
                mAccess.setRequestParameter(vItem.getId(), vValue);
            }
        }

        String vResponseData = mAccess.doExecute();
        if (vResponseData == null) {
            int vCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", vCode));
        }
        XmlElement vRoot = XmlRootParser.getRoot(mParser, vResponseData);
        return convertAddressResponse(vRoot);
    }

    /**
     * Creates or updates a group with the given name in the given folder.
     */
    @Override
    public AddressResponse saveGroup(SaveGroupRequest pRequest) throws HttpException, ConnectionException2, ServerException {
        RequestChecker.checkRequest(pRequest);
        String vSessionId = pRequest.getSessionId();
        String vProviderNo = Integer.toString(pRequest.getProviderNo());
        String vFolderId = pRequest.getFolderID();
        String vGroupName = pRequest.getGroupName();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Address.do");
        mAccess.setAction("saveGroup");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(SaveGroupRequest.SESSIONID_KEY, vSessionId);
        mAccess.setRequestParameter("providerNo", vProviderNo);
        mAccess.setRequestParameter("folderID", vFolderId);
        mAccess.setRequestParameter("groupName", vGroupName);

        String vResponseData = mAccess.doExecute();
        if (vResponseData == null) {
            int vCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", vCode));
        }
        XmlElement vRoot = XmlRootParser.getRoot(mParser, vResponseData);
        return convertAddressResponse(vRoot);
    }

    /**
     * Keyword search within a folder, paged the same way as getAddressList.
     */
    @Override
    public AddressResponse searchAddress(SearchAddressRequest pRequest) throws HttpException, ConnectionException2, ServerException {
        RequestChecker.checkRequest(pRequest);
        String vSessionId = pRequest.getSessionId();
        String vProviderNo = Integer.toString(pRequest.getProviderNo());
        String vFolderId = pRequest.getFolderID();
        String vTarget = pRequest.getTarget();
        String vKeyword = pRequest.getKeyword();
        String vOffset = Integer.toString(pRequest.getOffset());
        String vUiAddressType = Integer.toString(pRequest.getUiAddressType());
        String nextPageToken = pRequest.getNextPageToken();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Address.do");
        mAccess.setAction("searchAddress");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(SearchAddressRequest.SESSIONID_KEY, vSessionId);
        mAccess.setRequestParameter("providerNo", vProviderNo);
        mAccess.setRequestParameter("folderID", vFolderId);
        // target and keyword are passed as given; their meaning is up to the server.
        mAccess.setRequestParameter("target", vTarget);
        mAccess.setRequestParameter("keyword", vKeyword);
        // Same rule as the list call: offset only when there is no page token.
        if (StringUtils.isEmpty(nextPageToken)) {
            mAccess.setRequestParameter("offset", vOffset);
        } else {
            mAccess.setRequestParameter("nextPageToken", nextPageToken);
        }
        mAccess.setRequestParameter("uiAddressType", vUiAddressType);

        String vResponseData = mAccess.doExecute();
        if (vResponseData == null) {
            int vCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", vCode));
        }
        XmlElement vRoot = XmlRootParser.getRoot(mParser, vResponseData);
        return convertAddressResponse(vRoot);
    }

    /**
     * Searches by field: the request's target is sent as "field", and no folder, offset or token
     * is sent.
     */
    @Override
    public AddressResponse searchFieldAddress(SearchAddressRequest pRequest) throws HttpException, ConnectionException2,
            ServerException {
        RequestChecker.checkRequest(pRequest);
        String vSessionId = pRequest.getSessionId();
        String vProviderNo = Integer.toString(pRequest.getProviderNo());
        String vTarget = pRequest.getTarget();
        String vKeyword = pRequest.getKeyword();
        String vUiAddressType = Integer.toString(pRequest.getUiAddressType());

        mAccess.setMethod("POST");
        mAccess.setActionFile("Address.do");
        mAccess.setAction("searchFieldAddress");
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(SearchAddressRequest.SESSIONID_KEY, vSessionId);
        mAccess.setRequestParameter("providerNo", vProviderNo);
        mAccess.setRequestParameter("field", vTarget);
        mAccess.setRequestParameter("keyword", vKeyword);
        mAccess.setRequestParameter("uiAddressType", vUiAddressType);

        String vResponseData = mAccess.doExecute();
        if (vResponseData == null) {
            int vCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", vCode));
        }
        XmlElement vRoot = XmlRootParser.getRoot(mParser, vResponseData);
        return convertAddressResponse(vRoot);
    }

    /**
     * Uploads a local image file as a contact's avatar in a multipart body.
     */
    @Override
    public AddressResponse uploadAvatar(UploadAvatarRequest pRequest) throws HttpException, ConnectionException2, ServerException {
        RequestChecker.checkRequest(pRequest);
        String vSessionId = pRequest.getSessionId();
        String vProviderNo = Integer.toString(pRequest.getProviderNo());
        String vAddressId = pRequest.getAddressId();
        String vFolderId = pRequest.getFolderID();
        String vImagePath = pRequest.getImagePath();

        mAccess.setMethod("POST");
        mAccess.setActionFile("Address.do");
        mAccess.setAction("uploadImage");
        mAccess.clearRequestParameter();
        //  ImageData の転送は multipart で統一
        mAccess.setRequestParameter("zip", String.valueOf(false));
        MultipartEntityBuilder vBuilder = MultipartEntityBuilder.create();
        try {
            // The file at the request's image path is attached as the imageData part.
            vBuilder.addPart("imageData", new FileBody(new File(vImagePath)));
            vBuilder.addPart(UploadAvatarRequest.SESSIONID_KEY, new StringBody(vSessionId, "text/plain", null));
            vBuilder.addPart("providerNo", new StringBody(vProviderNo, "text/plain", null));
            vBuilder.addPart("addressID", new StringBody(vAddressId, "text/plain", null));
            vBuilder.addPart("folderID", new StringBody(vFolderId, "text/plain", null));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The multipart entity carries the upload; execution and reply parsing then proceed as in
        // the other calls.
        mAccess.setHTTPEntity(vBuilder.build());

        String vResponseData = mAccess.doExecute();
        if (vResponseData == null) {
            int vCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", vCode));
        }
        XmlElement vRoot = XmlRootParser.getRoot(mParser, vResponseData);
        return convertAddressResponse(vRoot);
    }
}
