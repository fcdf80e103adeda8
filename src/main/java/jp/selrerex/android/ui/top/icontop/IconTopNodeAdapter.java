/*
 * Binds each IconTopNode to a newly inflated grid cell showing a name, a main icon, a small badge
 * icon and an unread counter. getView collects the cell's widgets into a NodeViewHolder and picks
 * default images by node type. It lets IconResourceSetter overlay a custom service icon, then
 * sizes the cell to a fraction of the display width. Each call also sets the column count of the
 * host activity's sortable grid, so the context must be an Activity that contains that grid.
 */
package jp.selrerex.android.ui.top.icontop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.selrerex.resource.ids.LayoutIds;
import jp.selrerex.resource.ids.ViewIds;
import jp.selrerex.android.ui.image.IconResourceSetter;
import jp.selrerex.android.ui.util.ImageResourceMaps;
import jp.selrerex.common.data.badge.BadgeModel;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * IconTopNodeのリストを表示するアダプター
 */
public class IconTopNodeAdapter extends ArrayAdapter<IconTopNode> {

    /** コンテキスト */
    private Context mContext;
    
    /** ノードリスト */
    private ArrayList<IconTopNode> mNodeList;
    
    /** 認証キー */
    private String mAuthKey;

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param list ノードリスト
     */
	public IconTopNodeAdapter(Context context, ArrayList<IconTopNode> list) {
		this(context, list, null);
	}
	
    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param list ノードリスト
     * @param authKey 認証キー
     */
    public IconTopNodeAdapter(Context context,
    		ArrayList<IconTopNode> list, String authKey) {
        // Resource 0 is passed because getView inflates its own layout; the same list object backs
        // both the ArrayAdapter and mNodeList.
        super(context, 0, list);
        this.mContext = context;
        this.mNodeList = list;
        this.mAuthKey = authKey;
    }
    
    /**
     * メインアイコンの差し替え
     * @param view 差し替え先ビュー
     * @param iconId アイコンID
     */
    private void setImageToIcon(ImageView view, String iconId) {
		// Reads the height of the drawable already on the view, so the default image must be set
		// before this is called; a 48-pixel default gives a 48×48 custom icon. Without an existing
		// resource the default image stays.
		IconResourceSetter service = new IconResourceSetter(mContext, iconId, mAuthKey);
		if (service.isExistResource()) {
			int size = view.getDrawable().getIntrinsicHeight();
			service.setIconResource(view, size, size);
		}
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        Object holder;
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(LayoutIds.icontop_node, null);
        // インスタンスを取得する
        NodeViewHolder tag = new NodeViewHolder(this);
        tag.nodeName = (TextView) view.findViewById(ViewIds.IconTopNodeServiceName);
        tag.mainIcon = (ImageView) view.findViewById(ViewIds.IconTopNodeContentsImage);
        tag.badgeIcon = (ImageView) view.findViewById(ViewIds.IconTopNodeBadgeImage);
        tag.badgeCountContainer = (RelativeLayout) view.findViewById(ViewIds.IconTopNodeBadgeCountContainer);
	    tag.badgeCount = (TextView) view.findViewById(ViewIds.IconTopNodeBadgeCount);
		view.setTag(tag);
		holder = tag;
  
        //ノード
        IconTopNode node = mNodeList.get(position);
        
        // Folder nodes also rely on their service item here, for both the custom icon ID and the
        // badge.
        ServiceItem s = node.getServiceItem();
        
        //表記名 アイコン
        switch(node.getNodeType()) {
        	// Folder nodes show the folder image large and the owning service's image in the badge
        	// slot; service and group nodes take the default branch and show the service image
        	// large.
        	case NODE_FOLDER:
        		((NodeViewHolder)holder).mainIcon.setImageResource(
        			ImageResourceMaps.getFolderImageResouceId(node.getFolderItem().getFolderType()));
        		((NodeViewHolder)holder).badgeIcon.setImageResource(
           			ImageResourceMaps.getServiceImageResouceId(node.getServiceItem().getUri()));
        		if(s.getIconId() != null) {
					setImageToIcon(((NodeViewHolder)holder).badgeIcon, s.getIconId());
				}
        		((NodeViewHolder)holder).nodeName.setText(node.getFolderItem().getName());
    	        break;
        	default:
        		((NodeViewHolder)holder).mainIcon.setImageResource(
           			ImageResourceMaps.getServiceImageResouceId(node.getServiceItem().getUri()));
        		if(s.getIconId() != null) {
					setImageToIcon(((NodeViewHolder)holder).mainIcon, s.getIconId());
				}
        		((NodeViewHolder)holder).nodeName.setText(node.getServiceItem().getName());
        		break;
        }
		
		// デフォルトは非表示とする
		((NodeViewHolder)holder).badgeCountContainer.setVisibility(View.GONE);
        // Hiding the counter first covers both a missing badge model and zero unread; otherwise a
        // count of 1500 is displayed as 999.
        BadgeModel badge = s.getBadgeModel();
        if(badge != null) {
        	int cnt = badge.getUnReadCount();
			if(cnt > 0) {
				((NodeViewHolder)holder).badgeCountContainer.setVisibility(View.VISIBLE);
        		((NodeViewHolder)holder).badgeCount.setText(String.valueOf(Math.min(cnt,MAX_BADGE_COUNT))); // 999件で頭打ち
			}
        }
        
		// 100 is kept only when the orientation is neither landscape nor portrait. A
		// 1000-pixel-wide landscape display gives 200-pixel cells in five columns; a 720-pixel
		// portrait display gives 180-pixel cells in four.
		int screenNailWidth = 100;
		Configuration conf = ((Activity)mContext).getResources().getConfiguration();
		Display display = ((Activity)mContext).getWindowManager().getDefaultDisplay();
		GridView sortGridView = (GridView)((Activity)mContext).findViewById(ViewIds.IconTopSortableGridViewContents);
		
		if(conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			screenNailWidth = display.getWidth() / 5;
			sortGridView.setNumColumns(5);
		} else if(conf.orientation == Configuration.ORIENTATION_PORTRAIT) {
			screenNailWidth = display.getWidth() / 4;
			sortGridView.setNumColumns(4);
		}
		view.setLayoutParams(new AbsListView.LayoutParams(screenNailWidth, AbsListView.LayoutParams.WRAP_CONTENT));
		view.setPadding(0, 15, 0, 15);
		
        return view;
    }
    
    private static final int MAX_BADGE_COUNT = 999;
}
