/*
 * Stores PDF files encrypted under the app's files directory, in one subfolder per provider number
 * beneath local_files. save strips a trailing .pdf from the requested name and picks a free name
 * by adding (1), (2) and so on. It then encrypts the bytes with CryptUtils.encryptJN, writes them,
 * and returns a FileRecord coded SUCCESS or FAIL. get reads a file by its full path and decrypts
 * it, with a separate read path for API levels below 26. Deletion works by explicit paths, by
 * provider folder, or on the whole local_files tree.
 */
package jp.selrerex.common.data.storage;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.renew.common.crypto.CryptUtils;
import jp.selrerex.android.ui.SelrerexApplication;

/**
 * ファイル保存サービス
 *
 */

public class LocalFileStoreImpl implements LocalFileStore {

  /** 保存ファイルのパス */
  private static final String      PATH_LOCAL_FILES = "/local_files";

  /** デフォルト名前 */
  private static final String      DEFAULT_NAME  = "pdfFile";

  /**
   * チェックフォルダ配下のファイル削除
   * 
   * @param file
   *          対象
   */
  private void deleteDirectory(File file) {
    // Recurses into subfolders so each one is empty before its own delete, because File.delete
    // does not remove a directory that still has contents. Results of individual deletes are
    // ignored.
    if (file.exists()) {
      if (file.isDirectory()) {
        for (File iterator : file.listFiles()) {
          if (iterator.isDirectory()) {
            deleteDirectory(iterator);
          } else {
            iterator.delete();
          }
        }
      }
      file.delete();
    }

  }

  /**
   * 既存ファイルと重複しないファイル名
   * 
   * @param name
   *            ファイル
   * @param providerNo
   *            プロバイダNO
   * @param num
   *            重複数
   * @return ファイル名
   */
  private static String getName(String name, int providerNo, int num) {
    // A null or empty name falls back to pdfFile. The method tries name.pdf, then name(1).pdf,
    // name(2).pdf and so on, recursing until no file exists at that path. For example, with
    // report.pdf and report(1).pdf present it returns report(2).pdf.
    if (TextUtils.isEmpty(name)) {
      name = DEFAULT_NAME;
    }
    final String nameResult = (num > 0) ? name + "(" + num + ").pdf" : name + ".pdf";
    // The extra "/" gives "//local_files", which java.io.File normalizes to the same folder that
    // save writes into.
    final String path = SelrerexApplication.getInstance().getFilesDir() + "/" + PATH_LOCAL_FILES + "/" + providerNo + "/"
        + nameResult;
    final File file = new File(path);
    if (file.exists()) {
      return getName(name, providerNo, num + 1);
    }
    return nameResult;
  }


  /**
   * ファイルを読み込む
   * 
   * @param file
   *            読み込むファイル
   * @return ファイルの配列
   */
  private byte[] readFileToByteArray(File file) {
    // The buffer is sized from the file length cast to int. Both a read failure and a decryption
    // failure return null.
    final byte[] b = new byte[(int) file.length()];
    try (FileInputStream fileInputStream = new FileInputStream(file)) {
      fileInputStream.read(b);

    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
    try {
      return CryptUtils.decryptJN(b);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * 拡張子.pdfを除いた名前
   * 
   * @param name
   *            ファイル名
   * @return 名前
   */
  private static String removePdf(String name) {

    // Only a lowercase .pdf suffix is removed. "a.b.pdf" gives "a.b" because lastIndexOf finds the
    // final dot, while "x.PDF" is kept whole and getName then makes "x.PDF.pdf".
    if (name.endsWith(".pdf")) {
      int index = name.lastIndexOf(".");
      return name.substring(0, index);
    }
    return name;
  }


    @Override
    public HashMap<String, Boolean> del(List<String> path) {
        // Each path maps to true only when the file existed and File.delete succeeded. A path
        // listed twice ends as false, because the second pass finds the file gone and overwrites
        // the first entry.
        HashMap<String, Boolean> result = new HashMap<String, Boolean>();
        for (String iterator : path) {
            final File file = new File(iterator);
            result.put(iterator, (file.exists())?file.delete(): false);
        }
        return result;
    }

    @Override
    public void delAll() {
        final String path = SelrerexApplication.getInstance().getFilesDir() + "/" + PATH_LOCAL_FILES;
        deleteDirectory(new File(path));
    }

    @Override
    public void delFolder(int providerNo) {
        final String path = SelrerexApplication.getInstance().getFilesDir() + "/" + PATH_LOCAL_FILES + "/" + providerNo;
        deleteDirectory(new File(path));
    }

    @Override
    public byte[] get(String id) {
        File file = new File(id);
        // Files.readAllBytes needs API 26 (O), so older devices go through readFileToByteArray
        // instead. Both paths return null on failure, and this one logs first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return CryptUtils.decryptJN(Files.readAllBytes(file.toPath()));
            } catch (Exception e) {
                Log.e("TAG", e.toString());
            }
        } else {
            return readFileToByteArray(file);
        }
        return null;
    }

    @Override
    public FileRecord save(LocalFileSaveRequest request) {
        try {

            // Creates the provider folder on the first save. If that fails, opening the
            // FileOutputStream below throws and the method returns a FAIL record.
            final String path = SelrerexApplication.getInstance().getFilesDir() + PATH_LOCAL_FILES + "/" + request.getProviderNo();
            File pathFile = new File(path);
            if (!pathFile.exists()) {
                pathFile.mkdirs();
            }
            // The requested name loses .pdf here and gets it back in getName. So "doc.pdf" and
            // "doc" both become doc.pdf, or doc(1).pdf when doc.pdf already exists.
            final String name = getName(removePdf(request.getName()), request.getProviderNo(), 0);
            final byte[] data = request.getData();
            final String pathFileName = path + "/" + name;
            File file = new File(pathFileName);

            // Encryption runs before the file is opened, so an encryption failure leaves nothing
            // on disk.
            final byte[] encrypted = CryptUtils.encryptJN(data);
            try (final FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(encrypted);
            } catch (IOException e) {
                // A failed write deletes the partial file, then rethrows into the outer catch.
                file.delete();
                throw e;
            }
            // The record keeps the full path, which get and del accept as the id, along with the
            // final name and the plaintext byte length rather than the encrypted size.
            FileRecord record = new FileRecord(pathFileName, name, data.length, request.providerNo);
            record.setCode(LocalFileConstants.SUCCESS);
            return record;
        } catch (Exception ex) {
            // Any exception, including an NPE from a null request name in removePdf, produces an
            // empty record coded FAIL instead of propagating.
            FileRecord record = new FileRecord(null, null, 0, 0);
            record.setCode(LocalFileConstants.FAIL);
            return record;
        }
    }

}
