// Stand-in for com.youku.uikit.dialog.choice.ChoiceConfig (Youku UI kit): the texts and buttons of a choice dialog
package com.youku.uikit.dialog.choice;

public class ChoiceConfig {
    public interface ButtonCallback {
        /** true closes the dialog */
        boolean onPositiveButtonClick();

        boolean onNegativeButtonClick();
    }

    public String mPrimaryTitle;
    public String mDescMessage;
    public boolean mNeedPrimaryTitle = true;
    public boolean mShowPositive;
    public String mPositiveText;
    public boolean mShowNegative;
    public String mNegativeText;
    public ButtonCallback mCallback;

    public static ChoiceConfig buildDialogDescMessage(String primaryTitle, String descMessage, boolean showPositive,
            String positiveText, boolean showNegative, String negativeText, ButtonCallback callback) {
        ChoiceConfig config = new ChoiceConfig();
        config.mPrimaryTitle = primaryTitle;
        config.mDescMessage = descMessage;
        config.mShowPositive = showPositive;
        config.mPositiveText = positiveText;
        config.mShowNegative = showNegative;
        config.mNegativeText = negativeText;
        config.mCallback = callback;
        return config;
    }
}
