/*
 * Builds a ScheduleGroup of GroupMember entries from either AddressRecord or ContactCard objects.
 * The type of the first element decides the branch, and every element is then cast to that type,
 * so the list must hold only one kind. Each member gets a user id from the record's schedule
 * federation id or the card's user id for schedule. Its display name comes from formatBw, or, for
 * records, from a fallback chain. Every member is editable and not an owner. When
 * isParticipantsDefault is true, only the first entity becomes a member, and the group gets an
 * empty id and that member's name.
 */
package jp.selrerex.android.renew.addressbook.presentation.contact;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import jp.selrerex.android.renew.addressbook.model.AddressField;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.ScheduleGroup;
import jp.selrerex.common.data.card.ContactCard;
import jp.selrerex.common.util.StringUtils;

/**
 * 参加メンバ一覧作成Factory
 */
public class MemberListFactory {

    /**
     * 作成処理
     *
     * @param entities 変換元のリスト
     */
    public static <T> ScheduleGroup transform(boolean isParticipantsDefault, @Nullable String formatBw, List<T> entities) {
        // A null or empty list yields null, not an empty group.
        if (entities == null) {
            return null;
        }
        if (entities.isEmpty()) {
            return null;
        }
        T obj = entities.get(0);

        List<GroupMember> listGroupMember = new ArrayList<>();
        ScheduleGroup scheduleGroup = new ScheduleGroup();

        if (obj instanceof AddressRecord) {
            String federationId;
            int i = 0;
            for (int size = entities.size(); i < size; i++) {
                AddressRecord entity = (AddressRecord) entities.get(i);
                federationId = entity.getScheduleFederationId();
                // 取得した値にfirstname, lastnameが含まれていたら、それらの値を使って名前作成。
                // 含まれていない場合は、名前の項目かformattedValueの値を使う。

                String lastName = "";
                String firstName = "";
                String formattedName = "";
                // The scan stops once both names are non-empty. If a later item repeats the same
                // id before then, its value replaces the earlier one.
                for (AddressItem addrItem : entity.getItems()) {
                    String id = addrItem.getId();
                    if (AddressField.lastname.getId().equals(id)) {
                        lastName = addrItem.getTextValue();
                        if (!firstName.isEmpty()) {
                            break;
                        }
                    } else if (AddressField.firstname.getId().equals(id)) {
                        firstName = addrItem.getTextValue();
                        if (!lastName.isEmpty()) {
                            break;
                        }
                    }
                }

                // formatBw receives the first name first, then the last name. For example, "%2$s
                // %1$s" with firstName "Taro" and lastName "Yamada" gives "Yamada Taro". The
                // format is used when at least one of the two names is non-empty.
                if (formatBw != null && (!StringUtils.isEmpty(lastName) || !StringUtils.isEmpty(firstName))) {
                    formattedName = String.format(formatBw, firstName, lastName);
                } else {
                    //名前の項目を取得
                    for (AddressItem addrItem : entity.getItems()) {
                        String id = addrItem.getId();
                        if (id != null) {
                            // This takes the first item whose id contains "name" in any letter
                            // case, for example "displayName" or "NAME_KANA", even when that
                            // item's text is empty.
                            if (id.toLowerCase().contains("name")) {
                                formattedName = addrItem.getTextValue();
                                break;
                            }
                        }
                    }

                    //見つからなければ表示名を使う
                    if (StringUtils.isEmpty(formattedName)) {
                        formattedName = entity.getFormattedValue();
                    }
                }

                GroupMember item = new GroupMember();
                item.setUserID(federationId);
                item.setUserName(formattedName);
                item.setEditable(true);
                item.setOwner(false);
                listGroupMember.add(item);

                // Breaking here leaves exactly one member in the group.
                if (isParticipantsDefault) {
                    scheduleGroup.setGroupID("");
                    scheduleGroup.setName(formattedName);
                    break;
                }
            }
            scheduleGroup.setGroupMember(listGroupMember);
            return scheduleGroup;
        } else if (obj instanceof ContactCard) {
            // Card names come only from formatBw, so with no format the whole call yields null.
            if (StringUtils.isEmpty(formatBw)) {
                return null;
            }

            for (T entity : entities) {
                //first name, last nameから表示名を作成する
                String firstNameText = String.format(formatBw, ((ContactCard) entity).getFirstName(), ((ContactCard) entity).getLastName());

                String federationId = ((ContactCard) entity).getUserIdForSchedule();

                GroupMember item = new GroupMember();
                item.setUserID(federationId);
                item.setUserName(firstNameText);
                item.setEditable(true);
                item.setOwner(false);
                listGroupMember.add(item);

                if (isParticipantsDefault) {
                    scheduleGroup.setGroupID("");
                    scheduleGroup.setName(firstNameText);
                    break;
                }
            }
            scheduleGroup.setGroupMember(listGroupMember);
            return scheduleGroup;
        } else {
            // Any other element type yields null.
            return null;
        }
    }
}
