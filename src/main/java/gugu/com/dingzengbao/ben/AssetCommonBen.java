/*
 * Plain data record for one asset entry, made of string fields and an int flag, with a getter and
 * setter for each. TotalAssetsNextAdapter reads name, attorn_lot, attorn_price, own_asset,
 * invest_lot, assets, update_time and flag to build its rows.
 */
package gugu.com.dingzengbao.ben;

public class AssetCommonBen {

    private String id;
    private String name;
    private String attorn_lot;
    private String attorn_price;
    private String remarks;
    private String remarks_lot;
    private String own_asset;
    private String invest_lot;
    /**
     * Shown with a "-" sign for flag 1 in the price layout of TotalAssetsNextAdapter.
     */
    private String assets;
    /**
     * Text that TimeData.getTime converts before it is formatted as a date.
     */
    private String update_time;
    /**
     * In the adapters, 1 shows as 项目转出 with "-", 2 as 项目转入 with "+" and 3 as 项目购入 with "+". Any
     * other value gets none of these labels.
     */
    private int flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAttorn_lot() {
        return attorn_lot;
    }

    public void setAttorn_lot(String attorn_lot) {
        this.attorn_lot = attorn_lot;
    }

    public String getAttorn_price() {
        return attorn_price;
    }

    public void setAttorn_price(String attorn_price) {
        this.attorn_price = attorn_price;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRemarks_lot() {
        return remarks_lot;
    }

    public void setRemarks_lot(String remarks_lot) {
        this.remarks_lot = remarks_lot;
    }

    public String getOwn_asset() {
        return own_asset;
    }

    public void setOwn_asset(String own_asset) {
        this.own_asset = own_asset;
    }

    public String getInvest_lot() {
        return invest_lot;
    }

    public void setInvest_lot(String invest_lot) {
        this.invest_lot = invest_lot;
    }

    public String getAssets() {
        return assets;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
