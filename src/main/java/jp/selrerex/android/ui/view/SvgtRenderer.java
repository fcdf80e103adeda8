/*
 * Draws a parsed SVG document into an offscreen ARGB_8888 bitmap owned by this object. SetSvgtData
 * parses a stream into elements and hands them to the viewer. The position, zoom and view-rect
 * setters change how the viewer frames them, and DrawSvgImage paints the elements into the bitmap
 * that GetBitmap returns. Methods that touch the bitmap or change viewer state hold the shared
 * RenderLock.Lock monitor, so they do not interleave with other code that takes the same lock.
 * destroy recycles the bitmap and sets it to null, after which DrawSvgImage returns without
 * drawing.
 */
package jp.selrerex.android.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

import jp.co.syvilor.element.FixedMath;
import jp.co.syvilor.element.FixedPoint;
import jp.co.syvilor.element.RenderLock;
import jp.co.syvilor.element.SvgElement;
import jp.co.syvilor.element.SvgViewer;
import jp.co.svgt.viewer.graphics.RenderContext;
import jp.co.syvilor.parser.SvgParser;

public class SvgtRenderer {

    private static final Bitmap.Config mBitmapConfig = Bitmap.Config.ARGB_8888;

    int mRestoreWidth;

    int mRestoreHeight;

    ArrayList<SvgElement> m_ElementList;

    SvgViewer m_ViewCtrl = null;

    SvgParser m_Viewer = null;

    Bitmap m_Offscreen;

    public SvgtRenderer(final int screenX, final int screenY) {

        // The bitmap is created before the viewer, and both get the same screen size.
        SetScreenSize(screenX, screenY);

        m_ViewCtrl = new SvgViewer(0, 0, screenX, screenY, 0x00ffffff);
        m_Viewer = new SvgParser();
    }

    public void DrawBlankDocument() {

        Canvas c = new Canvas();

        // Clears the whole bitmap and fills a white rectangle inset 20 pixels on every side. A 480
        // x 800 viewer gives the rectangle (20, 20) to (460, 780); the size comes from the viewer,
        // not the bitmap.
        int margin = 20;

        int width = GetViewCtrl().GetScreenWidth() - (margin * 2);
        int height = GetViewCtrl().GetScreenHeight() - (margin * 2);
        Rect rc = new Rect();
        rc.set(margin, margin, width + margin, height + margin);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(0xffffffff);
        p.setStyle(Paint.Style.FILL);

        synchronized (RenderLock.Lock) {
            c.setBitmap(m_Offscreen);
            c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            c.drawRect(rc, p);
        }
    }

    public void DrawSvgImage() {
        synchronized (RenderLock.Lock) {
            // Null after destroy, so drawing then is skipped.
            if (m_Offscreen == null) {
                return;
            }
            RenderContext context = new RenderContext(m_Offscreen);

            m_ViewCtrl.drawElements(context);
        }
    }

    public Bitmap GetBitmap() {
        synchronized (RenderLock.Lock) {
            // Returns the field itself, so callers see later draws into the same bitmap.
            return m_Offscreen;
        }
    }

    public float GetScaleRate() {
        // The viewer keeps its rate in fixed point; this converts it to float.
        return FixedMath.toFloat(m_ViewCtrl.getWRate());
    }

    public SvgViewer GetViewCtrl() {
        return m_ViewCtrl;
    }

    public Rect GetViewRect() {
        return m_ViewCtrl.getViewRect();
    }

    public void SetPos(final int pos) {
        synchronized (RenderLock.Lock) {
            m_ViewCtrl.scroll(pos);
        }
    }

    public void SetPos(final int xx, final int yy) {
        synchronized (RenderLock.Lock) {
            m_ViewCtrl.SetViewPos(xx, yy);
        }
    }

    public void SetScreenSize(final int screenX, final int screenY) {
        synchronized (RenderLock.Lock) {
            // The old bitmap is recycled before the new one is allocated. Only the bitmap is
            // resized here; the viewer keeps its own size.
            if (m_Offscreen != null) {
                m_Offscreen.recycle();
            }

            System.gc();

            m_Offscreen = Bitmap.createBitmap(screenX, screenY, mBitmapConfig);

            Canvas c = new Canvas();
            c.setBitmap(m_Offscreen);
            c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    public void SetSvgtData(InputStream is) {
        synchronized (RenderLock.Lock) {
            // The old list is emptied and dropped before parsing so it is not held alongside the
            // new one.
            if (m_ElementList != null) {
                m_ElementList.clear();
            }
            m_ElementList = null;
            System.gc();

            try {
                m_ElementList = m_Viewer.parseSVG(m_ViewCtrl, is);
            } catch (OutOfMemoryError oe) {
                oe.printStackTrace();
            } catch (IOException ie) {
                ie.printStackTrace();
            } catch (XmlPullParserException pe) {
                pe.printStackTrace();
            }
            // If any caught error occurs, m_ElementList stays null here, the viewer is given null
            // and isLoad reports false.
            m_ViewCtrl.setSVGTElements(m_ElementList);
            m_ViewCtrl.fullScreen();
            System.gc();
        }
    }

    public void SetViewRect(final Rect rc) {
        synchronized (RenderLock.Lock) {
            m_ViewCtrl.setView(rc.left, rc.top, rc.right, rc.bottom);
        }
    }

    public void SetZoom(float rate) {
        synchronized (RenderLock.Lock) {
            // The float goes through its string form into fixed point and is applied equally to
            // both axes.
            int zoom = FixedPoint.toFP(String.valueOf(rate));
            m_ViewCtrl.zoom(zoom, zoom);
        }
    }

    public void UpdateBuffer() {
        synchronized (RenderLock.Lock) {}
    }

    public void destroy() {
        synchronized (RenderLock.Lock) {
            if (m_ViewCtrl != null) {
                m_ViewCtrl.disposeSVGTElements();
            }
            if (m_Offscreen != null) {
                m_Offscreen.recycle();
            }
            m_Offscreen = null;
        }
    }

    public int getScrXIncrement() {
        return m_ViewCtrl.getScrXIncrement();
    }

    public int getScrYIncrement() {
        return m_ViewCtrl.getScrYIncrement();
    }

    /**
     * @return trueの場合、画像が読み込まれている。
     * falseの場合、画像が読み込まれていない
     */
    public boolean isLoad() {
        // True only after a parse that returned a list.
        return m_ElementList != null;
    }

    public void viewDidAppear() {

    }

    public void viewDidDisappear() {

        // Elements after the first null entry are not notified.
        if (m_ElementList != null) {
            for (SvgElement e : m_ElementList) {
                if (e == null) {
                    break;
                }
                e.viewDidDisappear();
            }
        }
    }
}
