package jp.selrerex.common.data.updateapk;

import jp.selrerex.common.data.filemanager.FileStatus;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * The class to communicate with Platform APK to use HTTP.
 * <p/>
 * Description:
 *
 */
public interface ApkService {

    /**
     * Description : download apk
     * <p/>
     * Description : download the apk file from the apk url of the request.
     *
     * @param req
     *            APK request container
     * @return downloaded apk
     * @throws HttpException 
     */
    public FileStatus getApk(ApkRequest req) throws HttpException;

    /**
     * Description : get ApkInfoList
     * <p/>
     * Description : get xml from ApkUrl, convert it to the ApkInfoList object.
     *
     * @return ApkInfoList
     * @throws ServerException 
     */
    public ApkInfoList getApkInfos() throws ServerException;

}
