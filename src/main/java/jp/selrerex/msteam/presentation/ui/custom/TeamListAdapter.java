/*
 * Expandable-list adapter that shows chats as groups and each chat's channels as children. The
 * chat list is held by reference and read directly by every count and view call;
 * addChildForSpecificTeam fills in a group's channels later and marks it loaded. Group rows show
 * the chat name, an expand indicator and a thumbnail loaded through ImageLoader, while child rows
 * show the channel name. Rows reuse recycled views through holders stored as the view tag.
 */
package jp.selrerex.msteam.presentation.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.app.resources.ViewIds;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.msteam.model.Channel;
import jp.selrerex.msteam.repository.MSTChat;

public class TeamListAdapter extends BaseExpandableListAdapter {
    private List<MSTChat> groupList;
    private ImageLoader imageLoaderSpice;
    private Context context;

    public TeamListAdapter(
            Context context,
            List<MSTChat> pGroup,
            RequestExecutor requestExecutor) {
        this.context = context;
        this.groupList = pGroup;
        // The loader obtained from getInstance is handed the caller's request executor before any
        // row is drawn.
        this.imageLoaderSpice = ImageLoader.getInstance(context);
        this.imageLoaderSpice.setSpiceManager(requestExecutor);
    }

    /**
     * An index at or past the group count is ignored. This method does not call
     * notifyDataSetChanged, so the caller has to refresh the list for the new children to appear.
     */
    public void addChildForSpecificTeam(int groupIndex, List<Channel> childList) {

        if (groupIndex < groupList.size()) {
            groupList.get(groupIndex).setChannelList(childList);
            groupList.get(groupIndex).setLoadded(true);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getChannelList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions; hasStableIds returns false to match.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Channel child = (Channel) getChild(groupPosition, childPosition);

        // Only a freshly inflated row gets a new holder; a recycled convertView already carries
        // one in its tag.
        if (convertView == null) {
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.mst_team_child, null);
            TextView textView = (TextView) convertView.findViewById(ViewIds.team_child_name);
            //create new Holder and store into ConvertView if It has not be created yet
            TeamChildViewHolder holder = new TeamChildViewHolder(this, textView);
            convertView.setTag(holder);
        }

        //get holder
        TeamChildViewHolder viewHolder = (TeamChildViewHolder) convertView.getTag();
        //assign data
        viewHolder.teamChildName.setText(child.getChannelName());

        return convertView;

    }

    /**
     * Assumes the group's channel list is non-null, since size() is called on it directly.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getChannelList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MSTChat mstGroup = (MSTChat) getGroup(groupPosition);
        String team = mstGroup.getChatName();
        if (convertView == null) {
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.mst_team_parent, null);
            final ImageView iView = (ImageView) convertView.findViewById(ViewIds.indicator_parent);
            final TextView textView = (TextView) convertView.findViewById(ViewIds.team_parent_name);
            final ImageView teamImage = (ImageView) convertView.findViewById(ViewIds.team_image);

            //create new Holder and store into ConvertView if It has not be created yet
            TeamParentViewHolder holder = new TeamParentViewHolder(this, iView, textView, teamImage);
            convertView.setTag(holder);
        }

        TeamParentViewHolder viewHolder = (TeamParentViewHolder) convertView.getTag();

        //assign data
        viewHolder.indicatorParent.setActivated(isExpanded);
        // DEFAULT_GROUP_IMAGE is passed as the fallback alongside the chat's thumbnail.
        imageLoaderSpice.displayImage(viewHolder.teamImage, mstGroup.getImageThumb(), ImageLoader.DEFAULT_GROUP_IMAGE);
        viewHolder.teamParentName.setText(team);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
