/*
 * Dialog that shows a folder tree and lets the user expand folders one level at a time.
 * setupFolderTree builds the top-level nodes, and each node's view holder reports expand clicks
 * back to onExpandFolderClick. That method remembers the node and folder, then delegates so the
 * children can be fetched. The fetched list returns through addChildren, which attaches child
 * nodes under the remembered node, or hides its arrow when there are none. onCreate must run, on
 * the first show, before setupFolderTree or showReloadButton is called, since both use the
 * container it looks up.
 */
package jp.selrerex.android.renew.mail.presentation.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.List;

import jp.selrerex.android.renew.core.custom.menu_tree.AndroidTreeView;
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeCallback;
import jp.selrerex.android.renew.core.custom.menu_tree.MenuTreeContainer;
import jp.selrerex.android.renew.core.custom.menu_tree.node.ExpandFolderClickListener;
import jp.selrerex.android.renew.core.custom.menu_tree.node.MenuTreeNode;
import jp.selrerex.android.renew.core.custom.menu_tree.node.TreeNodeClickListener;
import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.renew.mail.LayoutRes2;
import jp.selrerex.android.renew.mail.StyleRes2;
import jp.selrerex.android.renew.mail.composition.MailMenuState;
import jp.selrerex.android.renew.mail.presentation.ui.list.holder.FolderNodeView;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;

/**
 * フォルダツリー表示用のダイアログ
 */
public class FolderTreeDialog extends Dialog implements ExpandFolderClickListener<FolderItem> {

    private MenuTreeContainer rlContainer;
    private ExpandFolderClickListener<FolderItem> expandFolderClickListener;
    private TreeNodeClickListener treeNodeClickListener;
    /**
     * Stays null until setupFolderTree gets a non-empty list, and addChild and toggleNode depend
     * on it.
     */
    private AndroidTreeView androidTreeView;
    /**
     * currentNode and currentFolder are set only by onExpandFolderClick and are read later by
     * addChildren, addChild and hideCurrentArrowView.
     */
    private MenuTreeNode currentNode;
    private FolderItem currentFolder;
    private MenuTreeCallback reloadClickedListener;

    /**
     * Constructors without listeners leave them null, so onCreate passes a null reload listener to
     * the container.
     */
    public FolderTreeDialog(@NonNull Context context) {
        super(context);
    }

    public FolderTreeDialog(@NonNull Context context, int themeResId, MenuTreeCallback reloadClickedListener, ExpandFolderClickListener<FolderItem> expandFolderClickListener,
                            TreeNodeClickListener<FolderItem> treeNodeClickListener) {
        super(context, themeResId);
        this.expandFolderClickListener = expandFolderClickListener;
        this.treeNodeClickListener = treeNodeClickListener;
        this.reloadClickedListener = reloadClickedListener;
    }

    protected FolderTreeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 現在のノードに子要素を追加する。
     *
     * @param currentFolder 子要素を取得したい親要素
     */
    public void addChild(FolderItem currentFolder) {
        // Each child gets its own view holder, so expand clicks on deeper folders also come back
        // to this dialog.
        for (FolderItem acctMenuItem : currentFolder.getChildList()) {
            MenuTreeNode fileTreeNode = new MenuTreeNode(acctMenuItem)
                    .setViewHolder(createViewHolder());
            currentNode.addChildren(fileTreeNode);
        }
        // Auto toggle is off, so the node opens here, only once its children exist.
        androidTreeView.toggleNode(currentNode);
    }

    /**
     * 子要素を追加する。
     *
     * @param currentFolder 追加したい子要素
     */
    public void addChildren(List<FolderItem> currentFolder) {
        // A null or empty result means the folder has no subfolders, so its expand arrow is
        // removed.
        if (currentFolder == null || currentFolder.size() < 1) {
            hideCurrentArrowView();
        } else {
            // Marks the file manager folder as having subfolders.
            if (this.currentFolder instanceof FileManagerFolderItem) {
                ((FileManagerFolderItem) this.currentFolder).setSubFolderStatus(true);
            }
            // The items are stored in the folder model first, because addChild builds nodes from
            // getChildList.
            for (FolderItem acctMenuItem : currentFolder) {
                this.currentFolder.addChild(acctMenuItem);
            }
            //子ノード追加
            addChild(this.currentFolder);
        }
    }

    /**
     * フォルダメニューのViewHolderを生成する
     *
     * @return FolderNodeView
     */
    public FolderNodeView createViewHolder() {
        // Passing this dialog as the expand listener routes every node's expand click through
        // onExpandFolderClick.
        return new FolderNodeView(getContext(), this);
    }

    /**
     * フォルダ選択時にサブフォルダが存在しない場合、矢印表示を非表示にする。
     */
    public void hideCurrentArrowView() {
        // No folder may have been expanded yet, in which case currentNode is still null.
        if (currentNode != null) {
            currentNode.hideArrow();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.dialog_menu_tree);
        //ダイアログのパラメータ設定
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes keeps the window's other settings, so only width, height
        // and gravity change.
        lp.copyFrom(getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_VERTICAL;
        getWindow().setAttributes(lp);
        //背景をタッチするとダイアログを閉じるよう
        setCanceledOnTouchOutside(true);
        findViewById(IdRes.btnCancelFolderTree).setOnClickListener(new View.OnClickListener() {//キャンセルボタン
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Every later use of rlContainer relies on this lookup having run.
        rlContainer = (MenuTreeContainer) findViewById(IdRes.rl_menu_tree);
        rlContainer.setReloadClickedListener(reloadClickedListener);
    }

    @Override
    public void onExpandFolderClick(MenuTreeNode currentNode, FolderItem currentFolder) {
        // The node and folder are saved before delegating, so a later addChildren attaches the
        // result to this node.
        this.currentNode = currentNode;
        this.currentFolder = currentFolder;
        expandFolderClickListener.onExpandFolderClick(currentNode, currentFolder);
    }

    /**
     * フォルダツリーを描画する。
     *
     * @param treeForRead フォルダツリーリスト
     */
    public void setupFolderTree(List<FolderItem> treeForRead) {
        // A null or empty list returns early, which leaves the reload button as it is and builds
        // no tree.
        if (treeForRead == null) {
            return;
        }
        if (treeForRead.isEmpty()) {
            return;
        }
        // The reload button is hidden once there is data to show.
        rlContainer.hideFabReload();
        MenuTreeNode root = MenuTreeNode.root();
        for (FolderItem item : treeForRead) {
            MenuTreeNode menuTreeNode = new MenuTreeNode(item).setViewHolder(createViewHolder());
            root.addChild(menuTreeNode);
        }
        androidTreeView = new AndroidTreeView(getContext(), root);
        androidTreeView.setDefaultAnimation(false);
        androidTreeView.setDefaultContainerStyle(StyleRes2.TreeNodeStyleCustom);
        // Taps do not expand nodes by themselves. Expansion happens in addChild after the children
        // are added.
        androidTreeView.setUseAutoToggle(false);
        androidTreeView.setDefaultViewHolder(FolderNodeView.class);
        androidTreeView.setDefaultNodeClickListener(treeNodeClickListener);
        // Uses the scale level kept in MailMenuState.
        androidTreeView.setScaleLevel(MailMenuState.getInstance().getScaleLevel());
        androidTreeView.setUse2dScroll(true);
        rlContainer.addView(androidTreeView.getView());
        // The root is expanded so the top-level folders are visible straight away.
        root.setExpanded(true);
    }

    public void showReloadButton() {
        rlContainer.showFabReload();
    }

    /**
     * ノードの開閉を切り替える。
     *
     * @param currentNode 対象ノード
     */
    public void toggleNode(MenuTreeNode currentNode) {
        // Throws if setupFolderTree has not built the tree yet.
        androidTreeView.toggleNode(currentNode);
    }
}
