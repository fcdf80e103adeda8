package jp.selrerex.android.renew.memo.presentation.ui.memolist.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * This class extends ItemDecoration to show space between Memo items.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

  private final int verticalSpaceHeight;

  /**
   * Class constructor with vertical space height.
   *
   * @param verticalSpaceHeight The space height added above and below each
   *                            Memo item.
   */
  public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
    this.verticalSpaceHeight = verticalSpaceHeight;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                             RecyclerView.State state) {
    // Every item gets the space above and below, so neighbours are twice apart: 8 px gives 16 px
    // between cards.
    outRect.top = verticalSpaceHeight;
    outRect.bottom = verticalSpaceHeight;
  }
}
