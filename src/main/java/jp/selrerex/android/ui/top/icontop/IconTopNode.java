/*
 * Holds one icon-top node, which pairs a service or folder record with a transient Android View.
 * Static routines persist whole node lists. Saving puts the list into the activity's global object
 * slot and also into shared preferences as a Base64 string of the Java-serialized list, under the
 * application's icon node key. Loading tries the global object first, then the preference string,
 * and then builds fresh nodes. It merges the result with the current service list and saves it
 * again. Lists in older saved formats are turned into IconTopNode lists by convert and tryconvert.
 */
package jp.selrerex.android.ui.top.icontop;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.helper.codec.Base64Codec;
import jp.selrerex.android.ui.util.Converter;
import jp.selrerex.android.ui.util.Serializer;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.badge.BadgeModel;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * <pre>
 *自由移動ノードクラス - ツリーデータと画面描画ビューを保持する
 */
public class IconTopNode implements Serializable {

    /**
     * ツリーノードのオブジェクト情報を保存して使う.
     * クラス独自でシリアライズID(UID)を定義しているので<br>
     * 本クラスの変更毎に互換性が崩れるので注意する.
     */
    private static final long serialVersionUID = 1L;

    /**
     * <pre>
     * 旧自由移動ノードクラスの互換性用
     * 保存データをIconTopNodeの配列に変換する
     * @param aItems 保存データ
     * @return 結果
     */
    @SuppressWarnings( {"unchecked"} )
    public static ArrayList<IconTopNode> convert( final Object aItems ) {

        PerfTimer.debug( "deserialize shortcut" );
        // A null saved object gives null, which the loaders treat as having nothing saved.
        if ( aItems == null ) {
            return null;
        }

        // A non-ArrayList object throws ClassCastException here; when called from
        // loadNodeListFromEncodedString, that is caught and gives null. An empty list is returned
        // unchanged.
        ArrayList<?> items = (ArrayList<?>) aItems;
        if ( ( null == items ) || ( 0 == items.size() ) ) {
            return (ArrayList<IconTopNode>) items;
        }

        // The class of the first element alone decides the conversion for the whole list. The
        // second tryconvert still compares against that original element, so at most one
        // conversion applies, and a list matching neither class is returned as it is.
        final Object item = items.get( 0 );
        items = tryconvert( items, item, SavedIconNode.class );
        items = tryconvert( items, item, SavedIconNodeAlt.class );
        return (ArrayList<IconTopNode>) items;
    }

    /**
     * <pre>
     * サービス検索
     * @param aLoadedServiceList 読み込んだサービスデータ
     * @param aStoredService     保存していたサービスデータ
     * @return 見つかったサービスデータ またはnull
     */
    private static ServiceItem findMatchServiceItem(
            final List<ServiceItem> aLoadedServiceList
         , final ServiceItem aStoredService ) {
        // The first loaded item with equal provider number, service id (compared with ==) and URI
        // (compared with equals) counts as the same service.
        for ( final ServiceItem serviceItem : aLoadedServiceList ) {
            if ( ( serviceItem.getProviderNo()
                    == aStoredService.getProviderNo()
                    ) && ( serviceItem.getServiceId()
                    == aStoredService.getServiceId()
                    ) && serviceItem.getUri()
                    .equals( aStoredService.getUri() ) ) {
                return ( serviceItem );
            }
        }
        return ( null );
    }

    /**
     * 既にバッジ回数が適用されているサービスの判定
     * @param aLoadedNodeList 読み込んだノードデータ
     * @param aTargetBadgeModel バッジの回数データ
     * @return 既に回数が適用されている場合：true そうでない場合：false
     */
    private static boolean isExistBadgeModel(
            final List<IconTopNode> aLoadedNodeList, final BadgeModel aTargetBadgeModel ) {

        // A null model gives false, so the caller copies that null model onto the new clone.
        if ( aTargetBadgeModel == null ) {
            return false;
        }

        // Only normal nodes are checked; manually appended nodes are skipped, including the node
        // being merged.
        for ( final IconTopNode itn : aLoadedNodeList ) {
            if ( itn.getManuallyAppended() ) {
                continue;
            }
            final BadgeModel badgeModel = itn.getServiceItem()
                    .getBadgeModel();
            if ( ( badgeModel != null ) && aTargetBadgeModel
                    .equals( badgeModel ) ) {
                return ( true );
            }
        }
        return ( false );
    }

    /**
     * <pre>
     * エンコード文字列に変換されたIconTopNodeListを復元する
     * @param aEncodedString 保存データ(エンコード文字列)
     * @return ノードデータ
     */
    public static ArrayList<IconTopNode> loadNodeListFromEncodedString( final String aEncodedString ) {

        // Covers the "" default that loadNodeListFromPreference gets when no value is stored under
        // the key.
        if ( ( aEncodedString == null ) || aEncodedString.length() == 0 ) {
            return ( null );
        }

        // Each stream is recorded as soon as it is opened, so the finally block closes exactly the
        // streams that were created, even if ObjectInputStream construction fails.
        final ArrayList<Closeable> streamList = new ArrayList<Closeable>();
        final ByteArrayInputStream byteStream;
        ObjectInputStream objectStream;
        try {
            // The data goes from Base64 text to bytes, to the deserialized object, and then
            // through convert to an IconTopNode list.
            final byte[] bytes = Base64Codec.decode( aEncodedString );
            byteStream = new ByteArrayInputStream( bytes );
            streamList.add( byteStream );
            objectStream = new ObjectInputStream( byteStream );
            streamList.add( objectStream );
            return ( convert( objectStream.readObject() ) );

        }
        catch ( final Throwable e ) {
            // Any Throwable is logged frame by frame and yields null. That covers bad Base64, a
            // corrupt stream, an unknown class, or a cast failure in convert.
            final StackTraceElement[] element = e.getStackTrace();
            for ( int i = 0, c = element.length; i < c; ++i ) {
                PerfTimer.debug( "%s"
                        , element[ i ].toString() );
            }

            PerfTimer.err( e );

            return ( null );
        }
        finally {

            // The byte stream is closed first, then the object stream. A close failure is only
            // logged and does not change the returned value.
            for ( final Closeable stream : streamList ) {
                try {
                    stream.close();
                }
                catch ( final IOException e ) {
                    PerfTimer.err( e );
                }
            }
        }
    }

    /**
     * <pre>
     * エンコード文字列に変換されたIconTopNodeListを復元する
     * @param aSharedPref   プリファレンスコンテキスト
     * @param aPreferenceId 保存データ(エンコード文字列)キー
     * @return ノードデータ
     */
    public static ArrayList<IconTopNode> loadNodeListFromPreference(
            final SharedPreferences aSharedPref
            , final String aPreferenceId ) {

        // A missing key yields "", which the decoder turns into null.
        final String encodedString = aSharedPref.getString( aPreferenceId
                , "" );
        PerfTimer.debug( "tag:[%s]encodedString:[%s]"
                , aPreferenceId, encodedString );

        return loadNodeListFromEncodedString( encodedString );
    }

    /**
     * <pre>
     * シリアライズされた前回保存状態のIconTopNodeListと<br>
     * ・登録サービスとのマージ
     * ・未描画状態の新規ノード・ビュー生成
     * をする
     * @param aActivity       ベースアクティビティ
     * @param aServiceItemList サービスデータ配列
     * @return マージの取れたノードデータ
     */
    public static ArrayList<IconTopNode> loadNodeListObject(
            final BaseActivity aActivity, final List<ServiceItem> aServiceItemList ) {

        long token = PerfTimer.start();
        final Context context = aActivity.getApplicationContext();

        final String iconNodeKey = aActivity.getSelrerexApplication()
                .getIconNodeKey();
        ArrayList<IconTopNode> nodeList = null;

        // まずグローバルオブジェクトからの取得を試みる
        {
            // An in-memory list stored earlier by saveNodeListObject is reused with its views
            // still attached. A null or non-ArrayList value falls through to the preferences.
            final Object obj = aActivity.getGlobalObject( iconNodeKey );
            if ( obj instanceof ArrayList<?> ) {
                @SuppressWarnings( "unchecked" )
                final ArrayList<IconTopNode> arrayList = (ArrayList<IconTopNode>) obj;
                nodeList = arrayList;
            }
        }

        // プリファレンスから復元する
        if ( nodeList == null ) {
            try {
                // Deserialized nodes come back without their transient mRootView, so each node
                // gets a new View. A failure is printed, and loading continues with whatever
                // nodeList then holds.
                nodeList = loadNodeListFromPreference(
                        aActivity.getSelrerexApplication().getAppPreferences()
                        , iconNodeKey );
                if ( nodeList != null ) {
                    for ( final IconTopNode node : nodeList ) {
                        node.rebuildView( context );
                    }
                }
            }
            catch ( final Throwable t ) {
                t.printStackTrace();
            }
        }

        // 全部新品
        if ( nodeList == null ) {
            // With nothing saved, the code makes one normal node per service, in service list
            // order.
            PerfTimer.debug( "init Service to Node" );
            nodeList = new ArrayList<IconTopNode>();
            for ( final ServiceItem serviceItem : aServiceItemList ) {
                nodeList.add( new IconTopNode( context, serviceItem ) );
            }
        }
        else {

            // マージ
            PerfTimer.debug( "merge Service to Node" );

            // Saved nodes whose service still appears in aServiceItemList are kept in their saved
            // order; the rest are dropped.
            final ArrayList<IconTopNode> oldNodeList = new ArrayList<IconTopNode>();
            for ( final IconTopNode itn : nodeList ) {
                final ServiceItem comingSoon = itn.getServiceItem();
                final ServiceItem serviceItem = findMatchServiceItem(
                        aServiceItemList, comingSoon );
                if ( serviceItem != null ) {
                    // A manually appended node gets a clone of the current service item. It
                    // carries over the saved badge model only when no normal node already has an
                    // equal one. A normal node instead has its saved item updated in place from
                    // the current item.
                    if ( itn.getManuallyAppended() ) {
                        // 自由移動サービスアイコン
                        final ServiceItem newItem = serviceItem.clone();
                        final BadgeModel targetBadgeModel = comingSoon.getBadgeModel();
                        if ( !isExistBadgeModel( nodeList, targetBadgeModel ) ) {
                            newItem.setBadgeModel( targetBadgeModel );
                        }
                        itn.setmServiceItem( newItem );
                    }
                    else {
                        // 通常のサービスアイコン
                        comingSoon.updateItem( serviceItem );
                    }
                    oldNodeList.add( itn );
                }
            }

            // Services with no kept node become new nodes after the kept ones. For example, saved
            // nodes [A,B,C] with current services [C,A,D] give [A,C,D].
            final ArrayList<IconTopNode> addNode = new ArrayList<IconTopNode>();
            for ( final ServiceItem serviceItem : aServiceItemList ) {
                if ( !matchServiceItemInTopNodeList( oldNodeList, serviceItem ) ) {
                    addNode.add( new IconTopNode( context, serviceItem ) );
                }
            }

            // The list is refilled in place, so when it came from the global object, that cached
            // instance sees the merged contents too.
            nodeList.clear();
            nodeList.addAll( oldNodeList );
            nodeList.addAll( addNode );
        }

        // The merged list is written back to both the global object and the preferences on every
        // load.
        saveNodeListObject( aActivity, nodeList );

        PerfTimer.end( token );

        return nodeList;
    }

    /**
     * サービスノードがサービス配列内に存在するか判定する<br>
     */
    private static boolean matchServiceItemInTopNodeList(
            final List<IconTopNode> aNodeList, final ServiceItem aServiceItem ) {

        for ( final IconTopNode itn : aNodeList ) {
            final ServiceItem base = itn.getServiceItem();
            if ( ( base.getProviderNo() == aServiceItem.getProviderNo() ) && ( base.getServiceId()
                    == aServiceItem.getServiceId() ) && base.getUri()
                    .equals( aServiceItem.getUri() ) ) {
                return ( true );
            }
        }

        return ( false );
    }

    /**
     * <pre>
     * シリアライズIconTopNodeListの保存
     * @param aActivity  ベースアクティビティ
     * @param aNodeList  ノードデータ
     */
    public static void saveNodeListObject(
            final BaseActivity aActivity, final ArrayList<IconTopNode> aNodeList ) {

        final long token = PerfTimer.start();

        final SharedPreferences preference = aActivity
                .getSelrerexApplication().getAppPreferences();
        final SharedPreferences.Editor editor = preference.edit();
        // A null list writes nothing; the editor is never committed and only the timing is
        // recorded.
        if ( aNodeList != null ) {

            final String iconNodeKey = aActivity.getSelrerexApplication()
                    .getIconNodeKey();

            // まずObjectの保存を試みる
            aActivity.setGlobalObject( iconNodeKey, aNodeList );

            try {
                // The transient views are skipped by serialization. If anything fails, the key is
                // set to null, which in SharedPreferences removes it, so the next preference load
                // yields null.
                final String encodedString = Base64Codec
                        .encodeBytes( Serializer.serialize( aNodeList ) );
                PerfTimer.debug( "encodedString:[%s]"
                        , encodedString );

                editor.putString( iconNodeKey, encodedString );

            }
            catch ( final Throwable t ) {
                PerfTimer.err( t );
                editor.putString( iconNodeKey, null );
            }
            finally {
                PerfTimer.debug( "finally!!" );
                // The commit sits in finally, so either the encoded string or the removal is
                // written synchronously.
                editor.commit();

                // The stored value is read back only so that the log shows what was actually
                // persisted.
                PerfTimer.debug( "tag:[%s]encodedString:[%s]"
                        , iconNodeKey, preference.getString( iconNodeKey, "" )
                );
            }
        }

        PerfTimer.end( token );
    }

    /**
     * <pre>
     * 保存データをIconTopNodeへ変換する
     * サンプルの型が指定クラスと一致する場合のみ変換し、それ以外はそのまま返す
     *
     * @param aSrc 復元元データ
     * @param aSrcSample 復元元データのサンプル
     * @param aType 変換対象データのクラス
     * @return 変換後のアイコントップ・ノード
     */
    @SuppressWarnings( "unchecked" )
    public static <T extends Converter> ArrayList<IconTopNode>
            tryconvert(
                final Object aSrc, final Object aSrcSample, final Class<T> aType ) {
        // Only an exact class match converts, so subclasses of aType are skipped. Each element
        // must be a Converter whose convert returns an IconTopNode; otherwise the casts throw.
        if ( aSrcSample.getClass() == aType ) {
            PerfTimer.debug( "convert:" + aType.getName() );
            final ArrayList<IconTopNode> dst = new ArrayList<IconTopNode>();
            final ArrayList<Converter> src = (ArrayList<Converter>) aSrc;
            for ( final Converter item : src ) {
                final IconTopNode dstItem = (IconTopNode) item.convert();
                dst.add( dstItem );
            }
            return dst;
        }
        PerfTimer.debug( "skip convert" );
        return (ArrayList<IconTopNode>) aSrc;
    }

    /** 非同期更新フラグ */
    private boolean mAsyncMode;

    /** ノードに紐づくフォルダデータ */
    private FolderItem mFolderItem;

    /** マニュアル追加フラグ */
    private boolean mManuallyAppended;

    /** ノードに紐づく画面配置データ */
    private transient View mRootView;

    /** ノードに紐づくデータ */
    private ServiceItem mServiceItem;

    /**
     * <pre>
     * フォルダ構成のコンストラクタ
     * @param aServiceItem    サービスデータ
     * @param aFolderItem      フォルダデータ
     * @param aManuallyAppend  自由移動フラグ
     */
    public IconTopNode( final Context c, final ServiceItem aServiceItem
            , final FolderItem aFolderItem, final boolean aManuallyAppend ) {

        this.mFolderItem = aFolderItem;
        this.mManuallyAppended = aManuallyAppend;
        // A manually appended node keeps its own clone, while a normal node shares the caller's
        // instance, the one the merge later updates in place.
        this.mServiceItem = aManuallyAppend
                ? aServiceItem.clone() : aServiceItem;
        // A null context is accepted here and leaves the node with no view until rebuildView is
        // called.
        this.mRootView = ( c == null ) ? null : new View( c );
        this.mAsyncMode = false;
    }

    /**
     * <pre>
     * サービス構成のコンストラクタ
     * @param aServiceItem サービスデータ
     */
    public IconTopNode( final Context c, final ServiceItem aServiceItem ) {

        // No folder is set, so getNodeType reports NODE_SERVICE whenever aServiceItem is non-null.
        this.mServiceItem = aServiceItem;
        this.mRootView = new View( c );
        this.mManuallyAppended = false;
        this.mAsyncMode = false;
    }

    /**
     * @return 非同期更新フラグ
     */
    public boolean getAsyncMode() {
        return this.mAsyncMode;
    }

    /**
     * @return マニュアル追加フラグ
     */
    public boolean getManuallyAppended() {
        return this.mManuallyAppended;
    }

    /**
     * @return the folderItem
     */
    public FolderItem getFolderItem() {
        return this.mFolderItem;
    }

    /**
     * @return ノード種別
     */
    public NodeType getNodeType() {
        // The folder check comes first, so a node with both a folder and a service is a folder
        // node; a node with neither is a group.
        NodeType nodeType = NodeType.NODE_GROUP;
        if ( this.mFolderItem != null ) {
            nodeType = NodeType.NODE_FOLDER;
        }
        else if ( this.mServiceItem != null ) {
            nodeType = NodeType.NODE_SERVICE;
        }

        return nodeType;
    }

    /**
     * @return 画面配置データ
     */
    public View getRootView() {
        return this.mRootView;
    }

    /**
     * @return サービスデータ
     */
    public ServiceItem getServiceItem() {
        return this.mServiceItem;
    }

    /**
     * <pre>
     * ノードのビュー再生成
     * @param c コンテキスト
     */
    public void rebuildView( final Context c ) {
        // This replaces any existing view; it is needed after deserialization, which leaves the
        // field null.
        this.mRootView = new View( c );
    }

    /**
     * @param aSync 非同期更新フラグ
     */
    public void setAsyncMode( final boolean aSync ) {
        this.mAsyncMode = aSync;
    }

    /**
     * The merge uses this setter to replace a manually appended node's item with a fresh clone.
     */
    public void setmServiceItem( final ServiceItem mServiceItem ) {
        this.mServiceItem = mServiceItem;
    }
}
