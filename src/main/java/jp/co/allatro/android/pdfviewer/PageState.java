/*
 * Serializable holder for a single current page number.
 */
package jp.co.allatro.android.pdfviewer;

import java.io.Serializable;

class PageState implements Serializable
{

	private static final long serialVersionUID = -4906843889071762594L;
	
	private int mCurrentPage;
	
	public PageState()
	{
		super();
		// A new state starts on page 1, and the setter accepts any int without a range check.
		mCurrentPage = 1;
	}

	public int getCurrentPage()
	{
		return mCurrentPage;
	}

	public void setCurrentPage(int currentPage)
	{
		this.mCurrentPage = currentPage;
	}

}
