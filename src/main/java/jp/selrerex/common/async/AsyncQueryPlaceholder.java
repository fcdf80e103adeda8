/*
 * Declares an empty class with no fields or methods.
 */
package jp.selrerex.common.async;

public class AsyncQueryPlaceholder {

}
