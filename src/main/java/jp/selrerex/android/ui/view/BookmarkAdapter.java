/*
 * Adapts a list of BookmarkItem to rows that show a folder or bookmark icon, an optionally
 * indented name and edit controls. In edit mode each row gets a sort handle, and each editable row
 * gets a "-" icon. Tapping "-" puts that one row into delete mode, which swaps its icon for a
 * delete button; pressing the button reports the position to BookmarkDeleteListener. Positions
 * travel through view tags as strings, so handlers on recycled rows read the position the row was
 * last bound to. setEditMode, the delete-mode methods and the list setters call
 * notifyDataSetChanged so rows redraw with the new state.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.bookmark.BookmarkItem;
import jp.selrerex.common.data.bookmark.BookmarkItemType;

//「ブックマークアイテムリスト」のアダプター。
public class BookmarkAdapter extends ArrayAdapter<BookmarkItem> {

	//インターフェース定義
	//--------------------------------------
	protected List<BookmarkItem> mList;
	/**
	 * Optional; when null, a confirmed delete changes only the adapter's mode and reports nothing.
	 */
	protected BookmarkDeleteListener mDeleteListener;
	/**
	 * Optional; when null, a press on the sort handle starts nothing.
	 */
	protected BookmarkSortDragListener mSortDragListener;

	//属性定義
	//--------------------------------------
	protected LayoutInflater mInflater;
	/**
	 * Passed to ScalableViewUtil to size every row getView binds.
	 */
	protected FontScale mScaleLevel;
	protected boolean mEditMode;
    protected boolean mDeleteMode;
    /**
     * Meaningful only while mDeleteMode is true; mDeleteMode starts false by default and is reset
     * by DeleteCancel, deleteItem, removeAll and setBookmarkList.
     */
    protected int mDeletePos;
    protected boolean mIndentMode;

    //コンストラクタ定義
    //--------------------------------------
    public BookmarkAdapter(Context context, List<BookmarkItem> list, FontScale scaleLevel) {
        super(context, IdRes.BookmarkList_ListView, list);
        mInflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // getCount and getItem read mList rather than the list given to ArrayAdapter, so
        // setBookmarkList and removeAll replace what is shown.
        mList = list;
        mEditMode = false;
        mDeleteListener = null;
        mScaleLevel = scaleLevel;
        mIndentMode = false;
    }

    //インデント用文字列取得
    private String getIndentString(BookmarkItem node) {
    	StringBuilder result = new StringBuilder();
    	// One space per depth level, and only when indent mode is on; depth 2 gives two leading
    	// spaces, while depth 0 or indent off gives an empty prefix.
    	if(mIndentMode) {
    		for (int i = 0; i < node.depth; i++)
    			result.append(" ");
    	}
    	return result.toString();
    }

	//削除をキャンセルする。
    public void DeleteCancel() {
        //削除モードを無効にする。
        mDeleteMode = false;
        notifyDataSetChanged();
    }

    //削除モード描画処理。
    public void changeDeleteMode(int position) {
        // Outside edit mode the request is ignored, but the list still refreshes.
        if (mEditMode){
            //削除モードを有効にする。
            mDeleteMode = true;
            mDeletePos = position;
        }
        notifyDataSetChanged();
    }

    //ブックマークアイテム削除処理。
    public void deleteItem(int position) {
        // Only the row awaiting confirmation is reported: after changeDeleteMode(3), deleteItem(3)
        // calls onDeleteItem(3), while deleteItem(2) only leaves delete mode.
        if (mDeleteMode && mDeletePos == position && mDeleteListener != null) {
            mDeleteListener.onDeleteItem(position);
        }
        //削除モードを無効にする。
        mDeleteMode = false;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }
    
    @Override
    public BookmarkItem getItem(int position) {
        if(mList != null) {
            // Returns null when there is no list; getView shows a null item as the root folder.
            return mList.get(position);
        }
        else {
            return null;
        }
    }
    
    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	// Click and touch handlers parse this tag back instead of capturing position, so each
    	// handler reads the value from the view it fired on.
    	final String strPosition = String.valueOf(position);
        ViewGroup row = (ViewGroup)convertView;
        if (row == null) {
            row = (ViewGroup)mInflater.inflate(
                    LayoutIds.bookmark_item, parent, false);
        }

        final BookmarkItem item = getItem(position);
        ImageView typeImage = (ImageView) row.findViewById(IdRes.Bookmark_TypeImage);
        ImageView accessoryImage = (ImageView)row.findViewById(IdRes.BookmarkItem_FAccessory);
        typeImage.setTag(strPosition);
        // Anything that is not a plain bookmark, including a null item, gets the folder icon and
        // the visible accessory image.
        if (item == null || item.type != BookmarkItemType.MCNBOOKMARKITEMTYPE_BOOKMARK) {
            typeImage.setImageResource(jp.selrerex.android.res.DrawableRes2.bookmark_ic_folder);
            accessoryImage.setVisibility(View.VISIBLE);

        } else {
        	typeImage.setImageResource(jp.selrerex.android.res.DrawableRes2.bookmark_ic_book);
        	accessoryImage.setVisibility(View.GONE);
        }

        TextView text = (TextView)row.findViewById(IdRes.BookmarkItem_Name);
        if(item != null) {
        	text.setText(getIndentString(item) + item.displayString);
        } 
        else {
        	text.setText(StringRes2.BookmarkRootFolderName);
        }

        ImageView removeImage = (ImageView)row.findViewById(IdRes.Bookmark_RemoveTriggerImage);
        // The "-" icon and the delete button never show together on one row: the icon hides on the
        // row awaiting confirmation, which shows the button instead, and non-editable items get
        // neither.
        if (mEditMode && (!mDeleteMode || mDeletePos != position) && item != null && item.editable){
	            removeImage.setVisibility(View.VISIBLE);
	            removeImage.setTag(strPosition);
	            removeImage.setOnClickListener(new View.OnClickListener() {
	                //「-」ボタンのクリックイベント処理。
	                public void onClick(View v) {
	                    int pos = Integer.parseInt((String)v.getTag());
	                    changeDeleteMode(pos);
	                }
	            });
        } else {
            removeImage.setVisibility(View.GONE);
        }
        
        ImageView sortImage = (ImageView)row.findViewById(IdRes.Bookmark_SortImage);
        if(mEditMode) {
        	sortImage.setVisibility(View.VISIBLE);
        	sortImage.setTag(strPosition);
        	sortImage.setOnTouchListener(new View.OnTouchListener(){
        		public boolean onTouch(View v, MotionEvent event) {
        			// Only a press starts a drag; the handler returns false in every case, so the
        			// touch is not consumed and the view's other handling still runs.
        			if(event.getAction() == MotionEvent.ACTION_DOWN) {
                		if (mSortDragListener == null)
                			return false;

        				int pos = Integer.parseInt((String)v.getTag());
        				// Ignores a tag that is out of range for the current list, for example
        				// after the list was replaced by a shorter one.
        				if(pos < 0 || pos >= mList.size())
        					return false;

        				mSortDragListener.onSortDragStart(pos);
        			}
        			return false;
        		}
        	});
        }
        else {
        	sortImage.setVisibility(View.GONE);
        }

        Button delButton = (Button)row.findViewById(IdRes.Bookmark_RemoveButton);
        if (mEditMode && mDeleteMode && (mDeletePos == position)) {
            delButton.setVisibility(View.VISIBLE);
            delButton.setTag(strPosition);
            delButton.setOnClickListener(new View.OnClickListener() {
                //[削除]ボタンのクリックイベント処理。
                public void onClick(View v) {
                    int pos = Integer.parseInt((String)v.getTag());
                    deleteItem(pos);
                }
            });
        } else {
            delButton.setVisibility(View.GONE);
        }
        //行サイズ変更。
        ScalableViewUtil.setScalableViewSize(row, mScaleLevel);
        //行背景色変更。
        row.setBackgroundResource((position%2 == 0)?
        		jp.selrerex.android.res.DrawableRes2.crmlist_even
        	  : jp.selrerex.android.res.DrawableRes2.crmlist_odd);
        return row;
    }

    //削除対象アイテムか判定。
    public boolean isDeleteItem(BookmarkItem item) {
        if (!mDeleteMode)
            return false;
        // Compares by reference with the item at mDeletePos, so an equal but distinct object does
        // not match.
        return (item == getItem(mDeletePos));
    }

    //削除モード判定。
    public boolean isDeleteMode() {
        return mDeleteMode;
    }

    //リストをクリア。
    public void removeAll() {
        // With a null list, getCount reports zero rows.
        mList = null;
        mDeleteMode = false;
        notifyDataSetChanged();
    }

    //リストを設定。
    public void setBookmarkList(List<BookmarkItem> list) {
    	mList = list;
        mDeleteMode = false;
    	notifyDataSetChanged();
    }

    //アイテム削除リスナーを設定。
    public void setDeleteListener(BookmarkDeleteListener listener) {
        mDeleteListener = listener;
    }
    
    //ソートリスナーを設定。
    public void setSortDragListener(BookmarkSortDragListener listener) {
    	mSortDragListener = listener;
    }

    //編集モード設定。
    public void setEditMode(boolean enable) {
        mEditMode = enable;
    	notifyDataSetChanged();
    }

    //インデントモード設定。
    public void setIndentMode(boolean enable) {
        // Does not refresh the list; rows pick up the new indent the next time getView binds them.
        mIndentMode = enable;
    }
}
