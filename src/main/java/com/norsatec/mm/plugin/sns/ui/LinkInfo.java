/*
 * Holds a link's url and title. LinkSpan opens the url of a LinkInfo found as a view's tag.
 */
package com.norsatec.mm.plugin.sns.ui;

public class LinkInfo {
    final String url;
    final String title;

    public LinkInfo(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
