package com.norsatec.mm.stubs;

import com.norsatec.mm.network.MMScene;
import com.norsatec.mm.plugin.emoji.model.EmojiDetailScene;
import com.norsatec.mm.plugin.emoji.model.EmojiDownloadScene;
import com.norsatec.mm.plugin.emoji.model.EmojiGiftScene;
import com.norsatec.mm.plugin.emoji.model.EmojiGroupInfo;
import com.norsatec.mm.plugin.emoji.model.EmojiGroupScene;
import com.norsatec.mm.protocal.proto.EmojiGroupItem;
import com.norsatec.mm.protocal.proto.EmojiProductItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji store's part of the server stand-in, answering from stubs/backend/emoji_store.json:
 * the pack list pages (411), a pack's emoji (412), exchanges (423) and gifts (510).
 */
final class EmojiStoreHandler implements Backend.Handler {
    @Override
    public void handle(MMScene scene, JSONObject data) throws Backend.Failure, JSONException {
        switch (scene.getType()) {
        case 411:
            groups((EmojiGroupScene) scene, data);
            break;
        case 412:
            detail((EmojiDetailScene) scene, data);
            break;
        case 423:
            exchange((EmojiDownloadScene) scene, data);
            break;
        case 510:
            gift((EmojiGiftScene) scene, data);
            break;
        }
    }

    private static JSONObject pack(JSONObject data, String productId) throws Backend.Failure, JSONException {
        JSONArray packs = data.getJSONArray("packs");
        for (int i = 0; i < packs.length(); i++) {
            if (packs.getJSONObject(i).getString("productId").equals(productId))
                return packs.getJSONObject(i);
        }
        throw new Backend.Failure(4, -1, "no pack " + productId);
    }

    private static List<String> strings(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++)
            list.add(array.getString(i));
        return list;
    }

    private static boolean bought(JSONObject data, String productId) throws JSONException {
        return strings(data.getJSONArray("bought")).contains(productId);
    }

    private void detail(EmojiDetailScene scene, JSONObject data) throws Backend.Failure, JSONException {
        scene.getEmojiKeys().addAll(strings(pack(data, scene.getProductId()).getJSONArray("emoji")));
    }

    /**
     * A page of packs: the store (1) lists those given out, the paid list (2) those bought, the
     * user's list (3) the free and bought ones. The buffers hold the offset of the page as text.
     */
    private void groups(EmojiGroupScene scene, JSONObject data) throws JSONException {
        JSONArray packs = data.getJSONArray("packs");
        List<EmojiGroupItem> all = new ArrayList<>();
        for (int i = 0; i < packs.length(); i++) {
            JSONObject pack = packs.getJSONObject(i);
            boolean bought = bought(data, pack.getString("productId"));
            int type = scene.getRequestType();
            if (type == 1 ? !pack.optBoolean("offline") : type == 2 ? bought : bought || pack.getString("price").isEmpty())
                all.add(item(pack));
        }
        int offset = scene.getPageBuffer() == null ? 0 : Integer.parseInt(new String(scene.getPageBuffer()));
        int end = Math.min(all.size(), offset + data.getInt("pageSize"));
        EmojiGroupInfo info = new EmojiGroupInfo();
        info.setItems(new ArrayList<>(all.subList(Math.min(offset, end), end)));
        info.setCount(info.getItems().size());
        info.setTotalCount(all.size());
        scene.setResponse(info, end < all.size() ? String.valueOf(end).getBytes() : null);
    }

    private static EmojiGroupItem item(JSONObject pack) throws JSONException {
        EmojiGroupItem item = new EmojiGroupItem();
        item.productId = pack.getString("productId");
        item.packName = pack.getString("packName");
        item.copyright = pack.getString("copyright");
        item.coverUrl = pack.optString("coverUrl");
        item.description = pack.getString("description");
        item.price = pack.getString("price");
        item.priceNum = pack.getString("priceNum");
        item.priceType = pack.getString("priceType");
        item.type = pack.getInt("type");
        item.flag = pack.getInt("flag");
        return item;
    }

    /** A free or bought pack is granted; a paid one only with its price paid, and it is then bought. */
    private void exchange(EmojiDownloadScene scene, JSONObject data) throws Backend.Failure, JSONException {
        JSONObject pack = pack(data, scene.getProductId());
        String paid = scene.getPrice();
        String price = pack.getString("price");
        scene.setResponse(pack.getString("packName"), price, pack.getString("priceType"), "cdn-" + scene.getProductId(),
                strings(pack.getJSONArray("emoji")));
        if (pack.optBoolean("offline"))
            throw new Backend.Failure(4, 10233, "pack no longer given out");
        if (!price.isEmpty() && !bought(data, scene.getProductId())) {
            if (!price.equals(paid))
                throw new Backend.Failure(4, 10235, "pack not paid");
            data.getJSONArray("bought").put(scene.getProductId());
        }
    }

    /** A recipient who owns the pack already is free (1); the others must be paid for (0). */
    private void gift(EmojiGiftScene scene, JSONObject data) throws Backend.Failure, JSONException {
        pack(data, scene.getProductId());
        List<String> owners = strings(data.getJSONObject("owners").optJSONArray(scene.getProductId()));
        if (scene.getRecipients() == null)
            return;
        for (String recipient : scene.getRecipients()) {
            EmojiProductItem item = new EmojiProductItem();
            item.username = recipient;
            item.status = owners.contains(recipient) ? 1 : 0;
            scene.getGiftList().add(item);
        }
    }
}
