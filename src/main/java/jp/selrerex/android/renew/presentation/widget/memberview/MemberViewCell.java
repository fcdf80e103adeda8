/*
 * One member slot in the strip: an avatar circle and a name, inflated and bound on construction.
 * fillData shows both views, writes the user name, colours the avatar and adds a long-press toast
 * with the name. hiddenView hides both children, while the cell keeps the size its parent set.
 */
package jp.selrerex.android.renew.presentation.widget.memberview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.ArrayResources;
import jp.selrerex.android.renew.core.base.util.GalahoViewUtil;
import jp.selrerex.android.renew.core.base.util.ResourceHelper;
import jp.selrerex.android.renew.LayoutResourceIds;
import jp.selrerex.android.renew.presentation.utils.AppConfig;
import jp.selrerex.android.renew.presentation.utils.ThemeManager;
import jp.selrerex.common.data.calendar.GroupMember;

public class MemberViewCell extends FrameLayout {
	@BindView(R.id.iv_avatar) CircleImageView tvAvatar;
	@BindView(R.id.tv_group_name) TextView tvGroupName;

	public MemberViewCell(@NonNull Context context) {
		super(context);
		init();
	}

	public MemberViewCell(@NonNull Context context,
			@Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MemberViewCell(@NonNull Context context,
			@Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {

		initView();
	}

	private void initView() {
		inflate(getContext(), LayoutResourceIds.view_groupview_item, this);
		ButterKnife.bind(this);
	}

	public void fillData(int index, GroupMember groupMember) {
		// A null member leaves the cell as it is, neither filled nor hidden.
		if(groupMember != null){
			tvGroupName.setVisibility(VISIBLE);
			tvAvatar.setVisibility(VISIBLE);
			tvGroupName.setText(groupMember.getUserName());

			int borderColor = 0;
			// The owner takes the theme's primary colour; any other member takes the member_colour
			// entry at index, so index must be below that array's length. The same colour fills
			// both the border and the circle background.
			if (groupMember.ismOwner()) {
				int primaryColorRes = ThemeManager.getInstance().getPrimaryColorRes();
				borderColor = ResourceHelper.getColor(primaryColorRes);
			} else {
				borderColor = ResourceHelper.getIntArray(ArrayResources.member_colour)[index];
			}
			tvAvatar.setBorderColor(borderColor);
			tvAvatar.setCircleBackgroundColor(borderColor);

			// Each fillData call replaces the previous long-click listener; returning true marks
			// the long press as consumed.
			setOnLongClickListener(new OnLongClickListener() {
				@Override public boolean onLongClick(View v) {
					Toast.makeText(getContext(), groupMember.getUserName(),Toast.LENGTH_SHORT).show();
					return true;
				}
			});

			if (AppConfig.getInstance().isGalaho()) {
				GalahoViewUtil.setViewInAppBarEnableForGalaho(this);
			}
		}
	}

	public void hiddenView() {
		tvGroupName.setVisibility(GONE);
		tvAvatar.setVisibility(GONE);
	}
}
