/*
 * Lists mail addresses handed over in the Intent and, when one is tapped, opens a prefilled card
 * edit or address edit screen chosen by the ADD_TARGET_KEY extra. onCreate delegates the setup to
 * internal_onCreate, which builds the adapter, list and click handling. When the opened screen
 * returns RESULT_OK, this list finishes as well.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ServiceAccountListAdapter;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.mss.AddressItem;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.util.StringUtils;

/**
 * メールアドレス一覧Activity
 */
public class MailAddressListActivity extends TimerBaseActivity
{
	/** Activity間データ授受用key Intent用) */
	public static final String LIST_DATA_KEY = "AddressList";

	/** Activity間データ授受用key Intent用) */
	public static final String ADD_TARGET_KEY = "AddTarget";
	/** Activity間データ授受用key Intent用) */
	public static final String ADDRESS_PROVIDERNO_KEY = "ProviderNo";
	/** Activity間データ授受用key Intent用) */
	public static final String TARGET_ADDRESS_HOLDER_KEY = "TargetAddressHolder";

	/** 追加先の種別 */
	public static final int ADD_CARD = 1;
	/** 追加先の種別 */
	public static final int ADD_ADDRESS = 2;
	/** 追加先の種別 */
	public static final int ADD_ADDRESSSERVICE = 3;

	/** RESULT識別用 */
	public static final int RESULT_FOR_CARD_EDIT = 100;
	/** RESULT識別用 */
	public static final int RESULT_FOR_ADDRESS_EDIT = 110;

	/** Adapter */
	public ServiceAccountListAdapter mAdapter;

	/** ListView */
	protected ListView mListView;

	/**
	 * 受け取ったIntentからMailAddressのリストを取り出して返す。<BR>
	 *
	 * @param intent IntentがNon-nullであること
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private List<MailAddress> getAddrListFromIntent(Intent intent)
	{
		// Unchecked cast of the serialized extra. If the extra is absent the result is null.
		return (List<MailAddress>)intent.getSerializableExtra(MailAddressListActivity.LIST_DATA_KEY);
	}

	/**
	 * onCreate()の下請け。
	 */
	@Override
	protected void internal_onCreate()
	{
		// 各種レイアウト設定
		setContentView(LayoutIds.msslist);

		// -------------------- 遷移元から渡されたデータを取り出すためのIntent取得
		final Intent intent = getIntent();
		// 本体データ群をリストに取り出す。
		List<MailAddress> addrList = getAddrListFromIntent(intent);
		// A missing target defaults to ADD_CARD. The address holder is read only for ADD_ADDRESS
		// and is null otherwise.
		final int addTarget = intent.getIntExtra(ADD_TARGET_KEY, ADD_CARD);
		final AddressHolder targetAddressHolder = (addTarget == ADD_ADDRESS) ?
					(AddressHolder)intent.getSerializableExtra(TARGET_ADDRESS_HOLDER_KEY)
					: null;

		mAdapter = new ServiceAccountListAdapter(this, addrList);
		mAdapter.setScaleLevel(getScaleLevel());
		mListView = (ListView)findViewById(IdRes.AddressList_ListView);
		// The padding footer is added as not selectable, so taps on it never reach the click
		// listener.
		mListView.addFooterView(new PaddingView(this), null, false);

		//クリックリスナー設定
		mListView.setOnItemClickListener
		(
			new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parent, View v, int position, long id)
				{
					//選択されたアドレス
					MailAddress addr = (MailAddress)mAdapter.getItem(position);
					// The text checked is the name, or the address when the name is empty. An
					// entry whose text trims to "..." does nothing when tapped.
					String addrText =  (StringUtils.isEmpty(addr.getName()) ) ? addr.getAddress() : addr.getName();
					if ( "...".equals(addrText.trim()) )
					{
						return;
					}
					// Every target other than ADD_ADDRESS, ADD_ADDRESSSERVICE included, opens card
					// editing.
					if (addTarget != ADD_ADDRESS)
					{
						showAddCard(addr);
					}
					else
					{
						showAddAddress(addr, targetAddressHolder);
					}
				}
			}
		);
		//アダプター設定
		mListView.setAdapter(mAdapter);

	}

	/**
	 * 呼び出し先Activityの結果受け取り。成功時は終了する。
	 */
	@Override
	protected void onActivityResult(int reqCde, int res, Intent intent)
	{
		// RESULT_OK from either edit screen closes this list whatever the request code. Other
		// results keep it open.
		switch (res)
		{
			case RESULT_OK:
				finish();
				break;
		}
		super.onActivityResult(reqCde, res, intent);
	}

	/**
	 * Activity生成時に呼ばれるメソッド
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		internal_onCreate();
	}

	/**
	 * アドレス登録Activityを表示する
	 */
	protected void showAddAddress(MailAddress addr, AddressHolder aholder)
	{
		// The new item carries only the tapped address as its first email, with card number -1.
		AddressItem addressItem = new AddressItem();
		addressItem.setEmail1( addr.getAddress() );
		addressItem.setCardNo( -1 );

		Intent intent = new Intent(this, MssEditActivity.class);
		intent.putExtra("AddressItem", addressItem);
		intent.putExtra("AddressHolder", aholder);

		// Request code 110 marks the address edit. onActivityResult checks only the result code.
		startActivityForResult(intent, RESULT_FOR_ADDRESS_EDIT);
	}

	/**
	 * カード登録Activityを表示する
	 */
	protected void showAddCard(MailAddress addr)
	{
		// The new card gets the tapped address, group 0 and card number -1.
		ContactCard cardItem = new ContactCard();
		cardItem.setEmail1( addr.getAddress() );
		cardItem.setGroupNo(0);
		cardItem.setCardNo(-1);

		Intent intent = new Intent(this, CardEditActivity.class);
		intent.putExtra("CardItem", cardItem);
		// Request code 100 marks the card edit, and a RESULT_OK reply closes this list.
		startActivityForResult(intent, RESULT_FOR_CARD_EDIT);
	}

}
