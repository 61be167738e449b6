package com.oblatix.bean.home;

/**
 * A product on the home page.
 */
public class HomeProduct {
    private String url;
    private String mainPic;
    private String name;
    private String title;
    /**
     * Price, market price, monthly sales and comment rate stay strings as received. Parse them
     * before comparing or adding.
     */
    private String price;
    private String marketPrice;
    private String monthSale;
    private String commentPercent;

    public String getUrl() {
        return url;
    }

    public String getMainPic() {
        return mainPic;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getMonthSale() {
        return monthSale;
    }

    public String getCommentPercent() {
        return commentPercent;
    }
}
