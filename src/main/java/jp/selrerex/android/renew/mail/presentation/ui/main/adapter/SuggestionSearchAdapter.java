/*
 * Shows address suggestions in a RecyclerView and narrows them by filtering. The caller stores the
 * full candidate list with setSavedMailAddressList. getFilter hands that list to an AddressFilter,
 * which reports matches back through addressFiltered; the matches replace the displayed list and
 * the view is redrawn. Each row shows a name, an address and an avatar, and a tap passes that
 * row's current token to the click listener. ButterKnife fills the ViewHolder fields through the
 * nested binding class.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.base.listener.OnItemClickListener;
import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.renew.mail.LayoutRes2;
import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.composition.MailMenuState;
import jp.selrerex.android.renew.mail.presentation.base.filter.AddressFilter;
import jp.selrerex.android.renew.mail.presentation.base.filter.AddressFilteredListener;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.AddressToken;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.util.StringUtils;

public class SuggestionSearchAdapter
        extends RecyclerView.Adapter<SuggestionSearchAdapter.ViewHolder>
        implements Filterable, AddressFilteredListener {
    OnItemClickListener<AddressToken> onRecyclerViewItemClick;
    /**
     * Rows currently on screen. Each filter result replaces this list as a whole; the adapter
     * never edits it in place.
     */
    List<AddressToken> mailAddressListToShow = new ArrayList<>();
    /**
     * Full candidate set given to each new filter. It stays empty until setSavedMailAddressList is
     * called.
     */
    private List<AddressToken> savedMailAddressList = new ArrayList<>();

    private Context context;

    public SuggestionSearchAdapter(OnItemClickListener<AddressToken> onItemClickListener, Context context) {
        this.onRecyclerViewItemClick = onItemClickListener;
        this.context = context;
    }

    @Override
    public void addressFiltered(List<AddressToken> result) {
        //更新サジェスト
        mailAddressListToShow = result;
        notifyDataSetChanged();
    }

    public Filter getFilter() {
        // A new filter is built on each call and receives the list reference held at that moment.
        // Replacing savedMailAddressList afterwards does not change the list an earlier filter was
        // given.
        return new AddressFilter(savedMailAddressList, this);
    }

    @Override
    public int getItemCount() {
        return mailAddressListToShow.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        AddressToken item = mailAddressListToShow.get(position);
        String name = item.getName();
        String address = item.getAddress();

        // An empty name falls back to the address, so such a row shows the address on both lines.
        holder.tvName.setText(StringUtils.isEmpty(name) ? address : name);
        holder.tvAddress.setText(address);
        MailHelper.setupAvatarForFrame(holder.frAvatar, address, name, context);

        // The click reads the position at tap time rather than using the bound position, because
        // the list may have been replaced or the row moved since binding. NO_POSITION means the
        // holder is no longer tied to an item, so the tap is ignored.
        holder.lnContainer.setOnClickListener(v -> {
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            onRecyclerViewItemClick.onItemClick(v, mailAddressListToShow.get(holder.getAdapterPosition()));
        });
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes2.item_mail_address_suggestion, parent,false);
        return new ViewHolder(view);
    }

    public void setSavedMailAddressList(List<AddressToken> values) {
        // Affects only filters created after this call. The displayed rows stay as they are until
        // the next filter result arrives.
        savedMailAddressList = values;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(IdRes.tvDisplayName)
        TextView tvName;
        @BindView(IdRes.tvDisplayAddress)
        TextView tvAddress;
        @BindView(IdRes.frAvatarContainer)
        FrameLayout frAvatar;
        @BindView(IdRes.container)
        LinearLayout lnContainer;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Must follow the bind above, because it reads lnContainer, which stays null until
            // binding.
            ScalableViewUtil.setTextSizeForTextView(lnContainer, MailMenuState.getInstance().getScaleLevel());
        }
    }

    /**
     * ButterKnife.bind finds this class by the holder's class name plus _ViewBinding, then fills
     * the four fields. Each lookup throws if its id is missing from the row or the view has a
     * different type.
     */
    public static class ViewHolder_ViewBinding<T extends SuggestionSearchAdapter.ViewHolder> implements Unbinder {
      protected T target;

      @UiThread
      public ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, IdRes.tvDisplayName, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, IdRes.tvDisplayAddress, "field 'tvAddress'", TextView.class);
        target.frAvatar = Utils.findRequiredViewAsType(source, IdRes.frAvatarContainer, "field 'frAvatar'", FrameLayout.class);
        target.lnContainer = Utils.findRequiredViewAsType(source, IdRes.container, "field 'lnContainer'", LinearLayout.class);
      }

      @Override
      @CallSuper
      public void unbind() {
        T target = this.target;
        // A second unbind fails, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvName = null;
        target.tvAddress = null;
        target.frAvatar = null;
        target.lnContainer = null;

        this.target = null;
      }
    }
}
