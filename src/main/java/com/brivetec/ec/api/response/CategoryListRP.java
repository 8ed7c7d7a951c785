/*
 * Response carrying a category tree: each Category holds an ID, a title and child categories of
 * the same type, nested to any depth.
 */
package com.brivetec.ec.api.response;

import java.util.List;

/**
 * 取得商品分類列表回應類別
 */

public class CategoryListRP {

    public List<Category> CategoryList;


    public static final class Category {

        public String CategoryID;

        public String CategoryTitle;

        public List<Category> SubCategory;


        /**
         * Leaves CategoryID null.
         */
        public Category( String categoryTitle, List<Category> subCateList ) {

            this.CategoryTitle  = categoryTitle;

            this.SubCategory    = subCateList;

        }

    }

}
