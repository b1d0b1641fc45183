package com.youku.passport.libs;

/**
 * How an invitation to log in looks: its texts, its colours (as the server sends them, "#RRGGBB",
 * and as the screen uses them, ints) and the images of its background and close button.
 * LoginStyleUpdater fills in what the server left out.
 */
public class LoginStyle {
    public String titleText;
    public String titleContent;
    public String subTitleText;
    public String subTitleContent;
    public String buttonText;
    public String changeTitleText;
    public String changeTitleContent;
    public String changeSubTitleText;
    public String changeSubTitleContent;
    public String changeButtonText;

    public String titleColor;
    public String subTitleColor;
    public String buttonBgColor;
    public String buttonTextColor;
    public String inputBgColor;
    public String inputBorderColor;
    public String inputTextColor;
    public String retryDefaultColor;
    public String retryHighlightColor;
    public String voiceCodeDefaultColor;
    public String voiceCodeHighlightColor;
    public String changeSubTitleColor;

    public int titleIntColor;
    public int subTitleIntColor;
    public int buttonBgIntColor;
    public int buttonTextIntColor;
    public int inputBgIntColor;
    public int inputBorderIntColor;
    public int inputTextIntColor;
    public int retryDefaultIntColor;
    public int retryHighlightIntColor;
    public int voiceCodeDefaultIntColor;
    public int voiceCodeHighlightIntColor;
    public int changeSubTitleIntColor;

    public String backgroundImageUrl;
    public String closeIconImageUrl;
}
