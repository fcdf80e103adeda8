/*
 * Binds search results to the item_people layout through a view holder, rebuilding each row part
 * on every bind because rows are recycled. A result of type 1 is treated as a user: it gets the
 * user image default, its full name, its department text and route, and an open-chat button. Other
 * results show a group or chat name, the group image default, and no button.
 */
package jp.selrerex.businesschat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.ChatActivity;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.models.ActiveUser;
import jp.selrerex.businesschat.models.SearchResultItem;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.views.department_route.Department;
import jp.selrerex.businesschat.views.department_route.DepartmentRoute;
import jp.selrerex.resources.LayoutIds;

/**
 * Lists the users of a department search, each with the route of its department ("A/B/C" shown as
 * A > B > C; touching a department tells the listener its name) and a button that opens the
 * private chat with the user.
 */
public class DepartmentListAdapter extends BaseAdapter {

  /** Colour of the department boxes. */
  private static final int DEPARTMENT_COLOR = 0xff1e88e5;

  private Activity activity;
  private RequestExecutor spiceManager;
  private List<SearchResultItem> data;
  private DepartmentClickListener departmentClickListener;

  public DepartmentListAdapter(Activity activity, RequestExecutor spiceManager, List<SearchResultItem> data,
      DepartmentClickListener departmentClickListener) {
    this.activity = activity;
    this.spiceManager = spiceManager;
    // A null list is replaced by an empty one, so getCount and getItem never see null.
    this.data = data != null ? data : new ArrayList<SearchResultItem>();
    this.departmentClickListener = departmentClickListener;
  }

  /**
   * A null list empties the adapter.
   */
  public void setData(List<SearchResultItem> list) {
    this.data = list != null ? list : new ArrayList<SearchResultItem>();
    notifyDataSetChanged();
  }

  public List<SearchResultItem> getData() {
    return data;
  }

  @Override
  public int getCount() {
    return data.size();
  }

  @Override
  public SearchResultItem getItem(int position) {
    return data.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    DepartmentItemViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(activity).inflate(LayoutIds.item_people, parent, false);
      holder = new DepartmentItemViewHolder(this, convertView);
      convertView.setTag(holder);
    } else {
      holder = (DepartmentItemViewHolder) convertView.getTag();
    }
    final SearchResultItem item = getItem(position);
    // These parts of the shared people layout are unused here and are hidden on every bind.
    holder.itemChatPrev.setVisibility(View.GONE);
    holder.controlHolder.setVisibility(View.GONE);

    ImageLoader imageLoader = ImageLoader.getInstance(activity);
    imageLoader.setSpiceManager(spiceManager);
    imageLoader.displayImage(holder.itemImage, item.getImageThumb(),
        item.type == 1 ? ImageLoader.DEFAULT_USER_IMAGE : ImageLoader.DEFAULT_GROUP_IMAGE);

    // Only type 1 results carry a user; for every other type the row has no department and no chat
    // button.
    final ActiveUser user = item.type == 1 ? item.user : null;
    String departmentName = user != null ? user.department_name : null;
    // Name fallback: the user's first and last name, else the group name, else the chat name, else
    // empty text.
    holder.itemName.setText(user != null ? NameUtils.concatDisplayName(user.getFirstName(), " ", user.getLastName())
        : item.group != null ? item.group.getGroupName() : item.chat != null ? item.chat.chat_name : "");
    holder.itemDepartmentName.setText(departmentName != null ? departmentName : "");

    // Recycled rows still hold the previous route, so its views are cleared before the new one is
    // built.
    holder.deptRoute.removeAllViews();
    List<Department> route = new ArrayList<Department>();
    if (!TextUtils.isEmpty(departmentName)) {
      // Empty segments are skipped, so Sales//Tokyo/ gives the route Sales, Tokyo.
      for (String name : departmentName.split("/")) {
        if (!TextUtils.isEmpty(name)) {
          route.add(new Department(name, DEPARTMENT_COLOR));
        }
      }
    }
    holder.deptRoute.setDepartmentRoute(activity, new DepartmentRoute(route));
    holder.deptRoute.createSubView(departmentClickListener);

    // The listener is set on every bind, so a recycled button opens the chat of the user now
    // shown.
    if (user == null) {
      holder.openChat.setVisibility(View.GONE);
    } else {
      holder.openChat.setVisibility(View.VISIBLE);
      holder.openChat.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ChatActivity.startWithUserId(activity, String.valueOf(user.getId()), false, user.getFirstName(),
              user.getLastName(), user);
        }
      });
    }
    return convertView;
  }
}
