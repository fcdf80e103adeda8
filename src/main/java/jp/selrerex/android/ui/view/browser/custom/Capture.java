/*
 * Turns a parsed capture URI into a fixed set of settings for taking a picture and sending it.
 * parse checks the scheme, and the constructor then reads, defaults and validates each parameter;
 * the getters expose the results. createIntent builds the camera intent, which writes to the
 * location stored by setResultUri. After capture, setResizingBitmap keeps the image either as
 * compressed bytes inside the object or in the shared ImageCache under a path; getResizingBitmap
 * and getResizingBitmapBase64 read it back, and close drops it. So setResultUri must come before
 * createIntent, and setResizingBitmap must come before the image getters.
 */
package jp.selrerex.android.ui.view.browser.custom;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.ui.error.ResourceMessageException;
import jp.selrerex.android.ui.error.WrappedException;
import jp.selrerex.android.ui.util.ImageCache;
import jp.selrerex.android.ui.util.PerfTimer;

/**
 * All settings read from the URI are final and assigned once in the constructor. The state that
 * changes later is the stored image (ResizeingContents or resizeBitmapPath) and resultUri, and
 * close releases the image.
 */
@TargetApi(android.os.Build.VERSION_CODES.FROYO)
public class Capture extends ActivityAction implements Closeable, Serializable {
	/** UID */
	private static final long serialVersionUID = 5285368782797761526L;
	/** キャプチャ対象 */
	private static final Map<String, CaptureTarget> TargetMap;
	/** Picture時に使用するフォーマット */
	private static final Map<String, CompressFormat> PictureFormatMap;
	/** リクエスト Format */
	private static final Map<String, RequestFormat> RequestFormatMap;
	/** 処理されたBitmapEncode cache */
	private byte[] ResizeingContents = null;
	/** キャッシュを有効にするかどうか。 true :する  false:しない*/
	private boolean enableCaching = false;
	/** mime picture */
	private static final String MIME_TYPE_PNG = "image/png";
	/** mime picture*/
	private static final String MIME_TYPE_JPEG = "image/jpeg";
	/** picture format :jpg */
	private static final String FormatJpeg= "jpg";
	/** picture format:png */
	private static final String FormatPng= "png";
	/** target key */
	private static final String TargetPicture = "picture";
	/** format param key */
	private static final String Format = "format";
	/** requestFormat param key */
	private static final String RequestFormat = "request-format";
	/** quality param key */
	private static final String Quality = "quality";
	/** resize param key */
	private static final String Resize = "resize";
	/** maxSize param key */
	private static final String MaxSize = "max-size";
	/** maxWidth param key */
	private static final String MaxWidth = "max-width";
	/** MaxHeight param key */
	private static final String MaxHeight = "max-height";
	/** send-url param key */
	private static final String SendUrl = "send-url";
	/** contentsParam param key */
	private static final String ContentsParam = "contents-param";
	/** cookies param key */
	private static final String Cookies = "cookies";
	/** charset param key */
	private static final String Charset = "charset";
	/** mthhod param key */
	private static final String Method = "method"; 
	/** sucessfulResponse param key */
	private static final String SucessfulResponse = "sucessful-response";
	/** http send mode */
	private static final String MethodHttp = "post";
	/** XML request */
	private static final String RequstFormatXML = "xml";
	/** json request */
	private static final String RequstFormatJSON = "json";
	/** multipart request */
	private static final String RequstFormatMultPart = "multi-part";
	/** optionParam param key */
	private static final String OptionParam = "option-param";
	/** resize画像一時保存領域 */
	private String resizeBitmapPath;
	/** resize画像を書き込んだURL 何もattachmentされないとnull */
	private String resultUri = null;

	
	/** スキーマ */
	public static final String Scheme = "capture";
	
	/** iTarget  picture : 画像  video:動画  */
	private final CaptureTarget target;
	/** httpのメソッドです post put get あたりがきます。 */
	private final String method; 
	/** リクエストに設定するキャラクターコードです。iso-8859-1 とか utf8とか*/
	private final String charset;
	/** パラメータ転送形式 multiPart json xml のいずれかが設定されます。 */
	private final RequestFormat requestFormat;
	/** 通信成功判断となるステータスコードです。 */
	private final int sucessfulResponse;
	/** オプション設定されたパラメータ */
	private final Map<String, String> optionParam;
	/** 送信先URL */
	private final String sendUrl;
	/**  転送するファイルのパラメータ名です。*/
	private final String contentsParam;
	/** クッキー情報 */
	private final String cookies;
	
	// iTarget種別ごとの属性準備ここから
	/**  画像フォーマットです。*/
	private final CompressFormat compressFormat;
	/** 画像クオリティです。 圧縮形式がJPEDとPNGの場合のみ有効 */
	private final int quality;
	/** 指定したファイル内への画像ファイルをリサイズする場合、trueを設定してください。 */
	private final boolean resize;
	/** リサイズ対象となる画像のサイズです。 */
	private final int maxSize;
	/** リサイズ時の最大の画像幅です。リサイズサポートの場合は必須 */
	private final int maxWidth;
	/** リサイズ時の最大の画像高さです。リサイズサポートの場合は必須*/
	private final int maxHeight;
	
	// iTarget種別ごとの属性準備ここまで
	static
	{
		// Only "picture" is registered, so any other target text, including "video", is rejected
		// by the constructor.
		TargetMap = new HashMap<String, CaptureTarget>();
		TargetMap.put(TargetPicture, CaptureTarget.Picture);
		
		// Keys are the values of the "format" parameter; a missing or other value yields null,
		// which the constructor reports as an unknown format.
		PictureFormatMap = new HashMap<String, CompressFormat>();
		PictureFormatMap.put(FormatJpeg,CompressFormat.JPEG);
		PictureFormatMap.put(FormatPng,CompressFormat.PNG);
		
		RequestFormatMap = new HashMap<String, RequestFormat>();
		RequestFormatMap.put(RequstFormatMultPart, jp.selrerex.android.ui.view.browser.custom.RequestFormat.MultiPart);
		// HashMap accepts a null key, so an absent "request-format" maps to MultiPart just like
		// "multi-part"; "xml", "json" or any other text are not keys and leave requestFormat null.
		RequestFormatMap.put(null, jp.selrerex.android.ui.view.browser.custom.RequestFormat.MultiPart);//補正がないとmulti-partありきなので補正する。
	}
	/**
	 * コンストラクタ
	 * @param uri
	 * @throws ResourceMessageException
	 */
	private Capture(CaptureUri uri) throws ResourceMessageException {
		long start = PerfTimer.start();
		try{
			// An unknown or absent target fails here, before any parameter is read.
			target = TargetMap.get(uri.getTarget());
			if(target == null){
				String message = String.format("Unknown target %s.", uri);
				PerfTimer.warm(message);
				throw new ResourceMessageException(message);
			}
			
			String method = uri.getStringParamValue(Method);
			String charset = uri.getStringParamValue(Charset);
			RequestFormat requestFormat = RequestFormatMap.get(uri.getStringParamValue(RequestFormat));
			int sucessfulResponse = uri.getNumericParamValue(SucessfulResponse);
			
			// getNumericParamValue returns -1 when sucessful-response is missing or not an
			// integer, and that becomes 200. Method defaults to "post" and charset to "utf8" when
			// absent.
			this.method = (method == null)? MethodHttp: method ;
			this.charset = (charset == null)? "utf8":charset;;
			this.requestFormat = requestFormat;
			this.sucessfulResponse = (sucessfulResponse == -1)? 200: sucessfulResponse;
			this.optionParam = null;
			this.sendUrl =uri.getStringParamValue(SendUrl);
			this.contentsParam = uri.getStringParamValue(ContentsParam);
			this.cookies =  uri.getStringParamValue(Cookies);
			
			// send-url and contents-param are required, and each missing one adds a line to
			// buffer. The buffer is only thrown inside the Picture branch, after the format and
			// resize checks have added their own lines, so every problem is reported in one
			// exception.
			Map<String,String> validateMap = new HashMap<String, String>();
			validateMap.put(SendUrl, sendUrl);
			validateMap.put(ContentsParam, contentsParam);

			StringBuilder buffer = new StringBuilder(); 
			//Url パラメータ必須チェック
			for(String key: validateMap.keySet()){
				String val = validateMap.get(key);
				if(val == null){
					buffer.append(String.format("%s parameter is specified¥n",key));
				}
			}
			
			// Each case must assign every final picture field or throw, or the class will not
			// compile. Because TargetMap only yields Picture, the default branch is not reached
			// with the current map.
			switch(target){
			case Picture:{
				{
					// パラメータの設定
					this.compressFormat =  PictureFormatMap.get(uri.getStringParamValue(Format));
					
					// Example: quality=95 gives 95, while a missing value or quality=high gives -1
					// and so 80.
					int quality = uri.getNumericParamValue("quality");
					
					this.quality =  (quality == -1)? 80: quality;
					// Only the exact text "true" enables resize. When it is off, the three limits
					// are set to -1 without reading the URI.
					this.resize = uri.getBooleanParamValue(Resize);
					this.maxSize = (resize)?uri.getNumericParamValue(MaxSize):-1;
					this.maxWidth = (resize)?uri.getNumericParamValue(MaxWidth):-1;
					this.maxHeight = (resize)?uri.getNumericParamValue(MaxHeight):-1;
					
					if(compressFormat == null){
						buffer.append(String.format("Unknown format. %s¥n",uri.getStringParamValue(Format)));
					}
					
					// At least one limit is required: resize=true&max-width=640 passes with
					// maxHeight -1, while resize=true alone fails. max-size is never required.
					if(resize && maxWidth == -1 && maxHeight == -1){
						buffer.append(String.format("Specifies the '%s' or '%s' when resize flag is enabled.¥n",MaxWidth,MaxHeight) );
					}
						
					if(buffer.length() > 0){
						throw new ResourceMessageException(buffer.toString());
					}
					
					PerfTimer.debug(this.toString());
					break;
				}

			}
			default:{
				String message = String.format("Unknown target %s.", uri);
				PerfTimer.warm(message);
				throw new ResourceMessageException(message);
			}
			}
		}finally{
			PerfTimer.end(start);
		}
	}
	
	/**
	 * 生成メソッド
	 * @param uri
	 * @return
	 * @throws ResourceMessageException
	 */
	public static Capture parse(CaptureUri uri)throws ResourceMessageException{
		// A URI with no scheme also fails here, because equals(null) is false.
		if(!Scheme.equals(uri.getScheme())){
			throw new ResourceMessageException("uri is not equals scheme.");
		}
		return new Capture(uri);
	}

	/**
	 * 変換のキャッシュとして保存する。
	 * @param path
	 * @param b
	 */
	public void setResizingBitmap(String path,Bitmap b) throws WrappedException{
		long start = PerfTimer.start();
		try{
			
			switch(target){
			 case Picture:{
				
				// With caching off, the bitmap is compressed with the configured format and
				// quality into ResizeingContents and then recycled, so the caller must not draw or
				// reuse b afterwards; path is ignored on this branch. No method of this class
				// changes enableCaching, so this branch is the one taken.
				if(!enableCaching){
				// キャッシュが設定どおりになっていない場合は直キャッシュに切り替え
				  ByteArrayOutputStream contents = new ByteArrayOutputStream();
				  try{
						System.gc();
						b.compress(compressFormat, quality, contents);
						this.ResizeingContents = contents.toByteArray();
						b.recycle();
						if(this.ResizeingContents == null){
							PerfTimer.debug("resizeing is null !!!");
							
							throw new  WrappedException("bitmap create");
						}
						
					}catch (OutOfMemoryError ex) {
						// An OutOfMemoryError while compressing becomes a WrappedException, and
						// ResizeingContents keeps its earlier value because the assignment is
						// never reached.
						PerfTimer.warm(ex);
						throw new  WrappedException("OutOfMemoryError");
					
					}catch(WrappedException ex){
						PerfTimer.warm(ex);
						throw ex;
					
					}finally{
						try {
							contents.close();
						} catch (IOException e) {PerfTimer.warm(e);}
						System.gc();
					}
				
				}else{
					// With caching on, the Bitmap itself goes into ImageCache under path and is
					// not recycled; getResizingBitmap and close later use the same path.
					this.resizeBitmapPath = path;
					ImageCache.getInstance().putImage(path, b);
				}
				
				break;
			}	
			 default :{
					// Other targets get an unchecked RuntimeException rather than
					// WrappedException, so callers that only catch WrappedException will not see
					// it.
					throw new RuntimeException("Targets.Picture Only compatible with setResizingBitmap function");	
			 }
		} 
		}finally{
			PerfTimer.end(start);
		}
	}
	
	/**
	 * 圧縮後のBitmapをBase64の文字列として取得する 
	 * @return 圧縮後のBase64文字列
	 * @throws ResourceMessageException 圧縮またはエンコードに失敗した場合に発生する例外
	 * @throws WrappedException 変換済のBitmapが取得できない場合に発生する例外
	 */
	public String getResizingBitmapBase64()throws ResourceMessageException, WrappedException{
		long start = PerfTimer.start();
		switch(target){
		 case Picture:{
			 	// The stored image is decoded to a fresh Bitmap and compressed again with the same
			 	// format and quality. The encoded bytes therefore come from this second
			 	// compression, not from ResizeingContents.
			 	Bitmap b = getResizingBitmap();
				ByteArrayOutputStream contents = new ByteArrayOutputStream();
				// Base64.DEFAULT is used, so the returned text contains line breaks every 76
				// characters.
				try{
					// This re-encodes at the configured quality. Any
					// failure, including the null bitmap case, surfaces as
					// ResourceMessageException.
					b.compress(compressFormat, quality, contents);
					//Base64なう
					return Base64.encodeToString(contents.toByteArray(), Base64.DEFAULT);
				}catch (Throwable e) {
					// Any Throwable from compressing or encoding, OutOfMemoryError included, is
					// rethrown as ResourceMessageException.
					PerfTimer.warm(e);
					throw new ResourceMessageException(e);
				
				}finally{
					try {
						contents.close();
					} catch (IOException e) {PerfTimer.warm(e);}
					PerfTimer.end(start);
				}
		 } 
		 default :{
				throw new RuntimeException("Targets.Picture Only compatible with getResizingBitmapBase64 function");	
		  }
		}
	}
	
	/**
	 * 変換済のBitmapを取得する
	 * @return 取得したBitmap
	 */
	public Bitmap getResizingBitmap() throws WrappedException{
		long start= PerfTimer.start();	
		Bitmap image = null;
		try{
			switch(target){
			 case Picture:{
					// In bytes mode, every call decodes ResizeingContents again and returns a
					// separate Bitmap. In cache mode, it returns what ImageCache gives for
					// resizeBitmapPath.
					if(!enableCaching){
						// The bytes are null when setResizingBitmap has not stored any yet, or
						// when close has cleared them.
						if(this.ResizeingContents == null){
							throw new WrappedException("Bitmap disappeared because the resource is insufficient");
						}
						image = BitmapFactory.decodeByteArray(this.ResizeingContents, 0, this.ResizeingContents.length);
					}else{
						image = ImageCache.getInstance().getImage(this.resizeBitmapPath);
					}
					
					// This also covers a null from the decoder or from ImageCache.
					if(image == null){
						throw new WrappedException("Bitmap disappeared because the resource is insufficient");
					}
					PerfTimer.debug("Height:%d Width:%d",image.getHeight(),image.getWidth());
					return image;
			}
			 default :{
				 	throw new RuntimeException("Targets.Picture Only compatible with getResizingBitmap function");	
			 } 
			
			}
			
		}finally{
			PerfTimer.end(start);
		}
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.view.browser.custom.ActivityAction#createIntent()
	 */
	@Override
	public Intent createIntent() {
		long start= PerfTimer.start();	
		Intent ret = null;
		// Picture tells the camera app to write its result to getResultUri, so setResultUri must
		// have been called first. The Video case only runs for a Video target, which the
		// constructor never produces; for Audio no case matches and null is returned.
		switch(target){
		case Picture:{
			ret = new Intent();
			ret.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			ret.putExtra(MediaStore.EXTRA_OUTPUT, this.getResultUri());
			
			break;
		}
		case Video:{
			ret = new Intent();
			ret.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
			ret.putExtra(MediaStore.EXTRA_OUTPUT, this.getResultUri());
			break;
		}	
		}
		
		PerfTimer.end(start);
		return ret;
	}

	/**
	 * Results from the capture activity are not processed here.
	 */
	@Override
	public void doActivityResult(int requestCode, int resultCode,Intent data) {
	}
	


	public String getCharset() {
		return charset;
	}

	public CompressFormat getCompressFormat() {
		return compressFormat;
	}
	public String getContentsParam() {
		return contentsParam;
	}
	public String getCookies() {
		return cookies;
	}
	public int getMaxHeight() {
		return maxHeight;
	}
	public int getMaxSize() {
		return maxSize;
	}
	public int getMaxWidth() {
		return maxWidth;
	}
	
	/**
	 * @return the method
	 */
	public String getMethod() {
		return method;
	}
	public Map<String, String> getOptionParam() {
		return optionParam;
	}
	
	/**
	 * PNG gives image/png; JPEG and any other format fall back to image/jpeg, and non-picture
	 * targets give null.
	 */
	public String getOutputFileMimeType() {
		switch (target) {
		case Picture: {
			switch (compressFormat) {
			case PNG:return MIME_TYPE_PNG;
			default:return MIME_TYPE_JPEG;
			}
		}
		default:
			return null;
		}
	}
	/**
	 * Returns sendUrl, the same value as getSendUrl.
	 */
	public String getPreviewCanvas() {
		return sendUrl;
	}
	
	public int getQuality() {
		return quality;
	}
	
	/**
	 * Returns contentsParam, the same value as getContentsParam.
	 */
	public String getReciveParamName() {
		return contentsParam;
	}

	public RequestFormat getRequestFormat() {
		return requestFormat;
	}


	public String getResizeBitmapPath() {
		return resizeBitmapPath;
	}
	/**
	 * The stored text is parsed on every call, so each call builds a new Uri.
	 */
	public Uri getResultUri() {
		return Uri.parse(resultUri);
	}
	public String getSendUrl() {
		return sendUrl;
	}

	public int getSucessfulResponse() {
		return sucessfulResponse;
	}

	public CaptureTarget getTarget() {
		return target;
	}

	public boolean isResize() {
		return resize;
	}
	
	/**
	 * @param resizeBitmapPath the resizeBitmapPath to set
	 */
	public void setResizeBitmapPath(String resizeBitmapPath) {
		// Changing the path after caching points later getResizingBitmap and close calls at a
		// different ImageCache entry.
		this.resizeBitmapPath = resizeBitmapPath;
	}


	/**
	 * Both overloads overwrite the value that createIntent passes as EXTRA_OUTPUT.
	 */
	public void setResultUri(Uri resultUri) {
		this.resultUri = resultUri.toString();
	}

	public void setResultUri(String resultUri) {
		this.resultUri = resultUri;
	}

	/**
	 * Clears the stored bytes and asks ImageCache to remove resizeBitmapPath, which is null unless
	 * the cache branch or setResizeBitmapPath set it. After close, getResizingBitmap in bytes mode
	 * throws WrappedException.
	 */
	@Override
	public void close() {
		long start= PerfTimer.start();	
		try{
			//Bitmapの削除を行う
			this.ResizeingContents = null;
			System.gc();
			ImageCache.getInstance().removeImage(resizeBitmapPath);
		} 
		finally{
			PerfTimer.end(start);
		}
	}

	/* (非 Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Omits quality and the stored image bytes; the constructor logs this text once all fields
		// are set.
		return "Capture [resultUri=" + resultUri + ", target="
				+ target + ", compressFormat=" + compressFormat + ", resize="
				+ resize + ", maxSize=" + maxSize + ", maxWidth=" + maxWidth
				+ ", maxHeight=" + maxHeight + ", sendUrl=" + sendUrl
				+ ", contentsParam=" + contentsParam + ", cookies=" + cookies
				+ ", method=" + method + ", charset=" + charset
				+ ", sucessfulResponse=" + sucessfulResponse + ", optionParam="
				+ optionParam + ", requestFormat=" + requestFormat
				+ ", resizeBitmapPath=" + resizeBitmapPath + "]";
	}
	

}
