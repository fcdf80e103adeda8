/*
 * Declares an empty class with no fields, methods or constructors.
 */
package jp.selrerex.businesschat.pagination;

public class PlaceholderOne {
}
