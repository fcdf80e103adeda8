/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package jp.selrerex.businesschat.requests;

public class EmptyRequest {
}
