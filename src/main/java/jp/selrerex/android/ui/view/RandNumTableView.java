/*
 * Fills a TableLayout with rows of number images built from comma-separated digit strings. Callers
 * first pass the digit image resources to setNumberImageID, which sizes the bitmap cache. They
 * then call setTableLayout, which scales every digit bitmap and the table height to the screen's
 * shorter side. Only after that can updateRandNumTable rebuild the rows. Each cell string becomes
 * a digit image or a blank spacer of digit size, or is dropped.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.AndroidDeviceHelper.Dimension;

public class RandNumTableView {
    private static final String TAG = "bl";

    protected Context mContext = null;
  
    /**
     * Scaled digit bitmaps indexed by the number they show: entry n is drawn for the cell text n.
     */
    protected Bitmap[] mNumberBmp = null;
    /**
     * Digit cell size in pixels after scaling; blank spacer cells use it too.
     */
    protected int mNumWidth;
    protected int mNumHeight;

    protected int[] mNumberImageResIdAry;

    protected int mPaddingLeft = 0;
    protected int mPaddingTop = 0;
    protected int mPaddingRight = 0;
    protected int mPaddingBottom = 0;

    protected int mTableCol = 14;
    protected int mTableRow = 3;

    protected TableLayout mTable = null;
  
    public RandNumTableView(Context context){
        mContext = context;
    }
  
    private TableRow createTableRow() {
        TableRow.LayoutParams lp = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                AndroidDeviceHelper.TR_MATCH_PARENT);
      
        TableRow row = new TableRow(mContext);
        row.setOrientation(TableRow.HORIZONTAL);
        row.setLayoutParams(lp);
        return row;
    }

    /**
     * Puts a comma between every pair of characters unless the string already has one, so each
     * character becomes its own cell for updateRandNumTable. Walking from the end keeps the
     * remaining insert positions valid: 123 becomes 12,3 and then 1,2,3. Strings of length 0 or 1
     * come back unchanged.
     */
    public static String insertCommnaIfNeed(String str) {
        if (str == null) {
            return null;
        }
        
        if (str.indexOf(",") != -1) {
            return str;
        }
      
        StringBuilder sb = new StringBuilder(str);
        for (int i = str.length() - 1; i > 0; i--) {
            sb.insert(i, ',');
        }
      
        return sb.toString();
    }

    protected ImageView createImageView(String dataStr) {
        ImageView iView = new ImageView(mContext);
        
        // 数値に変換できればその数値の画像を、
        // 空白であれば空の画像を設定する。それ以外は null を返す。
        int data = 0;
        boolean isData = false;
        try {
            data = Integer.parseInt(dataStr);
            isData = true;
        }catch(NumberFormatException e){
            // If dataStr is not an integer value.
            Log.v("DEBUG", "data:" + e.getMessage());
        }
      
        // A number beyond the loaded images leaves the view without a bitmap, but the view is
        // still returned, so the cell takes a slot holding only padding.
        if (isData) {
            if (data >= mNumberBmp.length) {
                Log.w("DEBUG", "noimage:" + dataStr);
                
            } else {
                iView.setImageBitmap( mNumberBmp[data] );
            }
            
        } else {
            // Text that is neither a number nor blank yields null, which updateRandNumTable skips.
            // Blank text gets a transparent bitmap of digit size, so it takes the same space as a
            // digit.
            if (dataStr.trim().length() != 0) {
                return null;
            }
            
            Bitmap bitmap = Bitmap.createBitmap(mNumWidth, mNumHeight, Bitmap.Config.ALPHA_8);
            iView.setImageBitmap(bitmap);
        }
        
        if (iView != null) {
            iView.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        }
        
        return iView;
    }
    

    public void setNumImagePadding(int left, int top, int right, int bottom) {

        this.mPaddingLeft = left;
        this.mPaddingTop  = top;
        this.mPaddingRight = right;
        this.mPaddingBottom = bottom;
    }
  
    public void setNumberImageID(int[] imageIdAry) {
        // ランダム数字表示用の画像を10個以上設定する前提で
        if (imageIdAry.length < 10) {
            Log.println(Log.ASSERT, TAG, "数字画像のデータが足りません。 " + "length : " + imageIdAry.length);
        }

        mNumberImageResIdAry = imageIdAry;
        // Only the slots are allocated here; setTableLayout decodes and fills them, so it must run
        // after this call.
        mNumberBmp = new Bitmap[mNumberImageResIdAry.length];
    }
      
    public void setTableLayout(final TableLayout tableLayout){
      
      mTable = tableLayout;
      
      Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      Bitmap bodyBmp = BitmapFactory.decodeResource(mContext.getResources(), DrawableRes2.passlogic_body);
      Bitmap numBmp = BitmapFactory.decodeResource(mContext.getResources(), DrawableRes2.passlogic_number0);

      Dimension size = AndroidDeviceHelper.getDisplaySize(display);
      // All sizes are scaled by the shorter screen side divided by the body image width, which
      // would make the body image span that side exactly. For a 720-pixel side and a 480 by 200
      // body image, the table becomes 300 pixels tall and a 40 by 60 digit image becomes 60 by 90.
      float len = size.getWidth() < size.getHeight() ? size.getWidth() : size.getHeight();
      float tableh = bodyBmp.getHeight(); 
      float bodyw = bodyBmp.getWidth();        
      
      
      int height = (int )((tableh * len) / bodyw);
      int table_height = height;
      mNumWidth   = (int)((numBmp.getWidth()   * len ) /  bodyw);
      mNumHeight  = (int)((numBmp.getHeight()  * len ) / bodyw);

      Log.i("test", "NumWidth  : " + mNumWidth + "(" + numBmp.getWidth() + ")");
      Log.i("test", "NumHeight : " + mNumHeight + "(" + numBmp.getHeight() +")");

      for( int i = 0; i < mNumberImageResIdAry.length; i++ ){
          // Each resource is decoded at its own size, then scaled to the common digit size taken
          // from the zero image.
          bodyBmp = BitmapFactory.decodeResource(mContext.getResources(), mNumberImageResIdAry[i]);
          mNumberBmp[i] = Bitmap.createScaledBitmap(bodyBmp, mNumWidth, mNumHeight, true);
      }
      
      ImageView view = new ImageView(mContext);
      view.setImageResource(DrawableRes2.passlogic_body);
      ViewGroup.LayoutParams layoutParam = mTable.getLayoutParams();
      layoutParam.height = table_height;
      mTable.setLayoutParams(layoutParam);
    }

    public void updateRandNumTable(String[] rows) {
      // Old rows are removed first, so each call shows only the given rows: one TableRow per
      // string and one cell per comma-separated part.
      mTable.removeAllViews();
      
      for( String rand : rows){
        
        TableRow randNumTableRow = createTableRow();
        
        // Splitting on commas means an unseparated string like 123 is a single cell, parsed as the
        // number 123; insertCommnaIfNeed turns it into three cells.
        String[] strAry = rand.split(",");
        int len = strAry.length;
        for( int j = 0; j < len; j++){
          String num = strAry[j];
          ImageView image = createImageView(num);
          if (image == null) {
            continue;
          }
          
          randNumTableRow.addView(image);
        }
  
        mTable.addView(randNumTableRow);
      }
      
      return;
    }
}
