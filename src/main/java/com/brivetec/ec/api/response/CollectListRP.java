/*
 * Wraps a list of collected entries, each with an ID, address and name as strings.
 */
package com.brivetec.ec.api.response;

import java.util.List;

/**
 * Response
 */
public class CollectListRP {
    public List<Collect> getCollectList() {
        return CollectList;
    }

    private List<Collect> CollectList;


    /**
     * Non-static inner class, so each Collect is tied to an enclosing CollectListRP instance.
     */
    public final class Collect{
        public String CollectID;
        public String CollectAddr;
        public String CollectName;
    }
}
