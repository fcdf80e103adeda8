/*
 * A settings screen that lets the user choose between two interface types and, for type 1, one of
 * three wallpaper tiles. onCreate calls super.onCreate and then internalonCreate. That method
 * reads the current type from the application and the tile index from mAppPrefs, then checks the
 * matching radio button and highlights the saved tile. The radio and tile listeners change only
 * the fields userInterfaceType and mTileIndex. save() writes them to the "UserInterface" and
 * "TileIndex" preferences, so a choice is lost unless save() runs.
 */
package jp.selrerex.android.ui.setting;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import jp.selrerex.app.res.LayoutIds;
import jp.selrerex.app.res.ViewIds;
import jp.selrerex.android.ui.UriSettingActivity;
import jp.selrerex.android.ui.util.PerfTimer;

public class UriSetting2Activity extends UriSettingActivity
{
  private RadioGroup mUIGroup;
  /**
   * Holds 0 or 1 as mapped from the two radio ids, and is written to "UserInterface" by save().
   */
  int userInterfaceType;
  /**
   * Holds the tag of the tapped tile, 1 to 3; reads as 1 when the preference has never been
   * written, so tile1 starts highlighted.
   */
  int mTileIndex;

  @Override
  protected int getContentViewId()
  {
    long start = PerfTimer.start();
    int id = LayoutIds.urisetting2;
    PerfTimer.end(start);
    return id;
  }

  protected void internalonCreate()
  {
    long start = PerfTimer.start();
    mUIGroup = (RadioGroup)findViewById(ViewIds.AppliSetting_UIGroup);
    userInterfaceType = getSelrerexApplication().getUserInterfaceType();
    mTileIndex = mAppPrefs.getInt("TileIndex", 1);

    // A type other than 0 or 1 leaves id at -1, and RadioGroup.check(-1) clears the selection
    // instead of checking a button.
    int id = -1;
    switch (userInterfaceType) {
      case 0:
        id = ViewIds.AppSetting_UseTreeUI;
        break;
      case 1:
        id = ViewIds.AppSetting_UseDesktopUI;
        break;
    }
    mUIGroup.check(id);

    final ImageButton tile1 = (ImageButton)findViewById(ViewIds.AppSetting_Tile1);
    final ImageButton tile2 = (ImageButton)findViewById(ViewIds.AppSetting_Tile2);
    final ImageButton tile3 = (ImageButton)findViewById(ViewIds.AppSetting_Tile3);
    // One listener serves all three tiles: it clears every background, paints the tapped tile red
    // and takes its index from the tag, so exactly one tile looks selected.
    View.OnClickListener tapClick = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tile1.setBackgroundColor(Color.TRANSPARENT);
        tile2.setBackgroundColor(Color.TRANSPARENT);
        tile3.setBackgroundColor(Color.TRANSPARENT);
        ((ImageButton)v).setBackgroundColor(Color.RED);
        // The unboxing relies on the Integer tags set just below; clicks cannot arrive before this
        // method returns.
        int tileIndex = (Integer)v.getTag();
        mTileIndex = tileIndex;
      }
    };
    tile1.setOnClickListener(tapClick);
    tile2.setOnClickListener(tapClick);
    tile3.setOnClickListener(tapClick);
    tile1.setTag(1);
    tile2.setTag(2);
    tile3.setTag(3);

    // Tiles are shown only for type 1; INVISIBLE keeps their layout space so the screen does not
    // shift when the type changes.
    setWallpaperVisibility(userInterfaceType == 1);
    
    // This listener is attached after mUIGroup.check(id), so the initial check does not run it.
    mUIGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      public void onCheckedChanged(RadioGroup group, int checkedId)
      {
        int type;
        if (checkedId == ViewIds.AppSetting_UseTreeUI) {
          type = 0;
        } else if (checkedId == ViewIds.AppSetting_UseDesktopUI) {
          type = 1;
        } else {
          // An unknown checked id, such as -1 after the selection is cleared, keeps the previous
          // type and tile visibility.
          return;
        }
        setWallpaperVisibility(type != 0);
        userInterfaceType = type;
      }
    });

    // Restores the highlight; a stored value outside 1 to 3 highlights no tile but is still kept
    // and saved back unchanged.
    switch (mTileIndex) {
      case 1:
        tile1.setBackgroundColor(Color.RED);
        break;
      case 2:
        tile2.setBackgroundColor(Color.RED);
        break;
      case 3:
        tile3.setBackgroundColor(Color.RED);
        break;
      default:
        break;
    }
    PerfTimer.end(start);
  }

  /**
   * Looks the tiles up again on each call, so it works from both internalonCreate and the radio
   * listener without shared fields.
   */
  final void setWallpaperVisibility(boolean visible)
  {
    long start = PerfTimer.start();
    ImageButton tile1 = (ImageButton)findViewById(ViewIds.AppSetting_Tile1);
    ImageButton tile2 = (ImageButton)findViewById(ViewIds.AppSetting_Tile2);
    ImageButton tile3 = (ImageButton)findViewById(ViewIds.AppSetting_Tile3);
    int visibility = visible ? View.VISIBLE : View.INVISIBLE;
    tile1.setVisibility(visibility);
    tile2.setVisibility(visibility);
    tile3.setVisibility(visibility);
    PerfTimer.end(start);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    long start = PerfTimer.start();
    super.onCreate(savedInstanceState);
    // internalonCreate is called only after super.onCreate has finished, and its view lookups and
    // mAppPrefs reads happen there.
    internalonCreate();
    PerfTimer.end(start);
  }

  @Override
  protected void save()
  {
    long start = PerfTimer.start();
    // The base settings are saved first, then both values go out in one synchronous commit.
    super.save();
    SharedPreferences.Editor editor = mAppPrefs.edit();
    editor.putInt("UserInterface", userInterfaceType);
    editor.putInt("TileIndex", mTileIndex);
    editor.commit();
    PerfTimer.end(start);
  }
}
