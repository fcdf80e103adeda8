/*
 * Keeps memos in a static in-memory list and answers create, delete, list and update requests with
 * code 200 and no network. createMockData resets the list and the shared id counter and fills in
 * sample memos; creatMemo then numbers new memos from that counter and puts them first. All state
 * is static, so every caller in the process shares one list.
 */
package jp.selrerex.android.renew.memo.data.mock;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.common.data.memo.CreateMemoRequest;
import jp.selrerex.common.data.memo.CreateMemoResponse;
import jp.selrerex.common.data.memo.DeleteMemoRequest;
import jp.selrerex.common.data.memo.DeleteMemoResponse;
import jp.selrerex.common.data.memo.MemoItem;
import jp.selrerex.common.data.memo.MemoListRequest;
import jp.selrerex.common.data.memo.MemoListResponse;
import jp.selrerex.common.data.memo.UpdateMemoRequest;
import jp.selrerex.common.data.memo.UpdateMemoResponse;

public class MockMemoStore {

    private static int UNIFIED = -1;
    /**
     * Next id to assign, advanced by creatMemo and createMockMemoItem alike; createMockData resets
     * it to 0.
     */
    private static int id = 0;

    private static List<MemoItem> memoItems = new ArrayList<>();

    public static CreateMemoResponse creatMemo(final CreateMemoRequest request) {
        String memoId = String.valueOf(id++);
        MemoItem memoItem = new MemoItem(memoId, request.getCreatedDate(), request.getContent());
        memoItems.add(0, memoItem);
        CreateMemoResponse response = new CreateMemoResponse(memoItem);
        response.setCode(200);
        return response;
    }

    private static int MOCK_ITEM_COUNT = 100;
    public static final void createMockData() {
        memoItems.clear();
        id = 0;
        for ( int i = 0; i < MOCK_ITEM_COUNT; i ++ ) {
            MemoItem item = createMockMemoItem();
            memoItems.add(item);
        }
        // Items went in with ids 0 to 99, id n dated n days before now, so after reversing, index
        // 0 holds id 99 and the last index holds id 0; the counter ends at 100.
        Collections.reverse(memoItems);
    }

    private static MemoItem createMockMemoItem() {
        Calendar c = Calendar.getInstance();
        String id1 = String.valueOf(id);
        c.add(Calendar.DAY_OF_YEAR, - id);
        MemoItem item = new MemoItem(id1, c.getTime(), id1 + "議事録\n" + " - 目的：「○○」のプロモーション戦略策定\n" + " - 決定事項・テレビ、新聞、雑誌、Webの各媒体を通じて議事録\n" + " - 目的：「○○」のプロモーション戦略策定\n" + " - 決定事項：\n" + "・テレビ、新聞、雑誌、Webの各媒体を通じてhttp://google.com , mailto:memo.user@mail.example");
        id ++;

        return item;
    }

    public static DeleteMemoResponse deleteMemoResponse(final DeleteMemoRequest request) {
        DeleteMemoResponse response = new DeleteMemoResponse();
        response.setCode(200);
        List<String> ids = request.getMemoIds();
        // A null id list deletes nothing; each id removes every matching item, and unknown ids are
        // skipped with code 200 still returned.
        if ( ids != null ) {
            for (String id : ids) {
                Iterator<MemoItem> itr = memoItems.iterator();
                while (itr.hasNext() ) {
                    MemoItem item = itr.next();
                    if ( item.getId().equals(id) ) {
                        itr.remove();
                    }
                }
            }
        }

        return response;
    }

    private static int findIndexWithId(final String memoId) {
        int index = UNIFIED;
        for ( MemoItem item : memoItems ) {
            if ( memoId.equals(item.getId()) ) {
                index = memoItems.indexOf(item);
                break;
            }
        }
        return index;
    }

    public static MemoListResponse getListMemoResponse(final MemoListRequest request) {
        MemoListResponse response = new MemoListResponse();
        // Neither the request nor the stored items are read; the response is left as constructed
        // apart from its code.
        response.setCode(200);
        return response;
    }

    public static UpdateMemoResponse updateMemo(final UpdateMemoRequest request) {
        UpdateMemoResponse response = new UpdateMemoResponse();
        response.setCode(200);
        String id = request.getMemoId();
        String content = request.getContent();
        // Every item with a matching id is changed in place; the request's memo id must be
        // non-null since equals is called on it.
        for ( MemoItem item : memoItems ) {
            if ( id.equals(item.getId()) ) {
                item.setContent(content);
            }
        }
        return response;
    }
}
