package com.youku.phone.windvane;

/**
 * A calendar reminder a page asks to add or remove: its title, description and link, its start and
 * end (epoch milliseconds, as text) and how long before the start to remind (seconds, as text).
 */
public class CalendarDTO {
    private String title;
    private String description;
    private String link;
    private String startTime;
    private String endTime;
    private String remind;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }
}
