package jp.selrerex.android.localfile.sorting;

import jp.selrerex.android.ui.util.FontScale;

/**
 * Saving sorting conditional and scale level for LocalFile screen.
 * protect action change about conditional
 */

public final class LocalFileSettings {

    /**
     * Lazily created on first getInstance() call. After that, the one instance is kept for the
     * life of the process.
     */
    private static LocalFileSettings instance;

    // FileSortingConditional instance
    private FileSortingConditional fileSortingConditional;
    private FontScale scaleLevel;

    public static LocalFileSettings getInstance() {
        if (instance == null) {
            instance = new LocalFileSettings();
        }
        return instance;
    }

    /**
     * Create default sorting by date download.
     */
    public void createDefaultSortingByDateDownload() {
        // This also overwrites the static sort fields shared by every FileSortingConditional.
        fileSortingConditional = FileSortingConditional.createDefaultSortingByDateDownload();
    }

    /**
     * Get FileSortingConditional object responsible for conditional of this screen.
     *
     * @return FileSortingConditional object
     */
    public FileSortingConditional getFileSortingConditional() {
        return fileSortingConditional;
    }

    /**
     * Set FileSortingConditional object responsible for conditional of this screen.
     *
     * @param voteDetailSortingConditional FileSortingConditional object
     */
    public void setFileSortingConditional(FileSortingConditional voteDetailSortingConditional) {
        this.fileSortingConditional = voteDetailSortingConditional;
    }

    public FontScale getScaleLevel() {
        return scaleLevel;
    }

    public void setScaleLevel(FontScale scaleLevel) {
        this.scaleLevel = scaleLevel;
    }

    /**
     * Revert the isDescSorting() in FileSortingConditional object.
     */
    public void revertConditional() {
        if (fileSortingConditional != null) {
            // This flips the shared static descending flag. It does nothing until a conditional
            // has been created or set.
            fileSortingConditional.setDescSorting(!FileSortingConditional.isDescSorting());
        }
    }
}
