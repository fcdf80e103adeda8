package jp.selrerex.businesschat.models.greendao;

/**
 * Row of table "CATEGORY" as read back by CategoryDao.
 */
public class CategoryEntity extends Category2Entity {

    public CategoryEntity() {
    }

    public CategoryEntity(Long id) {
        super(id);
    }

    public CategoryEntity(Long id, String name) {
        super(id, name);
    }
}
