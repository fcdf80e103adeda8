/*
 * Contact row that fills the holder from an AddressRecord. Its formatted value, split on newlines,
 * supplies up to three text lines. The third line is dark gray when the record's format includes
 * the status-message field and black otherwise. The avatar comes from the first image-id field:
 * that key is looked up in MemoryCache for a file path, which is decoded to a bitmap. The default
 * image is used when there is no key, no cache entry or a failed decode.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.items;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;

import jp.selrerex.android.renew.addressbook.ColorResources;
import jp.selrerex.android.renew.addressbook.DrawableResources;
import jp.selrerex.android.renew.addressbook.model.AddressField;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.AddressListListener;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.BaseContactItem;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.ContactViewHolder;
import jp.selrerex.android.renew.core.cache.MemoryCache;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressRecord;
import jp.selrerex.common.util.StringUtils;

public class ContactItem extends BaseContactItem<AddressRecord> {

    public ContactItem(String id, AddressRecord item, AddressListListener<AddressRecord> actionFabContact) {
        super(id, item, actionFabContact);
    }

    @Override
    protected void bindDataToView(ContactViewHolder holder, final int position, AddressRecord item) {
        if (item == null) {
            return;
        }

        // Lines are set only when both the formatted value and the format are non-empty, otherwise
        // they stay cleared by the base bind. A value of "A\nB\nC\nD" fills three lines and drops
        // "D".
        if (!StringUtils.isEmpty(item.getFormattedValue()) && !StringUtils.isEmpty(item.getFormat())) {
            String[] contacts = item.getFormattedValue().split("\n");
            if (contacts.length > 0) {
                holder.line1.setText(contacts[0]);
            }

            if (contacts.length > 1) {
                holder.line2.setText(contacts[1]);
            }

            if (contacts.length > 2) {
                holder.line3.setText(contacts[2]);
                boolean containsStatusMessageField = item.getFormat().contains(AddressField.statusMessage.getId());
                holder.line3.setTextColor(ContextCompat.getColor(holder.getContentView().getContext(),
                        containsStatusMessageField ? ColorResources.ds_gray_dark : ColorResources.black));
            }

        }


        String avatarKey = null;

        // The first field whose id is the image-id field provides the avatar key.
        if (item.getItems() != null) {
            for (AddressItem addressItem : item.getItems()) {
                if (AddressField.imageId.getId().equals(addressItem.getId())) {
                    avatarKey = addressItem.getTextValue();
                    break;
                }
            }
        }

        if (avatarKey != null) {
            // The cache holds a file path under this prefixed key, and the file is decoded on the
            // calling thread at every bind.
            String contactAvatarKey = "key_cache_list_avatar_" + avatarKey;
            if (MemoryCache.getInstance().hasCacheFor(contactAvatarKey)) {
                Bitmap avatar = BitmapFactory.decodeFile((String) MemoryCache.getInstance().getCacheForKey(contactAvatarKey));
                // A null decode falls through to the default image below.
                if (avatar != null) {
                    holder.mImgAva.setImageBitmap(avatar);
                    return;
                }
            }
            holder.mImgAva.setImageResource(DrawableResources.default_user_image);
            return;
        }

        // No image field, so the default avatar is shown.
        holder.mImgAva.setImageResource(DrawableResources.default_user_image);
    }
}
