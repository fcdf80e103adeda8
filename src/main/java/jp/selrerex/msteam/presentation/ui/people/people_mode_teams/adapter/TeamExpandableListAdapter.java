/*
 * Binds a list of chats as expandable groups whose children are each chat's user list. Group rows
 * show the chat name, thumbnail and an expand indicator; child rows show a user's thumbnail and
 * joined first and last name. Child lists arrive later through addChildForSpecificTeam, which
 * writes into the shared chat objects. Row views are recycled through holders kept in each view's
 * tag, and taps are forwarded to the OnItemClickListener.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.resources.DrawableRes2;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTUser2;

public class TeamExpandableListAdapter extends BaseExpandableListAdapter  {



    private Context context;
    /**
     * Held by reference, not copied; child lists are written into these same MSTChat objects.
     */
    private List<MSTChat> groupList;
    private ImageLoader imageLoaderSpice;

    OnItemClickListener iOnItemClick;

    public TeamExpandableListAdapter(Context context, List<MSTChat> groupList, ImageLoader imageLoaderSpice, OnItemClickListener iOnItemClick) {
        this.context = context;
        this.groupList = groupList;
        this.imageLoaderSpice = imageLoaderSpice;
        this.iOnItemClick = iOnItemClick;
    }

    /**
     * An index at or past the end is silently ignored, while a negative one passes the check and
     * makes get throw. The adapter is not notified here, so the caller must trigger a refresh.
     */
    public void addChildForSpecificTeam(int index, List<MSTUser2> list){
        if(index < groupList.size()){
            groupList.get(index).setUserList(list);

            groupList.get(index).setLoadded(true);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return groupList.get(groupPosition).getUserList().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positions serve as ids; because hasStableIds returns false, the list does not rely on
        // them across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition,final int childPosition,boolean isLastChild,
                             View view, ViewGroup parent) {
        ChildViewHolder holder;
        final MSTUser2 child = (MSTUser2) getChild(groupPosition, childPosition);

        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the root's layout attributes from the XML are not
            // applied.
            view = infalInflater.inflate(LayoutIds.msteam_people_child, null);
            TextView teamChildName = (TextView) view.findViewById(IdRes.tv_user_name);
            CircleImageView ivThumbnail = (CircleImageView) view.findViewById(IdRes.iv_user);
            ImageView imgMore = (ImageView) view.findViewById(IdRes.img_more);
            LinearLayout llContainerUser = (LinearLayout) view.findViewById(IdRes.ll_container_user);
            holder = new ChildViewHolder(teamChildName, ivThumbnail, imgMore, llContainerUser);

            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        // Thumbnail, name and typeface are bound on every call, because a recycled row still shows
        // the previous user's data.
        imageLoaderSpice.displayImage(holder.ivThumbnail, child.getImageThumb(), ImageLoader.DEFAULT_USER_IMAGE);
        holder.teamChildName.setText(NameUtils.concatDisplayName(child.getFirstName(), " ", child.getLastName()));
        holder.teamChildName.setTypeface(null, Typeface.NORMAL);

        // Listeners are set again on each bind so they capture this row's child and positions
        // rather than those of the row the view last showed.
        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                // Fills location with the icon's window coordinates, x at index 0 and y at index
                // 1; only y is passed on, widened to long.
                v.getLocationInWindow(location);

                //Get the y position of the view
                long yPosition = location[1];
                iOnItemClick.moreClick(yPosition, child);
            }
        });

        holder.llContainerUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only positions are sent; the receiver can resolve the user through getChild.
                iOnItemClick.itemClick(groupPosition,childPosition);
            }
        });

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getUserList().size();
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
    public View getGroupView(int groupPosition, boolean isExpanded, View view,
                             ViewGroup parent)
    {
        GroupViewHolder holder;
        MSTChat group = (MSTChat) getGroup(groupPosition);
        String headerTitle = group.getChatName();
        if(view == null){
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(LayoutIds.mst_people_parent, null);
            ImageView ivCollapseExpand = (ImageView) view.findViewById(IdRes.indicator_parent);
            TextView tvDisPlayName = (TextView) view.findViewById(IdRes.team_parent_name);
            ImageView ivThumbnail = (ImageView) view.findViewById(IdRes.team_image);
            holder = new GroupViewHolder(ivCollapseExpand, ivThumbnail, tvDisPlayName);
            view.setTag(holder);
        }else{
            holder = (GroupViewHolder) view.getTag();
        }
        // Chooses the down indicator for an expanded group and the plain one for a collapsed
        // group.
        holder.ivCollapseExpand.setImageResource(isExpanded ? DrawableRes2.icon_group_indicator_down : DrawableRes2.icon_group_indicator);
        holder.tvDisPlayName.setText(headerTitle);
        imageLoaderSpice.displayImage(holder.ivThumbnail, group.getImageThumb(), ImageLoader.DEFAULT_GROUP_IMAGE);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces the list reference without notifying observers, so the caller must call
     * notifyDataSetChanged for the list to redraw.
     */
    public void setGroupList(List<MSTChat> groupList) {
        this.groupList = groupList;
    }
}
