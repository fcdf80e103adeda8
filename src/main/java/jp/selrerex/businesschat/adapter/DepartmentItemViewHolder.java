/*
 * Holds the views of one department row, each looked up once by resource id in the constructor,
 * together with the adapter passed in. The constructor also registers a layout listener on the
 * route view. On every global layout pass, that listener scrolls the horizontal scroll view to the
 * route's last child, so the end of the route stays visible.
 */
package jp.selrerex.businesschat.adapter;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.selrerex.businesschat.views.department_route.DepartmentRouteView;
import jp.selrerex.resources.IdRes;

/**
 * Public fields can be set directly by any binder; the four package-private ones only from this
 * package.
 */
public class DepartmentItemViewHolder {
  public ImageView itemImage;
  public TextView itemName;
  public LinearLayout controlHolder;
  public TextView videoCall;
  public TextView voiceCall;
  public RelativeLayout dataHolder;
  public TextView openChat;
  public View itemChatPrev;
  DepartmentRouteView deptRoute;
  HorizontalScrollView deptScrollView;
  TextView itemDepartmentName;
  final DepartmentListAdapter adapter;

  /**
   * The route view must exist in view, since the listener is added to it at once.
   */
  public DepartmentItemViewHolder(DepartmentListAdapter adapter, View view) {
    this.adapter = adapter;

    itemImage = (ImageView) view.findViewById(IdRes.item_image);
    itemName = (TextView) view.findViewById(IdRes.item_name);
    controlHolder = (LinearLayout) view.findViewById(IdRes.callControl);
    videoCall = (TextView) view.findViewById(IdRes.videoCall);
    voiceCall = (TextView) view.findViewById(IdRes.voiceCall);
    dataHolder = (RelativeLayout) view.findViewById(IdRes.clickLayout);
    openChat = (TextView) view.findViewById(IdRes.openChat);
    itemChatPrev = view.findViewById(IdRes.item_chat_prev_loading);
    deptRoute = (DepartmentRouteView) view
        .findViewById(IdRes.departmentContainer);
    deptScrollView = (HorizontalScrollView) view
        .findViewById(IdRes.departmentScrollView);
    itemDepartmentName = (TextView) view
        .findViewById(IdRes.item_department_name);
    // Keep the last department of the route in view once it has been laid out
    deptRoute.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            // Guards getChildAt(count - 1), whose index would be -1 with no children.
            if (deptRoute.getChildCount() <= 0) {
              return;
            }
            // Scrolls to the last child's x and y within the route, truncated to int, so a child
            // at x=420.7 scrolls to 420.
            deptScrollView.scrollTo(
                (int) deptRoute.getChildAt(
                    deptRoute.getChildCount() - 1).getX(),
                (int) deptRoute.getChildAt(
                    deptRoute.getChildCount() - 1).getY());
          }
        });
  }

}
