/*
 * Holds total incomes, sales and commissions with a per-entry breakdown list, through private
 * fields and getter and setter pairs. Each SalesBean repeats the three figures for one named
 * entry.
 */
package com.base.basesdk.data.response.main;

import java.util.List;

public class SalesResponse {

    /**
     * Primitive doubles, so an unset total reads 0.0 rather than null.
     */
    private double incomes;
    private double sales;
    private double commissions;
    /**
     * Null until setItems runs; getItems returns this same reference, so changing the returned
     * list changes this object's list.
     */
    private List<SalesBean> items;

    public double getIncomes() {
        return incomes;
    }

    public void setIncomes(double incomes) {
        this.incomes = incomes;
    }

    public double getSales() {
        return sales;
    }

    public void setSales(double sales) {
        this.sales = sales;
    }

    public double getCommissions() {
        return commissions;
    }

    public void setCommissions(double commissions) {
        this.commissions = commissions;
    }

    public List<SalesBean> getItems() {
        return items;
    }

    public void setItems(List<SalesBean> items) {
        this.items = items;
    }

    /**
     * One named breakdown row; its doubles read 0.0 until they are set.
     */
    public static class SalesBean {

        private double incomes;
        private double commissions;
        private double sales;
        private String name;

        public double getIncomes() {
            return incomes;
        }

        public void setIncomes(double incomes) {
            this.incomes = incomes;
        }

        public double getCommissions() {
            return commissions;
        }

        public void setCommissions(double commissions) {
            this.commissions = commissions;
        }

        public double getSales() {
            return sales;
        }

        public void setSales(double sales) {
            this.sales = sales;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
