/*
 * Lays out and draws one SVG text run. An instance is filled from a binary record or by an init
 * method, which maps the untransformed origin and font size through the transform into fpX,
 * fpBaseline and fpSize; appendText then adds characters. positioning must run before draw: it
 * creates a font for the scaled size, measures the text, sets the pixel bounds and visibility, and
 * hands the top-left to the TextRenderer. draw only subtracts the view offset and renders through
 * that renderer.
 */
package jp.co.syvilor.element;

import java.io.DataInputStream;
import java.io.IOException;
import jp.co.sdk.svg.graphics.Canvas2;
import jp.co.sdk.svg.graphics.Font;
import jp.co.sdk.svg.graphics.RenderContext;

public class SvgText extends SvgElement {
	private static final int START = 1;
	private static final int MIDDLE = 2;
	private static final int END = 3;
	private static final String S_MIDDLE = "middle";
	private static final String S_END = "end";
	public static boolean copyBackground = true;
	public static int textImageW = 300;
	public static int textImageWC = 40;
	public static int textMinSize = 4;
	public static boolean useTransparentImage = true;
	public static int fpRateThreshold = FixedPoint.toFP("0.3");
	private static int fpTextLengthMinMargin = FixedPoint.toFP("0.7");
	/**
	 * Characters of the run; init(SvgText, ...) assigns the source element's buffer here, so two
	 * elements can share and append to one StringBuffer.
	 */
	StringBuffer text = new StringBuffer();
	Font curFont_Merge;
	public int color; // font color
	private int x;
	private int y;
	private int fpX;
	private int fpBaseline;
	private int fpSize;
	public TextRenderer DrawF;
	private int bBoxWidth;
	private int bBoxHeight;
	private int fpOrgTextWidth = 0;
	private int fpRate;
	private boolean useZoom;
	private int size;
	private int fpTextLength;
	private int _fpWMargin;
	private int textWidth;
	private int fpOrgX;
	private int fpOrgBaseline;
	private boolean isRotate;
	private TransformMatrix rotateTransform;
	private int fpOrgFontSize;
	private int fpOrgY;
	private int fpRotateHRate;
	private int fpRotateWRate;
	/**
	 * Explicit fill, font size and anchor strings from the PathStyle; when non-null, another
	 * element initialized from this one takes this element's color, font size and anchor instead
	 * of reading its own PathStyle.
	 */
	private String orgFill;
	private String orgFontSize;
	private String orgTextAnchor;
	private int textAnchor;
	/**
	 * Requested run width in pixels after positioning, or -1 when no stretching applies: no
	 * length, a single character, or a change below the minimum margin.
	 */
	private int textLength = 0;

	public SvgText() {
		DrawF = new TextRenderer(this);
	}

	/**
	 * Reads a fixed layout: fpX, fpBaseline, fpSize, one ignored byte, fpTextLength, color,
	 * original x, baseline and font size, the rotation flag, the anchor byte, then a
	 * modified-UTF-8 string; reordering any read shifts every later field.
	 */
	public SvgText(final DataInputStream in,final TransformMatrix transformMatrix,final String xLinkHref) throws IOException {
		super(transformMatrix, xLinkHref);
		DrawF = new TextRenderer(this);
		fpX = in.readInt();
		fpBaseline = in.readInt();
		fpSize = in.readInt();
		in.readByte();
		fpTextLength = in.readInt();
		color = in.readInt();
		fpOrgX = in.readInt();
		fpOrgBaseline = in.readInt();
		fpOrgFontSize = in.readInt();
		isRotate = in.readBoolean();
		textAnchor = in.readByte();
		this.text = new StringBuffer(in.readUTF());
		orgFontSize = null;
		orgTextAnchor = null;
		orgFill = null;
	}

	private int getDistance(final int[] pos1,final int[] pos2) {
		int f = pos2[0] - pos1[0];
		int fX = FixedMath.Mul(f, f);
		f = pos2[1] - pos1[1];
		int fY = FixedMath.Mul(f, f);
		return FixedMath.Sqrt(fX + fY);
	}

	/**
	 * Maps a rendered pixel offset back to original coordinates with the width and height rates,
	 * then through rotateTransform, storing integers in pos; setRotateArea must have set both
	 * first.
	 */
	private void getRotatePos(final int[] pos, final int x, final int y) {

		int nx = fpOrgX + FixedMath.Mul(x, fpRotateWRate);
		int ny = fpOrgY + FixedMath.Mul(y, fpRotateHRate);
		rotateTransform.transform(nx,ny,pos);
		pos[0] = FixedMath.toInt(pos[0]);
		pos[1] = FixedMath.toInt(pos[1]);
	}

	private int getTextAnchor(final PathStyle ps) {
		if(ps.textAnchor != null) {
			if(ps.textAnchor.equals(S_MIDDLE)) {
				return MIDDLE;
			} else if(ps.textAnchor.equals(S_END)) {
				return END;
			}
		}
		return START;
	}

	private int getTextWidth() {
		return bBoxWidth;
	}

	private void setOrgFontSize(final PathStyle ps) {
		try {
			fpOrgFontSize = FixedPoint.toFP(ps.fontSize);
		} catch (final NumberFormatException e) {
		}
	}

	private void setRotateArea(final int scaleX, final int scaleY,final int textWidth, final int height) {
		rotateTransform = new TransformMatrix();
		rotateTransform.init(transform);
		rotateTransform.scale(scaleX,scaleY);
		rotateTransform.mulScale(scaleX, scaleY);
		// Original-space width and top are computed only while fpOrgTextWidth is zero, which init
		// resets. A set fpTextLength wins; otherwise the pixel width is scaled by original size
		// over font height. Example: size 12, height 16, ascent 12, bBoxWidth 80 give width 60 and
		// fpOrgY = baseline − 9.
		if(fpOrgTextWidth == 0) {
			fpOrgTextWidth = fpTextLength !=0 ? fpTextLength
				: FixedMath.Mul(FixedMath.Div(fpOrgFontSize, FixedMath.intToFP(curFont_Merge.GetHeight())), FixedMath.intToFP(bBoxWidth));
			fpOrgY = (fpOrgBaseline - FixedMath.Mul(fpOrgFontSize, FixedMath.Div(FixedMath.intToFP(curFont_Merge.GetAscent()), FixedMath.intToFP(curFont_Merge.GetHeight()))));
		}
		this.setTransformedArea(rotateTransform,fpOrgX,fpOrgY, fpOrgTextWidth,fpOrgFontSize);
		fpRotateWRate = FixedMath.Div(fpOrgTextWidth,FixedMath.intToFP(textWidth));
		fpRotateHRate = FixedMath.Div(fpOrgFontSize, FixedMath.intToFP(height));
		getRotatePos(new int[2],0,0);
		TransformMatrix zoomTransform = new TransformMatrix();
		zoomTransform.init(rotateTransform);
		// With a stretched length the zoom uses one uniform rate, font size over box height;
		// otherwise the separate width and height rates.
		if(textLength!=-1) {
			final int fpRate = FixedMath.Div(fpOrgFontSize, FixedMath.intToFP(bBoxHeight));
			zoomTransform.scale(fpRate,fpRate);
			zoomTransform.mulScale(fpRate,fpRate);
		} else {
			zoomTransform.scale(fpRotateWRate,fpRotateHRate);
			zoomTransform.mulScale(fpRotateWRate,fpRotateHRate);
		}

		useZoom = true;
	}

	/**
	 * Moves x and the horizontal bounds so the anchor lands at the middle or end. Example: x 100,
	 * width 40, MIDDLE gives x and rx1 80, rx2 120; START changes nothing.
	 */
	private void textAnchor() {
		if(textAnchor == START) {
			return;
		} else if(textAnchor == MIDDLE) {
			int width = textWidth / 2;
			rx1 = this.x - width;
		} else if(textAnchor == END) {
			rx1 = this.x - textWidth;
		}
		this.x = rx1;
		rx2 = this.x + this.textWidth;
	}

	public void appendText(final String text,final int fpTextLength) {
		this.text.append(text);

		if(fpTextLength==0) {
			return;
		} else {
			this.fpTextLength += fpTextLength;
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	public void draw(final RenderContext renderContext,final Canvas2 canvas, final int rate, final int posX, final int posY, final int rate2, final int rate3) {
		if(useTransparentImage) {
			if(rate == this.color) {
			}
		}

		final int xname1 = this.x - posX;
		final int xname2 = y - posY;
		this.DrawF.drawString(canvas, this.text.toString(), xname1, xname2);
	}

	/**
	 * Resets the element for a new run: text is cleared and fpOrgTextWidth, fpOrgY and
	 * fpTextLength return to zero so setRotateArea and appendText start fresh.
	 */
	public void init(final PathStyle ps,final TransformMatrix transformMatrix,final String xLinkHref,final int fpOrgX,final int fpOrgBaseline) {
		init(transformMatrix, xLinkHref);
		text.delete(0, text.length());
		this.fpOrgX = fpOrgX;
		this.fpOrgBaseline = fpOrgBaseline;
		final int[] rates = new int[2];
		transformMatrix.transform(this.fpOrgX,fpOrgBaseline,rates);
		this.fpX = rates[0];
		this.fpBaseline = rates[1];
		isRotate = transformMatrix.isRotate();
		setOrgFontSize(ps);
		int[] rates2 = new int[2];
		transformMatrix.transform(this.fpOrgX,fpOrgBaseline+fpOrgFontSize,rates2);
		// Rotated, the size is the distance between the transformed baseline point and the point
		// one font size below; otherwise their vertical gap. Example: scale 2, size 10 map to 2b
		// and 2b+20, so fpSize is 20.
		this.fpSize = isRotate ? getDistance(rates, rates2) :
			rates2[1] - rates[1];
		this.color = getColor(ps.fill);
		textAnchor = getTextAnchor(ps);
		orgFontSize = ps.orgFontSize;
		orgTextAnchor = ps.orgTextAnchor;
		orgFill = ps.orgFill;
		fpOrgTextWidth = 0;
		fpOrgY = 0;
		fpTextLength = 0;
	}

	/**
	 * Starts from another element's origin and shares its text buffer and length; font size, fill
	 * and anchor come from that element only where it recorded an explicit value, else from ps.
	 */
	public void init(final SvgText svgText,final PathStyle ps,final TransformMatrix transformMatrix,final String xLinkHref) {
		init(transformMatrix, xLinkHref);
		fpOrgX = svgText.fpOrgX;
		fpOrgBaseline = svgText.fpOrgBaseline;
		final int[] rates = new int[2];
		transformMatrix.transform(fpOrgX,fpOrgBaseline,rates);
		this.fpX = rates[0];
		this.fpBaseline = rates[1];
		isRotate = transformMatrix.isRotate();

		if(svgText.orgFontSize != null) {
			fpOrgFontSize = svgText.fpOrgFontSize;
		} else  {
			setOrgFontSize(ps);
		}
		int[] rate = new int[2];
		transformMatrix.transform(fpOrgX,fpOrgBaseline+fpOrgFontSize,rate);

		this.fpSize = getDistance(rates, rate);

		this.color = svgText.orgFill != null ? svgText.color : getColor(ps.fill);

		textAnchor = svgText.orgTextAnchor != null ? svgText.textAnchor : getTextAnchor(ps);

		this.text = svgText.text;
		this.fpTextLength = svgText.fpTextLength;
		orgFontSize = ps.orgFontSize;
		orgTextAnchor = ps.orgTextAnchor;
		orgFill = ps.orgFill;
		fpOrgTextWidth = 0;
		fpOrgY = 0;
	}

	@Override
	public void positioning(final int fpScaleX,final int fpY) {
		// Starts hidden so each early return, for empty text or a scaled size under one pixel,
		// leaves the element invisible.
		isVisible = false;


		if(text.length() == 0) return;

		this.size = FixedMath.toInt(FixedMath.Mul(fpSize,fpY));
		if(size < 1) return;

		DrawF.m_fSize = FixedMath.toFloat(FixedMath.Mul(fpSize,fpY));

		this.curFont_Merge = Font.CreateFont(DrawF.m_fSize);

		bBoxWidth = this.curFont_Merge.GetBBoxWidth(text.toString());
		bBoxHeight = this.curFont_Merge.GetBBoxHeight(text.toString());

		this.fpRate = FixedMath.intToFP(1);

		this.x = FixedMath.toInt(FixedMath.Mul(this.fpX, fpScaleX));
		this.y = FixedMath.toInt(FixedMath.Mul(this.fpBaseline, fpY) - FixedMath.Mul(FixedMath.intToFP(curFont_Merge.GetAscent()),fpRate));
		final int deviance = this.fpRate - FixedMath.intToFP(1);
		final int fpDeviance = (deviance < 0) ?(-deviance) : deviance;
		// fpRate is one, so the deviance is zero and useZoom equals isRotate.
		this.useZoom = isRotate || fpDeviance > fpRateThreshold ;

		this.textLength = -1;
		// For a requested length on two or more characters, the width difference is spread over
		// the gaps. Example: textLength 110, width 100, 6 characters give 2 pixels per gap, kept
		// at x scale 1; 103 gives 0.6, under 0.7, so textLength becomes -1.
		if(fpTextLength !=0 && text.length() > 1) {
			final int nWidth;
			if(!useZoom) {
				nWidth = bBoxWidth;
			} else {
				nWidth = FixedMath.toInt(FixedMath.Mul(FixedMath.intToFP(this.bBoxWidth),fpRate));
			}
			this.textLength = FixedMath.toInt(FixedMath.Mul(fpTextLength, fpScaleX));
			final int nMargin = textLength - nWidth;
			_fpWMargin = FixedMath.Div(FixedMath.intToFP(nMargin),FixedMath.intToFP(text.length()-1));
			if(FixedPoint.abs(_fpWMargin) < FixedMath.Mul(fpTextLengthMinMargin, fpScaleX)) {
				textLength = -1;
			}
		}

		rx1 = this.x;
		ry1 = this.y;
		ry2 = this.ry1 + (int)DrawF.m_fSize;

		rx2 = this.x + this.curFont_Merge.GetBBoxWidth(text.toString());

		this.textWidth = this.curFont_Merge.GetBBoxWidth(text.toString());
		this.isVisible = textWidth > 0 ;

		if(this.isVisible == false) return;

		// Needs the box sizes and textWidth set above. textAnchor() runs after setRotateArea because it moves the
		// bounds by textWidth; the renderer then takes the final position.
		if(isRotate) {
			setRotateArea(fpScaleX,fpY, getTextWidth(),bBoxHeight);
		}
		textAnchor();
		DrawF.m_fPosX = this.x;
		DrawF.m_fPosY = this.y;
	}

	public void setXLinkHref(String xLinkHref) {
		this.xLinkHref = xLinkHref;
	}
}
