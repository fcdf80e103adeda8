package jp.selrerex.common.data.icon;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.util.StringUtils;

/**
 * Description: It's response container that receive icon resource list response.
 */
public class IconResponse extends ApiResponse implements Serializable {

    /**
     * Description: The list of resource items.
     * <p/>
     * The list of resource items.
     */
    private List<ResourceItem> mResources = new Vector<ResourceItem>();

    /**
     * Description: It returns the list of resource items.
     * <p/>
     * Description: It returns the list of resource items.
     * The list of resource items to return it is unmodifiable.
     * If the list is empty, null is returned.
     *
     * @return The list of resource items
     */
    public List<ResourceItem> getResourceItem() {
        if (mResources.size() == 0) {
            return null;
        }
        return Collections.unmodifiableList(mResources);
    }

    /**
     * Description: It sets the list of resource items.
     * <p/>
     * Description: It sets the list of resource items.
     *
     * @param list The list of resource items.
     */
    public void setResourceItem(List<ResourceItem> list) {
        if (list != null) {
            mResources.addAll(list);
        }
    }

    /**
     * Description: It sets the list of a service list.
     * <p/>
     * Set the service list.
     *
     * @param uri         The object identifier
     * @param height      The Maximum height of icon size
     * @param width       The Maximum width of icon size
     * @param contentType Content type of icon
     * @param data        Binary data
     */
    public void setServiceItem(String uri, int height, int width,
                               String contentType, byte[] data) {

        if (StringUtils.isEmpty(uri)) {
            throw new IllegalArgumentException("Service uri is null or empty.");
        }

        ResourceItem item = new ResourceItem(uri, height, width,
                contentType, data);
        mResources.add(item);
    }
}
