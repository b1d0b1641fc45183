// Stand-in for the home bottom bar SDK's tab bubble (com.youku.homebottomnav.bubble.PopViewHelper): a text shown over a tab.
package com.youku.homebottomnav.bubble;

public class PopViewHelper {
    public String text;
}
