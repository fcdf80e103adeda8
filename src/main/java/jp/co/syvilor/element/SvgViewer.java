/*
 * Keeps a list of SVG elements, lays them out at fixed-point scale rates and tracks a view origin
 * (viewX, viewY) over a screen rectangle. setSVGTElements installs the list and calls defaultView.
 * defaultView goes through zoom and doPositioning, which compute the content bounds, the scroll
 * limits and the scroll increments, and then a list of link elements is built and sorted by top
 * edge. scroll, move, SetViewPos, moveCorner and panSelectedXLink change the origin. Only scroll
 * records a step in scrDx/scrDy and sets isCopyScreen for the next drawElements. Link selection is
 * an index into xlinkElementList, moved with wraparound by the search methods and drawn through an
 * XLinkHandler.
 */
package jp.co.syvilor.element;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.sdk.svg.graphics.Canvas2;
import jp.co.sdk.svg.graphics.RenderContext;

/**
 * コンテンツ表示コントロールクラス<BR>
 */

public class SvgViewer
{

	/** 対象スクリーン左上X座標 */
	public final int screenX;

	/** 対象スクリーン左上Y座標 */
	public final int screenY;

	/** 対象スクリーン幅 */
	public int screenW;

	/** 対象スクリーン高さ */
	public int screenH;

	/** スクリーン背景色 */
	private final int SCR_BGCOLOR;

	/** 要素データリスト */
	private ArrayList<SvgElement> elementList = null;

	/** コンテンツ左上X座標 */
	private int svgX;

	/** コンテンツ左上Y座標 */
	private int svgY;

	/** コンテンツ幅 */
	private int svgW;

	/** コンテンツ高さ */
	private int svgH;

	/** コンテンツ幅倍率 */
	private int fpWRate = 0;

	/** コンテンツ高さ倍率 */
	private int fpHRate = 0;

	/** 表示コンテンツX */
	private int viewX;

	/** 表示コンテンツY */
	private int viewY;

	/** スクロール分割数 */
	public int scrollDiv = 20;

	/** デフォルト表示Ｘ */
	private int defaultX = Integer.MAX_VALUE;

	/** デフォルト表示Ｙ */
	private int defaultY = Integer.MAX_VALUE;

	/** viewBoxを使用するか */
	private boolean useViewBox = false;

	/** viewBox矩形Ｘ */
	private int fpViewBoxX = 0;

	/** viewBox矩形Ｙ */
	private int fpViewBoxY = 0;

	/** viewBox幅倍率 */
	private int fpVBWRate = FixedMath.intToFP(1);

	/** viewBox高さ倍率 */
	private int fpVBHRate = FixedMath.intToFP(1);

	/** オリジナルＳＶＧ幅 */
	private int svgOrgW = -1;

	/** オリジナルＳＶＧ高さ */
	private int svgOrgH = -1;

	/** マージン幅 */
	public int screenMargin = 0;

	/** コンテンツマージン値 */
	private int mMargin = 300;

	private boolean mIsCreateBasePaper = false;

	/** スクロール時 */
	public static final int MOVE_TOP = 1;

	/** スクロール時 */
	public static final int MOVE_DOWN = 2;

	/** スクロール時 */
	public static final int MOVE_LEFT = 3;

	/** スクロール時 */
	public static final int MOVE_RIGHT = 4;

	/** コーナー移動 */
	public static final int CORNER_TOP_LEFT = 1;

	/** コーナー移動 */
	public static final int CORNER_TOP_RIGHT = 2;

	/** コーナー移動 */
	public static final int CORNER_BOTTOM_LEFT = 3;

	/** コーナー移動 */
	public static final int CORNER_BOTTOM_RIGHT = 4;

	/**
	 * Elements whose xLinkHref is non-null, ordered by ascending ry1; rebuilt by setXLinkElements
	 * each time an element list is set, and null before that.
	 */
	private ArrayList<SvgElement> xlinkElementList = null;

	/**
	 * Index into xlinkElementList of the selected link, or -1 for none; reset to -1 whenever the
	 * link list is rebuilt.
	 */
	private int selectedXLink = -1;

	/**
	 * While this is null, drawXLink draws nothing.
	 */
	public XLinkHandler xlinkHandler = null;

	/** スクロール時画像省略 */
	private boolean isCopyScreen;

	/** スクロール単位 */
	private int scrXIncrement;

	/** スクロール単位 */
	private int scrYIncrement;

	/** スクロール時Ｘ座標変化 */
	private int scrDx;

	/** スクロール時Ｙ座標変化 */
	private int scrDy;

	/** スクロール領域 */
	private int scrRx1;

	/** スクロール領域 */
	private int scrRx2;

	/** スクロール領域 */
	private int scrRy1;

	/** スクロール領域 */
	private int scrRy2;

	/** ＶＭ　ＨＥＡＰ不足がおきるサイズ */
	public int MINIMUM_HEAPLIMIT = 100 * 1024;

	/***
	 * コンストラクタ
	 * 
	 * @param screenX
	 * @param screenY
	 * @param screenWidth
	 * @param screenHeight
	 * @param bgColor
	 */
	public SvgViewer(int screenX, int screenY, int screenWidth,
			int screenHeight, int bgColor)
	{

		SCR_BGCOLOR = bgColor;

		this.screenX = screenX;
		this.screenY = screenY;
		this.screenW = screenWidth;
		this.screenH = screenHeight;
	}

	public void checkHeap()
	{
	}

	/**
	 * 要素セット<BR>
	 * 
	 * @param elementList
	 */
	public void setSVGTElements(ArrayList<SvgElement> elementList)
	{
		// Passing the list already held disposes and empties it here before it is stored again.
		disposeSVGTElements();
		this.elementList = elementList;
		mIsCreateBasePaper = false;
		if (this.elementList != null)
		{
			// defaultView sets fpWRate and fpHRate before it calls zoom, so zoom sees equal old
			// and new rates and positions every element. At rate 1.0, zoom also records svgOrgW
			// and svgOrgH.
			defaultView(FixedMath.intToFP(1), FixedMath.intToFP(1));
			setXLinkElements();
			// The origin captured here is what later defaultView calls without a viewBox scale by
			// the requested rate.
			defaultX = this.viewX;
			defaultY = this.viewY;
		}
	}

	/**
	 * 要素データ解放<BR>
	 */
	public void disposeSVGTElements()
	{
		if (elementList != null)
		{
			Iterator<SvgElement> i = elementList.iterator();
			while (i.hasNext())
			{
				SvgElement e = i.next();
				if (e != null)
				{
					e.dispose();
				}
			}
			elementList.clear();
		}
		elementList = null;
	}

	/**
	 * viewBox属性セット
	 * 
	 * @param vb_w
	 * @param vb_h
	 * @param viewBox
	 */
	public void setViewBox(int vb_w, int vb_h, String viewBox)
	{
		// A null viewBox returns with offset zero and rates of 1.0, but leaves useViewBox as an
		// earlier call set it.
		fpViewBoxX = fpViewBoxY = 0;
		fpVBWRate = fpVBHRate = FixedMath.intToFP(1);
		if (viewBox == null)
		{
			return;
		}

		// viewBox="a b c d"は"x y width height"を表す

		String[] parts = SvgElement.toArray(viewBox);

		if (parts.length > 0)
		{
			fpViewBoxX = FixedPoint.toFP(parts[0]); // x
		}
		if (parts.length > 1)
		{
			fpViewBoxY = FixedPoint.toFP(parts[1]); // y
		}
		if (parts.length > 2)
		{
			// width
			if (vb_w != 0)
			{
				// A vb_w of 0 keeps the width rate at 1.0.
				fpVBWRate = FixedMath.Div(vb_w, FixedPoint.toFP(parts[2]));
			}
		}
		if (parts.length > 3)
		{
			// height
			if (vb_h != 0)
			{
				fpVBHRate = FixedMath.Div(vb_h, FixedPoint.toFP(parts[3]));
			}
		}
		useViewBox = true;
	}

	/**
	 * コンテンツ幅倍率取得<BR>
	 */
	public int getWRate()
	{
		return fpWRate;
	}

	/**
	 * コンテンツ高さ倍率取得<BR>
	 */
	public int getHRate()
	{
		return fpHRate;
	}

	/**
	 * viewBox幅倍率取得<BR>
	 */
	public int getVBWRate()
	{
		return fpVBWRate;
	}

	/**
	 * viewBox高さ倍率取得<BR>
	 */
	public int getVBHRate()
	{
		return fpVBHRate;
	}

	/**
	 * デフォルトの表示<BR>
	 * 
	 * @param wRate
	 * @param hRate
	 */
	public void defaultView(int wRate, int hRate)
	{
		if (elementList == null)
		{
			return;
		}

		fpWRate = wRate;
		fpHRate = hRate;
		zoom(wRate, hRate);
		// The viewBox offset, scaled by the viewBox rate and then by the requested rate,
		// overwrites the origin that zoom just computed.
		if (useViewBox)
		{
			// viewBox（表示領域矩形）設定時処理

			viewX = FixedMath.toInt(FixedMath.Mul(FixedMath.Mul(fpVBWRate,
					fpViewBoxX), wRate));
			viewY = FixedMath.toInt(FixedMath.Mul(FixedMath
					.Mul(fpVBHRate, fpViewBoxY), hRate));
		} else
		{
			// Still MAX_VALUE means no default origin has been captured yet, as on the first
			// setSVGTElements, so the view starts at 0,0.
			if (defaultX == Integer.MAX_VALUE || defaultY == Integer.MAX_VALUE)
			{
				viewY = viewX = 0;
				return;
			}

			viewX = FixedMath.toInt(FixedMath.Mul(FixedMath.intToFP(defaultX),
					fpWRate));
			viewY = FixedMath.toInt(FixedMath.Mul(FixedMath.intToFP(defaultY),
					fpHRate));
		}
	}

	/**
	 * 表示<BR>
	 * 
	 * @param context
	 */
	public void drawElements(RenderContext context)
	{
		if (elementList == null)
		{
			return;
		}

		Canvas2 buffer = context.GetDrawTarget();
		int clipX = viewX;
		int clipY = viewY;
		int clipRx = clipX + screenW;
		int clipRy = clipY + screenH;
		int clipW = screenW;
		int clipH = screenH;
		// After scroll(), the clip narrows to the strip just uncovered. With scrDx
		// 16 on a 320-wide screen, that strip runs from viewX+304 to viewX+320. A nonzero scrDx
		// takes precedence over scrDy.
		if (isCopyScreen)
		{
			// Only scroll() sets isCopyScreen; SetViewPos, move, moveCorner and panSelectedXLink
			// clear it, so their next draw keeps the full-screen clip.
			if (scrDx != 0 || scrDy != 0)
			{
				// スクロール

				boolean isXOn = Math.abs(scrDx) > 0;
				if (isXOn)
				{
					int clipDx = 0;
					if (scrDx >= 0)
					{
						// For a negative step clipDx stays 0, so the strip is at the left edge:
						// with scrDx -16 it runs from viewX to viewX+16.
						clipDx = screenW - scrDx;
					}
					clipW = Math.abs(scrDx);
					if (scrDx > 0)
					{
						clipX += clipDx;
					}
					clipRx = clipX + clipW;
				} else
				{
					int clipDy = 0;
					if (scrDy >= 0)
					{
						clipDy = screenH - scrDy;
					}
					clipH = Math.abs(scrDy);
					if (scrDy > 0)
					{
						clipY += clipDy;
					}
					clipRy = clipY + clipH;
				}
			}
		}

		// The buffer is cleared before the region test, so a screen that misses the content returns
		// with the target cleared. Elements draw against the full screen rectangle, so the
		// region test uses it too.
		buffer.ClearBuffer();

		if (!SvgElement.isContainsRegion(viewX, viewY, viewX + screenW,
				viewY + screenH, svgX, svgY, svgX + svgW, svgY + svgH, true))
		{
			return;
		}

		Iterator<SvgElement> i = elementList.iterator();
		while (i.hasNext())
		{
			SvgElement t = i.next();
			// Images are forced visible on every pass before the visibility test below.
			if (t instanceof SvgImage)
			{
				t.isVisible = true;
			}

			// A null entry ends drawing, so elements after it are never drawn.
			if (t == null)
			{
				break;
			}

			if (!t.isVisible)
			{
				continue;
			}

			// Each element draws under the shared RenderLock.Lock, so other code that synchronizes
			// on it cannot run between element draws.
			synchronized (RenderLock.Lock)
			{
				t.draw(context, buffer, SCR_BGCOLOR, viewX, viewY, screenW,
						screenH);
			}
		}
	}

	/**
	 * テキストボックス表示<BR>
	 * 
	 * @param buffer
	 * @param offsetX
	 * @param offsetY
	 */
	public void drawXLink(Canvas2 buffer, int offsetX, int offsetY)
	{
		if (selectedXLink == -1)
		{
			return;
		}

		if (xlinkHandler == null)
		{
			return;
		}

		SvgElement e = xlinkElementList.get(selectedXLink);
		// Links narrower or shorter than 2 pixels are not drawn.
		if (!checkXLinkSize(e))
		{
			return;
		}

		xlinkHandler.draw(xlinkElementList.get(selectedXLink), buffer, viewX,
				viewY);
	}

	/**
	 * スクリーンに合わせたコンテンツサイズ取得<BR>
	 */
	public void fullScreen()
	{
		// Zero for both sizes keeps the current screen size.
		fullScreen(0, 0);
	}

	/**
	 * スクリーンに合わせたコンテンツサイズ取得<BR>
	 * 
	 * @param screenWidth
	 *            スクリーンサイズ幅
	 * @param screenHeight
	 *            スクリーンサイズ高さ
	 * 
	 */
	public void fullScreen(int screenWidth, int screenHeight)
	{
		int marginX, marginY;
		int wRate, hRate;

		if (screenWidth > 0)
		{
			this.screenW = screenWidth;
		}
		if (screenHeight > 0)
		{
			this.screenH = screenHeight;
		}

		// An svgOrgW of -1 means no unit-rate size has been recorded yet, so zoom at 1.0 records
		// it first.
		if (elementList == null || svgOrgW == 0 || svgOrgH == 0)
		{
			return;
		}

		if (svgOrgW == -1)
		{
			zoom(FixedMath.intToFP(1), FixedMath.intToFP(1));
		}

		// For example, a 480-wide screen, mMargin 300 and svgOrgW 1200 give marginX 120, so the
		// width rate is 480/(1200+120), about 0.36.
		marginX = (int) getMarginX();
		marginY = (int) getMarginY();
		wRate = FixedMath.Div(FixedMath.intToFP(this.screenW),
				FixedMath.intToFP(svgOrgW) + FixedMath.intToFP(marginX));
		hRate = FixedMath.Div(FixedMath.intToFP(this.screenH),
				FixedMath.intToFP(svgOrgH) + FixedMath.intToFP(marginY));

		// Content at least as wide as it is tall takes the height rate, otherwise the width rate.
		// Both axes then get that one rate.
		if (svgOrgW >= svgOrgH)
		{
			wRate = hRate;
		}

		fpWRate = wRate;
		fpHRate = wRate;

		// This sets the rates directly instead of going through zoom, so svgOrgW and svgOrgH stay
		// unchanged and the origin is not recentred by zoom.
		doPositioning(true);

		if (this.screenW > svgW)
		{
			// Content narrower than the screen gets an origin from the spare width divided by
			// fixed-point -2. Otherwise the view starts one margin before the content's left edge.
			viewX = FixedMath.Div((this.screenW - svgW),
					FixedMath.intToFP(-2));
		} else
		{
			viewX = svgX - marginX;
		}

		if (this.screenH > svgH)
		{
			viewY = FixedMath.Div((this.screenH - svgH),
					FixedMath.intToFP(-2));
		} else
		{
			viewY = svgY - marginY;
		}
	}

	/**
	 * オリジナルサイズと倍率を矩形として取得<BR>
	 */
	public Rect getViewRect()
	{
		// The Rect is used as a holder, not as geometry: left and top carry the original size,
		// right and bottom the rates, in the order setView takes them.
		return new Rect(svgOrgW, svgOrgH, fpWRate, fpHRate);
	}

	/**
	 * Restores a state taken with getViewRect: the original size, then the rates through zoom.
	 */
	public void setView(int orgW, int orgH, int wRate, int hRate)
	{
		svgOrgW = orgW;
		svgOrgH = orgH;
		// zoom rescales the origin from the current rate to the given one, so this also moves the
		// view.
		zoom(wRate, hRate);
	}

	/**
	 * スクリーン幅取得<BR>
	 * 
	 * @return スクリーン幅
	 */
	public int GetScreenWidth()
	{
		return screenW;
	}

	/**
	 * スクリーン高さ取得<BR>
	 * 
	 * @return スクリーン高さ
	 */
	public int GetScreenHeight()
	{
		return screenH;
	}

	/**
	 * ＳＶＧコンテンツ幅取得<BR>
	 * 
	 * @return ＳＶＧコンテンツ幅
	 */
	public int GetSvgContentsWidth()
	{
		// Original width times the current rate as a float, truncated toward zero.
		return (int) (svgOrgW * FixedMath.toFloat(fpWRate));
	}

	/**
	 * ＳＶＧコンテンツ高さ取得<BR>
	 * 
	 * @return ＳＶＧコンテンツ高さ
	 */
	public int GetSvgContentsHeight()
	{
		return (int) (svgOrgH * FixedMath.toFloat(fpHRate));
	}

	/**
	 * ＳＶＧ幅取得<BR>
	 * 
	 * @return ＳＶＧ幅
	 */
	public int getSvgW()
	{
		return svgW;
	}

	/**
	 * ＳＶＧ高さ取得<BR>
	 * 
	 * @return ＳＶＧ高さ
	 */
	public int getSvgH()
	{
		return svgH;
	}

	/**
	 * ＳＶＧ開始Ｘ座標取得<BR>
	 * 
	 * @return ＳＶＧ開始Ｘ座標
	 */
	public int getSvgX()
	{
		return svgX;
	}

	/**
	 * ＳＶＧ開始Ｙ座標取得<BR>
	 * 
	 * @return ＳＶＧ開始Ｙ座標
	 */
	public int getSvgY()
	{
		return svgY;
	}

	/**
	 * コンテンツマージンＸ取得<BR>
	 * 
	 * @return コンテンツマージンＸ
	 */
	public float getMarginX()
	{
		// Float division, so an svgOrgW of 0 yields infinity or NaN instead of an exception, and
		// the -1 placeholder yields a negative margin.
		return (float) screenW * mMargin / svgOrgW;
	}

	/**
	 * コンテンツマージンＹ取得<BR>
	 * 
	 * @return コンテンツマージンＹ
	 */
	public float getMarginY()
	{
		return (float) screenH * mMargin / svgOrgH;
	}

	/**
	 * 表示Ｘ座標取得<BR>
	 * 
	 * @return 表示Ｘ座標
	 */
	public int getViewX()
	{
		return viewX;
	}

	/**
	 * 表示Ｙ座標取得<BR>
	 * 
	 * @return 表示Ｙ座標
	 */
	public int getViewY()
	{
		return viewY;
	}

	/**
	 * スクロールＸ加算値<BR>
	 * 
	 * @return スクロールＸ加算値
	 */
	public int getScrXIncrement()
	{
		return scrXIncrement;
	}

	/**
	 * スクロールＹ加算値<BR>
	 * 
	 * @return スクロールＹ加算値
	 */
	public int getScrYIncrement()
	{
		return scrYIncrement;
	}

	/**
	 * スクリーンサイズセット<BR>
	 * 
	 * @param width
	 * @param height
	 */
	public void SetScreenSize(int width, int height)
	{
		screenW = width;
		screenH = height;
	}

	/**
	 * 表示座標指定<BR>
	 * 
	 * @param x
	 *            Ｘ方向座標
	 * @param y
	 *            Ｙ方向座標
	 * 
	 * @return true : 移動した,false:移動しない
	 */
	public boolean SetViewPos(int x, int y)
	{
		// The position is taken as given, without clamping to the scroll limits, and the next draw
		// uses the full screen.
		scrDx = scrDy = 0;

		viewX = x;
		viewY = y;

		isCopyScreen = false;

		return true;
	}

	/**
	 * 表示座標移動<BR>
	 * 
	 * @param move
	 *            方向
	 * @return true : 移動した,false:移動しない
	 */
	public boolean scroll(int move)
	{
		// Each direction returns false when the view already sits on its limit. Otherwise the step
		// is clamped to the limit and scrDx or scrDy shrinks by the overshoot. For example, with
		// scrRy2 100, viewY 90 and increment 16, viewY reaches 106, so scrDy becomes 10 and viewY
		// becomes 100. A move value outside the four directions changes nothing but still returns
		// true.
		scrDx = scrDy = 0;

		switch (move)
		{
			case MOVE_TOP:
				if (scrRy1 == viewY)
				{
					return false;
				}
				viewY -= scrYIncrement;
				scrDy = -scrYIncrement;

				if (scrRy1 > viewY)
				{
					scrDy += scrRy1 - viewY;
					viewY = scrRy1;
				}
				break;
			case MOVE_DOWN:
				if (scrRy2 == viewY)
				{
					return false;
				}
				viewY += scrYIncrement;
				scrDy = scrYIncrement;

				if (scrRy2 < viewY)
				{
					scrDy -= viewY - scrRy2;
					viewY = scrRy2;
				}
				break;
			case MOVE_LEFT:
				if (scrRx1 == viewX)
				{
					return false;
				}
				viewX -= scrXIncrement;
				scrDx = -scrXIncrement;

				if (scrRx1 > viewX)
				{
					scrDx += scrRx1 - viewX;
					viewX = scrRx1;
				}
				break;
			case MOVE_RIGHT:
				if (scrRx2 == viewX)
				{
					return false;
				}
				viewX += scrXIncrement;
				scrDx = scrXIncrement;

				if (scrRx2 < viewX)
				{
					scrDx -= viewX - scrRx2;
					viewX = scrRx2;
				}
				break;
		}

		isCopyScreen = true;

		return true;
	}

	/**
	 * 表示座標移動<BR>
	 * 
	 * @param x
	 *            Ｘ方向移動量
	 * @param y
	 *            Ｙ方向移動量
	 * @return true : 移動した,false:移動しない
	 */
	public boolean move(int x, int y)
	{
		// Relative move with no clamping; it clears the scroll step so the next draw covers the
		// whole screen.
		scrDx = scrDy = 0;

		viewX += x;
		viewY += y;

		isCopyScreen = false;

		return true;
	}

	/**
	 * 表示座標移動<BR>
	 * 
	 * @param corner
	 *            方向
	 * @return true : 移動した,false:移動しない
	 */
	public boolean moveCorner(int corner)
	{
		int toViewX, toViewY;

		// Corners are measured from 0 using svgW and svgH, not from svgX and svgY. Any value other
		// than the three named corners goes to the top left.
		if (corner == CORNER_TOP_RIGHT)
		{
			toViewX = svgW - screenW;
			toViewY = 0;
		} else if (corner == CORNER_BOTTOM_LEFT)
		{
			toViewX = 0;
			toViewY = svgH - screenH;
		} else if (corner == CORNER_BOTTOM_RIGHT)
		{
			toViewX = svgW - screenW;
			toViewY = svgH - screenH;
		} else
		{
			toViewX = 0;
			toViewY = 0;
		}

		if ((toViewX == viewX) && (toViewY == viewY))
		{
			return false;
		}

		viewX = toViewX;
		viewY = toViewY;

		isCopyScreen = false;

		return true;
	}

	/**
	 * 次のテキストボックスポジション変更<BR>
	 * 
	 * @return
	 */
	public boolean nextXLink()
	{
		// Only links that lie inside the current screen rectangle are candidates.
		return searchXLink(1, viewX, viewY, screenW, screenH);
	}

	private SvgElement getNextXLink()
	{
		// Advances the selection with wraparound, so a selection of -1 becomes 0.
		if (xlinkElementList.size() == 0)
		{
			return null;
		}

		selectedXLink++;
		if (selectedXLink == xlinkElementList.size())
		{
			selectedXLink = 0;
		}

		return xlinkElementList.get(selectedXLink);
	}

	/**
	 * 前のテキストボックスポジション変更<BR>
	 * 
	 * @return
	 */
	public boolean prevXLink()
	{
		return searchXLink(-1, viewX, viewY, screenW, screenH);
	}

	public boolean nextXLink2()
	{
		return searchXLink2(1, viewX, viewY, screenW, screenH);
	}

	public boolean prevXLink2()
	{
		return searchXLink2(-1, viewX, viewY, screenW, screenH);
	}

	/**
	 * 表示範囲内のテキストボックス検索<BR>
	 * 
	 * @param direction
	 * @param vX
	 * @param vY
	 * @param width
	 * @param height
	 * 
	 * @return true : 選択が変わった,false:変わらない
	 */
	private boolean searchXLink(int direction, int vX, int vY, int width,
			int height)
	{
		int start;
		int len;
		int viewXrx, viewYry;
		SvgElement t;
		int i;

		if (xlinkElementList == null)
		{
			return false;
		}

		if (xlinkElementList.size() == 0)
		{
			return false;
		}

		// The loop tests at most len-1 candidates starting one step from the selection. For
		// example, with len 5, selection 4 and direction 1, it tests 0, 1, 2 and 3. A break leaves
		// i above 0, and exhausting the loop leaves i at 0. With a single link the loop never
		// runs.
		start = selectedXLink + direction;
		viewXrx = vX + width;
		viewYry = vY + height;
		len = xlinkElementList.size();
		for (i = len - 1; i > 0; i--)
		{
			if (start < 0)
			{
				start = len - 1;
			}
			if (start >= len)
			{
				start = 0;
			}

			t = xlinkElementList.get(start);
			if (checkXLinkSize(t))
			{
				// 範囲に内包されているか確認

				if (t.isContainsRegion(vX, vY, viewXrx, viewYry, false))
				{
					break;
				}
			}

			start += direction;
		}

		if (i <= 0)
		{
			// 該当なし
			return false;
		}

		if (selectedXLink == start)
		{
			return false;
		}

		selectedXLink = start;

		return true;
	}

	/**
	 * Like searchXLink, but a candidate only needs the minimum size, not to be on screen. There is
	 * no null check, so it needs a link list to have been built by setSVGTElements.
	 */
	private boolean searchXLink2(int direction, int vX, int vY, int width,
			int height)
	{
		int start;
		int len;
		int viewXrx, viewYry;
		SvgElement t = null;
		int i;

		if (xlinkElementList.size() == 0)
		{
			return false;
		}

		start = selectedXLink + direction;
		viewXrx = vX + width;
		viewYry = vY + height;
		len = xlinkElementList.size();
		for (i = len - 1; i > 0; i--)
		{
			if (start < 0)
			{
				start = len - 1;
			}

			if (start >= len)
			{
				start = 0;
			}

			t = xlinkElementList.get(start);
			if (checkXLinkSize(t))
			{
				break;
			}

			start += direction;
		}

		if (i <= 0)
		{
			// 該当なし
			return false;
		}

		if (selectedXLink == start)
		{
			return false;
		}

		// A candidate off screen is still selected and panned to, but the method then returns
		// false.
		if (!t.isContainsRegion(vX, vY, viewXrx, viewYry, false))
		{
			selectedXLink = start;
			panSelectedXLink();

			return false;
		}

		selectedXLink = start;

		return true;
	}

	/**
	 * テキストボックスの表示領域取得<BR>
	 */
	public boolean panSelectedXLink()
	{
		SvgElement t;

		// With no selection, the first link in the list is selected, and the view is moved to it
		// if it is off screen.
		if (selectedXLink != -1)
		{
			t = xlinkElementList.get(selectedXLink);
		} else
		{
			t = getNextXLink();
		}

		if (t == null)
		{
			return false;
		}

		// A link already fully on screen keeps the view where it is.
		if (t.isContainsRegion(viewX, viewY, viewX + screenW,
				viewY + screenH, false))
		{
			return false;
		}

		// Centres the link on screen. For example, rx1 500, rx2 600 and screenW 320 give viewX
		// 390, so the link spans screen pixels 110 to 210.
		viewX = t.rx1 - ((screenW - (t.rx2 - t.rx1)) / 2);
		viewY = t.ry1 - ((screenH - (t.ry2 - t.ry1)) / 2);

		isCopyScreen = false;

		return true;
	}

	/**
	 * 表示倍率変更<BR>
	 * 
	 * @param wRate
	 *            変更先幅倍率
	 * 
	 * @param hRate
	 *            変更先高さ倍率
	 */
	public void zoom(int wRate, int hRate)
	{
		if (elementList == null)
		{
			return;
		}

		// The content point under the screen centre is divided by the old rate and multiplied by
		// the new one, and the centre offset is taken off again, so that point stays put. For
		// example, rate 1 to 2 with screenW 320 and viewX 0 gives (160/1)*2-160 = 160.
		int focusX = screenW / 2;
		int focusY = screenH / 2;

		viewX = FixedMath
				.toInt(FixedMath.Mul(
						FixedMath.Div(FixedMath.intToFP(viewX + focusX),
								fpWRate), wRate))
				- focusX;
		viewY = FixedMath
				.toInt(FixedMath.Mul(
						FixedMath.Div(FixedMath.intToFP(viewY + focusY),
								fpHRate), hRate))
				- focusY;

		// Only when both rates shrink are hidden elements, other than the first, left
		// unpositioned.
		boolean visibleOnly = fpWRate > wRate && fpHRate > hRate;
		fpWRate = wRate;
		fpHRate = hRate;
		doPositioning(visibleOnly);

		// The original size is recorded only at exactly 1.0 on both axes, and it still includes
		// the viewBox rate applied in doPositioning.
		if (wRate == hRate && wRate == FixedMath.intToFP(1))
		{
			// 直交表示で再描画する場合だけ幅を設定

			svgOrgW = svgW;
			svgOrgH = svgH;
		}
	}

	/**
	 * スクロールＸＹ加算値取得<BR>
	 * 
	 * @param total
	 * 
	 * @return スクロールＸＹ加算値
	 */
	private int getIncrement(int total, int display)
	{
		// For example, svgW 1000 with scrollDiv 20 gives a step of 50, capped at the screen size
		// and at least 1. scrollDiv must be nonzero or this division throws.
		int div = total / scrollDiv;
		if (div == 0)
		{
			div = 1;
		}

		if (div > display)
		{
			return display;
		}
		return div;
	}

	/**
	 * テキストボックスが最小サイズ以上か判定<BR>
	 * 
	 * @param el
	 * 
	 * @return true : 幅、高さとも2以上
	 */
	private boolean checkXLinkSize(SvgElement el)
	{
		if (el.rx2 - el.rx1 < 2)
		{
			return false;
		}

		if (el.ry2 - el.ry1 < 2)
		{
			return false;
		}

		return true;
	}

	/**
	 * リンク要素を抽出しＹ座標順に並べ替え<BR>
	 */
	private void setXLinkElements()
	{
		SvgElement l;
		SvgElement min;
		int len, i;

		if (elementList == null)
		{
			return;
		}

		selectedXLink = -1;

		xlinkElementList = new ArrayList<SvgElement>();
		for (SvgElement t : elementList)
		{
			if (t == null)
			{
				continue;
			}

			if (t.xLinkHref != null)
			{
				xlinkElementList.add(t);
			}
		}

		// Bubble sort by ascending ry1. Elements swap only on a strict less-than, so links with
		// the same top keep their list order.
		len = xlinkElementList.size() - 1;
		for (int j = 0; j < len; j++)
		{
			for (i = len; i > j; i--)
			{
				l = xlinkElementList.get(i);

				min = xlinkElementList.get(i - 1);

				if (l.ry1 < min.ry1)
				{
					xlinkElementList.set(i, min);
					xlinkElementList.set(i - 1, l);
				}
			}
		}
	}

	/**
	 * Lays out elements at the viewBox rate times the display rate and collects the bounds of
	 * visible elements.
	 */
	private void doPositioning(boolean visibleOnly)
	{
		int x1, y1, x2, y2;
		int svgRx;
		int svgRy;
		int wRate;
		int hRate;
		int index;

		if (elementList == null)
		{
			return;
		}

		index = 0;
		// The bounds start at 0, so svgX and svgY are never positive and the extent always
		// includes the origin.
		svgX = svgY = 0;
		svgRx = svgRy = 0;
		wRate = FixedMath.Mul(fpVBWRate, fpWRate);
		hRate = FixedMath.Mul(fpVBHRate, fpHRate);
		for (SvgElement i : elementList)
		{
			index++;

			// A null entry ends the pass, so elements after it add nothing to the bounds.
			if (i == null)
			{
				break;
			}

			if (!i.isVisible && visibleOnly)
			{
				// The first element is always positioned, even when hidden and visibleOnly is set.
				if (index > 1)
				{
					continue;
				}
			}

			i.positioning(wRate, hRate);

			if (!i.isVisible)
			{
				continue;
			}

			x1 = i.rx1;
			y1 = i.ry1;
			x2 = i.rx2;
			y2 = i.ry2;

			svgX = (x1 < svgX) ? x1 : svgX;
			svgY = (y1 < svgY) ? y1 : svgY;
			svgRx = x2 > svgRx ? x2 : svgRx;
			svgRy = y2 > svgRy ? y2 : svgRy;
		}

		svgW = svgRx - svgX;
		svgH = svgRy - svgY;

		scrXIncrement = getIncrement(svgW, screenW);
		scrYIncrement = getIncrement(svgH, screenH);

		scrDx = scrDy = 0;
		// The scroll limits let the view pass the content by screenMargin on each side. For
		// content smaller than the screen, scrRx2 can fall below scrRx1.
		scrRx1 = svgX - screenMargin;
		scrRy1 = svgY - screenMargin;
		scrRx2 = svgX + svgW + screenMargin - screenW;
		scrRy2 = svgY + svgH + screenMargin - screenH;
	}

	/**
	 * Change the base rate of the path elements.
	 * 
	 * @param wRate
	 * @param hRate
	 */
	public void changeBaseRate(int wRate, int hRate)
	{
		if (elementList == null)
		{
			return;
		}

		// Only SvgPath elements are changed, and a null entry stops the loop. The bounds are not
		// recomputed here; zoom and fullScreen recompute them.
		for (SvgElement e : elementList)
		{
			if (e == null)
			{
				break;
			}

			if (!(e instanceof SvgPath))
			{
				continue;
			}

			((SvgPath) e).changeBaseRate(wRate, hRate);
		}
	}

}
