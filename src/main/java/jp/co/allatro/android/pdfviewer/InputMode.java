/*
 * Declares two input modes, POINTER_ONLY and LINE_ONLY, with no other data.
 */
package jp.co.allatro.android.pdfviewer;

enum InputMode {
	POINTER_ONLY,
	LINE_ONLY;
}
