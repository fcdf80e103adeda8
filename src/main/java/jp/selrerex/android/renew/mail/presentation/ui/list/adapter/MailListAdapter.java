/*
 * Binds a list of mail items to a RecyclerView. Entries of view type 0 become swipeable mail rows,
 * and any other type becomes a bottom row that shows either a next label or a progress bar. Row
 * taps, long presses, swipe buttons and the read-mark icon either change the item and row directly
 * or hand off to the MailListView callback set through setLoadMore. Selection lives on each
 * MailItem, while selectedItem holds the single target for open, delete and move. Scroll listeners
 * call checkLoadMore, which asks the callback for more mail near the end of the list unless
 * loading is disabled or busy.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeItemClickListener;
import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.mail.ArrayResourceIds;
import jp.selrerex.android.renew.mail.ColorRes;
import jp.selrerex.android.renew.mail.DrawableIds;
import jp.selrerex.android.renew.mail.LayoutRes;
import jp.selrerex.android.renew.mail.StringRes;
import jp.selrerex.android.renew.mail.cache.ObjectCache;
import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.presentation.base.listener.AttachItemListener;
import jp.selrerex.android.renew.mail.presentation.ui.list.b.LoadMoreItem;
import jp.selrerex.android.renew.mail.presentation.ui.list.holder.BottomViewHolder;
import jp.selrerex.android.renew.mail.presentation.ui.list.holder.MailListHolder;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.AddressToken;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.maillist.MailListView;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.util.StringUtils;

public class MailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Key under which a map from AddressToken to avatar color is kept in the shared ObjectCache
     * instance, so an address keeps its random color across rebinds and across adapters that use
     * the same cache.
     */
    public static final String KEY_MAIL_AVATAR_COLOR_CACHE = "mail_avatar_color_cache";
    /**
     * Number of rows from the end at which checkLoadMore starts asking for more mail.
     */
    private static final int DISTANCE_FROM_BOTTOM = 10;
    /**
     * Mail rows (view type 0) followed by an optional trailing LoadMoreItem that insertBottomItem
     * and removeBottomItem add and remove.
     */
    List<MailItem> mailItemList;
    /**
     * Single target for open, delete and move, set just before the callback runs; it is separate
     * from each MailItem's own selected flag used in bulk mode.
     */
    MailItem selectedItem;
    AttachItemListener<MailItem> onRecyclerViewItemClick;
    /**
     * Index of each swipe action among its side's icons, shared by every row; each stays -1 until
     * setupSwipeIcon runs with that action enabled.
     */
    int snoozeIndex = -1;
    int readStatusIndex = -1;
    int starIndex = -1;
    int moveIndex = -1;
    int deleteIndex = -1;
    MailListView mailAdapterCallback;
    private Context mContext;
    private FolderType folderType;
    private LayoutInflater inflater;
    private boolean isEnableSnooze;
    private boolean isEnableDelete;
    private boolean isEnableMove;
    private boolean isEnableSetRead;
    private boolean isEnableSetStar;
    private boolean isBulkMode;
    private MailFilter mailFilter = MailFilter.ALL;
    /**
     * Written only in checkLoadMore, where it receives the first visible position.
     */
    private int lastVisibleItem;
    private int totalItemCount;
    private boolean isBusy;
    private boolean isEnableLoadMore;
    private boolean isAnnounceService;
    /**
     * Avatar background colors read from a resource array; it must be non-empty, since
     * Random.nextInt(0) throws.
     */
    private int[] colorArray;
    /**
     * Set by setupAutoLoading; checkLoadMore dereferences it once load more is enabled.
     */
    private LinearLayoutManager linearLayoutManager;

    public MailListAdapter(Context context, FolderType folderType, AttachItemListener<MailItem> onRecyclerViewItemClick)
    {
        mContext = context;
        this.folderType = folderType;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
        colorArray = context.getResources().getIntArray(ArrayResourceIds.default_avatar_color);
        mailItemList = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int aPosition)
    {
        // Type 0 means a mail row; any other type is drawn as the bottom row.
        return mailItemList.get(aPosition).getViewType();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Any type other than 0 gets a bottom row, so the item at that position must be a
        // LoadMoreItem or the cast in onBindViewHolder throws.
        switch (viewType)
        {
            case 0:
                return new MailListHolder(inflater.inflate(LayoutRes.item_swipe_mail_list, parent, false));
            case 2:
                return new BottomViewHolder(inflater.inflate(LayoutRes.progress_bar_item, parent, false));
            default:
                return new BottomViewHolder(inflater.inflate(LayoutRes.progress_bar_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position)
    {
        if (viewHolder instanceof BottomViewHolder)
        {
            LoadMoreItem loadMoreItem = (LoadMoreItem) mailItemList.get(position);
            BottomViewHolder bottomViewHolder = (BottomViewHolder) viewHolder;
            // Both visibilities are set on every bind because holders are recycled; auto-loading
            // shows the spinner, otherwise the next label.
            boolean isLoading = loadMoreItem.isAutoLoadMore();
            if (!isLoading)
            {
                bottomViewHolder.tvNext.setVisibility(View.VISIBLE);
                bottomViewHolder.progressBar.setVisibility(View.INVISIBLE);
            }
            else
            {
                bottomViewHolder.tvNext.setVisibility(View.INVISIBLE);
                bottomViewHolder.progressBar.setVisibility(View.VISIBLE);
            }
            return;
        }
        initDataForNormalMailItemView((MailListHolder) viewHolder, position);
    }

    /**
     * The parameter item is the adapter position at bind time. The listeners below capture mailItem
     * and read the holder's current position when they fire.
     */
    private void initDataForNormalMailItemView(MailListHolder holder, int item)
    {
        MailItem mailItem = mailItemList.get(item);
        // A null entry leaves the holder exactly as it was last bound.
        if (mailItem == null)
        {
            return;
        }

        //filter to unread case
        if (mailFilter == MailFilter.UNREAD && mailItem.isRead())
        {
            // Read rows stay in the list and count in getItemCount but collapse to GONE, so
            // adapter positions keep matching mailItemList.
            holder.swipeLayout.setVisibility(View.GONE);
            return;
        }
        // Visibility is restored here because a recycled holder may have been hidden by the filter
        // on an earlier bind.
        holder.swipeLayout.setVisibility(View.VISIBLE);
        holder.imgCalendar.setVisibility(mailItem.isMeetingRequest() ? View.VISIBLE : View.GONE);
        //attachment
        holder.imgAttach.setVisibility(mailItem.getAttach() > 0 ? View.VISIBLE : View.GONE);
        //subject
        holder.tvTopic.setText(mailItem.getSubject());
        holder.swipeLayout.setItemState(2, false);
        holder.swipeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Announce-service mail opens through its forward URL, falling back to a string
                // resource when that is empty; this branch leaves selectedItem alone.
                if (mailItem.isAnnounceService())
                {
                    String url = mailItem.getForwardUrl();
                    if (StringUtils.isEmpty(url))
                    {
                        url = mContext.getString(StringRes.announce_default_url);
                    }
                    mailAdapterCallback.doOpenAnnounceServiceMail(mailItem.getMessageId(), url);
                } else if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                {
                    // The position is read at click time, and the NO_POSITION check skips clicks
                    // on a row that is being removed or is not laid out yet.
                    setSelectedItem(mailItem);
                    onRecyclerViewItemClick.onItemClick(v, mailItem, holder.getAdapterPosition());
                }
            }
        });

        // Rebuilt on every bind from the adapter-wide enable flags, which also reassigns the
        // shared index fields that the swipe handler below compares against.
        setupSwipeIcon(holder.swipeLayout);

        // Drafts skip read styling here and hide the read mark.
        if (isEnableSetRead && folderType != FolderType.DRAFT)
        {
            changeReadStatus(mailItem.isRead(), holder);
        }
        else
        {
            holder.imgReadMark.setVisibility(View.GONE);
        }

        // Swiping is off while bulk mode is on; setBulkMode rebinds every row so this takes
        // effect.
        holder.swipeLayout.setSwipeEnabled(!isBulkMode);
        holder.swipeLayout.setOnSwipeItemClickListener((value, data) ->
        {
            // data is the tapped icon's index on that side, matched against the fields set by
            // setupSwipeIcon: with snooze, read and star enabled the left indexes are 0, 1 and 2,
            // and with snooze off read becomes 0 and star 1.
            if (value == SwipeLayout.LEFT_SIDE && readStatusIndex == data)
            {
                updateReadStatus(mailItem, holder);
            }
            else if (value == SwipeLayout.LEFT_SIDE && starIndex == data)
            {
                mailAdapterCallback.toggleStar(holder.getAdapterPosition(), mailItem);
            }
            else if (value == SwipeLayout.LEFT_SIDE && snoozeIndex == data)
            {
                mailAdapterCallback.doSnooze(mailItem);
            }
            else if (value == SwipeLayout.RIGHT_SIDE && deleteIndex == data)
            {
                // selectedItem is set first so getSelectedItem returns this row while
                // deleteSelectedMail or openSelectFolder runs.
                setSelectedItem(mailItem);
                mailAdapterCallback.deleteSelectedMail();
            }
            else if (value == SwipeLayout.RIGHT_SIDE && moveIndex == data)
            {
                setSelectedItem(mailItem);
                mailAdapterCallback.openSelectFolder();
            }
        });
        holder.swipeLayout.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Long press toggles bulk selection only when read-status actions are enabled;
                // returning true consumes the press either way, so no click follows it.
                int position = holder.getAdapterPosition();
                if (isEnableSetRead && position != RecyclerView.NO_POSITION)
                {
                    setSelectedItem(mailItem);
                    setItemSelection(position);
                }

                return true;
            }
        });

        holder.imgReadMark.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                updateReadStatus(mailItem, holder);
            }
        });

        // Selected rows show a tick in place of the avatar on a light gray background, others a
        // white one.
        holder.ivTicked.setVisibility(mailItem.isSelected() ? View.VISIBLE : View.GONE);
        holder.imgAva.setVisibility(mailItem.isSelected() ? View.GONE : View.VISIBLE);
        holder.lnContainer.setBackgroundColor(mailItem.isSelected() ? Color.parseColor("#EEEEEE") : Color.WHITE);
        MailHelper.setDisplayDate(holder.tvTime, mailItem.getSentDate(), mContext);

        MailAddress address = null;
        // Sent and draft rows show the first recipient; rows in other folders show the sender.
        if (folderType == FolderType.SENT || folderType == FolderType.DRAFT)
        {
            List<MailAddress> lsAddress = mailItem.getToAddressList();
            if (lsAddress != null && !lsAddress.isEmpty())
            {
                address = lsAddress.get(0);
            }
        }
        else
        {
            address = mailItem.getFromAddress();
        }

        // Display name, else the raw address, else empty when no address was found.
        String senderName = address != null ? (StringUtils.isEmpty(address.getName()) ? address.getAddress() : address.getName()) : "";

        // When the sender name is empty the sender field shows the no-subject string, or nothing
        // for announce-service lists.
        String nosubject = isAnnounceService ? "" : mContext.getString(StringRes.MailItem_NoSubject);

        holder.tvSender.setText(!StringUtils.isEmpty(senderName) ? senderName : nosubject);

        MailHelper.setDefaultTextAvatarForUser(holder.imgAva, senderName, mContext);
        Drawable background = holder.imgAva.getBackground();
        // Only a GradientDrawable background is recolored; any other background keeps what
        // MailHelper set.
        if (background instanceof GradientDrawable)
        {
            // The color map is created lazily in the shared ObjectCache the first time any row
            // needs it.
            if (ObjectCache.getInstance().getCacheForKey(KEY_MAIL_AVATAR_COLOR_CACHE) == null)
            {
                HashMap<AddressToken, Integer> cache = new HashMap<>();
                ObjectCache.getInstance().put(KEY_MAIL_AVATAR_COLOR_CACHE, cache);
            }
            HashMap<AddressToken, Integer> cache = (HashMap<AddressToken, Integer>) ObjectCache.getInstance().getCacheForKey(KEY_MAIL_AVATAR_COLOR_CACHE);

            AddressToken token = AddressToken.createAddressToken(address);
            int avatarBackGroundColorId;
            if (cache.containsKey(token))
            {
                avatarBackGroundColorId = cache.get(token);
            }
            else
            {
                // A new address gets a random entry of colorArray, which is then cached so the
                // same address gets that color on every later bind.
                int randomIndex = new Random().nextInt(colorArray.length);
                avatarBackGroundColorId = colorArray[randomIndex];
                cache.put(token, avatarBackGroundColorId);
            }

            ((GradientDrawable) background).setColor(avatarBackGroundColorId);
        }

        //set mail body
        String mailContent = getMailBody(mailItem);
        holder.tvBody.setText(mailContent);
        holder.ivMailStatusSigned.setVisibility(mailItem.isDegitalSigned() ? View.VISIBLE : View.GONE);
        holder.ivMailStatusSecret.setVisibility(mailItem.isSecretMail() ? View.VISIBLE : View.GONE);
    }

    /**
     * Styles the row for a read state; callers pass mailItem.isRead(), so true means read: the
     * swipe icon offers mark-unread, text is normal weight with a dark gray time, and the read
     * mark shows ic_read. False gives bold text, a blue time, the mark-read swipe icon and
     * ic_unread.
     */
    private void changeReadStatus(boolean isUnreadMail, MailListHolder holder)
    {
        holder.swipeLayout.changeSwipeIcon(true, readStatusIndex,
                isUnreadMail ? DrawableIds.icon_update_unread_swipe : DrawableIds.ic_update_read_swipe,
                isUnreadMail ? StringRes.mark_unread : StringRes.mark_read);

        // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL.
        int typeFont = 1;
        // Drafts stay normal weight even when unread; this matters because updateReadStatus calls
        // here without the draft check done during binding.
        if (isUnreadMail || folderType == FolderType.DRAFT)
        {
            typeFont = 0;
        }

        holder.tvSender.setTypeface(null, typeFont);
        holder.tvTopic.setTypeface(null, typeFont);
        holder.tvTime.setTextColor(mContext.getResources().getColor(typeFont == 0 ? ColorRes.dark_gray : ColorRes.blue));
        holder.tvTime.setTypeface(null, typeFont);

        //set image status
        holder.imgReadMark.setImageDrawable(mContext.getResources().getDrawable(isUnreadMail ? DrawableIds.ic_read : DrawableIds.ic_unread));
    }

    /**
     * Builds the left icons (snooze, read, star) and right icons (move, delete) from the enable
     * flags and records each enabled action's index. A side's counter advances only when a later
     * action on that side can follow, e.g. move 0 and delete 1, or delete 0 when move is off.
     */
    private void setupSwipeIcon(SwipeLayout holder)
    {
        List<Integer> leftSide = new ArrayList<>();
        List<Integer> rightSide = new ArrayList<>();
        int left = 0;
        int right = 0;
        if (isEnableSnooze)
        {
            leftSide.add(DrawableIds.ic_snooze_menu);
            snoozeIndex = left;
            left++;
        }

        if (isEnableSetRead)
        {
            leftSide.add(DrawableIds.icon_update_unread_swipe);
            readStatusIndex = left;
            left++;
        }

        if (isEnableSetStar)
        {
            leftSide.add(DrawableIds.ic_star_yellow_full);
            starIndex = left;
        }

        if (isEnableMove)
        {
            rightSide.add(DrawableIds.ic_move_folder_swipe);
            moveIndex = right;
            right++;
        }
        if (isEnableDelete)
        {
            rightSide.add(DrawableIds.ic_delete_menu);
            deleteIndex = right;
        }

        // A side with no actions also gets full swipe turned off.
        if (!leftSide.isEmpty())
        {
            holder.setLeftIcons(MailHelper.convertListIntegerToArray(leftSide));
        }
        else
        {
            holder.setCanFullSwipeFromLeft(false);
        }
        if (!rightSide.isEmpty())
        {
            holder.setRightIcons(MailHelper.convertListIntegerToArray(rightSide));
        }
        else
        {
            holder.setCanFullSwipeFromRight(false);
        }

        holder.createItemLayouts();
    }

    /**
     * Preview text: at most the first 100 characters, with each newline then replaced by a space,
     * so a 250-character body gives 100 characters and a\nb gives "a b"; an empty body gives an
     * empty string.
     */
    private String getMailBody(MailItem mailItem)
    {
        String mailContent = mailItem.getTextBody();
        if (!StringUtils.isEmpty(mailContent))
        {
            if (mailContent.length() > 100)
            {
                mailContent = mailContent.substring(0, 100);
            }
            mailContent = mailContent.replaceAll("\n", " ");
        }
        else
        {
            mailContent = "";
        }

        return mailContent;
    }

    /**
     * Toggles one item's read flag only when a connection is available; otherwise it shows the
     * network error and leaves the item unchanged. The row is restyled before the callback is
     * told, so the change shows at once.
     */
    void updateReadStatus(MailItem mailItem, MailListHolder holder)
    {
        if (!MailHelper.checkInterNetConnection(mContext))
        {
            mailAdapterCallback.showNetworkError();
            return;
        }
        mailItem.setRead(!mailItem.isRead());
        changeReadStatus(mailItem.isRead(), holder);
        mailAdapterCallback.updateReadStatus(mailItem);
    }

    @Override
    public int getItemCount()
    {
        // Counts every entry, including rows hidden by the UNREAD filter and the trailing
        // LoadMoreItem.
        return mailItemList.size();
    }

    /**
     * Returns a new list holding only selected entries of view type 0.
     */
    public List<MailItem> getSelectedItems()
    {
        List<MailItem> selectedItems = new ArrayList<>();
        for (MailItem mailItem : mailItemList)
        {
            if (mailItem.isSelected() && mailItem.getViewType() == 0)
            {
                selectedItems.add(mailItem);
            }
        }
        return selectedItems;
    }

    public MailItem getSelectedItem()
    {
        return selectedItem;
    }

    public void setSelectedItem(MailItem selectedItem)
    {
        this.selectedItem = selectedItem;
    }

    public MailItem getItemByPosition(int position)
    {
        return mailItemList.get(position);
    }

    /**
     * Toggles the flag on the item at that position, rebinds just that row, then notifies the
     * callback.
     */
    public void setItemSelection(final int item)
    {
        final MailItem mailItem = mailItemList.get(item);
        mailItem.setSelected(!mailItem.isSelected());
        notifyItemChanged(item);
        mailAdapterCallback.itemSelectionChanged();
    }

    /**
     * Consider to mark all items as selected or unselected.
     */
    public void setSelectionForAllItems(boolean allSelect)
    {
        // Sets the flag on every entry, LoadMoreItem included; the counting methods look only at
        // view type 0, so counts are unaffected.
        for (MailItem mailItem : mailItemList)
        {
            mailItem.setSelected(allSelect);
        }

        mailAdapterCallback.itemSelectionChanged();
        notifyDataSetChanged();
    }

    public boolean isSelectedAll()
    {
        // Starts true, so an empty list, or one with only non-mail entries, counts as all
        // selected.
        boolean isSelectedAll = true;

        for (MailItem mailItem : mailItemList)
        {
            if (!mailItem.isSelected() && mailItem.getViewType() == 0)
            {
                isSelectedAll = false;
                break;
            }
        }

        return isSelectedAll;
    }

    public void setBulkMode(boolean bulkMode)
    {
        this.isBulkMode = bulkMode;
        notifyDataSetChanged();
    }

    /**
     * Check status selected mail is contain unread mail or not
     */
    public boolean hasSelectedUnreadMail()
    {
        // Returns true as soon as one selected mail row is unread, false when none is.
        List<MailItem> selectedItems = getSelectedItems();
        boolean hasSelectedAllUnreadMail = false;
        for (MailItem mailItem : selectedItems)
        {
            if (!mailItem.isRead() && mailItem.getViewType() == 0)
            {
                //if selected list has unread mail --> break
                hasSelectedAllUnreadMail = true;
                break;
            }
        }

        return hasSelectedAllUnreadMail;
    }

    /**
     * Get count of selected mail
     */
    public int getSelectedItemCount()
    {
        int result = 0;
        for (MailItem mailItem : mailItemList)
        {
            if (mailItem.isSelected() && mailItem.getViewType() == 0)
                result++;
        }
        return result;
    }

    public MailFilter getMailFilter()
    {
        return mailFilter;
    }

    /**
     * Only stores the filter; rows change on their next bind, so the list needs a refresh for it
     * to show.
     */
    public void setMailFilter(MailFilter mailFilter)
    {
        this.mailFilter = mailFilter;
    }

    /**
     * Keeps the given list itself rather than a copy and requests no redraw; later edits through
     * either reference change what the adapter shows.
     */
    public void setMailItemList(List<MailItem> mailItemList)
    {
        this.mailItemList = mailItemList;
    }

    public void removeItemMails(List<MailItem> aMailItems)
    {
        // Null or empty input does nothing.
        if ((aMailItems == null) || (aMailItems.size() < 1))
            return;

        List<String> messages = new ArrayList<>();
        for (final MailItem item : aMailItems)
            messages.add(item.getMessageId());

        removeMailItemsFromMessageList(messages);
    }

    /**
     * Removes every entry whose message ID is in messages, then redraws all rows. An emptied list
     * closes bulk mode and fetches the list again; otherwise, in bulk mode, the callback gets the
     * new selected count.
     */
    public void removeMailItemsFromMessageList(List<String> messages)
    {
        if (messages == null || messages.size() < 1)
        {
            return;
        }

        Iterator<MailItem> iterator = mailItemList.iterator();
        MailItem mailItem;
        while (iterator.hasNext())
        {
            mailItem = iterator.next();
            if (messages.contains(mailItem.getMessageId()))
            {
                iterator.remove();
            }
        }

        notifyDataSetChanged();
        if (mailItemList.isEmpty())
        {
            mailAdapterCallback.closeBulkMode(true);
            mailAdapterCallback.doGetMailList();
        }
        else if (isBulkMode)
        {
            mailAdapterCallback.changeDisplaySelectedCount(getSelectedItemCount());
        }
    }

    public void removeMailItem(String messageId)
    {
        // Removes only the first entry whose message ID occurs inside messageId (String.contains,
        // so an exact match or a substring both count), counting positions so notifyItemRemoved
        // targets that one row.
        Iterator<MailItem> iterator = mailItemList.iterator();
        int item = 0;
        while (iterator.hasNext())
        {
            if (messageId.contains(iterator.next().getMessageId()))
            {
                iterator.remove();
                notifyItemRemoved(item);
                break;
            }
            item++;
        }

    }

    public List<MailItem> getMailItemList()
    {
        return mailItemList;
    }

    /**
     * The enable setters only store flags; setupSwipeIcon and the bind read them on the next bind.
     */
    public void setEnableSetRead(boolean isEnableSetRead)
    {
        this.isEnableSetRead = isEnableSetRead;
    }

    public void setEnableDelete(boolean isEnableDelete)
    {
        this.isEnableDelete = isEnableDelete;
    }

    public void setEnableMove(boolean isEnableMove)
    {
        this.isEnableMove = isEnableMove;
    }

    public boolean isEnableMove()
    {
        return isEnableMove;
    }

    public boolean isEnableSetRead()
    {
        return isEnableSetRead;
    }

    public boolean isEnableDelete()
    {
        return isEnableDelete;
    }

    /**
     * Removes the trailing load-more item, if present.
     */
    public void removeBottomItem()
    {
        // Does nothing on an empty list or when the last entry is not a LoadMoreItem.
        final int beforeSize = mailItemList.size();
        if (beforeSize >= 1)
        {
            if (mailItemList.get(beforeSize - 1) instanceof LoadMoreItem)
            {
                mailItemList.remove(beforeSize - 1);
                notifyItemRemoved(beforeSize - 1);
            }
        }
    }

    /**
     * Appends a LoadMoreItem only when the list is non-empty and does not already end with one,
     * e.g. a 20-entry list gets it at index 20. With a progress bar the adapter is marked busy,
     * which stops checkLoadMore; nothing here clears that flag again.
     */
    public void insertBottomItem(boolean withProgressBar)
    {
        final int currentSize = mailItemList.size();
        if (currentSize >= 1)
        {
            if (mailItemList.get(currentSize - 1) instanceof LoadMoreItem)
            {
                return;
            }
            else
            {
                mailItemList.add(LoadMoreItem.makeLoadMoreItem(withProgressBar));
                notifyItemInserted(currentSize);
                if (withProgressBar)
                {
                    setBusy(true);
                }
            }
        }
    }

    /**
     * Affects only the text shown in the sender field when a row has no sender name.
     */
    public void setAnnounceService(boolean isAnnounce)
    {
        this.isAnnounceService = isAnnounce;
    }

    public boolean isAnnounceService()
    {
        return this.isAnnounceService;
    }

    public boolean isBulkMode()
    {
        return isBulkMode;
    }

    /**
     * Sets the flag on the given items and redraws all rows, with no network check and no
     * callback, unlike the single-item version.
     */
    public void updateReadStatus(final boolean isRead, final List<MailItem> selectedItems)
    {
        for (MailItem mailItem : selectedItems)
        {
            mailItem.setRead(isRead);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the MailListView that receives every callback in this adapter; it is used without null
     * checks, so it must be set before rows are tapped or items are selected, removed or loaded.
     */
    public void setLoadMore(MailListView loadMore)
    {
        this.mailAdapterCallback = loadMore;
    }

    public void setupAutoLoading(RecyclerView recyclerView)
    {
        // The RecyclerView's layout manager must be a LinearLayoutManager for this cast.
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            //Load more when the user scrolls near the bottom
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                // Runs on every scroll event; checkLoadMore itself drops calls while disabled or
                // busy.
                checkLoadMore();
            }
        });
    }

    public void checkLoadMore()
    {
        if (!isEnableLoadMore)
        {
            return;
        }
        totalItemCount = linearLayoutManager.getItemCount();
        lastVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        int visibleChild = linearLayoutManager.getChildCount();
        // The first visible position plus the child count is about the index just past the last
        // visible row. With 50 items, first 35 and 6 visible, 40 <= 41 triggers; with first 33 it
        // is 40 <= 39 and does not. A list shorter than 10 rows triggers on any scroll while not
        // busy.
        if (!isBusy && (totalItemCount - DISTANCE_FROM_BOTTOM) <= (lastVisibleItem + visibleChild))
        {
            if (getItemCount() > 0)
            {
                mailAdapterCallback.checkReloadState();
            }
        }
    }

    /**
     * Gate for checkLoadMore; insertBottomItem sets it when it adds a progress bar.
     */
    public void setBusy(boolean busy)
    {
        isBusy = busy;
    }

    public void setEnableLoadMore(boolean enable)
    {
        this.isEnableLoadMore = enable;
    }

    /**
     * Runs checkLoadMore when a drag starts (state 1 is RecyclerView.SCROLL_STATE_DRAGGING), so a
     * check happens even before the scroll offset changes.
     */
    static class DragLoadMoreScrollListener extends RecyclerView.OnScrollListener
    {
        final MailListAdapter adapter;
    
        DragLoadMoreScrollListener(final MailListAdapter adapter) {
            super();
            this.adapter = adapter;
        }
    
        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
            if (newState != 1) {
                return;
            }
            this.adapter.checkLoadMore();
        }
    }

    /**
     * Reports the item and the position fixed at creation, not the holder's current position.
     */
    static class RowClickListener implements View.OnClickListener
    {
        final MailListAdapter adapter;
        final /* synthetic */ MailItem item;
        final /* synthetic */ int position;
    
        RowClickListener(final MailListAdapter adapter, final MailItem item, final int position) {
            this.adapter = adapter;
            this.item = item;
            this.position = position;
        }
    
        @Override
        public void onClick(final View view) {
            this.adapter.onRecyclerViewItemClick.onItemClick(view, this.item, this.position);
        }
    }

    /**
     * Handles taps on swipe menu buttons; side picks the side. True checks star and read status, and
     * false checks move and delete. Star taps do nothing, and every acting branch collapses the swipe
     * layout first.
     */
    static class SwipeMenuClickListener implements SwipeItemClickListener
    {
        final MailListAdapter adapter;
        final /* synthetic */ MailListHolder mailListHolder;
        final /* synthetic */ MailItem item;
        final /* synthetic */ int position;
    
        SwipeMenuClickListener(final MailListAdapter adapter, final int position, final MailListHolder mailListHolder, final MailItem item) {
            this.adapter = adapter;
            this.position = position;
            this.mailListHolder = mailListHolder;
            this.item = item;
        }
    
        @Override
        public void onSwipeItemClick(final boolean side, final int index) {
            // selectedItem is read from the list at the captured position, so it is whatever entry
            // is there now, which can differ from item if the list has changed.
            this.adapter.selectedItem = this.adapter.mailItemList.get(this.position);
            if (side) {
                if (index == this.adapter.starIndex) {
                    return;
                }
                if (index == this.adapter.readStatusIndex) {
                    this.mailListHolder.swipeLayout.collapseAll(true);
                    this.adapter.updateReadStatus(this.item, this.mailListHolder);
                    return;
                }
                final int snoozeIndex = this.adapter.snoozeIndex;
            }
            else {
                if (index == this.adapter.moveIndex) {
                    this.mailListHolder.swipeLayout.collapseAll(true);
                    this.adapter.mailAdapterCallback.showMenuTree();
                    return;
                }
                if (index == this.adapter.deleteIndex) {
                    this.mailListHolder.swipeLayout.collapseAll(true);
                    this.adapter.mailAdapterCallback.showDeleteMailConfirm();
                }
            }
        }
    }

    /**
     * Forwards a long press to onItemLongClick with the captured item and position, and always
     * consumes the press.
     */
    static class RowLongClickListener implements View.OnLongClickListener
    {
        final MailListAdapter adapter;
        final /* synthetic */ MailItem item;
        final /* synthetic */ int position;
    
        RowLongClickListener(final MailListAdapter adapter, final MailItem item, final int position) {
            this.adapter = adapter;
            this.item = item;
            this.position = position;
        }
    
        @Override
        public boolean onLongClick(final View view) {
            this.adapter.onRecyclerViewItemClick.onItemLongClick(view, this.item, this.position);
            return true;
        }
    }

    /**
     * Click listener that runs the same updateReadStatus action as the read-status swipe button, for the
     * bound item and holder, without collapsing the swipe layout.
     */
    static class ReadMarkClickListener implements View.OnClickListener
    {
        final MailListAdapter adapter;
        final /* synthetic */ MailItem item;
        final /* synthetic */ MailListHolder mailListHolder;
    
        ReadMarkClickListener(final MailListAdapter adapter, final MailItem item, final MailListHolder mailListHolder) {
            this.adapter = adapter;
            this.item = item;
            this.mailListHolder = mailListHolder;
        }
    
        @Override
        public void onClick(final View view) {
            this.adapter.updateReadStatus(this.item, this.mailListHolder);
        }
    }
}
