/*
 * Reconciles the stored icon files for one auth key with the icon ids that a list of service items
 * refers to. It reports the ids still to be stored, writes supplied resources, and deletes files
 * that no item uses. The list of stored ids is read from ResourceFileStore once per instance and
 * then cached.
 */
package jp.selrerex.android.ui.image;

import android.content.Context;

import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.icon.ResourceItem;
import jp.selrerex.common.data.service.ServiceItem;

public class ResourceManager {
	private List<String> resourceList;
	private Context context;
	private List<ServiceItem> serviceItemList;
	private String authKey;
	private ResourceFileStore chooser;
	
	public ResourceManager(Context context, List<ServiceItem> serviceItemList, String authKey) {
		this.context = context;
		this.serviceItemList = serviceItemList;
		this.authKey = authKey;
		this.chooser = new ResourceFileStore(context, authKey);
	}

	/**
	 * Later writes or deletes through this instance leave the cached list unchanged.
	 */
	private List<String> getResourceList() {
		if(resourceList == null) {
			resourceList = chooser.getResourceList();
		}
		return resourceList;
	}
	
	/**
	 * IconIdを返します
	 */
	public List<String> getIconIds() {
		List<String> existList = getResourceList();
		List<String> iconIdList = new Vector<String>();
		for(int i=0;i<serviceItemList.size();i++) {
			ServiceItem item = serviceItemList.get(i);
			String iconId = item.getIconId();
			// Yields each referenced id that is not yet stored, once, in service-item order.
			if(iconId != null && !existList.contains(iconId) && !iconIdList.contains(iconId)) {
				iconIdList.add(iconId);
			}
		}
		return iconIdList;
	}
	
	/**
	 * 利用されていないリソースを削除します
	 */
	public void removeResources() {
		List<String> deleteList = getResourceList();
		for(int i=0;i<deleteList.size();i++) {
			String resourceId = deleteList.get(i);
			boolean isUse = false;
			for(int j=0;j<serviceItemList.size();j++) {
				ServiceItem item = serviceItemList.get(j);
				String iconId = item.getIconId();
				// This is a substring match: a stored id 12 is kept when some item uses icon id 1.
				if(iconId != null && resourceId.indexOf(iconId) != -1) {
					isUse = true;
					break;
				}
			}
			if(!isUse) {
				chooser.deleteResource(resourceId);
			}
		}
	}
	
	public void setResources(List<ResourceItem> resourceItemList) {
		for(int i=0;i<resourceItemList.size();i++) {
			ResourceItem cur = resourceItemList.get(i);
			chooser.setResource(cur.getRid(), cur.getData());
		}
	}
}
