/*
 * Declares no members, so it supplies no resource IDs.
 */
package jp.selrerex.resources;

public final class PlaceholderResourceIds
{
}
