/*
 * Draws an SvgText's characters on a Canvas2 with the owner's font and color. SvgText.positioning
 * writes m_fSize, m_fPosX and m_fPosY; draw subtracts the view offset from that position and
 * passes the owner's current text to drawString.
 */
package jp.co.syvilor.element;

import jp.co.sdk.svg.graphics.Canvas2;
import jp.co.sdk.svg.graphics.RenderContext;

public class TextRenderer {
	float		m_fSize;
	float		m_fPosX, m_fPosY;
	private float		m_fTextLength;
	final SvgText owner;
	//==============================================================
	//
	//		ロード＆初期化＆開放
	//
	//==============================================================
	public TextRenderer(SvgText owner){
		this.owner = owner;
		m_fTextLength = 0;
	}

	//==============================================================
	//
	//		描画
	//
	//==============================================================
	final void drawString(Canvas2 canvas, String str, float posx, float posy){
		// owner.curFont_Merge is set only by SvgText.positioning, so drawing needs a prior
		// positioning pass.
		canvas.DrawText( owner.curFont_Merge, str, posx, posy, owner.color );
	}

	//==============================================================
	// textの追加
	//==============================================================
	public void appendText(String text, float textLength) {
		// Appends to the owner's buffer but keeps this float length total separate from the
		// owner's fpTextLength.
		owner.text.append(text);

		if(textLength == 0) {
			return;
		} else {
			m_fTextLength += textLength;
		}
	}
	//==============================================================
	//
	//		表示
	//
	//==============================================================
	public void draw(RenderContext renderContext, Canvas2 canvas, int animationRate, float fOffX, float fOffY, float fRate2, float fRate3){
		float	fPosX	= m_fPosX - fOffX;
		float	fPosY	= m_fPosY - fOffY;

		drawString(canvas, owner.text.toString(), fPosX, fPosY);
	}

}
