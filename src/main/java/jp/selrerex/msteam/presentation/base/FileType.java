/*
 * Lists the kinds of file that the shared file interface can report.
 */
package jp.selrerex.msteam.presentation.base;

public enum FileType {
    VIDEO,
    PHOTO,
    GIF,
    AUDIO,
    OTHER,
    PACKAGE,
    MEDIA
}
