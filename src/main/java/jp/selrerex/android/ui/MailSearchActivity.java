/*
 * Collects mail search criteria (sender, recipient, subject, body text and an optional date range)
 * and returns them to the calling activity. Each text field is edited in TextBoxModalActivity and
 * each date in TimeBoxModalActivity, both started for a result, and onActivityResult copies the
 * returned value into the matching field and its view. The fields hold the criteria that the click
 * handlers, the toolbar search action and the save and restore hooks all share. The search action
 * checks that at least one criterion is set and that the range is ordered, then puts all six
 * values into the result Intent and finishes.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.android.data.file.InstanceState;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.ToolbarActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.util.StringUtils;

public class MailSearchActivity extends TimerBaseActivity
{

	/**
	 * Content views of the four text rows; onActivityResult and onRestoreInstanceState write the
	 * current values into them.
	 */
	private TextView mFromAddrView;
	private TextView mToAddrView;
	private TextView mSubjectView;
	private TextView mBodyView;

	/**
	 * Checkboxes that switch each date bound on or off; when unchecked, the bound is null.
	 */
	private CheckBox mFromDateCB;
	private CheckBox mToDateCB;

	/**
	 * Date label and edit button of each date row; the button is kept invisible while its date is
	 * null.
	 */
	TextView			mFromDateView;
	TextView			mToDateView;
	ImageButton			mFromDateBtn;
	ImageButton			mToDateBtn;

	/**
	 * Current criteria. Text values start empty and dates start null, where null means no bound on
	 * that side. These are the values sent back on search and stored across recreation.
	 */
	String				mFromAddr = "";
	String				mToAddr   = "";
	String				mSubject  = "";
	String 				mBody     = "";
	Calendar			mFromDate = null;
	Calendar			mToDate   = null;

	/**
	 * Extra keys under which the search action returns the criteria; dates are put as Serializable
	 * Calendar objects and may be null.
	 */
	public static final String RESULT_FROM_ADDR_KEY  = "ResultFromAddr";
	public static final String RESULT_TO_ADDR_KEY   = "ResultToAddr";
	public static final String RESULT_SUBJECT_KEY    = "ResultSubject";
	public static final String RESULT_BODY_KEY       = "ResultBody";
	public static final String RESULT_FROM_DATE_KEY  = " ResultFromDate";
	public static final String RESULT_TO_DATE_KEY    = "ResultToDate";
	
	
	/**
	 * Request codes for startActivityForResult, used by onActivityResult to tell which field a
	 * modal result belongs to.
	 */
	public static final int RESULT_FOR_FROMADDR = 10;
	public static final int RESULT_FOR_TOADDR   = 20;
	public static final int RESULT_FOR_SUBJECT  = 30;
	public static final int RESULT_FOR_BODY     = 40;
	public static final int RESULT_FOR_FROMDATE = 110;
	public static final int RESULT_FOR_TODATE   = 120;

	/**
	 * Marker for an unset date part; getDateString(int, int, int) returns an empty string if any
	 * part equals it.
	 */
	public static final int UNDEFINED_DATE = -1;
	
    /**
     * Joins year, month and day, each followed by its label from string resources, with no other
     * separator. Month is shown as passed, so callers must pass it 1-based.
     */
    private String getDateString( int year, int month, int day )
    {
    	if ( year  != UNDEFINED_DATE
    	&&   month != UNDEFINED_DATE
    	&&   day   != UNDEFINED_DATE )
    	{
        	return String.format("%d%s%d%s%d%s",
    					year,
    					getResources().getString(StringRes2.TimeBox_Year),
    					month,
    					getResources().getString( StringRes2.TimeBox_Month ),
    					day,
    					getResources().getString( StringRes2.TimeBox_Day ) );
    	}
    	else
    	{
    		return "";
    	}
    }

    /**
     * Formats a Calendar for display, giving an empty string for null. Calendar.MONTH is
     * zero-based, so 1 is added: a Calendar whose MONTH field is 0 is shown as month 1. Values
     * read from a Calendar are never -1 after this, so this path always formats all three parts.
     */
    final String getDateString( Calendar date )
    {
		if ( date == null )
		{
			return "";
		}
		else
		{
			return getDateString( date.get( Calendar.YEAR ),
								  date.get( Calendar.MONTH )+1,
								  date.get( Calendar.DATE ) );
		}
    }
    
    /**
     * When both ends are set, the range must be strictly ordered: to must be after from, so two
     * Calendars holding the same instant are rejected. With either end null the range is open and
     * accepted.
     */
    final boolean isValidDateValue()
    {
    	if ( mFromDate != null
    	&&   mToDate != null )
    	{
    		if ( mToDate.after( mFromDate ) )
    		{
    			return true;
    		}
    		else
    		{
    			return false;
    		}
    	}
    	else
    	{
    		return true;
    	}
    }
    
    /**
     * Returns true as soon as any one criterion is present: a non-empty text field or a non-null
     * date. Returns false only when all six are unset, which the search action reports as having
     * no search condition.
     */
    final boolean isValidInputValue()
    {
    	if ( !StringUtils.isEmpty( mFromAddr ) )
    	{
    		return true;
    	}
    	
    	if ( ! StringUtils.isEmpty( mToAddr ) )
    	{
    		return true;
    	}
    	
    	if ( ! StringUtils.isEmpty( mSubject ) )
    	{
    		return true;
    	}
    	
    	if ( ! StringUtils.isEmpty( mBody ) )
    	{
    		return true;
    	}
    	
    	if ( mFromDate != null )
    	{
    		return true;
    	}
    	else if ( mToDate != null )
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }
    

	/**
	 * Builds the three-slot toolbar: the first two slots are null and the third is the search
	 * action. The handler checks for at least one criterion before it checks date order, so an
	 * empty form reports the missing condition rather than a range error.
	 */
	private void setToolbarItem()
	{
		ToolbarItem[] items = new ToolbarItem[3];
		items[0] = null;
		items[1] = null;		// 空欄
		

		// 検索ボタン
		items[2] = new ToolbarItem( "search",
									getResources().getDrawable(DrawableRes2.toolbar_exec_search) );
		items[2].setActionListener(new ToolbarActionListener()
		{
			@Override
			public void onActionFired()
			{
				/**
				 * 検索条件入力チェック
				 * ->1つも入力されていない
				 */
				if (  !isValidInputValue() )
				{
					String title = getResources().getString(StringRes2.Alert_InputErrorTitle);
					String message = getResources().getString(StringRes2.Alert_NoSearchCondition);
					showAlert(title, message);
				}
				else if ( ! isValidDateValue() )
				{
					String title = getResources().getString(StringRes2.Alert_InputErrorTitle);
					String message = getResources().getString(StringRes2.Alert_InvalidDateOrder);
					showAlert(title, message);
				}
				else
				{
					// Reached only when both checks pass; the result carries all six criteria,
					// empty strings and null dates included, so the caller finds every key
					// present.
					Intent intent = new Intent();
					intent.putExtra( RESULT_FROM_ADDR_KEY,  mFromAddr );
					intent.putExtra( RESULT_TO_ADDR_KEY,   mToAddr );
					intent.putExtra( RESULT_SUBJECT_KEY,    mSubject );
					intent.putExtra( RESULT_BODY_KEY,       mBody );
					intent.putExtra( RESULT_FROM_DATE_KEY, mFromDate );
					intent.putExtra( RESULT_TO_DATE_KEY,   mToDate );
					setResult( RESULT_OK, intent );

					finish();
				}
			}
		});
		addToolbarItems(items);		
	}

	/**
	 * Routes a modal's result by request code; results other than RESULT_OK change nothing. Text
	 * editors return their value under Result-String, and a null value leaves the field as it was.
	 * Text branches return without calling super, while the date branches fall through to it.
	 */
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		if ( resultCode == RESULT_OK )
		{
			if ( requestCode == RESULT_FOR_FROMADDR )
			{
				String result = data.getStringExtra( "Result-String" );
				if ( result != null )
				{
					mFromAddr = result;
					mFromAddrView.setText( mFromAddr );
				}
				return;
			}

			if ( requestCode == RESULT_FOR_TOADDR )
			{
				String result = data.getStringExtra( "Result-String" );
				if ( result != null )
				{
					mToAddr = result;
					mToAddrView.setText( mToAddr );
				}
				return;
			}

			if ( requestCode == RESULT_FOR_SUBJECT )
			{
				String result = data.getStringExtra( "Result-String" );
				if ( result != null )
				{
					mSubject = result;
					mSubjectView.setText( mSubject );
				}
				return;
			}

			if ( requestCode == RESULT_FOR_BODY )
			{
				String result = data.getStringExtra( "Result-String" );
				if ( result != null )
				{
					mBody = result;
					mBodyView.setText( mBody );
				}
				return;
			}

			if ( requestCode == RESULT_FOR_FROMDATE )
			{
				// The date editor returns its Calendar under ResultCal. It replaces the bound as
				// returned, without the time-of-day adjustment the checkbox listener applies.
				mFromDate = (Calendar) data.getSerializableExtra( "ResultCal" );

				// 画面に反映
				mFromDateView.setText( getDateString(mFromDate) );
			}
			
			// A separate if rather than else-if; the request codes differ, so at most one date
			// branch runs per call.
			if ( requestCode == RESULT_FOR_TODATE )
			{
				mToDate = (Calendar) data.getSerializableExtra( "ResultCal" );

				// 画面に反映
				mToDateView.setText( getDateString(mToDate) );
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView( LayoutIds.mailsearch );
		setInstanceDataName();

		{	// 送信元アドレス
			// The four text rows reuse one sub-layout, so each child is looked up inside its own
			// row container; an activity-wide lookup of the shared ids would find the first
			// matching view.
			TextView box = (TextView) findViewById(IdRes.MailSearch_FromAddr)
					.findViewById(IdRes.InputTextView_Title);
			box.setText(getResources().getString(StringRes2.MailSearch_FromLabel));
			
			mFromAddrView = (TextView) findViewById(IdRes.MailSearch_FromAddr)
					.findViewById(IdRes.InputTextView_Content);
			mFromAddrView.setText(mFromAddr);

			ImageButton btn = (ImageButton) findViewById(IdRes.MailSearch_FromAddr)
					.findViewById(IdRes.InputTextView_EditBtn);
			// Opens the text editor with the row title, the field's ParamKey and the current
			// value. Request code RESULT_FOR_FROMADDR ties the reply back to this field.
			btn.setOnClickListener( new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent( MailSearchActivity.this, TextBoxModalActivity.class );
					intent.putExtra("TitleLabel",
							getResources().getString(StringRes2.MailSearch_FromLabel));
					intent.putExtra("PropertyType",
							ParamKey.fromAddr );
					intent.putExtra("InitialValue", mFromAddr);
					startActivityForResult( intent, RESULT_FOR_FROMADDR );
				}
			});
		}
		
		{	// 送信先アドレス
			TextView box = (TextView) findViewById(IdRes.MailSearch_ToAddr)
					.findViewById(IdRes.InputTextView_Title);
			box.setText(getResources().getString(StringRes2.MailSearch_ToLabel));
			
			mToAddrView = (TextView) findViewById(IdRes.MailSearch_ToAddr)
					.findViewById(IdRes.InputTextView_Content);
			mToAddrView.setText(mToAddr);
			
			ImageButton btn = (ImageButton) findViewById(IdRes.MailSearch_ToAddr)
					.findViewById(IdRes.InputTextView_EditBtn);
			btn.setOnClickListener( new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent( MailSearchActivity.this, TextBoxModalActivity.class );
					intent.putExtra("TitleLabel",
							getResources().getString(StringRes2.MailSearch_ToLabel));
					intent.putExtra("PropertyType",
							ParamKey.toAddr );
					intent.putExtra("InitialValue", mToAddr);
					startActivityForResult( intent, RESULT_FOR_TOADDR );
				}
			});
		}	

		{	// 件名
			TextView box = (TextView) findViewById(IdRes.MailSearch_Subject)
					.findViewById(IdRes.InputTextView_Title);
			box.setText(getResources().getString(StringRes2.MailSearch_SubjectLabel));
			
			mSubjectView = (TextView) findViewById(IdRes.MailSearch_Subject)
					.findViewById(IdRes.InputTextView_Content);
			mSubjectView.setText(mSubject);
			
			ImageButton btn = (ImageButton) findViewById(IdRes.MailSearch_Subject)
					.findViewById(IdRes.InputTextView_EditBtn);
			btn.setOnClickListener( new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent( MailSearchActivity.this, TextBoxModalActivity.class );
					intent.putExtra("TitleLabel",
							getResources().getString(StringRes2.MailSearch_SubjectLabel));
					intent.putExtra("PropertyType",
							ParamKey.subject );
					intent.putExtra("InitialValue", mSubject);
					startActivityForResult( intent, RESULT_FOR_SUBJECT );
				}
			});
		}	
		
		{	// 本文
			TextView box = (TextView) findViewById(IdRes.MailSearch_Body)
					.findViewById(IdRes.InputTextView_Title);
			box.setText(getResources().getString(StringRes2.MailSearch_BodyLabel));
			
			mBodyView = (TextView) findViewById(IdRes.MailSearch_Body)
					.findViewById(IdRes.InputTextView_Content);
			mBodyView.setText(mBody);
			
			ImageButton btn = (ImageButton) findViewById(IdRes.MailSearch_Body)
					.findViewById(IdRes.InputTextView_EditBtn);
			btn.setOnClickListener( new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent( MailSearchActivity.this, TextBoxModalActivity.class );
					intent.putExtra("TitleLabel",
							getResources().getString(StringRes2.MailSearch_BodyLabel));
					intent.putExtra("PropertyType",
							ParamKey.body );
					intent.putExtra("InitialValue", mBody);
					startActivityForResult( intent, RESULT_FOR_BODY );
				}
			});
		}	
		
		{	// 開始日付
			{
				// 背景色を解除
				ViewGroup layout = (ViewGroup) findViewById(IdRes.MailSearch_FromDate)
						.findViewById(IdRes.DateTimeView_Container);
				layout.setBackgroundDrawable(null);
			}
			
			{	// ラベル
				TextView box =
						(TextView) findViewById(IdRes.MailSearch_FromDate).findViewById(IdRes.DateTimeView_Title);
				box.setText(getResources().getString(StringRes2.MailSearch_FromDateLabel));
			}
			
			{	// 日付
				mFromDateView =
						(TextView) findViewById(IdRes.MailSearch_FromDate).findViewById(IdRes.DateTimeView_DateLabel);
				mFromDateView.setText( getDateString(mFromDate) );
			}
			
			{	// 時間
				TextView box =
						(TextView) findViewById(IdRes.MailSearch_FromDate).findViewById(IdRes.DateTimeView_TimeLabel);
				// Hidden with GONE so the time label takes no space, since the bounds hold dates
				// only.
				box.setVisibility(View.GONE);
			}

			{	// 編集ボタン
				mFromDateBtn =
						(ImageButton) findViewById(IdRes.MailSearch_FromDate).findViewById(IdRes.DateTimeView_EditBtn);
				mFromDateBtn.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						{
							// Request code RESULT_FOR_FROMDATE ties the editor's reply to the from
							// bound in onActivityResult.
							Intent intent = new Intent( MailSearchActivity.this, TimeBoxModalActivity.class );
							intent.putExtra("TitleLabel",
											getResources().getString(StringRes2.MailSearch_FromDateLabel));
							// 日付のみ表示
							intent.putExtra("Mode", 1 );
							// InitValue is sent only for a set date, so the editor gets no initial
							// value when the bound is null.
							if ( mFromDate != null )
							{
								intent.putExtra("InitValue", mFromDate );
							}
							startActivityForResult( intent, RESULT_FOR_FROMDATE );
						}
					}
				});
				
				// The edit button starts hidden while no from date is set; the checkbox listener
				// shows it once a date exists.
				if ( mFromDate == null )
				{
					mFromDateBtn.setVisibility(View.INVISIBLE);
				}
			}
			
			{	// チェックボックス
				mFromDateCB =
						(CheckBox) findViewById(IdRes.MailSearch_FromDateCB);
				mFromDateCB.setOnCheckedChangeListener( new OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						// Unchecking drops the bound and hides the edit button. Checking creates
						// the current time and moves it to the start of today. Milliseconds are
						// not reset, so they keep the value from the current time.
						if ( isChecked == false )
						{
							mFromDate = null;
							mFromDateBtn.setVisibility(View.INVISIBLE);
						}
						else
						{
							// 日付のみ持つ条件なので、00:00:00に調整
							mFromDate = Calendar.getInstance();
							mFromDate.set( Calendar.HOUR_OF_DAY, 0 );
							mFromDate.set( Calendar.MINUTE, 0 );
							mFromDate.set( Calendar.SECOND, 0) ;
							
							mFromDateBtn.setVisibility(View.VISIBLE);
						}
						
						// 画面に反映する。
						mFromDateView.setText( getDateString(mFromDate) );
					}				
				});
			}
		}
		
		{	// 終了日付
			{
				// 背景色を解除
				ViewGroup layout = (ViewGroup) findViewById(IdRes.MailSearch_ToDate)
						.findViewById(IdRes.DateTimeView_Container);
				layout.setBackgroundDrawable(null);
			}
			
			{	// ラベル
				TextView box =
						(TextView) findViewById(IdRes.MailSearch_ToDate).findViewById(IdRes.DateTimeView_Title);
				box.setText(getResources().getString(StringRes2.MailSearch_ToDateLabel));
			}
			
			{	// 日付
				mToDateView =
						(TextView) findViewById(IdRes.MailSearch_ToDate).findViewById(IdRes.DateTimeView_DateLabel);
				mToDateView.setText( getDateString(mToDate) );
			}
			
			{	// 時間
				TextView box =
						(TextView) findViewById(IdRes.MailSearch_ToDate).findViewById(IdRes.DateTimeView_TimeLabel);
				box.setVisibility(View.GONE);
			}

			{	// 編集ボタン
				mToDateBtn =
						(ImageButton) findViewById(IdRes.MailSearch_ToDate).findViewById(IdRes.DateTimeView_EditBtn);
				mToDateBtn.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						{
							Intent intent = new Intent( MailSearchActivity.this, TimeBoxModalActivity.class );
							intent.putExtra("TitleLabel",
											getResources().getString(StringRes2.MailSearch_ToDateLabel));
							// 日付のみ表示
							intent.putExtra("Mode", 1 );
							if ( mToDate != null )
							{
								intent.putExtra("InitValue", mToDate );
							}
							startActivityForResult( intent, RESULT_FOR_TODATE );
						}
					}
				});
				
				if ( mToDate == null )
				{
					mToDateBtn.setVisibility(View.INVISIBLE);
				}
			}
			
			{	// チェックボックス
				mToDateCB =
						(CheckBox) findViewById(IdRes.MailSearch_ToDateCB);
				mToDateCB.setOnCheckedChangeListener( new OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						if ( isChecked == false )
						{
							mToDate = null;
							mToDateBtn.setVisibility(View.INVISIBLE);
						}
						else
						{
							// 日付のみ持つ条件なので、23:59:59に調整
							mToDate = Calendar.getInstance();
							// The end bound is moved to the last second of today so that a
							// same-day range still passes isValidDateValue. For example, from
							// today at 00:00:00 and to today at 23:59:59 gives to after from.
							mToDate.set( Calendar.HOUR_OF_DAY, 23 );
							mToDate.set( Calendar.MINUTE, 59 );
							mToDate.set( Calendar.SECOND, 59) ;
							mToDateBtn.setVisibility(View.VISIBLE);
						}
						
						// 画面に反映する。
						mToDateView.setText( getDateString(mToDate) );
					}				
				});
			}
		}
		
		// Registers the search action once every row has been wired.
		setToolbarItem();
	}

	/**
	 * Android calls this after onCreate, so the row views already exist here. The criteria come
	 * back from mApplication, keyed by this class, not from the Bundle. With nothing stored
	 * (null), the fields keep their defaults.
	 */
	@Override
	protected void onRestoreInstanceState( Bundle savedInstanceState )
	{
		super.onRestoreInstanceState(savedInstanceState);

    	InstanceState inst = (InstanceState)mApplication.restoreInstance(getClass());
		if ( inst != null )
		{
			mFromAddr = inst.getFromAddr();
			mFromAddrView.setText( mFromAddr );
			mToAddr = inst.getToAddr();
			mToAddrView.setText( mToAddr );
			mSubject = inst.getSubject();
			mSubjectView.setText( mSubject );
			mBody = inst.getBody();
			mBodyView.setText( mBody );
			mFromDate = inst.getFromDate();
			mFromDateView.setText( getDateString(mFromDate) );
			// Checkbox state and edit button visibility follow whether each bound is set, matching
			// what the listener does for a user change.
			mFromDateCB.setChecked( mFromDate != null );
			if ( mFromDate != null )
			{
				mFromDateBtn.setVisibility(View.VISIBLE);
			}
			else
			{
				mFromDateBtn.setVisibility(View.INVISIBLE);
			}
			mToDate = inst.getToDate();
			mToDateView.setText( getDateString(mToDate) );
			mToDateCB.setChecked( mToDate != null );
			if ( mToDate != null )
			{
				mToDateBtn.setVisibility(View.VISIBLE);
			}
			else
			{
				mToDateBtn.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Stores the six criteria in an InstanceState handed to mApplication under this class, the
	 * same key onRestoreInstanceState reads; none of these fields are put into outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		InstanceState inst = new InstanceState();
		inst.setFromAddr( mFromAddr );
		inst.setToAddr( mToAddr );
		inst.setSubject( mSubject );
		inst.setBody( mBody );
		inst.setFromDate( mFromDate );
		inst.setToDate( mToDate );
		mApplication.saveInstance( getClass(), inst );

		super.onSaveInstanceState(outState);
	}

}
