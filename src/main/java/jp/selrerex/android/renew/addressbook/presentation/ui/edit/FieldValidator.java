/*
 * Checks one text field value against required, length and pattern rules, and keeps a message for
 * the first rule it breaks. isValid runs the checks in a fixed order: required, maximum length,
 * minimum length, then pattern. It returns false at the first failure after storing a localized
 * message, which getInvalidMessage then returns. An empty value passes every check but the
 * required one. max and min are decimal strings parsed on each call, so a non-numeric one throws
 * NumberFormatException.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.edit;

import android.content.Context;

import java.util.regex.Pattern;

import jp.selrerex.android.renew.addressbook.AddressBookStrings;
import jp.selrerex.common.util.StringUtils;

public class FieldValidator {
    private String mask;
    private String max;
    private String min;
    private boolean req;
    private String title;

    private String errorMess = null;

    public FieldValidator(String mask, String max, String min, boolean req, String title) {
        this.mask = mask;
        this.max = max;
        this.min = min;
        this.req = req;
        this.title = title;
    }

    public String getInvalidMessage() {
        return errorMess;
    }

    public boolean isValid(String value, Context context) {
        // Required
        if (req) {
            if (StringUtils.isEmpty(value)) {
                // The required-field message is formatted with the field title.
                errorMess = String.format(context.getString(AddressBookStrings.EntityObjectForm_HasEmptyForRequired), title);
                return false;
            }
        }

        // Max
        if (max != null) {
            // Limits compare character count, not numeric value: with max "5", "abcdef" of length
            // 6 fails and the message is formatted with 5.
            if ((!StringUtils.isEmpty(value)) && value.length() > Integer.parseInt(max)) {
                errorMess = String.format(context.getString(AddressBookStrings.NumericValidator_OverMaxValue), Integer.parseInt(max));
                return false;
            }
        }

        // Min
        if (min != null) {
            if ((!StringUtils.isEmpty(value)) && value.length() < Integer.parseInt(min)) {
                errorMess = String.format(context.getString(AddressBookStrings.NumericValidator_UnderMinValue), Integer.parseInt(min));
                return false;
            }
        }


        // RegEx
        if (mask != null) {
            if (!StringUtils.isEmpty(value)) {
                // Matching ignores case, and find accepts a match anywhere in the value unless the
                // mask anchors itself with ^ and $; the pattern is compiled again on each call.
                Pattern regex = Pattern.compile(mask,Pattern.CASE_INSENSITIVE);
                //Use regex.matcher(string) to create a Matcher object parametrized by the string you have to test.
                //Use the find() method and if there is a match, it will return true.
                if (!regex.matcher(value).find()) {
                    errorMess = context.getString(AddressBookStrings.PatternValidator_PatternError);
                    return false;
                }
            }
        }

        return true;
    }
}
