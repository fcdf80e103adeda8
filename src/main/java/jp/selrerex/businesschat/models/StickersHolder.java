/*
 * ActionResult plus one page of stickers and the page size; the list starts empty, so a reply
 * without the stickers key gives an empty list.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.extendables.ActionResult;

/**
 * Reply of /message/stickers: one page of stickers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StickersHolder extends ActionResult implements Serializable {
	public List<Sticker> stickers = new ArrayList<Sticker>();
	public int items_per_page;
}
