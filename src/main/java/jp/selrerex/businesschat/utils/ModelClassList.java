/*
 * A package-private list that starts with four model classes in fixed order: Message, Chat,
 * ActiveUser, Category.
 */
package jp.selrerex.businesschat.utils;

import java.util.ArrayList;

import jp.selrerex.businesschat.models.ActiveUser;
import jp.selrerex.businesschat.models.Category;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.Message;

final class ModelClassList extends ArrayList<Class<?>> {

  /**
   * Fixes the serialized form's version, since ArrayList is Serializable.
   */
  private static final long serialVersionUID = -6134154163797941545L;

  ModelClassList() {
    super();
    add(Message.class);
    add(Chat.class);
    add(ActiveUser.class);
    add(Category.class);
  }

}
