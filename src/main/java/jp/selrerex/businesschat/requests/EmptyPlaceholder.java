/*
 * Declares an empty class with no fields or methods.
 */
package jp.selrerex.businesschat.requests;

public class EmptyPlaceholder {}
