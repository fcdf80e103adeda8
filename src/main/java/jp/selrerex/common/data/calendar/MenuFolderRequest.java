package jp.selrerex.common.data.calendar;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.FolderType;

/**
 * Folder request for the schedule menu. The menu ID is derived from the folder type.
 */
public class MenuFolderRequest extends ApiRequest
{
	/**
	 * Key names for the provider number, folder ID and menu ID values.
	 */
	public static final String FOLDER_ID_KEY = "folderID" ;
	
	public static final String MENU_ID_KEY = "menuID" ;
	
	public static final String PROVIDER_NO_KEY = "providerNo" ;
	
	private int mProviderNo ;
	
	private String mFolderId ;
	
	private String mMenuId ;
	
	private String mTimeZone ;
	
	/**
	 * @param userId String
	 * @param providerNo int 
	 * @param folderId String
	 * @param type FolderType
	 */
	public MenuFolderRequest(
		final String userId, 
		final int providerNo,
		final String folderId,
		final FolderType type)
	{
		super(userId) ;
		
		mProviderNo = providerNo ;
		mFolderId = folderId ;
		// A null type throws NullPointerException here, because toString is called on it.
		mMenuId = type.toString() ;
		// The time zone is only ever set through setmTimeZone.
		mTimeZone = null ;
	}
	
	/**
	 * @return the mFolderId
	 */
	public String getFolderId()
	{
		return mFolderId ;
	}
	
	/**
	 * @return the mMenuID
	 */
	public String getMenuId()
	{
		return mMenuId ;
	}
	
	/**
	 * @return providerNo int
	 */
	public int getProviderNo()
	{
		return mProviderNo ;
	}
	
	/**
	 * @return the mTimeZone
	 */
	public String getmTimeZone()
	{
		return mTimeZone ;
	}
	
	/**
	 * @param folderId String
	 */
	public void setFolderId(final String folderId)
	{
		mFolderId = folderId ;
	}
	
	/**
	 * @param menuId String
	 */
	public void setMenuId(final String menuId)
	{
		// Overrides the ID derived from the FolderType in the constructor.
		mMenuId = menuId ;
	}
	
	/**
	 * @param providerNo int
	 */
	public void setProviderNo(final int providerNo)
	{
		mProviderNo = providerNo ;
	}
	
	/**
	 * @param mTimeZone String
	 */
	public void setmTimeZone(final String mTimeZone)
	{
		this.mTimeZone = mTimeZone ;
	}
}
