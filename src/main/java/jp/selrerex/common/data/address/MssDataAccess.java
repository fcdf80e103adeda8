package jp.selrerex.common.data.address;

/**
 * 住所録(Mss.do)のAPI
 */
public interface MssDataAccess extends jp.selrerex.common.data.mss.MssDataAccess {
}
