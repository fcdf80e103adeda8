/*
 * Lists the presenter calls the icon top screen makes: supplying the nodes to walk, and starting
 * or cancelling the available-functions and badge-count chains.
 */
package jp.selrerex.android.ui.top.icontop.mvp;

import java.util.ArrayList;

import jp.selrerex.android.mvp.Presenter;
import jp.selrerex.android.ui.top.icontop.IconTopNode;

public interface IconTopPresenterContract extends Presenter<IconTopView, IconTopInteractor> {

	void cancelAvailableFunctions();

	void cancelBadgeCount();

	void requestAvailableFunctions(String sessionId);

	void requestBadgeCount(String sessionId);

	void setNodeList(ArrayList<IconTopNode> nodeList);
}
