/*
 * Sends file-manager requests to the server through one shared ApiHttpRequest and turns the XML
 * replies into result objects. Each request method validates its request, sets the HTTP method,
 * the action file "FileManager.do" and an action name, clears and refills the request parameters,
 * and executes. A null body raises HttpException; otherwise the text goes to a private convert2
 * parser. Each parser fills the common code and text through ResponseParser, returns early unless
 * the code is one it handles, then walks the XML elements into lists and folder trees. Every call
 * reconfigures the same mAccess and reuses mParser, so calls on one instance must not overlap;
 * attachment and zip calls are handed to a new MailApiClient built on that same pair.
 */
package jp.selrerex.common.data.filemanager;

import android.util.Base64;

import com.google.inject.Inject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.mail.AttachDownloadResult;
import jp.selrerex.common.data.mail.AttachRequest;
import jp.selrerex.common.data.mail.AttachView;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MailApiClient;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.data.mail.ZipAttachRequest;
import jp.selrerex.common.data.mail.ZipInfo;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * Uses its own XML handling for file listings, folder trees, uploads and operations, and reuses
 * MailApiClient for attachment viewing and zip handling under the FileManager.do action file.
 */
public class FileManagerClient implements Cancelable, FileManagerService {

    /**
     * Shared request object. Each public call overwrites its method, action and parameters, so it
     * only ever holds the state of the latest call. It is also lent to every MailApiClient created
     * here.
     */
    private ApiHttpRequest mAccess;
    /**
     * Pull parser reused for every response this class parses, and passed along to MailApiClient.
     */
    private XmlPullParser mParser;

    /**
     * Both collaborators are supplied by Guice injection and kept for the life of the client.
     */
    @Inject
    public FileManagerClient(XmlPullParser parser, ApiHttpRequest access) {
        mParser = parser;
        mAccess = access;
    }

    /**
     * Parses a status reply. A non-200 reply carries only the common fields; on 200 the status
     * attribute of response/file is copied when that element exists, and is otherwise left unset.
     */
    private FileStatus convert2File(String str) throws ServerException {
        XmlElement root = XmlRootParser.getRoot(mParser, str);
        FileStatus resObj = new FileStatus();
        ResponseParser.xmlObject2Respose(root, resObj);

        // Error replies have no response body to read, so the object is returned with just the
        // code and text ResponseParser filled in.
        if (resObj.getCode() != 200) {
            return resObj;
        }

        XmlElement tmpResponse = root.getElement("response");
        XmlElement resFile = tmpResponse.getElement("file");
        if (resFile != null) {
            String resStatus = resFile.getAttribute("status");
            resObj.setStatus(resStatus);
        }
        return resObj;
    }

    /**
     * Parses a link-action reply. On code 200 the linkAction element is mandatory, along with its
     * providerNo, linkType and normalizedLinkPath children.
     */
    private FileLinkResponse convert2FileLink(String str) throws ServerException {
        XmlElement root = XmlRootParser.getRoot(mParser, str);
        FileLinkResponse resObj = new FileLinkResponse();
        ResponseParser.xmlObject2Respose(root, resObj);

        if (resObj.getCode() != 200) {
            return resObj;
        }

        XmlElement tmpResponse = root.getElement("response");
        XmlElement resLinkAction = tmpResponse.getElement("linkAction");
        if (resLinkAction == null) {
            throw new ServerException("cannot find linkAction tag.");
        }

        // Integer.valueOf throws NumberFormatException, not ServerException, when providerNo text
        // is missing or not numeric.
        int rawProviderNo = Integer.valueOf(resLinkAction.getElement("providerNo").getText());
        resObj.setProviderNo(rawProviderNo);

        String linkType = resLinkAction.getElement("linkType").getText();
        resObj.setLinkType(linkType);

        String normalizedLinkPath = resLinkAction.getElement("normalizedLinkPath").getText();
        resObj.setNormalizedLinkPath(normalizedLinkPath);

        // zipExpand sits beside linkAction under response, not inside it. It is optional; when it
        // is absent the field keeps its default, and text that is not a recognised boolean falls
        // back to false.
        XmlElement tmpResponseLink = root.getElement("response");
        XmlElement resZipExpand = tmpResponseLink.getElement("zipExpand");
        if (resZipExpand != null) {
            String zipExpandLink = resZipExpand.getText();
            boolean resLink = StringUtils.toBoolean(zipExpandLink, false);
            resObj.setZipExpand(resLink);
        }

        return resObj;
    }

    /**
     * Parses a page of a file listing. The container is either files or items (see
     * getFileObjects), and its total and page attributes must be numeric.
     */
    private FileListResult convert2FileList(String str) throws ServerException {
        String tmpStr;
        XmlElement root = XmlRootParser.getRoot(mParser, str);
        FileListResult resObj = new FileListResult();
        ResponseParser.xmlObject2Respose(root, resObj);

        if (resObj.getCode() != 200) {
            return resObj;
        }

        XmlElement rawFileObj = getFileObjects(root);
        if (rawFileObj == null) {
            throw new ServerException("cannot find files/items tag.");
        }

        //total
        tmpStr = rawFileObj.getAttribute("total");
        // A missing or non-numeric total makes Integer.valueOf throw NumberFormatException; the
        // same holds for page below.
        Integer rawTotal = Integer.valueOf(tmpStr);
        int total = rawTotal.intValue();
        resObj.setTotal(total);

        //page
        tmpStr = rawFileObj.getAttribute("page");
        Integer rawPage = Integer.valueOf(tmpStr);
        int page = rawPage.intValue();
        resObj.setPage(page);

        //folderId
        tmpStr = rawFileObj.getAttribute("folderId");
        // tmpStr keeps this folderId on purpose: it is passed below as the parent folder id
        // stamped on every file item.
        resObj.setFolderId(tmpStr);

        //folderinfo
        XmlElement rawResponse = root.getElement("response");
        // folderInfo is read from response, next to the files/items container, not from inside it.
        FolderInfo fileFolderInfo = FolderInfo.parse(rawResponse.getElement("folderInfo"));
        resObj.setFolderInfo(fileFolderInfo);

        //fileitems
        List<FileItem> fileItems = getFileList(rawFileObj, tmpStr);
        resObj.setFileItems(fileItems);

        return resObj;
    }

    /**
     * Parses the reply to a folder-tree request: response/folders must exist, and its folder
     * children are turned recursively into FolderItem trees.
     */
    private MenuResponse convert2FolderTree(String str) throws ServerException {
        XmlElement root = XmlRootParser.getRoot(mParser, str);
        MenuResponse resObj = new MenuResponse();
        ResponseParser.xmlObject2Respose(root, resObj);

        if (resObj.getCode() != 200) {
            return resObj;
        }

        XmlElement rawMenuObj = root.getElement("response").getElement("folders");
        if (rawMenuObj == null) {
            throw new ServerException("cannot find folders tag.");
        }

        List<FolderItem> menus = new Vector<FolderItem>();
        menus.addAll(createFolderList(rawMenuObj));
        resObj.setMenus(menus);

        return resObj;
    }

    /**
     * Parses the full menu tree. The resulting list always starts with the root folder at index 0,
     * followed by one entry per favorites group, in document order.
     */
    private MenuResponse convert2MenuTree(String str) throws ServerException {
        XmlElement root = XmlRootParser.getRoot(mParser, str);
        MenuResponse resObj = new MenuResponse();
        ResponseParser.xmlObject2Respose(root, resObj);

        if (resObj.getCode() != 200) {
            return resObj;
        }

        XmlElement rawMenuObj = root.getElement("response").getElement("menus");
        if (rawMenuObj == null) {
            throw new ServerException("cannot find menus tag.");
        }

        List<FolderItem> menus = new Vector<FolderItem>();

        // root tag
        XmlElement rawMenuRoot = rawMenuObj.getElement("root");
        if (rawMenuRoot == null) {
            throw new ServerException("cannot find root tag.");
        }
        menus.add(createRootFolder(rawMenuRoot));

        // favolites tag
        XmlElement rawMenuFavotelsGroup = rawMenuObj.getElement("favolites");
        if (rawMenuFavotelsGroup == null) {
            throw new ServerException("cannot find favolites tag.");
        }
        menus.addAll(createFavolitesGroupFolderList(rawMenuFavotelsGroup));
        resObj.setMenus(menus);

        // function list
        XmlElement rawFunctionInfo = root.getElement("response").getElement("availableFunctions");
        if (rawFunctionInfo != null) {
            String functionName;
            List<FunctionInfo> fileAvirableList = new ArrayList<FunctionInfo>();
            int availableFunctionSize = rawFunctionInfo.getElementCount("function");

            for (int lop = 0; lop < availableFunctionSize; lop++) {
                FunctionInfo fileAvilableList = new FunctionInfo();
                XmlElement rawName = rawFunctionInfo.getElement("function", lop).getElement("name");
                if (rawName != null) {
                    functionName = rawName.getText();
                    if (functionName != null) {
                        fileAvilableList.setName(functionName);
                    }
                }
                fileAvirableList.add(fileAvilableList);
            }
            resObj.setAvailableFunctions(fileAvirableList);
        }
        return resObj;
    }

    /**
     * Parses an operation reply. Only codes 635, 636 and 637 carry an errorList to read; every
     * other code, success included, is returned with just the common fields.
     */
    private FileOperationResponse convert2FileManagerOperation(String str) throws ServerException {
        XmlElement root = XmlRootParser.getRoot(mParser, str);
        FileOperationResponse resObj = new FileOperationResponse();
        ResponseParser.xmlObject2Respose(root, resObj);

        if (resObj.getCode() != 635 && resObj.getCode() != 636 && resObj.getCode() != 637) {
            return resObj;
        }

        XmlElement rawMagicObj = root.getElement("response").getElement("errorList");
        if (rawMagicObj == null) {
            throw new ServerException("cannot find mails tag.");
        }

        XmlElement errorfileTag;
        List<String> errorFileIdList = new ArrayList<String>();
        int cnt = 0;
        // The index is post-incremented inside the condition, and the loop stops at the first
        // missing index. For example, three fileid elements are read at indexes 0, 1 and 2, and
        // index 3 returns null and ends the loop.
        while ((errorfileTag = rawMagicObj.getElement("fileid", cnt++)) != null) {
            String fileidcode = errorfileTag.getText();
            errorFileIdList.add(fileidcode);
        }
        resObj.setErrorFileIdList(errorFileIdList);

        return resObj;
    }

    /**
     * Parses an upload reply. Only codes 444 and 639 carry an errorList; any other code returns
     * the common fields alone.
     */
    private FileUploadResponse convert2FileManagerUpload(String str) throws ServerException {
        XmlElement root = XmlRootParser.getRoot(mParser, str);
        FileUploadResponse resObj = new FileUploadResponse();
        ResponseParser.xmlObject2Respose(root, resObj);

        if (resObj.getCode() != 444 && resObj.getCode() != 639) {
            return resObj;
        }

        XmlElement rawMagicObj = root.getElement("response").getElement("errorList");
        if (rawMagicObj == null) {
            throw new ServerException("cannot find mails tag.");
        }

        // A missing or non-numeric count attribute becomes 0.
        String tmpStr = rawMagicObj.getAttribute("count");
        int errorCount = StringUtils.toInt(tmpStr, 0);
        resObj.setErrorCount(errorCount);

        List<FileItem> errorFileList = new ArrayList<FileItem>();
        XmlElement errorfileTag;

        // Code 639 describes a single file: one FileItem is built from the name, size and date
        // elements directly under errorList, and each one found is copied over.
        if (resObj.getCode() == 639) {
            FileItem errorfileLst = new FileItem();

            XmlElement fileNameEle = rawMagicObj.getElement("name");
            if (rawMagicObj.getElement("name") != null) {
                String fileNameEleStr = fileNameEle.getText();
                errorfileLst.setFilename(fileNameEleStr);
            }

            XmlElement fileSizeEle = rawMagicObj.getElement("size");
            if (rawMagicObj.getElement("size") != null) {
                String fileSizeEleStr = fileSizeEle.getText();
                errorfileLst.setSizeStr(fileSizeEleStr);
            }

            XmlElement fileDateEle = rawMagicObj.getElement("date");
            if (rawMagicObj.getElement("date") != null) {
                String fileDateEleStr = fileDateEle.getText();
                errorfileLst.setDateStr(fileDateEleStr);
            }
            errorFileList.add(errorfileLst);
        } else if (resObj.getCode() == 444) {
            int cnt = 0;
            while ((errorfileTag = rawMagicObj.getElement("name", cnt++)) != null) {
                FileItem errorfileLst = new FileItem();
                if (errorfileTag != null) {
                    String fileNameStr = errorfileTag.getText();
                    errorfileLst.setFilename(fileNameStr);
                }
                errorFileList.add(errorfileLst);
            }
        }
        resObj.setErrorFileList(errorFileList);

        return resObj;
    }

    /**
     * Builds a favorite entry as a file-manager folder. A missing unreadcnt becomes -1 and a
     * missing folderCount becomes 0; no children are read.
     */
    private FolderItem createFavoiteFolder(XmlElement rawFolderObj) {
        String ggfolderId = rawFolderObj.getAttribute("folderID");
        String ggfolderType = FolderType.FILEMANAGER_FOLDER.toString();
        String ggfolderName = rawFolderObj.getAttribute("name");
        int ggunread = StringUtils.toInt(rawFolderObj.getAttribute("unreadcnt"), -1);
        int ggsubFolder = StringUtils.toInt(rawFolderObj.getAttribute("folderCount"), 0);
        FolderInfo ggfileFolderInfo = FolderInfo.parse(rawFolderObj);
        FolderItem folder = new FileManagerFolderItem(
                ggfolderId, ggfolderType, ggfolderName, ggunread, ggsubFolder, ggfileFolderInfo);
        return folder;
    }

    /**
     * Each group element, in order, becomes one group folder holding its favorites; no group
     * elements gives an empty list.
     */
    private List<FolderItem> createFavolitesGroupFolderList(XmlElement rawFolderObj) {
        int closCount = 0;
        XmlElement rawTmpObj;
        List<FolderItem> folders = new Vector<FolderItem>();
        while ((rawTmpObj = rawFolderObj.getElement("group", closCount++)) != null) {
            FolderItem folders2 = createGroupFolder(rawTmpObj);
            folders.add(folders2);
        }
        return folders;
    }

    /**
     * Builds one file entry from attributes. Absent attributes are passed on as whatever
     * getAttribute returns, and the parent folder id comes from the listing container.
     */
    private FileItem createFile(XmlElement rawFileObj, String parentFolderId) {
        FileItem file = new FileItem();
        String tmpStr;
        String fileNoStr = rawFileObj.getAttribute("fileid");
        String fileNamegStr = rawFileObj.getAttribute("name");
        String fileDateStr = rawFileObj.getAttribute("date");
        String fileSizeStr = rawFileObj.getAttribute("size");
        file.setFileId(fileNoStr);
        file.setFilename(fileNamegStr);
        file.setDateStr(fileDateStr);
        file.setSizeStr(fileSizeStr);
        file.setFolderInfo(FolderInfo.parse(rawFileObj));

        //convert
        tmpStr = rawFileObj.getAttribute("conv");
        boolean fileConvert = StringUtils.toBoolean(tmpStr, false);
        file.setConvert(fileConvert);

        //status
        tmpStr = rawFileObj.getAttribute("status");
        file.setAttachStatus(tmpStr);

        //zipExpand
        tmpStr = rawFileObj.getAttribute("zipExpand");
        boolean fileExpand = StringUtils.toBoolean(tmpStr, false);
        file.setZipExpand(fileExpand);

        //type
        tmpStr = rawFileObj.getAttribute("type");
        // Only a type of 1 marks the entry as a folder. For example, "1" gives true, while "2",
        // text or a missing attribute (toInt default 0) all give false.
        int fileTypeInt = StringUtils.toInt(tmpStr, 0);
        boolean fileType = (fileTypeInt == 1) ? true : false;
        file.setFolderType(fileType);
        file.setParentFolderId(parentFolderId);
        return file;
    }

    /**
     * Builds a folder and, through createFolderList, recursively builds any nested folders element
     * as its children. Unlike the root and favorite builders, a missing folderCount defaults to -1
     * here.
     */
    private FolderItem createFolder(XmlElement rawFolderObj) {
        String fileFolderId = rawFolderObj.getAttribute("folderID");
        String fileFolderType = FolderType.FILEMANAGER_FOLDER.toString();
        String fileFolderName = rawFolderObj.getAttribute("name");
        int fileUnread = StringUtils.toInt(rawFolderObj.getAttribute("unreadcnt"), -1);
        int fileSubFolder = StringUtils.toInt(rawFolderObj.getAttribute("folderCount"), -1);
        FolderInfo fileFolderInfo = FolderInfo.parse(rawFolderObj);
        FileManagerFolderItem folder = new FileManagerFolderItem(
                fileFolderId, fileFolderType, fileFolderName, fileUnread, fileSubFolder, fileFolderInfo);
        XmlElement rawTmpObj = rawFolderObj.getElement("folders");
        if (rawTmpObj != null) {
            for (FolderItem f : createFolderList(rawTmpObj)) {
                folder.addChild(f);
            }
        }

        // Subfolders are flagged when the count is unknown (-1) or nested folders were sent. For
        // example, folderCount="3" with no nested element gives false, and a missing folderCount
        // gives true.
        folder.setSubFolderStatus(fileSubFolder == -1 || rawTmpObj != null);
        return folder;
    }

    /**
     * Turns a folders container into a list of folder trees. An exact "0" for total or for page
     * returns an empty list without reading any folder children.
     */
    private List<FolderItem> createFolderList(XmlElement rawFolderObj) {
        String fileTotalStr = rawFolderObj.getAttribute("total");
        String filePageStr = rawFolderObj.getAttribute("page");
        int closCount = 0;
        XmlElement rawTmpObj;
        List<FolderItem> fileFolders = new Vector<FolderItem>();
        if ("0".equals(fileTotalStr)) {
            return fileFolders;
        }
        if ("0".equals(filePageStr)) {
            return fileFolders;
        }
        while ((rawTmpObj = rawFolderObj.getElement("folder", closCount++)) != null) {
            FolderItem fileFolder = createFolder(rawTmpObj);
            fileFolders.add(fileFolder);
        }
        return fileFolders;
    }

    /**
     * A favorites group is a plain FolderItem of the favorite-group type, built with false as its
     * last argument. Its children are its favolite elements, in order.
     */
    private FolderItem createGroupFolder(XmlElement rawFolderObj) {
        XmlElement rawTmpObj;
        String groupfolderId = rawFolderObj.getAttribute("folderID");
        String groupfolderType = FolderType.FILEMANAGER_FAVOLITE_GROUP.toString();
        String groupfolderName = rawFolderObj.getAttribute("name");
        int groupunread = StringUtils.toInt(rawFolderObj.getAttribute("unreadcnt"), -1);
        int closCount = 0;
        FolderItem gfolder = new FolderItem(
                groupfolderId, groupfolderType, groupfolderName, groupunread, false);
        while ((rawTmpObj = rawFolderObj.getElement("favolite", closCount++)) != null) {
            FolderItem childfolders = createFavoiteFolder(rawTmpObj);
            gfolder.addChild(childfolders);
        }
        return gfolder;
    }

    /**
     * Builds the menu root from its attributes only. Nested elements are not read, and a missing
     * folderCount becomes 0.
     */
    private FolderItem createRootFolder(XmlElement rawFolderObj) {
        String filefolderId = rawFolderObj.getAttribute("folderID");
        String filefolderType = FolderType.FILEMANAGER_FOLDER.toString();
        String filefolderName = rawFolderObj.getAttribute("name");
        int fileunread = StringUtils.toInt(rawFolderObj.getAttribute("unreadcnt"), -1);
        int filefolderCount = StringUtils.toInt(rawFolderObj.getAttribute("folderCount"), 0);
        FolderInfo fileFolderInfo = FolderInfo.parse(rawFolderObj);
        FolderItem filefolder = new FileManagerFolderItem(
                filefolderId, filefolderType, filefolderName, fileunread, filefolderCount, fileFolderInfo);
        return filefolder;
    }

    /**
     * Prefers file children. item children are used only when there are no file children, and null
     * is returned when neither is present.
     */
    private List<FileItem> getFileList(XmlElement rawFileObj, String parentFolderId) {
        if (rawFileObj.getElementCount("file") > 0) {
            return getFileList(rawFileObj, "file", parentFolderId);
        } else if (rawFileObj.getElementCount("item") > 0) {
            return getFileList(rawFileObj, "item", parentFolderId);
        }
        return null;
    }

    /**
     * Collects every child named rawName, in order, until the first missing index, and gives each
     * one the same parent folder id.
     */
    private List<FileItem> getFileList(XmlElement rawFileObj, String rawName, String parent) {
        List<FileItem> files = new Vector<FileItem>();
        int lop = 0;
        XmlElement rawTmpObj;
        while ((rawTmpObj = rawFileObj.getElement(rawName, lop)) != null) {
            FileItem file = createFile(rawTmpObj, parent);
            files.add(file);
            lop++;
        }
        return files;
    }

    /**
     * Returns response/files if present, otherwise response/items, otherwise null.
     */
    private XmlElement getFileObjects(XmlElement root) {
        XmlElement rawFileObj = root.getElement("response").getElement("files");
        if (rawFileObj != null) {
            return rawFileObj;
        }
        XmlElement rawFileObj2 = root.getElement("response").getElement("items");
        if (rawFileObj2 != null) {
            return rawFileObj2;
        }
        return null;
    }

    @Override
    public void cancel() {
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }

    /**
     * Asks the server to convert one file page and parses the status reply. The request fields
     * match getFile, but the action differs.
     */
    @Override
    public FileStatus convertFile(FileConvertRequest params) throws HttpException,
            ConnectionException2, ServerException {
        RequestChecker.checkRequest(params);

        String pNo = Integer.toString(params.getProviderNo());
        String sId = params.getSessionId();
        String fileidStr = params.getFileId();
        String pageStr = Integer.toString(params.getPage());

        // The target is configured and the old parameters are cleared before new ones are set, so
        // no value from an earlier call on the shared mAccess leaks into this request.
        mAccess.setMethod("POST");
        mAccess.setActionFile("FileManager.do");
        mAccess.setAction("fileManagerConvertFile");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(FileDetailRequest.SESSIONID_KEY, sId);
        mAccess.setRequestParameter("providerNo", pNo);
        mAccess.setRequestParameter("fileID", fileidStr);
        mAccess.setRequestParameter("page", pageStr);

        String str = mAccess.doExecute();
        // doExecute returns null on an HTTP failure; the status code is then put into the
        // exception message.
        if (str == null) {
            int code = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", code));
        }

        return convert2File(str);
    }

    /**
     * Delegates to MailApiClient, pointed at FileManager.do instead of its own action file.
     */
    @Override
    public AttachDownloadResult downloadAttach(AttachRequest params) throws HttpException,
            ConnectionException2, ServerException {
        MailApiClient mapimail = new MailApiClient(mParser, mAccess, "FileManager.do");
        return mapimail.downloadAttach(params);
    }

    @Override
    public AttachDownloadResult downloadZipAttach(ZipAttachRequest params)
            throws HttpException, ConnectionException2, ServerException {
        MailApiClient mapimail = new MailApiClient(mParser, mAccess, "FileManager.do");
        return mapimail.downloadZipAttach(params);
    }

    /**
     * Runs a file operation on a list of ids. An empty or null id list throws
     * IllegalArgumentException before any request is made.
     */
    @Override
    public FileOperationResponse fileOperation(FileOperationRequest params) throws HttpException,
            ConnectionException2, ServerException {
        RequestChecker.checkRequest(params);

        String sId = params.getSessionId();
        String pNo = Integer.toString(params.getProviderNo());
        String fId = params.getFolderId();
        List<String> fileidStr = params.getFileIdList();
        String operation = params.getOperation();

        if (fileidStr == null || fileidStr.size() == 0) {
            throw new IllegalArgumentException("Illegal insertPosition (null or empty).");
        }

        // For copy and move the destination id gets a trailing backslash when it lacks one; for
        // example, "docs" becomes "docs\". Every other operation sends an empty
        // destinationFolderID.
        String DesfolderId = "";
        if (operation.equals("copy") || operation.equals("move")) {
            DesfolderId = params.getDestFolderId();
            if (!DesfolderId.endsWith("\\")) {
                DesfolderId += "\\";
            }
        }

        mAccess.setMethod("POST");
        mAccess.setActionFile("FileManager.do");
        mAccess.setAction("fileManagerOperation");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(FileOperationRequest.SESSIONID_KEY, sId);
        mAccess.setRequestParameter("providerNo", pNo);
        mAccess.setRequestParameter("operation", operation);
        mAccess.setRequestParameter("folderID", fId);
        mAccess.setRequestParameter("destinationFolderID", DesfolderId);
        // setRequestParameter is called with the key fileID once per id, in list order.
        for (String fileid : fileidStr) {
            mAccess.setRequestParameter("fileID", fileid);
        }

        String str = mAccess.doExecute();
        if (str == null) {
            int code = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", code));
        }
        return convert2FileManagerOperation(str);
    }

    /**
     * Uploads files into a folder. The folder id gets a trailing backslash, and an empty or null
     * file list throws IllegalArgumentException.
     */
    @Override
    public FileUploadResponse fileUpload(FileUploadRequest params) throws HttpException,
            ConnectionException2, ServerException {
        RequestChecker.checkRequest(params);

        String sId = params.getSessionId();
        String pNo = Integer.toString(params.getProviderNo());
        String fId = params.getFolderId();
        String overwite = Integer.toString(params.getOverwrite());

        if (!fId.endsWith("\\")) {
            fId += "\\";
        }

        List<UploadFile> filelist = params.getFileList();
        if (filelist == null || filelist.size() == 0) {
            throw new IllegalArgumentException("Illegal insertPosition (null or empty).");
        }

        mAccess.setMethod("POST");
        mAccess.setActionFile("FileManager.do");
        mAccess.setAction("fileUpload");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(FileUploadRequest.SESSIONID_KEY, sId);
        mAccess.setRequestParameter("providerNo", pNo);
        mAccess.setRequestParameter("folderID", fId);

        // Files whose data is null or empty are skipped entirely, not even their name is sent.
        // Each other file sends its name, its byte count (3 bytes gives "3"), its last-modified
        // value and the data as Base64 text.
        for (UploadFile file : filelist) {
            byte[] data = file.getSendData();
            if (data != null && data.length > 0) {
                mAccess.setRequestParameter("uploadFileName", file.getFilename());
                mAccess.setRequestParameter("uploadFileSize", Integer.toString(data.length));
                mAccess.setRequestParameter("uploadFileLastModified",
                        Long.toString(file.getLastModified()));
                String encode = Base64.encodeToString(data, Base64.DEFAULT);
                mAccess.setRequestParameter("uploadFileData", encode);
            }
        }
        // overwrite is sent once, after all file parameters.
        mAccess.setRequestParameter("overwrite", overwite);

        String str = mAccess.doExecute();
        if (str == null) {
            int code = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", code));
        }
        return convert2FileManagerUpload(str);
    }

    /**
     * Downloads one file page as raw bytes. An XML reply is parsed as a status result; any other
     * body is returned as the file data with code 200.
     */
    @Override
    public FileStatus getFile(FileDetailRequest params) throws HttpException, ConnectionException2,
            ServerException {
        RequestChecker.checkRequest(params);

        String pNo = Integer.toString(params.getProviderNo());
        String sId = params.getSessionId();
        String fileidStr = params.getFileId();
        String pageStr = Integer.toString(params.getPage());

        mAccess.setMethod("POST");
        mAccess.setActionFile("FileManager.do");
        mAccess.setAction("fileManagerGetFile");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(FileDetailRequest.SESSIONID_KEY, sId);
        mAccess.setRequestParameter("providerNo", pNo);
        mAccess.setRequestParameter("fileID", fileidStr);
        mAccess.setRequestParameter("page", pageStr);

        // doExecuteRow returns the body as bytes, because a successful reply may be binary file
        // content rather than text.
        byte[] data = mAccess.doExecuteRow();
        if (data == null) {
            int code = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", code));
        }

        // A non-200 status from the response header means the body is an error document, so it is
        // decoded with the response encoding and parsed as XML. A null header status falls through
        // to the checks below.
        Integer httpStatus = mAccess.getStatusFromHeader();
        if (httpStatus != null && !httpStatus.equals(200)) {
            try {
                String str = new String(data, mAccess.getCharacterEncoding());
                return convert2File(str);
            } catch (UnsupportedEncodingException e) {
                throw new ServerException(String.format("Unknown encoding[%s]",
                        mAccess.getCharacterEncoding()));
            }
        }

        try {
            String str = new String(data, mAccess.getCharacterEncoding());

            XmlElement root = XmlRootParser.getRoot(mParser, str);
            // A body that parses as XML but has no response element also falls through and is
            // treated as file data.
            if (null != root.getElement("response")) {
                return convert2File(str);
            }
        } catch (UnsupportedEncodingException e) {
            throw new ServerException(String.format("Unknown encoding[%s]",
                    mAccess.getCharacterEncoding()));
        } catch (ServerException e) {
            // not an XML response: treat the body as raw file data
        }

        FileStatus result = new FileStatus();
        // The first x-page_max header value gives the page count. For example, "5" gives 5, while
        // a missing header, an empty list or non-numeric text gives -1.
        List<String> contentTypeTmp = mAccess.getResponseHeaders("x-page_max");

        if (contentTypeTmp == null || contentTypeTmp.size() == 0) {
            result.setPageMax(-1);
        } else {
            result.setPageMax(StringUtils.toInt(contentTypeTmp.get(0), -1));
        }

        // A success result is assembled locally from the request's file id and session id, since
        // no XML status was returned.
        result.setFileId(fileidStr);
        result.setSessionId(sId);
        result.setCode(200);
        result.setText("success");
        result.setData(data);
        return result;
    }

    /**
     * Queries what a link path points to. Unlike the other calls, only the session id and linkPath
     * are sent, with no providerNo.
     */
    @Override
    public FileLinkResponse getFileLinkAction(FileLinkRequest params) throws HttpException,
            ConnectionException2, ServerException {
        RequestChecker.checkRequest(params);

        String sId = params.getSessionId();
        String linkPathStr = params.getLinkPath();

        mAccess.setMethod("POST");
        mAccess.setActionFile("FileManager.do");
        mAccess.setAction("queryLinkAction");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(FileLinkRequest.SESSIONID_KEY, sId);
        mAccess.setRequestParameter("linkPath", linkPathStr);

        String str = mAccess.doExecute();
        if (str == null) {
            int code = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", code));
        }
        return convert2FileLink(str);
    }

    /**
     * Requests one page of a folder's listing. includeFolder is sent as "true" or "false" through
     * Boolean.toString.
     */
    @Override
    public FileListResult getFileList(FileListRequest params) throws HttpException,
            ConnectionException2, ServerException {
        RequestChecker.checkRequest(params);

        String pNo = Integer.toString(params.getProviderNo());
        String sId = params.getSessionId();
        String fileidStr = params.getFolderId();
        String keyword = params.getKeyword();
        String sortType = params.getSortType();
        String pageStr = Integer.toString(params.getPage());
        String includeFolder = Boolean.toString(params.getGetIncludeFolder());

        mAccess.setMethod("POST");
        mAccess.setActionFile("FileManager.do");
        mAccess.setAction("fileManagerGetFileList");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(FileListRequest.SESSIONID_KEY, sId);
        mAccess.setRequestParameter("providerNo", pNo);
        mAccess.setRequestParameter("folderID", fileidStr);
        mAccess.setRequestParameter("keyword", keyword);
        mAccess.setRequestParameter("sorttype", sortType);
        mAccess.setRequestParameter("page", pageStr);
        mAccess.setRequestParameter("includeFolder", includeFolder);

        String str = mAccess.doExecute();
        if (str == null) {
            int code = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", code));
        }

        return convert2FileList(str);
    }

    /**
     * Requests the folder tree under one folder, with folderCount sent as a decimal string.
     */
    @Override
    public MenuResponse getFolderTree(FolderCount params) throws HttpException,
            ConnectionException2, ServerException {
        RequestChecker.checkRequest(params);

        String pNo = Integer.toString(params.getProviderNo());
        String sId = params.getSessionId();
        String fId = params.getFolderId();
        int folderCount = params.getFolderCount();

        mAccess.setMethod("POST");
        mAccess.setActionFile("FileManager.do");
        mAccess.setAction("fileManagerGetFolderTree");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(FolderCount.SESSIONID_KEY, sId);
        mAccess.setRequestParameter("providerNo", pNo);
        mAccess.setRequestParameter("folderID", fId);
        mAccess.setRequestParameter("folderCount", Integer.toString(folderCount));

        String str = mAccess.doExecute();
        if (str == null) {
            int code = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", code));
        }
        return convert2FolderTree(str);
    }

    /**
     * Requests the whole menu tree for a provider; only the session id and providerNo are sent.
     */
    @Override
    public MenuResponse getMenuTree(FolderSearchRequest params) throws HttpException,
            ConnectionException2, ServerException {
        RequestChecker.checkRequest(params);

        String pNo = Integer.toString(params.getProviderNo());
        String sId = params.getSessionId();

        mAccess.setMethod("POST");
        mAccess.setActionFile("FileManager.do");
        mAccess.setAction("getMenuTree");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(FolderSearchRequest.SESSIONID_KEY, sId);
        mAccess.setRequestParameter("providerNo", pNo);

        String str = mAccess.doExecute();
        if (str == null) {
            int code = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", code));
        }
        return convert2MenuTree(str);
    }

    /**
     * Delegates to MailApiClient, pointed at FileManager.do.
     */
    @Override
    public MailPageResult getZipAttach(ZipAttachRequest params) throws HttpException,
            ConnectionException2, ServerException {
        MailApiClient mapimail = new MailApiClient(mParser, mAccess, "FileManager.do");
        return mapimail.getZipAttach(params);
    }

    /**
     * Delegates to MailApiClient; failures surface only as NetAccessException.
     */
    @Override
    public ZipInfo getZipAttachList(AttachRequest params) throws NetAccessException {
        MailApiClient mapimail = new MailApiClient(mParser, mAccess, "FileManager.do");
        ZipInfo ZipMailInfo = mapimail.getZipAttachList(params);

        return ZipMailInfo;
    }

    /**
     * Overload outside the service interface; it passes the extra provider, api and
     * function-config strings through to MailApiClient unchanged.
     */
    public ZipInfo getZipAttachList(AttachRequest params, String providerNo, String api,
            String functionConfig) throws NetAccessException {
        MailApiClient mapimail = new MailApiClient(mParser, mAccess, "FileManager.do");
        ZipInfo ZipMailInfo = mapimail.getZipAttachList(params, providerNo, api, functionConfig);

        return ZipMailInfo;
    }

    /**
     * Copies mail attachments, including files inside zips, into the file manager and parses the
     * reply like fileUpload, with codes 444 and 639 read the same way.
     */
    @Override
    public FileUploadResponse mailAttachmentUpload(MailAttachmentUploadRequest params)
            throws HttpException, ConnectionException2, ServerException {
        RequestChecker.checkRequest(params);

        String sId = params.getSessionId();
        String pNo = Integer.toString(params.getProviderNo());
        String fId = params.getFolderId();
        String overwrite = Integer.toString(params.getOverwrite());
        String fromProviderNo = Integer.toString(params.getFromProviderNo());
        String destinationFolderId = params.getDestinationFolderId();
        String messageID = params.getMessageID();
        String acceptMailFormat = params.getAcceptMailFormat();
        String requiredMailFormat = params.getRequiredMailFormat();

        // Only destinationFolderID gets a trailing backslash here; folderID is sent as given. This
        // runs before the list check, so a null destination id fails even when there is nothing to
        // upload.
        if (!destinationFolderId.endsWith("\\")) {
            destinationFolderId += "\\";
        }

        List<UploadFileItem> attachmentFileList = params.getAttachmentFileList();
        List<InZipFileItem> attachmentInZipFileList = params.getAttachmentInZipFileList();

        // When both attachment lists are null or empty, no request is sent and null is returned
        // instead of a response object.
        if ((attachmentFileList == null || attachmentFileList.size() == 0)
                && (attachmentInZipFileList == null || attachmentInZipFileList.size() == 0)) {
            return null;
        } else {
            mAccess.setMethod("POST");
            mAccess.setActionFile("FileManager.do");
            mAccess.setAction("mailAttachmentUpload");

            mAccess.clearRequestParameter();
            mAccess.setRequestParameter(FileUploadRequest.SESSIONID_KEY, sId);
            mAccess.setRequestParameter("providerNo", pNo);
            mAccess.setRequestParameter("folderID", fId);
            mAccess.setRequestParameter("fromProviderNo", fromProviderNo);
            mAccess.setRequestParameter("destinationFolderID", destinationFolderId);
            mAccess.setRequestParameter("messageID", messageID);
            mAccess.setRequestParameter("acceptMailFormat", acceptMailFormat);
            mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);

            if (attachmentFileList != null) {
                // Each plain attachment contributes a fileNo and uploadFileName pair, in list
                // order.
                for (UploadFileItem attachmentFile : attachmentFileList) {
                    mAccess.setRequestParameter("fileNo", Integer.toString(attachmentFile.getFileNo()));
                    mAccess.setRequestParameter("uploadFileName", attachmentFile.getUploadFileName());
                }
            }
            if (attachmentInZipFileList != null) {
                // Each in-zip attachment contributes three parameters: its number, its upload name
                // and its zip password.
                for (InZipFileItem attachmentInZipFile : attachmentInZipFileList) {
                    mAccess.setRequestParameter("inZipfileNo",
                            Integer.toString(attachmentInZipFile.getInZipfileNo()));
                    mAccess.setRequestParameter("inZipUploadFileName",
                            attachmentInZipFile.getInZipUploadFileName());
                    mAccess.setRequestParameter("zipPassword", attachmentInZipFile.getZipPassword());
                }
            }
            mAccess.setRequestParameter("overwrite", overwrite);
            // The accepted mail format goes out twice, as the acceptMailFormat parameter and as
            // the X-Accept-MailFormat header.
            mAccess.setRequestHeader("X-Accept-MailFormat", acceptMailFormat);

            String str = mAccess.doExecute();
            if (str == null) {
                int code = mAccess.getStatusCode();
                throw new HttpException(String.format("Http Error : [%d]", code));
            }
            return convert2FileManagerUpload(str);
        }
    }

    /**
     * Delegates attachment viewing to MailApiClient, pointed at FileManager.do.
     */
    @Override
    public AttachView viewAttach(MailRequest params) throws HttpException, ConnectionException2,
            ServerException {
        MailApiClient mapimail = new MailApiClient(mParser, mAccess, "FileManager.do");
        return mapimail.viewAttach(params);
    }

}
