/*
 * An input control that reports INPUTAREACTRL as its control type and inherits value, restriction
 * and update handling from InputControl.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

/**
 * 入力エリアコントロール.
 *
 */
public class InputAreaControl extends InputControl implements Serializable{

    /**
     * タグ.
     */
    public static final String TAG = "inputareactrl";

    /**
     * 本文.
     */
    public static final String DESCRIPTION = "description";

    /**
     * シリアルバージョンID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * コンストラクタ.
     */
    public InputAreaControl(){
        // Calls the package-private InputControl constructor so the type differs from the plain
        // INPUTCTRL.
        super(ControlType.INPUTAREACTRL);
    }
}
