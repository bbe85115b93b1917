package com.zaltevel.ybye.bean;

import java.util.List;

/**
 * One lore tab (babyLoreType/selectByList): its types, each with its child categories.
 */
public class LoreTypeBean {

    private String typeName;
    private List<ChildsBeanX> childs;

    public String getTypeName() {
        return typeName;
    }

    public List<ChildsBeanX> getChilds() {
        return childs;
    }

    public static class ChildsBeanX {

        private String typeName;
        /**
         * A color Color.parseColor accepts, e.g. "#FFE4E4"; may be empty.
         */
        private String color;
        private List<ChildsBean> childs;

        public String getTypeName() {
            return typeName;
        }

        public String getColor() {
            return color;
        }

        public List<ChildsBean> getChilds() {
            return childs;
        }

        public static class ChildsBean {

            /**
             * Sent as loreTypeId when listing the category's articles.
             */
            private int id;
            private String typeName;

            public int getId() {
                return id;
            }

            public String getTypeName() {
                return typeName;
            }
        }
    }
}
