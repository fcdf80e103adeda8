package jp.selrerex.common.data.fileedit;

import java.io.Serializable;

/** プロバイダ・サービス のホルダオブジェクト */
public class ProviderService implements Serializable {
  /**
   * Kept as the raw string; it is converted only in getProviderNo.
   */
  private String providerNo;
  private String serviceName;
  private static final int DEFAULT_PROVIDER_NO = -1;
  
  /**
   * Parses on every call. Null, non-numeric text, or a value outside int range all yield -1.
   */
  public int getProviderNo() {
    try {
      return Integer.parseInt(providerNo);
    } catch (Exception e) {
      return DEFAULT_PROVIDER_NO;
    }
  }
  
  /** @return the serviceName */
  public String getServiceName() {
    return serviceName;
  }
  
  /** @param providerNo
   *            the providerNo to set */
  public void setProviderNo(String providerNo) {
    this.providerNo = providerNo;
  }
  
  /** @param serviceName
   *            the serviceName to set */
  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }
  
}
