/*
 * Splits a member list into pages of at most five so that page sizes differ by at most one.
 * calculatorSizeMemberOfPage picks each page's size, calculatorSum turns sizes into start offsets,
 * and getSubListMember cuts the list into per-page views keyed by page index.
 */
package jp.selrerex.android.renew.presentation.utils;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.common.data.calendar.GroupMember;

public class PageUtils {

    public static int[] calculatorSizeMemberOfPage(int quantityItem) {
        //size of member
        int maxSize = 5;
        if (quantityItem <= 5) {
            return new int[]{quantityItem};
        } else {
            //number of pages
            int quantitPage = getPageCount(quantityItem);
            //calculator quantity item in page
            int listPage[] = new int[quantitPage];
            for (int i = 0; i < quantitPage; i++) {
                listPage[i] = maxSize;
            }
            //spread the missing items over the last pages

            switch (maxSize * quantitPage - quantityItem) {
                case 0:
                    //ok
                    break;
                case 1:
                    listPage[quantitPage - 1]--;
                    break;
                case 2:
                    listPage[quantitPage - 1]--;
                    listPage[quantitPage - 2]--;
                    break;
                case 3:
                    if (quantitPage >= 3) {
                        listPage[quantitPage - 1]--;
                        listPage[quantitPage - 2]--;
                        listPage[quantitPage - 3]--;
                    } else {
                        listPage[quantitPage - 1]-=2;
                        listPage[quantitPage - 2]--;
                    }
                    break;
                case 4:
                    if (quantitPage < 3) {
                        listPage[quantitPage - 1] -= 2;
                        listPage[quantitPage - 2] -= 2;
                    } else if(quantitPage < 4){
                        listPage[quantitPage - 1] -= 2;
                        listPage[quantitPage - 2] --;
                        listPage[quantitPage - 3]--;
                    }else{
                        listPage[quantitPage - 1]--;
                        listPage[quantitPage - 2]--;
                        listPage[quantitPage - 3]--;
                        listPage[quantitPage - 4]--;
                    }
                    break;

            }
            return listPage;
        }
    }

    /**
     * Sum of the first index sizes, which is the start offset of page index; index 0 gives 0.
     */
    public static int calculatorSum(int[] listPage, int index) {
        int sum = 0;
        for (int i = 0; i < index; i++) {
            sum += listPage[i];
        }
        return sum;
    }

    public static int getPageCount(int quantityItem){
        int maxSize =5;
        if(quantityItem <= 5){
            return 1;
        }
        // Ceiling division: 11 items give (11 + 4) / 5 = 3 pages.
        return ((quantityItem + maxSize - 1)/maxSize);
    }

    public static HashMap<Integer, List<GroupMember>> getSubListMember(List<GroupMember> groups){
        HashMap<Integer,List<GroupMember>> pages =new HashMap<>();
        // An empty list yields an empty map.
        if(!groups.isEmpty()){
            int[] sizeofPage = calculatorSizeMemberOfPage(groups.size());
            for(int i=0;i<getPageCount(groups.size());i++){
                int startIndex = calculatorSum(sizeofPage,i);
                int endIndex = startIndex + sizeofPage[i];
                // subList returns a view backed by groups, so structurally changing groups
                // afterwards invalidates these pages. Example: 7 members give sizes [4,3], so page
                // 0 holds indexes 0–3 and page 1 holds 4–6.
                pages.put(i,groups.subList(startIndex,endIndex));
            }
        }
        return pages;
    }
}
