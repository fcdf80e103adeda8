/*
 * Realm model for one locally saved file. id is the primary key, and each record also holds a
 * creation date, name, byte size, deadline and provider number. The string constants match the
 * field names, for use wherever fields are referred to by string.
 */
package jp.selrerex.common.data.storage;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * モデルを提供宣言
 *
 */
public class LocalFileRecord extends RealmObject {

  /* プロバイダ番号 */
  public static final String PROVIDER_NO   = "providerNo";
  public static final String ID            = "id";
  public static final String FILE_SIZE     = "size";
  public static final String CREATED       = "created";
  public static final String FILE_NAME     = "name";
  public static final String DEAD_LINE     = "deadline";

  /**
   * As the primary key, id must be unique among stored LocalFileRecords.
   */
  @PrimaryKey
  String                     id;

  Date                       created;

  String                     name;

  /**
   * Kept as an int, which limits one file's byte count to the int range. LocalFileStoreImpl.save
   * likewise records data.length, which is an int.
   */
  int                        size;

  Date                       deadline;

  int                        providerNo;

  public Date getCreated() {
    return created;
  }

  public Date getDeadline() {
    return deadline;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public int getProviderNo() {
    return providerNo;
  }

  public int getSize() {
    return size;
  }

  public void setCreated(Date created) {
    this.created = created;
  }

  public void setDeadline(Date deadline) {
    this.deadline = deadline;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setProviderNo(int providerNo) {
    this.providerNo = providerNo;
  }

  public void setSize(int size) {
    this.size = size;
  }
}
