// Stand-in for the home bottom bar SDK's tab config (com.youku.homebottomnav.entity.ConfigBean).
package com.youku.homebottomnav.entity;

public class ConfigBean {
    /** The tab kind ("HOME", "MESSAGE", ...). */
    public String type;
    public String title;
    /** The activity the tab opens. */
    public String androidClickRouteFullClassName;
}
