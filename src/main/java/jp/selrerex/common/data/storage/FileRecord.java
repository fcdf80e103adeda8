/*
 * Holds a file's name, path, size and provider number on top of the ApiResponse base. The provider
 * number accessors override the base ones, so the value lives in this class's own field. The
 * no-argument constructor leaves the strings null and the numbers 0.
 */
package jp.selrerex.common.data.storage;

import jp.selrerex.common.data.ApiResponse;

public class FileRecord extends ApiResponse {
    String name;
    String path;
    int size;
    int providerNo;

    public FileRecord() {}

    public FileRecord(String path, String name, int size, int providerNo) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.providerNo = providerNo;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int getProviderNo() {
        return providerNo;
    }

    public int getSize() {
        return size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
