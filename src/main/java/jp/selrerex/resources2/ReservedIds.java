/*
 * An empty final class, declaring no fields or methods of its own.
 */
package jp.selrerex.resources2;

public final class ReservedIds {
}
