/*
 * An empty class that declares no fields, methods or constructors.
 */
package jp.selrerex.businesschat.pagination;

public class PlaceholderTwo {
}
