/*
 * Immutable record of one gift-delivery order: the constructor sets all six fields once and the
 * getters only read them. toDate stays an unparsed string and status a bare int, with no checks
 * here.
 */
package com.valvinor.capsule.model;

/**
 * One gift-delivery order of the older "my future mail" list.
 */
public class FutureMailItem {
    private final String sn;
    private final String goods;
    private final String goodsImage;
    private final String toName;
    private final String toDate;
    /**
     * Kept as received; this class gives its values no meaning.
     */
    private final int status;

    public FutureMailItem(String sn, String goods, String goodsImage, String toName, String toDate, int status) {
        this.sn = sn;
        this.goods = goods;
        this.goodsImage = goodsImage;
        this.toName = toName;
        this.toDate = toDate;
        this.status = status;
    }

    public String getSn() {
        return sn;
    }

    public String getGoods() {
        return goods;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getToName() {
        return toName;
    }

    public String getToDate() {
        return toDate;
    }

    public int getStatus() {
        return status;
    }
}
