/*
 * Link-element callbacks; SvgViewer.drawXLink calls draw with buffer and view origin.
 */
package jp.co.syvilor.element;

import jp.co.sdk.svg.graphics.Canvas2;

public interface XLinkHandler {

	public void action(SvgElement element);

	public void draw(SvgElement element, Canvas2 buffer, int offsetX, int offsetY);

}
