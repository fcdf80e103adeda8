package jp.selrerex.common.data.updateapk;

import com.google.inject.Inject;

import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

import org.xmlpull.v1.XmlPullParser;

/**
 * The class to communicate with GalahoWeb API to use HTTP.
 * <p/>
 * Description:
 *
 */
public class ApkHttpService implements Cancelable, ApkService {

    /**
     * XmlPullParser to parse ApkInfoList
     */
	private XmlPullParser mParser;
    /**
     * HTTP connection
     */
    private ApiHttpRequest mAccess;

    /**
     * Description : ApkHttpService.
     * <p/>
     * Description : constructor of ApkHttpService.
     *
     * @param parser
     *            The XmlPullParser
     * @param access
     *            The HttpReuqest2
     */
    @Inject
    public ApkHttpService(XmlPullParser parser, ApiHttpRequest access) {
        mParser = parser;
        mAccess = access;
    }

    /**
     * Description : convert to ApkInfoList
     * <p/>
     * Description : convert to ApkInfoList from XML String.
     *
     * @param xml
     *            XML string
     * @return ApkInfoList
     * @throws ServerException 
     */
    private ApkInfoList convertTo(String xml) throws ServerException {
        XmlDocument doc = new XmlDocument(mParser, xml);
        return convertTo(doc);
    }

    /**
     * Description : convert to ApkInfoList
     * <p/>
     * Description : convert to ApkInfoList from XmlDocument.
     *
     * @param doc
     *            XmlDocument
     * @return ApkInfoList
     * @throws ServerException 
     */
    private ApkInfoList convertTo(XmlDocument doc) throws ServerException {

        // Get XmlElement
        XmlElement caption = doc.getXmlObject();

        ApkInfoList apkInfoList = new ApkInfoList();

        XmlElement resp = caption.getElement("apkinfolist");
        if (resp == null) {
            throw new ServerException("cannot find response tag.");
        }

        List<ApkInfo> apkInfos = new Vector<ApkInfo>();
        ApkInfo apkInfo;
        int i = 0;
        while (true) {
            XmlElement item = resp.getElement("apkinfo", i++);
            if (item == null) {
                break;
            }
            apkInfo = new ApkInfo();
            apkInfo.setStoreUrl(item.getAttribute("storeurl"));
            apkInfo.setApkUrl(item.getAttribute("apkurl"));
            apkInfo.setVersionName(item.getAttribute("versionname"));
            apkInfo.setVersionCode(item.getAttribute("versioncode"));
            apkInfo.setId(item.getAttribute("id"));
            apkInfos.add(apkInfo);
        }
        apkInfoList.setApkInfos(apkInfos);

        return apkInfoList;
    }

    /**
     * Description : cancel HTTP connection
     * <p/>
     * Description : cancel the HTTP connection.
     *
     */
    @Override
    public void cancel() {
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }

    /**
     * Description : download apk
     * <p/>
     * Description : download the apk file from the apk url of the request.
     *
     * @param req
     *            APK request container
     * @return downloaded apk, or null if the status code is not 200
     * @throws HttpException 
     */
    @Override
    public ApkDownloadResult getApk(ApkRequest req) throws HttpException {

        // send request to Url and get http response
        mAccess.setMethod("GET");
        mAccess.setActionFile(req.getApkUrl());
        mAccess.clearRequestParameter();
        mAccess.setAction("dummy");
        mAccess.setRequestParameter("zip", "false");

        byte[] raw = mAccess.doExecuteRow();

        int statusCode = mAccess.getStatusCode();

        if (raw == null) {
            throw new HttpException(String.format("Http Error : [%d]", statusCode));
        }
        if(statusCode == 200){
            ApkDownloadResult ret = new ApkDownloadResult();
            ret.setCode(200);
            ret.setFileId(req.getApkName());
            ret.setFileName(req.getApkName()+".apk");
            ret.setRaw(raw);
            return ret;
        }else{
        	return null;
        }
    }

    /**
     * Description : get ApkInfoList
     * <p/>
     * Description : get xml from ApkUrl, convert it to the ApkInfoList object.
     *
     * @return ApkInfoList
     * @throws ServerException 
     */
    @Override
    public ApkInfoList getApkInfos() throws ServerException {
        String xml = null;

        mAccess.setMethod("GET");
        mAccess.setActionFile("/apkinfo.xml");
        mAccess.clearRequestParameter();
        mAccess.setAction("dummy");
        mAccess.setRequestParameter("zip", "false");

        try {
            xml = mAccess.doExecute();
        } catch (HttpException e) {
            return null;
        }

        if (xml == null) {
            return null;
        }

        return convertTo(xml);
    }
}
