/*
 * Wraps text matched by a pattern in start and end markers, optionally swapping it for callback
 * output. Before each pass, the spans already enclosed in markers are collected, and any match
 * overlapping them is left untouched. Several passes with different patterns over the same text
 * therefore never wrap a piece twice.
 */
package jp.selrerex.common.text;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正規表現による、置換。
 *
 */
public class RegexReplacer {
  
  public static final String REPLACE_ST = "#moco_replace_st#";
  public static final String REPLACE_ED = "#moco_replace_ed#";

  public static final String FILE_LINK_TEMP = "(\\\\\\\\(?:\\\\)?[%s]*|smb:///?[%s]*|file:///?[%s]*)";
  /**
   * Placed inside brackets, the leading caret makes a negated class, so path characters exclude
   * colon, asterisk, question mark, quote, angle brackets, bar and newline; the second pattern
   * also excludes space.
   */
  public static final String ST_PATTERN1 = "^:*?\"<>|\n";
  public static final String ST_PATTERN2 = "^ :*?\"<>|\n";

  // パターン。
  
  /** HTML link pattern. */
  public static final Pattern HTML_LINK = Pattern.compile(
      "(?:http://|https://){1}[\\w\\.\\-/:\\#\\?\\=\\&\\;\\%\\~\\+]{1,2076}", Pattern.CASE_INSENSITIVE);
  
  /** 電話番号。*/
  public static final Pattern PHONE_NUMBER = Pattern.compile(
                  "(?<![0-9]\\-?)\\+?(?:[0-9]\\-?){9,24}[0-9](?![0-9\\-])");
  /** ファイルパタン。*/
  public static final String FILE_LINK_PATTERN1 = String.format("(\\\\\\\\(?:\\\\)?[%s]*|smb:///?[%s]*|file:///?[%s]*)", ST_PATTERN1, ST_PATTERN1, ST_PATTERN1);
  /** ファイルパタン。*/
  public static final String FILE_LINK_PATTERN2 = String.format("(\\\\\\\\(?:\\\\)?[%s]*|smb:///?[%s]*|file:///?[%s]*)", ST_PATTERN2, ST_PATTERN2, ST_PATTERN2);
  /** ファイルリンク。*/
  public static final Pattern FILE_LINK = Pattern.compile("\"" + FILE_LINK_PATTERN1 + "\"|<" + FILE_LINK_PATTERN1 + ">|(?<![a-zA-Z0-9]{1})" + FILE_LINK_PATTERN2);
  
  /**
   * 指定の場所がReplaceしないか比較する
   * @param pattenList
   * @param start
   * @param end
   * @return
   */
  public static boolean checkReplce(ArrayList<int[]> pattenList,int start,int end){
	  // A null list means no range is marked, so nothing is skipped.
	  if(pattenList == null){
		  return false;
	  }
	  // With a marked range 5..20, a match 18..25 overlaps and is skipped, while 20..25 only
	  // touches the end and is kept.
	  for(int patten[] : pattenList){
		  // A match is skipped when it overlaps any marked range, wholly or in part.
		  if(patten[0] < end && patten[1] > start){
			  return true;
		  }
	  }
	  return false;
  }
  /**
   * 置換済みの範囲（開始位置、終了位置、長さ）の一覧を返します。
   * @param src
   * @return
   */
  private static ArrayList<int[]> getNewReplaceList(String src){
	 ArrayList<int[]> pattenList =  new ArrayList<int[]>();
	 // The reluctant .*? ends each span at the nearest end marker; without DOTALL, markers
	 // separated by a line break are not paired.
	 Pattern pattern = Pattern.compile(REPLACE_ST + ".*?" + REPLACE_ED);
	 Matcher matcher = pattern.matcher(src);
	 for(int i = 0;matcher.find(i);){
		 int start = matcher.start();
		 i = matcher.end();
		 pattenList.add(new int[]{start,i,i - start});
	 }
	 return pattenList;
  }
  /**
   * テキスト中の、パターンにマッチした文字列を、置換文字列「replace」に置き換えます。
   * @param pattern パターン。
   * @param text 対象とするテキスト。
   * @param replace 置換文字列。
   * @return 置換したテキスト。マッチする文字列が無い場合は、テキストのまま返されます。
   */
  public static String replace(Pattern pattern, String text, final String replace) {
	  return replace(pattern,text, new ReplaceCallback() {
		
		  @Override
		  public String getRelaceText(String text) {
			  return replace;
		  }
	  },true);
  }
  /**
   * パターンにマッチした未置換の文字列を、置換マーカーで囲んで置き換えます。
   * @param pattern
   * @param text
   * @return
   */
  public static String replace(Pattern pattern, String text,ReplaceCallback callback, boolean replaceMatches) {
	    ArrayList<int[]> pattenList = getNewReplaceList(text);
	    StringBuilder buffer = new StringBuilder();
	    Matcher matcher = pattern.matcher(text);
	    int index = 0;

	    // A null callback returns the text unchanged and unmarked.
	    if(callback == null){
	      buffer.append(text);
	    }else{
	      while (matcher.find()) {
	        String replace;
	        int count = matcher.groupCount();
	        // The last group that took part is used, or the whole match when none did. For
	        // FILE_LINK's quoted form, group 1 holds the path without its quotes, so the quotes
	        // stay outside the markers.
	        while(count > 0 && matcher.group(count) == null) {
	        	count--;
	        }
	        if(checkReplce(pattenList,matcher.start(count),matcher.end(count))){
	        	continue;
	        }
	        String token = text.substring(matcher.start(count), matcher.end(count));
        	// With replaceMatches false, the token is kept but still marked, e.g. "call
        	// 0312345678" with PHONE_NUMBER gives "call
        	// #moco_replace_st#0312345678#moco_replace_ed#".
        	if(replaceMatches){
        		replace = callback.getRelaceText(token);
        	}else{
        		replace = null;
        	}
	        if (replace == null) {
	          replace = token;
	        }
	        
	        // Text from the previous group end up to this group's start is copied as is, including
	        // any part of the match outside the group.
	        buffer.append(text.substring(index, matcher.start(count)));
	        buffer.append(REPLACE_ST + replace + REPLACE_ED);
	        index = matcher.end(count);
	      }

	      buffer.append(text.substring(index));
	    }
	    // 最後。
	    return buffer.toString();
  }
  /**
   * replace と同じ置換を行います。
   * @param pattern
   * @param text
   * @return
   * 
   */
  public static String replaceTarget(Pattern pattern, String text,ReplaceCallback callback, boolean replaceMatches) {
	  return replace(pattern,text,callback,replaceMatches);
  }
}
