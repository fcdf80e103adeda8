package jp.selrerex.common.data.form;

import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * Server operations reached through the Crm.do action named by ACTION_FILE, which as an interface
 * field is implicitly static and final. Each call takes one request object and returns the parsed
 * response. Most calls declare HttpException, ConnectionException2 and ServerException, but
 * getAnnotationList and updateAnnotation declare only HttpException and ServerException. For
 * updateEntityObject, updateAndSendEmail and createEmail the documented result is null on create,
 * so callers must check for null before reading the record ID or token.
 */
public interface CrmService {

    /**
     * 取得対象のレコード一覧と、一覧共通のデータを取得する.
     * 
     * @param req リクエスト情報
     * @return リストを含むSearchResultオブジェクト
     */
    @SuppressWarnings("deprecation")
    public abstract SearchResult getEntityObjects(SearchRequest req) throws HttpException, ConnectionException2,
            ServerException;

    /**
     * 条件に該当するレコード一覧を検索する.
     * 
     * @param req リクエスト情報
     * @return 検索結果を含むSearchResultオブジェクト
     */
    @SuppressWarnings("deprecation")
    public abstract SearchResult findEntityObjects(SearchRequest req) throws HttpException, ConnectionException2,
            ServerException;

    /**
     * 章リストを取り出す.
     * 
     * @param req リクエスト情報
     * @return 該当部が含まれるAreaCollectionオブジェクト
     */
    @SuppressWarnings("deprecation")
    public abstract AreaCollection getSitemap(SimpleKey req) throws HttpException, ConnectionException2,
            ServerException;

    /**
     * ワークスペースの詳細情報を取り出す.
     * 
     * @param req リクエスト情報
     * @return Workspaceオブジェクト
     */
    @SuppressWarnings("deprecation")
    public abstract Workspace getWorkspace(WorkspaceRequest req) throws HttpException, ConnectionException2,
            ServerException;

    /**
     * 詳細表示用のデータを取り出す.
     * 
     * @param req リクエスト情報
     * @return FormDefinitionオブジェクト
     */
    @SuppressWarnings("deprecation")
    public abstract FormDefinition getEntityObjectDetailView(EntityObjectBinding req) throws HttpException,
            ConnectionException2, ServerException;

    /**
     * 詳細データを取り出す.
     * 
     * @param req リクエスト情報
     * @return 詳細情報を含むFormDefinitionオブジェクト
     */
    @SuppressWarnings("deprecation")
    public abstract FormDefinition getEntityObjectDetailForm(EntityObjectBinding req) throws HttpException,
            ConnectionException2, ServerException;

    /**
     * フィルタ単位のリスト件数・ステータスアイテムの件数、フォルダ単位のリスト件数を、 フィルタ指定のあるワークスペース単位で取り出す.
     * 
     * @param req リクエスト情報
     * @return リスト件数を記したUrlDataオブジェクト
     */
    @SuppressWarnings("deprecation")
    public abstract UrlData getMapList(EntityObjectLink req) throws HttpException, ConnectionException2,
            ServerException;

    /**
     * 移動用情報を取り出す.
     * 
     * @param req リクエスト情報
     * @return 移動対象の要素を記したSearchResultオブジェクト
     */
    @SuppressWarnings("deprecation")
    public abstract SearchResult getAssocEntityObjects(SearchRequest req) throws HttpException,
            ConnectionException2, ServerException;

    /**
     * レコードを新規に作成または更新する.
     * 
     * @param req リクエスト情報
     * 
     * @return 作成後のレコードのIDと再度開くためのリクエスト対象トークンを含むFormDefinitionオブジェクト (createの場合はnull)
     */
    @SuppressWarnings("deprecation")
    public abstract FormDefinition updateEntityObject(EntityObjectUpdateRequest req) throws HttpException,
            ConnectionException2, ServerException;

    /**
     * レコードを新規に作成または更新し、メールを送信する.
     * 
     * @param req リクエスト情報
     * @return 作成後のレコードのIDと再度開くためのリクエスト対象トークンを含むFormDefinitionオブジェクト (createの場合はnull)
     */
    @SuppressWarnings("deprecation")
    public abstract FormDefinition updateAndSendEmail(EntityObjectUpdateRequest req) throws HttpException,
            ConnectionException2, ServerException;

    /**
     * Outlook連携版でメールを送信する.
     * 
     * @param req リクエスト情報
     * @return 作成後のレコードのIDと再度開くためのリクエスト対象トークンを含むFormDefinitionオブジェクト (createの場合はnull)
     */
    @SuppressWarnings("deprecation")
    public abstract FormDefinition createEmail(EntityObjectRef req) throws HttpException,
            ConnectionException2, ServerException;

    /**
     * スケジュールリストを取り出す.
     * 
     * @param req リクエスト情報
     * @return スケジュール(activitypointerのリスト)を含む、AppointmentListオブジェクト
     */
    @SuppressWarnings("deprecation")
    public abstract AppointmentList getScheduledObjectList(DateRange req) throws HttpException,
            ConnectionException2, ServerException;

    /**
     * GridXmlを取り出す.
     * 
     * @param req リクエスト情報
     * @return gridXmlオブジェクト
     */
    @SuppressWarnings("deprecation")
    public abstract EntityGridData getGridXml(ViewFilterRequest req) throws HttpException,
            ConnectionException2, ServerException;

    /**
     * テンプレートを取得する.
     * 
     * @param req リクエスト情報
     * @return テンプレート名とIDのリストを含むSearchResultオブジェクト
     */
    @SuppressWarnings("deprecation")
    public abstract SearchResult getTemplateList(TemplateRequest req) throws HttpException, ConnectionException2,
            ServerException;

    /**
     * テンプレートを適用した際の文字列を取り出す.
     * 
     * @param req リクエスト情報
     * @return テンプレートを適用後の文字列を含むTemplateValueオブジェクト
     */
    @SuppressWarnings("deprecation")
    public abstract TemplateValue getTemplateValue(TemplateRequest req) throws HttpException,
            ConnectionException2, ServerException;

    /** タイムライン 取得系 ↓↓↓ **/
    /**
     * 添付一覧を取得する.
     * 
     * @param req リクエスト情報
     * @return 添付一覧を含むSearchResultオブジェクト レコードの詳細画面内の添付数表示のためにも利用される.
     */
    @SuppressWarnings("deprecation")
    public abstract SearchResult getAnnotationList(SearchRequest req) throws HttpException, ServerException;

    /**
     * 添付を更新する.
     * 
     * @param req リクエスト情報
     * @return 添付の更新結果（更新後の中身）を含むSearchResultオブジェクト.
     */
    @SuppressWarnings("deprecation")
    public abstract SearchResult updateAnnotation(AnnotationListRequest req) throws HttpException,
            ServerException;

    /** 取得系 ↑↑↑ **/

    public final static String ACTION_FILE = "Crm.do";
}
