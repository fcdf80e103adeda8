/*
 * A class with no fields or behaviour; it has only a no-argument constructor.
 */
package jp.selrerex.msteam.repository;

public class EmptyHolder {

	/**
	 * Empty constructor
	 */
	public EmptyHolder(){
	}

}
