package jp.co.syvilor.element;

/**
 * Shared monitor held around each element draw in SvgViewer.drawElements.
 */
public class RenderLock {

	/** Lock object for drawing */
	public static final Object Lock = new Object();

}
