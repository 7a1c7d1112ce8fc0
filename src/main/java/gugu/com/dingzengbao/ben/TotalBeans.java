package gugu.com.dingzengbao.ben;

/**
 * Asset totals (faceid 050). own_asset is a number, invest_lot an integer.
 */
public class TotalBeans {

    private double own_asset;
    private int invest_lot;

    public double getOwn_asset() {
        return own_asset;
    }

    public void setOwn_asset(double own_asset) {
        this.own_asset = own_asset;
    }

    public int getInvest_lot() {
        return invest_lot;
    }

    public void setInvest_lot(int invest_lot) {
        this.invest_lot = invest_lot;
    }
}
