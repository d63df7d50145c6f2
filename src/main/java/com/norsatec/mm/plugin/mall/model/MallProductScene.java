/*
 * Describes a product request for one function, of scene type TYPE, and carries the session key.
 * onResponse replaces productList with a new list parsed from each answer.
 */
package com.norsatec.mm.plugin.mall.model;

import com.norsatec.mm.network.MMScene;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Asks the mall's server for the products of one function. */
public class MallProductScene extends MMScene {
    public static final int TYPE = 1502;
    /**
     * The key is read when the scene is built, so it belongs to the account signed in at that
     * moment.
     */
    public final String sessionKey = MallConfig.getSessionKey();
    public final String funcId;
    public ArrayList<MallProduct> productList;

    public MallProductScene(String funcId) {
        this.funcId = funcId;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    /** Takes the server's answer: {products: [{id, name, price, hasStock, stock}, ...]}. */
    public void onResponse(JSONObject response) throws JSONException {
        productList = new ArrayList<>();
        JSONArray products = response.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject item = products.getJSONObject(i);
            MallProduct product = new MallProduct(false);
            product.productId = item.getString("id");
            product.productName = item.getString("name");
            // Price arrives as a double and is narrowed to float. hasStock and stock default to
            // false and 0 when absent. id, name and price must be present or JSONException is
            // thrown, and no further products are read.
            product.price = (float) item.getDouble("price");
            product.hasStock = item.optBoolean("hasStock");
            product.stockCount = item.optInt("stock");
            productList.add(product);
        }
    }
}
