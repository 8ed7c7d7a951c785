/*
 * Lists stores, each with a double distance and text details; the two page URL strings MuseumUrl
 * and UHuParkUrl are held once at the top level.
 */
package com.brivetec.ec.api.response;

import java.util.List;

/**
 * Response
 */
public class StoreListRP {
    public String MuseumUrl;
    public String UHuParkUrl;
    public List<Store> StoreList;

    public final class Store {
        public double Distance;
        public String Title;
        public String Address;
        public String Phone;
        public String OpenTime;
        public String MainImgAppUrl;
        public String StoreType;
        public String Remark;
    }
}
