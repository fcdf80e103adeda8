package jp.selrerex.common.data.icon;

import com.google.inject.Inject;

import java.util.List;

import jp.selrerex.android.ui.helper.codec.Base64Codec;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * The Icon access class of Web API.
 * <p/>
 * Description: The Icon access
 *
 * @see IconService
 */
public class IconResourceClient implements Cancelable, IconService {

    /**
     * Parser
     */
    private XmlPullParser mParser;

    /**
     * Connector
     */
    private ApiHttpRequest mAccess;

    /**
     * It constructs with using environment.
     *
     * @param http  The HTTP access
     * @param parse The parser for XML
     */
    @Inject
    public IconResourceClient(XmlPullParser parse, ApiHttpRequest http) {
        mParser = parse;
        mAccess = http;
    }

    /**
     * It converts the XML response to a java object.
     * <p/>
     * Description: It converts the response xml to java object.
     *
     * @param xml The response xml
     * @return java object by xml.
     * @throws NetAccessException If the conversion fails.
     */
    private IconResponse convertToResourceList(String xml)
            throws NetAccessException {
        XmlDocument doc = new XmlDocument(mParser, xml);
        return convertToResourceList(doc);
    }

    /**
     * It converts the XML response to a java object.
     * <p/>
     * Description: It converts the response xml to java object.
     *
     * @param doc The response xml
     * @return java object by xml.
     * @throws NetAccessException If the conversion fails.
     */
    public static IconResponse convertToResourceList(XmlDocument doc)
            throws NetAccessException {
        IconResponse or;

        // Get XmlElement
        XmlElement caption = doc.getXmlObject();

        or = new IconResponse();

        // Convert XmlElement to response object
        ResponseParser.xmlObject2Respose(caption, or);

        XmlElement resp = caption.getElement("response");
        XmlElement items = resp.getElement("icons");

        int idx = 0;
        while (true) {
            XmlElement item = items.getElement("icon", idx++);
            if (item == null) {
                break;
            }

            try {
                String enc = item.getAttribute("encoding");

                or.setServiceItem(item.getAttribute("id"),
                        StringUtils.toInt(item.getAttribute("height"), 0),
                        StringUtils.toInt(item.getAttribute("width"), 0),
                        enc,
                        Base64Codec.decode(item.getText()));

            } catch (Throwable e) {
                throw new NetAccessException("");
            }
        }
        return or;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void cancel() {
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }

    /**
     * {@inheritDoc}
     *
     * @throws NetAccessException It occurs an error at connection.
     */
    @Override
    public IconResponse getResource(IconRequest request) throws NetAccessException {

        // Check to request is valid.
        RequestChecker.checkRequest(request);

        String sessionId = request.getSessionId();

        mAccess.setMethod("POST");

        mAccess.setActionFile("Resource.do");

        mAccess.setAction("getIcons");

        // Clear parameter.
        mAccess.clearRequestParameter();

        mAccess.setRequestParameter(ServiceRequest.SESSIONID_KEY, sessionId);

        List<String> iconList = request.getIconList();
        String line;
        int iconSize;
        for (int i = 0; i < iconList.size(); i++) {
            if (request.getIconSize() > 0) {
                iconSize = request.getIconSize();
            } else {
                iconSize = 200;
            }
            line = "id:" + iconList.get(i) + ",width:" + iconSize + ",height:" + iconSize;

            mAccess.setRequestParameter(request.RESOURCE_KEY, line);
        }

        // Execute and get result xml.
        String xml = mAccess.doExecute();

        if (xml == null) {
            int statusCode = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", statusCode));
        }

        return convertToResourceList(xml);
    }

}
