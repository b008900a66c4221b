/*
 * Mutable holder for one reader comment: its author's name, email and website, the comment text,
 * and the NewsVO it belongs to. Every field starts null until its setter runs.
 */
package com.pelbevan.vo;

public class CommentVO {

    private String email;
    private String name;
    private String content;
    private String website;
    private NewsVO news;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public NewsVO getNews() {
        return news;
    }

    public void setNews(NewsVO news) {
        this.news = news;
    }
}
