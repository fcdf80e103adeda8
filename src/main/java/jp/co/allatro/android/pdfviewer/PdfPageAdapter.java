/*
 * Supplies one PdfViewerPageView per page position to an AdapterView, and reuses the views passed
 * back as convertView. A page whose size is not cached yet is shown blank while a background task
 * asks the service client for its size. When the size arrives, the page is drawn in full.
 */
package jp.co.allatro.android.pdfviewer;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceClient;

public class PdfPageAdapter extends BaseAdapter
{
	private final Context mContext;
	private final int mPageCount;
	final PDFRenderingServiceClient mServiceClient;
	
	/**
	 * Page sizes keyed by position, written only in onPostExecute on the UI thread; a null result
	 * is not stored, so the next getView for that position asks again.
	 */
	final SparseArray<PageSize> mPageSizes;
	
	public PdfPageAdapter(Context context, PDFRenderingServiceClient serviceClient, int pageCount)
	{
		mContext = context;
		mServiceClient = serviceClient;
		
		mPageCount = pageCount;
		
		mPageSizes = new SparseArray<PageSize>();
	}

	@Override
	public int getCount()
	{
		return mPageCount;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final PdfViewerPageView view;
		if (convertView == null)
			view = new PdfViewerPageView(mContext, mServiceClient, new PageSize(parent.getWidth(), parent.getHeight()));
		else
			view = (PdfViewerPageView)convertView;
		
		final PageSize pageSize = mPageSizes.get(position);
		if(pageSize == null)
		{
			view.drawBlankImage(position);
			new AsyncTask<Void, Void, PageSize>()
			{
				@Override
				protected PageSize doInBackground(Void... params)
				{
					return mServiceClient.getPageSize(position);
				}

				@Override
				protected void onPostExecute(PageSize result)
				{
					super.onPostExecute(result);
					if (result != null)
					{
						mPageSizes.put(position, result);
						// The view may have been recycled for another position before the size
						// came back, and drawing now would put the wrong page into it.
						if (view.getPage() == position)
							view.drawFullImage(position, result);
					}
				}
			}.execute();
		}
		else
			view.drawFullImage(position, pageSize);
		
		return view;
	}

}
