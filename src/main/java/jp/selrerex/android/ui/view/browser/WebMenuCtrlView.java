/*
 * Controls the text-selection action mode of a WebView according to the application's
 * CopyAndPasteConfig. Every constructor runs init, which finds the SelrerexApplication and
 * registers a WebMenuJsInterface under the JavaScript name MyApp. Each startActionMode overload
 * does one of three things: it suppresses the mode, passes the caller's callback to the parent, or
 * substitutes a CustomActionModeCallback. The substitute's copy, cut, paste and select-all items
 * run injected JavaScript through loadUrl. It is kept so that finishActionMode can close it.
 */
package jp.selrerex.android.ui.view.browser;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewParent;
import android.webkit.WebView;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.actionmode.CustomActionModeCallback;
import jp.selrerex.android.ui.actionmode.CustomActionModeListener;
import jp.selrerex.common.data.config.CopyAndPasteConfig;

public class WebMenuCtrlView extends WebView {
    private static String LOGTAG = WebMenuCtrlView.class.getSimpleName();

    /**
     * Last callback built by createCustomActionMode; null until a startActionMode call takes the
     * substituting branch, and replaced on each such call.
     */
    private CustomActionModeCallback mActionModeCallback;

    public WebMenuCtrlView(Context context) {
        super(context);
        init(context);
    }

    public WebMenuCtrlView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public WebMenuCtrlView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    /**
     * Taken from the application context when the view is created with a context that is not an Activity.
     */
    SelrerexApplication mApplication = null;

    private void init(Context context) {
        // An Activity yields its application directly; any other context falls back to its
        // application context. Either way the result must be a SelrerexApplication or the cast
        // throws.
        if (context instanceof Activity) {
            mApplication = (SelrerexApplication)((Activity)context).getApplication();
        }
        else {
            mApplication = (SelrerexApplication)context.getApplicationContext();
        }
        // The copy and cut scripts below call this bridge as MyApp.getSelection.
        addJavascriptInterface(new WebMenuJsInterface(this), "MyApp");
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
    }

    /**
     * Does nothing until a substituted callback exists; otherwise it asks that callback to finish
     * its action mode.
     */
    public void finishActionMode() {
        if (mActionModeCallback != null) {
            mActionModeCallback.finishActionMode();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private CustomActionModeCallback createCustomActionMode(final ActionMode.Callback callback) {
        // Item clicks are handled here in full. Destroy is forwarded to the caller's callback, and
        // prepare trims the menu when there is no caller callback.
        CustomActionModeCallback custom = new CustomActionModeCallback();
        custom.setListener(new CustomActionModeListener() {
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Copy: the script descends through activeElement.contentWindow so that a
                // selection inside nested frames is read from the innermost focused frame. It then
                // passes the text to MyApp.getSelection, and the mode is finished.
                if (item.getItemId() == IdRes.copy) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("javascript:");
                    builder.append("(function getSelectedText() {");
                    builder.append("var txt;");
                    builder.append("var win = window;");
                    builder.append("while(win.document.activeElement.contentWindow){");
                    builder.append("win = win.document.activeElement.contentWindow;");
                    builder.append("}");
                    builder.append("txt = win.getSelection().toString();");
                    builder.append("MyApp.getSelection(txt);");
                    builder.append("})()");
                    loadUrl(builder.toString());
                    mode.finish();
                    return true;
                }
                else if (item.getItemId() == IdRes.cut) {
                    // Cut runs the same script as copy, then deletes the selection in that frame
                    // with execCommand('delete').
                    StringBuilder builder = new StringBuilder();
                    builder.append("javascript:");
                    builder.append("(function getSelectedText() {");
                    builder.append("var txt;");
                    builder.append("var win = window;");
                    builder.append("while(win.document.activeElement.contentWindow){");
                    builder.append("win = win.document.activeElement.contentWindow;");
                    builder.append("}");
                    builder.append("txt = win.getSelection().toString();");
                    builder.append("MyApp.getSelection(txt);");
                    builder.append("win.document.execCommand('delete', false, null);");
                    builder.append("})()");
                    loadUrl(builder.toString());
                    mode.finish();
                    return true;
                }
                else if (item.getItemId() == IdRes.paste) {
                    // Null or empty clip text leaves the page and the action mode untouched, but
                    // the click is still reported as handled.
                    String text = mApplication.getClipData();
                    if (text != null && text.length() > 0) {
                        StringBuilder builder = new StringBuilder();
                        // This script reaches the innermost focused document through
                        // activeElement.contentDocument. The javascript: prefix is added only at
                        // load time.
                        builder.append("(function getFocus() {");
                        builder.append("var doc = document;");
                        builder.append("while(doc.activeElement.contentDocument) {");
                        builder.append("doc = doc.activeElement.contentDocument;");
                        builder.append("}");
                        builder.append("doc.execCommand('insertHTML', false, '");
                        // encode the clip text as HTML and escape it for a single-quoted JavaScript string
                        String html = TextUtils.htmlEncode(text);
                        // Backslashes are doubled first so that the backslashes added for quotes
                        // and line breaks are not doubled again. For example, clip text x,
                        // newline, y becomes x\ny with a literal backslash in the script, which
                        // JavaScript reads back as a newline inside the quoted string.
                        builder.append(html.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replaceAll("\n", "\\\\n"));
                        builder.append("');");
                        builder.append("})()");
                        loadUrl("javascript:" + builder.toString());
                        mode.finish();
                    }
                    return true;
                }
                else if (item.getItemId() == IdRes.select_all) {
                    // Select all: if the innermost focused element has a non-empty selection
                    // range, its whole value is selected. Otherwise a range covering the document
                    // body is added to the window selection. The mode stays open.
                    StringBuilder builder = new StringBuilder();
                    builder.append("javascript:");
                    builder.append("(function selectText() {");
                    builder.append("var win = window;");
                    builder.append("while(win.document.activeElement.contentWindow){");
                    builder.append("win = win.document.activeElement.contentWindow;");
                    builder.append("}");
                    builder.append("var doc = win.document;");
                    builder.append("var element = doc.activeElement;");
                    builder.append("if (element && element.selectionEnd - element.selectionStart > 0) {");
                    builder.append("element.select(0,element.value.length);");
                    builder.append("} else {");
                    builder.append("var element= doc.body;");
                    builder.append("var rng = doc.createRange();");
                    builder.append("rng.selectNodeContents(element);");
                    builder.append("win.getSelection().addRange(rng);");
                    builder.append("}");
                    builder.append("})()");
                    loadUrl(builder.toString());
                    return true;
                }
                // Any other item is reported as unhandled.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Destroy is forwarded only when a caller callback was given.
                if (callback != null) {
                    callback.onDestroyActionMode(mode);
                }
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Without a caller callback, the copy, cut and select-all items are removed.
                // Returning true keeps the menu shown.
                if (callback == null) {
                    menu.removeItem(IdRes.copy);
                    menu.removeItem(IdRes.cut);
                    menu.removeItem(IdRes.select_all);
                }
                return true;
            }
        });
        return custom;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // Without a parent nothing can host the mode, so null is returned before the config is
        // read.
        ViewParent parent = getParent();
        if (parent == null) {
            return null;
        }
        CopyAndPasteConfig config = mApplication.getCopyAndPasteConfig();
        if (config.isCopyAndPasteDisable) {
            // copyAndPasteControl 0 suppresses the mode and 1 substitutes the custom callback. Any
            // other value behaves as if copy and paste were not disabled.
            switch (config.copyAndPasteControl) {
            case 0:
                return null;
            case 1:
                // Before KitKat no action mode starts in this case. The custom callback is built
                // even when callback is null; its menu is then trimmed in onPrepareActionMode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mActionModeCallback = createCustomActionMode(callback);
                    return parent.startActionModeForChild(this, mActionModeCallback);
                }
                else {
                    return null;
                }
            default:
                if (callback == null) {
                    return null;
                }
                return parent.startActionModeForChild(this, callback);
            }
        }
        else {
            if (callback == null) {
                return null;
            }
            return parent.startActionModeForChild(this, callback);
        }
    }
    
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        ViewParent parent = getParent();
        if (parent == null) {
            return null;
        }
        CopyAndPasteConfig config = mApplication.getCopyAndPasteConfig();
        if (config.isCopyAndPasteDisable) {
            switch (config.copyAndPasteControl) {
            case 0:
                return null;
            case 1:
                // This overload exists only from API 23, as its TargetApi marks, so no version
                // check is made. The type is passed through to the parent.
                mActionModeCallback = createCustomActionMode(callback);
                return parent.startActionModeForChild(this, mActionModeCallback, type);
            default:
                if (callback == null) {
                    return null;
                }
                return parent.startActionModeForChild(this, callback, type);
            }
        }
        else {
            if (callback == null) {
                return null;
            }
            return parent.startActionModeForChild(this, callback, type);
        }
    }
}
