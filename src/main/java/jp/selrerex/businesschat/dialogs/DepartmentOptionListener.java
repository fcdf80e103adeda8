package jp.selrerex.businesschat.dialogs;

/**
 * <p>
 *     listen to user's choice in DepartmentOptionDialog
 * </p>
 */
public interface DepartmentOptionListener {

    /**
     * trigger when user click on option1
     */
     void onOption1Clicked();

    /**
     * trigger when user click on option2
     */
     void onOption2Clicked();

    /**
     * trigger when user click on cancel
     */
     void onCancel();
}
