package jp.co.allatro.android.pdfviewer;

/**
 * Width and height in pixels of a page or a view. Two sizes are equal when both values are.
 */
public class PageSize
{
	private final int mWidth;
	private final int mHeight;

	public PageSize(int width, int height)
	{
		mWidth = width;
		mHeight = height;
	}

	public int getWidth()
	{
		return mWidth;
	}

	public int getHeight()
	{
		return mHeight;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (!(o instanceof PageSize))
			return false;
		final PageSize other = (PageSize)o;
		return mWidth == other.mWidth && mHeight == other.mHeight;
	}

	@Override
	public int hashCode()
	{
		return 31 * mWidth + mHeight;
	}

	@Override
	public String toString()
	{
		return mWidth + "x" + mHeight;
	}
}
