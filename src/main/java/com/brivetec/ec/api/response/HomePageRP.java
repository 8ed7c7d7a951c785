/*
 * Models the home page as three parts: a key visual list of linkable images, advertising blocks
 * that each pair an image with a product list, and a time-limited product section with a title and
 * a limit date. Image sizes are ints and the limit date is a string.
 */
package com.brivetec.ec.api.response;

import com.brivetec.ec.api.general.ProductSummary;
import com.brivetec.ec.api.general.StringTriple;

import java.util.List;

/**
 * Response
 */
public class HomePageRP {
    public KeyVisual KeyVisual;
    public ADBlockResult ADBlockResult;
    public TimeLimitPDInfo TimeLimitPDInfo;

    public final class KeyVisual {
        public List<KeyVisualItem> KeyVisualList;

        public final class KeyVisualItem {
            public int ImgAppHeight;
            public int ImgAppWidth;
            public String ImgAppUrl;
            public String LinkType;
            public String LinkSubType;
            /**
             * Link target as a StringTriple, beside the LinkType and LinkSubType strings.
             */
            public StringTriple LinkValue;
        }
    }

    public final class ADBlockResult {
        public List<ADBlock> ADBlockList;

        public final class ADBlock {
            public int ImgAppWidth;
            public int ImgAppHeight;
            public String ImgAppUrl;
            public List<ProductSummary> ADBlockPDList;
        }
    }

    public final class TimeLimitPDInfo {
        public String Title;
        public String LimitDate;
        public List<ProductSummary> TimeLimitPDList;
    }
}
