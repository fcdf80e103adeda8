package jp.selrerex.businesschat.pagination.converters;

/**
 * The converter under the package its callers import.
 */
public class DaoConverter extends jp.selrerex.businesschat.chatupdate.converter.DaoConverter {
}
