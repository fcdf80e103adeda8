/*
 * Holds a private copy of a list and a chain of filters that run lazily. filter and anyMatch build
 * a new instance with one more filter. iterator, collectCollectorsToList and findFirst run the
 * chain over the items each time they are called. map applies the filters at once and returns a
 * fresh instance with no filters.
 */
package jp.selrerex.common.util.collection;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.common.util.callbacks.ItemFilter;
import jp.selrerex.common.util.callbacks.Transform;

/** 独自のフィルター/マッピングができるリストのクラス */
public class FilterableList<T> implements Iterable<T> {

    private List<T> list;
    /**
     * An item is kept only if every filter passes; an empty chain keeps all items.
     */
    private List<ItemFilter<? super T>> filters;

    public FilterableList(List<T> list) {
        // Copied, so later changes to the caller's list do not show here; null gives an empty
        // list.
        this.list = list != null ? new ArrayList<>(list) : new ArrayList<>();
        this.filters = new ArrayList<>();
    }

    /** フィルター/マッピングを引き継ぎたい場合のコンストラクタ */
    private FilterableList(FilterableList<T> orig) {
        this.list = new ArrayList<>(orig.list);
        // The filter list is copied, so adding to the new instance leaves the original unchanged.
        this.filters = new ArrayList<>(orig.filters);
    }

    /** フィルター/マッピング処理を呼び出す */
    private List<T> applyFilters() {
        return applyFilters(false);
    }

    /** フィルター/マッピング処理を呼び出す。検索終了を指定する事ができる */
    private List<T> applyFilters(boolean shouldTerminate) {
        List<T> result = new ArrayList<>(this.list.size());
        for (T item : this.list) {
            // Starts true so that with no filters every item is kept.
            boolean valid = true;
            for (ItemFilter<? super T> filter : filters) {
                valid = filter.test(item);
                // 条件があわなかったら他を検索しない
                if (!valid) break;
            }
            // すべての条件に適合した場合
            if (valid) {
                result.add(item);
                // もし途中終了可能かつ途中終了の場合
                if (shouldTerminate) break;
            }
        }
        return result;
    }

    /** 条件に一致する要素が存在するか判定する */
    public boolean anyMatch(ItemFilter<? super T> filter) {
        // Works on a copy, so this instance's filters stay as they were.
        List<T> result = filter(filter).applyFilters(true);
        return result.size() > 0;
    }

    /** フィルター/マッピングした後のリストを得る */
    public List<T> collectCollectorsToList() {
        return applyFilters();
    }

    /** 選択条件を加えたクラスを返す */
    public FilterableList<T> filter(ItemFilter<? super T> filter) {
        FilterableList<T> newInstance = new FilterableList<>(this);
        newInstance.filters.add(filter);
        return newInstance;
    }

    /** 条件に一致する最初の要素を Optional で返す */
    public OptionalValue<T> findFirst() {
        List<T> result = applyFilters(true);
        // A matching element that is itself null yields an empty result, the same as no match.
        return new OptionalValue<>(result.size() > 0 ? result.get(0) : null);
    }

    /** イテレーターを返す */
    @NonNull
    @Override
    public Iterator<T> iterator() {
        return applyFilters().iterator();
    }

    /** マッピングの条件を加えたクラスを返す */
    public <R> FilterableList<R> map(Transform<? super T, ? extends R> mapper) {
        List<T> filtered = applyFilters();
        List<R> mapped = new ArrayList<>(filtered.size());
        for (T item : filtered) {
            R mappedItem = mapper.apply(item);
            // Null results are dropped, so mapping [1, 2, 3] with x -> x == 2 ? null : x gives [1,
            // 3].
            if (mappedItem != null) {
                mapped.add(mappedItem);
            }
        }
        return new FilterableList<R>(mapped);
    }
}
