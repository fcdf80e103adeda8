/*
 * Plain data holder for one stored file entry: a primitive id plus a filename, is_deleted value,
 * created value, URL, organization id and usage count. It is filled either through the all-fields
 * constructor or field by field through the setters.
 */
package jp.selrerex.businesschat.models.greendao;

public class FileRecord {
    /**
     * Primitive, so the no-argument constructor leaves it at 0, while every other field starts as
     * null.
     */
    private long id;
    private String filename;
    private Integer is_deleted;
    private Long created;
    private String url;
    private Integer organization_id;
    private Integer usedTimes;
public FileRecord(long id, String filename, Integer is_deleted, Long created,
        String url, Integer organization_id, Integer usedTimes) {
    this.id = id;
    this.filename = filename;
    this.is_deleted = is_deleted;
    this.created = created;
    this.url = url;
    this.organization_id = organization_id;
    this.usedTimes = usedTimes;
}
public FileRecord() {
}
/**
 * Sets only the id; every other field stays null until its setter is called.
 */
public FileRecord(long id) {this.id = id;}
public long getId() {return id;}
public void setId(long id) {this.id = id;}
public String getFilename() {return filename;}
public void setFilename(String filename) {this.filename = filename;}
public Integer getIs_deleted() {return is_deleted;}
public void setIs_deleted(Integer is_deleted) {this.is_deleted = is_deleted;}
public Long getCreated() {return created;}
public void setCreated(Long created) {this.created = created;}
public String getUrl() {return url;}
public void setUrl(String url) {this.url = url;}
public Integer getOrganization_id() {return organization_id;}
public void setOrganization_id(Integer organization_id) {this.organization_id = organization_id;}
public Integer getUsedTimes() {return usedTimes;}
public void setUsedTimes(Integer usedTimes) {this.usedTimes = usedTimes;}
}
