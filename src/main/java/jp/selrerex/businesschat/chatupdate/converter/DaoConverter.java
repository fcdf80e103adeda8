/*
 * Copies field by field between the server models and the greenDAO rows. Writing a row reuses the
 * given row, so columns it does not set keep their old values. Reading a row turns missing values
 * into defaults: the private helpers map an absent or unparsable number to null, and a null
 * Integer to 0. Text ids in the models are parsed to Long for the rows and printed back as text
 * when read. When a message is read, names it lacks are taken from the user table through the
 * given UserDao.
 */
package jp.selrerex.businesschat.chatupdate.converter;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.models.ActiveUser;
import jp.selrerex.businesschat.models.Category;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.GroupInfo;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.businesschat.models.Organization;
import jp.selrerex.businesschat.models.greendao.CategoryEntity;
import jp.selrerex.businesschat.models.greendao.ChatEntity;
import jp.selrerex.businesschat.models.greendao.GroupsEntity;
import jp.selrerex.businesschat.models.greendao.MessageEntity;
import jp.selrerex.businesschat.models.greendao.OrganizationEntity;
import jp.selrerex.businesschat.models.greendao.UserDao;
import jp.selrerex.businesschat.models.greendao.UserEntity;

/**
 * Converts between the server models and the greenDAO rows. The model-to-row methods fill the
 * given row, or a new one when it is null, and return it.
 */
public class DaoConverter {

    /**
     * Parsing never throws: null, "" and unparsable text all give null. For example "42" gives 42L
     * and "4x" gives null.
     */
    private static Long toLong(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Reverse of toLong for reading rows: null stays null and 42L gives "42".
     */
    private static String toText(Long value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Unboxes a nullable column, so a column that was never set reads as 0 in the model.
     */
    private static int toInt(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * Only the id and name are written; any other columns of a reused row are left as they were.
     */
    public static CategoryEntity convertCategoryModelToCategoryDao(CategoryEntity entity, Category category) {
        if (entity == null) {
            entity = new CategoryEntity();
        }
        entity.setId(category.id);
        entity.setName(category.name);
        return entity;
    }

    /**
     * The organization id is text in the model, so an empty or non-numeric id is stored as a null
     * id.
     */
    public static OrganizationEntity convertOrganizationModelToOrganizationDao(OrganizationEntity entity, Organization organization) {
        if (entity == null) {
            entity = new OrganizationEntity();
        }
        entity.setId(toLong(organization.id));
        entity.setName(organization.name);
        return entity;
    }

    /**
     * Both int ids are widened to long. With no organization, the organization column is set to
     * null, which clears any value in a reused row.
     */
    public static UserEntity convertUserModelToUserDao(UserEntity entity, ActiveUser user) {
        if (entity == null) {
            entity = new UserEntity();
        }
        entity.setId((long) user.id);
        entity.setUser_id((long) user.user_id);
        entity.setFirstname(user.firstname);
        entity.setLastname(user.lastname);
        entity.setImage(user.image);
        entity.setImage_thumb(user.image_thumb);
        entity.setDepartment_name(user.department_name);
        entity.setIs_member(user.is_member);
        entity.setIs_group(user.is_group);
        entity.setOrganizationId(user.organization != null ? toLong(user.organization.id) : null);
        return entity;
    }

    /**
     * A null row gives null. Null ids and flags become 0 through the null checks and toInt.
     */
    public static ActiveUser convertDaoUserToUserModel(UserEntity entity) {
        if (entity == null) {
            return null;
        }
        ActiveUser user = new ActiveUser();
        user.id = entity.getId() == null ? 0 : entity.getId().intValue();
        user.user_id = entity.getUser_id() == null ? 0 : entity.getUser_id().intValue();
        user.firstname = entity.getFirstname();
        user.lastname = entity.getLastname();
        user.image = entity.getImage();
        user.image_thumb = entity.getImage_thumb();
        user.department_name = entity.getDepartment_name();
        user.is_member = toInt(entity.getIs_member());
        user.is_group = toInt(entity.getIs_group());
        // The organization is rebuilt only when a column value exists, and it gets only its id.
        if (entity.getOrganizationId() != null) {
            user.organization = new Organization();
            user.organization.id = String.valueOf(entity.getOrganizationId());
        }
        return user;
    }

    /**
     * The three text ids go through toLong, so a non-numeric message id is stored as a null key.
     */
    public static MessageEntity convertMessageModelToMessageDao(MessageEntity entity, Message message, int chatId) {
        if (entity == null) {
            entity = new MessageEntity();
        }
        entity.setId(toLong(message.id));
        entity.setChat_id(toLong(message.chat_id));
        entity.setUser_id(toLong(message.user_id));
        entity.setFirstname(message.firstname);
        entity.setLastname(message.lastname);
        entity.setImage(message.image);
        entity.setText(message.text);
        entity.setFile_id(message.file_id);
        entity.setThumb_id(message.thumb_id);
        entity.setLongitude(message.longitude);
        entity.setLatitude(message.latitude);
        entity.setCreated(message.created);
        entity.setModified(message.modified);
        entity.setChild_list(message.child_list);
        entity.setImage_thumb(message.image_thumb);
        entity.setType(message.type);
        entity.setRoot_id(message.root_id);
        entity.setParent_id(message.parent_id);
        entity.setIsMe(message.isMe);
        entity.setIsFailed(message.isFailed);
        entity.setAttributes(message.attributes);
        // The chat link comes from the chatId argument, not from message.chat_id. The row is tied
        // to the caller's chat even when the message's own chat id is empty or unparsable.
        entity.setChatIdProperty((long) chatId);
        entity.setRead_count(message.read_count);
        entity.setCall_incomming_userid(message.call_incomming_userid);
        entity.setCall_calling_userid(message.call_calling_userid);
        entity.setCall_status(message.call_status);
        entity.setCall_time_text(message.call_time_text);
        return entity;
    }

    /**
     * Names and image missing from a stored message are taken from its sender's stored row.
     */
    public static Message convertDaoMessageToMessageModel(MessageEntity entity, UserDao userDao) {
        // A null row gives null, and converDaoMessagesToMessagesModel then drops it.
        if (entity == null) {
            return null;
        }
        Message message = new Message();
        message.id = toText(entity.getId());
        message.chat_id = toText(entity.getChat_id());
        message.user_id = toText(entity.getUser_id());
        message.firstname = entity.getFirstname();
        message.lastname = entity.getLastname();
        message.image = entity.getImage();
        message.text = entity.getText();
        message.file_id = entity.getFile_id();
        message.thumb_id = entity.getThumb_id();
        message.longitude = entity.getLongitude();
        message.latitude = entity.getLatitude();
        // Null timestamps read as 0.
        message.created = entity.getCreated() == null ? 0 : entity.getCreated();
        message.modified = entity.getModified() == null ? 0 : entity.getModified();
        message.child_list = entity.getChild_list();
        message.image_thumb = entity.getImage_thumb();
        message.type = toInt(entity.getType());
        message.root_id = toInt(entity.getRoot_id());
        message.parent_id = toInt(entity.getParent_id());
        // A null Boolean reads as false.
        message.isMe = entity.getIsMe() != null && entity.getIsMe();
        message.isFailed = entity.getIsFailed() != null && entity.getIsFailed();
        message.attributes = entity.getAttributes();
        message.read_count = toInt(entity.getRead_count());
        message.call_incomming_userid = entity.getCall_incomming_userid();
        message.call_calling_userid = entity.getCall_calling_userid();
        message.call_status = toInt(entity.getCall_status());
        message.call_time_text = entity.getCall_time_text();
        // The lookup happens only when both names are null and a sender id is stored. For example,
        // firstname "A" with a null lastname keeps the row's values. When the user row is found,
        // the image and thumbnail are also replaced by the user's.
        if (userDao != null && entity.getUser_id() != null && message.firstname == null && message.lastname == null) {
            UserEntity user = userDao.load(entity.getUser_id());
            if (user != null) {
                message.firstname = user.getFirstname();
                message.lastname = user.getLastname();
                message.image = user.getImage();
                message.image_thumb = user.getImage_thumb();
            }
        }
        return message;
    }

    /**
     * Rows that are null are skipped.
     */
    public static List<Message> converDaoMessagesToMessagesModel(List<MessageEntity> entities, UserDao userDao) {
        // The result is never null: a null list gives an empty list, and null rows are dropped, so
        // the result may be shorter than the input.
        List<Message> messages = new ArrayList<Message>();
        if (entities == null) {
            return messages;
        }
        for (MessageEntity entity : entities) {
            Message message = convertDaoMessageToMessageModel(entity, userDao);
            if (message != null) {
                messages.add(message);
            }
        }
        return messages;
    }

    /**
     * The recent flag and the category, user and last-message ids come from the caller, not the
     * chat model. ChatDataHandler passes the cached row's values, or 0 and false when no row is
     * cached, so a refresh does not reset them.
     */
    public static ChatEntity convertChatModelToChatDao(ChatEntity entity, Chat chat, Long categoryId, Long userId, Long lastMessageId, boolean isRecent) {
        if (entity == null) {
            entity = new ChatEntity();
        }
        // The key is taken from getId(), not from a field, and is widened to long.
        entity.setId((long) chat.getId());
        entity.setChat_name(chat.chat_name);
        entity.setSeen_by(chat.seen_by);
        entity.setTotal_count(chat.total_count);
        entity.setImage_thumb(chat.image_thumb);
        entity.setImage(chat.image);
        entity.setAdmin_id(chat.admin_id);
        entity.setIs_active(chat.is_active);
        entity.setType(chat.type);
        entity.setIs_private(chat.is_private);
        entity.setPassword(chat.password);
        entity.setUnread(chat.unread);
        entity.setIs_member(chat.is_member);
        entity.setModified(chat.modified);
        entity.setIsRecent(isRecent);
        entity.setCategoryId(categoryId);
        entity.setUserIdProperty(userId);
        entity.setLastMessageId(lastMessageId);
        return entity;
    }

    /**
     * The chat's user comes from userDao; a null row gives null.
     */
    public static Chat convertDaoChatToChatModel(ChatEntity entity, UserDao userDao) {
        // A null row gives null; PathStyle.getDBData then builds a bare chat itself.
        if (entity == null) {
            return null;
        }
        Chat chat = new Chat();
        // chat_id always mirrors id, and both name fields are filled from the one Chat_name
        // column.
        chat.id = entity.getId() == null ? 0 : entity.getId().intValue();
        chat.chat_id = chat.id;
        chat.chat_name = entity.getChat_name();
        chat.name = entity.getChat_name();
        chat.seen_by = entity.getSeen_by();
        chat.total_count = toInt(entity.getTotal_count());
        chat.image_thumb = entity.getImage_thumb();
        chat.image = entity.getImage();
        chat.admin_id = entity.getAdmin_id();
        chat.is_active = toInt(entity.getIs_active());
        chat.type = toInt(entity.getType());
        chat.is_private = toInt(entity.getIs_private());
        chat.password = entity.getPassword();
        chat.unread = entity.getUnread();
        chat.is_member = toInt(entity.getIs_member());
        chat.modified = entity.getModified() == null ? 0 : entity.getModified();
        // A category id of 0 or null is treated as no category; a category that exists gets only
        // its id.
        if (entity.getCategoryId() != null && entity.getCategoryId() != 0) {
            chat.category = new Category();
            chat.category.id = entity.getCategoryId();
        }
        // The user is loaded only when a UserDao is given and the id is non-zero. If no row has
        // that id, convertDaoUserToUserModel receives null and chat.user stays null.
        if (userDao != null && entity.getUserIdProperty() != null && entity.getUserIdProperty() != 0) {
            chat.user = convertDaoUserToUserModel(userDao.load(entity.getUserIdProperty()));
        }
        return chat;
    }

    /**
     * The int id is widened to the row's long key.
     */
    public static GroupsEntity convertGroupModelToGroupDao(GroupsEntity entity, GroupInfo group) {
        if (entity == null) {
            entity = new GroupsEntity();
        }
        entity.setId((long) group.id);
        entity.setGroupname(group.groupname);
        entity.setDescription(group.description);
        entity.setImage(group.image);
        entity.setImage_thumb(group.image_thumb);
        entity.setIs_member(group.is_member);
        return entity;
    }

    /**
     * A null row gives null. A null id or membership flag reads as 0.
     */
    public static GroupInfo convertDaoGroupToGroupModel(GroupsEntity entity) {
        if (entity == null) {
            return null;
        }
        GroupInfo group = new GroupInfo();
        group.id = entity.getId() == null ? 0 : entity.getId().intValue();
        group.groupname = entity.getGroupname();
        group.description = entity.getDescription();
        group.image = entity.getImage();
        group.image_thumb = entity.getImage_thumb();
        group.is_member = toInt(entity.getIs_member());
        return group;
    }
}
