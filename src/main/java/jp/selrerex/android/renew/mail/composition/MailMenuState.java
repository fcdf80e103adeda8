/*
 * Process-wide holder for the menu tree's provider number and action and the chosen font scale. It
 * is created on the first getInstance call and the same instance is returned to every later
 * caller. Values stay at zero and null until a setter runs.
 */
package jp.selrerex.android.renew.mail.composition;

import jp.selrerex.android.ui.util.FontScale;

public final class MailMenuState {

    private static MailMenuState INSTANCE = null;

    private int menuTreeProvideNo;
    private String menuTreeAction;
    private FontScale scaleLevel;

    public static MailMenuState getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MailMenuState();
        }
        return INSTANCE;
    }

    public String getMenuTreeAction() {
        return menuTreeAction;
    }

    public int getMenuTreeProvideNo() {
        return menuTreeProvideNo;
    }

    public FontScale getScaleLevel() {
        return scaleLevel;
    }

    public void setMenuTreeAction(String menuTreeAction) {
        this.menuTreeAction = menuTreeAction;
    }

    public void setMenuTreeProvideNo(int menuTreeProvideNo) {
        this.menuTreeProvideNo = menuTreeProvideNo;
    }

    public void setScaleLevel(FontScale scaleLevel) {
        this.scaleLevel = scaleLevel;
    }
}
