/*
 * Holds a province name with its cities, each city a name with district entries, through getters
 * only; unlike the other Province bean it is not Serializable.
 */
package com.zalverio.store.ui.order.bean.bean;

import java.util.List;

/**
 * 省市区数据：p 为省名，c 为市列表（n 市名，a 区县列表，s 区县名）。
 */
public class Province {

    private String p;
    private List<CBean> c;

    public String getP() {
        return p;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        private String n;
        private List<ABean> a;

        public String getN() {
            return n;
        }

        public List<ABean> getA() {
            return a;
        }

        public static class ABean {

            /**
             * The innermost level holds just one name.
             */
            private String s;

            public String getS() {
                return s;
            }
        }
    }
}
