/*
 * Builds the intent a page's file input opens, mixing an ACTION_GET_CONTENT document picker with
 * the installed camera apps, and turns the activity result into a Uri to upload. getFileChooser
 * must run first, since it creates and stores the capture target in captureUri.
 * getChooserResultUri later compares the returned Uri with it to tell a fresh photo from a picked
 * document. A photo is read into memory and given an extension from its path, MIME type or leading
 * bytes. It is then copied into an app-private folder per groupkey and its original file deleted,
 * while a picked document is returned untouched.
 */
package jp.selrerex.android.ui.view.browser.filechooser;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.selrerex.android.res.StringRes2;

public abstract class FileChooserBase implements FileChooserHandler {

    //保存先ディレクト名．ここで決める
    private static String CAPTUREDIR = "APPCAP";

    //キーはマジックナンバー，バリューは拡張子
    static Map<byte[], String> bytesToExt = new HashMap<>();

    /**
     * Request code passed to startActivityForResult and matched by isTargetRequest.
     */
    protected int requestCode;
    /**
     * Request code used only for the CAMERA permission request.
     */
    protected int requestCodeForCamera;
    /**
     * Names this handler's subfolder under the upload root, so clearUploadDir removes only this
     * group's copies.
     */
    protected String groupkey;
    /**
     * Overwritten by every getFileChooser call, so only the latest chooser's capture target is
     * recognised as a photo.
     */
    protected Uri captureUri = null;

    static{
        // Keys are byte arrays, which HashMap compares by identity, so lookups work only by
        // iterating the key set and reusing the same array, as getExtensionFromBytes does.
        bytesToExt.put(new byte[]{(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A}, "png");
        bytesToExt.put(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, "jpg");
    }

    public FileChooserBase(int requestCode, int requestCodeForCamera, String groupkey) {
        this.requestCode = requestCode;
        this.requestCodeForCamera = requestCodeForCamera;
        this.groupkey = groupkey;
    }

    /*
    保存ファイルのパスを作成する．
  */
    private Uri createImageUri_lessthan23() {
        //カメラキャプチャ用の保存先
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), CAPTUREDIR);

        // Create the storage directory if it does not exist
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        //保存ファイルのパス生成
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // The name is CAMERA_IMG_ plus the current milliseconds with no extension, e.g.
        // CAMERA_IMG_12345; the extension is worked out later from the content.
        File file = new File(storageDir + File.separator + "CAMERA_IMG_" + timeStamp);
        return Uri.fromFile(file);

    }

    private Intent getChooserIntent(Intent docintent, List<Intent> cameraIntents, String commentforchooser) {
        // docintent is the chooser's main target, and the camera intents are offered beside it as
        // initial intents.
        Intent chooserIntent = Intent.createChooser(docintent, commentforchooser);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
        return chooserIntent;
    }

    /**
     * 外部プログラム起動用のインテントの生成
     *
     * @param acceptType アクセプトタイプ
     * @return インテントの生成
     */
    private Intent getDocumentIntent(String acceptType) {

        //Intentの作成
        Intent docintent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE restricts the picker to content that can be opened as a stream.
        docintent.addCategory(Intent.CATEGORY_OPENABLE);

        docintent.setType(getValidAcceptType(acceptType));

        return docintent;
    }

    private static String getExtensionFromBytes(byte[] imgbytes) {
        // Linear scan over the signatures: the first prefix match wins, and null means none
        // matched.
        Set<byte[]> extKeys = bytesToExt.keySet();
        for(byte[] extKey: extKeys) {
            if(matchStartBytes(imgbytes, extKey)) {
                return bytesToExt.get(extKey);
            }
        }
        return null;
    }

    private static String getExtensionFromUri(Context context, Uri uri) {

        //uriから拡張子を解決
        String url = uri.getPath();
        Log.d("", "getMimetype:url=" + url);
        String typetoext = null;
        // Capture files named here carry no dot extension, so for them this step usually yields
        // nothing and the MIME lookups below decide.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        Log.d("", "MimeTypeMap.getFileExtensionFromUrl=" + extension);
        if (extension != null && extension.length() > 0) {
            typetoext = extension;
            return typetoext;
        }
        //端末からURIをもとに適したMIMETYPE還元
        String mimetype = context.getContentResolver().getType(uri);
        Log.d("", "context.getContentResolver().getType=" + mimetype);

        //MIME TYPEが取れない場合はContentResolverへの問い合わせで取得する
        if (mimetype == null || mimetype.length() == 0) {
            mimetype = getMimeTypeFromContentResolver(context, uri);
            Log.d("", "getMimeTypeFromContentResolver=" + mimetype);
        }
        // If every lookup gave null, null is returned; an empty type, or one MimeTypeMap cannot
        // map, also returns null, while image/jpeg for example maps to jpg.
        if (mimetype != null) {
            if (mimetype.length() == 0) {
                return null;
            }
            typetoext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype);
            Log.d("", "typetoextension=" + typetoext);
            if (typetoext == null || typetoext.length() == 0) {
                return null;
            }
        }
        return typetoext;
    }

    /**
     * Reads the whole stream into memory in 1024-byte chunks and returns the bytes, or null when
     * the stream is null or any read throws.
     */
    private byte[] getFileContent(InputStream in, Uri uri) {
        Log.v("", "getFileContent:" + uri.toString());

        int readcount;
        byte[] buffer = new byte[1024];

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream instream = in;
        if (instream == null) {
            return null;
        }

        BufferedInputStream bufin = null;
        try {
            bufin = new BufferedInputStream(instream);
            while (true) {
                readcount = bufin.read(buffer);
                if (readcount < 0) {
                    break;
                }
                // A zero-length read is skipped without ending the loop; only a negative count
                // ends it.
                if (readcount > 0) {
                    out.write(buffer, 0, readcount);
                }
            }
            return out.toByteArray();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {

            if (bufin != null) {
                try {
                    bufin.close();
                } catch (Throwable ce) {
                    ce.printStackTrace();
                }
            }

            // The stream passed in is closed too, along with its buffered wrapper.
            if (instream != null) {
                try {
                    instream.close();
                } catch (Throwable ce) {
                    ce.printStackTrace();
                }
            }

            try {
                out.close();
            } catch (Throwable ee) {
                ee.printStackTrace();
            }

        }
    }

    /**
     * Returns the first row's MIME_TYPE column, or null when the query gives no cursor or no rows;
     * the cursor is closed either way.
     */
    private static String getMimeTypeFromContentResolver(Context context, Uri uri) {
        String retvalue = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.MIME_TYPE},
                null,
                null,
                null
        );
        if (cursor != null && cursor.moveToNext()) {
            retvalue = cursor.getString(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return retvalue;
    }

    private File getUploadTempDir(Context context) {
        FileChooserHandlerFactory.getUploadRootFolder(context);
        // The group folder is the upload root joined with groupkey, giving each handler group its
        // own subfolder.
        File cacheDir = FileChooserHandlerFactory.getUploadRootFolder(context);
        return new File(cacheDir, groupkey);
    }

    private File getUploadTempFileUri(Context context, String fileext) {
        File cacheDir = getUploadTempDir(context);
        // mkdirs runs on every call because clearUploadDir may have removed the folder; the file
        // itself is created later by FileOutputStream.
        cacheDir.mkdirs();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // e.g. extension png at time 12345 gives FILE_12345.png.
        File file = new File(cacheDir, "FILE_" + timeStamp + "." + fileext);
        String abspath = file.getAbsolutePath();
        Log.v("", "getUploadTempFileUri:" + abspath);
        return file;
    }

    /**
     * True only when data is at least as long as firstbytes and begins with all of its bytes. An
     * empty or null pattern, or empty data, never matches, and a 3-byte pattern against 2 bytes of
     * data returns false before the loop.
     */
    public static boolean matchStartBytes(byte[] data, byte[] firstbytes) {
        if (data == null || data.length == 0 || firstbytes == null) {
            return false;
        }
        if (firstbytes.length == 0) {
            return false;//0の場合はマッチしない
        }
        if (firstbytes.length > data.length) {
            return false;
        }

        for (int i = 0; i < firstbytes.length; i++) {
            if (data[i] != firstbytes[i]) {
                break;
            }
            // Reaching the last index means every earlier byte matched, so the whole pattern
            // matched.
            if (i == (firstbytes.length - 1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clearUploadDir(Context context) {
        // Any failure is caught and printed, so this never throws.
        try {
            File cacheDir = getUploadTempDir(context);
            FileChooserHandlerFactory.deleteDir(cacheDir);
            Log.v("", cacheDir.getAbsolutePath() + " was  deleted.");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected Uri createImageUri(final Context context) {
        // From API 23 the capture target is a content Uri from FileProvider in the cache dir;
        // earlier versions use a file Uri in public Pictures storage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return createImageUri_lessthan23();
        } else {
            return createImageUri_andover23(context);
        }
    }

    /*
        Andorid 6以上でのURI作成方法．
        FileProviderを利用する．
     */
    protected Uri createImageUri_andover23(final Context context) {
        // context.getCacheDir() で、アプリ固有のキャッシュディレクトリを取得
        File storageDir = new File(context.getCacheDir(), "share");

        // Create the storage directory if it does not exist
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        String timeStamp =  String.valueOf(System.currentTimeMillis());
        File file = new File(storageDir + File.separator + "CAMERA_IMG_" + timeStamp);

        // The authority is the package name plus .fileProvider and must match the FileProvider the
        // app declares, or getUriForFile throws.
        return FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".fileProvider",
                file
        );
    }

    protected boolean enableCameraIntent(String accepttype) {

        //対象外のMIMEの場合はカメラを制限しない
        if (isValidMime(accepttype) == false) {
            return true;
        }

        //*/* またはimageであればカメラは利用可能
        if (isAny(accepttype)) {
            return true;
        } else if (isImage(accepttype)) {
            return true;
        }

        //それ以外はカメラは利用不可能
        return false;
    }

    protected boolean enableCapture(String capture) {
        // Only the exact string * enables capture; null or any other value disables it.
        if (capture == null) {
            return false;
        } else if (capture.equals("*")) {
            return true;
        } else {
            return false;
        }
    }

    protected Intent getCameraIntent(Context context, Uri cameraoutputuri) {
        Log.v("", "getCameraIntents2");

        // カメラの起動Intentの用意
        Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager pm = context.getPackageManager();
        // EXTRA_OUTPUT is added only when some activity resolves the capture action; otherwise the
        // bare intent is returned.
        if(cameraintent.resolveActivity(pm) != null){
            cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, cameraoutputuri);
            return cameraintent;
        }else{
            Log.v("", "camera is not supported.");
            return cameraintent ;
        }
    }

    /*return cameraIntents*/
    protected List<Intent> getCameraIntents(Context context, Uri cameraoutputuri) {
        Log.v("", "getCameraIntents");
        final List<Intent> cameraIntents = new ArrayList<>();
        // カメラの起動Intentの用意
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraoutputuri);
        final PackageManager packageManager = context.getPackageManager();
        // One intent is built per matching camera activity, pinned to its component and package
        // and carrying the same output Uri, so each camera app writes to captureUri. With no
        // camera app the list is empty.
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraoutputuri);
            cameraIntents.add(intent);
        }
        Log.v("", "cameraIntents.size():" + cameraIntents.size());
        return cameraIntents;
    }

    protected Uri getChooserResultUri(Context context, Intent data) {

        InputStream imgInputStream = null;
        Uri resultUri = null;
        FileOutputStream savefileout = null;

        //一度保存したイメージをどこから読み込むかを決定．
        //1．データから
        //2．保存していたuriから．
        if (data == null || data.getData() == null) {
            data = null;
        }
        Uri readUri = null;
        if (data != null && data.getData() != null) {
            //結果のIntentにURIがある場合
            readUri = data.getData();
        }
        if (readUri == null) {
            //dataが利用できない場合は保存先のURIを読む
            readUri = this.captureUri;
        }

        if (readUri == null) {
            return null;
        }

        //キャプチャでなければそのまま返す．
        boolean checkcapture = readUri.equals(captureUri);
        if (checkcapture == false) {
            return readUri;
        }

        try {
            imgInputStream = context.getContentResolver().openInputStream(readUri);
            byte[] fileContent = getFileContent(imgInputStream, readUri);
            if (fileContent == null) {
                //バイトコンテントの取得に失敗
                Log.v("", "Failed to load content.");
                return readUri;
            }
            String fileext = getExtensionFromUri(context, readUri);
            // A missing extension or the generic bin leads to the stream-based guess and then to
            // matching leading bytes against bytesToExt.
            if (fileext == null || fileext.length() == 0 || fileext.equals("bin")) {
                //拡張子の解決に失敗したら，違う方法で．
                String guessedMime = URLConnection.guessContentTypeFromStream(imgInputStream);
                Log.d("", "guessedMime:" + guessedMime);
                fileext = MimeTypeMap.getSingleton().getExtensionFromMimeType(guessedMime);
                Log.d("", "mimetoext:" + fileext);
                if (fileext == null || fileext.length() == 0) {
                    //バイト列から解決
                    fileext = getExtensionFromBytes(fileContent);
                    Log.v("", "getExtensionFromBytes:" + fileext);
                }
            }
            // The copy is written to the group folder, and its file Uri is what the page receives.
            final File savefile = getUploadTempFileUri(context, fileext);
            savefileout = new FileOutputStream(savefile);
            savefileout.write(fileContent);
            resultUri = Uri.fromFile(savefile);
            return resultUri;
        } catch (Throwable e) {
            e.printStackTrace();
            return readUri;
        } finally {
            Log.v("", "getChooserResultUri-finally");
            if (imgInputStream != null) {
                try {
                    imgInputStream.close();
                } catch (Throwable ce) {
                }
            }

            if (savefileout != null) {
                try {
                    savefileout.close();
                } catch (Throwable ie) {
                }
            }

            //キャプチャの場合は，保存データを削除して良い
            //削除対象はキャプチャデータのみ
            try {
                // Deletes the file at readUri's path only for a capture; any exception here is
                // swallowed so the chosen return value still stands.
                if (checkcapture) {
                    Log.v("", "trying to delete original cameraimage.");
                    Log.v("", "readUri.getPath():" + readUri.getPath());
                    File deletefile = new File(readUri.getPath());
                    boolean deleteflag = deletefile.delete();
                    Log.v("", "deleteflag=" + deleteflag);
                } else {
                    Log.v("", "not a capture data. no need to delete.");
                }
            } catch (Exception de) {
                de.printStackTrace();
                //例外はここで握りつぶす．
            }

        }

    }

    protected Intent getFileChooser(Context context, String acceptType, String capture, boolean onlycamera) {
        Log.v("", "getFileChooser");

        acceptType = getValidAcceptType(acceptType);
        // A new capture target is made for each chooser, before knowing whether a camera will be
        // offered, and kept for getChooserResultUri.
        captureUri = createImageUri(context);

        //外部プログラム起動
        if (onlycamera==false) {
            //カメラ処理
            final List<Intent> cameraIntents = getCameraIntents(context, captureUri);
            // Camera options appear only when onlycamera is false, at least one camera app exists
            // and the type allows a camera; otherwise the plain document picker is returned.
            if (cameraIntents.size() > 0) {
                //カメラ処理が有効か処理
                boolean enablecamera = enableCameraIntent(acceptType);
                if (enablecamera == true) {
                    //ターゲットが画像でありなおかつカメラキャプチャを利用する場合
                    if (isImage(acceptType) && enableCapture(capture)) {
                        //capture だからカメラ単体起動
                        final Intent captureIntent = cameraIntents.get(0);
                        // For an image type with capture *, the first camera app becomes the main
                        // target and no document picker is offered. Two camera apps give a chooser
                        // of both, while a single app is launched directly.
                        cameraIntents.remove(0);
                        if (cameraIntents.size() > 0) {
                            return getChooserIntent(captureIntent, cameraIntents, context.getString(StringRes2.WebBrowser_uploadfilechooser_choose_application));
                        } else {
                            //カメラアプリが1つだけなら直接起動
                            return captureIntent;
                        }
                    } else {
                        Log.v("", "add camera intent");
                        // Otherwise the document picker is the main target, with every camera app
                        // listed beside it.
                        return getChooserIntent(getDocumentIntent(acceptType), cameraIntents, context.getString(StringRes2.WebBrowser_uploadfilechooser_choose_action));
                    }
                }
            }
        }

            //対応するカメラ処理がなければ対応するドキュメント選択画面を表示
            return getDocumentIntent(acceptType);
    }

    protected String getValidAcceptType(String accepttype) {
        //acceptがからまたはMime全滅の形式できた場合の補正処理
        if (accepttype == null || accepttype.length() == 0) {
            accepttype = "*/*";
        } else if (accepttype.contains("/") == false) {
            accepttype = "*/*";
        } else if (accepttype.contains(",")) {
            accepttype = "*/*";//複数指定は全て許可として扱う
        } else if (isValidMime(accepttype) == false) {
            accepttype = "*/*";//対象外の形式の場合は全て許可
        }
        return accepttype;
    }

    protected boolean isAny(String accepttype) {
        if (accepttype == null || accepttype.length() == 0) {
            return false;
        }
        return accepttype.equals("*/*");
    }

    //対応フォーマット
    protected boolean isAudio(String accepttype) {
        if (accepttype == null || accepttype.length() == 0) {
            return false;
        }
        return accepttype.startsWith("audio/");
    }

    /*
    キャプチャ指定の画像で，カメラの選択肢が1つだけの場合
     */
    protected boolean isCameraIntentOnly(String accepttype, String capture, List<Intent> cameraIntents) {
        // Mirrors the direct camera launch in getFileChooser: capture *, an image type and exactly
        // one camera intent.
        boolean camera = enableCapture(capture);
        boolean img = isImage(accepttype);

        int intentsize = cameraIntents.size();
        if (camera && img && (intentsize == 1)) {
            return true;
        }
        return false;
    }

    protected boolean isImage(String accepttype) {
        if (accepttype == null || accepttype.length() == 0) {
            return false;
        }
        return accepttype.startsWith("image/");
    }

    @Override
    public boolean isTargetRequest(int callrequestcode) {
        // Only requestCode matches; requestCodeForCamera is never reported as a target.
        if (requestCode == callrequestcode) {
            return true;
        }
        return false;
    }

    protected boolean isValidMime(String accepttype) {
        boolean eb = isAny(accepttype);
        if (eb) {
            return true;
        }
        eb = isImage(accepttype);
        if (eb) {
            return true;
        }
        eb = isVideo(accepttype);
        if (eb) {
            return true;
        }
        eb = isAudio(accepttype);
        if (eb) {
            return true;
        }
        return false;
    }

    protected boolean isVideo(String accepttype) {
        if (accepttype == null || accepttype.length() == 0) {
            return false;
        }
        return accepttype.startsWith("video/");
    }

}
