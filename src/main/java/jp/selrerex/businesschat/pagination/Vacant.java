/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package jp.selrerex.businesschat.pagination;

public class Vacant {
}
