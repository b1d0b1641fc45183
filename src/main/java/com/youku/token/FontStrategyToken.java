package com.youku.token;

/**
 * String constants naming font tokens by their token names, grouped by the element they style. The
 * groups cover buttons, tab bars and nav bars, module headlines, the elevated player panels,
 * poster items, corner and red-point badges, and tiers of auxiliary text.
 */
public interface FontStrategyToken extends StrategyToken {
    String BUTTON_CLICK_TEXT = "button_click_text";
    String BUTTON_TEXT = "button_text";
    String COMPONENT_TABBAR_TEXT = "component_tabbar_text";
    String CONTENT_TEXT = "content_text";
    String CORNER_TEXT = "corner_text";
    String DOUBLEFEED_AUXILIARY_TEXT = "doublefeed_auxiliary_text";
    String MODULE_HEADLINE = "module_headline";
    String MODULE_HEADLINE_AUXILIARY_TEXT = "module_headline_auxiliary_text";
    String MODULE_HEADLINE_LINKTEXT = "module_headline_linktext";
    /**
     * The playerelevated_speed keys cover the speed panel's main title, auxiliary text and
     * explanation text, separately from the player_elevated keys below.
     */
    String PLAYERELEVATED_SPEED_AUXILIARY_TEXT = "playerelevated_speed_auxiliary_text";
    String PLAYERELEVATED_SPEED_EXPLAIN_TEXT = "playerelevated_speed_explain_text";
    String PLAYERELEVATED_SPEED_MAINTITLE = "playerelevated_speed_maintitle";
    String PLAYER_ELEVATED_AUXILIARY_TEXT = "player_elevated_auxiliary_text";
    String PLAYER_ELEVATED_MAINTITLE = "player_elevated_maintitle";
    String POSTERITEM_AUXILIARY_TEXT = "posteritem_auxiliary_text";
    String POSTERITEM_MAINTITLE = "posteritem_maintitle";
    String POSTERITEM_SCORE_TEXT = "posteritem_score_text";
    String POSTERITEM_SUBHEAD = "posteritem_subhead";
    String QUATERNARY_AUXILIARY_TEXT = "quaternary_auxiliary_text";
    String REDPOINT_TEXT = "redpoint_text";
    String ROTATION_MAINTTTLE = "rotation_maintitle";
    String TERTIARY_AUXILIARY_TEXT = "tertiary_auxiliary_text";
    String TOP_NAVBAR_TEXT = "top_navbar_text";
    String TOP_TABBAR_HIGHLIGHT = "top_tabbar_highlight";
    String TOP_TABBAR_TEXT = "top_tabbar_text";
}
