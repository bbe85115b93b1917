package com.zaltevel.ybye.bean;

import java.util.List;

/**
 * One month-age tab of the guide (encyclope/selectTypeLable), holding its types, each with its
 * child categories.
 */
public class GuideMonthBean {

    private String typeName;
    private List<EncyclopeTypesBean> encyclopeTypes;

    public String getTypeName() {
        return typeName;
    }

    public List<EncyclopeTypesBean> getEncyclopeTypes() {
        return encyclopeTypes;
    }

    public static class EncyclopeTypesBean {

        private String typeName;
        /**
         * A color Color.parseColor accepts, e.g. "#FFE4E4"; may be empty.
         */
        private String color;
        private List<EncyclopeChildsBean> encyclopeChilds;

        public String getTypeName() {
            return typeName;
        }

        public String getColor() {
            return color;
        }

        public List<EncyclopeChildsBean> getEncyclopeChilds() {
            return encyclopeChilds;
        }

        public static class EncyclopeChildsBean {

            /**
             * Sent as childId when listing the category's articles.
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
