/*
 * Models a three-level region tree of provinces, cities and counties, each node holding a label
 * and a value string. Counties carry no children, so the tree ends at that level. Only label has a
 * setter; value and children have getters alone.
 */
package com.zalverio.store.ui.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区数据（assets 里的 area2.json）：label 为名称，value 为编号，children 为下一级。
 */
public class Province implements Serializable {

    private String label;
    private String value;
    /**
     * Serializing a Province also writes every City and County below it, and succeeds only if the
     * list object itself is serializable.
     */
    private List<City> children;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<City> getChildren() {
        return children;
    }

    public static class City implements Serializable {

        private String label;
        private String value;
        private List<County> children;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public List<County> getChildren() {
            return children;
        }

        public static class County implements Serializable {

            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
