/*
 * Serializable holder for one mail message: identifiers, sender and recipient addresses, text and
 * HTML bodies, paging values and status flags. Most numeric and boolean fields start at the
 * UNDEFINED_ constants, which mark a value as not yet set. Recipient and reply-to lists are
 * created lazily on the first add with a non-empty address. They are handed out as read-only
 * views, or null while never added to. The attachment list exists from construction and is
 * returned as is. Every MailAddress created here gets this message as its first constructor
 * argument.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.MailType;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.TypeLookup;

public
class MailProtocol implements Serializable{
 /**
  * Fixed version number for Java serialization, so stored instances stay readable as long as the
  * field layout remains compatible.
  */
 private static final long serialVersionUID = 1L;
  
  /**
   * Sentinels meaning a value has not been set: -1 for sequence, provider and count numbers, 0 for
   * the three paging values and false for each flag.
   */
  public static final int UNDEFINED_SEQ_NO = -1;
  public static final int UNDEFINED_PROVIDER_NO = -1;
  public static final int UNDEFINED_PAGING = 0;
  public static final boolean UNDEFINED_READ_FLAG = false;
  public static final boolean UNDEFINED_GOTALL_FLAG = false;
  public static final boolean UNDEFINED_MORE_FLAG = false;
  public static final boolean UNDEFINED_MEETINGREQUEST_FLAG = false;
  public static final boolean UNDEFINED_SECRET = false;
  public static final boolean UNDEFINED_SIGNED = false;
  public static final boolean UNDEFINED_READ_RECEIPT_REQUESTED = false;
  
  
  public static final int UNDEFINED_COUNT = -1;
  
  
  /**
   * Bit values added up by getMailStatus: READ counts 1 and ATTACH counts 2, so the four status
   * constants below run from 0 (unread, no attachment) to 3 (read, with attachment).
   */
  private static final int NONE = 0;
  private static final int READ = 1;
  private static final int ATTACH = 2;

  
  /**
   * 添付無し メール(未読)
   */
  public static final int UNREAD_NO_ATTACH = NONE;
  /**
   * 添付有り メール(未読)
   */
  public static final int UNREAD_WITH_ATTACH = ATTACH;
  /**
   * 添付無し メール(既読)
   */
  public static final int READ_NO_ATTACH = READ;
  /**
   * 添付有り メール(既読)
   */
  public static final int READ_WITH_ATTACH = READ + ATTACH;


  /**
   * 添付ファイルの最大件数
   */
  public static final int MAX_ATTACH_LIST = 10;
  
  
  
  /**
   * 通常アイテム TYPE
   */
  public static final int VIEW_NORMAL_ITEM = 0;
  /**
   * ダミーアイテム TYPE
   */
  public static final int VIEW_DUMMY_ITEM = 1;
  
  /**
   * さらに読み込むアイテム
   */
  public static final int VIEW_LOADING_MORE = 2;
  
  /**
   * mSeqNo starts at UNDEFINED_SEQ_NO (-1). mProviderNo starts at UNDEFINED_PROVIDER_NO (-1).
   */
  private int mSeqNo = UNDEFINED_SEQ_NO;
  private int mProviderNo = UNDEFINED_PROVIDER_NO;
  private String mFolderId;
  private String mMessageId;

  /**
   * Holds whatever TypeLookup.getMailType returns for the string given to setMailType; there is no
   * setter taking a MailType directly.
   */
  private MailType mMailType;
  private String mActionId;

  private String mSubject;
  private MailAddress mFrom;
  /**
   * Each list stays null until the first add with a non-empty address, so its getter returns null,
   * not an empty list, for a mail without such addresses.
   */
  private List<MailAddress> mToAddressList = null;
  private List<MailAddress> mCcAddressList = null;
  private List<MailAddress> mBccAddressList = null;
  private List<MailAddress> mReplyToList = null;
  /**
   * Paging values start at UNDEFINED_PAGING (0); setMore can later force mNext to 1.
   */
  private int mTotal = UNDEFINED_PAGING;
  private int mPrev = UNDEFINED_PAGING;
  private int mNext = UNDEFINED_PAGING;
  private boolean mSelected = false;
  private String mTextBody;
  private String mHTMLBody;
  private String mSentDate;

  private boolean mRead = UNDEFINED_READ_FLAG;
  /**
   * getMailStatus only checks whether this value is above 0.
   */
  private int mAttach;
  /**
   * Set to an empty Vector in the constructor, so addAttachItem can add without a null check.
   */
  private List<AttachItem> mAttachList = null;
  private boolean mMore = UNDEFINED_MORE_FLAG;
  private boolean mGotAll = UNDEFINED_GOTALL_FLAG;
  private boolean mMeetingRequest = UNDEFINED_MEETINGREQUEST_FLAG;
  private boolean secretMail = UNDEFINED_SECRET;
  private boolean degitalSigned = UNDEFINED_SIGNED;
  private boolean readReceiptRequested = UNDEFINED_READ_RECEIPT_REQUESTED;
  
  
  private boolean isSendingReadReceiptParams = false;
  
  private boolean mAsyncBody;
  
  
  public
  MailProtocol(){
    // Only the attachment list is created here; the address lists are left null and built on first
    // use.
    mAttachList = new Vector<AttachItem>();
  }


  /**
   * メールのメッセージID。
   * 
   */
  public
  String getMessageId() {
    return mMessageId;
  }

  /**
   * メールのメッセージID(setter)。
   * 
   */
  public
  void setMessageId(String messageId) {
    mMessageId = messageId;
  }
  
  
  /**
   * アクションID。
   * 
   */
  public
  String getActionId() {
    return mActionId;
  }

  /**
   * アクションID(setter)。
   * 
   */
  public
  void setActionId(String actionId) {
    mActionId = actionId;
  }
  
  /**
   * フォルダID。
   * 
   */
  public
  String getFolderId() {
    return mFolderId;
  }

  /**
   * フォルダID(setter)。
   * 
   */
  public
  void setFolderId(String folderId) {
    mFolderId = folderId;
  }
  

  /**
   * 件名。
   * 
   */
  public
  String getSubject() {
    return mSubject;
  }

  /**
   * 件名(setter)。
   * 
   */
  public
  void setSubject(String subject) {
    mSubject = subject;
  }
  

  /**
   * 送信日時。
   * 
   */
  public
  String getSentDate() {
    return mSentDate;
  }

  /**
   * 送信日時(setter)。
   * 
   */
  public
  void setSentDate(String sentDate) {
    mSentDate = sentDate;
  }
  

  /**
   * テキスト本文。
   * 
   */
  public
  String getTextBody() {
    return mTextBody;
  }

  /**
   * テキスト本文(setter)。
   * 
   */
  public
  void setTextBody(String textBody) {
    mTextBody = textBody;
  }
  


  /*#################################*/
  /* Bean Methods                    */
  /*#################################*/
  
  /**
   * 差出人アドレス。
   * 
   */
  public MailAddress getFromAddress() {
    // Lazily creates a sender with empty address and name and keeps it, so this getter never
    // returns null and later calls return the same object until setFromAddress replaces it.
    if(null == mFrom) {
      mFrom = new MailAddress(this, "", "");
    }
    return mFrom;
  }

  /**
   * 差出人(Name,Address一括setter) 
   *
   * @param name 差出人名
   * @param address 差出人アドレス
   */
  public void setFromAddress(final String address, final String name) {
    // Arguments go address first and name second, the order MailAddress receives them; each call
    // replaces the sender with a new object.
    mFrom = new MailAddress(this, address, name);
  }
  
  
  
  /**
   * TOアドレス。
   * 
   */
  public List<MailAddress> getToAddressList() {
    // Returns a read-only view over the live list: later adds show through it, and add or remove
    // on the view throws UnsupportedOperationException.
    if (mToAddressList == null) return null;
    
    return Collections.unmodifiableList(mToAddressList);
  }

  /**
   * Toアドレス(adder)
   * 
   * @param name Toアドレス名
   * @param address Toアドレス
   */
  public void addToAddress(final String address, final String name) {
    // An address StringUtils.isEmpty reports as empty is dropped before anything is created, so
    // adding only empty addresses leaves the getter returning null; the name is not checked.
    if(StringUtils.isEmpty(address)) return;
    
    if (mToAddressList == null) {
      mToAddressList = new Vector<MailAddress>();
    }
    final MailAddress to = new MailAddress(this, address, name);
    mToAddressList.add(to);
  }
  
  
  /**
   * CCアドレス。
   * 
   */
  public List<MailAddress> getCcAddressList() {
    // Same null-or-view rule as the To list.
    if (mCcAddressList == null) return null;

    return Collections.unmodifiableList(mCcAddressList);
  }

  /**
   * CCアドレス(adder)
   * 
   * @param name CCアドレス名
   * @param address CCアドレス
   */
  public void addCcAddress(final String address, final String name) {
    // Empty addresses are skipped and the list is built on the first kept one, as for To.
    if(StringUtils.isEmpty(address)) return;
    
    if (mCcAddressList == null) {
      mCcAddressList = new Vector<MailAddress>();
    }
    final MailAddress to = new MailAddress(this, address, name);
    mCcAddressList.add(to);
  }
  
  
  /**
   * BCCアドレス。
   * 
   */
  public List<MailAddress> getBccAddressList() {
    if (mBccAddressList == null) return null;

    return Collections.unmodifiableList(mBccAddressList);
  }

  /**
   * BCCアドレス(adder)
   * 
   * @param name BCCアドレス名
   * @param address BCCアドレス
   */
  public void addBccAddress(final String address, final String name) {
    if(StringUtils.isEmpty(address)) return;
    
    if (mBccAddressList == null) {
      mBccAddressList = new Vector<MailAddress>();
    }
    final MailAddress to = new MailAddress(this, address, name);
    mBccAddressList.add(to);
  }

  
  /**
   * 返信先アドレス
   * 
   */
  public List<MailAddress> getReplyTo() {
    // Reply-to follows the same lazy, read-only pattern as the three recipient lists.
    if (mReplyToList == null) return null;

    return Collections.unmodifiableList(mReplyToList);
  }

  /**
   * 返信先アドレス(adder)
   * 
   * @param name アドレス名
   * @param address アドレス
   */
  public void addReplyTo(final String address, final String name) {
    if(StringUtils.isEmpty(address)) return;
    
    if (mReplyToList == null) {
      mReplyToList = new Vector<MailAddress>();
    }
    final MailAddress reply = new MailAddress(this, address, name);
    mReplyToList.add(reply);
  }

  
  
  /**
   * 既読/未読フラグ。
   * 
   */
  public boolean isRead() {
    return mRead;
  }

  /**
   * 既読/未読フラグ(setter)。
   * 
   */
  public void setRead(boolean read) {
    // Also feeds getMailStatus, which adds READ when this is true.
    mRead = read;
  }
  
  
  
  /**
   * 全件取得済みフラグ
   * 
   */
  public boolean isGotAll() {
    return mGotAll;
  }

  /**
   * 全件取得済みフラグ(setter)。
   * 
   */
  public void setGotAll(boolean gotAll) {
    mGotAll = gotAll;
  }
  
  
  /**
   * 選択済みフラグ。
   * 
   */
  public boolean isSelected() {
    return mSelected ;
  }
  
  /**
   * 選択済みフラグ(setter)。
   * 
   */
  public void setSelected(boolean selected){
    mSelected = selected;
  }
  
  
  /**
   * secretMailフラグ
   * 
   */
  public boolean isSecretMail(){
    return secretMail;
  }
  
  /**
   * secretMailフラグ(setter)
   */
  public void setSecretMail(boolean secretMail){
    this.secretMail = secretMail;
  }
  
  /**
   * 電子署名フラグ
   * 
   */
  public boolean isDegitalSigned(){
    return degitalSigned;
  }
  
  /**
   * 電子署名フラグ(setter)
   */
  public void setDegitalSigned(boolean degitalSigned){
    this.degitalSigned = degitalSigned;
  }
  
  
  
  public boolean isReadReceiptRequested() {
    return readReceiptRequested;
  }

  public void setReadReceiptRequested(boolean readReceiptRequested) {
    this.readReceiptRequested = readReceiptRequested;
  }

  


  /**
   * 添付ファイル有無
   * 
   */
  public int getAttach() {
    return mAttach;
  }
  
  /**
   * 添付ファイル有無(setter)
   */
  public void setAttach(int attach) {
    mAttach = attach;
  }
  
  
  public void addAttachItem(final AttachItem item) {
    mAttachList.add(item);
  }


  public List<AttachItem> getAttachList() {
    // Returns the Vector itself rather than a read-only view, so callers can add or remove
    // attachments directly; it is never null after construction.
    return mAttachList;
  }
  
  /**
   * 前後ページング
   * 
   */
  public int getPrev() {
    return mPrev;
  }
  
  /**
   * 前後ページング(setter)
   * 
   */
  public void setPrev(int prev) {
    mPrev = prev;
  }
  
  /**
   * 前後ページング
   * 
   */
  public int getNext() {
    return mNext;
  }
  
  /**
   * 前後ページング(setter)
   * 
   */
  public void setNext(int next) {
    mNext = next;
  }
  
  /**
   * 全メール数
   * 
   */
  public int getTotal() {
    return mTotal;
  }
  
  /**
   * 全メール数(setter)
   * 
   */
  public void setTotal(int total) {
    mTotal = total;
  }

  /**
   * 内部シーケンス番号
   * 
   */
  public int getSeqNo(){
    return mSeqNo;
  }
  
  /**
   * 内部シーケンス番号(setter)
   */
  public void setSeqNo(final int seqNo){
    mSeqNo = seqNo;
  }
  
  
  /**
   * プロバイダ番号(getter)
   */
  public int getProviderNo() {
    return mProviderNo;
  }


  /**
   * プロバイダ番号(setter)
   * @param index プロバイダ番号
   */
  public void setProviderNo(int index) {
    mProviderNo = index;
  }
  

  /**
   * HTML本文(getter)
   */
  public String getHTMLBody() {
    return mHTMLBody;
  }


  /**
   * HTML本文(setter)
   * 
   * @param htmlBody HTML本文
   */
  public void setHTMLBody(String htmlBody) {
    mHTMLBody = htmlBody;
  }

  
  /** 
   * 次の頁が存在するかどうか。
   *
   * @return 次の頁がある場合は true,  ない場合は false
   */
  public boolean hasMore() {
    return mMore;
  }

  /** 
   * next pageの存在セット。
   *
   * @param f_isMore 次の頁が存在するか
   */
  public void setMore(boolean f_isMore) {
    // Setting true also sets mNext to 1, while false leaves mNext unchanged; with mNext 0,
    // setMore(true) gives getNext 1, and a later setMore(false) still leaves 1.
    if (f_isMore) 
      mNext = 1;
    mMore = f_isMore;
  }


  /** 
   * 開封確認パラメータ送信フラグ。
   */
  public boolean isSendingReadReceiptParams() {
    return isSendingReadReceiptParams;
  }

  /** 
   * @param isSendingReadReceiptParams 開封確認パラメータ送信フラグ
   */
  public void setSendingReadReceiptParams(boolean isSendingReadReceiptParams) {
    this.isSendingReadReceiptParams = isSendingReadReceiptParams;
  }

  
  public boolean isMeetingRequest() {
    return mMeetingRequest;
  }


  /** 
   * MailType
   */
  public MailType getMailType() {
    return mMailType;
  }

  public void setMailType(final String mailType) {
    // The string is converted through TypeLookup, and getMailType later returns that lookup
    // result.
    mMailType = TypeLookup.getMailType(mailType);
  }


  public void setMeetingRequest(boolean isMeetingRequest) {
    mMeetingRequest = isMeetingRequest;
  }


  
  
  public int getViewType() {
    // Always the normal item type for this class, never VIEW_DUMMY_ITEM or VIEW_LOADING_MORE.
    return VIEW_NORMAL_ITEM;
  }
  
  /**
   * 既読フラグと添付有無からメール状態を返す。
   *
   * @deprecated
   */
  @Deprecated
  public int getMailStatus() {
    // Starts at NONE and adds READ when read and ATTACH when getAttach is above 0; a read mail
    // with attach 1 gives 1 + 2 = 3, equal to READ_WITH_ATTACH, and an unread one without
    // attachments gives 0.
    int status = NONE;
    if (isRead())
      status += READ;

    if (getAttach() > 0)
      status += ATTACH;
    
    return status;
  }


  /**
   * isAsyncBody(getter)
   */
  public boolean isAsyncBody() {
    // Starts false as a plain field and changes only through setAsyncBody.
    return mAsyncBody;
  }


  /**
   * isAsyncBody(setter)
   * 
   * @param aSync 本文非同期取得フラグ
   */
  public void setAsyncBody(boolean aSync) {
    mAsyncBody = aSync;
  }
}
