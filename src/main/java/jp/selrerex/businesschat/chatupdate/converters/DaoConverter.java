package jp.selrerex.businesschat.chatupdate.converters;

/**
 * The converter under the package its callers import.
 */
public class DaoConverter extends jp.selrerex.businesschat.chatupdate.converter.DaoConverter {
}
