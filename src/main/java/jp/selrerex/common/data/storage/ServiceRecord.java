/*
 * Realm model of a service, keyed by its id and holding a name and a provider number. PROVIDER_NO
 * and ID match the field names, for references to those fields by string.
 */
package jp.selrerex.common.data.storage;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * モデルを提供宣言
 *
 */
public class ServiceRecord extends RealmObject {

  /* プロバイダ番号 */
  public static final String PROVIDER_NO   = "providerNo";
  public static final String ID            = "id";

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public int getProviderNo() {
    return providerNo;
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
  
  /**
   * As the primary key, each id appears only once among stored ServiceRecords.
   */
  @PrimaryKey
  String id;

  String name;

  int    providerNo;

}
