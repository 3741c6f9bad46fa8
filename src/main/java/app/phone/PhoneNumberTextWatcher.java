/*
 * Reformats a phone number field as the user types, using libphonenumber's AsYouTypeFormatter
 * behind Android's TextWatcher callbacks. The flag formatting is set while afterTextChanged
 * rewrites the text, so the callbacks that rewrite triggers return early. The flag userEditing is
 * set when a change removes or inserts a separator character. Once set, formatting stays off until
 * the field becomes empty. Otherwise afterTextChanged runs formatNumber over the whole text,
 * replaces it, and moves the cursor so it stays after the same count of non-separator characters.
 */
package app.phone;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public class PhoneNumberTextWatcher implements TextWatcher {

    public PhoneNumberUtil phoneUtil;
    public AsYouTypeFormatter digitFormatter;
    /**
     * Holds the numeric calling code passed to the constructor, not the region string the
     * formatter was built from.
     */
    public int countryCode;
    public boolean formatting = false;
    public boolean userEditing;
    public Editable pendingEditable = null;
    public boolean settingInitialText = false;
    public boolean allowLocalFormat;

    /**
     * @param context the context to run in
     * @param countryCode a country code to base the formatter on
     * @param callingCode the calling code put in front of the number before formatting
     * @param allowLocalFormat whether the calling code is also put in front of numbers starting with 0
     */
    public PhoneNumberTextWatcher(Context context, String countryCode, int callingCode, boolean allowLocalFormat) {
        // The region string is required to build the formatter; null or empty throws
        // IllegalArgumentException before anything is created.
        if (countryCode == null || countryCode.length() == 0) {
            throw new IllegalArgumentException();
        }
        phoneUtil = PhoneNumberUtil.createInstance(context);
        this.countryCode = callingCode;
        // The constructor's countryCode argument picks the formatter's region, while callingCode
        // is kept for the "+" prefix used in formatNumber.
        digitFormatter = phoneUtil.getAsYouTypeFormatter(countryCode);
        digitFormatter.clear();
        if (pendingEditable != null) {
            settingInitialText = true;
            String text = PhoneNumberUtil.normalizeDigitsOnly(pendingEditable);
            pendingEditable.replace(0, pendingEditable.length(), text, 0, text.length());
            settingInitialText = false;
        }
        this.allowLocalFormat = allowLocalFormat;
    }

    /**
     * Returns true when the range holds at least one character that PhoneNumberUtils does not
     * count as a non-separator, such as a space or dash; an empty range returns false.
     */
    public final boolean hasDigitsInRange(CharSequence s, int start, int count) {
        for (int i = start; i < start + count; i++) {
            if (!PhoneNumberUtils.isNonSeparator(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (formatting || userEditing) {
            return;
        }
        // count is the number of characters about to be replaced, so deleting a formatted space
        // starts a user edit; the initial-text flag keeps that rewrite from counting.
        if (count > 0 && hasDigitsInRange(s, start, count) && !settingInitialText) {
            userEditing = true;
            digitFormatter.clear();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (formatting || userEditing) {
            return;
        }
        // Here count is the number of inserted characters, so pasting or typing a separator also
        // starts a user edit.
        if (count > 0 && hasDigitsInRange(s, start, count)) {
            userEditing = true;
            digitFormatter.clear();
        }
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (userEditing) {
            // A user edit stays in force until the field is emptied; after that the next change is
            // formatted again.
            userEditing = s.length() != 0;
            return;
        }
        if (formatting) {
            return;
        }
        // If cursor has reached the end, automatically append new chars as typed.
        int selectionStart = Selection.getSelectionEnd(s);
        boolean reachedTheEnd = selectionStart == s.length();
        String formatted = formatNumber(s);
        if (!formatted.equals(s.toString())) {
            if (!reachedTheEnd) {
                int countFormatted = 0;
                // Counts the non-separator characters before the cursor in the old text. With
                // "0612" and the cursor at 2, this gives 2.
                for (int i = 0; i < s.length() && i < selectionStart; ++i) {
                    if (PhoneNumberUtils.isNonSeparator(s.charAt(i))) {
                        countFormatted++;
                    }
                }
                int newSelection = 0;
                // Finds the index in the formatted text just after that many non-separators. With
                // formatted "06 12" and count 2, it stops at 2. If the formatted text holds fewer,
                // newSelection stays 0.
                for (int i = 0, digits = 0; i < formatted.length(); ++i) {
                    if (digits == countFormatted) {
                        newSelection = i;
                        break;
                    }
                    if (PhoneNumberUtils.isNonSeparator(formatted.charAt(i))) {
                        ++digits;
                    }
                }
                selectionStart = newSelection;
            } else {
                selectionStart = formatted.length();
            }
        }

        if (!reachedTheEnd) {
            // Steps the cursor back over separators so it sits right after a digit. With "06 12"
            // and the cursor at 3, it moves to 2. The loop never moves the cursor to index 0.
            while (selectionStart - 1 > 0 && !PhoneNumberUtils.isNonSeparator(formatted.charAt(selectionStart - 1))) {
                selectionStart--;
            }
        }

        try {
            // Set around replace because replace fires the watcher callbacks again, and they must
            // not react to this rewrite.
            formatting = true;
            s.replace(0, s.length(), formatted, 0, formatted.length());
            formatting = false;
            // The edited text is kept in pendingEditable after each successful rewrite.
            pendingEditable = s;
            Selection.setSelection(s, selectionStart);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a number through the AsYouTypeFormatter and returns it without the calling-code prefix;
     * returns "" when nothing is left.
     */
    public final String formatNumber(CharSequence number) {
        // Clears state left from any earlier call, because each call feeds the whole number again
        // from the start.
        digitFormatter.clear();
        String countryCodeStr = "+" + countryCode;

        // The "+" and calling code go in front unless local format is off and the number starts
        // with 0. With local format off, an empty number also gets no prefix.
        if (allowLocalFormat || number.length() > 0 && number.charAt(0) != '0') {
            number = countryCodeStr + number;
        }

        char lastNonSep = '\0';
        String lastOut = "";

        // Every non-separator, including the prefix's "+", reaches the formatter in order. Each
        // one is held back until the next arrives, and the last is fed after the loop, so lastOut
        // is the formatter's output after the final character.
        for (int i = 0, len = number.length(); i < len; ++i) {
            char c = number.charAt(i);
            if (PhoneNumberUtils.isNonSeparator(c)) {
                if (lastNonSep != '\0') {
                    lastOut = digitFormatter.inputDigit(lastNonSep);
                }
                lastNonSep = c;
            }
        }
        if (lastNonSep != '\0') {
            lastOut = digitFormatter.inputDigit(lastNonSep);
        }
        lastOut = lastOut.trim();

        // Strips the prefix only when it was added. With calling code 33, the prefix "+33" is 3
        // characters: a space at index 3 means the result starts at 4, otherwise at 3.
        if (allowLocalFormat || number.length() == 0 || number.charAt(0) != '0') {
            if (lastOut.length() > countryCodeStr.length()) {
                if (lastOut.charAt(countryCodeStr.length()) == ' ') {
                    lastOut = lastOut.substring(countryCodeStr.length() + 1);
                } else {
                    lastOut = lastOut.substring(countryCodeStr.length());
                }
            } else {
                // Output no longer than the prefix, such as just "+33", leaves nothing to show.
                lastOut = "";
            }
        }

        return TextUtils.isEmpty(lastOut) ? "" : lastOut;
    }
}
