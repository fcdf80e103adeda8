/*
 * The two outcomes that Result.isSuccess and Result.isFailure compare against.
 */
package jp.selrerex.businesschat.models;

public enum ResultState {
	SUCCESS, FAILURE
}
