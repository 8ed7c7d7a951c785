/*
 * Lists store news items, each with a title, publish date, summary text, an image URL and a link
 * URL.
 */
package com.brivetec.ec.api.response;

import java.util.List;

/**
 * Response
 */
public class StoreNewsListRP {
    public List<StoreNews> StoreNewsList;

    public final class StoreNews {
        public String Title;
        public String PublishDate;
        public String SubContent;
        public String ImgAppUrl;
        public String Url;
    }
}
