/*
 * Serializable model of a named directory that holds a list of BookGoods entries.
 */
package com.base.basesdk.data.response.book;

import java.io.Serializable;
import java.util.ArrayList;

public class BookDir implements Serializable {
    public String name;

    public ArrayList<BookGoods> goods_list;
}
