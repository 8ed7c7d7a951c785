/*
 * Lists sponsor stores for an invoice carrier as store ID and name pairs.
 */
package com.brivetec.ec.api.response;

import java.util.List;

/**
 * 發票載具：贊助單位列表
 */
public class SponsorStoreListRP {
    public List<SponsorStore> SponsorStoreList;

    public final class SponsorStore {
        public String StoreID;
        public String StoreName;
    }
}
